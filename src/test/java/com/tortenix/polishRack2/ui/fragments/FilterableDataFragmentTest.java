/*
 * Checks which catalogue items FilterableDataFragment returns for each pair of list mode and
 * filter, with the fragment added to a DashBoardActivity started through Host. The test seeds four
 * tagged items and spreads them over the rack, wishlist and swaplist. For each case it sets the
 * mode and the filter, keeps only this run's items, and compares the sorted first words of their
 * names with the expected list.
 */
package com.tortenix.polishRack2.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeSet;

/** The rule every list rests on: which list the mode and the filter fetch. */
@RunWith(RobolectricTestRunner.class)
public class FilterableDataFragmentTest {

    @Test
    public void modeAndFilterPickTheList() throws Exception {
        Host.boot();
        Catalogue catalogue = new Catalogue(Host.signIn());
        // The nanoTime suffix sets this run's items apart from whatever else the catalogue holds,
        // and only names ending in it are counted below.
        String tag = "R" + System.nanoTime();
        int brand = catalogue.brand("Brand " + tag);
        int collection = catalogue.collection(brand, "Coll " + tag);
        int[] ids = new int[4];
        String[] names = {"Rack " + tag, "Wish " + tag, "Swap " + tag, "Base " + tag};
        for (int i = 0; i < 4; i++) {
            // The 3 and 2 passed here come back below as the filter values for filters 2 and 3.
            ids[i] = catalogue.item(names[i], brand, collection, 3, 2);
        }
        // Swap is both racked and swapped, so it shows in the rack and in the swaplist, while Base
        // sits in no list and appears only in the wider modes.
        catalogue.rack(ids[0]).wish(ids[1]).rack(ids[2]).swap(ids[2]);
        String rack = "Rack,Swap", all = "Base,Rack,Swap,Wish";

        // mode: 0 rack, 1 wishlist, 2 swaplist, 3 database, 4 search, 5 search in the rack;
        // filter: 1 brand, 2 colour, 3 type, 8 collection, -1 by name.
        Object[][] cases = {
                {0, 1, rack}, {0, 2, rack}, {0, 3, rack}, {0, 8, rack}, {0, -1, rack},
                {1, 1, "Wish"}, {1, 2, "Wish"}, {1, 3, "Wish"}, {1, 8, "Wish"}, {1, -1, "Wish"},
                {2, 1, "Swap"}, {2, 2, "Swap"}, {2, 3, "Swap"}, {2, 8, "Swap"}, {2, -1, "Swap"},
                {3, 1, all}, {3, 2, all}, {3, 3, all}, {3, 8, all}, {3, -1, all},
                {4, 1, all}, {4, 2, ""}, {4, 3, ""}, {4, 8, all}, {4, -1, all},
                {5, 1, rack}, {5, 2, ""}, {5, 3, ""}, {5, 8, rack}, {5, -1, rack},
        };
        FragmentActivity host = (FragmentActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        FilterableDataFragment<Item> fragment = new FilterableDataFragment<>();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "lists").commitNow();
        // One search string covers every case, so the search modes match this run's names.
        fragment.setSearchString(tag);
        for (Object[] c : cases) {
            int filter = (Integer) c[1];
            fragment.setType((Integer) c[0]);
            // The filter value is the brand id for 1, 3 for 2, 2 for 3, and the collection id for
            // 8 and for -1.
            fragment.setFilter(filter, filter == 1 ? brand : filter == 2 ? 3 : filter == 3 ? 2 : collection);
            TreeSet<String> found = new TreeSet<>();
            for (Item item : fragment.getListItemsFromApi()) {
                if (item.getItemName().endsWith(tag)) {
                    // For example, "Swap R123" yields "Swap".
                    found.add(item.getItemName().split(" ")[0]);
                }
            }
            // The TreeSet joins names alphabetically, and no match joins to "".
            assertEquals("mode " + c[0] + " filter " + filter, c[2], String.join(",", found));
        }
    }
}
