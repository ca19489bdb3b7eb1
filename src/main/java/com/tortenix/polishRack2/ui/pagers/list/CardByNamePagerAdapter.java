/*
 * Shows a single card-style page that lists by name, restricted by a filter key and value given at
 * construction and handed on to that page's fragment.
 */
package com.tortenix.polishRack2.ui.pagers.list;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.card.FilterableCardByNameFragment;

public class CardByNamePagerAdapter extends FragmentStatePagerAdapter {
    private final Integer type;
    private final Resources resources;
    /**
     * filterBy and filterValue are stored as given and passed unchanged to setFilter on the
     * fragment, including when they are null.
     */
    private final Integer filterBy;
    private final Integer filterValue;

    public CardByNamePagerAdapter(Resources resources, FragmentManager fm, Integer type, Integer filterBy, Integer filterValue) {
        super(fm);
        this.type = type;
        this.resources = resources;
        this.filterBy = filterBy;
        this.filterValue = filterValue;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 has a title; any other position returns null, which fits getCount
        // returning 1.
        switch (position) {
            case 0:
                return resources.getString(R.string.page_list_by_name);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty Bundle is set as arguments, so the mode and filter reach the fragment only
        // through its setters.
        Bundle args = new Bundle();

        switch (position) {
            case 0:
                FilterableCardByNameFragment cardNameFragment = new FilterableCardByNameFragment();
                cardNameFragment.setArguments(args);
                cardNameFragment.setType(type);
                cardNameFragment.setFilter(filterBy, filterValue);
                return cardNameFragment;
        }

        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

}
