/*
 * Stand-in for the HttpBuster request method (com.bmutinda.httpbuster), which no registry serves.
 * Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

public enum ApiMethod {
    GET, POST, PUT, DELETE
}
