/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service; the one static method keeps no state.
 */
package com.tortenix.polishRack2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check.
 */
public class NetworkManager {

    /**
     * True when a network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the call gives null, so the check stops there and returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
