/*
 * Builds the grid-style pages for the tabbed browse screen: by name, brand, collection, type and
 * color, plus worn-count and worn-date pages in rack mode. It extends the list PagerAdapter in
 * this package and takes its page count and titles from there, replacing only getItem. Each case
 * below must therefore line up with the base class's title at the same position. The mode given to
 * the constructor is passed to the base class and to each grid fragment built here.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByColorFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByNameFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByNameWithWornCountFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByNameWithWornDateFragment;
import com.tortenix.polishRack2.ui.fragments.grid.FilterableGridByTypeFragment;

public class GridPagerAdapter extends PagerAdapter {
    private final Resources resources;
    /**
     * Mode set on each grid fragment; it also decides whether the two worn pages exist.
     */
    Integer type;

    public GridPagerAdapter(Resources resources, FragmentManager fm, Integer type) {
        super(resources, fm, type);
        this.resources = resources;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh empty Bundle is attached to each page, and the mode is set only through setType.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableGridByNameFragment byNameFragment = new FilterableGridByNameFragment();
                byNameFragment.setArguments(args);
                byNameFragment.setType(type);
                return byNameFragment;
            case 1:
                FilterableGridByBrandFragment byBrandFragment = new FilterableGridByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 2:
                FilterableGridByCollectionFragment byCollectionFragment = new FilterableGridByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 3:
                FilterableGridByTypeFragment byTypeFragment = new FilterableGridByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 4:
                FilterableGridByColorFragment colorFragment = new FilterableGridByColorFragment();
                colorFragment.setArguments(args);
                colorFragment.setType(type);
                return colorFragment;
            case 5:
                // Rack mode makes position 5 the worn-count grid; in other modes control falls
                // through into case 6.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableGridByNameWithWornCountFragment byWornCountFragment = new FilterableGridByNameWithWornCountFragment();
                    byWornCountFragment.setArguments(args);
                    byWornCountFragment.setType(type);
                    return byWornCountFragment;
                }
            case 6:
                // Same rack test as in case 5. When it fails, the method ends at the null return.
                // Outside rack mode the base class counts only 5 pages, so the pager does not ask
                // for positions 5 or 6.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableGridByNameWithWornDateFragment byWornDateFragment = new FilterableGridByNameWithWornDateFragment();
                    byWornDateFragment.setArguments(args);
                    byWornDateFragment.setType(type);
                    return byWornDateFragment;
                }
        }
        return null;
    }

}
