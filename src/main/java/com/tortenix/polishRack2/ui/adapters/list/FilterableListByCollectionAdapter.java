/*
 * Builds the list row for each collection, with a favorite star, the collection name and a count
 * line ending in the location label. Rows are inflated from list_item once and carry their
 * ViewHolder as the tag, so recycled rows reuse the bound views. The context and
 * locationIdentifier fields and getItem come from the base collection adapter.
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
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseCollectionAdapter;

import java.util.List;

import timber.log.Timber;

public class FilterableListByCollectionAdapter extends FilterableBaseCollectionAdapter {

    public FilterableListByCollectionAdapter(Context context, List<Collection> collections, Integer locationId) {
        super(context, collections, locationId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Collection collection = getItem(position);

        final FilterableListByCollectionAdapter.ViewHolder viewHolder;

        // This cast reads back the tag that was set on the row at inflation below.
        if (convertView != null) {
            viewHolder = (FilterableListByCollectionAdapter.ViewHolder) convertView.getTag();
        } else {
            // Inflating with parent and false applies the parent's layout params but leaves
            // attaching the row to the list.
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new FilterableListByCollectionAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        try {
            // Every path through this block, the catch included, sets the star's visibility, so
            // recycled rows do not show a stale star.
            if (collection.getIsFavorite() == 1) {
                viewHolder.favorite.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favorite.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // An exception while reading the flag is only logged at debug level and hides the
            // star, and the name and count below are still set.
            Timber.d("isFavorite is missing");
            viewHolder.favorite.setVisibility(View.INVISIBLE);
        }

        viewHolder.title.setText(collection.getCollectionName());
        // For example, 7 items read "7 " followed by the location label. A location code without
        // a label prints as "null".
        viewHolder.summary.setText(collection.getCollectionCount().toString() + " " + locationIdentifier);

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.image_item_favorite)
        public ImageView favorite;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_summary)
        TextView summary;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
