/*
 * Adapts a list of Item objects for an Android list widget and offers two ways to narrow it: a
 * case-insensitive name search and a favorites-only view. items keeps the full list and
 * filteredItems holds what is shown, and getCount, getItem and getItemId read only filteredItems.
 * Both filters start from items and write to filteredItems, so they do not stack; whichever
 * published last decides what is shown. The constructor also reads the app's private preferences
 * and the Wi-Fi network info.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Item;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableBaseNameAdapter extends BaseAdapter implements Filterable {

	protected Context context;
	protected List<Item> items;
	protected List<Item> filteredItems;
	protected ConnectivityManager connManager;
	/**
	 * Captured once in the constructor, so it holds the Wi-Fi state at that moment and does not
	 * follow later changes.
	 */
	protected NetworkInfo mWifi;

	protected SharedPreferences preferences;

	public FilterableBaseNameAdapter(final Context context, final List<Item> items) {
		this.context = context;
		this.items = items;
		this.filteredItems = items;

		preferences = context.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);

		connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	@Override
	public Filter getFilter() {
		return new ItemFilter();
	}

	/**
	 * Like getFilter, this returns a new filter on each call. Pass "" to show only favorites.
	 */
	public Filter getFavoriteFilter() {
		return new ItemFavoriteFilter();
	}

	private class ItemFavoriteFilter extends Filter {
		@Override
		public FilterResults performFiltering(final CharSequence constraint) {
			// The lowercased text is only tested for emptiness; its content does not pick items.
			// For example, with two items flagged 1 and 0, "" keeps one item and "x" keeps both.
			final String filterString = constraint.toString().toLowerCase();
			final FilterResults results = new FilterResults();
			final List<Item> items = FilterableBaseNameAdapter.this.items;
			final int count = items.size();
			final List<Item> newValues = new ArrayList<Item>(count);
            Item item;
			for (int i = 0; i < count; i++) {
				item = items.get(i);
				// If the favorite check throws for an item, that item is left out and the loop
				// goes on with the next one.
				try{
					// an empty constraint keeps only favorites, any other keeps everything
					if (!filterString.equals("") || item.getIsFavorite() == 1) {
						newValues.add(item);
					}
				} catch(Exception e){
					continue;
				}
			}
			final int newCount = newValues.size();
			Timber.d("Found " + newCount + " results");
			results.values = newValues;
			results.count = newCount;
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void publishResults(final CharSequence constraint, final FilterResults results) {
			// Overwrites whatever the name filter last published, and the reverse holds too.
			FilterableBaseNameAdapter.this.filteredItems = (List<Item>) results.values;
			Timber.d("Publishing " + FilterableBaseNameAdapter.this.filteredItems.size() + " results");
			notifyDataSetChanged();
		}

	}

	private class ItemFilter extends Filter {
		@Override
		public FilterResults performFiltering(final CharSequence constraint) {
			// Same rules as the color search: the constraint must not be null, and an empty one
			// keeps every item.
			final String filterString = constraint.toString().toLowerCase();
			final FilterResults results = new FilterResults();
			final List<Item> items = FilterableBaseNameAdapter.this.items;
			final int count = items.size();
			final List<Item> newValues = new ArrayList<Item>(count);
            Item item;
			for (int i = 0; i < count; i++) {
				item = items.get(i);
				// For example, "gel" keeps an item named "Gel Top" but not "Matte Coat".
				if (item.getItemName().toLowerCase().contains(filterString)) {
					newValues.add(item);
				}
			}
			final int newCount = newValues.size();
			Timber.d("Found " + newCount + " results");
			results.values = newValues;
			results.count = newCount;
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void publishResults(final CharSequence constraint, final FilterResults results) {
			// Runs on the UI thread after performFiltering and replaces the shown list reference.
			FilterableBaseNameAdapter.this.filteredItems = (List<Item>) results.values;
			Timber.d("Publishing " + FilterableBaseNameAdapter.this.filteredItems.size() + " results");
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return FilterableBaseNameAdapter.this.filteredItems.size();
	}

	@Override
	public Item getItem(int position) {
		return FilterableBaseNameAdapter.this.filteredItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id belongs to the item at the filtered position, not at that position in items.
		return FilterableBaseNameAdapter.this.filteredItems.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	/**
	 * Holds the four row views, which ButterKnife.bind looks up by their ids when the holder is
	 * built from a row view.
	 */
	public static class ViewHolder {
		@BindView(R.id.image_item_favorite)
        public ImageView favorite;
		@BindView(R.id.item_image)
        public ImageView image;
		@BindView(R.id.textview_subtitle)
        public TextView subtitle;
		@BindView(R.id.textview_title)
        public TextView title;

		public ViewHolder(final View view) {
			ButterKnife.bind(this, view);
		}
	}

}
