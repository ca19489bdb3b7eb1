/*
 * Binds the R.layout.adapter_grid_item tree, rooted in a SquareFrameLayout, to five typed child
 * views. Callers get an instance from inflate, which builds the views, or from bind when they
 * already hold such a root. Both paths end in bind's ordered ID lookups. The fields match
 * AdapterGridItemWithDataBinding's minus textviewInfo, with the same IDs, but each class inflates
 * its own layout file.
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

public final class AdapterGridItemBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final RelativeLayout gridBackground;

  @NonNull
  public final ImageView imageItemFavorite;

  @NonNull
  public final ImageView imageviewItem;

  @NonNull
  public final TextView textviewSubtitle;

  @NonNull
  public final TextView textviewTitle;

  private AdapterGridItemBinding(@NonNull SquareFrameLayout rootView,
      @NonNull RelativeLayout gridBackground, @NonNull ImageView imageItemFavorite,
      @NonNull ImageView imageviewItem, @NonNull TextView textviewSubtitle,
      @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.gridBackground = gridBackground;
    this.imageItemFavorite = imageItemFavorite;
    this.imageviewItem = imageviewItem;
    this.textviewSubtitle = textviewSubtitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root whose layout parameters come only from the layout's own defaults,
    // with no parent to shape them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. The false flag leaves attaching to
    // the addView call below, so the root is never added twice.
    View root = inflater.inflate(R.layout.adapter_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null. A root of another class passes every lookup and then fails the
   * SquareFrameLayout cast with ClassCastException.
   */
  @NonNull
  public static AdapterGridItemBinding bind(@NonNull View rootView) {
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

      // Reached only when all five lookups returned views, which is what makes the @NonNull fields
      // hold.
      return new AdapterGridItemBinding((SquareFrameLayout) rootView, gridBackground,
          imageItemFavorite, imageviewItem, textviewSubtitle, textviewTitle);
    }
    // Turns the numeric ID into its package:type/entry name so the message names the view, for
    // example one ending in id/textview_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
