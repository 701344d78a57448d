/*
 * Adapts a reply to the f1 callback: errors become a Status through internal.z.a and go to f1.a,
 * while any success ignores the reply and calls f1.b().
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

final class u2 implements j2<Object> {
    private final f1 a;

    u2(a_2 owner, f1 callback) {
        this.a = callback;
    }

    @Override
    public final void a(@Nullable String errorMessage) {
        Status status = com.google.firebase.auth.internal.z.a(errorMessage);
        this.a.a(status);
    }

    @Override
    public final void a(@NonNull Object response) {
        this.a.b();
    }
}
