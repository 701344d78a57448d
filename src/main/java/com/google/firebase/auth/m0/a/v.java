/*
 * A w1 subclass passing 3 to its constructor that keeps one string returned by o0.a and sends it
 * with b to e.h. On b() it calls b(...) with an internal.y built from the inherited field o.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class v extends w1<com.google.firebase.auth.f0, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final String x;

    public v(@NonNull String email) {
        super(3);
        this.x = com.google.android.gms.common.internal.o0.a(email, "email cannot be null or empty");
    }

    @Override
    public final void a() {
        e.h(this.x, this.b);
    }

    @Override
    public final void b() {
        this.b(new com.google.firebase.auth.internal.y(this.o));
    }
}
