// Stand-in for the Firebase app host (FirebaseApp, written c.a.c.c_2 by its caller): the app's
// Firebase services are stand-ins too, so this only keeps the one default app for the process.
package c.a.c;

import android.content.Context;

public class c_2 {

    private static c_2 defaultApp;

    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    /**
     * Initializes the default app once; later calls return the same app.
     */
    public static synchronized c_2 b(Context context) {
        if (defaultApp == null) {
            defaultApp = new c_2(context.getApplicationContext());
        }
        return defaultApp;
    }
}
