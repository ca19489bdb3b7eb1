/*
 * Looks up the title and subtitle views of a type-adapter row by id and stores them in
 * FilterableBaseTypeAdapter.ViewHolder. unbind sets them to null once; a second call throws
 * IllegalStateException.
 */
package com.tortenix.polishRack2.ui.adapters.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableBaseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableBaseTypeAdapter.ViewHolder target;

  public FilterableBaseTypeAdapter$ViewHolder_ViewBinding(FilterableBaseTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail. The quoted text names the
    // field in that error.
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableBaseTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.title = null;
  }
}
