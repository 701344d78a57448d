/*
 * Starts a Pesapal payment by posting the given fields as a form to a URL taken from app
 * resources. It returns the message and URL from the JSON reply as a PesaPalStartPayResponse.
 */
package com.quadator.app.datarepos.payments;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.R;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.PesaPalStartPayResponse;
import com.quadator.app.network.client.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PesapalPayments extends DataRepository {

    public static PesapalPayments instance;

    public static PesapalPayments getInstance() {
        if (instance == null) {
            instance = new PesapalPayments();
        }

        return instance;
    }

    @Override
    public void initSources() {

    }

    /**
     * map is iterated directly, so callers must pass a non-null map, and each value is sent as
     * String.valueOf text. A transport failure yields null rather than a response object, so
     * callers must handle a null result.
     */
    public void startPesapalPayment(HashMap<String, Object> map, final ResultCallback<PesaPalStartPayResponse> callback) {
        String url = QuadaTorApplication.getContext().getString(R.string.pesapalStartPayUrl);
        OkHttpClient okHttpClient = ApiClient.getSharedClient().getHttpClient();

        Request.Builder request = new Request.Builder().url(url).tag((Object) "PesaPalStartPay");

        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        request.post(formBuilder.build());

        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onResult(null);
            }

            @Override
            public void onResponse(Response response)  {
                // Any parse failure leaves object null and reports null. A reply that parses but
                // lacks message or url still produces a response, with those fields set to empty
                // strings by optString. For example, {"message":"ok"} gives message "ok" and url
                // "".
                BusterResponse _response = new BusterResponse(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(_response.getString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    callback.onResult(null);
                    return;
                }

                PesaPalStartPayResponse _res  = new PesaPalStartPayResponse();
                _res.setMessage(object.optString("message"));
                _res.setUrl(object.optString("url"));

                callback.onResult(_res);

            }
        });

    }
}
