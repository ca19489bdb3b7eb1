/*
 * Shared base for fragments that show a filterable collection in a ListView or GridView inside a
 * pull-to-refresh container, with a TextView for the empty state. Callers configure it through
 * setType, setFilter and setSearchString, and a data subclass reads those fields when loading. A
 * pull gesture calls refreshWithProgress, which turns the spinner on and runs the onDoRefresh
 * hook; showList then shows either the content or the empty view, based on items. Menu selections
 * go to overridable hooks or to other activities, and onDestroyView drops the view references
 * taken in onViewCreated.
 */
package com.tortenix.polishRack2.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.kotlin.BaseFragment;
import com.tortenix.polishRack2.ui.AddItemActivity;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.SearchActivity;
import com.tortenix.polishRack2.ui.SettingsActivity;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ProductDBListCarouselActivity;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.tortenix.polishRack2.util.wishlist.ViewUtils;

import java.util.List;

public class FilterableBaseFragment<V> extends BaseFragment {
    protected static final String FORCE_REFRESH = "forceRefresh";
    protected TextView emptyView;
    public int selectedItem = 0;
    public boolean favoriteSelected = false;
    /**
     * Defaults to -1. FilterableDataFragment switches on this value, with filterId naming the
     * chosen brand, color, type or collection.
     */
    protected Integer filter = -1;
    protected Integer filterId;
    protected String searchString = null;
    protected ListView listView;
    protected GridView gridView;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Selects which list the data calls target: rack, wish list, swap list, item list or a search.
     * It is set through setType.
     */
    protected Integer mode;
    /**
     * showList reads this to choose between content and the empty view, so it must be assigned
     * before showList runs.
     */
    protected List<V> items = null;
    protected boolean listShown;

    public void setType(Integer type) {
        this.mode = type;
    }

    public void setFilter(Integer filter, Integer filterId) {
        this.filter = filter;
        this.filterId = filterId;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Empty hooks. The item-click listeners installed in onViewCreated forward taps to them, so
     * subclasses override these to react.
     */
    public void onListItemClick(ListView listView, View listItemView, int position,
                                long rowId) {
    }

    public void onGridItemClick(GridView gridView, View gridItemView, int position,
                                long rowId) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A layout may hold a list, a grid or both, and either lookup can return null; the show,
        // hide and fade helpers check for that before touching them.
        listView = (ListView) view.findViewById(R.id.list);
        gridView = (GridView) view.findViewById(R.id.grid);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The cast holds because this listener is only registered on listView.
                    onListItemClick((ListView) parent, view, position, id);
                }
            });
        }
        if (gridView != null) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    onGridItemClick(gridView, view, position, id);
                }
            });
        }
        emptyView = (TextView) view.findViewById(android.R.id.empty);


        // Setup refresh listener which triggers new data loading
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Unlike the list and grid, the swipe container is used without a null check, so every
        // layout for this fragment needs R.id.swipe_container.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWithProgress();
            }

        });
        // Configure the refreshing colors
        swipeLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getActivity(), android.R.color.holo_green_light),
                ContextCompat.getColor(getActivity(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the list menu does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // The fragment instance can outlive its view, so the references taken in onViewCreated are
        // released before super tears the view down. listShown returns to false along with them.
        listShown = false;
        emptyView = null;
        listView = null;
        gridView = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.list_menu, menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // With no activity attached there is nothing to start intents from, so the selection is
        // reported as unhandled. Ids other than the four below fall through to the superclass.
        if (!isUsable()) {
            return false;
        } else {
            switch (menuItem.getItemId()) {
                case R.id.scan_barcode:
                    scanBarcode();
                    return true;
                case R.id.gallery:
                    openGallery();
                    return true;
                case R.id.add_item:
                    addItem();
                    return true;
                case R.id.edit:
                    editItem();
                    return true;
                default:
                    return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    public void onDoRefresh() {

    }  // Override in subclasses

    public void setRefreshing(Boolean isRefreshing) {
        swipeLayout.setRefreshing(isRefreshing);
    }

    /**
     * The spinner is turned on before the hook so it is visible during the load. Nothing in this
     * class turns it off again; setRefreshing(false) has to come from the code that finishes
     * loading.
     */
    protected void refreshWithProgress() {
        setRefreshing(true);
        onDoRefresh();
    }

    protected void editItem() {

    }

    protected void openGallery() {

    }

    protected boolean isUsable() {
        // getActivity() is null while the fragment is detached. onOptionsItemSelected and showList
        // check this before doing anything.
        return getActivity() != null;
    }

    protected void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    protected void appInfo() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    protected void openRack() {
        Intent intent = new Intent(getActivity(), ListCarouselActivity.class);
        // The three list screens share one activity, and the MODE extra tells it which list to
        // show.
        intent.putExtra("MODE", Constants.Modes.MODE_RACK);
        startActivity(intent);
    }

    protected void openWishlist() {
        Intent intent = new Intent(getActivity(), ListCarouselActivity.class);
        intent.putExtra("MODE", Constants.Modes.MODE_WISH_LIST);
        startActivity(intent);
    }

    protected void openSwaplist() {
        Intent intent = new Intent(getActivity(), ListCarouselActivity.class);
        intent.putExtra("MODE", Constants.Modes.MODE_SWAP_LIST);
        startActivity(intent);
    }

    protected void openProductList() {
        Intent intent = new Intent(getActivity(), ProductDBListCarouselActivity.class);
        startActivity(intent);
    }

    protected void addItem() {
        startActivity(new Intent(getActivity(), AddItemActivity.class));
    }

    protected void scanBarcode() {
        // No scan starts here. The dashboard is opened with the ScanBarcode extra set to true.
        final Intent intent = new Intent(getActivity(), DashBoardActivity.class);
        intent.putExtra("ScanBarcode", true);
        startActivity(intent);
    }

    protected void showError(int messageId) {
        Toaster.showLong(getActivity(), messageId);
    }

    protected void setEmptyText(String emptyText) {
        // emptyView is null when the layout lacks android.R.id.empty, or after onDestroyView, and
        // the text is then dropped.
        if (emptyView != null) {
            emptyView.setText(emptyText);
        }
    }

    protected void setEmptyText(int emptyTextId) {
        if (emptyView != null) {
            emptyView.setText(emptyTextId);
        }
    }

    protected void show(View view) {
        ViewUtils.setGone(view, false);
    }

    protected void hideViews() {
        if (gridView != null) hide(gridView);
        if (listView != null) hide(listView);
    }

    protected void showViews() {
        if (gridView != null) show(gridView);
        if (listView != null) show(listView);
    }

    protected void fadeInViews(Boolean fadeIn) {
        if (gridView != null) fadeIn(gridView, fadeIn);
        if (listView != null) fadeIn(listView, fadeIn);
    }

    protected void hide(View view) {
        ViewUtils.setGone(view, true);
    }

    /**
     * Passing true plays the platform fade-in animation. Passing false clears any animation still
     * attached to the view.
     */
    protected void fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in);
                view.startAnimation(fadeInAnim);
            } else {
                view.clearAnimation();
            }
        }
    }

    public void showList() {
        if (!isUsable()) {
            return;
        }
        // Exactly one side ends up visible. With three items, the empty view is hidden and the
        // list and grid fade in and show. With zero items, the list and grid are hidden and the
        // empty view fades in instead.
        if (!items.isEmpty()) {
            hide(emptyView);
            fadeInViews(true);
            showViews();
        } else {
            hideViews();
            fadeIn(emptyView, true);
            show(emptyView);
        }

    }
}
