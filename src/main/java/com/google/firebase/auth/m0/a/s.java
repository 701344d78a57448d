/*
 * A w1 subclass passing 4 to its constructor that keeps two strings, each returned by o0.a with
 * its own null-or-empty message. a() sends both plus b to the three-argument e.f, and b() calls
 * b(null) for the Void result.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class s extends w1<Void, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final String x;
    @NonNull
    private final String y;

    public s(@NonNull String code, @NonNull String newPassword) {
        super(4);
        this.x = com.google.android.gms.common.internal.o0.a(code, "code cannot be null or empty");
        this.y = com.google.android.gms.common.internal.o0.a(newPassword, "new password cannot be null or empty");
    }

    @Override
    public final void a() {
        e.f(this.x, this.y, this.b);
    }

    @Override
    public final void b() {
        this.b(null);
    }
}
