/*
 * A w1 subclass passing 7 to its constructor: a() sends the stored string and the inherited b to
 * e.d, and b() ends by calling b(null), the only value a Void result can take.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class q extends w1<Void, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final String x;

    public q(@NonNull String code) {
        super(7);
        this.x = com.google.android.gms.common.internal.o0.a(code, "code cannot be null or empty");
    }

    @Override
    public final void a() {
        e.d(this.x, this.b);
    }

    @Override
    public final void b() {
        this.b(null);
    }
}
