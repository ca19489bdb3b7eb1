/*
 * Lists collections from the API in a grid that can be narrowed by typed text and by a favourites
 * star, and opens a carousel for the tapped collection. Every resume or refresh starts
 * getListCollections, whose task refills items and, on a non-null result, calls displayListData.
 * displayListData attaches a new adapter, reapplies the text or favourite filter, restores a saved
 * position once and binds the watcher and star to that adapter. Taps store their position in
 * preferences under a key made of filter and mode.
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
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.grid.FilterableGridByCollectionAdapter;
import com.tortenix.polishRack2.ui.carousels.FilterCarouselActivity;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;

import timber.log.Timber;

public class FilterableGridByCollectionFragment extends FilterableBaseGridFragment<Collection> {

	/**
	 * Assigned by the view binding and set to null on unbind.
	 */
	@BindView(R.id.filter_field) EditText filterField;
	/**
	 * Remembers the attached watcher so it can be removed before a watcher for the next adapter is
	 * added.
	 */
	private TextWatcher filterWatcher;

	/*
	 * Tâche de chargement des collections
	 */
	private SafeAsyncTask<Boolean> getCollectionItemsFromApi;

	@Override
	public void onResume() {
		super.onResume();

		// La liste est toujours rechargée depuis l'API
		getListCollections();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The star becomes visible here, but it only gets its click handler after the first
		// successful load.
		filterFavorite.setVisibility(View.VISIBLE);
		setEmptyText(R.string.no_item_collections);
	}

	@Override
	public void onGridItemClick(GridView g, View v, int position, long id) {
		Collection collection = (Collection) g.getItemAtPosition(position);
		Timber.d("Clicked %d", position);
		// The stored position is keyed by filter and mode, so displayListData can restore it for
		// the same combination when the user comes back.
		getAppEditor().putInt("GRID_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), position);
		getAppEditor().commit();

		Intent intent = new Intent(getActivity(), FilterCarouselActivity.class);
		intent.putExtra("item_list_by_collection", collection);
		intent.putExtra("MODE", mode);
		// FILTER_BY and FILTER_VALUE tell the carousel to show the items of this collection, and
		// TITLE supplies its heading.
		intent.putExtra("FILTER_BY", Constants.Modes.MODE_LIST_BY_COLLECTION);
		intent.putExtra("FILTER_VALUE", collection.getCollectionId()); // Id de la collection
		intent.putExtra("TITLE", collection.getCollectionName());
		startActivity(intent);
	}

	@Override
	public void onDoRefresh() {
		getListCollections();
	}

	/*
	 * Charge la liste des collections depuis l'API.
	 */
	public void getListCollections() {
		// Turned off again in onFinally on every outcome.
		setRefreshing(true);

		// définir une variable générale à la classe de travail.
		getCollectionItemsFromApi = new SafeAsyncTask<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// If the fetch throws, items is left null instead of keeping the old list.
				items = null; // Mis a null avant "getListCollectionsFromApi"

				items = getListCollectionsFromApi();
				return (items != null);
			}

			@Override
			public void onException(final Exception e) throws RuntimeException {
				// On failure, nothing is displayed, and the exception goes to the shared handler
				// with the API key preference.
				ExceptionHandler.handle(getApiKeyPref(), "FilterableGridByNameFragment", e);
			}

			@Override
			public void onSuccess(final Boolean itemsFound) {
				// A null list skips the display, leaving the current grid contents as they were.
				if (itemsFound) displayListData();
			}

			@Override
			protected void onFinally() throws RuntimeException {
				// Always clears the task reference and stops the refresh indicator.
				getCollectionItemsFromApi = null;
				setRefreshing(false);
			}
		};
		getCollectionItemsFromApi.execute();
	}

	public void displayListData() {
		// A new adapter is built each time, so everything below is wired again to this instance.
		final FilterableGridByCollectionAdapter filterableGridByCollectionAdapter = new FilterableGridByCollectionAdapter(getActivity(), items, mode);

		if (gridView != null)
		{
			// Avant de réattributer un adapter à la fin de onResume : le contenu de la vue filter est perdu
			if(!favoriteSelected && filterField.getText() != null)
				filterableGridByCollectionAdapter.getFilter().filter(filterField.getText());
			// With favourites on, the text filter is skipped and the favourite filter gets "",
			// matching what the star sends when turned on.
			if(favoriteSelected)
				filterableGridByCollectionAdapter.getFavoriteFilter().filter("");

			gridView.setAdapter(filterableGridByCollectionAdapter);

			// A stored 0 means there is no position to restore.
			selectedItem = getAppPreferences().getInt("GRID_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);

			Timber.d("selectedItem is %d", selectedItem);
			// A saved 4 with 10 items is restored and then reset to 0. A saved 12 with 10 items is
			// skipped and stays stored.
			if ((selectedItem != 0) && (selectedItem <= gridView.getCount())) {
				gridView.setSelection(selectedItem);
				getAppEditor().putInt("GRID_BY_COLLECTION_SELECTED_ITEM_" + filter.toString() + "_" + mode.toString(), 0);
				getAppEditor().commit();
			}

			filterableGridByCollectionAdapter.notifyDataSetInvalidated();
			showList();
		}

		// The text filter bar is hidden for ten or fewer collections and shown from eleven.
		if (items.size() <= 10) { filterLayout.setVisibility(View.GONE); } else { filterLayout.setVisibility(View.VISIBLE); }

		// The first call passes null; after that, the old watcher is removed so only the newest
		// adapter reacts to typing.
		filterField.removeTextChangedListener(filterWatcher);
		filterField.addTextChangedListener(filterWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Timber.d("Text [" + s + "]");
				// Filters on the field's whole current text.
				filterableGridByCollectionAdapter.getFilter().filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// This replaces the previous handler so the star controls the current adapter;
		// favoriteSelected also decides which filter the next display reapplies.
		filterFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (favoriteSelected) {
					// Turning favourites off sends "all", turning them on sends "", and the icon
					// is switched to match.
					filterableGridByCollectionAdapter.getFavoriteFilter().filter("all");
					favoriteSelected = false;
					filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
				}
				else
				{
					filterableGridByCollectionAdapter.getFavoriteFilter().filter("");
					favoriteSelected = true;
					filterFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
				}
			}
		});
		setRefreshing(false);
	}
}
