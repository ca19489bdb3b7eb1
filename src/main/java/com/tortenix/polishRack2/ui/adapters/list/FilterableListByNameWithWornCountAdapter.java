/*
 * Builds the list row for each item like the plain name list, plus an info line with how many
 * times the item was worn. Rows are inflated from list_item_with_data and keep their ViewHolder as
 * the tag for reuse. Thumbnails load through Picasso unless the inherited mWifi state and the
 * enable_low_data setting in the inherited preferences call for the placeholder. The context field
 * and getItem come from the base name adapter.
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

public class FilterableListByNameWithWornCountAdapter extends FilterableBaseNameAdapter {

    public FilterableListByNameWithWornCountAdapter(Context context, List<Item> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Item item = getItem(position);

        final FilterableListByNameWithWornCountAdapter.ViewHolder viewHolder;

        if (convertView != null) {
            // A recycled row carries the ViewHolder that was tagged on it when it was inflated
            // below.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // This layout is not list_item because the holder needs its tv_info view, and the list
            // attaches the row itself since attachToRoot is false.
            convertView = inflater.inflate(R.layout.list_item_with_data, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }
        viewHolder.title.setText(item.getItemName());
        viewHolder.summary.setText(item.getBrandName());
        // A worn count of 3 gives "WORN 3 TIMES".
        viewHolder.info.setText(String.format("WORN %d TIMES", item.getWornCount()));
        viewHolder.rackState.setText(item.getRackStatus());

        try {
            // Every path here, the catch included, sets the star, so a recycled row does not show
            // a stale one.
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
            // Without a saved preference the low-data flag is false, so this branch needs both no
            // wifi and the setting turned on.
            Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.thumbnail);
        } else {
            // Null, the text "null" and the empty string all fall to the placeholder, and any
            // other value loads from URL_IMAGE plus the image name, with the placeholder shown
            // while loading and on error.
            if (item.getImage() != null && !item.getImage().equals("null") && !item.getImage().equals("")) {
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
        @BindView(R.id.tv_info)
        TextView info;
        @BindView(R.id.tv_thumbnail)
        ImageView thumbnail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
