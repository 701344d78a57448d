/*
 * Sends requests through the shared ApiClient. A GET to adverts/active yields one Advert parsed
 * from the response's data object, and a POST to adverts/impressions records an action on an
 * advert. Both answer from inside the client's completion handler.
 */
package com.quadator.app.datarepos.advert;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertImpressionType;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.AdvertMapper;
import com.quadator.app.network.mapper.JsonObjectParser;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteAdvertSource extends DataSource implements AdvertSource {

  public RemoteAdvertSource() {
    super(DataSourceType.REMOTE);
  }


  @Override
  public void fetchActiveAdverts(HashMap<String, Object> params, final ResultCallback<Advert> callback) {
    ApiClient.getSharedClient().get("adverts/active", params, new ApiCallback() {
      @Override
      public void done(BusterResponse request, JSONObject jsonObject, Exception e) {

        // A failed request and a missing data object both reach the parser as null. The callback
        // is called either way, so it must be non-null here, unlike in recordImpression.
        JSONObject data = (jsonObject != null) ? jsonObject.optJSONObject("data") : null;
        Advert advert = JsonObjectParser.fromJson(data != null ? data.toString() : null,
            Advert.class, new AdvertMapper());
        callback.onResult(advert);
      }
    });
  }

  @Override
  public void recordImpression(Advert advert, AdvertImpressionType action, HashMap<String, Object> params,
                               final StatusCallback callback) {

    // When the caller supplies a map, it is modified in place with the id and action keys.
    if (params == null)
      params = new HashMap<>();

    // Requires a non-null advert and action.
    params.put("id", advert.getTitle());

    params.put("action", action.action);

    ApiClient.getSharedClient().post("adverts/impressions", params, new ApiCallback() {
      @Override
      public void done(BusterResponse request, JSONObject jsonObject, Exception e) {

        if (callback == null)
          return;

        // A null body is reported as unreachable, whatever exception came with it.
        if (jsonObject == null) {
          callback.onStatus(false, "Server unreachable");
        } else {
          // Only a status of 1 counts as success, so 0, 2 or a missing status all give false. A
          // missing message becomes an empty string.
          boolean status = jsonObject.optInt("status", 0) == 1;
          String message = jsonObject.optString("message");
          callback.onStatus(status, message);
        }
      }
    });

  }

}
