package com.quadator.app.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

/**
 * Utility class that deals with network related stuff
 */
public abstract class NetworkUtils {

    // store connectivityManager instance
    private static ConnectivityManager connectivityManager;


    /**
     * Obtain the type name of the currently active network
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static String getActiveNetworkTypeName(Context context) {
        // Returns null when there is no usable connection, so callers must handle null.
        return isNetworkAvailable(context) ?
                getConnectivityManager(context)
                        .getActiveNetworkInfo().getTypeName() :
                null;
    }

    /**
     * Obtain connectivity manager instance
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        // The first context passed is used to fetch the manager, which is then cached for every
        // later call.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return connectivityManager;
    }

    /**
     * Use Connectivity Manager to check network connection
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetwork = getConnectivityManager(context).getActiveNetworkInfo();
        // A network counts only when one is active, available and connected; with no active
        // network this returns false.
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }
}
