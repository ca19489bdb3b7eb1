/*
 * Fills the brand row holder's star, title and subtitle views from a row view, and clears them
 * again on unbind. Unbind nulls its own reference before the fields, so a second call throws
 * instead of clearing twice.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByBrandAdapter.ViewHolder target;

  public FilterableListByBrandAdapter$ViewHolder_ViewBinding(FilterableListByBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableListByBrandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.subtitle = null;
  }
}
