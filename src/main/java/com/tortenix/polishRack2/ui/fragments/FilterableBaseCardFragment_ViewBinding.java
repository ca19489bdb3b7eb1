/*
 * Wires the filter row of a FilterableBaseCardFragment. The constructor finds the favorite button,
 * the text field and the enclosing layout under the source view by id, and assigns them to the
 * fragment's fields. unbind() sets those fields back to null when the view is released.
 */
package com.tortenix.polishRack2.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseCardFragment_ViewBinding implements Unbinder {
  private FilterableBaseCardFragment target;

  public FilterableBaseCardFragment_ViewBinding(FilterableBaseCardFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has a different
    // type, so the card layout must contain all three views.
    target.filterFavorite = Utils.findRequiredViewAsType(source, R.id.filter_favorite, "field 'filterFavorite'", ImageButton.class);
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterableBaseCardFragment target = this.target;
    // target also serves as the bound flag: after the first unbind() it is null, so a second call
    // throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFavorite = null;
    target.filterField = null;
    target.filterLayout = null;
  }
}
