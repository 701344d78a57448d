/*
 * Lazily creates one shared client for the main API and configures it through the base class's
 * init step. The endpoint, Authorization key and API version all come from string resources, which
 * are read through the application context when init runs. The device source is sent on every
 * request as a header and also as a default param.
 */
package com.quadator.app.network.client;

import com.bmutinda.httpbuster.Api;
import com.bmutinda.httpbuster.ApiHeader;
import com.bmutinda.httpbuster.ApiRequestParam;
import com.bmutinda.httpbuster.HttpBuster;
import com.quadator.app.R;
import com.quadator.app.managers.QuadaTorApplication;

import java.util.ArrayList;
import java.util.List;

public class ApiClient extends BaseApiClient {

    static ApiClient instance;

    public static HttpBuster getSharedClient() {
        return getInstance().getClient();
    }

    /**
     * Creates the instance on the first call and initializes it at most once, because init returns
     * early after it has run.
     */
    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        if (!instance.isInitialized()) instance.init();
        return instance;
    }

    @Override
    protected Api createBuilder() {
        Api builder = new Api();
        builder.setEndpoint(QuadaTorApplication.getContext().getString(R.string.apiRoot));
        return builder;
    }

    @Override
    protected List<ApiHeader> createHeaders() {
        // The resources are read once per instance, since createHeaders is only called from the
        // one-time init.
        String authKey = QuadaTorApplication.getContext().getString(R.string.apiAuthKey);
        List<ApiHeader> headers = new ArrayList<>();
        headers.add(new ApiHeader("device_source_type","android"));
        headers.add(new ApiHeader("Authorization", authKey));
        headers.add(new ApiHeader("ApiVersion",QuadaTorApplication.getContext().getString(R.string.apiVersion)));
        return headers;
    }

    @Override
    protected List<ApiRequestParam> createParams() {
        // The same device source value is also sent as a header, so the server can read it from
        // either place.
        List<ApiRequestParam> params = new ArrayList<>();
        params.add(new ApiRequestParam("device_source_type","android"));
        return params;
    }
}
