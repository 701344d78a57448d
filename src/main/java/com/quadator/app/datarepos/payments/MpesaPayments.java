/*
 * Sends M-Pesa STK push requests as form posts to a URL taken from app resources, and fetches
 * payment instructions through the API client. requestStkPush collects the payment fields and the
 * current user's remote id. postPaymentRequest encodes them with an auth key and posts them
 * asynchronously. A PaymentCallback then turns the raw reply into a status and message for the
 * caller, and replies arrive on OkHttp's callback thread.
 */
package com.quadator.app.datarepos.payments;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.R;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.KeyValue;
import com.quadator.app.models.User;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.network.client.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MpesaPayments extends DataRepository {

    public static MpesaPayments instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static MpesaPayments getInstance() {
        if (instance == null) {
            instance = new MpesaPayments();
        }

        return instance;
    }

    @Override
    public void initSources() {

    }

    /**
     * Both remarks and description are filled from getRemarks, so the server receives the same
     * text under two keys. A JSON reply counts as success only when its status is 1. A body that
     * fails to parse becomes an empty object, which gives status 0 and a null message. Example:
     * {"status":1,"message":"Sent"} yields onStatus(true, "Sent").
     */
    public void requestStkPush(PaymentRequest paymentRequest, final StatusCallback callback) {
        String requestUrl = QuadaTorApplication.getContext().getString(R.string.mpesaStkPushUrl);

        HashMap<String, Object> params = new HashMap<>();
        params.put("refNo", paymentRequest.getRefNo());
        params.put("phone", paymentRequest.getPhone());
        params.put("amount", paymentRequest.getAmount());
        params.put("remarks", paymentRequest.getRemarks());
        params.put("description", paymentRequest.getRemarks());
        params.put("reason", paymentRequest.getReason());
        params.put("reasonId", paymentRequest.getReasonId());
        params.put("user", User.get().getRemoteId());

        postPaymentRequest(requestUrl, params, new PaymentCallback() {
            @Override
            public void onFailure(Throwable e) {
                // A transport error supplies its localized message, and a null error falls back to
                // the fixed text.
                String message = e != null ? e.getLocalizedMessage() : "Oops! Server unreachable";
                callback.onStatus(false, message);
            }

            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    callback.onStatus(false, "Server doesn't seem to be responding. Try agaian");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = new JSONObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int status = jsonObject.optInt("status", 0);
                String message = jsonObject.optString("message", null);
                callback.onStatus(status == 1, message);
            }
        });
    }

    /**
     * Returns early without any request when there is no callback. Otherwise the reply's data
     * object is mapped into a KeyValue whose key holds the instructions and whose value holds
     * refNo. Missing fields become empty strings through optString, while a missing reply or data
     * object yields null.
     */
    public void fetchPaymentInstructions(final ResultCallback<KeyValue> callback) {
        if (callback == null) {
            return;
        }
        String route = "payments/mpesa-instructions/";
        ApiClient.getSharedClient().request(route, null, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject object, Exception error) {
                JSONObject data = null;
                if (object != null) {
                    data = object.optJSONObject("data");
                }

                if (data == null) {
                    callback.onResult(null);
                    return;
                }

                KeyValue value = new KeyValue();
                value.setKey(data.optString("instructions"));
                value.setValue(data.optString("refNo"));

                callback.onResult(value);
            }
        });
    }

    /**
     * Each param value is turned into text with String.valueOf, so an amount of 100 is sent as
     * "100.0" and a null value as "null". auth_key is added after the caller's params. Any HTTP
     * response goes to onSuccess with its body text, and only transport errors reach onFailure.
     */
    private void postPaymentRequest(String url, HashMap<String, Object> params, final PaymentCallback callback) {
        OkHttpClient okHttpClient = ApiClient.getSharedClient().getHttpClient();
        Request.Builder request = new Request.Builder().url(url).tag((Object) ("PaymentRequest:" + url));

        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        Set<Map.Entry<String, Object>> list = params.entrySet();

        for (Map.Entry<String, Object> entry : list) {
            formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        formBuilder.add("auth_key", RemoteConfig.getPaymentAuthKey());

        request.post(formBuilder.build());

        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Response response) {
                BusterResponse httpResponse = BusterResponse.build(response);
                String body = httpResponse.getString();
                callback.onSuccess(body);
            }
        });
    }

}
