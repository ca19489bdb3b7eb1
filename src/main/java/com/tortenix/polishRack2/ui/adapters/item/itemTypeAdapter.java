/*
 * Supplies a spinner with type names from the caller's list, held by reference. Count, ids, views
 * and name lookups all read that same list.
 */
package com.tortenix.polishRack2.ui.adapters.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Type;

import java.util.List;

public class itemTypeAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Activity activity;
    private final List<Type> types;

    public itemTypeAdapter(Activity activity, List<Type> listTypes) {
        this.activity = activity;
        this.types = listTypes;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The type id is read as an int and then widened to the long the adapter returns.
        return types.get(position).getTypeId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A new spin_layout row is inflated only when the spinner has no view to recycle.
        if (convertView == null)
            view = activity.getLayoutInflater().inflate(R.layout.spin_layout, null);

        final TextView field = view.findViewById(R.id.field);
        field.setText(types.get(position).getTypeName());

        return view;
    }

    /**
     * Gives the index of the first type whose name equals the argument exactly, including case.
     * When nothing matches it returns null, so callers must check before using it as a position.
     */
    public Integer getPosition(String typeName){
        for(Type type: types){
            if(type.getTypeName().equals(typeName))
                return types.indexOf(type);
        }
        return null;
    }

}
