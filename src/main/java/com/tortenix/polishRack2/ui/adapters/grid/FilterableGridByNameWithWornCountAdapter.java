/*
 * Renders each Item as a grid cell with the item name, the brand name, a "WORN n TIMES" line, a
 * favorite marker and a Picasso thumbnail. getView reuses a recycled cell and its tagged
 * ViewHolder, or inflates adapter_grid_item_with_data, which adds the info text view, and binds a
 * new holder with ButterKnife. The thumbnail is the local no_image_tn drawable when mWifi reports
 * no connection and the enable_low_data preference is on, or when the item has no image. Otherwise
 * it is URL_IMAGE followed by the image path.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseNameAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class FilterableGridByNameWithWornCountAdapter extends FilterableBaseNameAdapter {
	public FilterableGridByNameWithWornCountAdapter(Context context, List<Item> objects) {
		super(context, objects);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Item rowData = getItem(position);

        if (convertView != null) {
            rowView = convertView;
			// The cast expects the holder stored by the inflate branch below. A cell from a layout
			// without textview_info would not have been bound by this holder.
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item_with_data, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		viewHolder.title.setText(rowData.getItemName());
		viewHolder.subtitle.setText(rowData.getBrandName());
		// A worn count of 3 yields "WORN 3 TIMES".
		viewHolder.info.setText(String.format("WORN %d TIMES", rowData.getWornCount()));

		// Set in both cases for reused cells. On failure the marker is hidden and logged.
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
		// enable_low_data defaults to false, so the placeholder-only path needs no connection and
		// the preference explicitly set.
		if (!mWifi.isConnected()& preferences.getBoolean("enable_low_data",false) ){
			Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
		}else {

			// null, empty and the literal "null" all count as no image. Calling equals on the
			// constants keeps a null value from throwing before the final test.
			if ("null".equals(rowData.getImage()) || "".equals(rowData.getImage()) || rowData.getImage() == null) {
				Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
			} else {
				// no_image_tn is shown while loading and again if the load fails. fit and
				// centerCrop scale the bitmap to the view's size.
				Picasso.with(context).load(Constants.Http.URL_IMAGE + rowData.getImage()).fit().centerCrop().placeholder(R.drawable.no_image_tn).error(R.drawable.no_image_tn).into(viewHolder.image);
			}
		}
        return rowView;

    }

	/**
	 * Same fields as the name adapter's holder, plus info. ButterKnife.bind fills all five from
	 * the cell.
	 */
	static class ViewHolder {
		@BindView(R.id.textview_title)
		TextView title;

		@BindView(R.id.textview_subtitle)
		TextView subtitle;

		@BindView(R.id.textview_info)
		TextView info;

		@BindView(R.id.image_item_favorite)
		public
		ImageView favorite;

		@BindView(R.id.imageview_item)
		ImageView image;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
