/*
 * Connects the brand card holder's favorite, title and subtitle fields to the matching views of an
 * inflated row, and later detaches them. ButterKnife.bind on
 * FilterableCardByBrandAdapter.ViewHolder finds this class by the holder's binary name plus the
 * _ViewBinding suffix. The constructor fills the fields and unbind clears them.
 */
package com.tortenix.polishRack2.ui.adapters.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableCardByBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableCardByBrandAdapter.ViewHolder target;

  public FilterableCardByBrandAdapter$ViewHolder_ViewBinding(
      FilterableCardByBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field text in its message, when
    // the id is missing from source or the view has another type.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableCardByBrandAdapter.ViewHolder target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.title = null;
    target.subtitle = null;
  }
}
