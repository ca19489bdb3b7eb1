/*
 * Renders each Item in the parent adapter's list as a grid cell showing the item name, the brand
 * name, a favorite marker and a thumbnail loaded through Picasso. getView reuses a recycled cell
 * and its tagged ViewHolder, or inflates adapter_grid_item and binds a new holder with
 * ButterKnife. The thumbnail depends on the inherited mWifi and preferences. When mWifi reports no
 * connection and the enable_low_data preference is on, only the local no_image_tn drawable is
 * used. Otherwise the image path is appended to Constants.Http.URL_IMAGE.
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

public class FilterableGridByNameAdapter extends FilterableBaseNameAdapter {
    public FilterableGridByNameAdapter(Context context, List<Item> objects) {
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
            // The cast relies on every cell from this adapter being tagged with this class's
            // ViewHolder in the else branch.
            viewHolder = (ViewHolder) rowView.getTag();
        } else {
            rowView = inflater.inflate(R.layout.adapter_grid_item, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        }
        viewHolder.title.setText(rowData.getItemName());
        viewHolder.subtitle.setText(rowData.getBrandName());

		// Both branches run so a reused cell never keeps a stale marker. On failure the marker is
		// hidden and logged.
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
        // The preference defaults to false when unset, so the placeholder-only path needs both no
        // connection and the preference explicitly on. A connected mWifi goes to the else branch
        // whatever the preference is.
        if (!mWifi.isConnected() & preferences.getBoolean("enable_low_data", false)) {
            Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
        } else {


            // An image value that is null, empty or the literal text "null" counts as absent. The
            // equals calls are made on the constants, so a null value reaches the last test
            // without throwing.
            if ("null".equals(rowData.getImage()) || "".equals(rowData.getImage()) || rowData.getImage() == null) {
                Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.image);
            } else {
                // For an image value "a.jpg" the URL is URL_IMAGE followed by "a.jpg". fit and
                // centerCrop size the bitmap to the image view, and no_image_tn shows while
                // loading and if the load fails.
                Picasso.with(context).load(Constants.Http.URL_IMAGE + rowData.getImage()).fit().centerCrop().placeholder(R.drawable.no_image_tn).error(R.drawable.no_image_tn).into(viewHolder.image);
            }
        }

        return rowView;

    }

    /**
     * Filled by ButterKnife.bind from the ids in the annotations, so the inflated layout must
     * contain all four views.
     */
    static class ViewHolder {
        @BindView(R.id.textview_title)
        TextView title;

        @BindView(R.id.textview_subtitle)
        TextView subtitle;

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
