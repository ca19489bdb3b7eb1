/*
 * Shows collections in a list fed by a background fetch, and each successful load builds a new
 * FilterableListByCollectionAdapter. That adapter can be narrowed by the text field or by the
 * favorite star. Resume and pull-to-refresh both run getListCollections, which replaces the
 * inherited items field. When the result is non-null, displayListData reapplies the current
 * filters, restores the last clicked position once, and points the text watcher and star button at
 * the new adapter. A click stores its position per filter and mode, then opens
 * FilterCarouselActivity for that collection.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByCollectionAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableListByCollectionFragment extends FilterableBaseListFragment<Collection> {

    /**
     * Filled in by the matching view binding class; its text is reapplied to each new adapter.
     */
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Remembered so the watcher tied to an older adapter can be removed on reload.
     */
    private TextWatcher filterWatcher;

    /**
     * Reference to the running fetch; onFinally sets it back to null.
     */
    private SafeAsyncTask<Boolean> getCollectionItemsFromApi;

    public FilterableListByCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads from the API on every resume rather than reusing items.
     */
    public void onResume() {
        super.onResume();
        getListCollections();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the star button that toggles the favorite filter for collections.
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_collections);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Collection collection = (Collection) l.getItemAtPosition(position);

        Timber.d("Clicked %d", position);
        // The key joins filter and mode, so each variant of the list keeps its own saved row;
        // commit writes it before the carousel opens.
        getAppEditor().putInt("LIST_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        getAppEditor().commit();

        Intent displayEntityIntent = new Intent(getActivity(), FilterCarouselActivity.class);
        // FILTER_BY is MODE_LIST_BY_COLLECTION, telling the carousel that FILTER_VALUE holds a
        // collection id.
        displayEntityIntent.putExtra("item_list_by_collection", collection);
        displayEntityIntent.putExtra("MODE", mode);
        displayEntityIntent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLLECTION);
        displayEntityIntent.putExtra("FILTER_VALUE", collection.getCollectionId());
        displayEntityIntent.putExtra("TITLE", collection.getCollectionName());
        startActivity(displayEntityIntent);
    }

    @Override
    public void onDoRefresh() {
        getListCollections();
    }

    /**
     * Launches task to list result
     */
    public void getListCollections() {
        setRefreshing(true);
        getCollectionItemsFromApi = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                // Clearing items first means a fetch that throws leaves it null instead of holding
                // stale data.
                items = null;
                items = getListCollectionsFromApi();
                // A null result yields false, and onSuccess then skips displaying anything.
                return items != null;
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                // Errors go to the shared handler together with the stored API key preference.
                ExceptionHandler.handle(getApiKeyPref(), "FilterableListByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean itemsFound) {
                if (itemsFound) displayListData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Releases the task reference and stops the refresh indicator after the attempt.
                getCollectionItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getCollectionItemsFromApi.execute();
    }

    public void displayListData() {
        // A new adapter is built on each load, so the favorite filter when the star is on, else
        // text already typed in filterField, is reapplied before the adapter is attached.
        final FilterableListByCollectionAdapter filterableListByCollectionAdapter = new FilterableListByCollectionAdapter(getActivity(), items, mode);
        // Without a list view the adapter stays unattached, but the field and star below are still
        // wired to it.
        if (listView != null) {
            if(!favoriteSelected && filterField.getText() != null) {
                filterableListByCollectionAdapter.getFilter().filter(filterField.getText());
            }
            if(favoriteSelected) {
                filterableListByCollectionAdapter.getFavoriteFilter().filter("");
            }
            listView.setAdapter(filterableListByCollectionAdapter);
            // The saved position defaults to 0 and is reset to 0 after use, so the list jumps to
            // it only on the first load after a click.
            selectedItem = getAppPreferences().getInt("LIST_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            // With 15 rows, a saved position of 12 is selected and cleared; a saved 30 is kept for
            // a later, longer list.
            if(selectedItem != 0 && selectedItem <= listView.getCount()) {
                listView.setSelection(selectedItem);
                getAppEditor().putInt("LIST_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
                getAppEditor().commit();
            }
            filterableListByCollectionAdapter.notifyDataSetInvalidated();
            showList();
        }

        //Filter field is only shown for lists with more than 10 items
        if(items.size() <= 10) {
            // Decided on the full items count, not on the filtered rows.
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        // Removing the old watcher keeps only one watcher on the field across reloads.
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

                // Filters the adapter created in this call, which is the one currently attached.
                filterableListByCollectionAdapter.getFilter().filter(s.toString());

            }
        });

        // Replaces any earlier click listener, so the star only drives the newest adapter.
        filterFavorite.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Off passes "all" to the favorite filter and on passes an empty string, matching
                // what displayListData reapplies while favoriteSelected is true; the icon follows
                // the flag.
                if(favoriteSelected){
                    filterableListByCollectionAdapter.getFavoriteFilter().filter("all");
                    favoriteSelected = false;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(),android.R.drawable.star_big_off));
                }else {
                    filterableListByCollectionAdapter.getFavoriteFilter().filter("");
                    favoriteSelected = true;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(),android.R.drawable.star_big_on));
                }
                // Code here executes on main thread after user presses button
            }
        });

        // Also clears the refresh indicator when this method runs outside the fetch task.
        setRefreshing(false);
    }
}
