/*
 * Finds the tab strip and pager of a SearchCarouselActivity by id, stores them in its fields, and
 * clears them on unbind.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public class SearchCarouselActivity_ViewBinding implements Unbinder {
  private SearchCarouselActivity target;

  public SearchCarouselActivity_ViewBinding(SearchCarouselActivity target) {
    // Starts the search at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCarouselActivity_ViewBinding(SearchCarouselActivity target, View source) {
    this.target = target;

    // Required lookup: it fails with an error naming the field if the view is missing or of the
    // wrong type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpi_header, "field 'indicator'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.vp_pages, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchCarouselActivity target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.pager = null;
  }
}
