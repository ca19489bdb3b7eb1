/*
 * Feeds a swipeable pager with five detail pages for one Item, pairing each position from 0 to 4
 * with a title from string resources and a newly built fragment. The pager calls getCount for the
 * page total, getPageTitle for tab labels and getItem whenever it needs a page instance. The same
 * Item object is handed to every page through setItem. The comments page is also kept in a field,
 * so callers can reach it through getCommentFragment once the pager has built it.
 */
package com.tortenix.polishRack2.ui.adapters.item;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailCommentsFragment;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailFragment;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailHistoryFragment;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailPersonalFragment;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailRatingFragment;

public class ItemDetailAdapter extends FragmentStatePagerAdapter {

    private final Resources resources;
    /**
     * Holds the comments page most recently built by getItem for position 3. It stays null until
     * that page is built and is replaced each time getItem runs for that position again.
     */
    private ItemDetailCommentsFragment listCommentsFragment;
    private final Item item;

    public ItemDetailAdapter(Resources resources, FragmentManager fm, Item item) {
        super(fm);
        fm.beginTransaction().commit();
        this.resources = resources;
        this.item = item;
    }

    public ItemDetailCommentsFragment getCommentFragment(){
        return listCommentsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions must line up with getItem: 0 details, 1 personal, 2 ratings, 3 comments, 4
        // log. Any other position, such as 5 or -1, gets a null title.
        switch (position) {
            case 0:
                return resources.getString(R.string.item_details);
            case 1:
                return resources.getString(R.string.item_details_personal);
            case 2:
                return resources.getString(R.string.item_details_ratings);
            case 3:
                return resources.getString(R.string.item_details_comments);
            case 4:
                return resources.getString(R.string.item_details_log);
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own empty Bundle. The item reaches the page only through setItem.
        Bundle arguments = new Bundle();

        switch (position){
            case 0: {
                ItemDetailFragment fragment = new ItemDetailFragment();
                fragment.setArguments(arguments);
                fragment.setItem(item);
                return fragment;
            }

            case 1: {
                ItemDetailPersonalFragment fragment = new ItemDetailPersonalFragment();
                fragment.setArguments(arguments);
                fragment.setItem(item);
                return fragment;
            }

            case 2: {
                ItemDetailRatingFragment fragment = new ItemDetailRatingFragment();
                fragment.setArguments(arguments);
                fragment.setItem(item);
                return fragment;
            }

            case 3: {
                // Stored in the field before being returned, so getCommentFragment hands back this
                // same instance.
                listCommentsFragment = new ItemDetailCommentsFragment();
                listCommentsFragment.setArguments(arguments);
                listCommentsFragment.setItem(item);
                return listCommentsFragment;
            }

            case 4: {
                ItemDetailHistoryFragment fragment = new ItemDetailHistoryFragment();
                fragment.setArguments(arguments);
                fragment.setItem(item);
                return fragment;
            }

            default:{
                return null;
            }
        }
    }


    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle. Raising it without
        // adding a case would give the pager a null page.
        return 5;
    }
}
