/*
 * Wraps a view tree inflated from R.layout.adapter_card_item_with_data, keeping its
 * SquareFrameLayout root and seven child views as typed final fields. Either inflate overload
 * builds the views and hands the root to bind. bind looks up each child by ID and throws if one is
 * absent, so a returned binding never holds a null view. Callers then read the public fields
 * directly, and the instance keeps no other state.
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

public final class AdapterCardItemWithDataBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final RelativeLayout gridBackground;

  @NonNull
  public final ImageView imageItemFavorite;

  @NonNull
  public final ImageView imageviewItem;

  @NonNull
  public final TextView textviewInfo;

  @NonNull
  public final TextView textviewSubtitle;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final TextView tvRackState;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private AdapterCardItemWithDataBinding(@NonNull SquareFrameLayout rootView,
      @NonNull RelativeLayout gridBackground, @NonNull ImageView imageItemFavorite,
      @NonNull ImageView imageviewItem, @NonNull TextView textviewInfo,
      @NonNull TextView textviewSubtitle, @NonNull TextView textviewTitle,
      @NonNull TextView tvRackState) {
    this.rootView = rootView;
    this.gridBackground = gridBackground;
    this.imageItemFavorite = imageItemFavorite;
    this.imageviewItem = imageviewItem;
    this.textviewInfo = textviewInfo;
    this.textviewSubtitle = textviewSubtitle;
    this.textviewTitle = textviewTitle;
    this.tvRackState = tvRackState;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and without layout parameters
   * generated by a parent.
   */
  @NonNull
  public static AdapterCardItemWithDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCardItemWithDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Passing false
    // keeps the inflater from attaching, so attaching happens once, below.
    View root = inflater.inflate(R.layout.adapter_card_item_with_data, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from the matching layout. IDs are searched among the root's
   * descendants in field order, and the cast to SquareFrameLayout runs only after all seven are
   * found.
   */
  @NonNull
  public static AdapterCardItemWithDataBinding bind(@NonNull View rootView) {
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

      // tv_rack_state is checked last, so if it and any earlier view are both absent, the error
      // names the earlier one.
      id = R.id.tv_rack_state;
      TextView tvRackState = ViewBindings.findChildViewById(rootView, id);
      if (tvRackState == null) {
        break missingId;
      }

      return new AdapterCardItemWithDataBinding((SquareFrameLayout) rootView, gridBackground,
          imageItemFavorite, imageviewItem, textviewInfo, textviewSubtitle, textviewTitle,
          tvRackState);
    }
    // getResourceName yields the package:type/entry form, so a missing grid_background produces a
    // message ending in id/grid_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
