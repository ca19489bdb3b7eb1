/*
 * Variant of the by-name list that fetches items ordered for worn date and shows them through an
 * adapter for that data. Loading is still started by the parent's onResume and refresh. The
 * parent's background task calls the overridden getListItemsFromApi, then this displayListData.
 * Display reapplies the text or favorite filter, restores the saved row under the parent's key,
 * sizes the filter bar, and rebinds the watcher and star button.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByNameWithWornDateAdapter;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import timber.log.Timber;

public class FilterableListByNameWithWornDateFragment extends FilterableListByNameFragment {

    /**
     * Own watcher reference, distinct from the parent's private field, so this class can detach
     * what it attached.
     */
    private TextWatcher filterWatcher;

    /**
     * These lifecycle overrides only delegate, so the parent's onResume still triggers the load.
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

    @Override
    public void displayListData()
    {
        // Rows are rendered with the worn-date adapter; the rest mirrors the parent.
        final FilterableListByNameWithWornDateAdapter adapter = new FilterableListByNameWithWornDateAdapter(getActivity(), items);

        if (listView != null) {
            if (!favoriteSelected && filterField.getText() != null) {
                adapter.getFilter().filter(filterField.getText());
            }
            if (favoriteSelected) {
                adapter.getFavoriteFilter().filter("");
            }

            listView.setAdapter(adapter);

            selectedItem = getAppPreferences().getInt("LIST_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            // The stored value is the tapped row's position, as in the parent. The key is reset
            // to 0 once the row is restored.
            if (selectedItem != 0 && selectedItem <= listView.getCount()) {
                listView.setSelection(selectedItem);
                getAppEditor().putInt("LIST_BY_NAME_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
                getAppEditor().commit();
            }
            adapter.notifyDataSetInvalidated();
            showList();
        }

        // Hidden for up to 10 items, shown for 11 or more.
        if(items.size() <= 10 ) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Bind an event handler
        filterField.removeTextChangedListener(filterWatcher);
        // The old watcher is detached first so each reload leaves one watcher on the current
        // adapter. Only onTextChanged filters here.
        filterField.addTextChangedListener(filterWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.d("Text [" + s + "]");
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        filterFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" clears the favorite filter, while an empty string keeps favorites only;
                // the flag and icon track the new state.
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

        setRefreshing(false);
    }

    @Override
    public List<Item> getListItemsFromApi() {
        Call<List<Item>> call = null;
        List<Item> API_items = null;
        Activity activity = getActivity();

        if(activity != null) {
            // The worn-date endpoint of the token service, built with the stored API key.
            call = APIService.getTokenService(getApiKeyPref()).getRackListByWornDate();
        }

        try
        {
            // A synchronous call, run on the parent's background task. Any failure is swallowed
            // and leaves API_items null.
            API_items = call.execute().body();
        } catch (Exception e) { }

        // Null and empty responses both map to an empty list, so the parent shows an empty list
        // instead of skipping display.
        if(API_items == null || API_items.size() == 0)
            return Collections.emptyList();

        return API_items;
    }
}
