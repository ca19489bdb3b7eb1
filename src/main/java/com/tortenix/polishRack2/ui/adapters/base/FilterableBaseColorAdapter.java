/*
 * Adapts a list of Color objects for an Android list widget and narrows it by a case-insensitive
 * search on the color name. colors keeps the full list and filteredColors holds what is shown.
 * getCount, getItem and getItemId all read filteredColors, so positions refer to the filtered
 * order. ColorFilter builds a narrowed list from colors, swaps it in on publish and asks the
 * widget to refresh. getView returns the view it is given unchanged.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.content.Context;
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
import com.tortenix.polishRack2.core.UrlManager;
import com.tortenix.polishRack2.core.serializables.Color;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableBaseColorAdapter extends BaseAdapter implements Filterable {

	protected Context context;
	protected List<Color> colors;
	/**
	 * Starts as the same list object as colors, so until a filter publishes, a change to one shows
	 * in the other.
	 */
	protected List<Color> filteredColors;

	/**
	 * Stays empty unless a location id is passed to the constructor.
	 */
	protected String locationIdentifier = "";

	public FilterableBaseColorAdapter(final Context context, final List<Color> colors, final Integer location_id) {

		this.context = context;
		this.colors = colors;
		this.filteredColors = colors;

		if (location_id != null) {
			UrlManager manager = new UrlManager();
			this.locationIdentifier = manager.getLocationIdentifier(location_id);
		}
	}

	@Override
	public Filter getFilter() {
		// Makes a new filter object on each call.
		return new ColorFilter();
	}

	private class ColorFilter extends Filter {
		@Override
		public FilterResults performFiltering(final CharSequence constraint) {
			// The constraint must not be null, since toString is called on it. An empty string
			// matches every color because contains("") is true. For example, "RED" becomes "red",
			// which keeps "Deep Red" but not "Blue".
			final String filterString = constraint.toString().toLowerCase();
			final FilterResults results = new FilterResults();
			// Reads from the full list, not filteredColors, so each search starts over instead of
			// narrowing the last result.
			final List<Color> colors = FilterableBaseColorAdapter.this.colors;
			final int count = colors.size();
			final List<Color> newValues = new ArrayList<Color>(count);
			for (int i = 0; i < count; i++) {
				final Color item = colors.get(i);
				if (item.getColorName().toLowerCase().contains(filterString)) {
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
			// Android's Filter calls this on the UI thread after performFiltering has run in the
			// background. The shown list is replaced, not edited in place.
			FilterableBaseColorAdapter.this.filteredColors = (List<Color>) results.values;
			Timber.d("Publishing " + FilterableBaseColorAdapter.this.filteredColors.size() + " results");
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return FilterableBaseColorAdapter.this.filteredColors.size();
	}

	@Override
	public Color getItem(int position) {
		return FilterableBaseColorAdapter.this.filteredColors.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the color at this filtered position, so the same position can give a
		// different id after filtering.
		return FilterableBaseColorAdapter.this.filteredColors.get(position).getColorId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	public static class ViewHolder {
		@BindView(R.id.image_item_favorite)
        public ImageView image;
		@BindView(R.id.textview_subtitle)
        public TextView subtitle;
		@BindView(R.id.textview_title)
        public TextView title;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
