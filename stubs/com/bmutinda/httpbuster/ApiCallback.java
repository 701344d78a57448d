/*
 * Stand-in for the HttpBuster response callback (com.bmutinda.httpbuster), which no registry
 * serves. Written from this app's callers, under the names they use.
 */
package com.bmutinda.httpbuster;

import org.json.JSONObject;

/**
 * Called once per request on the main thread: the response (null when none came), the body as a
 * JSON object (null when there is no reply or it is not JSON) and the error, if any.
 */
public interface ApiCallback {
    void done(BusterResponse response, JSONObject object, Exception error);
}
