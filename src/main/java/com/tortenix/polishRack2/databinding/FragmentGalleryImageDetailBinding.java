/*
 * Binds the gallery image detail layout: a FrameLayout root holding an image view and a progress
 * bar. inflate builds R.layout.fragment_gallery_image_detail and passes it to bind, which finds
 * both children and alone calls the private constructor.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class FragmentGalleryImageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewItem;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentGalleryImageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewItem, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageviewItem = imageviewItem;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, never by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding bind(@NonNull View rootView) {
    int id;
    // imageview_item is checked before progress_bar, so if both are absent the exception names
    // imageview_item.
    missingId: {
      id = R.id.imageview_item;
      ImageView imageviewItem = ViewBindings.findChildViewById(rootView, id);
      if (imageviewItem == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentGalleryImageDetailBinding((FrameLayout) rootView, imageviewItem,
          progressBar);
    }
    // The resource name gives a readable id in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
