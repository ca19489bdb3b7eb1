/*
 * Drives the list carousels end to end under Robolectric against a catalogue seeded for each test.
 * setUp signs in and creates a brand and a collection whose names carry a per-instance tag, and
 * item adds coral shimmer items to them. Each test opens a carousel by intent or from the
 * dashboard, picks a tab with page, waits for its rows with rows, and reads or taps them with
 * shown, titles and click. Every expected name passes through name, so the test's rows are told
 * apart from anything else on the server. pull drags the refresh layout and then calls its refresh
 * listener itself, and choose switches between list, grid and card layouts.
 */
package com.tortenix.polishRack2.ui.carousels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByNameFragment;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing (J08-J19): the rack, wishlist and swaplist carousels, the product database, the
 * filtered list a grouping row opens, the list/grid/card switch, the filter row and the
 * remembered position. Native graphics measure text as a device does, so rows have a device's
 * height and a list of twelve scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarouselsTest {
    /**
     * Colour and type ids passed to Catalogue.item for every item; the by-colour and by-type tabs
     * must send them back as FILTER_VALUE, under the row texts "Coral" and "Shimmer".
     */
    private static final int CORAL = 3;
    private static final int SHIMMER = 2;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so each test gets its own nanosecond
     * suffix and its brand, collection and item names differ from those of any other test or run.
     */
    private final String tag = "T" + System.nanoTime();
    private Catalogue catalogue;
    private int brand;
    private int collection;

    @Before
    public void setUp() throws Exception {
        // Host.boot runs before signIn, and the Catalogue is built for the user that signIn
        // returns, so the racking, wishing and wearing done through it land in that user's lists.
        Host.boot();
        User user = Host.signIn();
        catalogue = new Catalogue(user);
        brand = catalogue.brand("Brand " + tag);
        collection = catalogue.collection(brand, "Coll " + tag);
    }

    @Test
    public void personalListsByNameBrandCollectionTypeAndColourOpenTheItemOrItsFilteredList() throws Exception {
        int racked = item("Racked");
        int wished = item("Wished");
        int swapped = item("Swapped");
        // Swapped is racked before it is swapped, so it belongs to both the rack and the swaplist,
        // while Racked is only racked and Wished only wished.
        catalogue.rack(racked).wish(wished).rack(swapped).swap(swapped);
        // Each row holds the dashboard button, the MODE the drilled-down intent must carry, the
        // string that follows the count on grouping rows, and the by-name titles expected in
        // order.
        Object[][] lists = {
                {R.id.dashboard_button_rack, 0, R.string.in_rack, Arrays.asList(name("Racked"), name("Swapped"))},
                {R.id.dashboard_button_wishlist, 1, R.string.in_wishlist, Arrays.asList(name("Wished"))},
                {R.id.dashboard_button_swaplist, 2, R.string.in_swaplist, Arrays.asList(name("Swapped"))},
        };
        Activity dashboard = Host.start(new Intent(app, DashBoardActivity.class));
        for (Object[] list : lists) {
            int mode = (Integer) list[1];
            @SuppressWarnings("unchecked") List<String> names = (List<String>) list[3];
            // All of a list's items share one brand, collection, type and colour, so each grouping
            // row counts the whole list; for the rack this is "2 " followed by the in_rack text.
            String count = names.size() + " " + app.getString((Integer) list[2]);
            dashboard.findViewById((Integer) list[0]).performClick();
            ListCarouselActivity carousel = Host.next(ListCarouselActivity.class);

            // rows with a count waits until the adapter holds exactly that many entries, and
            // titles then reads the first text of each row.
            AbsListView byName = rows(page(carousel, R.string.page_list_by_name), names.size());
            assertEquals(names, titles(byName));
            click(byName, 0);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each check
            // reads the activity started by its own tap and not one left over from an earlier tap.
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(ItemDetailCarouselActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(names.get(0), ((Item) detail.getSerializableExtra("item_list_by_name")).getItemName());

            // Each grouping holds the tab title, the row's expected first text, the FILTER_BY code
            // the tapped row must send, and the id it must send as FILTER_VALUE.
            Object[][] groupings = {
                    {R.string.page_list_by_brand, "Brand " + tag, 1, brand},
                    {R.string.page_list_by_collection, "Coll " + tag, 8, collection},
                    {R.string.page_list_by_type, "Shimmer", 3, SHIMMER},
                    {R.string.page_list_by_color, "Coral", 2, CORAL},
            };
            for (Object[] grouping : groupings) {
                AbsListView groups = rows(page(carousel, (Integer) grouping[0]), 1);
                // The single row is expected to show exactly two texts: the group's name, then the
                // count built above.
                assertEquals(Arrays.asList(grouping[1], count), shown(groups).get(0));
                click(groups, 0);
                Intent filtered = shadowOf(app).getNextStartedActivity();
                assertEquals(mode, filtered.getSerializableExtra("MODE"));
                assertEquals(grouping[2], filtered.getIntExtra("FILTER_BY", 0));
                assertEquals(grouping[3], filtered.getIntExtra("FILTER_VALUE", 0));
                // The filtered carousel is started from the captured intent; its title must be the
                // group's name, and its by-name tab must list the same items as the unfiltered
                // list.
                Activity drilled = Host.start(filtered);
                assertEquals(grouping[1], drilled.getTitle().toString());
                assertEquals(names, titles(rows(page(drilled, R.string.page_list_by_name), names.size())));
            }
        }
    }

    @Test
    public void emptyListsShowTheirEmptyText() throws Exception {
        // Nothing is racked in this test, so every tab of the rack (MODE 0) loads with no entries.
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        int[][] pages = {
                {R.string.page_list_by_name, R.string.no_item_items},
                {R.string.page_list_by_brand, R.string.no_item_brands},
                {R.string.page_list_by_collection, R.string.no_item_collections},
                {R.string.page_list_by_type, R.string.no_item_types},
                {R.string.page_list_by_color, R.string.no_item_colors},
                {R.string.page_list_by_worn_count, R.string.no_item_items},
                {R.string.page_list_by_worn_date, R.string.no_item_items},
        };
        for (int[] page : pages) {
            Fragment fragment = page(rack, page[0]);
            // With a count of 0, rows waits for an attached adapter that is empty, so the empty
            // text is checked only after the page has loaded.
            rows(fragment, 0);
            TextView empty = fragment.getView().findViewById(android.R.id.empty);
            // The empty view's visibility is polled rather than read once.
            Host.waitUntil("the empty text", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals(app.getString(page[1]), empty.getText().toString());
        }
    }

    @Test
    public void productDatabaseByBrandCollectionTypeAndColourOpensTheFilteredLists() throws Exception {
        // The product database holds every user's items, so this test only checks that these two
        // items are among the filtered rows, never that the rows are exactly these two.
        List<String> names = Arrays.asList(name("First"), name("Second"));
        item("First");
        item("Second");
        Activity dashboard = Host.start(new Intent(app, DashBoardActivity.class));
        dashboard.findViewById(R.id.dashboard_button_product_list).performClick();
        ProductDBListCarouselActivity database = Host.next(ProductDBListCarouselActivity.class);
        // The catalogue is everyone's: the type and colour rows count other users' items too.
        String two = "2 " + app.getString(R.string.in_database);
        // Brand and collection are this test's own, so their rows must read exactly "2 " plus the
        // in_database text; type and colour carry null because other users' items raise their
        // counts, and those rows only need to end in that text. The collection tab here is found
        // under results_by_collection.
        Object[][] groupings = {
                {R.string.page_list_by_brand, "Brand " + tag, 1, brand, two},
                {R.string.results_by_collection, "Coll " + tag, 8, collection, two},
                {R.string.page_list_by_type, "Shimmer", 3, SHIMMER, null},
                {R.string.page_list_by_color, "Coral", 2, CORAL, null},
        };
        for (Object[] grouping : groupings) {
            // rows without a count waits for at least one entry, since the number of entries in
            // the shared database is not known in advance.
            AbsListView groups = rows(page(database, (Integer) grouping[0]));
            int row = row(groups, (String) grouping[1]);
            String count = shown(groups).get(row).get(1);
            // The count text is also the assert's message, so a failure shows what the row said.
            assertTrue(count, grouping[4] == null ? count.endsWith(" " + app.getString(R.string.in_database)) : count.equals(grouping[4]));
            click(groups, row);
            Intent filtered = shadowOf(app).getNextStartedActivity();
            // The product database sends MODE 3 where the personal carousels send 0, 1 or 2.
            assertEquals(3, filtered.getSerializableExtra("MODE"));
            assertEquals(grouping[2], filtered.getIntExtra("FILTER_BY", 0));
            assertEquals(grouping[3], filtered.getIntExtra("FILTER_VALUE", 0));
            // The leading number of the count, for example 2 from "2 " plus the in_database text,
            // is how many entries the filtered by-name tab must reach.
            AbsListView items = rows(page(Host.start(filtered), R.string.page_list_by_name), Integer.parseInt(count.split(" ")[0]));
            assertTrue(titles(items).containsAll(names));
        }
    }

    @Test
    public void rackByWornCountAndByWornDateRestoreTheTappedRow() throws Exception {
        // Items 07-12 were worn once, a day apart, the latest most recently; 01-06 never.
        long day = 24 * 3600;
        // Wear times are in seconds since the epoch, as catalogue.worn takes them.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 12; i++) {
            int id = item(String.format("Worn %02d", i));
            catalogue.rack(id);
            if (i > 6) {
                // Item i is worn (13 - i) days before now, so item 12 was worn one day ago and
                // item 07 six days ago.
                catalogue.worn(id, now - (13 - i) * day);
            }
        }
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        AbsListView byCount = rows(page(rack, R.string.page_list_by_worn_count), 12);
        // Text 0 of a row is the name and text 3 the worn line. By count, the six worn items come
        // first with item 07 leading, and the unworn items start at index 6 with item 01.
        assertEquals(Arrays.asList(name("Worn 07"), "WORN 1 TIMES"), Arrays.asList(shown(byCount).get(0).get(0), shown(byCount).get(0).get(3)));
        assertEquals(Arrays.asList(name("Worn 01"), "WORN 0 TIMES"), Arrays.asList(shown(byCount).get(6).get(0), shown(byCount).get(6).get(3)));
        AbsListView byDate = rows(page(rack, R.string.page_list_by_worn_date), 12);
        // The newest wear is now minus one day, shown as MM/dd/yy in the US locale; for example
        // 11/14/23.
        String latest = new java.text.SimpleDateFormat("MM/dd/yy", java.util.Locale.US).format(new java.util.Date((now - day) * 1000));
        assertEquals(Arrays.asList(name("Worn 12"), "WORN " + latest), Arrays.asList(shown(byDate).get(0).get(0), shown(byDate).get(0).get(3)));
        // By date the newest comes first, so item 07, worn six days ago, is the sixth row, index
        // 5.
        assertEquals(name("Worn 07"), titles(byDate).get(5));

        // The rack's three by-name tabs keep the tapped row under one key, and on return whichever
        // loads first takes it; a pull to refresh of the tab alone restores it.
        for (int title : new int[] {R.string.page_list_by_worn_count, R.string.page_list_by_worn_date}) {
            Fragment page = page(rack, title);
            // Twelve rows under native graphics are taller than the screen, so the list can really
            // scroll to put row 6 at the top.
            AbsListView list = rows(page, 12);
            String tapped = titles(list).get(6);
            click(list, 6);
            // The consumed intent must carry the same item that the tapped row shows.
            assertEquals(tapped, ((Item) shadowOf(app).getNextStartedActivity().getSerializableExtra("item_list_by_name")).getItemName());
            pull(page);
            Host.waitUntil("row 6 on top", () -> list.getFirstVisiblePosition() == 6);
        }
    }

    @Test
    public void listGridAndCardViewsFromTheSpinnerAreRememberedAcrossCarousels() throws Exception {
        // A single racked item gives each tab exactly one entry, in whichever layout it is shown.
        int racked = item("Racked");
        catalogue.rack(racked);
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        // The brand tab is shown first so the spinner change applies while it is the current page.
        page(rack, R.string.page_list_by_brand);
        choose(rack, 1);
        // The tab is fetched again after choose because the pager now holds a grid fragment in its
        // place.
        Fragment grid = page(rack, R.string.page_list_by_brand);
        assertTrue(grid instanceof FilterableGridByBrandFragment);
        assertTrue(shown(rows(grid, 1)).get(0).contains("Brand " + tag));
        // The choice is stored in the app's preferences as DISPLAY_VIEW, 1 for grid; -1 is
        // returned only if nothing was stored.
        assertEquals(1, app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE).getInt("DISPLAY_VIEW", -1));

        // FILTER_BY 1 with the brand id is the same filter that the brand row sends, so this
        // carousel lists the racked item.
        Intent byBrand = new Intent(app, FilterCarouselActivity.class).putExtra("MODE", 0).putExtra("FILTER_BY", 1).putExtra("FILTER_VALUE", brand);
        Fragment filtered = page(Host.start(byBrand), R.string.page_list_by_name);
        assertTrue(filtered instanceof FilterableGridByNameFragment);
        assertTrue(shown(rows(filtered, 1)).get(0).contains(name("Racked")));
        // The filter carousel and the product database, both opened after the choice, show grids
        // as well, so the choice outlives the carousel it was made in.
        Activity database = Host.start(new Intent(app, ProductDBListCarouselActivity.class));
        assertTrue(page(database, R.string.page_list_by_brand) instanceof FilterableGridByBrandFragment);

        // Choosing cards in the database carries over to a fresh rack carousel, where the by-name
        // tab uses the card fragment.
        choose(database, 2);
        assertTrue(page(database, R.string.page_list_by_brand) instanceof FilterableCardByBrandFragment);
        Fragment cards = page(Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0)), R.string.page_list_by_name);
        assertTrue(cards instanceof FilterableCardByNameFragment);
        assertTrue(shown(rows(cards, 1)).get(0).contains(name("Racked")));
    }

    @Test
    public void filterRowAboveTenEntriesNarrowsByTextAndToFavourites() throws Exception {
        // Eleven entries, one more than ten, so the filter row is shown; items 03 and 07 are the
        // only favourites.
        for (int i = 1; i <= 11; i++) {
            int id = item(String.format("Shade %02d", i));
            catalogue.rack(id);
            if (i == 3 || i == 7) {
                catalogue.favorite(id);
            }
        }
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        Fragment page = page(rack, R.string.page_list_by_name);
        AbsListView list = rows(page, 11);
        View filterRow = page.getView().findViewById(R.id.filter_layout);
        assertEquals(View.VISIBLE, filterRow.getVisibility());
        TextView filter = page.getView().findViewById(R.id.filter_field);
        // "E 1" matches only the "e 1" in "Shade 10" and "Shade 11", and the upper-case E still
        // matches, so the expected result means the filter ignores case.
        filter.setText("E 1");
        Host.waitUntil("the filtered rows", () -> titles(list).equals(Arrays.asList(name("Shade 10"), name("Shade 11"))));
        filter.setText("");
        // Waiting for all eleven rows again ensures the favourites check starts from the
        // unfiltered list.
        rows(page, 11);
        page.getView().findViewById(R.id.filter_favorite).performClick();
        Host.waitUntil("the favourites", () -> titles(list).equals(Arrays.asList(name("Shade 03"), name("Shade 07"))));
        // A second tap turns the favourites filter off, and the full list must come back.
        page.getView().findViewById(R.id.filter_favorite).performClick();
        rows(page, 11);

        // Ten entries or fewer: no filter row.
        Fragment brands = page(rack, R.string.page_list_by_brand);
        // With one brand the brand tab has a single entry, at most ten, so its filter row is GONE.
        rows(brands, 1);
        assertEquals(View.GONE, brands.getView().findViewById(R.id.filter_layout).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndTheTappedRowIsRestoredOnReturn() throws Exception {
        for (int i = 1; i <= 12; i++) {
            catalogue.wish(item(String.format("Shade %02d", i)));
        }
        // Built through a controller rather than Host.start so the same activity can later be
        // paused, stopped and restarted; dispatchAppVisibility marks its window as visible.
        ActivityController<ListCarouselActivity> wishlist = Robolectric.buildActivity(ListCarouselActivity.class,
                new Intent(app, ListCarouselActivity.class).putExtra("MODE", 1)).setup();
        wishlist.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        Fragment page = page(wishlist.get(), R.string.page_list_by_name);
        AbsListView list = rows(page, 12);
        // Shade 13 is wished after the first load, so only a real reload can raise the count to
        // thirteen.
        catalogue.wish(item("Shade 13"));
        pull(page);
        rows(page, 13);

        // The names sort, so row 6 is Shade 07.
        click(list, 6);
        assertEquals(name("Shade 07"), ((Item) shadowOf(app).getNextStartedActivity().getSerializableExtra("item_list_by_name")).getItemName());
        // The lifecycle round trip is the return from the detail screen, after which the list must
        // scroll so that row 6 is first.
        wishlist.pause().stop().restart().start().resume();
        Host.waitUntil("row 6 on top", () -> list.getFirstVisiblePosition() == 6);
    }

    @Test
    public void lowDataModeLoadsNoListImagesWithoutWifi() throws Exception {
        int pictured = item("Pictured");
        // The item is racked and given a picture, so its row in the rack would download the image.
        catalogue.rack(pictured).image(pictured, png());
        Activity settings = Host.start(new Intent(app, com.tortenix.polishRack2.ui.SettingsActivity.class));
        settings.findViewById(R.id.low_data_switch).performClick();
        wifi(false);
        Picasso picasso = Picasso.with(app);
        // Picasso's snapshot counts the downloads made so far, so only the change after this point
        // is compared.
        int before = picasso.getSnapshot().downloadCount;
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        Fragment page = page(rack, R.string.page_list_by_name);
        rows(page, 1);
        // The sleep and settle give any download time to start, so an unchanged count means that
        // none was made.
        Thread.sleep(500);
        Host.settle();
        assertEquals(before, picasso.getSnapshot().downloadCount);

        wifi(true);
        pull(page);
        // With wifi back, a pull reloads the rows, and exactly one download must follow.
        Host.waitUntil("the image download", () -> picasso.getSnapshot().downloadCount == before + 1);
    }

    /** Adds an item of the test's brand and collection, in coral shimmer; returns its id. */
    private int item(String name) throws Exception {
        // The name is tagged through name before it is stored, so lookups by name(...) match it.
        return catalogue.item(name(name), brand, collection, CORAL, SHIMMER);
    }

    /**
     * Appends the test's tag; every expected title goes through here, so it equals what item
     * stored.
     */
    private String name(String name) {
        return name + " " + tag;
    }

    /** Taps the carousel's tab of that title and returns the page's fragment. */
    static Fragment page(Activity carousel, int title) {
        // The header's views are scanned for a TextView whose text equals the title. If several
        // match, the last one wins; if none matches, nothing is clicked and the page already shown
        // is returned.
        ViewPager pager = carousel.findViewById(R.id.vp_pages);
        View tab = null;
        for (View view : descendants(carousel.findViewById(R.id.tpi_header))) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(carousel.getString(title))) {
                tab = view;
            }
        }
        if (tab != null) {
            tab.performClick();
            Host.settle();
        }
        // The fragment is taken from the pager's adapter at the current position after the tab's
        // click has settled.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Picks list (0), grid (1) or cards (2) in the toolbar spinner. */
    private static void choose(Activity carousel, int view) {
        ((Spinner) carousel.findViewById(R.id.spinner_nav)).setSelection(view);
        // Settling lets the carousel rebuild its pages in the chosen layout before the caller
        // reads them.
        Host.settle();
    }

    /** Pulls the page's list down, as a user does to refresh it. */
    private static void pull(Fragment page) throws Exception {
        // The gesture goes down at y 10, moves in 30-pixel steps to 600, then comes up at 600, all
        // at the horizontal centre; the assert checks that this drag started a refresh.
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_container);
        long time = android.os.SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue("the pull is taken", swipe.isRefreshing());
        // The spinner tells its listener when its settling animation ends, which the host doesn't run.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Settling lets the reload that the listener started finish its work before the caller
        // waits on rows.
        Host.settle();
    }

    /**
     * Only the wifi entry of the shadow connectivity manager is replaced, with a network that is
     * connected or disconnected in both its detailed and its plain state.
     */
    private void wifi(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * A blank 4 by 3 RGB image, encoded as PNG with the JVM's ImageIO, to upload as the item's
     * picture.
     */
    private static byte[] png() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The page's list or grid, once it has loaded. */
    static AbsListView rows(Fragment page) throws InterruptedException {
        // Lists use R.id.list and grids R.id.grid, and either is cast to AbsListView, the common
        // base of ListView and GridView.
        View view = page.getView().findViewById(R.id.list);
        AbsListView list = (AbsListView) (view != null ? view : page.getView().findViewById(R.id.grid));
        // Waits for at least one entry, so this overload suits only pages that are sure to be
        // non-empty.
        Host.waitUntil("the entries", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The position of the entry whose title is that text. */
    static int row(AbsListView list, String title) {
        // The assert message lists every title, so a miss shows what the list held.
        int row = titles(list).indexOf(title);
        assertTrue(title + " in " + titles(list), row >= 0);
        return row;
    }

    /** The page's list or grid, once it holds that many entries. */
    static AbsListView rows(Fragment page, int count) throws InterruptedException {
        View view = page.getView().findViewById(R.id.list);
        AbsListView list = (AbsListView) (view != null ? view : page.getView().findViewById(R.id.grid));
        // The count must match exactly, so a list that overshoots does not pass early.
        Host.waitUntil(count + " entries", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The texts each entry shows. */
    static List<List<String>> shown(AbsListView list) {
        List<List<String>> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Each row is built fresh with getView and no recycled view, so the texts reflect the
        // adapter's data and not what happens to be on screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(Host.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    static List<String> titles(AbsListView list) {
        List<String> out = new ArrayList<>();
        for (List<String> texts : shown(list)) {
            // The first text of each row is taken as its title.
            out.add(texts.get(0));
        }
        return out;
    }

    static void click(AbsListView list, int position) {
        // The item click listener gets a freshly built row view, the position and the adapter's id
        // for it, as it would from a tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        Host.settle();
    }

    private static List<View> descendants(View view) {
        List<View> out = new ArrayList<>();
        // Depth-first and in pre-order, with the view itself first.
        out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(descendants(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void reloadingListsAndGridsKeepsOneFilterWatcherEach() throws Exception {
        // Counts the filter field's text watchers on every tab after the first load, then again
        // after the activity is stopped and resumed; equal counts mean that a reload adds no
        // second watcher. This runs for the list (0) and grid (1) layouts.
        catalogue.rack(item("Racked"));
        ActivityController<ListCarouselActivity> rack = Robolectric.buildActivity(ListCarouselActivity.class,
                new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0)).setup();
        rack.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        int[] titles = {R.string.page_list_by_name, R.string.page_list_by_brand, R.string.page_list_by_collection,
                R.string.page_list_by_type, R.string.page_list_by_color, R.string.page_list_by_worn_count,
                R.string.page_list_by_worn_date};
        for (int view : new int[] {0, 1}) {
            choose(rack.get(), view);
            int[] watchers = new int[titles.length];
            for (int round = 0; round < 2; round++) {
                if (round == 1) {
                    // Coming back to the carousel resumes every page, and each shows its list again.
                    rack.pause().stop().restart().start().resume();
                }
                for (int i = 0; i < titles.length; i++) {
                    Fragment page = page(rack.get(), titles[i]);
                    rows(page, 1);
                    SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_container);
                    // Counting starts only after the refresh ends, so a watcher added by the
                    // reload is included.
                    Host.waitUntil("the reload", () -> !swipe.isRefreshing());
                    // mListeners is TextView's private list of text watchers, read by reflection.
                    List<?> listeners = ReflectionHelpers.getField(page.getView().findViewById(R.id.filter_field), "mListeners");
                    if (round == 0) {
                        watchers[i] = listeners.size();
                    } else {
                        // The message names the fragment class whose count changed.
                        assertEquals(page.getClass().getSimpleName(), watchers[i], listeners.size());
                    }
                }
            }
        }
    }

    @Test
    public void cardFavouritesStayOnWhenTheListReloads() throws Exception {
        int loved = item("Loved");
        // Other belongs to a second brand and has no collection (0), so on both tabs Loved alone
        // passes the favourites filter: it is a favourite item, and its brand is favourited
        // through the API.
        int other = catalogue.item(name("Other"), catalogue.brand("Other " + tag), 0, CORAL, SHIMMER);
        catalogue.rack(loved).favorite(loved).rack(other);
        APIService.getTokenService(app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE)
                .getString(Constants.Auth.API_KEY, null)).toggleBrandFavorite(brand).execute();
        // Card layout (2) is written straight to the preferences, as choose would store it.
        app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE).edit().putInt("DISPLAY_VIEW", 2).commit();
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(new Intent(app, ListCarouselActivity.class).putExtra("MODE", 0));
        for (int title : new int[] {R.string.page_list_by_name, R.string.page_list_by_brand}) {
            Fragment page = page(rack, title);
            AbsListView cards = rows(page, 2);
            page.getView().findViewById(R.id.filter_favorite).performClick();
            rows(page, 1);
            // The adapter is kept so the wait can tell that the reload swapped in a new one, which
            // must still show only the favourite.
            Adapter before = cards.getAdapter();
            pull(page);
            Host.waitUntil("the favourites after the reload", () -> cards.getAdapter() != before && cards.getAdapter().getCount() == 1);
        }
    }
}
