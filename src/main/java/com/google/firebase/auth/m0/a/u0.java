/*
 * A w1 subclass passing 2 to its constructor that keeps a b0 object and sends it with b to e.a.
 * b() gets an internal.u from p.a(c, n), gives it with m to f.a, and calls b(...) with an
 * internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

@com.google.android.gms.common.util.n0
final class u0 extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    private com.google.firebase.auth.b0 x;

    public u0(com.google.firebase.auth.b0 oAuth) {
        super(2);
        // o0.a is called here without a message, unlike in the other constructors.
        this.x = com.google.android.gms.common.internal.o0.a(oAuth);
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
