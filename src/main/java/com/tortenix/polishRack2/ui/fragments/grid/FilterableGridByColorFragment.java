/*
 * Shows colours from the API in a grid that can be narrowed by typed text, and opens a carousel
 * for the tapped colour. onResume fetches only while items is null and otherwise rebuilds the grid
 * from the list already held; a refresh always fetches again. A successful fetch with a non-null
 * result leads to displayListData. That method attaches a new adapter, reapplies the field's text
 * filter, restores a position saved by the last tap and rebinds the text watcher to the new
 * adapter.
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
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByColorAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

/**
 * The Class FilterableGridByColorFragment.
 */
public class FilterableGridByColorFragment extends FilterableBaseGridFragment<Color> {

	/**
	 * Set by the view binding and nulled by its unbind.
	 */
	@BindView(R.id.filter_field) EditText filterField;
	/**
	 * Kept so each display can remove the previous watcher before adding its own.
	 */
	private TextWatcher filterWatcher;

	/**
	 * The get color items from api.
	 */
	private SafeAsyncTask<Boolean> getColorItemsFromApi;

	@Override
	public void onResume() {
		super.onResume();
		// items is null before the first load and after a load that threw, because call() clears
		// it first; only then is the API asked again.
		if (items == null)
			getListColors();
		else
			displayListData();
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

		// Saved per filter and mode so the next display of the same combination can scroll back to
		// this position.
		getAppEditor().putInt("GRID_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
		getAppEditor().commit();

		Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
		intent.putExtra("item_list_by_color", color);
		intent.putExtra("MODE", mode);
		// The carousel lists items of this colour in the current mode, titled with the colour's
		// name.
		intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLOR);
		intent.putExtra("FILTER_VALUE", color.getColorId());
		intent.putExtra("TITLE", color.getColorName());
		startActivity(intent);
	}

	@Override
	public void onDoRefresh() {
		getListColors();
	}

	public void getListColors() {
		// onFinally hides the indicator again whatever the outcome.
		setRefreshing(true);

		// définir une variable générale à la classe de travaille.
		getColorItemsFromApi = new SafeAsyncTask<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Clearing first makes a throwing fetch leave items null, so the next onResume
				// retries the load.
				items = null; // Mis a null avant "getListColorsFromApi"
				items = getListColorsFromApi();
				return (items != null);
			}

			@Override
			public void onException(final Exception e) throws RuntimeException {
				// Failures go to the shared handler with the API key preference, and nothing is
				// displayed.
				ExceptionHandler.handle(getApiKeyPref(), "FilterableGridByNameFragment", e);
			}

			@Override public void onSuccess(final Boolean itemsFound) {
				// A null list is not displayed.
				if (itemsFound) displayListData();
			}

			@Override
			protected void onFinally() throws RuntimeException {
				// Drops the task reference and stops the indicator on every outcome.
				getColorItemsFromApi = null;
				setRefreshing(false);
			}
		};
		getColorItemsFromApi.execute();
	}

	/**
	 * Display list data.
	 */
	public void displayListData() {
		// Each display uses a new adapter over the current items.
		final FilterableGridByColorAdapter filterableGridByColorAdapter = new FilterableGridByColorAdapter(getActivity(), items, mode);

		if (gridView != null)
		{
			// Avant de réattributer un adapter à la fin de onResume : le contenu de la vue filter est perdu
			if(filterField.getText() != null)
				filterableGridByColorAdapter.getFilter().filter(filterField.getText());

			// The field's text filter is queued on the adapter before attaching, so the grid opens
			// already narrowed by whatever the field holds.
			gridView.setAdapter(filterableGridByColorAdapter);

			selectedItem = getAppPreferences().getInt("GRID_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);

			Timber.d("selectedItem is %d", selectedItem);
			// A saved 6 with 20 items is restored and then reset to 0. A saved 0 or a position
			// above the count is left alone.
			if ((selectedItem != 0) && (selectedItem <= gridView.getCount())) {
				gridView.setSelection(selectedItem);
				getAppEditor().putInt("GRID_BY_COLOR_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
				getAppEditor().commit();
			}

			filterableGridByColorAdapter.notifyDataSetInvalidated();
			showList();
		}

		// The filter bar is shown only when there are more than ten colours.
		if (items.size() <= 10) { filterLayout.setVisibility(View.GONE); } else { filterLayout.setVisibility(View.VISIBLE); }

		// Removes the old watcher, which is null on the first display, so only this adapter reacts
		// to typing.
		filterField.removeTextChangedListener(filterWatcher);
		filterField.addTextChangedListener(filterWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Timber.d("Text [" + s + "]");

				filterableGridByColorAdapter.getFilter().filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// displayListData is also called straight from onResume without a task, so the indicator
		// is hidden here too.
		setRefreshing(false);
	}
}
