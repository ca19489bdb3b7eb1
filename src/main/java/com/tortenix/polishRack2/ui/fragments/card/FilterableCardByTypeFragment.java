/*
 * Shows a grid of Type cards filtered by typed text; clicking one opens FilterCarouselActivity
 * listing items of that type. On the first resume, getCardTypes loads the list from
 * getListTypesFromApi through a SafeAsyncTask and then calls displayCardData. Later resumes reuse
 * the loaded items and only rebuild the grid, while onDoRefresh always reloads. displayCardData
 * builds a new adapter with the current mode, reapplies the text filter, restores the last clicked
 * position from app preferences and rebinds the text watcher.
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
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.card.FilterableCardByTypeAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

/**
 * Creates a sortable/filterable GridView fragment which displays Type items
 */

public class FilterableCardByTypeFragment extends FilterableBaseCardFragment<Type> {

    /**
     * The running load task, or null after its onFinally has run.
     */
    private SafeAsyncTask<Boolean> getTypeItemsFromApi;

    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Kept so displayCardData can detach the watcher bound to the previous adapter before adding a
     * new one.
     */
    private TextWatcher filterWatcher;

    @Override
    public void onResume() {
        super.onResume();
        // items stays null until a load returns a list. A null list means fetch again; anything
        // else means just rebuild the grid from memory.
        if(items == null){
            getCardTypes();
        }
        else{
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
        setEmptyText(R.string.no_item_types);
    }

    /**
     * Opens the filter carousel showing the items of the clicked type
     */
    @Override
    public void onGridItemClick(GridView gridView, final View view, final int position, long id) {
        final Type selType = (Type)gridView.getItemAtPosition(position);

        Timber.d("Clicked %d", position);
        SharedPreferences.Editor editor = getAppEditor();
        // Keyed per filter and mode under a CARD_BY_TYPE_ prefix (filter 3 and mode 0 give
        // CARD_BY_TYPE_SELECTED_ITEM_3_0), so it never shares a key with the name grids.
        editor.putInt("CARD_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), position);
        editor.commit();

        Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
        intent.putExtra("item_list_by_type", selType);
        // The carousel receives the current mode, the list-by-type mode as the filter kind, the
        // type id as the filter value and the type name as its title.
        intent.putExtra("MODE", mode);
        intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_TYPE);
        intent.putExtra("FILTER_VALUE", selType.getTypeId());
        intent.putExtra("TITLE", selType.getTypeName());
        startActivity(intent);
    }

    @Override
    public void onDoRefresh() {
        getCardTypes();
    }

    public void getCardTypes() {
        setRefreshing(true);

        getTypeItemsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Cleared first so that a load that throws leaves items null, and the next resume
                // fetches again instead of redisplaying an old list.
                items = null;
                items = getListTypesFromApi();
                return items != null;
            }

            @Override
            public void onException(Exception e) throws RuntimeException {
                ExceptionHandler.handle(getApiKeyPref(), "FilterableCardByNameFragment", e);
            }

            @Override
            public void onSuccess(final Boolean status) {
                // Only a non-null list reaches displayCardData, which reads items.size() without a
                // null check.
                if (status) displayCardData();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                getTypeItemsFromApi = null;
                setRefreshing(false);
            }
        };
        getTypeItemsFromApi.execute();
    }

    public void displayCardData(){
        // Unlike the name adapters, this adapter also receives the current mode.
        final FilterableCardByTypeAdapter adapter = new FilterableCardByTypeAdapter(getActivity(), items, this.mode);

        if (gridView != null) {
            // There is no favorite star here, so only the typed text is reapplied, before the
            // adapter is attached.
            if(filterField.getText() != null){
                adapter.getFilter().filter(filterField.getText());
            }
            gridView.setAdapter(adapter);
            // Same one-time restore as the name grid. A stored 0 means nothing was saved, and the
            // key is set back to 0 after scrolling.
            this.selectedItem = getAppPreferences().getInt("CARD_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
            Timber.d("selectedItem is %d", this.selectedItem);
            if(this.selectedItem != 0 && this.selectedItem <= gridView.getCount()){
                gridView.setSelection(this.selectedItem);
                getAppEditor().putInt("CARD_BY_TYPE_SELECTED_ITEM_"+filter.toString()+"_"+mode.toString(), 0);
                getAppEditor().commit();
            }
            adapter.notifyDataSetInvalidated();
            showList();
        }

        // Ten or fewer types hide the filter bar, and eleven or more show it.
        if(items.size() <= 10){
            filterLayout.setVisibility(View.GONE);
        }
        else{
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Removing the old watcher first leaves one listener, bound to the adapter just created.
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
        setRefreshing(false);
    }
}
