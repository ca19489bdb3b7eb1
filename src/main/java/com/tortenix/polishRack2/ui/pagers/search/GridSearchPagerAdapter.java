/*
 * Supplies the same four search result tabs as grid fragments. Only getItem is replaced, so the
 * tab count and the titles for each position come from SearchPagerAdapter. The rack tab at
 * position 0 and the three general tabs by name, brand and collection each get a new fragment.
 * Each fragment is given its mode and the query through setters before an empty argument bundle is
 * attached. Reordering these cases without changing the parent's titles would put the wrong label
 * on a tab.
 */
package com.tortenix.polishRack2.ui.pagers.search;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByNameFragment;

/**
 * Fragment pager adapter for the search result tabs, shown as a grid
 *
 */
public class GridSearchPagerAdapter extends SearchPagerAdapter {
    private final Resources resources;

    /**
     * Same query value the parent keeps, used here when each grid fragment is created.
     */
    String query;

    public GridSearchPagerAdapter(Resources resources, FragmentManager fm, String query) {
        super(resources, fm, query);
        this.resources = resources;
        this.query = query;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();

        // An unknown position falls through to null, but the inherited getCount limits positions
        // to 0 to 3.
        switch (position){
            case 0:
                FilterableGridByNameFragment gridListByNameInRackFragment = new FilterableGridByNameFragment();
                // The rack tab differs from the name tab only in this mode value; both use the
                // name grid fragment and the same search string.
                gridListByNameInRackFragment.setType(Constants.Modes.MODE_SEARCH_RACK);
                gridListByNameInRackFragment.setSearchString(query);
                gridListByNameInRackFragment.setArguments(bundle);
                return gridListByNameInRackFragment;
            case 1:
                FilterableGridByNameFragment gridListByNameFragment = new FilterableGridByNameFragment();
                gridListByNameFragment.setType(Constants.Modes.MODE_SEARCH);
                gridListByNameFragment.setSearchString(query);
                gridListByNameFragment.setArguments(bundle);
                return gridListByNameFragment;
            case 2:
                FilterableGridByBrandFragment gridListByBrandFragment = new FilterableGridByBrandFragment();
                gridListByBrandFragment.setType(Constants.Modes.MODE_SEARCH);
                gridListByBrandFragment.setSearchString(query);
                gridListByBrandFragment.setArguments(bundle);
                return gridListByBrandFragment;
            case 3:
                FilterableGridByCollectionFragment gridListByCollectionFragment = new FilterableGridByCollectionFragment();
                gridListByCollectionFragment.setType(Constants.Modes.MODE_SEARCH);
                gridListByCollectionFragment.setSearchString(query);
                gridListByCollectionFragment.setArguments(bundle);
                return gridListByCollectionFragment;
            default:
                return null;
        }
    }
}
