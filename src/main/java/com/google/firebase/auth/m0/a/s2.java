/*
 * Adapts a reply to the f1 callback: an error message becomes a Status through internal.z.a, and a
 * success is cast to d7. The static type of each argument selects which f1.a overload is called.
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.proto.messages.d7;

import com.google.android.gms.common.api.Status;

final class s2 implements j2 {
    private final f1 a;

    s2(a_2 owner, f1 callback) {
        this.a = callback;
    }

    @Override
    public final void a(@Nullable String errorMessage) {
        Status status = com.google.firebase.auth.internal.z.a(errorMessage);
        this.a.a(status);
    }

    @Override
    public final void a(@NonNull Object response) {
        d7 token = (d7) response;
        this.a.a(token);
    }
}
