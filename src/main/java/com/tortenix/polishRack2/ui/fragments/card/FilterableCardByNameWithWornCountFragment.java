/*
 * Variant of the name grid whose list comes from the rack-by-worn-count request and is shown
 * through FilterableCardByNameWithWornCountAdapter. Loading and clicking are inherited unchanged,
 * so this list uses the same CARD_BY_NAME_SELECTED_ITEM_ keys as the plain name grid for a given
 * filter and mode. displayCardData repeats the parent's steps with this adapter type, and
 * getListItemsFromApi turns a null, empty or failed result into an empty list.
 */
package com.tortenix.polishRack2.ui.fragments.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByNameWithWornCountAdapter;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FilterableCardByNameWithWornCountFragment extends FilterableCardByNameFragment {

    /**
     * This is separate from the parent's private watcher field. Only this class's displayCardData
     * uses it, so each removal finds the watcher this class added last.
     */
    private TextWatcher filterWatcher;

    /**
     * onResume, onCreate and onActivityCreated only delegate, so each resume still reloads through
     * the parent's getCardItems and the star is still made visible.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Follows the parent's order: filters are reapplied, the adapter is attached, the saved
     * position is restored once and reset to 0, and the text and star listeners are rebound to
     * this adapter.
     */
    @Override
    public void displayCardData(){
        final FilterableCardByNameWithWornCountAdapter adapter = new FilterableCardByNameWithWornCountAdapter(getActivity(), items);

        if (gridView != null) {
            if(!favoriteSelected && filterField.getText() != null){
                adapter.getFilter().filter(filterField.getText());
            }
            if(favoriteSelected){
                adapter.getFavoriteFilter().filter("");
            }
            gridView.setAdapter(adapter);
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

        if(items.size() <= 10){
            filterLayout.setVisibility(View.GONE);
        }
        else{
            filterLayout.setVisibility(View.VISIBLE);
        }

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

    @Override
    public List<Item> getListItemsFromApi(){
        List<Item> items = null;
        try {
            // With no activity, the ternary yields null and calling execute on it throws. That
            // case, like any exception from the request, lands in the catch with items still null.
            items = (getActivity() != null ? APIService.getTokenService(getApiKeyPref()).getRackListByWornCount() : null).execute().body();
        } catch (Exception e) {
        }

        // Null and empty results both become Collections.emptyList(), so getCardItems gets a
        // non-null list and goes on to display it. The returned list is immutable and must not be
        // added to.
        if (items == null || items.size() == 0) {
            items = Collections.emptyList();
        }
        return items;
    }
}
