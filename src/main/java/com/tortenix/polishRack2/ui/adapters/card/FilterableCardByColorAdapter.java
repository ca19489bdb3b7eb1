/*
 * Renders Color entries as card rows with the colour name, its count followed by the location
 * text, and the entry's hex value painted as the image background. getView reuses or inflates the
 * row, fills the text, resets the background to transparent and only then applies a parsed colour.
 * That order means a reused row never keeps the colour of the entry it showed before.
 */
package com.tortenix.polishRack2.ui.adapters.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseColorAdapter;

import java.util.List;

public class FilterableCardByColorAdapter extends FilterableBaseColorAdapter {

    public FilterableCardByColorAdapter(Context context, List<Color> colors, Integer locationId) {
        super(context, colors, locationId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Color colorCardViewItem = getItem(position);

        ViewHolder holder;
        // The holder was put in the tag when the row was inflated below, so reuse avoids repeating
        // the view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_card_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(colorCardViewItem.getColorName());
        // A count of 15 and a location text of "B" give "15 B" in the subtitle.
        holder.subtitle.setText(colorCardViewItem.getColorCount().toString() + " " + locationIdentifier);

        // A row with a null hex value leaves the image background cleared.
        holder.image.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // A hex value that passes this check but fails to parse still leaves the transparent
        // background set just above.
        if (colorCardViewItem.getColorHex() != null && colorCardViewItem.getColorHex() != "") {
            try {
                // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
                // IllegalArgumentException on anything else. A value it rejects is skipped, so the
                // background stays cleared.
                holder.image.setBackgroundColor(android.graphics.Color.parseColor(colorCardViewItem.getColorHex()));
            } catch (Exception e) {

            }

        }

        return convertView;
    }
}
