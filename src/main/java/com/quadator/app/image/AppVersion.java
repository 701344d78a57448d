/*
 * Reports the app's version name and code as fixed values.
 */
package com.quadator.app.image;

public abstract class AppVersion {

    public static String getVersionName() {
        return "2.24";
    }

    public static int getVersionCode() {
        return 31;
    }
}
