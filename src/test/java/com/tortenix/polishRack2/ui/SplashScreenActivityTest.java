/*
 * Launches the splash as the launcher does and checks where it leads. With a stored, valid key it
 * ends on the dashboard with the free tier, the key saved, the Purchases user id set and the sync
 * marker written. With no key, an unknown key or a 401 from validate_api_key it ends on login with
 * no Purchases user. With no active network it shows a dialog and stays open.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.revenuecat.purchases.Purchases;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.authenticator.LoginActivity;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The splash (J01), launched as the launcher does: the version line and progress, the key check
 * against the server, the purchase check (unpaid, so the free tier), then the dashboard; login
 * with no key or a stale one; with no network only the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    private SplashScreenActivity launch() throws Exception {
        // The cast holds because the launcher activity of the app is the splash.
        return (SplashScreenActivity) Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void storedKeyIsCheckedAndTheFreeTierDashboardOpens() throws Exception {
        User user = Host.signIn();
        SplashScreenActivity splash = launch();
        Host.next(DashBoardActivity.class);
        // The splash's views are read after the dashboard opened, so they show its final state:
        // version line, loading text, full progress and finishing.
        List<String> texts = Host.texts(splash.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Version:3.2.2238 (Build 2238)"));
        assertTrue(texts.toString(), texts.contains("Loading..."));
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress_bar)).getProgress());
        assertTrue(splash.isFinishing());
        String key = user.getSessionToken();
        assertEquals("APP_VERSION_FREE", prefs.getString("APP_VERSION", null));
        assertEquals(key, prefs.getString("API_KEY", null));
        // The Purchases user id is android_ followed by the token from its 17th character on; a
        // 40-character token gives a 24-character suffix.
        assertEquals("android_" + key.substring(16), Purchases.getSharedInstance().getAppUserID());
        // Purchases are synced once per e-mail: the file the splash reads IS_SYNCED from holds it.
        assertEquals(user.getEmail(), splash.getAppPreferences().getString("IS_SYNCED", "null"));
    }

    @Test
    public void noKeyOrAStaleOrRejectedOneLeadsToLogin() throws Exception {
        launch();
        Host.next(LoginActivity.class);
        // A key in the stored form that no sign-in handed out, so the launch must still go to
        // login.
        prefs.edit().putString(Constants.Auth.API_KEY, "0123456789abcdef0123456789abcdef01234567").commit();
        launch();
        Host.next(LoginActivity.class);
        Host.signIn();
        // Only during this launch does validate_api_key answer 401, so even a freshly signed-in
        // user is sent to login.
        Host.failing("validate_api_key", 401, this::launch);
        Host.next(LoginActivity.class);
        assertNull(Purchases.getSharedInstance().getAppUserID());
    }

    @Test
    public void noNetworkShowsTheDialogAndStays() throws Exception {
        Host.signIn();
        // With no active network info the splash sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Host.texts(dialog.getWindow().getDecorView())
                .contains("No network connection detected. Please connect and try again."));
        assertFalse(splash.isFinishing());
    }
}
