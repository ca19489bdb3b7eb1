/*
 * Supplies Collection items to a list view with name and favorites filtering. It mirrors
 * FilterableBaseBrandAdapter. collections keeps the full list, and filteredCollections is the
 * visible list that getCount, getItem and getItemId read. Both begin as the same list passed to
 * the constructor. Each filter computes a fresh list from collections, and publishResults swaps it
 * in and calls notifyDataSetChanged. Successive filters therefore replace one another rather than
 * narrowing an earlier result.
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
import com.tortenix.polishRack2.core.serializables.Collection;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableBaseCollectionAdapter
        extends BaseAdapter
        implements Filterable {

    protected Context context;
    protected List<Collection> collections;
    protected List<Collection> filteredCollections;
    /**
     * Empty unless the constructor receives a location id.
     */
    protected String locationIdentifier = "";

    /**
     * The given list is stored by reference in both fields, with no copy. When locationId is
     * non-null, UrlManager maps it to locationIdentifier.
     */
    public FilterableBaseCollectionAdapter(Context context, List<Collection> collectionObjects, Integer locationId) {
        this.context = context;
        this.collections = collectionObjects;
        this.filteredCollections = collectionObjects;
        if (locationId != null) {
            UrlManager urlManager = new UrlManager();
            this.locationIdentifier = urlManager.getLocationIdentifier(locationId);
        }
    }

    /**
     * Returns a new CollectionFilter on every call, so callers do not share filter state.
     */
    @Override
    public Filter getFilter() {
        return new CollectionFilter();
    }

    public Filter getFavoriteFilter() {
        return new CollectionFavoriteFilter();
    }

    @Override
    public int getCount() {
        return filteredCollections.size();
    }

    @Override
    public Collection getItem(int position) {
        return filteredCollections.get(position);
    }

    /**
     * Ids are collection ids, so they stay attached to the item whichever filter is active.
     */
    @Override
    public long getItemId(int position) {
        return filteredCollections.get(position).getCollectionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }


    private class CollectionFilter extends Filter {

        /**
         * Keeps collections whose name contains the constraint, ignoring case. For example, "win"
         * matches "Winter Glow" and "Midwinter". An empty constraint keeps every collection, since
         * every string contains "". Filtering starts from collections, never from the current
         * filteredCollections.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Collection> list = collections;
            int count = list.size();
            final ArrayList<Collection> nlist = new ArrayList<Collection>(count);
            String filterableString;

            for (int i = 0; i < count; i++) {
                Collection value = list.get(i);
                filterableString = value.getCollectionName();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(value);
                }

            }
            Timber.d("Found " + nlist.size() + " results");

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Swaps in the new list as filteredCollections and notifies observers so the attached view
         * redraws with it.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            filteredCollections = (ArrayList<Collection>) results.values;
            Timber.d("Publishing " + filteredCollections.size() + " results");
            notifyDataSetChanged();
        }

    }

    private class CollectionFavoriteFilter extends Filter {

        /**
         * The constraint's text is ignored apart from being empty or not. An empty constraint
         * keeps only collections whose getIsFavorite() is 1, and any non-empty constraint keeps
         * them all. For example, with 4 collections and 1 favorite, "" gives 1 result and "a"
         * gives 4.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Collection> list = collections;
            int count = list.size();
            final ArrayList<Collection> nlist = new ArrayList<Collection>(count);

            for (int i = 0; i < count; i++) {
                Collection value = list.get(i);
                if (value.getIsFavorite()==1 || !filterString.equals("")) {
                    nlist.add(value);
                }

            }
            Timber.d("Found " + nlist.size() + " results");

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            filteredCollections = (ArrayList<Collection>) results.values;
            Timber.d("Publishing " + filteredCollections.size() + " results");
            notifyDataSetChanged();
        }

    }


    /**
     * Holds a row's views so they are found once.
     * FilterableBaseCollectionAdapter$ViewHolder_ViewBinding sets and clears these public fields.
     */
    public static class ViewHolder {
        @BindView(R.id.image_item_favorite)
        public ImageView favorite;
        @BindView(R.id.textview_title)
        public TextView title;
        @BindView(R.id.textview_subtitle)
        public TextView subtitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
