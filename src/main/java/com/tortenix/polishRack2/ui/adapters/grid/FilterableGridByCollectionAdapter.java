/*
 * Renders each collection in the parent adapter's list as a grid cell with a favorite marker, the
 * collection name and a count followed by locationIdentifier. getView reuses a recycled cell and
 * its tagged holder, or inflates adapter_grid_item and tags it with a new holder. It then rewrites
 * the marker, title and subtitle for the current collection.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseCollectionAdapter;

import java.util.List;

import timber.log.Timber;

public class FilterableGridByCollectionAdapter extends FilterableBaseCollectionAdapter {
	public FilterableGridByCollectionAdapter(Context context, List<Collection> objects, Integer locationId) {
		super(context, objects, locationId);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Collection rowData = getItem(position);

        // The cast assumes any recycled cell was tagged with a holder, as the inflate branch below
        // does for every cell it creates.
        if (convertView != null) {
            rowView = convertView;
			// A recycled cell must carry the holder set by the inflate branch below, or this cast
			// fails.
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		// Visibility is set in both cases so a reused cell does not keep an old marker. On any
		// exception it is hidden and the exception logged.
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
		// The name and count lines sit outside the try above, so an exception here reaches the
		// caller instead of being logged.
		viewHolder.title.setText(rowData.getCollectionName());
		// The count is turned into text with toString, so it must not be null. A count of 7 gives
		// "7 " followed by locationIdentifier.
		viewHolder.subtitle.setText(rowData.getCollectionCount().toString()+" "+locationIdentifier);
        return rowView;

    }
}
