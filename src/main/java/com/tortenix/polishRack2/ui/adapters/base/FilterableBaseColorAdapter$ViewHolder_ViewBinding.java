/*
 * Binds the three views of a color-adapter row to the fields of
 * FilterableBaseColorAdapter.ViewHolder, and clears those fields again on unbind. The constructor
 * does the binding. unbind works once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableBaseColorAdapter.ViewHolder target;

  public FilterableBaseColorAdapter$ViewHolder_ViewBinding(FilterableBaseColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'image'", ImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableBaseColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.subtitle = null;
    target.title = null;
  }
}
