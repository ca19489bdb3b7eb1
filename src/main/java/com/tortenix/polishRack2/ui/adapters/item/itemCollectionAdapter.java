/*
 * Supplies a spinner with collection names from the list it was given. The list is held by
 * reference and not copied, so count, items, ids and views all read the caller's list as it
 * stands.
 */
package com.tortenix.polishRack2.ui.adapters.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Collection;

import java.util.List;

public class itemCollectionAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Activity activity;
    private final List<Collection> collections;

    public itemCollectionAdapter(Activity activity, List<Collection> listCollections) {
        this.activity = activity;
        this.collections = listCollections;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The collection id is read as an int and widened to the long the adapter expects.
        return collections.get(position).getCollectionId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row is reused as it is. Only when none is given is spin_layout inflated, with
        // no parent.
        if (convertView == null)
            view = activity.getLayoutInflater().inflate(R.layout.spin_layout, null);

        final TextView field = view.findViewById(R.id.field);
        field.setText(collections.get(position).getCollectionName());

        return view;
    }

    /**
     * Returns the index of the first collection whose name matches exactly, case included, or null
     * when none does. Callers must check for null before using the result as a position.
     */
    public Integer getPosition(String collectionName){
        for(Collection collection: collections){
            if(collection.getCollectionName().equals(collectionName))
                return collections.indexOf(collection);
        }
        return null;
    }
}
