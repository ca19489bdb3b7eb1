/*
 * Builds the list row for each brand, with a favorite star, the brand name and a count line ending
 * in the location label. Rows come from the list_item layout and keep a ViewHolder in their tag,
 * so a recycled row skips the inflate and the view lookups. The context and locationIdentifier
 * fields and getItem come from the base brand adapter.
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
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseBrandAdapter;

import java.util.List;

import timber.log.Timber;

public class FilterableListByBrandAdapter extends FilterableBaseBrandAdapter {

    public FilterableListByBrandAdapter(Context context, List<Brand> brands, Integer locationId) {
        super(context, brands, locationId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Brand brand = getItem(position);

        final ViewHolder viewHolder;

        // A recycled row was tagged with its ViewHolder when it was inflated below, and this cast
        // relies on that.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with false takes the parent's layout params without attaching the
            // row, and the list attaches it itself.
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        try {
            // Both branches set the star, so a recycled row does not keep the previous brand's
            // visibility.
            if (brand.getIsFavorite() == 1) {
                viewHolder.favorite.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favorite.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // An exception while reading the flag is logged and hides the star, and the title
            // and count are still filled in.
            Timber.d("isFavorite is missing");
            viewHolder.favorite.setVisibility(View.INVISIBLE);
        }

        viewHolder.title.setText(brand.getBrandName());
        // A count of 12 gives "12 " followed by the location label. A location code without a
        // label gives "12 null".
        viewHolder.subtitle.setText(brand.getBrandCount().toString() + " " + locationIdentifier);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image_item_favorite)
        public ImageView favorite;
        @BindView(R.id.tv_title)
        public TextView title;
        @BindView(R.id.tv_summary)
        public TextView subtitle;

        /**
         * ButterKnife.bind fills the annotated fields from this row view, so the holder is usable
         * only after it returns.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
