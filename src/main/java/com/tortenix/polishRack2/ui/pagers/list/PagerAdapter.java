/*
 * Base tabbed adapter for the list-style browse screen. It maps pager positions to filterable list
 * fragments by name, brand, collection, type and color, and in rack mode adds worn-count and
 * worn-date pages. getCount, getPageTitle and getItem all branch on the same mode, so the count of
 * 7 or 5 must agree with the titles and fragments at each position. The card and grid adapters in
 * this package extend this class for its count and titles and replace getItem only.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByColorFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByNameFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByNameWithWornCountFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByNameWithWornDateFragment;
import com.tortenix.polishRack2.ui.fragments.list.FilterableListByTypeFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private final Resources resources;
    /**
     * Mode given by the caller; the card and grid subclasses declare their own field with the same
     * name next to this one.
     */
    Integer type;

    public PagerAdapter(Resources resources, FragmentManager fm, Integer type) {
        super(fm);
        this.resources = resources;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Rack mode gets 7 pages, positions 0 to 6; any other mode gets 5, so the pager does not
        // ask for positions 5 and 6.
        return (type == Constants.Modes.MODE_RACK) ? 7 : 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return resources.getString(R.string.page_list_by_name);
            case 1:
                return resources.getString(R.string.page_list_by_brand);
            case 2:
                return resources.getString(R.string.page_list_by_collection);
            case 3:
                return resources.getString(R.string.page_list_by_type);
            case 4:
                return resources.getString(R.string.page_list_by_color);
            case 5:
                // When not in rack mode, case 5 falls through to case 6; both tests fail and null
                // is returned.
                if (type == Constants.Modes.MODE_RACK) return resources.getString(R.string.page_list_by_worn_count);
            case 6:
                if (type == Constants.Modes.MODE_RACK) return resources.getString(R.string.page_list_by_worn_date);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // A new empty Bundle goes to each page, and the fragment learns its mode only through
        // setType.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableListByNameFragment byNameFragment = new FilterableListByNameFragment();
                byNameFragment.setArguments(args);
                byNameFragment.setType(type);
                return byNameFragment;
            case 1:
                FilterableListByBrandFragment byBrandFragment = new FilterableListByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 2:
                FilterableListByCollectionFragment byCollectionFragment = new FilterableListByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 3:
                FilterableListByTypeFragment byTypeFragment = new FilterableListByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 4:
                FilterableListByColorFragment byColorFragment = new FilterableListByColorFragment();
                byColorFragment.setArguments(args);
                byColorFragment.setType(type);
                return byColorFragment;
            case 5:
                // In rack mode, position 5 is the worn-count list; otherwise control drops into
                // case 6 and then to the null return.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableListByNameWithWornCountFragment byWornCountFragment = new FilterableListByNameWithWornCountFragment();
                    byWornCountFragment.setArguments(args);
                    byWornCountFragment.setType(type);
                    return byWornCountFragment;
                }
            case 6:
                // Position 6 is the worn-date list, again only in rack mode.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableListByNameWithWornDateFragment byWornDateFragment = new FilterableListByNameWithWornDateFragment();
                    byWornDateFragment.setArguments(args);
                    byWornDateFragment.setType(type);
                    return byWornDateFragment;
                }
        }
        // Reached for positions outside the switch, and for the worn positions outside rack mode.
        return null;
    }

}
