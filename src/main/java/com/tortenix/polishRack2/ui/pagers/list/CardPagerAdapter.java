/*
 * Builds the card-style pages for the tabbed browse screen: by name, brand, collection, type and
 * color, plus worn-count and worn-date pages in rack mode. It extends the list PagerAdapter in
 * this package, taking its page count and titles and replacing only getItem. Because of that, each
 * case here must stay at the same position as the matching title in the base class. The mode given
 * to the constructor goes both to the base class and to every fragment built here.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByColorFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameWithWornCountFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameWithWornDateFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByTypeFragment;

public class CardPagerAdapter extends PagerAdapter {
    private final Resources resources;
    /**
     * Mode handed to every fragment; it also decides whether positions 5 and 6 exist.
     */
    Integer type;

    public CardPagerAdapter(Resources resources, FragmentManager fm, Integer type) {
        super(resources, fm, type);
        this.resources = resources;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets a fresh empty Bundle as arguments, and the mode reaches the fragment
        // through setType.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableCardByNameFragment byNameFragment = new FilterableCardByNameFragment();
                byNameFragment.setArguments(args);
                byNameFragment.setType(type);
                return byNameFragment;
            case 1:
                FilterableCardByBrandFragment byBrandFragment = new FilterableCardByBrandFragment();
                byBrandFragment.setArguments(args);
                byBrandFragment.setType(type);
                return byBrandFragment;
            case 2:
                FilterableCardByCollectionFragment byCollectionFragment = new FilterableCardByCollectionFragment();
                byCollectionFragment.setArguments(args);
                byCollectionFragment.setType(type);
                return byCollectionFragment;
            case 3:
                FilterableCardByTypeFragment byTypeFragment = new FilterableCardByTypeFragment();
                byTypeFragment.setArguments(args);
                byTypeFragment.setType(type);
                return byTypeFragment;
            case 4:
                FilterableCardByColorFragment byColorFragment = new FilterableCardByColorFragment();
                byColorFragment.setArguments(args);
                byColorFragment.setType(type);
                return byColorFragment;
            case 5:
                // In rack mode, position 5 is the worn-count page; otherwise control falls through
                // into case 6.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableCardByNameWithWornCountFragment byWornCountFragment = new FilterableCardByNameWithWornCountFragment();
                    byWornCountFragment.setArguments(args);
                    byWornCountFragment.setType(type);
                    return byWornCountFragment;
                }
            case 6:
                // Same rack test as in case 5. When it fails in either case, the method reaches
                // the null return. Outside rack mode the base class reports only 5 pages, so the
                // pager does not ask for these positions.
                if (type == Constants.Modes.MODE_RACK) {
                    FilterableCardByNameWithWornDateFragment byWornDateFragment = new FilterableCardByNameWithWornDateFragment();
                    byWornDateFragment.setArguments(args);
                    byWornDateFragment.setType(type);
                    return byWornDateFragment;
                }
        }
        return null;
    }

}
