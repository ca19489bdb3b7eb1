/*
 * Backs a filterable list of brands by keeping two lists. brands is the list given at
 * construction, and filteredBrands is the list currently shown. BrandFilter's performFiltering
 * builds a new list of matches from brands, and publishResults swaps it into filteredBrands and
 * notifies the view. Count, items, ids, names and position lookups all read filteredBrands, so
 * every position refers to the current filtered list.
 */
package com.tortenix.polishRack2.ui.adapters.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Count, items and ids follow filteredBrands, which the filter swaps. brands keeps the list
 * given at construction and is the one searched.
 */
public class itemBrandFilterAdapter extends ArrayAdapter<Brand> implements Filterable {

    private Activity activity;
    private final List<Brand> brands;

    private ArrayList<Brand> filteredBrands;
    private final BrandFilter filter;

    public itemBrandFilterAdapter(Context context, List<Brand> listBrands) {
        super(context, R.layout.simple_list_item, listBrands);
        // Starts as the very same list object as brands, so every brand is shown before any
        // filtering. The cast throws ClassCastException unless the caller passes an ArrayList.
        this.filteredBrands = (ArrayList<Brand>) listBrands;
        this.brands = listBrands;

        filter = new BrandFilter();
    }

    @Override
    public int getCount() {
        return filteredBrands.size();
    }

    @Override
    public Brand getItem(int position) {
        return filteredBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return filteredBrands.get(position).getBrandId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates the row, and the cast needs the layout root to be a TextView.
        // Its text is then replaced with the brand name.
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setText(getItem(position).getBrandName());
        return text;
    }

    @Override
    public Filter getFilter(){
        return filter;
    }

    public String getItemName(int position) {
        return filteredBrands.get(position).getBrandName();
    }

    /**
     * Searches only the filtered list for an exact, case-sensitive name match, and returns null
     * rather than -1 when nothing matches.
     */
    public Integer getPosition(String brandName){
        for(Brand brand: filteredBrands){
            if(brand.getBrandName().equals(brandName))
                return filteredBrands.indexOf(brand);
        }
        return null;
    }

    private class BrandFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            ArrayList<Brand> tempList = new ArrayList<>();

            if(charSequence != null){
                if(brands != null && brands.size() > 0){
                    // Matches come from the full brands list, tested case-insensitively by
                    // substring. Nothing is collected while that list is empty.
                    for(Brand brand : brands){
                        // Example: with brands Alpha, Alpine and Beta, the query "AL" becomes "al"
                        // and keeps Alpha and Alpine.
                        if(brand.getBrandName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                            tempList.add(brand);
                        }
                    }
                }

                filterResults.values = tempList;
            }
            else
            {
                // A null query hands back the current filtered list, so the list on screen stays
                // as it is.
                filterResults.values = filteredBrands;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ArrayList<Brand> results = (ArrayList<Brand>) filterResults.values;
            // A null result keeps the previous list on screen; an empty one empties it.
            if(results != null){
                filteredBrands = results;
            }

            // An empty result invalidates the data set instead of only signalling a change.
            if(filteredBrands.size() > 0){
                notifyDataSetChanged();
            }
            else{
                notifyDataSetInvalidated();
            }
        }
    }
}
