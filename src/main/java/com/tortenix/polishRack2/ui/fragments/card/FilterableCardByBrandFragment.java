/*
 * Shows brands as a filterable card grid and opens a carousel for the brand the user taps. Each
 * resume or pull-to-refresh runs getCardBrands. Its task loads the list into the inherited items
 * field and, when a list came back, hands off to displayCardData. displayCardData builds a fresh
 * adapter, reapplies the text or favorites filter, restores a saved grid position once, and
 * rewires the filter field and star button to the new adapter. onGridItemClick saves the tapped
 * position under a preference key built from filter and mode, and displayCardData reads it back.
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
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByBrandAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableCardByBrandFragment
        extends FilterableBaseCardFragment<Brand> {

    /**
     * Holds the running fetch task; onFinally sets it back to null once the task ends.
     */
    private SafeAsyncTask<Boolean> getBrandItemsFromApi;
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * The watcher last attached to filterField, kept so the next displayCardData can detach it
     * before adding one bound to its new adapter.
     */
    private TextWatcher filterWatcher;

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the carousel reloads the list and then
        // restores the saved position.
        getCardBrands();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The favorites star is made visible here; the color grid leaves it as the base class set
        // it.
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_brands);
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {

        Brand brand = (Brand) g.getItemAtPosition(position);
        Timber.d("Clicked %d", position);

        SharedPreferences.Editor editor = getAppEditor();
        // The key joins filter and mode, so filter A with mode B gives
        // CARD_BY_BRAND_SELECTED_ITEM_A_B and each combination keeps its own position. commit
        // writes it before the carousel starts.
        editor.putInt("CARD_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        editor.commit();

        Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
        intent.putExtra("item_list_by_brand", brand);
        intent.putExtra("MODE", mode);
        // The carousel receives the brand object, the current mode, the brand filter type with the
        // brand id as its value, and the brand name as title.
        intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_BRAND);
        intent.putExtra("FILTER_VALUE", brand.getBrandId());
        intent.putExtra("TITLE", brand.getBrandName());
        startActivity(intent);

    }

    @Override
    public void onDoRefresh() {
        getCardBrands();
    }

    public void getCardBrands() {
        setRefreshing(true);

        getBrandItemsFromApi = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                // Clearing first means a fetch that throws leaves items null rather than holding
                // the previous list.
                items = null;
                items = getListBrandsFromApi();
                // Only a non-null list makes onSuccess call displayCardData; a null result leaves
                // the grid as it was.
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
                // Runs after success or failure, so the refresh spinner stops either way.
                getBrandItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getBrandItemsFromApi.execute();
    }

    public void displayCardData() {

        // A new adapter is built on each call. Text already in the filter field is applied before
        // attaching it, then the favorites filter when the star is on, so a reload keeps the
        // current filter.
        final FilterableCardByBrandAdapter itemAdapter = new FilterableCardByBrandAdapter(getActivity(), items, mode);

        if (gridView != null) {
            // With the star on, only the favorites filter is applied and the typed text is not
            // reapplied.
            if (!favoriteSelected && filterField.getText() != null) {
                itemAdapter.getFilter().filter(filterField.getText());
            }
            if (favoriteSelected) {
                itemAdapter.getFavoriteFilter().filter("");
            }
            gridView.setAdapter(itemAdapter);
            // A saved position is used once. If 7 is stored and the grid has at least 7 cards,
            // card 7 is selected and 0 is stored, so later reloads start at the top. A stored 0
            // means there is nothing to restore.
            selectedItem = getAppPreferences().getInt("CARD_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            if (selectedItem != 0 && selectedItem <= gridView.getCount()) {

                gridView.setSelection(selectedItem);
                getAppEditor().putInt("CARD_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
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

        // Each call makes a new adapter, so the old watcher is removed first. Otherwise typing
        // would also filter adapters no longer on the grid, and watchers would pile up.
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

        // Replaced on each call so the star acts on the current adapter. It passes "all" when
        // turning favorites off and "" when turning them on, and swaps the icon to match
        // favoriteSelected.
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

        // Ends the refresh indicator here as well as in the fetch task's onFinally.
        setRefreshing(false);
    }
}
