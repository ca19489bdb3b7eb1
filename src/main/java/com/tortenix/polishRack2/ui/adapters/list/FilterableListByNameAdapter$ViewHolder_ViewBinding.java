/*
 * Fills the item row holder's five views from a row view, namely star, title, summary, rack state
 * and thumbnail, and clears them all on unbind. Unbind nulls its own reference before the fields,
 * so it succeeds once per binding and throws on the next call.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByNameAdapter.ViewHolder target;

  public FilterableListByNameAdapter$ViewHolder_ViewBinding(FilterableListByNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the row or the view
    // is not of the requested type.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
    target.rackState = Utils.findRequiredViewAsType(source, R.id.tv_rack_state, "field 'rackState'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterableListByNameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.summary = null;
    target.rackState = null;
    target.thumbnail = null;
  }
}
