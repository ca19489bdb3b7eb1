/*
 * Binds a RelativeLayout list row with a favourite icon, a thumbnail, and title, summary and
 * rack-state text views. Both inflate overloads end in bind, which finds the five children by id
 * and exposes the root a second time as linearLayout1. Any missing child stops bind with a
 * NullPointerException that names the first absent id.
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

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageItemFavorite;

  /**
   * Same object as rootView; despite the name it is the RelativeLayout root, not a LinearLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final TextView tvRackState;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final ImageView tvThumbnail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances exist only after bind has found every child.
   */
  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageItemFavorite,
      @NonNull RelativeLayout linearLayout1, @NonNull TextView tvRackState,
      @NonNull TextView tvSummary, @NonNull ImageView tvThumbnail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageItemFavorite = imageItemFavorite;
    this.linearLayout1 = linearLayout1;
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
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the row root; addView attaches it when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and the first miss is reported; with both text views absent,
   * tv_rack_state is named because it is checked first.
   */
  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image_item_favorite;
      ImageView imageItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageItemFavorite == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the later ids are checked. It leaves id unchanged, since the
      // root cannot be missing.
      RelativeLayout linearLayout1 = (RelativeLayout) rootView;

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

      return new ListItemBinding((RelativeLayout) rootView, imageItemFavorite, linearLayout1,
          tvRackState, tvSummary, tvThumbnail, tvTitle);
    }
    // The failing int id becomes a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
