/*
 * Delivers a result Uri with its source Uri, or an exception instead.
 */
package com.quadator.app.callback;

import android.net.Uri;

public interface UriCallback {

    void onComplete(Uri uri, Uri sourceUri);

    void onError(Exception e);
}
