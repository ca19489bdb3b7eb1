/*
 * Shows the product list as tabbed pages in list, grid or card layout, with the mode fixed to the
 * item list. A list adapter is installed at once. The toolbar spinner's listener then replaces it
 * with the layout the user picks, stores that choice under DISPLAY_VIEW, and rebinds the tab
 * strip. The stored layout decides the spinner's starting entry.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.ui.HomeMenuSlidingFragmentActivity;
import com.tortenix.polishRack2.ui.pagers.list.ItemDBCardPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.ItemDBGridPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.ItemDBListPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class ProductDBListCarouselActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Filled in by ProductDBListCarouselActivity_ViewBinding, which assigns these package-private
     * fields directly.
     */
    @BindView(R.id.tpi_header) PagerSlidingTabStrip indicator;
    @BindView(R.id.vp_pages) ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Requested before setContentView, since window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_carousel_view);

        final Integer displayView = getAppPreferences().getInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);
        // Unlike the other carousels, the mode is fixed here and never read from the intent.
        final Integer mode = Constants.Modes.MODE_ITEM_LIST;

        // The pager gets a list adapter before the spinner is set up, so it has pages even before
        // the spinner reports a selection.
        pager.setAdapter(new ItemDBListPagerAdapter(getResources(),
                getSupportFragmentManager(),
                mode));

        final Spinner sp = (Spinner) findViewById(R.id.spinner_nav);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.spinner_list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setVisibility(View.VISIBLE);
        sp.setAdapter(adapter);

        // List gives index 0, grid gives 1, and card or any other stored value gives 2.
        if (displayView == Constants.Modes.MODE_VIEW_LIST) {
            sp.setSelection(0);

        } else if (displayView == Constants.Modes.MODE_VIEW_GRID) {
            sp.setSelection(1);
        }else{
            sp.setSelection(2);
        }
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The current page is captured before the adapter is replaced, so the same tab can
                // be selected again afterwards.
                pager.removeAllViews();
                int position = ProductDBListCarouselActivity.this.pager.getCurrentItem();

                switch (i) {

                    case 0:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

                        pager.setAdapter(new ItemDBListPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode));
                        sp.setSelection(0);
                        break;
                    case 1:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_GRID);
                        // The grid and card adapters take no mode argument; only the list adapter
                        // receives it.
                        pager.setAdapter(new ItemDBGridPagerAdapter(getResources(),
                                getSupportFragmentManager()));
                        sp.setSelection(1);
                        break;
                    case 2:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_CARD);
                        pager.setAdapter(new ItemDBCardPagerAdapter(getResources(),
                                getSupportFragmentManager()));
                        sp.setSelection(2);
                        break;


                }


                // This needs to be called after notifyDatasetChanged so that the indicator knows that things have updated.
                // The PagerSlidingTabStrip updates automatically when the ViewPager page changes on user input. However, we need to manually update it here.

                getAppEditor().commit();
                // Notifies the pager of the new data before restoring the page and rebinding the
                // tab strip.
                pager.getAdapter().notifyDataSetChanged();
                // Returns to the captured tab, for example index 2 stays index 2 in the new
                // layout.
                pager.setCurrentItem(position);
                // With 3 pages the limit is 2, so every page stays alive off screen.
                pager.setOffscreenPageLimit(pager.getAdapter().getCount()-1);
                // Rebinding makes the tab strip show the new adapter's pages.
                indicator.setViewPager(pager);
            }

            // Keeps whatever adapter is already set.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }

}
