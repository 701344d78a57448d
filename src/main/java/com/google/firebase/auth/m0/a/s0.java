/*
 * A w1 subclass passing 2 to its constructor that keeps two strings returned by o0.a. b() gets an
 * internal.u from p.a(c, n), gives it with m to f.a, and calls b(...) with an internal.o wrapping
 * it.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class s0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private String x;
    @NonNull
    private String y;

    public s0(String email, String password) {
        super(2);
        this.x = com.google.android.gms.common.internal.o0.a(email, "email cannot be null or empty");
        this.y = com.google.android.gms.common.internal.o0.a(password, "password cannot be null or empty");
    }

    @Override
    public final void a() {
        // t is identical except that it calls e.a here instead of e.b.
        e.b(this.x, this.y, this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.u firebaseUser = p.a(this.c, this.n);
        f.a(this.m, firebaseUser);
        this.b(new com.google.firebase.auth.internal.o(firebaseUser));
    }
}
