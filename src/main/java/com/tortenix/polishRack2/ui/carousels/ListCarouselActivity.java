/*
 * Shows one of the user's collections (rack, wish list, swap list or product list), chosen by the
 * MODE intent extra, as tabbed pages in list, grid or card layout. The title follows the mode. A
 * toolbar spinner picks the layout, and its listener builds the matching pager adapter for that
 * mode. The listener also saves the choice under DISPLAY_VIEW and rebinds the tab strip. The saved
 * layout decides the spinner's starting entry.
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
import com.tortenix.polishRack2.ui.pagers.list.CardPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.GridPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.PagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class ListCarouselActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Assigned by ListCarouselActivity_ViewBinding, which writes these package-private fields
     * directly.
     */
    @BindView(R.id.tpi_header) PagerSlidingTabStrip indicator;
    @BindView(R.id.vp_pages) ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Requested before setContentView, because window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_carousel_view);
        // Without a MODE extra the rack is shown.
        final Integer mode = getIntent().getIntExtra("MODE", Constants.Modes.MODE_RACK);
        final Integer displayView = getAppPreferences().getInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

        // Sets the title from the mode; a mode outside these four cases leaves the default title.
        switch (mode) {
            case Constants.Modes.MODE_RACK:
                setTitle(R.string.my_rack);
                break;
            case Constants.Modes.MODE_WISH_LIST:
                setTitle(R.string.my_wishlist);
                break;
            case Constants.Modes.MODE_SWAP_LIST:
                setTitle(R.string.my_swaplist);
                break;
            case Constants.Modes.MODE_ITEM_LIST:
                setTitle(R.string.my_product_list);
                break;

        }


        final Spinner sp = (Spinner) findViewById(R.id.spinner_nav);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.spinner_list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setVisibility(View.VISIBLE);
        sp.setAdapter(adapter);

        // Stored layout to spinner index: list gives 0, grid gives 1, and card or any unknown
        // value gives 2.
        if (displayView == Constants.Modes.MODE_VIEW_LIST) {
            sp.setSelection(0);

        } else if (displayView == Constants.Modes.MODE_VIEW_GRID) {
            sp.setSelection(1);
        }else{
            sp.setSelection(2);
        }
        // The spinner delivers its initial selection here after layout, which is the first time
        // the pager gets an adapter.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The current page is captured so that switching layout keeps the user on the same
                // tab.
                pager.removeAllViews();
                int position = ListCarouselActivity.this.pager.getCurrentItem();

                switch (i) {

                    case 0:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

                        // Each layout adapter receives only the mode, so every layout pages
                        // through the same collection.
                        pager.setAdapter(new PagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode));
                        sp.setSelection(0);
                        break;
                    case 1:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_GRID);
                        pager.setAdapter(new GridPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode));
                        sp.setSelection(1);
                        break;
                    case 2:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_CARD);
                        pager.setAdapter(new CardPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode));
                        sp.setSelection(2);
                        break;


                }


                // This needs to be called after notifyDatasetChanged so that the indicator knows that things have updated.
                // The PagerSlidingTabStrip updates automatically when the ViewPager page changes on user input. However, we need to manually update it here.

                getAppEditor().commit();
                // Notifies the pager of the new adapter's data before restoring the page and
                // rebinding the tab strip.
                pager.getAdapter().notifyDataSetChanged();
                // Restores the captured index, for example tab 1 stays tab 1 after switching from
                // list to card.
                pager.setCurrentItem(position);
                // Keeps all pages but the visible one alive: 5 pages gives a limit of 4.
                pager.setOffscreenPageLimit(pager.getAdapter().getCount()-1);
                // Rebinding lets the tab strip pick up the new adapter's pages.
                indicator.setViewPager(pager);
            }

            // Leaves the current adapter in place.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }

}
