/*
 * Builds the list row for each item, with name, brand name, rack status, a favorite star and a
 * thumbnail fetched over the network with Picasso. Rows come from list_item and keep their
 * ViewHolder as the tag, so recycled rows skip inflation and lookups. Whether an image is fetched
 * depends on the inherited mWifi connection state and the enable_low_data setting in the inherited
 * preferences.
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

import java.util.List;

import timber.log.Timber;

public class FilterableListByNameAdapter extends FilterableBaseNameAdapter {

    public FilterableListByNameAdapter(Context context, List<Item> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Item item = getItem(position);

        final FilterableListByNameAdapter.ViewHolder viewHolder;

        if (convertView != null) {
            // The cast reads back the ViewHolder that was tagged on the row when it was inflated
            // below.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }
        viewHolder.title.setText(item.getItemName());
        viewHolder.summary.setText(item.getBrandName());
        viewHolder.rackState.setText(item.getRackStatus());

        try {
            // Both outcomes and the catch set the star, so a recycled row does not keep the last
            // item's star.
            if (item.getIsFavorite() == 1) {
                viewHolder.favorite.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favorite.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Timber.d("isFavorite is missing");
            viewHolder.favorite.setVisibility(View.INVISIBLE);
        }

        // in low data mode, images are only loaded over wifi
        if (!mWifi.isConnected() && preferences.getBoolean("enable_low_data", false)) {
            // With no saved preference the setting reads false, so this branch needs both no wifi
            // and low data turned on.
            Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.thumbnail);
        } else {
            // The literal text "null" is rejected like null and the empty string, so all three
            // show the placeholder.
            if (item.getImage() != null && !item.getImage().equals("null") && !item.getImage().equals("")) {
                // The URL is URL_IMAGE followed by the image name, fit and centerCrop size the
                // image to the thumbnail, and the placeholder shows while loading and again if the
                // load fails.
                Picasso.with(context).load(Constants.Http.URL_IMAGE + item.getImage()).fit().centerCrop().placeholder(R.drawable.no_image_tn).error(R.drawable.no_image_tn).into(viewHolder.thumbnail);

            } else {
                Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.thumbnail);
            }
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.image_item_favorite)
        public ImageView favorite;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_summary)
        TextView summary;
        @BindView(R.id.tv_rack_state)
        TextView rackState;
        @BindView(R.id.tv_thumbnail)
        ImageView thumbnail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
