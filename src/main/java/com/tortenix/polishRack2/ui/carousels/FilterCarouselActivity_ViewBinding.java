/*
 * Looks up the tab strip and pager of a FilterCarouselActivity by id and stores them in its
 * fields, then clears them again on unbind.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public class FilterCarouselActivity_ViewBinding implements Unbinder {
  private FilterCarouselActivity target;

  public FilterCarouselActivity_ViewBinding(FilterCarouselActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FilterCarouselActivity_ViewBinding(FilterCarouselActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_header, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FilterCarouselActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
