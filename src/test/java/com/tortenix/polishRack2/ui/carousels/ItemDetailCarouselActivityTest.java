/*
 * Exercises the item detail screen against the server. Each test makes a fresh item with newItem
 * for the user signed in by setUp, changes its state through the API where needed, opens the
 * screen with open, acts through its views, and checks both the message shown and the item read
 * back with server. Actions that change the item go through reloadAfter, which waits until the
 * activity's item field is replaced, so the asserts read the reloaded screen. Dialogs are found
 * through the fragment manager by the tags "numberPicker" and "datePicker". The free-tier tests
 * fill the rack with shared filler items and run the splash, so its licence check writes
 * APP_VERSION before the screen opens.
 */
package com.tortenix.polishRack2.ui.carousels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Comment;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.HomeMenuSlidingFragmentActivity;
import com.tortenix.polishRack2.ui.SplashScreenActivity;
import com.tortenix.polishRack2.ui.adapters.item.ItemDetailAdapter;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailBaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The item detail screen (J20-J31, J48): opened as the by-name lists and the barcode hit open it,
 * with the item in "item_list_by_name", against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailCarouselActivityTest {
    /**
     * Static so the static newItem can build a Catalogue for this test's user; setUp replaces it
     * before each test. api() follows whatever key is in the preferences, so a later Host.signIn
     * changes the API caller but not this field.
     */
    private static User user;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        user = Host.signIn();
    }

    // J20
    @Test
    public void showsHeaderTabsImageAndTogglesTheItemFavourite() throws Exception {
        // The ampersand checks that the name comes back on screen exactly as it was stored.
        String name = "Rose & Gold " + System.nanoTime();
        Item item = newItem(name, true);
        // Racking it makes this user an owner, hence "1 owners".
        api().addItemtoRack(item.getItemId()).execute();
        // Uploading a picture lets the wait tell a loaded bitmap apart from the no_image
        // placeholder.
        uploadImage(item);
        ItemDetailCarouselActivity activity = open(item);

        assertEquals(name, text(activity, R.id.item_name));
        assertEquals("1 owners", text(activity, R.id.owners));
        assertEquals("0 wants", text(activity, R.id.wants));
        assertEquals(Arrays.asList("Details", "Personal", "Ratings", "Comments", "Log"), Host.texts(activity.indicator));
        ImageView image = activity.findViewById(R.id.item_image);
        // The picture loads asynchronously, so this waits for a BitmapDrawable that was not made
        // from the no_image resource.
        Host.waitUntil("the item's image", () -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.no_image);
        assertEquals(android.R.drawable.star_big_off, star(activity.findViewById(R.id.item_favorite)));

        // The star goes from star_big_off to star_big_on, and the server reports the item as a
        // favourite (1).
        clickAndReload(activity, R.id.item_favorite);
        assertTrue(shown(activity, R.string.success_item_favorite_add));
        assertEquals(android.R.drawable.star_big_on, star(activity.findViewById(R.id.item_favorite)));
        assertEquals(1, (int) server(item).getIsFavorite());
    }

    // J21
    @Test
    public void putsTheItemInAndOutOfTheLists() throws Exception {
        Item item = newItem("Teal Tide " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        // Racking a wished item takes it off the wishlist, so after the rack and swaplist toggles
        // the server holds rack and swaplist but not wishlist.
        clickAndReload(activity, R.id.toggle_wishlist);
        assertTrue(shown(activity, R.string.success_wishlist_add));
        assertTrue(server(item).getWishlistState());
        clickAndReload(activity, R.id.toggle_rack);
        assertTrue(shown(activity, R.string.success_rack_add));
        clickAndReload(activity, R.id.toggle_swaplist);
        assertTrue(shown(activity, R.string.success_swaplist_add));
        Item held = server(item);
        assertTrue(held.getRackState() && held.getSwaplistState());
        assertFalse(held.getWishlistState());

        // Taking the item out of the rack also clears the swaplist, so all three lists end up off.
        clickAndReload(activity, R.id.toggle_rack);
        assertTrue(shown(activity, R.string.success_rack_del));
        held = server(item);
        assertFalse(held.getRackState() || held.getSwaplistState() || held.getWishlistState());
    }

    // J21: refreshLayout's enable rules
    @Test
    public void listTogglesFollowTheRack() throws Exception {
        // assertToggle takes checked, then enabled. A wished item that is not racked has the
        // swaplist toggle disabled, and a racked and swapped item has the wishlist toggle
        // disabled.
        Item wished = newItem("Wished " + System.nanoTime(), true);
        api().addItemtoWishlist(wished.getItemId()).execute();
        ItemDetailCarouselActivity activity = open(wished);
        assertToggle(activity, R.id.toggle_rack, false, true);
        assertToggle(activity, R.id.toggle_wishlist, true, true);
        assertToggle(activity, R.id.toggle_swaplist, false, false);

        Item swapped = newItem("Swapped " + System.nanoTime(), true);
        api().addItemtoRack(swapped.getItemId()).execute();
        api().addItemtoSwaplist(swapped.getItemId()).execute();
        activity = open(swapped);
        assertToggle(activity, R.id.toggle_rack, true, true);
        assertToggle(activity, R.id.toggle_wishlist, false, false);
        assertToggle(activity, R.id.toggle_swaplist, true, true);
    }

    // J22
    @Test
    public void favouritesTheBrandAndTheCollection() throws Exception {
        Item item = newItem("Coral Reef " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        // Each star is clicked through clickAndReload, so the stars are read only after the screen
        // has reloaded the item.
        clickAndReload(activity, R.id.brand_favorite);
        assertTrue(shown(activity, R.string.success_brand_favorite_add));
        clickAndReload(activity, R.id.collection_favorite);
        assertTrue(shown(activity, R.string.success_collection_favorite_add));
        assertEquals(android.R.drawable.star_big_on, star(activity.findViewById(R.id.brand_favorite)));
        assertEquals(android.R.drawable.star_big_on, star(activity.findViewById(R.id.collection_favorite)));
        Item held = server(item);
        assertEquals(1, (int) held.getIsBrandFavorite());
        assertEquals(1, (int) held.getIsCollectionFavorite());

        // An item in no collection has no collection star.
        activity = open(newItem("Loose " + System.nanoTime(), false));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.collection_favorite).getVisibility());
    }

    // J23
    @Test
    public void reportsADuplicate() throws Exception {
        Item item = newItem("Twin " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        // The message text comes from the server answer, not from a string resource.
        clickAndReload(activity, R.id.b_report_duplicate);
        assertTrue(shown(activity, "Thanks, the duplicate was reported"));
        // After the report, the button is disabled and relabelled with duplicate_reported.
        ToggleButton report = activity.findViewById(R.id.b_report_duplicate);
        assertFalse(report.isEnabled());
        assertEquals(activity.getString(R.string.duplicate_reported), report.getText().toString());
        assertEquals(1, (int) server(item).getIsDuplicate());
    }

    // J24
    @Test
    public void setsTheOwnCount() throws Exception {
        Item item = newItem("Counted " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        NumberPicker picker = picker(activity, R.id.own_count_button);
        // A new item made by newItem opens the picker at 1.
        assertEquals(1, picker.getValue());
        picker.setValue(3);
        // The value is confirmed with the dialog's positive button, found through its fragment
        // tag.
        reloadAfter(activity, () -> ((AlertDialog) shownDialog(activity, "numberPicker")).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(shown(activity, R.string.success_own_count));
        assertEquals("3", text(activity, R.id.own_count));
        assertEquals(3, (int) server(item).getMyOwnCount());
        // Reopening the picker after the reload shows the saved 3.
        assertEquals(3, picker(activity, R.id.own_count_button).getValue());
    }

    // J25
    @Test
    public void setsThePurchaseDate() throws Exception {
        Item item = newItem("Bought " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        // Calendar months start at zero, so NOVEMBER picks the eleventh month.
        pickDate(activity, R.id.purchase_date_button, 2023, Calendar.NOVEMBER, 14);
        assertTrue(shown(activity, R.string.success_purchase_date));
        assertEquals("Tue, Nov 14, 2023", text(activity, R.id.purchase_date));
        // The server stores seconds, and day turns them into a yyyy-MM-dd date in the default time
        // zone.
        assertEquals("2023-11-14", day(server(item).getPurchaseDate()));
    }

    // J26
    @Test
    public void logsAWear() throws Exception {
        Item item = newItem("Worn " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);
        // The two spaces before the worn count are part of the shown text.
        assertEquals("Never  (Worn 0 Times)", text(activity, R.id.last_worn_date));

        pickDate(activity, R.id.last_worn_date_button, 2023, Calendar.NOVEMBER, 14);
        assertTrue(shown(activity, R.string.success_add_last_worn));
        assertEquals("Tue, Nov 14, 2023  (Worn 1 Times)", text(activity, R.id.last_worn_date));
        // A past day leaves the button enabled, so another wear can still be logged.
        assertTrue(activity.findViewById(R.id.last_worn_date_button).isEnabled());

        // The server refuses a second wear on the same day and says why.
        pickDate(activity, R.id.last_worn_date_button, 2023, Calendar.NOVEMBER, 14);
        assertTrue(shown(activity, "Already worn on that day"));
        assertEquals("Tue, Nov 14, 2023  (Worn 1 Times)", text(activity, R.id.last_worn_date));

        // Worn today: the button stays off until another day.
        Calendar today = Calendar.getInstance();
        // Picking today's date changes the label to "Today" and disables the button; with the
        // refused duplicate not counted, the server's total is 2.
        pickDate(activity, R.id.last_worn_date_button, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals("Today  (Worn 2 Times)", text(activity, R.id.last_worn_date));
        assertFalse(activity.findViewById(R.id.last_worn_date_button).isEnabled());
        assertEquals(2, (int) server(item).getWornCount());
    }

    // J27
    @Test
    public void savesAPersonalNote() throws Exception {
        Item item = newItem("Noted " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);
        // The note mixes characters such as &, %, /, +, ? and #, and must be stored and shown
        // exactly as typed.
        String note = "Two coats & 50% off/ok+?#";

        ((EditText) activity.findViewById(R.id.item_note)).setText(note);
        clickAndReload(activity, R.id.add_note);
        assertTrue(shown(activity, R.string.success_add_note));
        assertEquals(note, server(item).getItemNote());
        assertEquals(note, text(activity, R.id.item_note));
    }

    // J28
    @Test
    public void ratesTheItem() throws Exception {
        Item item = newItem("Rated " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);

        ((RatingBar) activity.findViewById(R.id.rating_1)).setRating(3f);
        ((RatingBar) activity.findViewById(R.id.rating_2)).setRating(4.0f);
        // The rate button is not driven through reloadAfter; this test waits for the success
        // message instead.
        activity.findViewById(R.id.rate_button).performClick();
        Host.waitUntil("the rating's answer", () -> shown(activity, R.string.success_rating));
        // With one vote each, the shown value is this user's own rating to two decimals.
        assertEquals("3.00 ( 1 votes )", text(activity, R.id.rating_1_text));
        assertEquals("4.00 ( 1 votes )", text(activity, R.id.rating_2_text));
        Item held = server(item);
        assertEquals(3.0, held.getMyRatingValue1(), 0.001);
        assertEquals(4.0, held.getMyRatingValue2(), 0.001);
    }

    // J28: ItemDetailRatingFragment shows the user's own rating, or the average where it is 0.0
    @Test
    public void ratingsShowTheUsersOwnValueElseTheAverage() throws Exception {
        // The first user rates 5 and 4, and a second user signed in through Host.signIn rates 3
        // and 0. Rating 1 shows the viewer's own 3 rather than the average of 4; rating 2 is 0.0
        // for the viewer, so the average (4 + 0) / 2 = 2 is shown. Each text follows its bar's
        // value and counts both votes.
        Item item = newItem("Averaged " + System.nanoTime(), true);
        api().setRating(item.getItemId(), 5.0f, 4.0f).execute();
        Host.signIn();
        api().setRating(item.getItemId(), 3.0f, 0.0f).execute();
        ItemDetailCarouselActivity activity = open(item);

        assertEquals(3.0f, ((RatingBar) activity.findViewById(R.id.rating_1)).getRating(), 0.001f);
        assertEquals("3.00 ( 2 votes )", text(activity, R.id.rating_1_text));
        assertEquals(2.0f, ((RatingBar) activity.findViewById(R.id.rating_2)).getRating(), 0.001f);
        assertEquals("2.00 ( 2 votes )", text(activity, R.id.rating_2_text));
    }

    // J29
    @Test
    public void postsAComment() throws Exception {
        Item item = newItem("Commented " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);
        // With no comments yet, the tab's only text is no_item_comments.
        View comments = commentsPage(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.no_item_comments)), Host.texts(comments));

        ((EditText) activity.findViewById(R.id.item_comment)).setText("Two coats & great shine");
        activity.findViewById(R.id.comment_button).performClick();
        Host.waitUntil("the comment in the Comments tab", () -> Host.texts(comments).contains("Two coats & great shine"));
        assertTrue(shown(activity, R.string.success_comment));
        List<Comment> held = api().getComments(item.getItemId()).execute().body();
        assertEquals("Two coats & great shine", held.get(0).getComment());
    }

    // J30
    @Test
    public void readsCommentsWithTheFilterOverTenOfThem() throws Exception {
        Item item = newItem("Popular " + System.nanoTime(), true);
        // Each of the eleven comments comes from a newly signed-in user; only the seventh says
        // "Glossy".
        for (int i = 1; i <= 11; i++) {
            Host.signIn();
            comment(item, (i == 7 ? "Glossy" : "Plain") + " comment " + i);
        }
        // A further sign-in views the item as a twelfth user, one who wrote none of the comments.
        Host.signIn();
        ItemDetailCarouselActivity activity = open(item);
        View comments = commentsPage(activity);
        ListView list = comments.findViewById(R.id.list);
        Host.waitUntil("the comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.filter_layout).getVisibility());

        ((EditText) comments.findViewById(R.id.filter_field)).setText("glossy");
        Host.waitUntil("the filtered comments", () -> list.getAdapter().getCount() == 1);
        assertEquals("Glossy comment 7", ((Comment) list.getAdapter().getItem(0)).getComment());
    }

    // J31
    @Test
    public void showsTheWornHistory() throws Exception {
        Item item = newItem("Logged " + System.nanoTime(), true);
        Calendar worn = Calendar.getInstance();
        // Fixed at 9:30:00 local time so the log shows "(9:30 AM)"; the seconds are cast to int
        // for the API.
        worn.set(2023, Calendar.NOVEMBER, 14, 9, 30, 0);
        api().setItemLastWorn(item.getItemId(), (int) (worn.getTimeInMillis() / 1000L)).execute();
        ItemDetailCarouselActivity activity = open(item);

        // Page 4 is the Log tab, the fifth in the header.
        activity.pager.setCurrentItem(4);
        Host.waitUntil("the history", () -> Host.texts(activity.pager).contains("Worn"));
        assertTrue(Host.texts(activity.pager).contains("Tue, Nov 14, 2023 (9:30 AM)"));
    }

    // J48: over the free tier's limit
    @Test
    public void freeUserOverTheLimitGetsTheUpgradeDialogAndLockedToggles() throws Exception {
        // One item past LITE_LIMIT puts this free user over the limit before the splash writes
        // APP_VERSION.
        fillRack(Constants.Modes.LITE_LIMIT + 1);
        throughSplash();
        ItemDetailCarouselActivity activity = open(newItem("One too many " + System.nanoTime(), true));

        assertTrue(upgradeOffered(activity));
        for (int id : new int[] {R.id.toggle_rack, R.id.toggle_wishlist, R.id.toggle_swaplist}) {
            ToggleButton toggle = activity.findViewById(id);
            assertFalse(toggle.isEnabled());
            assertEquals(activity.getString(R.string.lite_limit_reached), toggle.getText().toString());
        }
    }

    // J48: the limit is "above LITE_LIMIT", and a toggle already on stays usable
    @Test
    public void freeTierLocksOnlyAboveTheLimitAndNotWhatIsOn() throws Exception {
        // Exactly LITE_LIMIT items are not above the limit, so no upgrade dialog is offered and
        // the toggles stay usable.
        fillRack(Constants.Modes.LITE_LIMIT);
        throughSplash();
        Item item = newItem("Fiftieth " + System.nanoTime(), true);
        ItemDetailCarouselActivity activity = open(item);
        assertFalse(upgradeOffered(activity));
        assertTrue(activity.findViewById(R.id.toggle_rack).isEnabled());
        assertTrue(activity.findViewById(R.id.toggle_wishlist).isEnabled());

        // The 51st item: the rack toggle stays on and usable, as does the swaplist.
        clickAndReload(activity, R.id.toggle_rack);
        assertToggle(activity, R.id.toggle_rack, true, true);
        assertToggle(activity, R.id.toggle_swaplist, false, true);
        assertEquals(activity.getString(R.string.lite_limit_reached),
                ((ToggleButton) activity.findViewById(R.id.toggle_wishlist)).getText().toString());
    }

    // J48: a paid user over the limit
    @Test
    public void paidUserOverTheLimitKeepsEveryToggle() throws Exception {
        fillRack(Constants.Modes.LITE_LIMIT + 1);
        // The paid state is set before the splash, so its check writes APP_VERSION_UNLIMITED.
        Host.setPaid();
        throughSplash();
        assertEquals("APP_VERSION_UNLIMITED", prefs().getString("APP_VERSION", null));
        ItemDetailCarouselActivity activity = open(newItem("Unlimited " + System.nanoTime(), true));

        assertFalse(upgradeOffered(activity));
        assertToggle(activity, R.id.toggle_rack, false, true);
        assertToggle(activity, R.id.toggle_wishlist, false, true);
        assertToggle(activity, R.id.toggle_swaplist, false, false);
    }

    // --- helpers

    private static void assertToggle(Activity activity, int id, boolean checked, boolean enabled) {
        // Each message carries the view's resource entry name, so a failure shows which toggle was
        // wrong.
        ToggleButton toggle = activity.findViewById(id);
        assertEquals(activity.getResources().getResourceEntryName(id) + " checked", checked, toggle.isChecked());
        assertEquals(activity.getResources().getResourceEntryName(id) + " enabled", enabled, toggle.isEnabled());
    }

    private static ItemDetailCarouselActivity open(Item item) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailCarouselActivity.class)
                .putExtra("item_list_by_name", item);
        ItemDetailCarouselActivity activity = (ItemDetailCarouselActivity) Host.start(intent);
        // Waits for both the item and the toggle_rack view, since the details page shows its views
        // only after the item has loaded.
        Host.waitUntil("the item's details", () -> activity.item != null && activity.findViewById(R.id.toggle_rack) != null);
        return activity;
    }

    /** Clicks a view of the screen and waits until the item has been reloaded from the server. */
    private static void clickAndReload(ItemDetailCarouselActivity activity, int id) throws Exception {
        reloadAfter(activity, () -> activity.findViewById(id).performClick());
    }

    private static void reloadAfter(ItemDetailCarouselActivity activity, Runnable action) throws Exception {
        // The screen replaces its item object on each reload, so a change of reference, not of
        // content, marks the reload.
        Item before = activity.item;
        action.run();
        Host.waitUntil("the item's reload", () -> activity.item != before);
    }

    private static DialogFragment shownFragment(Activity activity, String tag) {
        // Settling first lets a dialog fragment that was just requested be committed;
        // findFragmentByTag returns null if none has that tag.
        Host.settle();
        return (DialogFragment) ((ItemDetailCarouselActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Dialog shownDialog(Activity activity, String tag) {
        return shownFragment(activity, tag).getDialog();
    }

    /** Opens the own-count dialog with its button and returns its picker. */
    private static NumberPicker picker(ItemDetailCarouselActivity activity, int button) {
        activity.findViewById(button).performClick();
        // The NumberPicker is searched for in the dialog window's view tree rather than looked up
        // by id.
        return find(shownDialog(activity, "numberPicker").getWindow().getDecorView(), NumberPicker.class);
    }

    /** Opens a date dialog with its button, picks the day and waits for the reload. */
    private static void pickDate(ItemDetailCarouselActivity activity, int button, int year, int month, int day) throws Exception {
        activity.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) shownDialog(activity, "datePicker");
        // updateDate takes a zero-based month, as Calendar does.
        dialog.getDatePicker().updateDate(year, month, day);
        reloadAfter(activity, () -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first; the first match in pre-order is returned, or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Comments tab's page, after its first load. */
    private static View commentsPage(ItemDetailCarouselActivity activity) throws Exception {
        // Page 3 is the Comments tab; the wait ends once any text appears, either the empty text
        // or comments.
        activity.pager.setCurrentItem(3);
        View page = ((ItemDetailAdapter) activity.pager.getAdapter()).getCommentFragment().getView();
        Host.waitUntil("the comments", () -> !Host.texts(page).isEmpty());
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return shown(activity, activity.getString(id));
    }

    /** Whether a message bar with this text is shown over the screen. */
    private static boolean shown(Activity activity, String text) {
        // Searches every text under the content view, so a message bar shown over it is found.
        return Host.texts(activity.findViewById(android.R.id.content)).contains(text);
    }

    /** Whether the upgrade dialog for the free tier's limit is shown over the screen. */
    private static boolean upgradeOffered(Activity activity) {
        // getShownDialogs includes every dialog shown during the test, so only one still showing,
        // owned by this activity and holding the limit text counts; a dialog from the splash does
        // not.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Host.owner(dialog) == activity && Host.texts(dialog.getWindow().getDecorView())
                    .contains(activity.getString(R.string.lite_limit_reached_desc))) {
                return true;
            }
        }
        return false;
    }

    private static int star(ImageView view) {
        // Compares by the resource a drawable was created from, as the star assertions expect.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String day(int seconds) {
        // The L makes the multiplication long; seconds such as 1,700,000,000 times 1000 would
        // overflow an int.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000L));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The signed-in user's API client. */
    private static APIInterface api() {
        // The key is read again on each call, so the client follows the user who signed in most
        // recently.
        return APIService.getTokenService(prefs().getString(Constants.Auth.API_KEY, null));
    }

    private static Item server(Item item) throws Exception {
        // Fetches the item by id as the current user sees it, so per-user fields such as
        // favourites and ratings reflect that user.
        return api().getItemListById(item.getItemId()).execute().body();
    }

    /** A new item of a new brand, in a new collection or in none, added as the add-item screen adds it. */
    private static Item newItem(String name, boolean inCollection) throws Exception {
        // Each item gets a new brand, so brand and collection favourites from one test never touch
        // another test's items.
        Catalogue catalogue = new Catalogue(user);
        int brand = catalogue.brand("Brand " + System.nanoTime());
        int collection = inCollection ? catalogue.collection(brand, "Summer " + System.nanoTime()) : 0;
        return catalogue.stored(catalogue.item(name, brand, collection, 3, 2, 1, 2020, "0"));
    }

    private static void comment(Item item, String text) throws Exception {
        // The hash comes from the app's generateShortHash over the user id, the item id, the text
        // and the action name, and is sent along with the comment.
        String hash = new HomeMenuSlidingFragmentActivity().generateShortHash(prefs().getInt("USER_ID", 0),
                item.getItemId().toString(), text, "set_item_comment");
        api().setComments(item.getItemId(), hash, text).execute();
    }

    private static void uploadImage(Item item) throws Exception {
        // A blank 8 by 8 PNG, posted as the multipart part "file".
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "swatch.png",
                RequestBody.create(MediaType.parse("image/png"), bytes.toByteArray()));
        api().uploadImage(item.getItemId(), "0", part).execute();
    }

    /** Catalogue items for filling racks; the server keeps them for the whole run. */
    private static final List<Integer> fillers = new ArrayList<>();

    /** Puts that many items in the signed-in user's rack. */
    private static void fillRack(int count) throws Exception {
        // The list only grows, so later tests reuse the items already made and create only the
        // shortfall; each call racks the first count of them for whoever is signed in.
        while (fillers.size() < count) {
            fillers.add(newItem("Filler " + System.nanoTime(), false).getItemId());
        }
        for (int i = 0; i < count; i++) {
            api().addItemtoRack(fillers.get(i)).execute();
        }
    }

    /** Runs the splash, which writes APP_VERSION from the billing answer. */
    private static void throughSplash() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        // Polls until the splash has written APP_VERSION to the preferences.
        Host.waitUntil("the splash's licence check", () -> prefs().getString("APP_VERSION", null) != null);
    }

    // J24: the count dialog still sets the count after the screen turns
    @Test
    public void ownCountDialogSetsTheCountAfterARotation() throws Exception {
        Item item = newItem("Turned " + System.nanoTime(), true);
        // A controller is used so the activity can be recreated the way a rotation recreates it.
        ActivityController<ItemDetailCarouselActivity> controller = Robolectric.buildActivity(ItemDetailCarouselActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemDetailCarouselActivity.class).putExtra("item_list_by_name", item)).setup();
        ItemDetailCarouselActivity first = controller.get();
        Host.waitUntil("the item's details", () -> first.item != null && first.findViewById(R.id.own_count_button) != null);
        picker(first, R.id.own_count_button);
        // The picker dialog is opened before recreate; after it, the dialog is looked up again by
        // its tag, and confirming it on the new activity must still save the count.
        ItemDetailCarouselActivity activity = controller.recreate().get();
        Host.waitUntil("the item's details", () -> activity.item != null);
        find(shownDialog(activity, "numberPicker").getWindow().getDecorView(), NumberPicker.class).setValue(3);
        reloadAfter(activity, () -> ((AlertDialog) shownDialog(activity, "numberPicker")).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(3, (int) server(item).getMyOwnCount());
    }

    // J20: with no item the details page says so and goes back to the dashboard
    @Test
    public void detailsWithNoItemGoBackToTheDashboard() throws Exception {
        ItemDetailCarouselActivity activity = open(newItem("Gone " + System.nanoTime(), true));
        // Page 0 is the Details fragment; setting no item and refreshing it makes the screen
        // finish and start the dashboard.
        ItemDetailBaseFragment details = (ItemDetailBaseFragment) activity.pager.getAdapter().instantiateItem(activity.pager, 0);
        details.setItem(null);
        details.refreshLayout();
        Host.waitUntil("the way back", activity::isFinishing);
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
