/*
 * Renders each color in the parent adapter's list as a grid cell: the color name as the title, a
 * count followed by locationIdentifier as the subtitle, and the image view's background filled
 * with the color's hex value. getView reuses a recycled cell and its tagged holder, or inflates
 * adapter_grid_item with a new holder. Unlike the favorite-aware adapters, this one does not touch
 * the favorite marker.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseColorAdapter;

import java.util.List;

public class FilterableGridByColorAdapter extends FilterableBaseColorAdapter {
	public FilterableGridByColorAdapter(Context context, List<Color> objects, Integer locationId) {
		super(context, objects, locationId);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Color rowData = getItem(position);

        if (convertView != null) {
            rowView = convertView;
			// The cast relies on the holder that the inflate branch stores as the tag of every new
			// cell.
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		viewHolder.title.setText(rowData.getColorName());
		// The count must be non-null for toString. A count of 5 gives "5 " followed by
		// locationIdentifier.
		viewHolder.subtitle.setText(rowData.getColorCount().toString()+" "+locationIdentifier);

		// parseColor accepts forms like "#FF0000" and throws on other text. That exception is
		// swallowed, so an absent or unparseable hex leaves the background cleared.
		viewHolder.image.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// The transparent reset just above runs before this check, so a reused cell never keeps
		// the previous color's swatch when this color has no usable hex.
		if (rowData.getColorHex()!=null && rowData.getColorHex() != "") {
			try {
				viewHolder.image.setBackgroundColor(android.graphics.Color.parseColor(rowData.getColorHex()));
			}catch (Exception e){

			}

		}

        return rowView;

    }
}
