/*
 * Binds a LinearLayout that holds a tab strip and a ViewPager, exposing both as typed fields. Both
 * inflate overloads end in bind, which finds the two children by id before the private constructor
 * runs. A missing child throws a NullPointerException naming its id, and a root that is not a
 * LinearLayout throws ClassCastException.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tortenix.polishRack2.R;
import com.astuetz.PagerSlidingTabStrip;

public final class MdCarouselViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tpiHeader;

  @NonNull
  public final ViewPager vpPages;

  /**
   * Private so instances are built only by bind, after both children have been found.
   */
  private MdCarouselViewBinding(@NonNull LinearLayout rootView,
      @NonNull PagerSlidingTabStrip tpiHeader, @NonNull ViewPager vpPages) {
    this.rootView = rootView;
    this.tpiHeader = tpiHeader;
    this.vpPages = vpPages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so root is the layout's own LinearLayout; addView attaches it when
    // asked and fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.md_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tab strip is checked before the pager, so when both are absent the error names tpi_header.
   */
  @NonNull
  public static MdCarouselViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tpi_header;
      PagerSlidingTabStrip tpiHeader = ViewBindings.findChildViewById(rootView, id);
      if (tpiHeader == null) {
        break missingId;
      }

      id = R.id.vp_pages;
      ViewPager vpPages = ViewBindings.findChildViewById(rootView, id);
      if (vpPages == null) {
        break missingId;
      }

      // The root cast runs only after both lookups have succeeded.
      return new MdCarouselViewBinding((LinearLayout) rootView, tpiHeader, vpPages);
    }
    // Converts the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
