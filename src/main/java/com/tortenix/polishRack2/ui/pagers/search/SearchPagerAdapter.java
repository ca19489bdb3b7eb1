/*
 * Drives a four-tab pager of search results shown as list fragments. The pager calls getCount for
 * the number of tabs, getPageTitle for each tab label from string resources, and getItem to build
 * a new fragment for a position. The state-saving base class can destroy and recreate these
 * fragments as the user moves between pages. The card and grid adapters subclass this one and
 * replace only getItem, so the count and titles here set the tab layout for all three. Tab 0
 * covers the rack, and tabs 1 to 3 cover results by name, brand and collection.
 */
package com.tortenix.polishRack2.ui.pagers.search;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByNameFragment;

/**
 * Fragment pager adapter for the search result tabs, shown as lists
 *
 */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only used to resolve the tab title strings.
     */
    private final Resources resources;
    String query;

    public SearchPagerAdapter(Resources resources, FragmentManager fm, String query) {
        super(fm);
        this.resources = resources;
        this.query = query;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled by getPageTitle and by each getItem, here and in
        // the subclasses.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order in which getItem builds fragments; a position
        // outside 0 to 3 gets a null title.
        switch (position){
            case 0:
                return resources.getString(R.string.menu_rack);
            case 1:
                return resources.getString(R.string.results_by_name);
            case 2:
                return resources.getString(R.string.results_by_brand);
            case 3:
                return resources.getString(R.string.results_by_collection);
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();

        switch (position){
            case 0:
                FilterableListByNameFragment listByNameInRackFragment = new FilterableListByNameFragment();
                listByNameInRackFragment.setType(Constants.Modes.MODE_SEARCH_RACK);
                listByNameInRackFragment.setSearchString(query);
                // The bundle is empty; the mode and query reach the fragment only through the
                // setters above.
                listByNameInRackFragment.setArguments(bundle);
                return listByNameInRackFragment;
            case 1:
                FilterableListByNameFragment listByNameFragment = new FilterableListByNameFragment();
                listByNameFragment.setType(Constants.Modes.MODE_SEARCH);
                listByNameFragment.setSearchString(query);
                listByNameFragment.setArguments(bundle);
                return listByNameFragment;
            case 2:
                FilterableListByBrandFragment listByBrandFragment = new FilterableListByBrandFragment();
                listByBrandFragment.setType(Constants.Modes.MODE_SEARCH);
                listByBrandFragment.setSearchString(query);
                listByBrandFragment.setArguments(bundle);
                return listByBrandFragment;
            case 3:
                FilterableListByCollectionFragment listByCollectionFragment = new FilterableListByCollectionFragment();
                listByCollectionFragment.setType(Constants.Modes.MODE_SEARCH);
                listByCollectionFragment.setSearchString(query);
                listByCollectionFragment.setArguments(bundle);
                return listByCollectionFragment;
            default:
                return null;
        }
    }

}
