/*
 * Wraps a scrolling detail screen whose children are a note field, count and date fields with
 * their buttons, and several labels, and exposes each child as a typed final field. Callers get an
 * instance through one of the two inflate overloads, which both end in bind, or by passing an
 * existing root view straight to bind. bind resolves all twelve children by id before the private
 * constructor runs, so a returned binding never holds a null field. If any id is absent it throws
 * instead of returning a partial object.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

public final class ItemDetailPersonalLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView because bind casts the layout root to that type
   * before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonRectangle addNote;

  @NonNull
  public final FormEditText itemNote;

  @NonNull
  public final EditText lastWornDate;

  @NonNull
  public final ButtonRectangle lastWornDateButton;

  @NonNull
  public final EditText ownCount;

  @NonNull
  public final ButtonRectangle ownCountButton;

  @NonNull
  public final TextView ownCountName;

  @NonNull
  public final EditText purchaseDate;

  @NonNull
  public final ButtonRectangle purchaseDateButton;

  @NonNull
  public final TextView purchaseDateName;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewName;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null.
   */
  private ItemDetailPersonalLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ButtonRectangle addNote, @NonNull FormEditText itemNote,
      @NonNull EditText lastWornDate, @NonNull ButtonRectangle lastWornDateButton,
      @NonNull EditText ownCount, @NonNull ButtonRectangle ownCountButton,
      @NonNull TextView ownCountName, @NonNull EditText purchaseDate,
      @NonNull ButtonRectangle purchaseDateButton, @NonNull TextView purchaseDateName,
      @NonNull TextView textView, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.itemNote = itemNote;
    this.lastWornDate = lastWornDate;
    this.lastWornDateButton = lastWornDateButton;
    this.ownCount = ownCount;
    this.ownCountButton = ownCountButton;
    this.ownCountName = ownCountName;
    this.purchaseDate = purchaseDate;
    this.purchaseDateButton = purchaseDateButton;
    this.purchaseDateName = purchaseDateName;
    this.textView = textView;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemDetailPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: parent only supplies layout params here, and
    // attaching is done by addView below. That way root is the layout's own root, not the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.item_detail_personal_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the ids up in declaration order and stops at the first one not found, so the error names
   * only that first missing id even when several are absent.
   */
  @NonNull
  public static ItemDetailPersonalLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break skips the return at the end of this block, so control reaches the throw below only
    // after a lookup came back null.
    missingId: {
      id = R.id.add_note;
      ButtonRectangle addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.item_note;
      FormEditText itemNote = ViewBindings.findChildViewById(rootView, id);
      if (itemNote == null) {
        break missingId;
      }

      id = R.id.last_worn_date;
      EditText lastWornDate = ViewBindings.findChildViewById(rootView, id);
      if (lastWornDate == null) {
        break missingId;
      }

      id = R.id.last_worn_date_button;
      ButtonRectangle lastWornDateButton = ViewBindings.findChildViewById(rootView, id);
      if (lastWornDateButton == null) {
        break missingId;
      }

      id = R.id.own_count;
      EditText ownCount = ViewBindings.findChildViewById(rootView, id);
      if (ownCount == null) {
        break missingId;
      }

      id = R.id.own_count_button;
      ButtonRectangle ownCountButton = ViewBindings.findChildViewById(rootView, id);
      if (ownCountButton == null) {
        break missingId;
      }

      id = R.id.ownCountName;
      TextView ownCountName = ViewBindings.findChildViewById(rootView, id);
      if (ownCountName == null) {
        break missingId;
      }

      id = R.id.purchase_date;
      EditText purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchase_date_button;
      ButtonRectangle purchaseDateButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateButton == null) {
        break missingId;
      }

      id = R.id.purchaseDateName;
      TextView purchaseDateName = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateName == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemDetailPersonalLayoutBinding((ScrollView) rootView, addNote, itemNote,
          lastWornDate, lastWornDateButton, ownCount, ownCountButton, ownCountName, purchaseDate,
          purchaseDateButton, purchaseDateName, textView, textViewName);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing add_note
    // view is reported as the app package followed by :id/add_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
