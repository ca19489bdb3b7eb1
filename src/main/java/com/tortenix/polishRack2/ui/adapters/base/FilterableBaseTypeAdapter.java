/*
 * Adapts a list of Type objects for an Android list widget and narrows it by a case-insensitive
 * search on the type name. types holds the full list and filteredTypes the shown one. Both are
 * public, so outside code can read or replace them directly. TypeFilter builds a new list from
 * types; on publish it swaps that list into filteredTypes and tells the widget to refresh, and
 * getCount, getItem and getItemId then show the new list.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.UrlManager;
import com.tortenix.polishRack2.core.serializables.Type;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableBaseTypeAdapter extends BaseAdapter implements Filterable {

	protected Context context;
	public List<Type> types;
	/**
	 * Shares the list object with types until the first filter result is published.
	 */
	public List<Type> filteredTypes;

	/**
	 * Left empty when no location id is given; otherwise UrlManager sets it once in the
	 * constructor.
	 */
	protected String locationIdentifier = "";

	public FilterableBaseTypeAdapter(final Context context, final List<Type> types, final Integer location_id) {

		this.context = context;
		this.types = types;
		this.filteredTypes = types;

		if (location_id != null) {
			UrlManager manager = new UrlManager();
			this.locationIdentifier = manager.getLocationIdentifier(location_id);
		}
	}

	@Override
	public Filter getFilter() {
		return new TypeFilter();
	}

	private class TypeFilter extends Filter {
		@Override
		public FilterResults performFiltering(final CharSequence constraint) {
			// The constraint must not be null, and "" keeps every type. For example, "ge" keeps
			// "Gel" but not "Matte".
			final String filterString = constraint.toString().toLowerCase();
			final FilterResults results = new FilterResults();
			// Searches the full list each time, so a shorter query after a longer one can bring
			// items back.
			final List<Type> types = FilterableBaseTypeAdapter.this.types;
			final int count = types.size();
			final List<Type> newValues = new ArrayList<Type>(count);
			for (int i = 0; i < count; i++) {
				final Type item = types.get(i);
				if ((item.getTypeName().toLowerCase().contains(filterString))) {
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
			// Runs on the UI thread after performFiltering. The list reference is replaced, not
			// edited in place.
			FilterableBaseTypeAdapter.this.filteredTypes = (List<Type>) results.values;
			Timber.d("Publishing " + FilterableBaseTypeAdapter.this.filteredTypes.size() + " results");
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return FilterableBaseTypeAdapter.this.filteredTypes.size();
	}

	@Override
	public Type getItem(int position) {
		return FilterableBaseTypeAdapter.this.filteredTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the type at the filtered position.
		return FilterableBaseTypeAdapter.this.filteredTypes.get(position).getTypeId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the passed view unchanged; nothing is inflated or filled in here.
		return convertView;
	}

	public static class ViewHolder {
		@BindView(R.id.textview_subtitle)
        public TextView subtitle;
		@BindView(R.id.textview_title)
        public TextView title;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
