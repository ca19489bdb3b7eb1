/*
 * Binds the filter_field EditText of a layout to a FilterableGridByColorFragment and unbinds it.
 * The constructor first lets the base binding set the inherited views, then requires filter_field
 * to be an EditText. unbind clears that field before the base clears its own, and throws if called
 * again.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment_ViewBinding;

public class FilterableGridByColorFragment_ViewBinding extends FilterableBaseGridFragment_ViewBinding {
  private FilterableGridByColorFragment target;

  public FilterableGridByColorFragment_ViewBinding(FilterableGridByColorFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if filter_field is missing or is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableGridByColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
