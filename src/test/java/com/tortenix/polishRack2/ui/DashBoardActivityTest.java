/*
 * Drives the dashboard under Robolectric against the host's server and checks several things: its
 * count buttons, the screens its buttons and drawer positions open, its drawer header, and the
 * prompts it shows once per process or on each resume. Every test first boots the host and signs a
 * user in, then builds dashboards with open(), which runs the whole start-up lifecycle and lets
 * posted work finish. Started screens are read in order from the application's queue of started
 * intents. Dialogs are found by their text with dialogs(), which looks at every dialog shown so
 * far in the test, so its counts add up across repeated opens. Values written to the app's
 * preference file decide which prompts appear.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.MindbriteApplication;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ProductDBListCarouselActivity;
import com.gun0912.tedpermission.TedPermissionActivity;

import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The dashboard (J06), the drawer every HomeMenu screen has (J07) and the dashboard's prompts (J49-J51). */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * The Robolectric application; its shadow records the activities started and the permissions
     * granted in this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private User user;
    /**
     * The app's private preference file: the header test reads the user name and email from it,
     * and the prompt tests write the tier and the first-launch time into it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The host is booted before signing in, since signIn produces the user whose session token
        // the count test uses to query the server directly.
        Host.boot();
        user = Host.signIn();
        prefs = app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Test
    public void countsComeFromTheServerOnEachResumeAndEachButtonOpensItsScreen() throws Exception {
        // Names carry System.nanoTime() so each run's brand and items are new on the server; one
        // racked item and nothing wished should give rack 1, wishlist 0 and swaplist 0.
        Catalogue catalogue = new Catalogue(user);
        int brand = catalogue.brand("Dash " + System.nanoTime());
        int racked = catalogue.item("Racked " + System.nanoTime(), brand, 0, 1, 1);
        int wished = catalogue.item("Wished " + System.nanoTime(), brand, 0, 1, 1);
        catalogue.rack(racked);
        ActivityController<DashBoardActivity> controller = open();
        DashBoardActivity dashboard = controller.get();
        // The counts arrive after the screen is up, so the test waits for the rack label before
        // reading any label.
        Host.waitUntil("the counts", () -> label(dashboard, R.id.dashboard_button_rack).endsWith("( 1 )"));
        // The product list total covers the whole server database, not just this test's items, so
        // the expected number is fetched from the app-info call rather than fixed.
        int inDatabase = APIService.getTokenService(user.getSessionToken()).getAppInfo().execute().body().getDBCount();
        assertEquals(app.getString(R.string.menu_product_list) + "\n( " + inDatabase + " )", label(dashboard, R.id.dashboard_button_product_list));
        assertEquals(app.getString(R.string.menu_wishlist) + "\n( 0 )", label(dashboard, R.id.dashboard_button_wishlist));
        assertEquals(app.getString(R.string.menu_swaplist) + "\n( 0 )", label(dashboard, R.id.dashboard_button_swaplist));

        // The wish is added while the dashboard already shows 0; a pause and resume with no new
        // activity then has to refetch, which shows the counts are loaded on resume and not only
        // on create.
        catalogue.wish(wished);
        controller.pause().resume();
        Host.waitUntil("the new wishlist count", () -> label(dashboard, R.id.dashboard_button_wishlist).endsWith("( 1 )"));

        // The camera is granted up front so that the scan button's permission step passes straight
        // through to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each row holds a button id, the screen it should start and the MODE extra expected (null
        // when the intent has no such extra); rack, wishlist and swaplist share one carousel and
        // differ only by MODE 0, 1 and 2.
        Object[][] buttons = {
                {R.id.dashboard_button_rack, ListCarouselActivity.class, 0},
                {R.id.dashboard_button_product_list, ProductDBListCarouselActivity.class, null},
                {R.id.dashboard_button_wishlist, ListCarouselActivity.class, 1},
                {R.id.dashboard_button_swaplist, ListCarouselActivity.class, 2},
                {R.id.dashboard_button_scan_barcode, BarcodeScannerActivity.class, null},
                {R.id.dashboard_button_add_item, AddItemActivity.class, null},
                {R.id.dashboard_button_search, SearchActivity.class, null},
                {R.id.dashboard_button_about, SettingsActivity.class, null},
        };
        for (Object[] button : buttons) {
            dashboard.findViewById((Integer) button[0]).performClick();
            Intent started = started();
            // The scan button first starts the permission activity; starting that with the camera
            // granted yields the scanner's intent as the next one in the queue.
            if (started.getComponent().getClassName().equals(TedPermissionActivity.class.getName())) {
                Host.start(started);  // asks for the camera, which the user has granted
                started = started();
            }
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            // An intent with no extras is compared as null, which matches the rows whose third
            // column is null.
            assertEquals(button[2], started.getExtras() == null ? null : started.getExtras().get("MODE"));
        }
    }

    @Test
    public void freeTierSeesTheUpgradeDialogOncePerProcess() throws Exception {
        // commit() rather than apply() writes the free tier synchronously, before the first
        // dashboard reads it.
        prefs.edit().putString("APP_VERSION", "APP_VERSION_FREE").commit();
        String upgrade = app.getString(R.string.pro_feautre_only_desc);
        open();
        // The second open happens in the same process, so the upgrade dialog must not appear again
        // and the total of shown dialogs stays at 1.
        assertEquals(1, dialogs(upgrade).size());
        open();
        assertEquals(1, dialogs(upgrade).size());
    }

    @Test
    public void drawerHeaderShowsTheUserNameAndEmail() throws Exception {
        DashBoardActivity dashboard = open().get();
        View header = dashboard.headerResult.getView();
        // The header's name and email must equal what the preference file holds under USERNAME and
        // USER_EMAIL.
        assertEquals(prefs.getString("USERNAME", null), text(header, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
        assertEquals(prefs.getString("USER_EMAIL", null), text(header, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email));
        ImageView background = header.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_background);
        // The header background is read as a bitmap, and its top-left pixel is compared with the
        // expected header colour.
        int colour = ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0);
        assertEquals(0xFF880E4F, colour);
        for (int id : new int[]{com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email}) {
            // Both header texts must reach a contrast ratio of at least 4.5 against that colour,
            // the WCAG minimum for normal text.
            assertTrue(ColorUtils.calculateContrast(((TextView) header.findViewById(id)).getCurrentTextColor(), colour) >= 4.5);
        }
    }

    @Test
    public void drawerPositionsOpenWhatSelectItemSays() throws Exception {
        DashBoardActivity dashboard = open().get();
        // Each row is drawer position, expected screen, extra key and extra value; a null screen
        // means tapping that position must start nothing.
        Object[][] positions = {
                {1, DashBoardActivity.class.getName(), "DRAWER_SELECTION", 0},
                {2, ListCarouselActivity.class.getName(), "MODE", 0},
                {3, ListCarouselActivity.class.getName(), "MODE", 1},
                {4, ListCarouselActivity.class.getName(), "MODE", 2},
                {5, ProductDBListCarouselActivity.class.getName(), "DRAWER_SELECTION", 4},
                {6, null, null, null},
                {8, AddBrandActivity.class.getName(), "DRAWER_SELECTION", 7},
                {9, SearchActivity.class.getName(), "DRAWER_SELECTION", 8},
                {12, null, null, null},
                {13, SettingsActivity.class.getName(), "DRAWER_SELECTION", 11},
                {16, null, null, null},
        };
        for (Object[] position : positions) {
            Forms.drawer(dashboard, (Integer) position[0]);
            // Each tap consumes at most one intent from the queue, so a stray start from an
            // earlier row would show up as a failure on the next row.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (position[1] == null) {
                assertNull("position " + position[0], started);
                continue;
            }
            assertEquals("position " + position[0], position[1], started.getComponent().getClassName());
            assertEquals("position " + position[0], position[3], started.getExtras().get((String) position[2]));
        }
        // Add item (7), scan (10), export (11), the two mails (14, 15) and logout (17) have their
        // own tests beside the screens they open.
    }

    @Test
    public void newerBuildOnTheServerPromptsToUpdateOnEachResume() throws Exception {
        String prompt = app.getString(R.string.new_version_title);
        ActivityController<DashBoardActivity> controller = open();
        // Waiting for the rack count means the dashboard's server calls have come back, so the
        // absence of the prompt is checked after the version answer and not before it.
        Host.waitUntil("the counts", () -> label(controller.get(), R.id.dashboard_button_rack).contains("( 0 )"));
        assertEquals(0, dialogs(prompt).size());

        // The server's latest build (reference-data.json) is the build in the tree; an older build installed sees it as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2237;
        ActivityController<DashBoardActivity> older = open();
        Host.waitUntil("the update prompt", () -> dialogs(prompt).size() == 1);
        // Only a pause and resume follow, and the prompt count rises from 1 to 2, so the version
        // check and prompt repeat on every resume.
        older.pause().resume();
        Host.waitUntil("the update prompt again", () -> dialogs(prompt).size() == 2);
    }

    @Test
    public void changeLogOnFirstRunAndRatePromptAfterThreeLaunchesOverAWeek() throws Exception {
        String changeLog = "Change Log";
        String rate = app.getString(R.string.rate_title, Constants.Rate.APP_TITLE);
        open();
        List<Dialog> logs = dialogs(changeLog);
        assertEquals(1, logs.size());
        // Pressing the positive button dismisses the change log; the two opens after it must not
        // show it again, and they must not yet show the rate prompt.
        press(logs.get(0), Dialog.BUTTON_POSITIVE);
        open();
        open();
        assertEquals(1, dialogs(changeLog).size());
        assertEquals(0, dialogs(rate).size());

        // Three launches, the first a week and a day ago.
        prefs.edit().putLong("rate_first_launch", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
        open();
        // Because the earlier opens already counted as launches, backdating the first launch is
        // enough for this open to show the rate prompt exactly once.
        assertEquals(1, dialogs(rate).size());
    }

    @Test
    public void lowDataDialogOncePerProcessUntilNeverShowAgain() throws Exception {
        String lowData = app.getString(R.string.low_data_title);
        // Low data mode is switched on the way a user does it: About opens the settings screen,
        // and its switch is tapped there.
        open().get().findViewById(R.id.dashboard_button_about).performClick();
        SettingsActivity settings = (SettingsActivity) Host.start(started());
        settings.findViewById(R.id.low_data_switch).performClick();
        open();
        List<Dialog> shown = dialogs(lowData);
        assertEquals(1, shown.size());
        // A second open in the same process adds no dialog, so the total stays at 1.
        open();
        assertEquals(1, dialogs(lowData).size());

        // The negative button is the never-show-again choice that the test name refers to.
        press(shown.get(0), Dialog.BUTTON_NEGATIVE);
        ((MindbriteApplication) app).setLowDataDialogShown(0);  // a new process
        open();
        // Even with the per-process flag reset, no new dialog appears: the count is still the
        // single earlier dialog, so the negative choice outlives the process.
        assertEquals(1, dialogs(lowData).size());
    }

    /** Starts the dashboard as login leaves the user on it. */
    private static ActivityController<DashBoardActivity> open() {
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // window's root is then told the app is visible, and Host.settle lets queued work run
        // before the test inspects the screen.
        ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        Host.settle();
        return controller;
    }

    private Intent started() {
        // This takes the next started intent off the application's queue and fails the test if
        // nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        return intent;
    }

    /** The dialogs shown so far that show the text. */
    private static List<Dialog> dialogs(String text) {
        List<Dialog> out = new ArrayList<>();
        // ShadowDialog keeps every dialog shown in the test, dismissed ones included, which is why
        // the callers assert running totals.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (Host.texts(dialog.getWindow().getDecorView()).contains(text)) {
                out.add(dialog);
            }
        }
        return out;
    }

    private static void press(Dialog dialog, int which) {
        // A dialog may be either a platform or an AndroidX AlertDialog, and the cast follows its
        // type; any other kind of Dialog fails with a ClassCastException.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Settling after the click lets the button's handler and whatever it posts run before the
        // test checks the result.
        Host.settle();
    }

    private static String label(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
