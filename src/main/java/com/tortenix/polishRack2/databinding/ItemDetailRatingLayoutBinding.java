/*
 * Wraps a scrolling rating screen with two rating bars and their text views, a comment field, two
 * buttons and three plain labels, and exposes each as a typed final field. Both inflate overloads
 * end in bind, and bind finds all ten children by id before building the object. No binding is
 * returned with a null field; the first missing id ends in a NullPointerException that names it.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class ItemDetailRatingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the layout root to ScrollView before it is stored here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonRectangle commentButton;

  @NonNull
  public final FormEditText itemComment;

  @NonNull
  public final ButtonRectangle rateButton;

  @NonNull
  public final RatingBar rating1;

  @NonNull
  public final TextView rating1Text;

  @NonNull
  public final RatingBar rating2;

  @NonNull
  public final TextView rating2Text;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Private so instances are only built by bind after every lookup has succeeded.
   */
  private ItemDetailRatingLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ButtonRectangle commentButton, @NonNull FormEditText itemComment,
      @NonNull ButtonRectangle rateButton, @NonNull RatingBar rating1,
      @NonNull TextView rating1Text, @NonNull RatingBar rating2, @NonNull TextView rating2Text,
      @NonNull TextView textView, @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.itemComment = itemComment;
    this.rateButton = rateButton;
    this.rating1 = rating1;
    this.rating1Text = rating1Text;
    this.rating2 = rating2;
    this.rating2Text = rating2Text;
    this.textView = textView;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so that root is the layout's own root; attaching
    // happens separately through addView below.
    View root = inflater.inflate(R.layout.item_detail_rating_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order; if both rating bars were absent, only the rating_1 id would
   * appear in the error because the search stops at the first miss.
   */
  @NonNull
  public static ItemDetailRatingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only for a missing
    // view.
    missingId: {
      id = R.id.comment_button;
      ButtonRectangle commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.item_comment;
      FormEditText itemComment = ViewBindings.findChildViewById(rootView, id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.rate_button;
      ButtonRectangle rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rating_1;
      RatingBar rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating_1_text;
      TextView rating1Text = ViewBindings.findChildViewById(rootView, id);
      if (rating1Text == null) {
        break missingId;
      }

      id = R.id.rating_2;
      RatingBar rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating_2_text;
      TextView rating2Text = ViewBindings.findChildViewById(rootView, id);
      if (rating2Text == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView, even though all children
      // were found.
      return new ItemDetailRatingLayoutBinding((ScrollView) rootView, commentButton, itemComment,
          rateButton, rating1, rating1Text, rating2, rating2Text, textView, textView6, textView7);
    }
    // The int id is turned into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
