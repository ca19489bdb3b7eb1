/*
 * Shows the brands from the API in a grid that can be narrowed by typed text and by a favourites
 * toggle, and opens a carousel for the tapped brand. Each resume or refresh runs getListBrands.
 * Its task replaces items and calls displayListData only when the result is non-null.
 * displayListData builds a new adapter, reapplies the current filters, restores a saved scroll
 * position and rewires the text and favourite listeners to that adapter. The tapped position is
 * kept in preferences under a key built from filter and mode, then read back and cleared on the
 * next display.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.content.Intent;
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
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByBrandAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

/**
 * The Class FilterableGridByBrandFragment.
 */
public class FilterableGridByBrandFragment extends FilterableBaseGridFragment<Brand> {

    /**
     * Set by the view binding and nulled by its unbind, so it is only usable while the view is
     * bound.
     */
    @BindView(R.id.filter_field) EditText filterField;
    /**
     * The watcher last attached to filterField, kept so the next display can detach it before
     * attaching one tied to the new adapter.
     */
    private TextWatcher filterWatcher;

    /**
     * The get brand items from api.
     */
    private SafeAsyncTask<Boolean> getBrandItemsFromApi;

    @Override
    public void onResume() {
        super.onResume();

        // La liste est toujours rechargée depuis l'API
        getListBrands();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The favourites star is shown in this grid, but its click handler is only attached in
        // displayListData once data has loaded.
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_brands);
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {
        Brand brand = (Brand) g.getItemAtPosition(position);
        Timber.d("Clicked %d", position);
        // The key includes filter and mode, so each filter and mode pair remembers its own
        // position, and it is committed before the carousel starts.
        getAppEditor().putInt("GRID_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        getAppEditor().commit();

        // The carousel gets the whole brand as well as its id and name, and FILTER_BY tells it to
        // list items by brand within the current mode.
        Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
        intent.putExtra("item_list_by_brand", brand);
        intent.putExtra("MODE", mode);
        intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_BRAND);
        intent.putExtra("FILTER_VALUE", brand.getBrandId());
        intent.putExtra("TITLE", brand.getBrandName());
        startActivity(intent);
    }

    @Override
    public void onDoRefresh() {
        getListBrands();
    }

    /**
     * Loads the list of brands from the API and displays it.
     */
    public void getListBrands() {
        // The indicator stays on until onFinally turns it off, whether the load succeeds or
        // throws.
        setRefreshing(true);

        // définir une variable général à la classe de travaille.
        getBrandItemsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Clearing first means a load that throws leaves items null rather than holding
                // the previous list.
                items = null; // Mis a null avant "getListBrandsFromApi"
                items = getListBrandsFromApi();
                // A null result counts as nothing found, so onSuccess skips the display and the
                // grid keeps whatever adapter it had.
                return (items != null);
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                // Errors go to the shared handler together with the API key preference, and
                // nothing is displayed on this path.
                ExceptionHandler.handle(getApiKeyPref(), "FilterableGridByNameFragment", e);
            }

            @Override public void onSuccess(final Boolean itemsFound) {
                if (itemsFound) displayListData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Runs on every outcome: it drops the task reference and hides the refresh
                // indicator.
                getBrandItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getBrandItemsFromApi.execute();
    }

    /**
     * Display list data.
     */
    public void displayListData() {

        // A new adapter is built from items on every display, so the filters and listeners below
        // must be attached to it again.
        final FilterableGridByBrandAdapter filterableGridByBrandAdapter = new FilterableGridByBrandAdapter(getActivity(), items, mode);

        // Without a grid view, the adapter is not attached, but the filter bar and listeners are
        // still set up below.
        if (gridView != null)
        {
            // Avant de réattributer un adapter à la fin de onResume : le contenu de la vue filter est perdu
            if(!favoriteSelected && filterField.getText() != null)
                filterableGridByBrandAdapter.getFilter().filter(filterField.getText());
            // Favourites mode takes precedence: the text filter above is skipped, and the
            // favourite filter gets "", the same value the star sends when switching favourites
            // on.
            if(favoriteSelected)
                filterableGridByBrandAdapter.getFavoriteFilter().filter("");

            gridView.setAdapter(filterableGridByBrandAdapter);

            // Reads the position saved by onGridItemClick; 0 is both the default and the marker
            // for nothing to restore.
            selectedItem = getAppPreferences().getInt("GRID_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);

            Timber.d("selectedItem is %d", selectedItem);
            // Only a non-zero position up to the current count is restored. For example, a saved 7
            // with 5 items is skipped and stays stored. A saved 3 with 5 items is applied, and the
            // key is then reset to 0, so later displays start at the top.
            if ((selectedItem != 0) && (selectedItem <= gridView.getCount())) {
                gridView.setSelection(selectedItem);
                getAppEditor().putInt("GRID_BY_BRAND_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
                getAppEditor().commit();
            }

            filterableGridByBrandAdapter.notifyDataSetInvalidated();
            showList();
        }

        // The filter bar appears only for more than ten brands: with 10 it is gone, with 11 it is
        // visible.
        if (items.size() <= 10) { filterLayout.setVisibility(View.GONE); } else { filterLayout.setVisibility(View.VISIBLE); }

        // Detaches the previous watcher, which is null on the first display, so typing filters
        // only the adapter just built.
        filterField.removeTextChangedListener(filterWatcher);
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.d("Text [" + s + "]");
                // Each change re-filters the current adapter with the full text of the field.
                filterableGridByBrandAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The listener is replaced on every display so the star acts on the newest adapter. It
        // flips favoriteSelected, which the next display reads to choose which filter to reapply.
        filterFavorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (favoriteSelected) {
                    // Switching favourites off passes "all" to the favourite filter, switching on
                    // passes "", and the star icon follows the new state.
                    filterableGridByBrandAdapter.getFavoriteFilter().filter("all");
                    favoriteSelected = false;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
                }
                else
                {
                    filterableGridByBrandAdapter.getFavoriteFilter().filter("");
                    favoriteSelected = true;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
                }
            }
        });
        setRefreshing(false);
    }
}
