/*
 * Exercises the app's connectivity receiver through real system broadcasts under Robolectric.
 * After signing in, the test replaces the shadowed mobile network info with a disconnected one,
 * sends the connectivity broadcast and expects the no-connection dialog with its message. It then
 * restores the original info and expects the dashboard. A third broadcast while still connected
 * must start nothing more, which Host.settle followed by an empty started-activity queue confirms.
 */
package com.tortenix.polishRack2.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.NoConnectionDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connectivity (J47): the system's connectivity broadcast reaches the receiver the app registers;
 * losing the network opens the no-connection dialog, getting it back opens the dashboard once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeReceiverTest {

    @Before
    public void setUp() throws Exception {
        Host.boot();
    }

    @Test
    public void lostNetworkShowsTheDialogAndItsReturnTheDashboardOnce() throws Exception {
        Host.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original mobile info is kept so the network can later be restored exactly as it was
        // before the test.
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast carries no extras, so the receiver has to read the state from the
        // connectivity manager, which now reports the disconnected info.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NoConnectionDialogActivity dialog = Host.next(NoConnectionDialogActivity.class);
        assertTrue(Host.texts(dialog.getWindow().getDecorView())
                .contains("No network connection detected. Please connect and try again."));

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.next(DashBoardActivity.class);
        // A repeated broadcast with the network up must not open the dashboard a second time.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
