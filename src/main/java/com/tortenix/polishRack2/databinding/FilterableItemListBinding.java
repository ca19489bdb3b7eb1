/*
 * Resolves the filterable list screen's views once: an empty-state label, a favourite filter
 * button, a filter field, the filter row, the list and a swipe-refresh container. Both inflate
 * methods build R.layout.filterable_item_list and pass the root to bind. bind resolves every child
 * and alone calls the private constructor, so no instance exists with a missing view.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class FilterableItemListBinding implements ViewBinding {
  /**
   * Private and final; getRoot exposes it with its return type narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageButton filterFavorite;

  @NonNull
  public final EditText filterField;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FilterableItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ImageButton filterFavorite, @NonNull EditText filterField,
      @NonNull LinearLayout filterLayout, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.filterFavorite = filterFavorite;
    this.filterField = filterField;
    this.filterLayout = filterLayout;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterableItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params, and the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterableItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that below, so attachToParent true with a null
    // parent fails there instead of binding.
    View root = inflater.inflate(R.layout.filterable_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterableItemListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it on the first missing
    // view in listed order. If empty and list are both absent, empty is reported, since its lookup
    // runs first.
    missingId: {
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.filter_favorite;
      ImageButton filterFavorite = ViewBindings.findChildViewById(rootView, id);
      if (filterFavorite == null) {
        break missingId;
      }

      id = R.id.filter_field;
      EditText filterField = ViewBindings.findChildViewById(rootView, id);
      if (filterField == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Cast to LinearLayout; a layout with another root type throws ClassCastException here.
      return new FilterableItemListBinding((LinearLayout) rootView, empty, filterFavorite,
          filterField, filterLayout, list, swipeContainer);
    }
    // Turns the id into its resource name so the exception text names the missing view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
