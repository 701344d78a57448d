/*
 * Finishes an update once its reply arrives: errors go to the i2 listener, while a success copies
 * the profile's changes onto the stored user and attaches the reply's provider list. It then hands
 * the owner's a(request, reply) result plus that user to the f1 callback.
 */
package com.google.firebase.auth.m0.a;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final class q2 implements j2 {
    private final a_2 f;
    private final c.a.b.b.h.e.c0 a;
    private final c.a.b.b.h.e.l b;
    private final f1 c;
    private final c.a.b.b.h.e.q d;
    private final i2 e;

    q2(a_2 owner, c.a.b.b.h.e.c0 profile, c.a.b.b.h.e.l user, f1 callback, c.a.b.b.h.e.q request, i2 listener) {
        this.f = owner;
        this.a = profile;
        this.b = user;
        this.c = callback;
        this.d = request;
        this.e = listener;
    }

    @Override
    public final void a(@Nullable String errorMessage) {
        this.e.a(errorMessage);
    }

    @Override
    public final void a(@NonNull Object response) {
        c.a.b.b.h.e.d0 accountInfoResponse = (c.a.b.b.h.e.d0) response;
        // For "EMAIL", "DISPLAY_NAME" and "PHOTO_URL" alike, a name for which c(...) is true
        // clears the field even when a new value is present; otherwise a non-null value is copied
        // and a null one leaves the field as it was. For example, if c("EMAIL") is true and b() is
        // also set, e(null) still runs.
        if (this.a.c("EMAIL")) {
            this.b.e(null);
        } else if (this.a.b() != null) {
            this.b.e(this.a.b());
        }

        if (this.a.c("DISPLAY_NAME")) {
            this.b.f(null);
        } else if (this.a.a() != null) {
            this.b.f(this.a.a());
        }

        if (this.a.c("PHOTO_URL")) {
            this.b.g(null);
        } else if (this.a.d() != null) {
            this.b.g(this.a.d());
        }

        // only a marker is stored, never the value itself
        if (!TextUtils.isEmpty(this.a.c())) {
            this.b.h(com.google.android.gms.common.util.c_2.b("redacted".getBytes()));
        }

        List<c.a.b.b.h.e.s> providers = accountInfoResponse.e();
        if (providers == null) {
            // A null provider list is replaced by an empty one, so the user's a(...) always
            // receives a list.
            providers = new ArrayList<>();
        }

        this.b.a(providers);
        // The user is fully updated before this call, so the callback sees every change made
        // above.
        this.c.a(this.f.a(this.d, accountInfoResponse), this.b);
    }
}
