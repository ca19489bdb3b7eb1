/*
 * Supplies one gallery detail page per image in the given list, each page built for the same item
 * and told which image is the primary one.
 */
package com.tortenix.polishRack2.ui.pagers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortenix.polishRack2.core.serializables.Image;
import com.tortenix.polishRack2.ui.fragments.gallery.GalleryImageDetailFragment;

import java.util.List;

public class GalleryImagePagerAdapter extends FragmentStatePagerAdapter {
    List<Image> images;
    Integer itemId;
    Integer primaryImageId;
    String itemName;

    public GalleryImagePagerAdapter(FragmentManager fm, Integer itemId, String itemName, Integer primaryImageId, Integer type, List<Image> images) {
        super(fm);
        this.itemName = itemName;
        this.images = images;
        this.itemId = itemId;
        this.primaryImageId = primaryImageId;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its image's path and id plus its position and the list size, so the third
        // image of five gets position 2 and count 5.
        return GalleryImageDetailFragment.newInstance(itemId, itemName, images.get(position).getImagePath(), images.get(position).getImageId(), primaryImageId, position, images.size());
    }

}
