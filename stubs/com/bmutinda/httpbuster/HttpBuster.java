/*
 * Stand-in for the HttpBuster client (com.bmutinda.httpbuster), which no registry serves. Written
 * from this app's callers, under the names they use. It sends real requests through OkHttp 2 to the
 * configured root with its default headers and params, and hands every JSON answer body to the
 * callback on the main thread.
 */
package com.bmutinda.httpbuster;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client. GET sends the params as a query string; POST, PUT and DELETE send them as a
 * form-urlencoded body. Null values are left out.
 */
public class HttpBuster {
    private static final String TAG = "HttpBuster";

    private final Api api;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logs;

    private HttpBuster(Api api) {
        this.api = api;
    }

    public static HttpBuster withApi(Api api) {
        return new HttpBuster(api);
    }

    /** Turns request logging on or off. */
    public HttpBuster enableLogs(boolean enableLogs) {
        this.logs = enableLogs;
        return this;
    }

    /** Finishes the set-up. */
    public HttpBuster build() {
        return this;
    }

    /** The live settings: headers and params added here go with every later request. */
    public Api getApi() {
        return api;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void get(String path, Map<String, Object> params, ApiCallback callback) {
        send(ApiMethod.GET, path, params, callback);
    }

    public void post(String path, Map<String, Object> params, ApiCallback callback) {
        send(ApiMethod.POST, path, params, callback);
    }

    public void put(String path, Map<String, Object> params, ApiCallback callback) {
        send(ApiMethod.PUT, path, params, callback);
    }

    public void delete(String path, Map<String, Object> params, ApiCallback callback) {
        send(ApiMethod.DELETE, path, params, callback);
    }

    /** A plain request, sent as GET. */
    public void request(String path, Map<String, Object> params, ApiCallback callback) {
        send(ApiMethod.GET, path, params, callback);
    }

    private void send(ApiMethod method, String path, Map<String, Object> params, final ApiCallback callback) {
        Map<String, String> values = new LinkedHashMap<>();
        for (ApiRequestParam param : api.params) {
            if (param.value != null) values.put(param.name, param.value);
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        HttpUrl url = HttpUrl.parse(api.endpoint + path);
        if (url == null) {
            deliver(callback, null, null, new IOException("Invalid URL: " + api.endpoint + path));
            return;
        }
        Request.Builder builder = new Request.Builder();
        for (ApiHeader header : api.headers) {
            if (header.value != null) builder.addHeader(header.name, header.value);
        }
        if (method == ApiMethod.GET) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).method(method.name(), form.build());
        }
        Request request = builder.build();
        if (logs) Log.d(TAG, method + " " + request.urlString());

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(callback, null, null, e);
            }

            @Override
            public void onResponse(Response response) {
                BusterResponse result = new BusterResponse(response);
                try {
                    deliver(callback, result, new JSONObject(result.getString()), null);
                } catch (JSONException e) {
                    deliver(callback, result, null, e);
                }
            }
        });
    }

    private void deliver(final ApiCallback callback, final BusterResponse response, final JSONObject object, final Exception error) {
        if (logs && error != null) Log.d(TAG, "Request failed", error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.done(response, object, error);
            }
        });
    }
}
