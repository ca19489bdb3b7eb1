/*
 * Connects the name adapter's holder to the views of one grid cell. The constructor looks up each
 * of the four views by id with Utils.findRequiredViewAsType and stores it in the matching holder
 * field. unbind sets those fields back to null.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableGridByNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableGridByNameAdapter.ViewHolder target;

  /**
   * The holder is kept in target so unbind can clear the same fields later. The four lookups match
   * the ids named in the holder's BindView annotations.
   */
  public FilterableGridByNameAdapter$ViewHolder_ViewBinding(FilterableGridByNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageview_item, "field 'image'", ImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableGridByNameAdapter.ViewHolder target = this.target;
    // Clearing target makes a second unbind throw, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.image = null;
    target.subtitle = null;
    target.title = null;
  }
}
