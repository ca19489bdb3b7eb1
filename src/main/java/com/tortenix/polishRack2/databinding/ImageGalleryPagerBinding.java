/*
 * Resolves the gallery pager screen: a LinearLayout root holding a left drawer list and an
 * androidx page container. Inflating R.layout.image_gallery_pager and binding resolve both views
 * before the private constructor runs, so a binding is never built with either missing.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tortenix.polishRack2.R;

public final class ImageGalleryPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView leftDrawer;

  /**
   * This is the androidx ViewPager, not a platform widget, so the layout must use that class for
   * this id.
   */
  @NonNull
  public final ViewPager pager;

  private ImageGalleryPagerBinding(@NonNull LinearLayout rootView, @NonNull ListView leftDrawer,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.leftDrawer = leftDrawer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView, not the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.image_gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGalleryPagerBinding bind(@NonNull View rootView) {
    int id;
    // left_drawer is checked first; if it is missing, pager is never searched and left_drawer's
    // name is reported.
    missingId: {
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ImageGalleryPagerBinding((LinearLayout) rootView, leftDrawer, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
