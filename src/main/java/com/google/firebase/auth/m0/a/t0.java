/*
 * A w1 subclass passing 2 to its constructor that keeps an f_2 credential and sends it with b to
 * e.a. b() gets an internal.u from p.a(c, n), gives it with m to f.a, and calls b(...) with an
 * internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class t0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final com.google.firebase.auth.f_2 x;

    public t0(@NonNull com.google.firebase.auth.f_2 authCredential) {
        super(2);
        // Unlike q0, no conversion happens here; the object returned from o0.a is stored as is.
        this.x = com.google.android.gms.common.internal.o0.a(authCredential, "credential cannot be null");
    }

    @Override
    public final void a() {
        e.a(this.x, this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.u firebaseUser = p.a(this.c, this.n);
        f.a(this.m, firebaseUser);
        this.b(new com.google.firebase.auth.internal.o(firebaseUser));
    }
}
