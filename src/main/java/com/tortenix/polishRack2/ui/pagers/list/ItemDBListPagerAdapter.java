/*
 * Supplies four list-style pages for the item database browser: by brand, collection, type and
 * color. Unlike the card and grid item database adapters, it takes its mode from the caller and
 * passes that mode to every fragment. Titles and fragments are matched by position, so both
 * switches and getCount must stay in step.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByColorFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByTypeFragment;

public class ItemDBListPagerAdapter extends FragmentStatePagerAdapter {
    private final Resources resources;
    /**
     * Mode chosen by the caller and set on each list fragment without any check.
     */
    Integer type;

    public ItemDBListPagerAdapter(Resources resources, FragmentManager fm, Integer type) {
        super(fm);
        this.resources = resources;
        this.type = type;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return resources.getString(R.string.page_list_by_brand);
            case 1:
                // Uses results_by_collection for the collection tab, unlike PagerAdapter's
                // page_list_by_collection.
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
        // An empty Bundle is attached, so the mode is carried only by setType.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableListByBrandFragment byBrandFragment = new FilterableListByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 1:
                FilterableListByCollectionFragment byCollectionFragment = new FilterableListByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 2:
                FilterableListByTypeFragment byTypeFragment = new FilterableListByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 3:
                FilterableListByColorFragment byColorFragment = new FilterableListByColorFragment();
                byColorFragment.setArguments(args);
                byColorFragment.setType(type);
                return byColorFragment;
        }

        // Positions outside 0 to 3 fall out of the switch and return null.
        return null;
    }

    @Override
    public int getCount() {
        // Matches the four titled positions and the four fragment cases.
        return 4;
    }

}
