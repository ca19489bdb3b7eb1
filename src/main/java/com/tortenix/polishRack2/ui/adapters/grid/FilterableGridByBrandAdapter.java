/*
 * Renders each collection in the parent adapter's list as a grid cell with a favorite marker, the
 * collection name and a count followed by locationIdentifier. getView either reuses a recycled
 * cell and the holder stored in its tag, or inflates adapter_grid_item and tags it with a new
 * holder. It then rewrites the marker, title and subtitle so nothing from the cell's previous
 * collection remains.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseBrandAdapter;

import java.util.List;

import timber.log.Timber;

public class FilterableGridByBrandAdapter extends FilterableBaseBrandAdapter {
	public FilterableGridByBrandAdapter(Context context, List<Brand> objects, Integer locationId) {
		super(context, objects, locationId);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Brand rowData = getItem(position);

        if (convertView != null) {
            rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		// Both branches set visibility because the cell may be reused. INVISIBLE keeps the
		// marker's space. Any exception is logged and hides the marker.
		try {
			if (rowData.getIsFavorite() == 1) {
				viewHolder.favorite.setVisibility(View.VISIBLE);
			} else {
				viewHolder.favorite.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			Timber.d("isFavorite is missing");
			viewHolder.favorite.setVisibility(View.INVISIBLE);
		}
		viewHolder.title.setText(rowData.getBrandName());
		viewHolder.subtitle.setText(rowData.getBrandCount().toString()+" "+locationIdentifier);
        return rowView;

    }
}
