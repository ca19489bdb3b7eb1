/*
 * Checks connectivity on each broadcast by scanning every network the ConnectivityManager reports.
 * Any one network in the CONNECTED state counts as online. The isConnected field remembers the
 * last outcome on this receiver instance, so the dashboard is launched only when the state changes
 * to connected. Every offline broadcast launches the no-connection dialog again.
 */
package com.tortenix.polishRack2.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.NoConnectionDialogActivity;

import timber.log.Timber;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Null until the first broadcast is handled. Null is treated like false, so the first
     * connected broadcast opens the dashboard.
     */
    Boolean isConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        isNetworkAvailable(context);
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (!Boolean.TRUE.equals(isConnected)) {
                            isConnected = true;
                            Intent dashboard = new Intent(context, DashBoardActivity.class);
                            // Starting an activity from a receiver's non-activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            dashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(dashboard);
                        }
                        Timber.d("Connected to Internet!");
                        return true;
                    }
                }
            }
        }
        // Reached when the service is null, the network list is null, or no network is connected.
        Timber.e("Not connected to Internet!");
        Intent dialog = new Intent(Intent.ACTION_MAIN);
        dialog.setClass(context, NoConnectionDialogActivity.class);
        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
        isConnected = false;
        return false;
    }

}
