/*
 * Binds the six required children of filterable_adapter_card, a LinearLayout-rooted view holding a
 * filter text field, a favourite-filter image button, a LinearLayout, a GridView, a
 * SwipeRefreshLayout and an empty-state TextView, to final typed fields. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves each child by id in order and builds
 * the binding only when all are found, or else throws a NullPointerException naming the first
 * missing id.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class FilterableAdapterCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the platform id android.R.id.empty rather than an app id, so the layout's view
   * must carry the android namespace id for this lookup to succeed.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageButton filterFavorite;

  @NonNull
  public final EditText filterField;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final GridView grid;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private FilterableAdapterCardBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ImageButton filterFavorite, @NonNull EditText filterField,
      @NonNull LinearLayout filterLayout, @NonNull GridView grid,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.filterFavorite = filterFavorite;
    this.filterField = filterField;
    this.filterLayout = filterLayout;
    this.grid = grid;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterableAdapterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterableAdapterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off in the inflater so bind receives the layout root, not the parent. With
    // attachToParent true, the following addView requires a non-null parent.
    View root = inflater.inflate(R.layout.filterable_adapter_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterableAdapterCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked first, so if both the empty view and grid are missing, only the empty view is
      // named in the exception.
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

      // For example, if grid is absent, the four views before it are found and id is left as
      // R.id.grid, so swipe_container is never searched.
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // The SwipeRefreshLayout type comes from the AndroidX library, so a plain view under this id
      // fails with ClassCastException at this assignment rather than a null check.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, and only here is the root cast to
      // LinearLayout, so a root of another type fails with ClassCastException.
      return new FilterableAdapterCardBinding((LinearLayout) rootView, empty, filterFavorite,
          filterField, filterLayout, grid, swipeContainer);
    }
    // Resolves the id to its full resource name, in the form package:type/entry. For the empty
    // view that name lies in the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
