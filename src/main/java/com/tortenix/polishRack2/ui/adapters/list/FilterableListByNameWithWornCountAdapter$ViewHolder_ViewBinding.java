/*
 * Fills the six views of the worn-count item row holder from a row view, namely star, title,
 * summary, rack state, info line and thumbnail, and clears them all on unbind. Unbind nulls its
 * own reference before the fields, so a second call throws instead of clearing again.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByNameWithWornCountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByNameWithWornCountAdapter.ViewHolder target;

  public FilterableListByNameWithWornCountAdapter$ViewHolder_ViewBinding(
      FilterableListByNameWithWornCountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if its id is not in the row
    // or the view is not of the requested type.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
    target.rackState = Utils.findRequiredViewAsType(source, R.id.tv_rack_state, "field 'rackState'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterableListByNameWithWornCountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.summary = null;
    target.rackState = null;
    target.info = null;
    target.thumbnail = null;
  }
}
