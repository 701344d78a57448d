// Stand-in for the auto-start permission helper (written a_2 by its caller: a() = its instance,
// a(Context) = open the maker's auto-start setting). Those settings screens are per device maker
// and there is none to open here, so it reports that nothing was opened.
package com.judemanutd.autostarter;

import android.content.Context;

public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public boolean a(Context context) {
        return false;
    }
}
