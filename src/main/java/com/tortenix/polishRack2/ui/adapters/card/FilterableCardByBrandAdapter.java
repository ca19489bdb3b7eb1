/*
 * Turns Brand entries held by the base adapter into card rows that show the brand name and its
 * count. getView either reuses a recycled row together with the ViewHolder stored in its tag, or
 * inflates adapter_card_item and binds and tags a new holder. It then writes the title and
 * subtitle into that holder's views.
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
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseBrandAdapter;

import java.util.List;

/**
 * Shows each brand as a card with its name and count. The location code is passed straight to
 * the base adapter.
 */
public class FilterableCardByBrandAdapter extends FilterableBaseBrandAdapter {

    private final String locationIdentifier = "";

    public FilterableCardByBrandAdapter(Context context, List<Brand> modelsArrayList, Integer locationId) {
        super(context, modelsArrayList, locationId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Brand brandCardViewItem = getItem(position);

        ViewHolder holder;
        // The cast relies on every recycled row having been tagged with a holder at inflation
        // below, which holds while the list only hands back rows this adapter created.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it; the list adds the returned view itself.
            convertView = inflater.inflate(R.layout.adapter_card_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(brandCardViewItem.getBrandName());
        // The count is converted with toString, so a count of 12 shows as "12 " with a trailing
        // space; a null count throws here.
        holder.subtitle.setText(brandCardViewItem.getBrandCount().toString() + " ");



        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.textview_title)
        public TextView title;

        @BindView(R.id.textview_subtitle)
        public TextView subtitle;

        @BindView(R.id.image_item_favorite)
        public ImageView favorite;


        /**
         * Fills the three annotated fields once per inflated row, through the matching
         * _ViewBinding class; a layout lacking one of the ids fails at this point.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
