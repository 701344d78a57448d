/*
 * Builds the configuration that all API clients share. init collects device name, app version and
 * SDK version headers plus an app-version param, appends what the subclass returns from
 * createHeaders and createParams, applies them to the Api from createBuilder, and builds an
 * HttpBuster with logging off. The initialized flag makes init a one-time step, and getClient
 * returns null until init has run. At the end, attachUser adds the current user's remote id as a
 * header and a param when a user exists.
 */
package com.quadator.app.network.client;

import com.bmutinda.httpbuster.Api;
import com.bmutinda.httpbuster.ApiHeader;
import com.bmutinda.httpbuster.ApiRequestParam;
import com.bmutinda.httpbuster.HttpBuster;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.models.User;
import com.quadator.app.image.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all api clients
 */
public abstract class BaseApiClient {

    private boolean initialized = false;
    private Api builder;
    private HttpBuster client;
    private List<ApiRequestParam> params = new ArrayList<>();

    private List<ApiHeader> headers = new ArrayList<>();

    public HttpBuster getClient() {
        return client;
    }

    public void init() {
        if (initialized) return;

        String appVersion = DeviceInfo.getAppVersion();
        headers.add(new ApiHeader("DeviceName",DeviceInfo.getDeviceName()));
        headers.add(new ApiHeader("AppVersion",appVersion));
        headers.add(new ApiHeader("SdkVersion", DeviceInfo.getSdkVersion()));
        params.add(new ApiRequestParam("AppVersion",appVersion));

        headers.addAll(createHeaders());
        params.addAll(createParams());

        builder = createBuilder();
        builder.addHeaders(headers);
        builder.addDefaultParams(params);
        client = HttpBuster.withApi(builder)
                .enableLogs(false).build();
        // attachUser must run after the build because it writes to client's Api. Since it is
        // public, calling it before init would dereference the still-null client.
        initialized = true;
        attachUser();
    }

    protected boolean isInitialized() {
        return initialized;
    }

    public void attachUser() {
        User user = UserRepository.getInstance().getCurrentUser();
        if (user != null) {
            client.getApi().addHeader(new ApiHeader("user", user.getRemoteId()));
            client.getApi().addDefaultParam(new ApiRequestParam("user", user.getRemoteId()));
        }
    }

    protected abstract Api createBuilder();
    protected abstract List<ApiHeader> createHeaders();
    protected abstract List<ApiRequestParam> createParams();
}
