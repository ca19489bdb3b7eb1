/*
 * Binds an item's image grid layout: a LinearLayout root holding a grid view and a no-images
 * label. inflate builds R.layout.item_detail_image_grid, and bind finds both children before the
 * private constructor runs, throwing instead of returning a partial binding.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class ItemDetailImageGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final TextView noImages;

  private ItemDetailImageGridBinding(@NonNull LinearLayout rootView, @NonNull GridView gridview,
      @NonNull TextView noImages) {
    this.rootView = rootView;
    this.gridview = gridview;
    this.noImages = noImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; addView attaches it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailImageGridBinding bind(@NonNull View rootView) {
    int id;
    // gridview is looked up before no_images, so with both absent the message names gridview.
    missingId: {
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.no_images;
      TextView noImages = ViewBindings.findChildViewById(rootView, id);
      if (noImages == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemDetailImageGridBinding((LinearLayout) rootView, gridview, noImages);
    }
    // Resource name of the missing id, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
