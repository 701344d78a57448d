/*
 * Lazily creates one shared client for the analytics service and configures it through the base
 * class's init step. getInstance builds the instance on first use and runs init whenever it is not
 * yet initialized. As a result, callers of getSharedClient receive an HttpBuster built from the
 * analytics endpoint, a JSON content type and an Authorization value, all read from string
 * resources.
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

public class AnalyticsClient extends BaseApiClient {

    static AnalyticsClient instance;

    public static HttpBuster getSharedClient() {
        return getInstance().getClient();
    }

    /**
     * Creates the instance on the first call and initializes it at most once, because init returns
     * early after it has run.
     */
    public static AnalyticsClient getInstance() {
        if (instance == null) instance = new AnalyticsClient();
        if (!instance.isInitialized()) instance.init();
        return instance;
    }

    @Override
    protected Api createBuilder() {
        Api builder = new Api();
        builder.setEndpoint(QuadaTorApplication.getContext().getString(R.string.analyticsApiRoot));
        return builder;
    }

    @Override
    protected List<ApiHeader> createHeaders() {
        // These are appended after the device and app-version headers that the base init adds, so
        // they follow them in the header list.
        List<ApiHeader> headers = new ArrayList<>();
        headers.add(new ApiHeader("Content-Type","application/json"));
        headers.add(new ApiHeader("Authorization", QuadaTorApplication.getContext().getString(R.string.analyticsAuthKey)));
        return headers;
    }

    @Override
    protected List<ApiRequestParam> createParams() {
        return new ArrayList<>();
    }
}
