/*
 * A public builder for s1, whose constructor is package-private; the string passes through o0.b
 * before it is stored.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

public final class t1 {
    private String a;

    public t1(@NonNull String apiKey) {
        this.a = com.google.android.gms.common.internal.o0.b(apiKey);
    }

    public final s1 a() {
        return new s1(this.a);
    }
}
