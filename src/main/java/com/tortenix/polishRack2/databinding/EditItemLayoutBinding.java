/*
 * Binds the views of the edit_item_layout resource into final, typed fields, giving callers direct
 * access to its text fields, spinners, buttons and labels. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks nineteen child ids one after another and
 * constructs the binding only when every one is found. Apart from edit_item in place of add_item,
 * it looks up the same ids in the same order as AddItemLayoutBinding, since R.id values are shared
 * across layouts.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class EditItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field comes from the id with the matching stem, such as editItem from
   * R.id.edit_item and itemMfgYear from R.id.item_mfg_year. None can be null, because bind never
   * reaches the constructor while a lookup has failed.
   */
  @NonNull
  public final ButtonRectangle addBrand;

  @NonNull
  public final ButtonRectangle addCollection;

  @NonNull
  public final ButtonRectangle editItem;

  @NonNull
  public final FormEditText itemBarcode;

  @NonNull
  public final AutoCompleteTextView itemBrand;

  @NonNull
  public final Spinner itemCollection;

  @NonNull
  public final Spinner itemColor;

  @NonNull
  public final FormEditText itemMfgYear;

  @NonNull
  public final FormEditText itemName;

  @NonNull
  public final Spinner itemType;

  @NonNull
  public final Spinner itemType2;

  @NonNull
  public final ButtonRectangle scanBarcode;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewBarcode;

  @NonNull
  public final TextView textViewName;

  /**
   * Private, so bind is its only caller. Parameters bind by position, and several have the same
   * type, such as the five plain TextViews, so a swapped pair would compile but attach the wrong
   * view.
   */
  private EditItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ButtonRectangle addBrand,
      @NonNull ButtonRectangle addCollection, @NonNull ButtonRectangle editItem,
      @NonNull FormEditText itemBarcode, @NonNull AutoCompleteTextView itemBrand,
      @NonNull Spinner itemCollection, @NonNull Spinner itemColor, @NonNull FormEditText itemMfgYear,
      @NonNull FormEditText itemName, @NonNull Spinner itemType, @NonNull Spinner itemType2,
      @NonNull ButtonRectangle scanBarcode, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textViewBarcode, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.addBrand = addBrand;
    this.addCollection = addCollection;
    this.editItem = editItem;
    this.itemBarcode = itemBarcode;
    this.itemBrand = itemBrand;
    this.itemCollection = itemCollection;
    this.itemColor = itemColor;
    this.itemMfgYear = itemMfgYear;
    this.itemName = itemName;
    this.itemType = itemType;
    this.itemType2 = itemType2;
    this.scanBarcode = scanBarcode;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textViewBarcode = textViewBarcode;
    this.textViewName = textViewName;
  }

  /**
   * Returns the root typed as LinearLayout, a narrower type than ViewBinding.getRoot declares, so
   * no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root receives no layout params from a container; prefer the
   * three-argument form when a parent exists.
   */
  @NonNull
  public static EditItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off in the inflater, where it would make inflate return the parent. Here
    // the parent only supplies the root's layout params, and bind always gets the layout root.
    View root = inflater.inflate(R.layout.edit_item_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose children carry all nineteen ids. A child found under an
   * id but of a different class throws ClassCastException at its local assignment.
   */
  @NonNull
  public static EditItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, if item_name is missing, the eight views before it are found and id is left as
    // R.id.item_name. The ten views after it are never searched.
    missingId: {
      id = R.id.add_brand;
      ButtonRectangle addBrand = ViewBindings.findChildViewById(rootView, id);
      if (addBrand == null) {
        break missingId;
      }

      id = R.id.add_collection;
      ButtonRectangle addCollection = ViewBindings.findChildViewById(rootView, id);
      if (addCollection == null) {
        break missingId;
      }

      id = R.id.edit_item;
      ButtonRectangle editItem = ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.item_barcode;
      FormEditText itemBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemBarcode == null) {
        break missingId;
      }

      id = R.id.item_brand;
      AutoCompleteTextView itemBrand = ViewBindings.findChildViewById(rootView, id);
      if (itemBrand == null) {
        break missingId;
      }

      id = R.id.item_collection;
      Spinner itemCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemCollection == null) {
        break missingId;
      }

      id = R.id.item_color;
      Spinner itemColor = ViewBindings.findChildViewById(rootView, id);
      if (itemColor == null) {
        break missingId;
      }

      id = R.id.item_mfg_year;
      FormEditText itemMfgYear = ViewBindings.findChildViewById(rootView, id);
      if (itemMfgYear == null) {
        break missingId;
      }

      id = R.id.item_name;
      FormEditText itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_type;
      Spinner itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.item_type_2;
      Spinner itemType2 = ViewBindings.findChildViewById(rootView, id);
      if (itemType2 == null) {
        break missingId;
      }

      id = R.id.scan_barcode;
      ButtonRectangle scanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcode == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewBarcode;
      TextView textViewBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textViewBarcode == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed, and only here is the root cast to
      // LinearLayout.
      return new EditItemLayoutBinding((LinearLayout) rootView, addBrand, addCollection, editItem,
          itemBarcode, itemBrand, itemCollection, itemColor, itemMfgYear, itemName, itemType,
          itemType2, scanBarcode, textView, textView2, textView3, textView4, textView5,
          textViewBarcode, textViewName);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
