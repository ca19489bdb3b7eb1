/*
 * Looks up the tab strip and pager views by id for an ItemDetailCarouselActivity and assigns them
 * to its indicator and pager fields, and unbind clears them again.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public class ItemDetailCarouselActivity_ViewBinding implements Unbinder {
  private ItemDetailCarouselActivity target;

  public ItemDetailCarouselActivity_ViewBinding(ItemDetailCarouselActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ItemDetailCarouselActivity_ViewBinding(ItemDetailCarouselActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class raises an error that
    // names the field.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_header, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ItemDetailCarouselActivity target = this.target;
    // Throws on a repeated unbind; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
