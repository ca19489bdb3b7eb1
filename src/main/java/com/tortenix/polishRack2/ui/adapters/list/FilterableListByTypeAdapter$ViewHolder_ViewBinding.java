/*
 * Binds the title and summary text views of a type row to its ViewHolder and clears them on
 * unbind. Binding fails if either id is absent from the row, and a second unbind throws because
 * the target has already been cleared.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListByTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListByTypeAdapter.ViewHolder target;

  public FilterableListByTypeAdapter$ViewHolder_ViewBinding(FilterableListByTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableListByTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
  }
}
