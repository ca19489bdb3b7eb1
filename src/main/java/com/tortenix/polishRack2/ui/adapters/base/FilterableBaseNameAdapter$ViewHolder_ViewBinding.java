/*
 * Looks up the four views of a name-adapter row by id and stores them in
 * FilterableBaseNameAdapter.ViewHolder, then sets them to null on unbind. The binding happens in
 * the constructor. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableBaseNameAdapter.ViewHolder target;

  public FilterableBaseNameAdapter$ViewHolder_ViewBinding(FilterableBaseNameAdapter.ViewHolder target, View source) {
    this.target = target;

    // favorite and image are both ImageViews but come from different ids. A missing id or a view
    // of the wrong class makes the lookup fail.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableBaseNameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.image = null;
    target.subtitle = null;
    target.title = null;
  }
}
