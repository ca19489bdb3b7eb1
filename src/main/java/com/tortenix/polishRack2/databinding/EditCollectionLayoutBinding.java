/*
 * Binds the three required children of edit_collection_layout, a name field, a confirm button and
 * a label, to final fields held alongside its LinearLayout root. The inflate overloads build the
 * tree and pass it to bind. bind resolves the children in order and constructs the binding only
 * when all are present, or else throws a NullPointerException naming the first missing id.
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

public final class EditCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FormEditText collectionName;

  @NonNull
  public final ButtonRectangle editCollection;

  /**
   * Bound from R.id.textViewEditBrand, the same id EditBrandLayoutBinding looks up, because R.id
   * values are shared across layouts; here the view lives in edit_collection_layout.
   */
  @NonNull
  public final TextView textViewEditBrand;

  /**
   * Private; only bind calls it, after each view has been checked for null.
   */
  private EditCollectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FormEditText collectionName, @NonNull ButtonRectangle editCollection,
      @NonNull TextView textViewEditBrand) {
    this.rootView = rootView;
    this.collectionName = collectionName;
    this.editCollection = editCollection;
    this.textViewEditBrand = textViewEditBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off in the inflater so bind receives the layout root, not the parent. The
    // manual addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.edit_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCollectionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if edit_collection is missing, collection_name is found, id is left as
    // R.id.edit_collection, and the label is never searched.
    missingId: {
      id = R.id.collection_name;
      FormEditText collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.edit_collection;
      ButtonRectangle editCollection = ViewBindings.findChildViewById(rootView, id);
      if (editCollection == null) {
        break missingId;
      }

      id = R.id.textViewEditBrand;
      TextView textViewEditBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditBrand == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new EditCollectionLayoutBinding((LinearLayout) rootView, collectionName,
          editCollection, textViewEditBrand);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
