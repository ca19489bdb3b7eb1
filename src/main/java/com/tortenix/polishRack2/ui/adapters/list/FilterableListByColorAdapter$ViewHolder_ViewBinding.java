/*
 * Fills the colour row holder's title, summary and thumbnail views from a row view and clears them
 * on unbind. This holder has no favorite star. Unbind nulls its reference first, so calling it
 * twice throws.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByColorAdapter.ViewHolder target;

  public FilterableListByColorAdapter$ViewHolder_ViewBinding(FilterableListByColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.tv_thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterableListByColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
    target.thumbnail = null;
  }
}
