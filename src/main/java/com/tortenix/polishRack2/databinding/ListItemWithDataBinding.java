/*
 * Binds a RelativeLayout list row with a favourite icon, a thumbnail, and title, summary,
 * rack-state and extra info text views. The inflate overloads end in bind, which finds the six
 * children by id and also exposes the root itself as linearLayout1. The private constructor runs
 * only after every lookup succeeds; the first missing id is reported in a NullPointerException.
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

public final class ListItemWithDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageItemFavorite;

  /**
   * Same object as rootView, the RelativeLayout root, whatever the name suggests.
   */
  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvRackState;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final ImageView tvThumbnail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so every instance has come through bind with all six children found.
   */
  private ListItemWithDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageItemFavorite, @NonNull RelativeLayout linearLayout1,
      @NonNull TextView tvInfo, @NonNull TextView tvRackState, @NonNull TextView tvSummary,
      @NonNull ImageView tvThumbnail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageItemFavorite = imageItemFavorite;
    this.linearLayout1 = linearLayout1;
    this.tvInfo = tvInfo;
    this.tvRackState = tvRackState;
    this.tvSummary = tvSummary;
    this.tvThumbnail = tvThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWithDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWithDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the row's own root; when attachToParent is true,
    // addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_with_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in declaration order and the first miss wins; for example, with both tv_info and
   * tv_title absent, the message names tv_info because it is checked earlier.
   */
  @NonNull
  public static ListItemWithDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out skips the return, so the throw after the block runs only when a lookup returned
    // null.
    missingId: {
      id = R.id.image_item_favorite;
      ImageView imageItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageItemFavorite == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a RelativeLayout
      // fails with ClassCastException before tv_info is looked up. id is left unchanged because
      // the root cannot be missing.
      RelativeLayout linearLayout1 = (RelativeLayout) rootView;

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_rack_state;
      TextView tvRackState = ViewBindings.findChildViewById(rootView, id);
      if (tvRackState == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_thumbnail;
      ImageView tvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemWithDataBinding((RelativeLayout) rootView, imageItemFavorite, linearLayout1,
          tvInfo, tvRackState, tvSummary, tvThumbnail, tvTitle);
    }
    // The failing int id is resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
