/*
 * Looks up the tab strip and pager of a ProductDBListCarouselActivity by id and assigns them to
 * its fields, and unbind resets them to null.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public class ProductDBListCarouselActivity_ViewBinding implements Unbinder {
  private ProductDBListCarouselActivity target;

  public ProductDBListCarouselActivity_ViewBinding(ProductDBListCarouselActivity target) {
    // Uses the window's decor view as the search root, so this works only after the activity's
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDBListCarouselActivity_ViewBinding(ProductDBListCarouselActivity target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or an unexpected view class raises an error whose
    // message names the field.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_header, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProductDBListCarouselActivity target = this.target;
    // Throws if bindings were already cleared, because target is nulled first on each unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
