package com.quadator.app.datarepos.payments;

import c.e.b.a0;
import c.e.b.f_2;
import c.e.b.p;
import c.e.b.w;
import c.e.b.y;

import com.bmutinda.httpbuster.i_2;
import com.quadator.app.callback.BooleanMessageCallback;
import com.quadator.app.datarepos.DataRepository;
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
     * A null params map sends a form with no fields. callback must not be null and is called once
     * on every path.
     */
    public void submitPaypalPayment(HashMap<String, Object> params, final BooleanMessageCallback callback) {
        w okHttpClient = ApiClient.getSharedClient().getHttpClient();

        if (params == null) {
            params = new HashMap<>();
        }

        y.b_2 request = new y.b_2().b("https://payments-paypal.app.example/api/v1/receive/").a((Object) "PaypalPayment");

        p formBuilder = new p();
        Set<Map.Entry<String, Object>> list = params.entrySet();
        for (Map.Entry<String, Object> entry : list) {
            // Values become text via String.valueOf, so null values are sent as "null".
            formBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
        }

        request.c(formBuilder.a());

        okHttpClient.a(request.a()).a(new f_2() {

            @Override
            public void a(y request, IOException e) {
                // Network errors all map to one fixed message, and the exception detail is
                // dropped.
                callback.onResult(false, "Error while processing transaction");
            }

            @Override
            public void a(a0 response)  {
                i_2 _response = new i_2(response);
                JSONObject object = null;
                try {
                    object = new JSONObject(_response.c());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A body that is not JSON counts as a failure with a fixed message.
                if (object == null) {
                    callback.onResult(false, "Server error occurred. try again");
                    return;
                }

                // A missing status defaults to -1, so only an explicit 1 counts as success.
                int status = object.optInt("status", -1);
                String message = object.optString("message", "We couldn't process the response.");
                callback.onResult(status == 1, message);

            }
        });

    }

}
