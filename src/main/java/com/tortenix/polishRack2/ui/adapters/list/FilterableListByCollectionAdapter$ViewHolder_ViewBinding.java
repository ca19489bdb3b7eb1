/*
 * Fills the collection row holder's star, title and summary views from a row view, and clears them
 * on unbind. Unbind drops its own reference first, so a second call throws rather than clearing
 * again.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByCollectionAdapter.ViewHolder target;

  public FilterableListByCollectionAdapter$ViewHolder_ViewBinding(
      FilterableListByCollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row or is not of
    // the requested view type.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableListByCollectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.summary = null;
  }
}
