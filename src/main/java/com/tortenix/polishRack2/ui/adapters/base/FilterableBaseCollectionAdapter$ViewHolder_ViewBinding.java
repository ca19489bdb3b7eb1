/*
 * Fills a FilterableBaseCollectionAdapter.ViewHolder's favorite image, title and subtitle by id
 * from a row view. ButterKnife.bind(this, view) in the holder's constructor creates this binding.
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears the three
 * fields and the target, and a repeated call throws IllegalStateException.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterableBaseCollectionAdapter.ViewHolder target;

    public FilterableBaseCollectionAdapter$ViewHolder_ViewBinding(FilterableBaseCollectionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterableBaseCollectionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favorite = null;
        target.title = null;
        target.subtitle = null;
    }
}
