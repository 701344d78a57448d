/*
 * A w1 subclass passing 5 to its constructor: a() sends d.o1() with b to e.b, and b() calls f.a()
 * before calling b(null).
 */
package com.google.firebase.auth.m0.a;

@com.google.android.gms.common.util.n0
final class u extends w1<Void, com.google.firebase.auth.internal.e0> {
    public u() {
        super(5);
    }

    @Override
    public final void a() {
        e.b(d.o1(), this.b);
    }

    @Override
    public final void b() {
        f.a();
        this.b(null);
    }
}
