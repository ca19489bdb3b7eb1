/*
 * Supplies four grid-style pages for the item database browser: by brand, collection, type and
 * color, with no name page and no worn pages. The constructor fixes the mode to the item-list
 * mode, and each grid fragment receives it. Positions in getPageTitle and getItem pair up one to
 * one, so adding a page means changing both switches and getCount.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByColorFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByTypeFragment;

public class ItemDBGridPagerAdapter extends FragmentStatePagerAdapter {
    private final Resources resources;
    Integer type;

    public ItemDBGridPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
        // The mode is fixed here and never taken from the caller.
        this.type = Constants.Modes.MODE_ITEM_LIST;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return resources.getString(R.string.page_list_by_brand);
            case 1:
                // The collection title comes from results_by_collection rather than
                // page_list_by_collection, the string PagerAdapter uses.
                return resources.getString(R.string.results_by_collection);
            case 2:
                return resources.getString(R.string.page_list_by_type);
            case 3:
                return resources.getString(R.string.page_list_by_color);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets an empty Bundle, and setType is the only way the mode reaches it.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableGridByBrandFragment byBrandFragment = new FilterableGridByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 1:
                FilterableGridByCollectionFragment byCollectionFragment = new FilterableGridByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 2:
                FilterableGridByTypeFragment byTypeFragment = new FilterableGridByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 3:
                FilterableGridByColorFragment colorFragment = new FilterableGridByColorFragment();
                colorFragment.setArguments(args);
                colorFragment.setType(type);
                return colorFragment;
        }
        // Any position beyond 3 gives null; getCount keeps the pager from asking for it.
        return null;
    }

    @Override
    public int getCount() {
        // Kept equal to the four cases in getPageTitle and getItem.
        return 4;
    }
}
