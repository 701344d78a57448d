package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;

@com.google.android.gms.common.util.n0
final class r extends w1<com.google.firebase.auth.a_2, com.google.firebase.auth.internal.d_2> {
    @NonNull
    private final String x;

    public r(@NonNull String code) {
        super(4);
        this.x = com.google.android.gms.common.internal.o0.a(code, "code cannot be null or empty");
    }

    @Override
    public final void a() {
        e.f(this.x, this.b);
    }

    @Override
    public final void b() {
        this.b(new com.google.firebase.auth.internal.l(this.p_2));
    }
}
