/*
 * Shows each item of a filterable name list as a row with its name, brand, rack status, last worn
 * date, a favorite marker and a thumbnail. Construction and item lookup come from
 * FilterableBaseNameAdapter, as do the context, the Wi-Fi state and the preferences that getView
 * reads. getView takes the ViewHolder from a recycled row's tag, or inflates a new row and tags
 * it. It then sets every field again, so a reused row keeps nothing from its earlier item.
 */
package com.tortenix.polishRack2.ui.adapters.list;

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

public class FilterableListByNameWithWornDateAdapter extends FilterableBaseNameAdapter {

	public FilterableListByNameWithWornDateAdapter(Context context, List<Item> objects) {
		super(context, objects);
	}

	/**
	 * Holds child views for one row.
	 */
	static class ViewHolder {
		@BindView(R.id.image_item_favorite)
		public ImageView favorite;
		@BindView(R.id.tv_title)
		TextView title;
		@BindView(R.id.tv_summary)
		TextView summary;
		@BindView(R.id.tv_rack_state)
		TextView rackState;
		@BindView(R.id.tv_info)
		TextView info;
		@BindView(R.id.tv_thumbnail)
		ImageView thumbnail;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final FilterableListByNameWithWornDateAdapter.ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final Item item = getItem(position);

		if (view != null) {
			holder = (FilterableListByNameWithWornDateAdapter.ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_item_with_data, parent, false);
			holder = new FilterableListByNameWithWornDateAdapter.ViewHolder(view);
			view.setTag(holder);
		}

		String lastWornDate;
		try {
			// The seconds value is cast to long before the multiplication by 1000, so it does not
			// overflow int; for example, 1500000000 becomes 1500000000000 ms.
			long logDate = (long) item.getWornTimestamp() * 1000;
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
			Timber.d(sdf.format(logDate));
			lastWornDate = sdf.format(logDate);
		} catch (Exception e) {
			// If reading or formatting the timestamp fails, the date is blank and the row shows
			// "WORN " with nothing after it.
			lastWornDate = "";
		}

		holder.title.setText(item.getItemName());
		holder.summary.setText(item.getBrandName());
		holder.info.setText(String.format("WORN %s", lastWornDate));
		holder.rackState.setText(item.getRackStatus());
		try {
			// Only a flag of exactly 1 shows the favorite marker. INVISIBLE keeps the marker's
			// space in the row, and a flag that cannot be read also hides the marker.
			if (item.getIsFavorite() == 1) {
				holder.favorite.setVisibility(View.VISIBLE);
			} else {
				holder.favorite.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			Timber.d("isFavorite is missing");
			holder.favorite.setVisibility(View.INVISIBLE);
		}

		// When low-data mode is on and there is no Wi-Fi connection, only the placeholder is shown
		// and no remote image is fetched; the preference is off by default.
		if (!mWifi.isConnected() && preferences.getBoolean("enable_low_data", false)) {
			Picasso.with(context)
					.load(R.drawable.no_image_tn)
					.into(holder.thumbnail);

		} else {
			// An image name that is null, the text "null" or empty gets the placeholder. Any other
			// name is added to the image base URL, and the image is center-cropped to the view,
			// with the placeholder shown while it loads and on error.
			if(item.getImage() != null && !item.getImage().equals("null") && !item.getImage().equals("")) {
				Picasso.with(context)
						.load(Constants.Http.URL_IMAGE + item.getImage())
						.fit()
						.centerCrop()
						.placeholder(R.drawable.no_image_tn)
						.error(R.drawable.no_image_tn)
						.into(holder.thumbnail);
			} else {
				Picasso.with(context)
						.load(R.drawable.no_image_tn)
						.into(holder.thumbnail);
			}

		}


		return view;
	}

}
