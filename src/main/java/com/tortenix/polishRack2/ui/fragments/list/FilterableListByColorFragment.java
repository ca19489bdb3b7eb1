/*
 * Shows colors in a list from a background fetch, with a text field that narrows a new
 * FilterableListByColorAdapter on each display. Unlike the brand and collection lists, this one
 * has no favorite star. It also fetches only when items is still null on resume, and redisplays
 * the held items otherwise. A pull-to-refresh always refetches. A click saves its position per
 * filter and mode, and displayListData scrolls back to it once before opening the list to further
 * typing.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByColorAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableListByColorFragment extends FilterableBaseListFragment<Color> {

    /**
     * Filled in by the matching view binding class; its text is reapplied to each new adapter.
     */
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Kept so the previous watcher can be detached before a new one is added.
     */
    private TextWatcher filterWatcher;

    /**
     * Reference to the running fetch; onFinally sets it back to null.
     */
    private SafeAsyncTask<Boolean> getColorItemsFromApi;

    public FilterableListByColorFragment() {
        // Required empty public constructor
    }

    public void onResume() {
        super.onResume();
        // Hits the API only while nothing has been loaded yet; afterwards resume rebuilds the
        // adapter from the held items, so new data needs a refresh.
        if(items == null) {
            getListColors();
        } else {
            displayListData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No star button is made visible here, so this list offers only the text filter.
        setEmptyText(R.string.no_item_colors);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Color color = (Color) l.getItemAtPosition(position);

        Timber.d("Clicked %d", position);
        // The key joins filter and mode so each variant keeps its own row; commit writes it before
        // the carousel opens.
        getAppEditor().putInt("LIST_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        getAppEditor().commit();

        Intent displayEntityIntent = new Intent(getActivity(), FilterCarouselActivity.class);
        displayEntityIntent.putExtra("item_list_by_color", color);
        displayEntityIntent.putExtra("MODE", mode);
        // MODE_LIST_BY_COLOR tells the carousel that FILTER_VALUE holds a color id.
        displayEntityIntent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLOR);
        displayEntityIntent.putExtra("FILTER_VALUE", color.getColorId());
        displayEntityIntent.putExtra("TITLE", color.getColorName());
        startActivity(displayEntityIntent);
    }

    @Override
    public void onDoRefresh() {
        getListColors();
    }

    /**
     * Launches task to list result
     */
    public void getListColors() {

        setRefreshing(true);
        getColorItemsFromApi = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                // Cleared first so a failed fetch leaves items null, which makes the next resume
                // fetch again.
                items = null;
                items = getListColorsFromApi();
                // A null result gives false, and onSuccess then skips the display.
                return items != null;
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableListByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean itemsFound) {
                if (itemsFound) displayListData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Drops the task reference and stops the refresh indicator after the attempt.
                getColorItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getColorItemsFromApi.execute();
    }

    public void displayListData() {
        final FilterableListByColorAdapter filterableListByColorAdapter = new FilterableListByColorAdapter(getActivity(), items, mode);
        if (listView != null) {
            // With no favorite mode here, any typed text is always reapplied to the new adapter.
            if(filterField.getText() != null) {
                filterableListByColorAdapter.getFilter().filter(filterField.getText());
            }
            listView.setAdapter(filterableListByColorAdapter);
            // Defaults to 0 and is reset to 0 after use, so the jump to the clicked row happens
            // only once.
            selectedItem = getAppPreferences().getInt("LIST_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            // For example, a saved 9 with 40 rows selects row 9 and resets the key; with 6 rows it
            // stays saved.
            if(selectedItem != 0 && selectedItem <= listView.getCount()) {
                listView.setSelection(selectedItem);
                getAppEditor().putInt("LIST_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
                getAppEditor().commit();
            }
            filterableListByColorAdapter.notifyDataSetInvalidated();
            showList();
        }

        //Filter field is only shown for lists with more than 10 items
        if(items.size() <= 10) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        // Keeps a single watcher on the field across repeated displays.
        filterField.removeTextChangedListener(filterWatcher);
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.d("Text [" + s + "]");

                // Refilters the adapter built in this call, which is the attached one.
                filterableListByColorAdapter.getFilter().filter(s.toString());

            }
        });

        // Also stops the refresh indicator when onResume calls this directly.
        setRefreshing(false);
    }
}
