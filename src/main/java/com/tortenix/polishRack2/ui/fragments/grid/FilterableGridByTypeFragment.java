/*
 * Shows a filterable grid of Type entries; tapping one opens FilterCarouselActivity filtered to
 * that type. Unlike the name grid, onResume fetches only when items is null and otherwise
 * redisplays what it has, while pull-to-refresh always refetches through getListTypes.
 * displayListData builds a new FilterableGridByTypeAdapter with the current mode and reapplies the
 * text filter. It also restores the tapped position saved under a GRID_BY_TYPE key built from
 * filter and mode, and moves the text watcher to the new adapter. There is no favorite toggle
 * here.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.content.Intent;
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
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByTypeAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableGridByTypeFragment extends FilterableBaseGridFragment<Type> {

    @BindView(R.id.filter_field)
    EditText filterField;
    private TextWatcher filterWatcher;
	private SafeAsyncTask<Boolean> getTypeItemsFromApi;

	
	@Override
	public void onResume() {
		super.onResume();
		// Coming back from the carousel reuses the loaded list. Only a resume with items still
		// null, first load or after a fetch that threw, goes to the API.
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
	public void onGridItemClick(GridView gridView, View view, int position,
			long id) {
		Type type = (Type) gridView.getItemAtPosition(position);
		Timber.d("Clicked %d", position);
		// Saved before leaving, for example under GRID_BY_TYPE_SELECTED_ITEM_0_3 for filter 0 and
		// mode 3, and read back by displayListData.
		getAppEditor().putInt("GRID_BY_TYPE_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
		getAppEditor().commit(); // Commit writing
		Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
		intent.putExtra("item_list_by_type", type);
		// The carousel receives the current mode, the filter kind MODE_LIST_BY_TYPE, the type's id
		// as the filter value and its name as the title.
		intent.putExtra("MODE", mode);
		intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_TYPE); //Filter by TYPE
		intent.putExtra("FILTER_VALUE", type.getTypeId());
		intent.putExtra("TITLE", type.getTypeName());
		startActivity(intent);
		
	}

	@Override
	public void onDoRefresh() {
		getListTypes();
	}
	
	/**
	 * Obtains the list of types from the API and displays it.
	 */
	public void getListTypes() {
		setRefreshing(true);
        getTypeItemsFromApi = new SafeAsyncTask<Boolean>() {
          @Override
          public Boolean call() throws Exception {
        	  // Nulling items first lets a later onResume see null and retry if the fetch throws.
        	  items = null;
        	  items = getListTypesFromApi();
        	  return items != null;
          }

          @Override
          public void onException(Exception e) throws RuntimeException {
             ExceptionHandler.handle(getApiKeyPref(),
                     "FilterableGridByNameFragment", e);
          }

          @Override
          public void onSuccess(Boolean itemsFound) {
        	  // A null result from getListTypesFromApi skips display.
        	  if (itemsFound) displayListData();
          }
          
          @Override
          protected void onFinally() throws RuntimeException {
        	  getTypeItemsFromApi = null;
			  setRefreshing(false);
          }
        }.execute();// Now fire off the task
        
	}

	public void displayListData()
	{
		// The adapter also takes mode, and only the text filter is reapplied; there is no favorite
		// state in this grid.
		final FilterableGridByTypeAdapter filterableGridByTypeAdapter = new FilterableGridByTypeAdapter(getActivity(), items, mode);
		if (gridView != null) {
			if (filterField.getText() != null) {
				filterableGridByTypeAdapter.getFilter().filter(filterField.getText());
			}
			gridView.setAdapter(filterableGridByTypeAdapter);
			selectedItem = getAppPreferences().getInt("GRID_BY_TYPE_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
			Timber.d("selectedItem is %d", selectedItem);
			// A saved 0 means nothing to restore. A used position is reset to 0, so only the first
			// redisplay after a tap scrolls back.
			if (selectedItem != 0 && selectedItem <= gridView.getCount()) {
				gridView.setSelection(selectedItem);
				getAppEditor().putInt("GRID_BY_TYPE_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
				getAppEditor().commit(); // Commit writing
			}
			filterableGridByTypeAdapter.notifyDataSetInvalidated();
			showList();
		}
		// Up to 10 types hide the filter bar; 11 or more show it.
		if (items.size() <= 10) {
			filterLayout.setVisibility(View.GONE);
		} else {
			filterLayout.setVisibility(View.VISIBLE);
		}
		// The old watcher is detached so typing filters only the adapter made in this call.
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Timber.d("Text [" + s + "]");
				filterableGridByTypeAdapter.getFilter().filter(s.toString());
			}
		});
		setRefreshing(false);
	}
}
