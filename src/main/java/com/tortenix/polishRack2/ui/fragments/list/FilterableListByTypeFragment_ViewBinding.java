/*
 * Generated view binding that sets the type fragment's filterField from the inflated view and
 * clears it on unbind. The base binding handles the inherited views in both steps.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment_ViewBinding;

public class FilterableListByTypeFragment_ViewBinding extends FilterableBaseListFragment_ViewBinding {
  private FilterableListByTypeFragment target;

  public FilterableListByTypeFragment_ViewBinding(FilterableListByTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with id filter_field or that view is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableListByTypeFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before the base binding releases the inherited views.
    target.filterField = null;

    super.unbind();
  }
}
