/*
 * Seeds a brand, a collection in it and an item in that collection, all sharing one unique token,
 * then opens search from drawer entry 9 and from the dashboard button. It submits the token,
 * checks the results carousel's title and its four tabs, finds the item on the by-name tab, and
 * opens the brand row and the collection row, waiting each time for the filtered carousel to list
 * the item. page builds the fragment for a tab, row looks for a shown list row holding a text, and
 * openRow clicks such a row as a tap would.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.SearchCarouselActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J39 search from the dashboard and the drawer; a brand or collection hit opens its items. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private Catalogue catalogue;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        catalogue = new Catalogue(Host.signIn());
    }

    @Test
    public void searchesAndOpensTheItemsOfABrandAndOfACollection() throws Exception {
        // The token is in all three names, so one query hits the item by name, by brand and by
        // collection; nanoTime keeps it unique on a shared server.
        String token = "q" + System.nanoTime();
        String brand = "Brand " + token;
        int brandId = catalogue.brand(brand);
        String collection = "Collection " + token;
        int collectionId = catalogue.collection(brandId, collection);
        String name = "Item " + token;
        Forms.addItem(catalogue, brandId, collectionId, name, String.valueOf(System.nanoTime()));

        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        // 9 is the search entry as Forms.drawer counts the drawer; the SearchActivity it opens is
        // taken by Host.next before the dashboard button is tried as well.
        Forms.drawer(dashboard, 9);
        Host.next(SearchActivity.class);
        dashboard.findViewById(R.id.dashboard_button_search).performClick();
        SearchActivity search = Host.next(SearchActivity.class);
        Forms.type(search, R.id.search_query, token);
        search.findViewById(R.id.search_submit).performClick();
        SearchCarouselActivity results = Host.next(SearchCarouselActivity.class);
        // The results title is the query wrapped in double quotes.
        assertEquals("\"" + token + "\"", results.getTitle().toString());
        ViewPager pager = results.findViewById(R.id.vp_pages);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(List.of(results.getString(R.string.menu_rack), results.getString(R.string.results_by_name),
                results.getString(R.string.results_by_brand), results.getString(R.string.results_by_collection)), tabs);

        // Tab positions follow the titles asserted above: 1 by name, 2 by brand, 3 by collection.
        pager.setCurrentItem(1);
        Host.waitUntil("the item found by name", () -> row(page(results, 1), name) != null);
        pager.setCurrentItem(2);
        openRow(page(results, 2), brand);
        FilterCarouselActivity brandItems = Host.next(FilterCarouselActivity.class);
        Host.waitUntil("the brand's items", () -> row(brandItems.getWindow().getDecorView(), name) != null);
        pager.setCurrentItem(3);
        openRow(page(results, 3), collection);
        FilterCarouselActivity collectionItems = Host.next(FilterCarouselActivity.class);
        Host.waitUntil("the collection's items", () -> row(collectionItems.getWindow().getDecorView(), name) != null);
    }

    /** The view of the tab at a position (the fragment the pager's adapter put there). */
    private static View page(SearchCarouselActivity results, int position) {
        ViewPager pager = results.findViewById(R.id.vp_pages);
        // instantiateItem returns the fragment the adapter has, or makes, for the position;
        // finishUpdate commits the adapter's pending transaction so the fragment has a view to
        // return.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return fragment.getView();
    }

    /**
     * Waits for the row, then clicks it through performItemClick with the list's own position and
     * id for it, so the list's item-click listener runs as on a tap; Host.settle lets the started
     * activity come up.
     */
    private static void openRow(View root, String text) throws Exception {
        Host.waitUntil("a row " + text, () -> row(root, text) != null);
        View row = row(root, text);
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.settle();
    }

    /** The shown row of a list or grid under the view whose texts include the text. */
    private static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Host.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
