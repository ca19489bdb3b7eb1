/*
 * Shows filtered items as tabbed pages whose layout (list, grid or card) the user picks from a
 * spinner in the toolbar. The mode, filter kind, filter value and title come from the launching
 * intent and are kept in fields. The spinner listener fills the pager. It builds a pager adapter
 * for the chosen layout from those fields, saves the choice under DISPLAY_VIEW, and rebinds the
 * tab strip. The stored DISPLAY_VIEW decides which spinner entry, and so which layout, is shown
 * first.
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
import com.tortenix.polishRack2.ui.pagers.list.CardByNamePagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.GridByNamePagerAdapter;
import com.tortenix.polishRack2.ui.pagers.list.ListByNamePagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

import timber.log.Timber;

public class FilterCarouselActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Assigned by FilterCarouselActivity_ViewBinding, which writes these package-private fields
     * directly from R.id.tpi_header and R.id.vp_pages.
     */
    @BindView(R.id.tpi_header) PagerSlidingTabStrip indicator;
    @BindView(R.id.vp_pages) ViewPager pager;

    /**
     * Set only from intent extras in onCreate and passed unchanged to every pager adapter built by
     * the spinner listener.
     */
    protected Integer mode;
    protected Integer filterBy;
    protected Integer filterValue;
    protected String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("Starting Activity");

        // Extras are read before super.onCreate, so the fields hold their values before any layout
        // or listener uses them.
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            // MODE is read as a Serializable and cast, so mode stays null when the extra is
            // absent, while the two filter extras below fall back to 0.
            mode=(Integer)getIntent().getExtras().getSerializable("MODE");
            filterValue=getIntent().getIntExtra("FILTER_VALUE",0);
            filterBy=getIntent().getIntExtra("FILTER_BY",0);
            title=getIntent().getStringExtra("TITLE");

        }
        // Requested before setContentView, because window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_carousel_view);

        // DISPLAY_VIEW is the same preference the spinner listener writes, so the last layout
        // chosen in any carousel is restored here; if nothing is stored it falls back to the list
        // layout.
        final Integer displayView = getAppPreferences().getInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);
        // Without a TITLE extra the activity keeps its default title.
        if(title!=null) {
            setTitle(title);
        }
        final Spinner sp = (Spinner) findViewById(R.id.spinner_nav);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.spinner_list));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp.setVisibility(View.VISIBLE);
        sp.setAdapter(adapter);

        // Maps the stored layout to a spinner index: list gives 0, grid gives 1, and card or any
        // other value gives 2.
        if (displayView == Constants.Modes.MODE_VIEW_LIST) {
            sp.setSelection(0);

        } else if (displayView == Constants.Modes.MODE_VIEW_GRID) {
            sp.setSelection(1);
        }else{
            sp.setSelection(2);
        }
        // The spinner reports its initial selection to this listener once it is laid out, and that
        // call is what first gives the pager an adapter.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The current page index is captured after the old page views are removed and
                // before the adapter is swapped, so the same tab can be reselected below.
                pager.removeAllViews();
                int position = FilterCarouselActivity.this.pager.getCurrentItem();

                switch (i) {

                    case 0:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_LIST);

                        // List, grid and card adapters all get the same mode, filterBy and
                        // filterValue, so switching layout keeps the same filter.
                        pager.setAdapter(new ListByNamePagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode,
                                filterBy,
                                filterValue));
                        pager.setOffscreenPageLimit(pager.getChildCount()-1);
                        sp.setSelection(0);
                        break;
                    case 1:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_GRID);
                        pager.setAdapter(new GridByNamePagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode,
                                filterBy,
                                filterValue));
                        sp.setSelection(1);
                        break;
                    case 2:
                        getAppEditor().putInt("DISPLAY_VIEW", Constants.Modes.MODE_VIEW_CARD);
                        pager.setAdapter(new CardByNamePagerAdapter(getResources(),
                                getSupportFragmentManager(),
                                mode,
                                filterBy,
                                filterValue));
                        sp.setSelection(2);
                        break;


                }


                // This needs to be called after notifyDatasetChanged so that the indicator knows that things have updated.
                // The PagerSlidingTabStrip updates automatically when the ViewPager page changes on user input. However, we need to manually update it here.

                getAppEditor().commit();
                // Tells the pager its data changed right after the new adapter is installed,
                // before the page is restored and the tab strip is rebound.
                pager.getAdapter().notifyDataSetChanged();
                // Restores the page captured before the swap; for example, if the user was on the
                // third tab (index 2), the new layout opens on its third tab.
                pager.setCurrentItem(position);
                // Keeps every page but the current one alive off screen: with 4 pages the limit is
                // 3.
                pager.setOffscreenPageLimit(pager.getAdapter().getCount()-1);
                // Rebinding makes the tab strip read the new adapter's page titles.
                indicator.setViewPager(pager);
            }

            // Leaves the pager and the stored layout unchanged.
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


    }

}
