/*
 * Binds the title and summary text views of a comment row to its ViewHolder and clears them on
 * unbind. Binding fails if either id is missing from the row. A second unbind throws
 * IllegalStateException because the target has already been set to null.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableListCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableListCommentsAdapter.ViewHolder target;

  public FilterableListCommentsAdapter$ViewHolder_ViewBinding(
      FilterableListCommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'summary'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableListCommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.summary = null;
  }
}
