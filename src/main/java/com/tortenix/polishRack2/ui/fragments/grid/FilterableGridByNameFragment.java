/*
 * Shows a filterable grid of Item objects and opens an item's detail carousel when one is tapped.
 * onResume and pull-to-refresh both call getListItems. It fetches the list on a SafeAsyncTask into
 * the inherited items field and, when the list is not null, calls displayListData. That method
 * builds a fresh adapter, reapplies the text or favorite filter, scrolls back to the last tapped
 * position and rewires the filter field and star button to that adapter. The tapped position is
 * kept in app preferences under a key built from filter and mode, so setFilter and setType must
 * run before a tap or a display.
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
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByNameAdapter;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableGridByNameFragment extends FilterableBaseGridFragment<Item> {

    /**
     * Text box whose contents narrow the grid by name; FilterableGridByNameFragment_ViewBinding
     * assigns it.
     */
    @BindView(R.id.filter_field)
    EditText filterField;
    /**
     * Watcher currently attached to filterField, kept so the next displayListData can detach it
     * before attaching one tied to the new adapter.
     */
    private TextWatcher filterWatcher;
    /**
     * The running fetch task; onFinally sets it back to null.
     */
    protected SafeAsyncTask<Boolean> getItemsFromApi;

	@Override
	public void setType(Integer type) {
		this.mode = type;
	}

	@Override
	public void setFilter(Integer filter, Integer filterId) {
		this.filter = filter;
		this.filterId = filterId;
	}

	@Override
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the API on every resume, so coming back from the detail carousel shows
		// fresh data.
		getListItems();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		filterFavorite.setVisibility(View.VISIBLE);
		setEmptyText(R.string.no_item_items);
	}

	@Override
	public void onGridItemClick(GridView gridView, View view, int position,
			long id) {
		
		Item itemGridByName = (Item) gridView.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ItemDetailCarouselActivity.class);
		Timber.d("Pushing: %s %s", "item_list_by_name", itemGridByName.getItemName());
    	// Remembers the tapped position under a key such as GRID_BY_NAME_SELECTED_ITEM_2_1 for
    	// filter 2 and mode 1. displayListData scrolls back to it after the reload that onResume
    	// starts.
    	getAppEditor().putInt("GRID_BY_NAME_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
    	getAppEditor().commit(); // Commit writing
		intent.putExtra("item_list_by_name", itemGridByName);
		startActivity(intent);
		
	}

	@Override
	public void onDoRefresh() {
		getListItems();
	}
	

	/**
	 * Obtains the list of items from the API and displays it.
	 */
	public void getListItems() {
		setRefreshing(true);
        getItemsFromApi = new SafeAsyncTask<Boolean>() {
          @Override
          public Boolean call() throws Exception {
        	  // Clearing items first means that if the fetch throws, items is left null rather
        	  // than holding the previous list.
        	  items = null;
        	  items = getListItemsFromApi();
        	  return items != null;
          }

          @Override
          public void onException(Exception e) throws RuntimeException {
             ExceptionHandler.handle(getApiKeyPref(), "FilterableListByNameFragment", e);
          }

          @Override
          public void onSuccess(Boolean itemsFound) {
        	  // A null list skips display, leaving the grid as it was.
        	  if (itemsFound) displayListData();
          }
          
          @Override
          protected void onFinally() throws RuntimeException {
            getItemsFromApi = null;
            setRefreshing(false);
          }
        }.execute();// Now fire off the task
        
	}

	public void displayListData()
	{
		  // A new adapter is made on every display, and the watcher and star listener below
		  // capture it, so both are replaced on each call.
		  final FilterableGridByNameAdapter filterableGridByNameAdapter = new FilterableGridByNameAdapter(getActivity(), items);
          if (gridView != null) {
        	  // Applying the favorite filter when the star is on, else the current filter text, before
        	  // attaching the adapter keeps the user's filter across reloads.
        	  if (!favoriteSelected && filterField.getText() != null) {
        		  filterableGridByNameAdapter.getFilter().filter(filterField.getText());
        	  }
        	  if (favoriteSelected) {
        		  filterableGridByNameAdapter.getFavoriteFilter().filter("");
        	  }
        	  gridView.setAdapter(filterableGridByNameAdapter);
              // Position saved by onGridItemClick for this filter and mode, or 0 when none was
              // saved.
              selectedItem = getAppPreferences().getInt("GRID_BY_NAME_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
              Timber.d("selectedItem is %d", selectedItem);
              // A stored 0 means nothing to restore. After restoring, say, position 25, the key is
              // reset to 0, so later reloads start at the top instead of jumping back again.
              if (selectedItem != 0 && selectedItem <= gridView.getCount()) {
            	  gridView.setSelection(selectedItem);
            	  getAppEditor().putInt("GRID_BY_NAME_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
            	  getAppEditor().commit(); // Commit writing
              }
              filterableGridByNameAdapter.notifyDataSetInvalidated();
			  showList();
          }
          // The filter bar is shown only for lists longer than 10: 10 items hide it, 11 show it.
          if (items.size() <= 10) {
              filterLayout.setVisibility(View.GONE);
          } else {
              filterLayout.setVisibility(View.VISIBLE);
          }
          // Detaching the previous watcher stops adapters from earlier reloads from being filtered
          // on each keystroke.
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
            	  filterableGridByNameAdapter.getFilter().filter(s.toString());
              }
          });
          // setOnClickListener replaces the earlier listener, so the star acts on the adapter
          // built in this call.
          filterFavorite.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			// The favorite filter gets "all" when the star is switched off and an empty string
    			// when it is switched on. favoriteSelected and the star image follow the new
    			// state, and displayListData reads favoriteSelected to reapply the filter on
    			// reload.
    			if(favoriteSelected) {
    				filterableGridByNameAdapter.getFavoriteFilter().filter("all");
    				favoriteSelected = false;
    				filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
    			} else {
    				filterableGridByNameAdapter.getFavoriteFilter().filter("");
    				favoriteSelected = true;
    				filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
    			}
    		}
	      });
          setRefreshing(false);
	}
}
