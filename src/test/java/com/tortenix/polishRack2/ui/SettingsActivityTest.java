/*
 * Covers the settings screen for a signed-in user on the free tier. The first test launches as the
 * launcher does, expects the free tier and the dashboard's upgrade dialog, follows its positive
 * button to settings and waits for both subscription names. The second writes the free tier
 * itself, opens settings through About, compares the version line with the dashboard's, turns low
 * data on and checks that a new dashboard explains it, then taps a subscription and expects a
 * refusal with the tier unchanged.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Settings and about (J42), and the free tier's way to it from the dashboard's upgrade dialog (J48).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;
    /**
     * The app's preferences file, holding APP_VERSION and enable_low_data.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        Host.signIn();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    // J48: the billing stand-in answers unpaid, so the start leaves the free tier and the
    // dashboard offers the upgrade, which leads to the subscriptions.
    @Test
    public void freeTierDashboardOffersTheSubscriptions() throws Exception {
        Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        DashBoardActivity dashboard = Host.next(DashBoardActivity.class);
        assertEquals("APP_VERSION_FREE", prefs.getString("APP_VERSION", null));

        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(Host.texts(upgrade.getWindow().getDecorView()).contains(dashboard.getString(R.string.pro_feautre_only_desc)));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SettingsActivity settings = Host.next(SettingsActivity.class);
        // The subscriptions arrive after the screen shows, so the test polls for both names.
        Host.waitUntil("the subscriptions", () -> texts(settings).containsAll(List.of("Elite (monthly)", "Elite (yearly)")));
    }

    // J42
    @Test
    public void aboutShowsVersionLowDataSwitchAndRefusesPurchase() throws Exception {
        // As the start leaves an unpaid user.
        prefs.edit().putString("APP_VERSION", "APP_VERSION_FREE").commit();
        // Starting the dashboard directly skips the splash, which is why APP_VERSION was written
        // by hand just before.
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(new Intent(app, DashBoardActivity.class));
        dashboard.findViewById(R.id.dashboard_button_about).performClick();
        SettingsActivity settings = Host.next(SettingsActivity.class);

        String version = ((TextView) dashboard.findViewById(R.id.app_version)).getText().toString();
        // The dashboard's version text ends with the build suffix, and settings must show exactly
        // the same string.
        assertTrue(version, version.endsWith(" (Build 2238)"));
        assertEquals(version, ((TextView) settings.findViewById(R.id.settings_version)).getText().toString());

        // Low data on: the next dashboard explains it.
        settings.findViewById(R.id.low_data_switch).performClick();
        // The click alone must store the switch, with no save step.
        assertTrue(prefs.getBoolean("enable_low_data", false));
        DashBoardActivity next = (DashBoardActivity) Host.start(new Intent(app, DashBoardActivity.class));
        // A new dashboard instance, whose latest dialog is the low-data explanation.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(next.getString(R.string.low_data_desc)));

        // Buying is refused and the tier stays free.
        RecyclerView subscriptions = settings.findViewById(R.id.subscription_list);
        // Both rows must be laid out before the first is clicked; child 0 is the first shown row.
        Host.waitUntil("the subscriptions", () -> subscriptions.getChildCount() == 2);
        subscriptions.getChildAt(0).performClick();
        Host.waitUntil("the refusal", () -> texts(settings).contains("Purchases are not available"));
        assertEquals("APP_VERSION_FREE", prefs.getString("APP_VERSION", null));
        // No subscribed label may appear after the refusal.
        assertFalse(texts(settings).contains("CURRENTLY SUBSCRIBED"));
    }

    /**
     * Every text under the settings window, for the containment checks above.
     */
    private static List<String> texts(SettingsActivity settings) {
        return Host.texts(settings.getWindow().getDecorView());
    }
}
