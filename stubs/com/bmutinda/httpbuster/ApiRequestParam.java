/*
 * Stand-in for the HttpBuster request parameter (com.bmutinda.httpbuster), which no registry
 * serves. Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

/**
 * A parameter sent with every request.
 */
public class ApiRequestParam {
    final String name;
    final String value;

    public ApiRequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
