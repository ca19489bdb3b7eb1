/*
 * Binds the three required children of edit_brand_layout, a FormEditText, a ButtonRectangle and a
 * TextView, to final fields held alongside its LinearLayout root. The inflate overloads inflate
 * the layout and defer to bind. bind looks the children up in order and either constructs the
 * binding or throws a NullPointerException naming the first id it could not find.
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

public final class EditBrandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormEditText brandName;

  @NonNull
  public final ButtonRectangle editBrand;

  @NonNull
  public final TextView textViewEditBrand;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private EditBrandLayoutBinding(@NonNull LinearLayout rootView, @NonNull FormEditText brandName,
      @NonNull ButtonRectangle editBrand, @NonNull TextView textViewEditBrand) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.editBrand = editBrand;
    this.textViewEditBrand = textViewEditBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBrandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBrandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned view is the layout root. A true attachToParent
    // then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_brand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBrandLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With brand_name absent, id stays R.id.brand_name, and edit_brand and textViewEditBrand are
    // never searched.
    missingId: {
      id = R.id.brand_name;
      FormEditText brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.edit_brand;
      ButtonRectangle editBrand = ViewBindings.findChildViewById(rootView, id);
      if (editBrand == null) {
        break missingId;
      }

      id = R.id.textViewEditBrand;
      TextView textViewEditBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditBrand == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a root of
      // another type fails with ClassCastException.
      return new EditBrandLayoutBinding((LinearLayout) rootView, brandName, editBrand,
          textViewEditBrand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
