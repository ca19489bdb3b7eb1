package com.tortenix.polishRack2.ui.adapters.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over brands with a name filter. Count, items and views read brands, the list
 * shown, while the filter searches allBrands, the full list given.
 */
public class itemBrandAdapter extends BaseAdapter implements Filterable {
    private final Activity activity;
    private final List<Brand> brands;

    private ArrayList<Brand> allBrands;
    private final BrandFilter filter;

    public itemBrandAdapter(Activity activity, List<Brand> listBrands) {
        this.activity = activity;
        // A copy, so a filter changes what is shown and never the caller's list.
        this.brands = new ArrayList<>(listBrands);

        // The cast needs an ArrayList, or it throws ClassCastException.
        this.allBrands = (ArrayList<Brand>) listBrands;

        filter = new BrandFilter();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the brand id. A null id throws NullPointerException.
        return brands.get(position).getBrandId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflate only when no recycled view is given. A recycled row already has R.id.field.
        if (convertView == null)
            view = activity.getLayoutInflater().inflate(R.layout.spin_layout, null);

        final TextView field = view.findViewById(R.id.field);
        field.setText(brands.get(position).getBrandName());

        return view;
    }

    /**
     * Returns the index of the first brand whose name matches exactly, case included, or null when
     * none does. Check before unboxing.
     */
    public Integer getPosition(String brandName){
        for(Brand brand: brands){
            if(brand.getBrandName().equals(brandName))
                return brands.indexOf(brand);
        }
        return null;
    }

    @Override
    public Filter getFilter(){
        return filter;
    }

    private class BrandFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if(charSequence != null){
                ArrayList<Brand> brandsList = new ArrayList<>();

                if(allBrands != null && allBrands.size() > 0){
                    for(Brand brand : allBrands){
                        // The match is a case-insensitive substring test. A null constraint yields
                        // null values instead.
                        if(brand.getBrandName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                            brandsList.add(brand);
                        }
                    }
                }

                filterResults.values = brandsList;
            }
            else
            {
                filterResults.values = null;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The shown list is cleared first. A null or empty result leaves it empty, and any
            // other result is copied in.
            brands.clear();
            ArrayList<Brand> results = (ArrayList<Brand>) filterResults.values;
            if(results != null && !results.isEmpty()){
                brands.addAll(results);
            }

            notifyDataSetChanged();
        }
    }
}
