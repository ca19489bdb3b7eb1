/*
 * Binds the brand fragment's filter_field EditText into filterField after the base binding has
 * bound the shared views, and clears it on unbind.
 */
package com.tortenix.polishRack2.ui.fragments.card;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment_ViewBinding;

public class FilterableCardByBrandFragment_ViewBinding extends FilterableBaseCardFragment_ViewBinding {
  private FilterableCardByBrandFragment target;

  public FilterableCardByBrandFragment_ViewBinding(FilterableCardByBrandFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if filter_field is absent or is not an EditText.
    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableCardByBrandFragment target = this.target;
    // target is nulled before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
