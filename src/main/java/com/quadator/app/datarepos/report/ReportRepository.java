/*
 * Posts a content report to the server and reports the outcome through a StatusCallback, read from
 * the reply's "status" and "message" fields.
 */
package com.quadator.app.datarepos.report;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.network.client.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Repository used to manage reports
 */
public class ReportRepository extends DataRepository {
    public static ReportRepository instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static ReportRepository getInstance() {
        if (instance == null)
            instance = new ReportRepository();
        return instance;
    }

    /**
     * No sources are registered; sendReport calls ApiClient directly.
     */
    @Override
    public void initSources() {
    }


    /**
     * @param postData - values to be passed to the server
     * @param callback - action to be performed once the process is complete
     */
    public void sendReport(HashMap<String, Object> postData, final StatusCallback callback) {
        ApiClient.getSharedClient().post("content-reports/", postData, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                // With a null callback the reply is dropped; otherwise a missing body gives false
                // and a null message, and only a "status" of 1 counts as success.
                if (callback == null)
                    return;
                boolean status = jsonObject != null && jsonObject.optInt("status") == 1;
                String message = jsonObject != null ? jsonObject.optString("message") : null;
                callback.onStatus(status, message);
            }
        });
    }


}
