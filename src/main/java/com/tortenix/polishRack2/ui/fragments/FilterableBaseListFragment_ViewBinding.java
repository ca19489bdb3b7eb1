/*
 * Connects a FilterableBaseListFragment to its filter controls. The constructor resolves the
 * favorite button, the text field and their layout from the source view by id into the fragment's
 * fields, and unbind() clears them when the view is discarded.
 */
package com.tortenix.polishRack2.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseListFragment_ViewBinding implements Unbinder {
  private FilterableBaseListFragment target;

  public FilterableBaseListFragment_ViewBinding(FilterableBaseListFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes findRequiredViewAsType throw, so the list
    // layout must define all three views.
    target.filterFavorite = Utils.findRequiredViewAsType(source, R.id.filter_favorite, "field 'filterFavorite'", ImageButton.class);
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterableBaseListFragment target = this.target;
    // target is null after the first release, so unbind() works once and every further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFavorite = null;
    target.filterField = null;
    target.filterLayout = null;
  }
}
