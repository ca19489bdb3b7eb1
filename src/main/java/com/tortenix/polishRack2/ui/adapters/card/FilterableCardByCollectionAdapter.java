/*
 * Renders Collection entries as card rows with the collection name, its count followed by the
 * inherited location text, and a favourite marker. getView reuses a recycled row's ViewHolder from
 * its tag, or inflates adapter_card_item and tags a new one. It then sets every shown field, so a
 * reused row keeps nothing from the collection it showed before.
 */
package com.tortenix.polishRack2.ui.adapters.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseCollectionAdapter;

import java.util.List;

import timber.log.Timber;

/**
 * Shows each collection as a card with its name, count and favourite marker. The location code is
 * passed to the base adapter.
 */
public class FilterableCardByCollectionAdapter extends FilterableBaseCollectionAdapter {

    public FilterableCardByCollectionAdapter(Context context, List<Collection> collections, Integer locationId) {
        super(context, collections, locationId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Collection collection = getItem(position);

        ViewHolder holder;
        // Reusing the tagged holder skips the view lookups; the cast needs the recycled row to
        // come from this adapter's inflation branch.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_card_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(collection.getCollectionName());
        // A count of 7 and a location text of "A" give "7 A"; an empty location text leaves "7 "
        // with a trailing space.
        holder.subtitle.setText(collection.getCollectionCount().toString() + " " + locationIdentifier);

        // If reading the favourite flag throws, the exception is logged and the marker is hidden.
        try {
            // Only a flag equal to 1 shows the marker; 0 or any other value hides it with
            // INVISIBLE, which keeps its space so the text does not shift between rows.
            if (collection.getIsFavorite() == 1) {
                holder.favorite.setVisibility(View.VISIBLE);
            } else {
                holder.favorite.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Timber.d("isFavorite is missing");
            holder.favorite.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
