/*
 * Resolves the item detail form: a ScrollView root holding four toggle buttons, two image buttons
 * for brand and collection favourites, five text fields for barcode, brand, collection and two
 * types, and five text labels. Both inflate methods build R.layout.item_detail_layout and pass it
 * to bind. bind resolves all sixteen children in one chain of checks and alone calls the private
 * constructor, so every public field is non-null once a binding exists. Fields are final and tied
 * to that one tree.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class ItemDetailLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A two-state ToggleButton, not a plain button, so it carries a checked state between taps.
   */
  @NonNull
  public final ToggleButton bReportDuplicate;

  @NonNull
  public final ImageButton brandFavorite;

  @NonNull
  public final ImageButton collectionFavorite;

  @NonNull
  public final EditText itemBarcode;

  @NonNull
  public final EditText itemBrand;

  @NonNull
  public final EditText itemCollection;

  @NonNull
  public final EditText itemType;

  /**
   * Bound from the id item_type_2; the field name drops the underscore before the digit.
   */
  @NonNull
  public final EditText itemType2;

  /**
   * These labels keep their ids' camelCase names, so textView binds R.id.textView and textView0
   * binds R.id.textView0.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView0;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ToggleButton toggleRack;

  @NonNull
  public final ToggleButton toggleSwaplist;

  @NonNull
  public final ToggleButton toggleWishlist;

  /**
   * Arguments are positional and many share a type, so swapping two EditText or TextView arguments
   * still compiles but binds views to the wrong fields. The order must match the call in bind.
   */
  private ItemDetailLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ToggleButton bReportDuplicate, @NonNull ImageButton brandFavorite,
      @NonNull ImageButton collectionFavorite, @NonNull EditText itemBarcode,
      @NonNull EditText itemBrand, @NonNull EditText itemCollection, @NonNull EditText itemType,
      @NonNull EditText itemType2, @NonNull TextView textView, @NonNull TextView textView0,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull ToggleButton toggleRack, @NonNull ToggleButton toggleSwaplist,
      @NonNull ToggleButton toggleWishlist) {
    this.rootView = rootView;
    this.bReportDuplicate = bReportDuplicate;
    this.brandFavorite = brandFavorite;
    this.collectionFavorite = collectionFavorite;
    this.itemBarcode = itemBarcode;
    this.itemBrand = itemBrand;
    this.itemCollection = itemCollection;
    this.itemType = itemType;
    this.itemType2 = itemType2;
    this.textView = textView;
    this.textView0 = textView0;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toggleRack = toggleRack;
    this.toggleSwaplist = toggleSwaplist;
    this.toggleWishlist = toggleWishlist;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the sixteen lookups, so the first one that returns null ends
    // the block with id pointing at it. Lookups after it never run, so for a layout missing both
    // item_brand and toggle_rack, only item_brand is reported.
    missingId: {
      id = R.id.b_report_duplicate;
      ToggleButton bReportDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (bReportDuplicate == null) {
        break missingId;
      }

      id = R.id.brand_favorite;
      ImageButton brandFavorite = ViewBindings.findChildViewById(rootView, id);
      if (brandFavorite == null) {
        break missingId;
      }

      id = R.id.collection_favorite;
      ImageButton collectionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (collectionFavorite == null) {
        break missingId;
      }

      id = R.id.item_barcode;
      EditText itemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemBarcode == null) {
        break missingId;
      }

      id = R.id.item_brand;
      EditText itemBrand = ViewBindings.findChildViewById(rootView, id);
      if (itemBrand == null) {
        break missingId;
      }

      id = R.id.item_collection;
      EditText itemCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemCollection == null) {
        break missingId;
      }

      id = R.id.item_type;
      EditText itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.item_type_2;
      EditText itemType2 = ViewBindings.findChildViewById(rootView, id);
      if (itemType2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView0;
      TextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toggle_rack;
      ToggleButton toggleRack = ViewBindings.findChildViewById(rootView, id);
      if (toggleRack == null) {
        break missingId;
      }

      id = R.id.toggle_swaplist;
      ToggleButton toggleSwaplist = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwaplist == null) {
        break missingId;
      }

      // This is the last check; passing it means every required view exists.
      id = R.id.toggle_wishlist;
      ToggleButton toggleWishlist = ViewBindings.findChildViewById(rootView, id);
      if (toggleWishlist == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView and throws ClassCastException otherwise.
      return new ItemDetailLayoutBinding((ScrollView) rootView, bReportDuplicate, brandFavorite,
          collectionFavorite, itemBarcode, itemBrand, itemCollection, itemType, itemType2, textView,
          textView0, textView2, textView3, textView4, toggleRack, toggleSwaplist, toggleWishlist);
    }
    // Resource name of the id left by the failed lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
