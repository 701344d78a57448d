/*
 * Remote source that issues GET requests through the shared API client and converts the "data"
 * field of each JSON reply into models. List loads parse a JSON array with TrackedItemMapper. Item
 * loads parse one JSON object with a DynamicListMapper built from the list's content type. The
 * exception argument passed to done is not read, so a failure shows up only as a null reply or a
 * missing "data" field.
 */
package com.quadator.app.datarepos.dynamiclist;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.DynamicList;
import com.quadator.app.models.DynamicListItem;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.DynamicListMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.TrackedItemMapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteDynamicListDataSource extends DataSource implements DynamicListDataSource {

    public RemoteDynamicListDataSource() {
        super(DataSourceType.REMOTE);
    }

    @Override
    public void loadLists(HashMap<String, Object> extra, final ListCallback<DynamicList> callback) {
        ApiClient.getSharedClient().get("dynamic-lists/", extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception ex) {
                // A null reply and a reply without a "data" array both reach the parser as a null
                // string. In either case the callback is still called from done with whatever the
                // parser returns.
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                List<DynamicList> dynamicLists = JsonListParser.fromJsonList(
                        jsonArray != null ? jsonArray.toString() : null, DynamicList.class,
                        new TrackedItemMapper());
                callback.onItems(dynamicLists);
            }
        });
    }

    @Override
    public void loadListItems(final DynamicList list, HashMap<String, Object> extra, final ResultCallback<DynamicListItem> callback) {
        // The list's remote id is spliced into the path template; for example, id "42" gives
        // "dynamic-lists/42/items".
        String url = "dynamic-lists/{_LIST_ID_}/items".replace("{_LIST_ID_}", list.getRemoteId());
        ApiClient.getSharedClient().get(url, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception ex) {
                JSONObject obj = jsonObject != null
                        ? jsonObject.optJSONObject("data")
                        : null;
                // Without a content type no DynamicListMapper can be built, so a missing type is
                // reported the same way as a missing payload: onResult(null).
                if (obj == null || list.getContentType() == null) {
                    callback.onResult(null);
                    return;
                }
                // The content type decides how the "data" object is mapped, so two lists with the
                // same payload shape but different types can yield different items.
                DynamicListItem listItem = JsonObjectParser.fromJson(obj.toString(), DynamicListItem.class,
                        new DynamicListMapper(list.getContentType()));
                callback.onResult(listItem);
            }
        });
    }
}
