/*
 * Stand-in for the HttpBuster response wrapper (com.bmutinda.httpbuster), which no registry
 * serves. Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Wraps an OkHttp response. The body is read once and kept.
 */
public class BusterResponse {
    private final Response response;
    private String body;

    public BusterResponse(Response response) {
        this.response = response;
    }

    public static BusterResponse build(Response response) {
        return new BusterResponse(response);
    }

    /** The body text, or "" when it cannot be read. */
    public synchronized String getString() {
        if (body == null) {
            try {
                body = response.body().string();
            } catch (IOException e) {
                body = "";
            }
        }
        return body;
    }
}
