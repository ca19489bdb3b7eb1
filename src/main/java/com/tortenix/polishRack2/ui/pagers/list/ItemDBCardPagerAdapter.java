/*
 * Supplies four card-style pages for the item database browser: by brand, collection, type and
 * color, with no name or worn pages. The mode is fixed to the item-list mode in the constructor
 * rather than passed in, and every fragment gets that mode. Titles in getPageTitle and fragments
 * in getItem are matched by position, so both switches must change together with getCount.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByColorFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByTypeFragment;

public class ItemDBCardPagerAdapter extends FragmentStatePagerAdapter {
    private final Resources resources;
    Integer type;

    public ItemDBCardPagerAdapter(Resources resources, FragmentManager fm) {
        super(fm);
        this.resources = resources;
        // The caller cannot choose another mode, unlike ItemDBListPagerAdapter, which takes its
        // mode as a constructor argument.
        this.type = Constants.Modes.MODE_ITEM_LIST;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return resources.getString(R.string.page_list_by_brand);
            case 1:
                // The collection tab uses the results_by_collection string, not
                // page_list_by_collection as PagerAdapter does.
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
        // The Bundle stays empty; the mode reaches each fragment only through setType.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableCardByBrandFragment byBrandFragment = new FilterableCardByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 1:
                FilterableCardByCollectionFragment byCollectionFragment = new FilterableCardByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 2:
                FilterableCardByTypeFragment byTypeFragment = new FilterableCardByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 3:
                FilterableCardByColorFragment byColorFragment = new FilterableCardByColorFragment();
                byColorFragment.setArguments(args);
                byColorFragment.setType(type);
                return byColorFragment;
        }

        // Positions outside 0 to 3 return null, and getCount keeps the pager within that range.
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in both switches.
        return 4;
    }

}
