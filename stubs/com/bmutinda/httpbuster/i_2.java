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
public class i_2 {
    private final Response response;
    private String body;

    public i_2(Response response) {
        this.response = response;
    }

    public static i_2 a(Response response) {
        return new i_2(response);
    }

    /** The body text, or "" when it cannot be read. */
    public synchronized String c() {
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
