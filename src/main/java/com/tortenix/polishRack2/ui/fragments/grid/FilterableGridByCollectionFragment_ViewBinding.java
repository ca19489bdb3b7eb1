/*
 * Attaches the filter_field EditText of a layout to a FilterableGridByCollectionFragment and
 * detaches it. After the base binding has set the inherited views, the constructor looks up
 * filter_field and requires it to be an EditText. unbind nulls that field, then lets the base
 * clear the rest, and may be called only once.
 */
package com.tortenix.polishRack2.ui.fragments.grid;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseGridFragment_ViewBinding;

public class FilterableGridByCollectionFragment_ViewBinding extends FilterableBaseGridFragment_ViewBinding {
  private FilterableGridByCollectionFragment target;

  public FilterableGridByCollectionFragment_ViewBinding(FilterableGridByCollectionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws when filter_field is absent or is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableGridByCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
