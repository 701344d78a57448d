/*
 * An options value holding one string returned by o0.a; copies come from clone(), which rebuilds
 * through t1 and so always yields a new s1 holding the same string.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

public final class s1 extends k implements com.google.android.gms.common.api.a_2.d_2.c_2 {
    private final String P;

    s1(@NonNull String apiKey) {
        this.P = com.google.android.gms.common.internal.o0.a(apiKey, "A valid API key must be provided");
    }

    @Override
    public final k a() {
        return (s1) this.clone();
    }

    public final String b() {
        return this.P;
    }

    @Override
    public final Object clone() {
        return new t1(this.P).a();
    }
}
