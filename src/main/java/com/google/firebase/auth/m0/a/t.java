/*
 * A w1 subclass passing 2 to its constructor that keeps two strings, each returned by o0.a with
 * its own null-or-empty message. a() sends both with b to e.a, and b() gets an internal.u from
 * p.a(c, n), gives it with m to f.a, and calls b(...) with an internal.o wrapping it.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class t extends w1<com.google.firebase.auth.e_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private String x;
    @NonNull
    private String y;

    public t(@NonNull String email, @NonNull String password) {
        super(2);
        this.x = com.google.android.gms.common.internal.o0.a(email, "email cannot be null or empty");
        this.y = com.google.android.gms.common.internal.o0.a(password, "password cannot be null or empty");
    }

    @Override
    public final void a() {
        e.a(this.x, this.y, this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.u firebaseUser = p.a(this.c, this.n);
        f.a(this.m, firebaseUser);
        this.b(new com.google.firebase.auth.internal.o(firebaseUser));
    }
}
