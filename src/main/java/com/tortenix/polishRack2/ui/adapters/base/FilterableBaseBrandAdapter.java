/*
 * Supplies Brand items to a list view and narrows them with two filters. brands keeps the full
 * list, and filteredBrands is what getCount, getItem and getItemId read. Both start as the same
 * list. Each filter builds a new list from brands and swaps it into filteredBrands in
 * publishResults, then calls notifyDataSetChanged. Because filtering always starts from brands,
 * applying one filter after another does not compound the results.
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
import com.tortenix.polishRack2.core.serializables.Brand;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableBaseBrandAdapter extends BaseAdapter implements Filterable {

    protected Context context;
    protected List<Brand> brands;
    protected List<Brand> filteredBrands;
    /**
     * Stays empty unless a location id is given to the constructor.
     */
    protected String locationIdentifier = "";

    /**
     * The list passed in is kept by reference, not copied, and serves as both the full and the
     * visible list until a filter publishes. A non-null locationId is turned into
     * locationIdentifier by UrlManager.
     */
    public FilterableBaseBrandAdapter(Context context, List<Brand> brandObjects, Integer locationId) {
        this.context = context;
        this.brands = brandObjects;
        this.filteredBrands = brandObjects;
        if (locationId != null) {
            UrlManager urlManager = new UrlManager();
            this.locationIdentifier = urlManager.getLocationIdentifier(locationId);
        }
    }

    /**
     * A new filter object is created on each call, so callers do not share filter state.
     */
    @Override
    public Filter getFilter() {
        return new BrandFilter();
    }

    public Filter getFavoriteFilter() {
        return new BrandFavoriteFilter();
    }

    @Override
    public int getCount() {
        return filteredBrands.size();
    }

    @Override
    public Brand getItem(int position) {
        return filteredBrands.get(position);
    }

    /**
     * Row ids are brand ids, so an id follows its brand rather than its position after filtering.
     */
    @Override
    public long getItemId(int position) {
        return filteredBrands.get(position).getBrandId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }


    private class BrandFilter extends Filter {

        /**
         * Case-insensitive substring match on the brand name. For example, "sha" keeps "Moon
         * Shade" but not "Coral". An empty constraint keeps every brand, because every string
         * contains "". Only brands is read, never filteredBrands.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Brand> list = brands;
            int count = list.size();
            final ArrayList<Brand> nlist = new ArrayList<Brand>(count);
            String filterableString;

            for (int i = 0; i < count; i++) {
                Brand value = list.get(i);
                filterableString = value.getBrandName();
                if (filterableString.toLowerCase().contains(filterString)) {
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
            filteredBrands = (ArrayList<Brand>) results.values;
            Timber.d("Publishing " + filteredBrands.size() + " results");
            notifyDataSetChanged();
        }

    }

    private class BrandFavoriteFilter extends Filter {

        /**
         * Only whether the constraint is empty matters. An empty constraint keeps brands whose
         * getIsFavorite() is 1, and any non-empty constraint keeps every brand. For example, with
         * 5 brands of which 2 are favorites, "" yields 2 and "x" yields 5.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Brand> list = brands;
            int count = list.size();
            final ArrayList<Brand> nlist = new ArrayList<Brand>(count);

            for (int i = 0; i < count; i++) {
                Brand value = list.get(i);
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
            filteredBrands = (ArrayList<Brand>) results.values;
            Timber.d("Publishing " + filteredBrands.size() + " results");
            notifyDataSetChanged();
        }

    }


    /**
     * Holds one row's views so they are looked up once.
     * FilterableBaseBrandAdapter$ViewHolder_ViewBinding assigns and later clears these public
     * fields.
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
