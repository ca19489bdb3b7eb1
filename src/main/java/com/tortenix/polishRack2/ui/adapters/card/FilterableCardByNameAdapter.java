/*
 * Renders Item entries as card rows with the item name, its brand, its rack status, a favourite
 * marker and a thumbnail loaded with Picasso. getView reuses a recycled row's ViewHolder from its
 * tag or inflates adapter_card_item and tags a new holder. It then sets every field, so a reused
 * row shows nothing of its previous item. The image source depends on the wifi state and low-data
 * preference held by the base adapter, and then on whether the item has an image path.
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

public class FilterableCardByNameAdapter extends FilterableBaseNameAdapter {

    public FilterableCardByNameAdapter(Context context, List<Item> modelsArrayList) {
        super(context, modelsArrayList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Item item = getItem(position);

        ViewHolder holder;
        // The cast needs the recycled row to be one this adapter inflated and tagged in the branch
        // below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_card_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(item.getItemName());
        holder.subtitle.setText(item.getBrandName());
        // Rack status is set on every bind, so a reused row always shows the current item's value.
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
            // With no wifi connection and the enable_low_data preference on (it defaults to off),
            // only the bundled placeholder is loaded and no network request is made.
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }
        else if (item.getImage() != null && !item.getImage().equals("null") && !item.getImage().isEmpty()) {
            // Every "thumbnails" substring is removed, so "img/thumbnails/a.jpg" becomes
            // "img//a.jpg" before URL_IMAGE is prepended; the worn-count and worn-date adapters
            // load the path unchanged.
            String imagePath = item.getImage().replace("thumbnails", "");
            // Logs the full image URL at error level each time a row with an image is bound.
            Timber.e(Constants.Http.URL_IMAGE + imagePath);
            // fit and centerCrop scale the picture to the image view's laid-out size and crop what
            // overflows; the placeholder shows while loading and also replaces the image if the
            // load fails.
            Picasso.with(context).load(Constants.Http.URL_IMAGE + imagePath)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.no_image_tn)
                    .error(R.drawable.no_image_tn)
                    .into(holder.image);
        } else {
            // Reached for a null path, an empty one or the literal text "null", which all show the
            // placeholder.
            Picasso.with(context).load(R.drawable.no_image_tn).into(holder.image);
        }

        return convertView;
    }

    /**
     * Keeps the five views of one card row so their lookups happen once per inflated row instead
     * of on every getView call.
     */
    static class ViewHolder {
        @BindView(R.id.textview_title)
        TextView title;

        @BindView(R.id.textview_subtitle)
        TextView subtitle;

        @BindView(R.id.imageview_item)
        ImageView image;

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
