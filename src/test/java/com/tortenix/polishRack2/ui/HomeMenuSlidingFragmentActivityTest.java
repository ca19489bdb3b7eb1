/*
 * Drives the dashboard's drawer export against the app's server in both tiers. Each test seeds
 * items through Catalogue, opens the dashboard from the launcher intent and taps the drawer entry
 * at DRAWER_EXPORT. In the free tier it expects the upgrade dialog, no export directory and no
 * started activity, then follows the dialog to settings. In the paid tier it waits for the
 * ACTION_SEND intent, reads the CSV back through the content resolver and checks the header and
 * two rows by column name. setUp must clear the FileProvider cache before Host.boot and sign in
 * before any item is seeded.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The drawer's export (J41): refused for the free tier, a CSV of the user's items offered through
 * the FileProvider for the paid tier.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuSlidingFragmentActivityTest {

    /**
     * Position of the export entry as Forms.drawer counts the drawer's entries; if the drawer is
     * reordered this must follow, or the tests tap another entry.
     */
    private static final int DRAWER_EXPORT = 11;

    private Application app;
    /**
     * The signed-in account; its session token is what the seeded items and the API calls are made
     * with.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache for the process, where the data directory
        // never changes; Robolectric gives each test a new one, so the cache starts empty, as in a
        // new process, before Host.boot creates the provider.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed; get(null) below works because the field is
        // static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Host.boot();
        app = RuntimeEnvironment.getApplication();
        // Signing in comes after boot and returns the user the tests seed items for.
        user = Host.signIn();
    }

    @Test
    public void exportIsRefusedForTheFreeTier() throws Exception {
        // The free tier still gets an item, so a refused export cannot be put down to an empty
        // rack; the nanoTime suffix keeps the name unique on a shared server.
        addToRack(user, "Free " + System.nanoTime());
        DashBoardActivity dashboard = dashboard();
        // The start leaves an unpaid user in the free tier, and the dashboard opens its own
        // upgrade offer; that one is closed with the negative button so it does not lead to
        // settings before the drawer is used.
        assertEquals("APP_VERSION_FREE", prefs().getString("APP_VERSION", null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Forms.drawer(dashboard, DRAWER_EXPORT);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(Host.texts(upgrade.getWindow().getDecorView()).contains(dashboard.getString(R.string.elite_feature_only)));
        // list() gives null when the export directory does not exist at all, so this proves
        // nothing was written, not just that a directory is empty.
        assertNull(new File(dashboard.getFilesDir(), "export").list());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Unlike the first dialog, this one's positive button is taken, and Host.next then waits
        // for settings as the next activity.
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.next(SettingsActivity.class);
    }

    @Test
    public void exportWritesTheItemsAsCsvAndOffersIt() throws Exception {
        String worn = "Worn " + System.nanoTime();
        String plain = "Plain " + System.nanoTime();
        int wornId = addToRack(user, worn);
        addToRack(user, plain);
        APIInterface service = APIService.getTokenService(user.getSessionToken());
        // Only the worn item gets an owned count, a last-worn time and ratings; the plain item
        // keeps its defaults, so the two rows show the set and unset forms of each column.
        service.setOwnCount(wornId, 2).execute();
        // The server takes the last-worn time in whole seconds, so the millisecond clock is
        // converted and narrowed to int.
        service.setItemLastWorn(wornId, (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())).execute();
        service.setRating(wornId, 4f, 3f).execute();
        // Paid is set after seeding and before the dashboard starts, so the start records
        // APP_VERSION_UNLIMITED as checked below.
        Host.setPaid();

        DashBoardActivity dashboard = dashboard();
        assertEquals("APP_VERSION_UNLIMITED", prefs().getString("APP_VERSION", null));
        Forms.drawer(dashboard, DRAWER_EXPORT);
        Intent[] sent = new Intent[1];
        // A lambda can only assign through an effectively final holder, hence the one-slot array;
        // the intent is not there right after the tap, so waitUntil polls for it.
        Host.waitUntil("the send intent", () -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("text/csv", sent[0].getType());
        assertEquals(dashboard.getString(R.string.db_export), sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.tortenix.polishRack2.provider", uri.getAuthority());
        String[] written = new File(dashboard.getFilesDir(), "export").list();
        assertEquals(1, written.length);
        // The name has groups of two, two, four and four digits; only one file may be in the
        // directory, and the shared URI must point at it.
        assertTrue(written[0], written[0].matches("Nail_Polish_Rack_Export_\\d\\d_\\d\\d_\\d{4}_\\d{4}\\.csv"));
        assertEquals(written[0], uri.getLastPathSegment());

        List<String> lines;
        // Reading through the content resolver proves the provider serves the URI, not just that
        // the file exists on disk.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getContentResolver().openInputStream(uri)))) {
            lines = in.lines().collect(Collectors.toList());
        }
        assertEquals("\"Name\",\"Brand\",\"Collection\",\"Color\",\"Type\",\"Manufactured Year\",\"Barcode\",\"Status\","
                + "\"Status Updated Date\",\"Owned Count\",\"Date Purchased\",\"Worn Count\",\"Date Last Worn\","
                + "\"Coverage Rating\",\"Durability Rating\",\"Personal Note\",\"Public Comment\"", lines.get(0));
        // Header plus one row for each of the two seeded items, so the export holds nothing else
        // for this user.
        assertEquals(3, lines.size());
        Map<String, String> row = row(lines, worn);
        assertEquals(worn + " brand", row.get("Brand"));
        assertEquals("2020", row.get("Manufactured Year"));
        assertEquals("In Rack", row.get("Status"));
        assertEquals("2", row.get("Owned Count"));
        assertEquals("1", row.get("Worn Count"));
        assertEquals("Today", row.get("Date Last Worn"));
        assertEquals("4.0", row.get("Coverage Rating"));
        assertEquals("3.0", row.get("Durability Rating"));
        row = row(lines, plain);
        assertEquals(plain + " brand", row.get("Brand"));
        // An unset owned count is written as an empty cell, while an unset worn count is written
        // as 0 and the last-worn date as Never.
        assertEquals("", row.get("Owned Count"));
        assertEquals("0", row.get("Worn Count"));
        assertEquals("Never", row.get("Date Last Worn"));
    }

    /** The dashboard the start reaches for the signed-in user. */
    private DashBoardActivity dashboard() throws Exception {
        Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return Host.next(DashBoardActivity.class);
    }

    /**
     * The app's preferences file, where the start stores APP_VERSION.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The CSV row of the named item, by column name. */
    private static Map<String, String> row(List<String> lines, String name) {
        List<String> header = columns(lines.get(0));
        List<String> row = lines.stream().map(HomeMenuSlidingFragmentActivityTest::columns)
                .filter(r -> r.get(0).equals(name)).findFirst().get();
        Map<String, String> out = new HashMap<>();
        for (int i = 0; i < header.size(); i++) {
            out.put(header.get(i), row.get(i));
        }
        return out;
    }

    private static List<String> columns(String line) {
        // Drops the outer quotes and splits on the quote-comma-quote between cells; the -1 limit
        // keeps trailing empty cells, so "a","" gives [a, ""] rather than [a], and row() can still
        // index the last column.
        return Arrays.asList(line.substring(1, line.length() - 1).split("\",\"", -1));
    }

    /**
     * Adds a new item (in a new brand) through the app's API client as Add Item sends it, with the
     * hash the app computes, and puts it in the user's rack. Returns its id.
     */
    static int addToRack(User user, String name) throws Exception {
        Catalogue catalogue = new Catalogue(user);
        // 2020 is the value the export shows as Manufactured Year; the item gets its own new brand
        // named after it.
        int itemId = catalogue.item(name, catalogue.brand(name + " brand"), 0, 1, 1, 1, 2020, "0");
        catalogue.rack(itemId);
        return itemId;
    }
}
