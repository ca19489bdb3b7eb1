/*
 * Connects the worn-date adapter's holder to the views of one grid cell. The constructor finds
 * five views by id, including textview_info, with Utils.findRequiredViewAsType and assigns them to
 * the holder. unbind sets them back to null.
 */
package com.tortenix.polishRack2.ui.adapters.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableGridByNameWithWornDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableGridByNameWithWornDateAdapter.ViewHolder target;

  /**
   * The target reference is kept for unbind. Each id must be present in
   * adapter_grid_item_with_data, the layout this adapter inflates.
   */
  public FilterableGridByNameWithWornDateAdapter$ViewHolder_ViewBinding(FilterableGridByNameWithWornDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.textview_info, "field 'info'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageview_item, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterableGridByNameWithWornDateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeated unbind hits the check above and throws, so each binding is
    // released once.
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.subtitle = null;
    target.info = null;
    target.image = null;
  }
}
