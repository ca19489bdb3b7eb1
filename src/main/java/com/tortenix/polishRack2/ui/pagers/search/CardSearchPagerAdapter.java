/*
 * Supplies the four search result tabs as card fragments. The tab count and titles come from
 * SearchPagerAdapter, and only getItem is overridden. Position 0 searches by name within the rack,
 * and positions 1 to 3 search all results by name, brand and collection. Each fragment gets the
 * query and a search mode through setters, plus an empty argument bundle. The order of the cases
 * here must therefore match the titles the parent returns for the same positions.
 */
package com.tortenix.polishRack2.ui.pagers.search;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByBrandFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByCollectionFragment;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameFragment;

/**
 * Fragment pager adapter for the search result tabs, shown as cards
 *
 */
public class CardSearchPagerAdapter extends SearchPagerAdapter {
    private final Resources resources;

    /**
     * Holds the same query the parent stores; this class's getItem reads it when building each
     * fragment.
     */
    String query;

    public CardSearchPagerAdapter(Resources resources, FragmentManager fm, String query) {
        super(resources, fm, query);
        this.resources = resources;
        this.query = query;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();

        // Positions outside 0 to 3 return null; the inherited count of 4 keeps the pager asking
        // only for valid positions.
        switch (position){
            case 0:
                FilterableCardByNameFragment cardListByNameInRackFragment = new FilterableCardByNameFragment();
                // Only the first tab uses the rack search mode; the other three use the general
                // search mode with the same query.
                cardListByNameInRackFragment.setType(Constants.Modes.MODE_SEARCH_RACK);
                cardListByNameInRackFragment.setSearchString(query);
                cardListByNameInRackFragment.setArguments(bundle);
                return cardListByNameInRackFragment;
            case 1:
                FilterableCardByNameFragment cardListByNameFragment = new FilterableCardByNameFragment();
                cardListByNameFragment.setType(Constants.Modes.MODE_SEARCH);
                cardListByNameFragment.setSearchString(query);
                cardListByNameFragment.setArguments(bundle);
                return cardListByNameFragment;
            case 2:
                FilterableCardByBrandFragment cardListByBrandFragment = new FilterableCardByBrandFragment();
                cardListByBrandFragment.setType(Constants.Modes.MODE_SEARCH);
                cardListByBrandFragment.setSearchString(query);
                cardListByBrandFragment.setArguments(bundle);
                return cardListByBrandFragment;
            case 3:
                FilterableCardByCollectionFragment cardListByCollectionFragment = new FilterableCardByCollectionFragment();
                cardListByCollectionFragment.setType(Constants.Modes.MODE_SEARCH);
                cardListByCollectionFragment.setSearchString(query);
                cardListByCollectionFragment.setArguments(bundle);
                return cardListByCollectionFragment;
            default:
                return null;
        }
    }
}
