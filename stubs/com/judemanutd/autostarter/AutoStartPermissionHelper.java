// Stand-in for the auto-start permission helper: getAutoStartPermission opens the device maker's
// auto-start setting. Those settings screens are per device maker and there is none to open here,
// so it reports that nothing was opened.
package com.judemanutd.autostarter;

import android.content.Context;

public class AutoStartPermissionHelper {

    private static final AutoStartPermissionHelper instance = new AutoStartPermissionHelper();

    public static AutoStartPermissionHelper getInstance() {
        return instance;
    }

    public boolean getAutoStartPermission(Context context) {
        return false;
    }
}
