/*
 * Connects the filter_field EditText of an inflated layout to a FilterableGridByBrandFragment and
 * releases it again. The constructor lets the base binding fill the inherited views first and then
 * requires filter_field as an EditText. unbind clears that field before the base clears its own,
 * and a second unbind throws.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment_ViewBinding;

public class FilterableGridByBrandFragment_ViewBinding extends FilterableBaseGridFragment_ViewBinding {
  private FilterableGridByBrandFragment target;

  public FilterableGridByBrandFragment_ViewBinding(FilterableGridByBrandFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no filter_field view or it is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableGridByBrandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
