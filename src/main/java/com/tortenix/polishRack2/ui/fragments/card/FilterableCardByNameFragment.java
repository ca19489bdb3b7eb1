/*
 * Shows a grid of Item cards that can be narrowed by typed text or by a favorite star, and opens a
 * detail carousel when a card is clicked. getCardItems runs on every resume or refresh. It uses a
 * SafeAsyncTask to fill the inherited items list from getListItemsFromApi, and when a list comes
 * back it calls displayCardData. displayCardData builds a fresh adapter, reapplies the filters,
 * restores the saved grid position and rebinds the text and star listeners to that adapter.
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
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByNameAdapter;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

/**
 * Creates a sortable/filterable GridView fragment
 */
public class FilterableCardByNameFragment extends FilterableBaseCardFragment<Item> {

    /**
     * Text box whose contents filter the grid by name; its watcher is rebuilt in displayCardData
     * for each new adapter.
     */
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * The single watcher currently attached to filterField, kept so it can be removed before the
     * next one is added.
     */
    private TextWatcher filterWatcher;

    protected SafeAsyncTask<Boolean> getItemsFromApi;

    @Override
    public void setType(Integer type){
        this.mode = type;
    }

    /**
     * filterBy and the mode set in setType both form part of the saved-position key, and the click
     * and display code call toString on them, so both must be non-null before a click or a
     * display.
     */
    @Override
    public void setFilter(Integer filterBy, Integer filterValue){
        this.filter = filterBy;
        this.filterId = filterValue;
    }

    @Override
    public void setSearchString(String searchString){
        this.searchString = searchString;
    }

    /**
     * Reloads from the API on every resume, so coming back from the detail carousel fetches the
     * list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCardItems();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Name lists show the favorite star; its click handling is wired in displayCardData.
        filterFavorite.setVisibility(View.VISIBLE);
        setEmptyText(R.string.no_item_items);
    }

    /**
     * Remembers the clicked grid position and opens the item detail carousel for the clicked item
     *
     */
    @Override
    public void onGridItemClick(GridView gridView, final View view,
                                final int position, long id) {
        Item selItem = (Item)gridView.getItemAtPosition(position);

        Intent intent = new Intent(getActivity(), ItemDetailCarouselActivity.class);
        Timber.d("Pushing: %s %s", "item_list_by_name", selItem.getItemName());
        final SharedPreferences.Editor editor = getAppEditor();
        // Saves the clicked position under a key per filter and mode (filter 2 and mode 1 give
        // CARD_BY_NAME_SELECTED_ITEM_2_1), so displayCardData can scroll back here on the next
        // load.
        editor.putInt("CARD_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), position);
        Timber.d("setting selectedItem to %d", position);
        editor.commit();
        intent.putExtra("item_list_by_name", selItem);
        startActivity(intent);
    }

    @Override
    public void onDoRefresh() {
        getCardItems();
    }

    public void getCardItems() {
        setRefreshing(true);

        getItemsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Cleared first so that a load that throws leaves items null rather than holding
                // the previous list.
                items = null;
                items = getListItemsFromApi();
                // A false result makes onSuccess skip displayCardData, so the grid keeps its
                // previous adapter.
                return items != null;
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableCardByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean status) {
                if (status) displayCardData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                getItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getItemsFromApi.execute();
    }

    public void displayCardData(){
        // A new adapter is built over items on each call, which is why the text watcher and star
        // listener below are re-registered to point at it.
        final FilterableCardByNameAdapter adapter = new FilterableCardByNameAdapter(getActivity(), items);

        if (gridView != null) {
            // Reapplies the favorite filter when the star is on, else any text already typed, so a
            // reload keeps the current filter.
            if(!favoriteSelected && filterField.getText() != null){
                adapter.getFilter().filter(filterField.getText());
            }
            if(favoriteSelected){
                adapter.getFavoriteFilter().filter("");
            }
            gridView.setAdapter(adapter);
            // Restores a saved position only once. A stored 0 means nothing to restore, and after
            // scrolling the key is reset to 0 so a later reload starts at the top. Position 0
            // needs no restore because the grid starts there.
            this.selectedItem = getAppPreferences().getInt("CARD_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
            Timber.d("selectedItem is %d", this.selectedItem);
            if(this.selectedItem != 0 && this.selectedItem <= gridView.getCount()){
                gridView.setSelection(this.selectedItem);
                getAppEditor().putInt("CARD_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
                getAppEditor().commit();
            }
            adapter.notifyDataSetInvalidated();
            showList();
        }

        // The filter bar is hidden when there are ten or fewer items, and shown otherwise.
        if(items.size() <= 10){
            filterLayout.setVisibility(View.GONE);
        }
        else{
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Removing the previous watcher first leaves one listener on filterField; otherwise each
        // reload would add another that still filters an old adapter.
        filterField.removeTextChangedListener(filterWatcher);
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Timber.d("Text [" + s + "]");
                adapter.getFilter().filter(s.toString());
            }
        });
        // Each click flips favoriteSelected and the star icon together. It sends "all" to the
        // favorite filter when turning the star off and an empty string when turning it on, the
        // same call displayCardData repeats to keep the on state after a reload.
        filterFavorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(favoriteSelected){
                    adapter.getFavoriteFilter().filter("all");
                    favoriteSelected = false;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
                }
                else{
                    adapter.getFavoriteFilter().filter("");
                    favoriteSelected = true;
                    filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
                }
            }
        });
        setRefreshing(false);
    }


}
