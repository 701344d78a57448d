/*
 * A w1 subclass passing 2 to its constructor that keeps one string returned by o0.a. a() sends
 * that string with b to e.c, and b() gets an internal.u from p.a(c, n), gives it with m to f.a,
 * and calls b(...) with an internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class r0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final String x;

    public r0(@NonNull String token) {
        super(2);
        this.x = com.google.android.gms.common.internal.o0.a(token, "token cannot be null or empty");
    }

    @Override
    public final void a() {
        e.c(this.x, this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.u firebaseUser = p.a(this.c, this.n);
        f.a(this.m, firebaseUser);
        this.b(new com.google.firebase.auth.internal.o(firebaseUser));
    }
}
