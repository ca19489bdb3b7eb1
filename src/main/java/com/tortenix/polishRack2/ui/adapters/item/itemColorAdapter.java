/*
 * Supplies a spinner with color names from the list passed in, held by reference. Views, ids and
 * name lookups all index into that one list.
 */
package com.tortenix.polishRack2.ui.adapters.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Color;

import java.util.List;

public class itemColorAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Activity activity;
    private final List<Color> colors;

    public itemColorAdapter(Activity activity, List<Color> listColors) {
        this.activity = activity;
        this.colors = listColors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The color id is read as an int and widened to long for the adapter.
        return colors.get(position).getColorId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A spin_layout row is inflated only when no recycled view is offered.
        if (convertView == null)
            view = activity.getLayoutInflater().inflate(R.layout.spin_layout, null);

        final TextView field = view.findViewById(R.id.field);
        field.setText(colors.get(position).getColorName());

        return view;
    }

    /**
     * Exact, case-sensitive match on the color name. The result is null, not -1, when no color has
     * that name, so unboxing it unchecked throws NullPointerException.
     */
    public Integer getPosition(String colorName){
        for(Color color: colors){
            if(color.getColorName().equals(colorName))
                return colors.indexOf(color);
        }
        return null;
    }
}
