/*
 * Builds the list row for each colour, with its name, a count line ending in the location label,
 * and a thumbnail that is either filled with the colour's hex value or shows the placeholder
 * image. Rows are inflated from list_item once and keep their ViewHolder in the tag for reuse. The
 * context and locationIdentifier fields and getItem come from the base colour adapter.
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
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseColorAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FilterableListByColorAdapter extends FilterableBaseColorAdapter {

    public FilterableListByColorAdapter(Context context, List<Color> colors, Integer locationId) {
        super(context, colors, locationId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Color color = getItem(position);

        final ViewHolder viewHolder;

        // A recycled row carries the ViewHolder that was set as its tag at inflation.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Attaching is left to the list, and parent only supplies the layout params.
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }

        viewHolder.title.setText(color.getColorName());
        // A count of 4 reads "4 " followed by the location label.
        viewHolder.summary.setText(color.getColorCount().toString() + " " + locationIdentifier);

        // A null or empty hex loads the placeholder drawable. A non-empty value goes to
        // Color.parseColor, where "#FF0000" gives opaque red. A recycled row's drawable and colour
        // are cleared first.
        viewHolder.thumbnail.setImageDrawable(null);
        viewHolder.thumbnail.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        if (color.getColorHex() != null && !color.getColorHex().isEmpty()) {
            try {
                viewHolder.thumbnail.setBackgroundColor(android.graphics.Color.parseColor(color.getColorHex()));
            } catch (Exception e) {
                // an unparsable hex value leaves the thumbnail cleared
            }
        } else {
            // Only the case with no hex goes through Picasso, and the placeholder then sits in the
            // drawable over the transparent background.
            Picasso.with(context).load(R.drawable.no_image_tn).into(viewHolder.thumbnail);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_summary)
        TextView summary;
        @BindView(R.id.tv_thumbnail)
        ImageView thumbnail;

        /**
         * ButterKnife.bind fills title, summary and thumbnail from the row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
