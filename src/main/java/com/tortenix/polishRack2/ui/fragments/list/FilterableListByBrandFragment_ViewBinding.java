/*
 * Connects the collection fragment's filterField to the filter_field view found in the source
 * view, after the base binding has set the shared fields. unbind clears the field again and hands
 * over to the base class.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment_ViewBinding;

public class FilterableListByBrandFragment_ViewBinding extends FilterableBaseListFragment_ViewBinding {
  private FilterableListByBrandFragment target;

  public FilterableListByBrandFragment_ViewBinding(FilterableListByBrandFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The required lookup fails if the layout has no filter_field or if that view is not an
    // EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableListByBrandFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
