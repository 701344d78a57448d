// Stand-in for the crash reporter that MediaService writes as c.d.b.c_2 (p() = its instance,
// c(Throwable) = report a caught exception). No report server is reached: the exception goes to
// the device log.
package c.d.b;

import android.util.Log;

public class c_2 {

    private static final String TAG = "CrashReporter";

    private static final c_2 instance = new c_2();

    public static c_2 p() {
        return instance;
    }

    public void c(Throwable throwable) {
        Log.e(TAG, "Caught exception", throwable);
    }
}
