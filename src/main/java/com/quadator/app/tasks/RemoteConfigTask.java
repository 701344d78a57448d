/*
 * Refreshes the locally stored remote configuration, skipping the network when the last refresh
 * under LAST_EXECUTED_KEY is under a minute old. Otherwise it requests config/, parses the data
 * array into RemoteConfig records and hands them to configCallback, which replaces the stored
 * records, stamps the current time and notifies the optional listener, so the listener hears back
 * on both paths.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.ConfigMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.orm.SugarRecord;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigTask extends AsyncTask<String, String, String> {
    private static final int CONFIG_VERSION = 1;
    public static final String LAST_EXECUTED_KEY = "REMOTE_CONFIG_LAST_EXECUTED";

    StatusCallback listener;
    ListCallback<RemoteConfig> configCallback;

    public RemoteConfigTask() {
        this(null);
    }

    public RemoteConfigTask(StatusCallback listener) {
        this.listener = listener;
        this.configCallback = new ListCallback<RemoteConfig>() {
            @Override
            public void onItems(List<RemoteConfig> items) {

                // Stored rows are cleared only when the response held at least one entry, so an
                // empty result keeps the previous configuration while the timestamp below is still
                // updated.
                if (items.size() > 0) {
                    SugarRecord.deleteAll(RemoteConfig.class);
                }

                for (RemoteConfig config:items){
                    config.save();
                }
                // Stored as the decimal string of System.currentTimeMillis(), which the one-minute
                // check in doInBackground reads back on the next run.
                RemoteConfig.updateValue(LAST_EXECUTED_KEY, String.valueOf(System.currentTimeMillis()));
                notifyListener();
            }
        };
    }

    @Override
    protected String doInBackground(String... params) {

       // TimeUnit.MINUTES.toMillis(1) gives 60000 ms, the minimum gap between two fetches.
       long SAFETY_LIMIT_OFFSET = TimeUnit.MINUTES.toMillis(1);

       // Skip the request if the config was fetched less than a minute ago
       if (!RemoteConfig.timeElapsed(LAST_EXECUTED_KEY, SAFETY_LIMIT_OFFSET)) {
            notifyListener();
            return null;
            }
        ApiClient.getSharedClient().get("config/", null, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject httpResponse, Exception error) {
                // A null response and a response without a data array both end up as a null string
                // handed to the parser.
                JSONArray list = httpResponse != null ? httpResponse.optJSONArray("data") : null;
                List<RemoteConfig> results = JsonListParser.fromJsonList(list != null ? list.toString() : null, RemoteConfig.class, new ConfigMapper());
                configCallback.onItems(results);
            }
        });
        return null;
    }

    private void notifyListener() {
        // The no-argument constructor leaves listener null, so this check lets the task run with
        // nobody to notify.
        if (listener != null) {
            listener.onStatus(true, "Done");
        }
    }
}
