/*
 * Applies stored values to the first user of a reply: errors go to the i2 listener, and an empty
 * or null user list reports "No users." instead. Otherwise one provider entry of that user gets
 * the stored value, its flag is set and the metadata attached, and the user is passed with the
 * stored request to the f1 callback.
 */
package com.google.firebase.auth.m0.a;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class r2 implements j2 {
    private final i2 a;
    private final String b;
    private final String c;
    private final Boolean d;
    private final com.google.firebase.auth.q0 e;
    private final f1 f;
    private final c.a.b.b.h.e.q g;

    r2(a_2 owner, i2 listener, String providerId, String value, Boolean verified, com.google.firebase.auth.q0 metadata, f1 callback, c.a.b.b.h.e.q request) {
        this.a = listener;
        this.b = providerId;
        this.c = value;
        this.d = verified;
        this.e = metadata;
        this.f = callback;
        this.g = request;
    }

    @Override
    public final void a(@Nullable String errorMessage) {
        this.a.a(errorMessage);
    }

    @Override
    public final void a(@NonNull Object response) {
        c.a.b.b.h.e.j lookupResponse = (c.a.b.b.h.e.j) response;
        List<c.a.b.b.h.e.l> users = lookupResponse.f1();

        if (users == null || users.isEmpty()) {
            this.a.a("No users.");
            return;
        }

        c.a.b.b.h.e.l protoUser = users.get(0);
        c.a.b.b.h.e.u list = protoUser.i1();

        List<c.a.b.b.h.e.s> providers = list != null ? list.f1() : null;
        if (providers != null && !providers.isEmpty()) {
            // With a non-empty b, the first provider whose y() equals b gets the value and the
            // loop stops; if none matches, no provider changes. With b null or empty, the first
            // provider is updated instead.
            if (!TextUtils.isEmpty(this.b)) {
                int i = 0;
                for (; i < providers.size(); ++i) {
                    if (providers.get(i).y().equals(this.b)) {
                        providers.get(i).e(this.c);
                        break;
                    }
                }
            } else {
                providers.get(0).e(this.c);
            }
        }

        if (this.d != null) {
            protoUser.a(this.d.booleanValue());
        } else {
            // without an explicit flag, derive it from the two timestamps lying within one second
            protoUser.a(protoUser.l0() - protoUser.a0() < 1000L);
        }

        // The metadata is attached after the flag, and only then is the user handed on.
        protoUser.a(this.e);
        this.f.a(this.g, protoUser);
    }
}
