/*
 * Renders each type in the parent adapter's list as a grid cell with the type name as the title
 * and a count followed by locationIdentifier as the subtitle. getView reuses a recycled cell and
 * its tagged holder, or inflates adapter_grid_item with a new holder. The favorite marker and
 * image are left as the layout or a previous use set them.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseTypeAdapter;

import java.util.List;

public class FilterableGridByTypeAdapter extends FilterableBaseTypeAdapter {
	public FilterableGridByTypeAdapter(Context context, List<Type> objects, Integer locationId) {
		super(context, objects, locationId);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Type rowData = getItem(position);

        if (convertView != null) {
            rowView = convertView;
			// The cast relies on the holder that the else branch stores on each cell it inflates.
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		viewHolder.title.setText(rowData.getTypeName());
		// The count must be non-null for toString. A count of 4 gives "4 " followed by
		// locationIdentifier.
		viewHolder.subtitle.setText(rowData.getTypeCount().toString()+" "+locationIdentifier);
        return rowView;

    }
}
