/*
 * Binds the six child views of one worn-date row to the fields of its ViewHolder, and unbinds
 * them. The constructor looks up each view by id in the row and fails if a view is absent or has
 * the wrong type. unbind sets the fields back to null and works only once.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByNameWithWornDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByNameWithWornDateAdapter.ViewHolder target;

  public FilterableListByNameWithWornDateAdapter$ViewHolder_ViewBinding(
      FilterableListByNameWithWornDateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
    target.rackState = Utils.findRequiredViewAsType(source, R.id.tv_rack_state, "field 'rackState'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterableListByNameWithWornDateAdapter.ViewHolder target = this.target;
    // Clearing target before the fields marks the binding as used up, so a second unbind throws
    // IllegalStateException instead of clearing the holder again.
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
