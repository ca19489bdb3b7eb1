/*
 * Shows the item grid from worn-count data. It keeps the parent's fetch task, tap handling and
 * preference key, and overrides displayListData to use FilterableGridByNameWithWornCountAdapter
 * and getListItemsFromApi to call getRackListByWornCount. The fetch never returns null, so the
 * parent's task reaches displayListData whenever call() completes, even with no items. The display
 * steps match the parent's: filter reapply, position restore, a filter-bar threshold of 10, the
 * watcher swap and star toggling.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByNameWithWornCountAdapter;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public class FilterableGridByNameWithWornCountFragment extends FilterableGridByNameFragment {

	/**
	 * The parent's watcher field is private, so this one tracks only the watchers added by this
	 * override.
	 */
	private TextWatcher filterWatcher;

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
	public void displayListData() {
		// Each display builds a new worn-count adapter, and the watcher and star listener below
		// are bound to it.
		final FilterableGridByNameWithWornCountAdapter filterableGridByNameWithWornCountAdapter = new FilterableGridByNameWithWornCountAdapter(getActivity(), items);
	      if (gridView != null) {
	    	  if (!favoriteSelected && filterField.getText() != null) {
	    		  filterableGridByNameWithWornCountAdapter.getFilter().filter(filterField.getText());
	    	  }
	    	  if (favoriteSelected) {
	    		  filterableGridByNameWithWornCountAdapter.getFavoriteFilter().filter("");
	    	  }
			  gridView.setAdapter(filterableGridByNameWithWornCountAdapter);
			  // Shares the GRID_BY_NAME key with the parent grid, so for equal filter and mode
			  // both grids read and reset the same saved position.
			  selectedItem = getAppPreferences().getInt("GRID_BY_NAME_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
			  Timber.d("selectedItem is %d", selectedItem);
			  if (selectedItem != 0 && selectedItem <= gridView.getCount()) {
				  gridView.setSelection(selectedItem);
				  getAppEditor().putInt("GRID_BY_NAME_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
				  getAppEditor().commit(); // Commit writing
			  }
			  filterableGridByNameWithWornCountAdapter.notifyDataSetInvalidated();
			  showList();
	      }
	      // An empty result still lands here, and 0 items is at most 10, so the filter bar is
	      // hidden.
	      if (items.size() <= 10) {
	          filterLayout.setVisibility(View.GONE);
	      } else {
	          filterLayout.setVisibility(View.VISIBLE);
	      }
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
	        	  filterableGridByNameWithWornCountAdapter.getFilter().filter(s.toString());
	          }
	      });
	      filterFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(favoriteSelected) {
					// The star toggle sends "all" when turning off and an empty string when
					// turning on, matching the parent grid.
					filterableGridByNameWithWornCountAdapter.getFavoriteFilter().filter("all");
					favoriteSelected = false;
					filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
				} else {
					filterableGridByNameWithWornCountAdapter.getFavoriteFilter().filter("");
					favoriteSelected = true;
					filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
				}
			}
	      });
	      setRefreshing(false);
	}
	
	@Override
	public List<Item> getListItemsFromApi() {
		
		List<Item> listNameWithWornCount = null;
		Call<List<Item>> callNameCount;
		try {
			// Without an attached activity the call stays null, so execute() throws and the catch
			// turns that into the empty list.
			if (getActivity() != null) {
				callNameCount = APIService.getTokenService(getApiKeyPref()).getRackListByWornCount();
			} else {
				callNameCount = null;
			}
			// Retrofit's execute() blocks until the response arrives, so this must run off the
			// main thread, as it does inside the parent's fetch task.
			Response<List<Item>> responseNameCount = callNameCount.execute();
			// body() is null for an unsuccessful HTTP response, which also ends in the empty list.
			listNameWithWornCount = responseNameCount.body();
		} catch (Exception e) {
				// any failure yields the empty list below
		}
        // Null and empty both become Collections.emptyList(), so callers never get null. That list
        // is immutable.
        if (listNameWithWornCount == null || listNameWithWornCount.size() == 0) {
        	return Collections.emptyList();          
        } else {
        	return listNameWithWornCount;
        }	
	}
	
}
