// Stand-in for Google Mobile Ads' ad listener, with the hook names its caller overrides:
// a() = closed, a(int) = failed to load (error code), c() = left the app, e() = loaded,
// f() = opened. Each does nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void e() {
    }

    public void f() {
    }
}
