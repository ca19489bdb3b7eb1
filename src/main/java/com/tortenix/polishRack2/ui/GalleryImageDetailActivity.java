/*
 * Hosts one gallery pager fragment, passing on the item id and name from the intent. The fragment
 * is added only when none with its tag exists yet.
 */
package com.tortenix.polishRack2.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.gallery.GalleryImagePagerFragment;

import timber.log.Timber;

public class GalleryImageDetailActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Tag used both to add the fragment and to detect an existing one after recreation.
     */
    private static final String TAG = "NewGalleryImageDetailActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A missing extra gives 0, which the check below treats as no item id.
        Integer itemId = getIntent().getIntExtra("ITEM_ID", 0);
        String itemName = getIntent().getStringExtra("ITEM_NAME");
        Timber.e("ITEM ID: %s", itemId.toString());
        // Avoid overlapping fragments
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            GalleryImagePagerFragment fragment = new GalleryImagePagerFragment();
            // The fragment gets an id only if one was given; otherwise its own default stays.
            if (itemId != 0) {
                fragment.setItemId(itemId);
            }

            if (itemName != null) {
                fragment.setItemName(itemName);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_frame, fragment, TAG);
            ft.commit();
        }
    }
}
