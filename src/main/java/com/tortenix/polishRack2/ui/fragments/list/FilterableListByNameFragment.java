/*
 * Loads a list of items off the UI thread, shows them in a filterable list, and opens a detail
 * carousel when a row is tapped. Both onResume and pull-to-refresh call getListItems. Its
 * background task fills the inherited items field from getListItemsFromApi and then hands off to
 * displayListData on success. displayListData builds a fresh adapter each time, reapplies the text
 * or favorite filter, restores the row saved by the last tap, and rebinds the text watcher and
 * star button to that new adapter. Subclasses reuse this flow and replace only the fetch and
 * display steps.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByNameAdapter;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableListByNameFragment extends FilterableBaseListFragment<Item> {

    /**
     * Text typed here narrows the list by name. The generated view binding sets it, so it is null
     * until the view is bound.
     */
    @BindView(R.id.filter_field)EditText filterField;
    /**
     * Kept so the next displayListData can detach the watcher it attached before adding a new one.
     */
    private TextWatcher filterWatcher;

    /**
     * Holds the running load task; onFinally sets it back to null once the task ends.
     */
    protected SafeAsyncTask<Boolean> getItemsFromApi;

    @Override
    public void setType(Integer mode) {
        this.mode = mode;
    }

    @Override
    public void setFilter(Integer filter, Integer filterId) {
        this.filter = filter;
        this.filterId = filterId;
    }

    @Override
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen fetches the list again and
        // then restores the saved row.
        getListItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_items);
    }

    //what to do when list is clicked
    @Override
    public void onListItemClick(ListView l, android.view.View v, int position, long id) {
        Item item = (Item) l.getItemAtPosition(position);
        Intent mainIntent = new Intent(getActivity(), ItemDetailCarouselActivity.class);
        Timber.d("Pushing: %s %s",  "item_list_by_name", item.getItemName());
        SharedPreferences.Editor editor = getAppEditor();
        // Saves the tapped position under a key built from filter and mode, so each combination
        // remembers its own row. For example, filter 2 and mode 1 give
        // LIST_BY_NAME_SELECTED_ITEM_2_1. displayListData reads the same key back.
        editor.putInt("LIST_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), position);
        Timber.d("setting selectedItem to %s : %d", filter.toString(), position);
        // commit writes synchronously, so the position is stored before the detail screen starts.
        editor.commit();
        mainIntent.putExtra("item_list_by_name", item);
        startActivity(mainIntent);
    }

    @Override
    public void onDoRefresh() {
        getListItems();
    }

    public void getListItems() {
        setRefreshing(true);

        getItemsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Cleared first so a failed fetch does not leave the previous list in place.
                items = null;
                items = getListItemsFromApi();
                Timber.d("[ITEMS FILTER] %d", items.size());
                return (items != null);
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableListByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean hasData) {
                // Only a non-null result reaches the display step.
                if (hasData) displayListData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Runs after success or failure, so the refresh spinner stops either way.
                getItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getItemsFromApi.execute();
    }

    public void displayListData()
    {
        Timber.d("Displaying Data");
        // A new adapter is built on every load, which is why the watcher and star listener below
        // are rebound to it.
        final FilterableListByNameAdapter adapter = new FilterableListByNameAdapter(getActivity(), items);

        if (listView != null) {
            // Reapplies the favorite filter when the star is on, else text already in the field, so a
            // reload keeps the current filter.
            if (!favoriteSelected && filterField.getText() != null) {
                adapter.getFilter().filter(filterField.getText());
            }
            if (favoriteSelected) {
                adapter.getFavoriteFilter().filter("");
            }

            listView.setAdapter(adapter);

            selectedItem = getAppPreferences().getInt("LIST_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
            // Zero means nothing is stored, so the first row is never restored explicitly. After a
            // restore the key is reset to 0, so a saved position is applied once. For example,
            // tapping row 5 and coming back selects row 5 and sets the key to 0.
            if (selectedItem != 0 && selectedItem <= listView.getCount()) {
                listView.setSelection(selectedItem);
                getAppEditor().putInt("LIST_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
                getAppEditor().commit();
            }
            adapter.notifyDataSetInvalidated();
            showList();
        }

        // The filter bar is hidden for 10 or fewer items and shown from 11 items up.
        if(items.size() <= 10 ) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Bind an event handler
        filterField.removeTextChangedListener(filterWatcher);
        // Removing the old watcher first keeps repeated loads from stacking watchers that still
        // filter replaced adapters.
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.d("Text [" + s + "]");
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s != null)
                    adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        filterFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star toggles. Filtering with "all" shows every item again, while an empty
                // string applies the favorite filter; the flag and icon follow the new state.
                if(favoriteSelected) {
                    adapter.getFavoriteFilter().filter("all");
                    favoriteSelected = false;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
                } else {
                    adapter.getFavoriteFilter().filter("");
                    favoriteSelected = true;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
                }
            }
        });

        // Stops the spinner whenever displayListData runs; the load task's onFinally stops it as
        // well.
        setRefreshing(false);
    }
}
