/*
 * Shows colors as a filterable card grid and opens a carousel of the color the user taps. Unlike
 * the brand and collection grids, resume fetches only when no list is held and otherwise
 * redisplays the cached items. It has a text filter but no favorites toggle. getCardColors loads
 * items through a task and calls displayCardData on success. displayCardData attaches a new
 * adapter, reapplies the typed filter and restores the position that onGridItemClick saved under a
 * filter-and-mode key.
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

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByColorAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableCardByColorFragment
        extends FilterableBaseCardFragment<Color> {

    /**
     * The fetch task in flight, reset to null by onFinally.
     */
    private SafeAsyncTask<Boolean> getColorItemsFromApi;
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Kept so each displayCardData can remove the watcher tied to the previous adapter.
     */
    private TextWatcher filterWatcher;

    @Override
    public void onResume() {
        super.onResume();

        // A failed fetch leaves items null, so the next resume tries again; once loaded, resume
        // only rebuilds the adapter. onDoRefresh always fetches.
        if (items == null) {
            getCardColors();
        } else {
            displayCardData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.no_item_colors);
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {

        Color color = (Color) g.getItemAtPosition(position);
        Timber.d("Clicked %d", position);

        SharedPreferences.Editor editor = getAppEditor();
        // Saved per filter and mode, e.g. CARD_BY_COLOR_SELECTED_ITEM_A_B, and committed before
        // the carousel starts.
        editor.putInt("CARD_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
        editor.commit();

        Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
        intent.putExtra("item_list_by_color", color);
        intent.putExtra("MODE", mode);
        // The carousel filters by color, with the color id as value and the color name as title.
        intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLOR);
        intent.putExtra("FILTER_VALUE", color.getColorId());
        intent.putExtra("TITLE", color.getColorName());
        startActivity(intent);

    }

    @Override
    public void onDoRefresh() {
        getCardColors();
    }

    public void getCardColors() {
        setRefreshing(true);

        getColorItemsFromApi = new SafeAsyncTask<Boolean>() {
            public Boolean call() throws Exception {
                // Set to null first so a fetch that throws leaves items null, which makes onResume
                // fetch again.
                items = null;
                items = getListColorsFromApi();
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
                getColorItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getColorItemsFromApi.execute();
    }

    public void displayCardData() {

        final FilterableCardByColorAdapter itemAdapter = new FilterableCardByColorAdapter(getActivity(), items, mode);

        if (gridView != null) {
            // Any typed text is reapplied to the new adapter before it goes on the grid.
            if (filterField.getText() != null) {
                itemAdapter.getFilter().filter(filterField.getText());
            }
            gridView.setAdapter(itemAdapter);
            // Used once: a stored 5 with at least 5 cards selects 5 and stores 0, so later reloads
            // start at the top. A stored 0 restores nothing.
            selectedItem = getAppPreferences().getInt("CARD_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            if (selectedItem != 0 && selectedItem <= gridView.getCount()) {

                gridView.setSelection(selectedItem);
                getAppEditor().putInt("CARD_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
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

        // Removing the previous watcher keeps typing from filtering adapters no longer on the
        // grid.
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
        // Needed when onResume calls this directly with cached items, since no task's onFinally
        // runs then.
        setRefreshing(false);
    }
}
