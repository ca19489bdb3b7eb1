/*
 * Gives one ImageView per Image for an adapter view, and loads each picture through Picasso from
 * the image base URL plus the image's path. The list passed in is held directly, so after the
 * caller changes it, update must be called so the view reads getCount again and redraws.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Image;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListImageAdapter extends BaseAdapter {

    private final List<Image> images;
    private final Activity activity;

    public ListImageAdapter(Activity activity, List<Image> objects) {
        this.activity = activity;
        this.images = objects;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        // The root of item_grid_image must be an ImageView for the cast to work, and a recycled
        // view is reused as it is.
        if (convertView == null) {
            iv = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
        } else {
            iv = (ImageView) convertView;
        }

        String imageUrl = Constants.Http.URL_IMAGE + images.get(position).getImagePath();

        // A path that is null, the text "null" or empty shows the placeholder; the equals calls on
        // the literals accept a null path without throwing. Any other path is center-cropped to
        // fit, with the placeholder shown while loading and on error.
        if (!"null".equals(images.get(position).getImagePath()) &&
                !"".equals(images.get(position).getImagePath()) &&
                images.get(position).getImagePath() != null) {
            Picasso.with(activity)
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.no_image_tn)
                    .error(R.drawable.no_image_tn)
                    .into(iv);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.no_image_tn)
                    .into(iv);
        }
        return iv;
    }

    public void update() {
        // Update the adapter
        notifyDataSetChanged();
    }

}
