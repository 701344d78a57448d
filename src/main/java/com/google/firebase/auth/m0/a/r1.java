/*
 * The builder registered as b in q1: it creates the h1 client from the context, looper, client
 * settings, options and both connection listeners.
 */
package com.google.firebase.auth.m0.a;

import android.content.Context;
import android.os.Looper;

final class r1 extends com.google.android.gms.common.api.a_2.a_3 {
    r1() {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper,
                          com.google.android.gms.common.internal.k clientSettings, Object options,
                          com.google.android.gms.common.api.k.b_2 connectedListener,
                          com.google.android.gms.common.api.k.c_2 connectionFailedListener) {
        // The options object must be an s1, matching the API type declared in q1; any other type
        // throws ClassCastException.
        s1 apiKey = (s1) options;
        return new h1(context, looper, clientSettings, apiKey,
                connectedListener, connectionFailedListener);
    }
}
