/*
 * Renders each Item as a grid cell with the item name, the brand name, a "WORN" line holding the
 * worn date, a favorite marker and a Picasso thumbnail. getView first turns the item's worn
 * timestamp, taken as seconds, into MM/dd/yy text. It then reuses a recycled cell and its tagged
 * ViewHolder, or inflates adapter_grid_item_with_data and binds a new holder with ButterKnife, and
 * fills the fields. The image follows the same rule as the other item grids: no_image_tn on low
 * data without a connection or when there is no image, otherwise URL_IMAGE plus the image path.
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FilterableGridByNameWithWornDateAdapter extends FilterableBaseNameAdapter {
	public FilterableGridByNameWithWornDateAdapter(Context context, List<Item> objects) {
		super(context, objects);
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
		ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Item rowData = getItem(position);
        // Stays empty if the timestamp cannot be read or formatted. The exception is ignored.
        String wornDate = "";
		try {
			// The timestamp is read as seconds and multiplied into milliseconds as a long, so
			// large values do not wrap as int arithmetic would. For example, 1500 becomes
			// 1,500,000 milliseconds.
			Long epoch = (long) rowData.getWornTimestamp();
			long epochMillis = epoch * 1000;
			// Locale.US fixes the digits and separators. SimpleDateFormat still uses the device's
			// default time zone, so the same timestamp can show a different day on different
			// devices.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
			Timber.d(sdf.format(epochMillis));
			wornDate = sdf.format(epochMillis);

		}catch (Exception ignored){

		}
        if (convertView != null) {
            rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();
        } else {
			rowView = inflater.inflate(R.layout.adapter_grid_item_with_data, parent, false);
			viewHolder = new ViewHolder(rowView);
			rowView.setTag(viewHolder);
        }
		viewHolder.title.setText(rowData.getItemName());
		viewHolder.subtitle.setText(rowData.getBrandName());
		// With an unreadable timestamp, wornDate stays empty and the line reads "WORN " with only
		// a trailing space.
		viewHolder.info.setText(String.format("WORN %s", wornDate));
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
		if (!mWifi.isConnected()& preferences.getBoolean("enable_low_data",false) ){
			Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
		}else {

			// null, empty and the text "null" count as no image. The constant-first equals calls
			// avoid throwing on a null value.
			if ("null".equals(rowData.getImage()) || "".equals(rowData.getImage()) || rowData.getImage() == null) {
				Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
			} else {
				// The URL is URL_IMAGE followed by the item's image value. The placeholder covers
				// both loading and failure.
				Picasso.with(context).load(Constants.Http.URL_IMAGE + rowData.getImage()).fit().centerCrop().placeholder(R.drawable.no_image_tn).error(R.drawable.no_image_tn).into(viewHolder.image);
			}
		}
        return rowView;

    }

	/**
	 * ButterKnife.bind fills these five fields from the cell's views, so the inflated layout must
	 * contain every listed id.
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
