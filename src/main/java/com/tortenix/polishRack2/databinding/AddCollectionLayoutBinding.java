/*
 * Binds the R.layout.add_collection_layout tree under a LinearLayout root to five typed views,
 * among them an AutoCompleteTextView and a FormEditText. It shares the textViewAddBrand ID with
 * AddBrandLayoutBinding. inflate builds the tree and calls bind, which resolves IDs in a fixed
 * order and throws on the first absent one, so every public field is non-null once an instance
 * exists.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class AddCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonRectangle addCollection;

  @NonNull
  public final FormEditText collectionName;

  @NonNull
  public final AutoCompleteTextView itemBrand;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAddBrand;

  private AddCollectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonRectangle addCollection, @NonNull FormEditText collectionName,
      @NonNull AutoCompleteTextView itemBrand, @NonNull TextView textView,
      @NonNull TextView textViewAddBrand) {
    this.rootView = rootView;
    this.addCollection = addCollection;
    this.collectionName = collectionName;
    this.itemBrand = itemBrand;
    this.textView = textView;
    this.textViewAddBrand = textViewAddBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without
    // parent-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching, if requested, happens once
    // in addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.add_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from the matching layout. The five lookups run in field order
   * before the LinearLayout cast, so a missing view is reported even if the root's class is also
   * wrong.
   */
  @NonNull
  public static AddCollectionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.add_collection;
      ButtonRectangle addCollection = ViewBindings.findChildViewById(rootView, id);
      if (addCollection == null) {
        break missingId;
      }

      id = R.id.collection_name;
      FormEditText collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      // A view with this ID that is not an AutoCompleteTextView fails with ClassCastException at
      // this assignment rather than returning null.
      id = R.id.item_brand;
      AutoCompleteTextView itemBrand = ViewBindings.findChildViewById(rootView, id);
      if (itemBrand == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Checked last, so if it and textView are both missing, the message names textView.
      id = R.id.textViewAddBrand;
      TextView textViewAddBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddBrand == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, which is what makes the @NonNull fields
      // hold.
      return new AddCollectionLayoutBinding((LinearLayout) rootView, addCollection, collectionName,
          itemBrand, textView, textViewAddBrand);
    }
    // getResourceName yields the package:type/entry form, so a missing collection_name is reported
    // with a name ending in id/collection_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
