/*
 * Connects the five views of a name card row (favorite, image, rackState, subtitle, title) to
 * FilterableCardByNameAdapter.ViewHolder and clears them again. ButterKnife.bind on that holder
 * reaches this class by its binary name plus the _ViewBinding suffix. The constructor resolves
 * each id in source and assigns it; unbind drops the target and nulls each field.
 */
package com.tortenix.polishRack2.ui.adapters.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class FilterableCardByNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterableCardByNameAdapter.ViewHolder target;

  public FilterableCardByNameAdapter$ViewHolder_ViewBinding(
      FilterableCardByNameAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this call throw IllegalStateException, naming
    // the quoted field, so the row fails when it is created.
    target.favorite = Utils.findRequiredViewAsType(source, R.id.image_item_favorite, "field 'favorite'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageview_item, "field 'image'", ImageView.class);
    target.rackState = Utils.findRequiredViewAsType(source, R.id.tv_rack_state, "field 'rackState'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.textview_subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterableCardByNameAdapter.ViewHolder target = this.target;
    // target is cleared just below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.image = null;
    target.rackState = null;
    target.subtitle = null;
    target.title = null;
  }
}
