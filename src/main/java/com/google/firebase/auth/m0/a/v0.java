/*
 * A w1 subclass passing 2 with no arguments: a() sends d.o1() with b to e.k, and b() passes p.a(c,
 * n) with m to f.a, then calls b(...) with an internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

@com.google.android.gms.common.util.n0
final class v0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    public v0() {
        super(2);
    }

    @Override
    public final void a() {
        e.k(d.o1(), this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.u firebaseUser = p.a(this.c, this.n);
        f.a(this.m, firebaseUser);
        this.b(new com.google.firebase.auth.internal.o(firebaseUser));
    }
}
