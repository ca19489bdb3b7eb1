/*
 * Finds the tab strip and pager of a ListCarouselActivity by id, writes them into its fields, and
 * clears those fields on unbind.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public class ListCarouselActivity_ViewBinding implements Unbinder {
  private ListCarouselActivity target;

  public ListCarouselActivity_ViewBinding(ListCarouselActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ListCarouselActivity_ViewBinding(ListCarouselActivity target, View source) {
    this.target = target;

    // Each lookup is required and fails with an error naming the field if the view is missing or
    // is not the expected class.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_header, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ListCarouselActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
