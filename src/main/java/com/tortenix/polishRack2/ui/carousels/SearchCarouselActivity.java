/*
 * Shows search results for the QUERY extra as tabbed pages in list, grid or card layout, with the
 * query in quotes as the title. A toolbar spinner chooses the layout. Its listener builds the
 * matching search pager adapter for the query, saves the choice under DISPLAY_VIEW, and rebinds
 * the tab strip. The stored layout decides which spinner entry, and so which adapter, comes first.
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
import com.tortenix.polishRack2.ui.pagers.search.CardSearchPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.search.GridSearchPagerAdapter;
import com.tortenix.polishRack2.ui.pagers.search.SearchPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class SearchCarouselActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Assigned by SearchCarouselActivity_ViewBinding, which writes these package-private fields
     * directly.
     */
    @BindView(R.id.tpi_header) PagerSlidingTabStrip indicator;
    @BindView(R.id.vp_pages) ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Requested before any content view is set, since window features must be set first.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // The query is read as a Serializable and cast to String; it is final so the spinner
        // listener can pass it to each adapter.
        final String query=(String)getIntent().getExtras().getSerializable("QUERY");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_carousel_view);

        final Integer displayView = getAppPreferences().getInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

        // Wraps the query in double quotes, so a search for red is titled "red"; a null query
        // would show as "null".
        setTitle("\""+query+"\"");



        final Spinner sp = (Spinner) findViewById(R.id.spinner_nav);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.spinner_list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setVisibility(View.VISIBLE);
        sp.setAdapter(adapter);

        // List gives spinner index 0, grid gives 1, and card or any other stored value gives 2.
        if (displayView == Constants.Modes.MODE_VIEW_LIST) {
            sp.setSelection(0);

        } else if (displayView == Constants.Modes.MODE_VIEW_GRID) {
            sp.setSelection(1);
        }else{
            sp.setSelection(2);
        }
        // The spinner reports its initial selection here after layout, which is when the pager
        // first gets an adapter.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The current page is captured so switching layout keeps the same results tab.
                pager.removeAllViews();
                int position = SearchCarouselActivity.this.pager.getCurrentItem();

                switch (i) {

                    case 0:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

                        // Every layout adapter gets the same query string, so only the
                        // presentation changes.
                        pager.setAdapter(new SearchPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                query));
                        sp.setSelection(0);
                        break;
                    case 1:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_GRID);
                        pager.setAdapter(new GridSearchPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                query));
                        sp.setSelection(1);
                        break;
                    case 2:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_CARD);
                        pager.setAdapter(new CardSearchPagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                query));
                        sp.setSelection(2);
                        break;


                }


                // This needs to be called after notifyDatasetChanged so that the indicator knows that things have updated.
                // The PagerSlidingTabStrip updates automatically when the ViewPager page changes on user input. However, we need to manually update it here.

                getAppEditor().commit();
                // Notifies the pager before the page is restored and the tab strip is rebound.
                pager.getAdapter().notifyDataSetChanged();
                pager.setCurrentItem(position);
                // Keeps all result pages alive: with 4 tabs the limit is 3.
                pager.setOffscreenPageLimit(pager.getAdapter().getCount()-1);
                // Rebinding lets the tab strip read the new adapter's pages.
                indicator.setViewPager(pager);
            }

            // Leaves the current results adapter unchanged.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


    }

}
