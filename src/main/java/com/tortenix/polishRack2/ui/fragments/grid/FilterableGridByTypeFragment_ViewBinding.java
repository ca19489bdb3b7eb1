/*
 * Puts the layout's filter_field EditText into FilterableGridByTypeFragment.filterField once the
 * base binding is done. On unbind it nulls that field and then calls the base unbind.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment_ViewBinding;

public class FilterableGridByTypeFragment_ViewBinding extends FilterableBaseGridFragment_ViewBinding {
  private FilterableGridByTypeFragment target;

  public FilterableGridByTypeFragment_ViewBinding(FilterableGridByTypeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableGridByTypeFragment target = this.target;
    // The first unbind nulls target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
