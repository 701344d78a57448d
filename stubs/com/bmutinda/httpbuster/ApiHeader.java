/*
 * Stand-in for the HttpBuster header pair (com.bmutinda.httpbuster), which no registry serves.
 * Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

/**
 * A header sent with every request.
 */
public class ApiHeader {
    final String name;
    final String value;

    public ApiHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
