/*
 * Turns one asynchronous reply into the next step: an error message goes straight to the stored i2
 * listener, and a success is cast to c.a.b.b.h.e.j, whose user list must be non-empty or the
 * listener gets "No users".
 */
package com.google.firebase.auth.m0.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class p2 implements j2 {
    private final a_2 e;
    private final i2 a;
    private final f1 b;
    private final c.a.b.b.h.e.q c;
    private final c.a.b.b.h.e.c0 d;

    p2(a_2 owner, i2 listener, f1 callback, c.a.b.b.h.e.q request, c.a.b.b.h.e.c0 profile) {
        this.e = owner;
        this.a = listener;
        this.b = callback;
        this.c = request;
        this.d = profile;
    }

    @Override
    public final void a(@Nullable String errorMessage) {
        this.a.a(errorMessage);
    }

    @Override
    public final void a(@NonNull Object response) {
        List<c.a.b.b.h.e.l> users = ((c.a.b.b.h.e.j) response).f1();
        if (users == null || users.isEmpty()) {
            this.a.a("No users");
            return;
        }

        // Only the first entry is used; it goes to the owner's a method along with the stored
        // callback, request, profile and listener.
        c.a.b.b.h.e.l firstUser = users.get(0);
        this.e.a(this.b, this.c, firstUser, this.d, this.a);
    }
}
