/*
 * Holds the static parts of one API definition: a g_2 key, an r1 builder, and the public API c
 * named "InternalFirebaseAuth.FIREBASE_AUTH_API" built from both, plus a factory for p.
 */
package com.google.firebase.auth.m0.a;

import android.content.Context;

public final class q1 {
    private static final com.google.android.gms.common.api.a_2.g_2<g1> a =
            new com.google.android.gms.common.api.a_2.g_2<>();
    private static final com.google.android.gms.common.api.a_2.a_3<g1, s1> b =
            new r1();
    /**
     * Static fields initialize in textual order, so a and b must stay declared above c, or c would
     * be built from nulls.
     */
    public static final com.google.android.gms.common.api.a_2<s1> c =
            new com.google.android.gms.common.api.a_2<>("InternalFirebaseAuth.FIREBASE_AUTH_API",
                    b, a);

    public static p a(Context context, s1 authApiKey) {
        return new p(context, authApiKey);
    }
}
