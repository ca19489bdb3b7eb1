/*
 * Renders Item entries as card rows with the name, brand, the date the item was last worn, rack
 * status, a favourite marker and a Picasso thumbnail. getView reuses a recycled row's holder from
 * its tag or inflates adapter_card_item_with_data. It then converts the item's worn timestamp into
 * a short date string and writes every field, so a reused row keeps nothing of its earlier item.
 * The image source depends first on the base adapter's wifi state and low-data preference, then on
 * the item's image path.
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FilterableCardByNameWithWornDateAdapter extends FilterableBaseNameAdapter {

    public FilterableCardByNameWithWornDateAdapter(Context context, List<Item> modelsArrayList) {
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
            convertView = inflater.inflate(R.layout.adapter_card_item_with_data,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Stays empty if the conversion below throws. In that case the info line reads "WORN ".
        String formattedDate = "";
        try {
            // The timestamp is read as seconds and scaled to the milliseconds SimpleDateFormat
            // expects, so 86400 becomes 86400000; the long literal keeps the product in long
            // arithmetic, so a large second count does not wrap.
            long unix_millis = item.getWornTimestamp() * 1000L; //constant in millisecond

            // MM/dd/yy gives a two-digit month, day and year; Locale.US fixes the digits, but the
            // time zone is the device default, so one timestamp can show a different day on
            // devices in other zones.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
            // The same value is formatted a second time here only so it can be logged.
            Timber.d(sdf.format(unix_millis));
            formattedDate = sdf.format(unix_millis);
        } catch (Exception e) {

        }

        holder.title.setText(item.getItemName());
        holder.subtitle.setText(item.getBrandName());
        // A successful conversion gives text such as "WORN 01/02/03", in month/day/year order.
        holder.info.setText(String.format("WORN %s", formattedDate));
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
            // With no wifi connection and enable_low_data on (default off), only the placeholder
            // is loaded.
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }
        else if (item.getImage() != null && !item.getImage().equals("null") && !item.getImage().isEmpty()) {
            // The stored path is appended to URL_IMAGE unchanged; the placeholder covers both the
            // loading time and a failed load.
            Picasso.with(context).load(Constants.Http.URL_IMAGE + item.getImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.no_image_tn)
                    .error(R.drawable.no_image_tn)
                    .into(holder.image);
        } else {
            // Covers a null path, an empty one and the literal text "null".
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }

        return convertView;
    }

    /**
     * Keeps the six row views found once at inflation, so a reused row is refilled without
     * searching its view tree again.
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

        @BindView(R.id.tv_rack_state)
        TextView rackState;

        @BindView(R.id.image_item_favorite)
        public
        ImageView favorite;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
