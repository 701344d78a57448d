/*
 * Stand-in for the HttpBuster API settings (com.bmutinda.httpbuster), which no registry serves.
 * Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Root URL, default headers and default params of a client.
 */
public class Api {
    String endpoint = "";
    final List<ApiHeader> headers = new CopyOnWriteArrayList<>();
    final List<ApiRequestParam> params = new CopyOnWriteArrayList<>();

    public Api() {
    }

    /** The root that every request path is appended to. */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void addHeaders(List<ApiHeader> headers) {
        this.headers.addAll(headers);
    }

    public void addDefaultParams(List<ApiRequestParam> params) {
        this.params.addAll(params);
    }

    /** A header of the same name is replaced, so a user signed in later is sent instead. */
    public void addHeader(ApiHeader header) {
        headers.removeIf(old -> old.name.equals(header.name));
        headers.add(header);
    }

    /** A param of the same name is replaced, as a header is. */
    public void addDefaultParam(ApiRequestParam param) {
        params.removeIf(old -> old.name.equals(param.name));
        params.add(param);
    }
}
