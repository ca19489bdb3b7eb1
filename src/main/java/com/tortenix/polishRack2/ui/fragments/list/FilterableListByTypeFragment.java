/*
 * Loads item types in the background and shows them in a text-filterable list. Tapping a type
 * opens a carousel filtered to that type. onResume fetches only when no types are cached and
 * otherwise redisplays the cached list, while refresh always fetches. displayListData builds a new
 * adapter, reapplies the typed filter, restores the last tapped row from preferences, and rebinds
 * the text watcher. There is no favorite toggle for types.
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
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListByTypeAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableListByTypeFragment extends FilterableBaseListFragment<Type> {

    /**
     * Set by the generated view binding before the view is used.
     */
    @BindView(R.id.filter_field)EditText filterField;
    private TextWatcher filterWatcher;

    /**
     * Running load task; it is cleared in onFinally.
     */
    private SafeAsyncTask<Boolean> getTypeItemsFromApi;

    @Override
    public void onResume() {
        super.onResume();
        // Cached types are shown without a network call, so only the first resume or an explicit
        // refresh fetches.
        if (items == null) {
            getListTypes();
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
        setEmptyText(R.string.no_item_types);
    }

    @Override
    public void onListItemClick(ListView l, android.view.View v, int position, long id) {
        Type type = (Type) l.getItemAtPosition(position);
        Timber.d("Clicked %d", position);
        // The position is keyed by filter and mode, for example LIST_BY_TYPE_SELECTED_ITEM_2_1,
        // matching the key displayListData reads.
        getAppEditor().putInt("LIST_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), position);
        getAppEditor().commit();

        Intent mainIntent = new Intent(getActivity(), FilterCarouselActivity.class);

        mainIntent.putExtra("item_list_by_type", type);
        // The carousel receives the current mode plus a by-type filter whose value is this type's
        // id, with the type name as the title.
        mainIntent.putExtra("MODE", mode);
        mainIntent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_TYPE);
        mainIntent.putExtra("FILTER_VALUE", type.getTypeId());
        mainIntent.putExtra("TITLE", type.getTypeName());

        startActivity(mainIntent);
    }

    @Override
    public void onDoRefresh() {
        getListTypes();
    }

    public void getListTypes() {
        setRefreshing(true);

        getTypeItemsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Nulled first so a failed fetch leaves no stale list behind.
                items = null;
                items = getListTypesFromApi();

                // True when a list came back, which lets onSuccess display it.
                return (items != null);
            }

            @Override
            public void onException(final Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableListByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean hasData) {
                if (hasData) displayListData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Runs on success and failure alike, clearing the task and stopping the spinner.
                getTypeItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getTypeItemsFromApi.execute();
    }

    public void displayListData()
    {
        // Unlike the item adapters, this one also receives the mode.
        final FilterableListByTypeAdapter adapter = new FilterableListByTypeAdapter(getActivity(), items, mode);

        if (listView != null) {
            // Only the typed text is reapplied, since types have no favorite filter.
            if (filterField.getText() != null) {
                adapter.getFilter().filter(filterField.getText());
            }

            listView.setAdapter(adapter);

            selectedItem = getAppPreferences().getInt("LIST_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
            Timber.d("selectedItem is %d", selectedItem);
            // Zero means nothing is saved. A stored position is applied once and then reset to 0.
            if (selectedItem != 0 && selectedItem <= listView.getCount()) {
                listView.setSelection(selectedItem);
                getAppEditor().putInt("LIST_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
                getAppEditor().commit();
            }
            adapter.notifyDataSetInvalidated();
            showList();
        }

        // The filter bar is hidden for at most 10 types.
        if(items.size() <= 10 ) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Bind an event handler
        filterField.removeTextChangedListener(filterWatcher);
        // The old watcher is removed first so each reload leaves one watcher bound to the current
        // adapter.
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

        setRefreshing(false);
    }
}
