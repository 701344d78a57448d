/*
 * Posts PayPal payment details as a form to a URL taken from app resources and reports success
 * with a message through a BooleanMessageCallback. The reply body is parsed as JSON, and its
 * status and message decide the result.
 */
package com.quadator.app.datarepos.payments;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.R;
import com.quadator.app.callback.BooleanMessageCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.network.client.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalPayments extends DataRepository {

    public static PaypalPayments instance;

    public static PaypalPayments getInstance() {
        if (instance == null) {
            instance = new PaypalPayments();
        }

        return instance;
    }

    @Override
    public void initSources() {
    }

    /**
     * A null params map is replaced by an empty one, so the post still goes out with an empty
     * form. Values are sent as String.valueOf text. A transport failure reports false with a fixed
     * message.
     */
    public void submitPaypalPayment(HashMap<String, Object> params, final BooleanMessageCallback callback) {
        OkHttpClient okHttpClient = ApiClient.getSharedClient().getHttpClient();

        if (params == null) {
            params = new HashMap<>();
        }

        Request.Builder request = new Request.Builder().url(QuadaTorApplication.getContext().getString(R.string.paypalReceiveUrl)).tag((Object) "PaypalPayment");

        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        Set<Map.Entry<String, Object>> list = params.entrySet();
        for (Map.Entry<String, Object> entry : list) {
            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }

        request.post(formBuilder.build());

        okHttpClient.newCall(request.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                callback.onResult(false, "Error while processing transaction");
            }

            @Override
            public void onResponse(Response response)  {
                // A body that is not valid JSON leaves object null and reports a server error.
                // Otherwise only status 1 counts as success. A missing status defaults to -1 and a
                // missing message to the fallback text, so {"status":0} yields onResult(false, "We
                // couldn't process the response.").
                BusterResponse _response = new BusterResponse(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(_response.getString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (object == null) {
                    callback.onResult(false, "Server error occurred. try again");
                    return;
                }

                int status = object.optInt("status", -1);
                String message = object.optString("message", "We couldn't process the response.");
                callback.onResult(status == 1, message);

            }
        });

    }

}
