/*
 * Binds the R.layout.add_brand_layout tree, rooted in a LinearLayout, to a ButtonRectangle, a
 * FormEditText and a TextView. inflate produces the views and hands the root to bind. bind
 * resolves the three IDs in order and throws NullPointerException naming the first one that is
 * absent.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class AddBrandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonRectangle addBrand;

  @NonNull
  public final FormEditText brandName;

  @NonNull
  public final TextView textViewAddBrand;

  private AddBrandLayoutBinding(@NonNull LinearLayout rootView, @NonNull ButtonRectangle addBrand,
      @NonNull FormEditText brandName, @NonNull TextView textViewAddBrand) {
    this.rootView = rootView;
    this.addBrand = addBrand;
    this.brandName = brandName;
    this.textViewAddBrand = textViewAddBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBrandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBrandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Passing false defers attaching to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_brand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBrandLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.add_brand;
      // findChildViewById returns the view already typed, so a view with this ID but another class
      // fails here with ClassCastException rather than yielding null.
      ButtonRectangle addBrand = ViewBindings.findChildViewById(rootView, id);
      if (addBrand == null) {
        break missingId;
      }

      id = R.id.brand_name;
      FormEditText brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      // This ID is camelCase, unlike the snake_case ones above, and is looked up exactly under
      // that name. AddCollectionLayoutBinding uses the same ID.
      id = R.id.textViewAddBrand;
      TextView textViewAddBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddBrand == null) {
        break missingId;
      }

      // Runs only when all three views were found. A root that is not a LinearLayout fails this
      // cast.
      return new AddBrandLayoutBinding((LinearLayout) rootView, addBrand, brandName,
          textViewAddBrand);
    }
    // The message gives the package:type/entry name, for example one ending in id/brand_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
