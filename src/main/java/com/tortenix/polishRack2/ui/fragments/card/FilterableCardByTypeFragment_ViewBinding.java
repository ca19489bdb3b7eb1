/*
 * Binds the filter_field view into the type fragment's filterField on top of the base binding, and
 * nulls it on unbind before the base clears its own views. The required lookup fails if that view
 * is missing or is not an EditText.
 */
package com.tortenix.polishRack2.ui.fragments.card;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseCardFragment_ViewBinding;

public class FilterableCardByTypeFragment_ViewBinding extends FilterableBaseCardFragment_ViewBinding {
  private FilterableCardByTypeFragment target;

  public FilterableCardByTypeFragment_ViewBinding(FilterableCardByTypeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.filterField = Utils.findRequiredViewAsType(source, R.id.filter_field, "field 'filterField'", EditText.class);
  }

  @Override
  public void unbind() {
    FilterableCardByTypeFragment target = this.target;
    // Calling unbind twice throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterField = null;

    super.unbind();
  }
}
