/*
 * Generated view binding that fills the fragment's filterField from the inflated view and clears
 * it on unbind. The base binding handles the inherited views in both steps.
 */
package com.tortenix.polishRack2.ui.fragments.list;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment_ViewBinding;

public class FilterableListByNameFragment_ViewBinding extends FilterableBaseListFragment_ViewBinding {
  private FilterableListByNameFragment target;

  public FilterableListByNameFragment_ViewBinding(FilterableListByNameFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with id filter_field or that view is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableListByNameFragment target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before the base binding clears the inherited views.
    target.filterField = null;

    super.unbind();
  }
}
