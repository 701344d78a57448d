package com.quadator.app.datarepos.payments;

import c.e.b.a0;
import c.e.b.f_2;
import c.e.b.p;
import c.e.b.w;
import c.e.b.y;

import com.bmutinda.httpbuster.i_2;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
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
     * map and callback must not be null. The result is null on a network error or a non-JSON body.
     * Otherwise a response object is always built.
     */
    public void startPesapalPayment(HashMap<String, Object> map, final ResultCallback<PesaPalStartPayResponse> callback) {
        String url = "https://payments-pesapal.app.example/api/v1/start-pay/";
        w okHttpClient = ApiClient.getSharedClient().getHttpClient();

        y.b_2 request = new y.b_2().b(url).a((Object) "PesaPalStartPay");

        p formBuilder = new p();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            formBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
        }
        request.c(formBuilder.a());

        okHttpClient.a(request.a()).a(new f_2() {
            @Override
            public void a(y request, IOException e) {
                // The IOException is dropped, so callers cannot tell a network error from a bad
                // body.
                callback.onResult(null);
            }

            @Override
            public void a(a0 response)  {
                i_2 _response = new i_2(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(_response.c());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    callback.onResult(null);
                    return;
                }

                PesaPalStartPayResponse _res  = new PesaPalStartPayResponse();
                // optString returns "" for absent keys, so message and url are empty strings,
                // never null.
                _res.setMessage(object.optString("message"));
                _res.setUrl(object.optString("url"));

                callback.onResult(_res);

            }
        });

    }
}
