/*
 * Renders Item entries as card rows with the name, brand, a line stating how many times the item
 * was worn, rack status, a favourite marker and a Picasso thumbnail. getView reuses a recycled
 * row's ViewHolder from its tag or inflates adapter_card_item_with_data, whose extra info view
 * holds the count. Every field is written on each call, so a reused row carries nothing over. The
 * image source depends on the base adapter's wifi state and low-data preference, then on the
 * item's image path.
 */
package com.tortenix.polishRack2.ui.adapters.card;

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

public class FilterableCardByNameWithWornCountAdapter extends FilterableBaseNameAdapter {

    public FilterableCardByNameWithWornCountAdapter(Context context, List<Item> modelsArrayList) {
        super(context, modelsArrayList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Item item = getItem(position);

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // This layout must provide textview_info as well as the plain card's views, or binding
            // the new holder fails.
            convertView = inflater.inflate(R.layout.adapter_card_item_with_data,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(item.getItemName());
        holder.subtitle.setText(item.getBrandName());
        // %d needs an integral value: a count of 3 gives "WORN 3 TIMES", and String.format applies
        // the device's default locale to the digits.
        holder.info.setText(String.format("WORN %d TIMES", item.getWornCount()));
        holder.rackState.setText(item.getRackStatus());

        try {
            // If reading the favourite flag throws, the exception is logged and the marker is
            // hidden.
            if (item.getIsFavorite() == 1) {
                holder.favorite.setVisibility(View.VISIBLE);
            } else {
                holder.favorite.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Timber.d("isFavorite is missing");
            holder.favorite.setVisibility(View.INVISIBLE);
        }

        // picasso image loading
        if (!mWifi.isConnected() && preferences.getBoolean("enable_low_data", false)) {
            // With no wifi connection and enable_low_data switched on (default off), the
            // placeholder is shown and nothing is fetched.
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }
        else if (item.getImage() != null && !item.getImage().equals("null") && !item.getImage().isEmpty()) {
            // Unlike the plain name adapter, the path is appended to URL_IMAGE as stored, keeping
            // any "thumbnails" segment; the placeholder shows while loading and on failure.
            Picasso.with(context).load(Constants.Http.URL_IMAGE + item.getImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.no_image_tn)
                    .error(R.drawable.no_image_tn)
                    .into(holder.image);
        } else {
            // A null path, an empty one or the literal text "null" all land here.
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }

        return convertView;
    }

    /**
     * Holds the six views of one card row, including info, so each view is looked up once per
     * inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.textview_title)
        TextView title;

        @BindView(R.id.textview_subtitle)
        TextView subtitle;

        @BindView(R.id.imageview_item)
        ImageView image;

        @BindView(R.id.textview_info)
        TextView info;

        @BindView(R.id.image_item_favorite)
        public
        ImageView favorite;

        @BindView(R.id.tv_rack_state)
        TextView rackState;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
