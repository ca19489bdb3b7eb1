/*
 * Binds the R.layout.adapter_grid_item_with_data tree to six typed child views under a
 * SquareFrameLayout root. It has the same IDs as AdapterGridItemBinding plus textviewInfo, and
 * AdapterCardItemWithDataBinding adds tvRackState on top of these. inflate creates the views and
 * calls bind. bind resolves every ID or throws, so code reading the public fields can skip null
 * checks.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.layouts.SquareFrameLayout;

public final class AdapterGridItemWithDataBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final RelativeLayout gridBackground;

  @NonNull
  public final ImageView imageItemFavorite;

  @NonNull
  public final ImageView imageviewItem;

  /**
   * Resolved from R.id.textview_info. A layout lacking that view makes bind throw rather than
   * leave this null.
   */
  @NonNull
  public final TextView textviewInfo;

  @NonNull
  public final TextView textviewSubtitle;

  @NonNull
  public final TextView textviewTitle;

  private AdapterGridItemWithDataBinding(@NonNull SquareFrameLayout rootView,
      @NonNull RelativeLayout gridBackground, @NonNull ImageView imageItemFavorite,
      @NonNull ImageView imageviewItem, @NonNull TextView textviewInfo,
      @NonNull TextView textviewSubtitle, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.gridBackground = gridBackground;
    this.imageItemFavorite = imageItemFavorite;
    this.imageviewItem = imageviewItem;
    this.textviewInfo = textviewInfo;
    this.textviewSubtitle = textviewSubtitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridItemWithDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridItemWithDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_grid_item_with_data, parent, false);
    // parent must be non-null whenever attachToParent is true, or this throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so whichever one fails leaves its own ID
   * there for the message below.
   */
  @NonNull
  public static AdapterGridItemWithDataBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.grid_background;
      RelativeLayout gridBackground = ViewBindings.findChildViewById(rootView, id);
      if (gridBackground == null) {
        break missingId;
      }

      id = R.id.image_item_favorite;
      ImageView imageItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageItemFavorite == null) {
        break missingId;
      }

      id = R.id.imageview_item;
      ImageView imageviewItem = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItem == null) {
        break missingId;
      }

      // Checked between imageview_item and textview_subtitle, so if textview_info and
      // textview_title are both absent, the error names textview_info.
      id = R.id.textview_info;
      TextView textviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewInfo == null) {
        break missingId;
      }

      id = R.id.textview_subtitle;
      TextView textviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The cast runs only here, after all six lookups, so a root of the wrong class fails with
      // ClassCastException, not NullPointerException.
      return new AdapterGridItemWithDataBinding((SquareFrameLayout) rootView, gridBackground,
          imageItemFavorite, imageviewItem, textviewInfo, textviewSubtitle, textviewTitle);
    }
    // Reports the ID in its package:type/entry form, for example one ending in id/textview_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
