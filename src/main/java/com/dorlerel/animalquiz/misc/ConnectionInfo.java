/*
 * Checks whether the device currently has a network connection.
 */
package com.dorlerel.animalquiz.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionInfo {

    /**
     * Vrne ali obstaja aktivna, povezana omrezna povezava
     */
    public static boolean obstajaPovezava(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network, which occurs when none is active, counts as no connection, as
        // does one that is present but not connected.
        return info != null && info.isConnected();
    }
}
