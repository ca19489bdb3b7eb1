/*
 * Renders Type entries as card rows that show the type name and its count followed by the
 * inherited location text. getView reuses a recycled row's ViewHolder from its tag or inflates
 * adapter_card_item and tags a new one, then overwrites the title and subtitle.
 */
package com.tortenix.polishRack2.ui.adapters.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseTypeAdapter;

import java.util.List;

/**
 * Shows each type as a card with its name and count. The location code is passed to the base
 * adapter.
 */
public class FilterableCardByTypeAdapter extends FilterableBaseTypeAdapter {

    public FilterableCardByTypeAdapter(Context context, List<Type> modelsArrayList, Integer locationId) {
        super(context, modelsArrayList, locationId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Type type = getItem(position);

        ViewHolder holder;
        // The cast works while recycled rows come only from this adapter's inflation branch, where
        // the holder is stored as the tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_card_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.title.setText(type.getTypeName());
        // A count of 4 with a location text of "C" gives "4 C"; a null count makes toString throw.
        holder.subtitle.setText(type.getTypeCount().toString() + " " + locationIdentifier);
        return convertView;
    }
}
