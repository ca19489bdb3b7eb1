/*
 * Shows collections as a filterable card grid, and a tap opens a carousel of that collection.
 * onResume and onDoRefresh both run getCardCollections. That task fills the inherited items list
 * and, when it got one, calls displayCardData. displayCardData builds a new adapter and reapplies
 * whichever filter is active. It restores the position saved by onGridItemClick and rebinds the
 * text watcher and the favorites star to that adapter. The saved position lives in app preferences
 * under a key made of filter and mode, and is cleared after it is restored.
 */
package com.tortenix.polishRack2.ui.fragments.card;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByCollectionAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableCardByCollectionFragment
        extends FilterableBaseCardFragment<Collection> {

    /**
     * Reference to the fetch task in flight; onFinally resets it to null.
     */
    private SafeAsyncTask<Boolean> getCollectionItemsFromApi;
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Remembered so the next displayCardData can detach it before it attaches a watcher for the
     * new adapter.
     */
    private TextWatcher filterWatcher;

    @Override
    public void onResume() {
        super.onResume();
        // Loads the list again each time the fragment resumes, for example after the carousel
        // closes.
        getCardCollections();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the favorites star for this grid.
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_collections);
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {

        Collection collection = (Collection) g.getItemAtPosition(position);
        Timber.d("Clicked %d", position);

        SharedPreferences.Editor editor = getAppEditor();
        // The position is written per filter and mode pair, e.g.
        // CARD_BY_COLLECTION_SELECTED_ITEM_A_B for filter A and mode B. It is committed before the
        // carousel opens.
        editor.putInt("CARD_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        editor.commit();

        Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
        intent.putExtra("item_list_by_collection", collection);
        intent.putExtra("MODE", mode);
        // The carousel is told to filter by collection, using the collection id as value and its
        // name as title.
        intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLLECTION);
        intent.putExtra("FILTER_VALUE", collection.getCollectionId());
        intent.putExtra("TITLE", collection.getCollectionName());
        startActivity(intent);

    }

    @Override
    public void onDoRefresh() {
        getCardCollections();
    }

    public void getCardCollections() {
        setRefreshing(true);

        getCollectionItemsFromApi = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                // Reset before fetching so a failed call leaves items null instead of stale data.
                items = null;
                items = getListCollectionsFromApi();
                // A null list makes onSuccess skip displayCardData and the grid keeps its old
                // adapter.
                return items != null;
            }

            @Override
            public void onSuccess(Boolean itemsFound) {
                if (itemsFound) displayCardData();
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableCardByNameFragment", e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Called whether the fetch succeeded or threw, so refreshing always stops.
                getCollectionItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getCollectionItemsFromApi.execute();
    }

    public void displayCardData() {

        // A new adapter is built on each call. Text already in the filter field is applied before
        // it is attached, then the favorites filter when the star is on, so a reload keeps the
        // user's filter.
        final FilterableCardByCollectionAdapter itemAdapter = new FilterableCardByCollectionAdapter(getActivity(), items, mode);

        if (gridView != null) {
            // When favorites are on, the text filter is skipped and only the favorites filter is
            // applied.
            if (!favoriteSelected && filterField.getText() != null) {
                itemAdapter.getFilter().filter(filterField.getText());
            }
            if (favoriteSelected) {
                itemAdapter.getFavoriteFilter().filter("");
            }
            gridView.setAdapter(itemAdapter);

            // Restores the tapped card once. A stored 12 with a grid of 12 or more selects 12,
            // then 0 is written back so the next reload starts at the top. A stored 0 skips this
            // branch.
            selectedItem = getAppPreferences().getInt("CARD_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            if (selectedItem != 0 && selectedItem <= gridView.getCount()) {
                gridView.setSelection(selectedItem);
                getAppEditor().putInt("CARD_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
                getAppEditor().commit();
            }

            itemAdapter.notifyDataSetInvalidated();
            showList();
        }


        // hide the filter field for short lists
        if (items.size() <= 10) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // The old watcher points at the previous adapter; removing it keeps typing from filtering
        // detached adapters and stops watchers from stacking.
        filterField.removeTextChangedListener(filterWatcher);
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Timber.d("Text [" + text + "]");

                itemAdapter.getFilter().filter(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set again on each call so the toggle drives the new adapter. Turning favorites off
        // passes "all", turning them on passes "". favoriteSelected and the star icon follow the
        // choice.
        filterFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (favoriteSelected) {
                    itemAdapter.getFavoriteFilter().filter("all");
                    favoriteSelected = false;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
                } else {
                    itemAdapter.getFavoriteFilter().filter("");
                    favoriteSelected = true;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
                }

            }
        });

        // Also stops the refresh indicator, besides onFinally in the fetch task.
        setRefreshing(false);
    }
}
