/*
 * Packs each call into one outgoing parcel: every method takes a parcel from E(), writes its
 * arguments in declaration order, and passes the parcel to a(int, Parcel) with a fixed integer
 * code. Strings go through writeString, and all other objects, including the trailing k1 callback,
 * go through c1.a. Each code from 1 to 29 belongs to exactly one method, and many methods share
 * the same argument types, so the code is the only thing that tells the receiving side which
 * operation was requested. Every method returns void.
 */
package com.google.firebase.auth.m0.a;

import android.os.IBinder;
import android.os.Parcel;

public final class p1 extends c.a.b.b.h.e.a_2 implements n1 {
    p1(IBinder binder) {
        // Hands the binder to the superclass together with a fixed interface name string, and
        // every instance uses that same name.
        super(binder, "com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    @Override
    public final void a(c.a.b.b.h.e.i0 credential, k1 callback) {
        Parcel parcel = E();
        // Parcel values are read back in the order they were written, so the i0 object must stay
        // ahead of the callback here and in every other method; swapping the writes would misalign
        // what the receiver reads.
        c.a.b.b.h.e.c1.a(parcel, credential);
        c.a.b.b.h.e.c1.a(parcel, callback);
        // Code 3 writes no leading string, which is all that separates it from the code 12
        // overload further down.
        a(3, parcel);
    }

    @Override
    public final void b(String apiKey, String captchaResponse, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(captchaResponse);
        c.a.b.b.h.e.c1.a(parcel, callback);
        // Six methods send two strings and then the callback (codes 5, 6, 7, 8, 14 and 21); the
        // strings are written in argument order, and only the code tells these calls apart.
        a(8, parcel);
    }

    @Override
    public final void c(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        // Eleven methods send one string and then the callback, under codes 1, 2, 9, 10, 13, 15,
        // 17, 18, 19, 20 and 27; a wrong code in any of them reaches a different operation without
        // any type error.
        a(2, parcel);
    }

    @Override
    public final void d(String apiKey, String captchaResponse, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(captchaResponse);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(5, parcel);
    }

    @Override
    public final void e(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(1, parcel);
    }

    @Override
    public final void f(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(19, parcel);
    }

    @Override
    public final void g(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(10, parcel);
    }

    @Override
    public final void h(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(9, parcel);
    }

    @Override
    public final void i(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(27, parcel);
    }

    @Override
    public final void j(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(15, parcel);
    }

    @Override
    public final void k(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(13, parcel);
    }

    @Override
    public final void a(String apiKey, com.google.firebase.auth.l0 passwordReset, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        // The l0 object is written between the string and the callback, a layout that only code 4
        // uses.
        c.a.b.b.h.e.c1.a(parcel, passwordReset);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(4, parcel);
    }

    @Override
    public final void c(String apiKey, String refreshToken, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(refreshToken);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(14, parcel);
    }

    @Override
    public final void e(String apiKey, String password, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(password);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(6, parcel);
    }

    @Override
    public final void f(String apiKey, String phone, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(phone);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(21, parcel);
    }

    @Override
    public final void b(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(17, parcel);
    }

    @Override
    public final void d(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(20, parcel);
    }

    @Override
    public final void a(String apiKey, String emailAddress, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(emailAddress);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(7, parcel);
    }

    @Override
    public final void b(String apiKey, com.google.firebase.auth.b_2 startMfa, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, startMfa);
        c.a.b.b.h.e.c1.a(parcel, callback);
        // Codes 25, 26 and 28 all send a string, a b_2 object and the callback, so these three
        // methods differ only in their name and code; keep each name paired with its code.
        a(26, parcel);
    }

    @Override
    public final void c(String apiKey, com.google.firebase.auth.b_2 startMfa, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, startMfa);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(25, parcel);
    }

    @Override
    public final void a(String apiKey, String token, String fileType, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        parcel.writeString(token);
        // The three strings are written in argument order under code 11, the only method that
        // sends three strings.
        parcel.writeString(fileType);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(11, parcel);
    }

    @Override
    public final void a(String apiKey, c.a.b.b.h.e.i0 credential, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, credential);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(12, parcel);
    }

    @Override
    public final void a(k1 callback) {
        Parcel parcel = E();
        // Code 16 is the only call whose parcel holds nothing but the callback.
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(16, parcel);
    }

    @Override
    public final void a(String apiKey, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(18, parcel);
    }

    @Override
    public final void a(c.a.b.b.h.e.z request, k1 callback) {
        Parcel parcel = E();
        c.a.b.b.h.e.c1.a(parcel, request);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(22, parcel);
    }

    @Override
    public final void a(com.google.firebase.auth.b0 oAuth, k1 callback) {
        Parcel parcel = E();
        c.a.b.b.h.e.c1.a(parcel, oAuth);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(23, parcel);
    }

    @Override
    public final void a(String apiKey, com.google.firebase.auth.b0 oAuth, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, oAuth);
        c.a.b.b.h.e.c1.a(parcel, callback);
        // This is the same layout as code 23 above, but a leading string is written before the b0
        // object.
        a(24, parcel);
    }

    @Override
    public final void a(String apiKey, com.google.firebase.auth.b_2 deleteMfa, k1 callback) {
        Parcel parcel = E();
        parcel.writeString(apiKey);
        c.a.b.b.h.e.c1.a(parcel, deleteMfa);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(28, parcel);
    }

    @Override
    public final void a(com.google.firebase.auth.f_2 authCredential, k1 callback) {
        Parcel parcel = E();
        c.a.b.b.h.e.c1.a(parcel, authCredential);
        c.a.b.b.h.e.c1.a(parcel, callback);
        a(29, parcel);
    }
}
