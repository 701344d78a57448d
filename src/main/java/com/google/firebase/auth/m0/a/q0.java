/*
 * A w1 subclass passing 2 to its constructor: a() sends a converted credential with b to e.a, and
 * b() gets an internal.u from p.a(c, n), gives it with m to f.a, then calls b(...) with an
 * internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class q0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final c.a.b.b.h.e.i0 x;

    public q0(@NonNull com.google.firebase.auth.d_2 authCredential) {
        super(2);
        com.google.android.gms.common.internal.o0.a(authCredential, "credential cannot be null");
        // The d_2 argument first goes through o0.a with a null message and is then converted by
        // internal.k.a; only the converted i0 is kept.
        this.x = com.google.firebase.auth.internal.k.a(authCredential);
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
