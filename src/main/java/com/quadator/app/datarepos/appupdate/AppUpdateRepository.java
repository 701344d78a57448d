/*
 * Asks the server whether an app update exists and hands the parsed result to a callback. The
 * repository is a lazily created singleton that registers no data sources, so `checkForUpdate`
 * calls the shared API client directly. A missing response is reported as a null result rather
 * than as an error.
 */
package com.quadator.app.datarepos.appupdate;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.models.AppUpdateInfo;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.AppVersionMapper;
import com.quadator.app.network.mapper.JsonObjectParser;

import org.json.JSONObject;

public class AppUpdateRepository extends DataRepository {

    /**
     * Holds the single repository; it stays null until the first call to `getInstance` creates it.
     */
    public static AppUpdateRepository instance;

    public static AppUpdateRepository getInstance() {
        if (instance == null) {
            instance = new AppUpdateRepository();
        }

        return instance;
    }

    /**
     * Registers nothing, because update checks go straight to the API client and need no data
     * source.
     */
    @Override
    public void initSources() {

    }

    public void checkForUpdate(final ResultCallback<AppUpdateInfo> callback) {
        ApiClient.getSharedClient().get("app-updates/check", null, new ApiCallback() {
            @Override
            public void done(BusterResponse call, JSONObject response, Exception e) {
                // A null response covers a failed request; the caller only gets null and cannot
                // tell it from "no update info".
                if (response == null) {
                    callback.onResult(null);
                    return;
                }

                // `optString` gives an empty string when "data" is absent, and the parser then
                // receives that empty text.
                String content = response.optString("data");
                AppUpdateInfo info = JsonObjectParser.fromJson(content, AppUpdateInfo.class,
                        new AppVersionMapper());

                callback.onResult(info);
            }
        });
    }
}
