/*
 * Provides typed access to the filterable grid screen's views: an empty-state label, a favourite
 * filter button, a filter field, the filter row, the grid and a swipe-refresh container. Both
 * inflate methods build the tree from R.layout.filterable_adapter_grid and hand it to bind. bind
 * is the sole caller of the private constructor, so every instance has passed its checks. All
 * fields are final, which ties a binding to the one tree it was made from.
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

public final class FilterableAdapterGridBinding implements ViewBinding {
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
  public final GridView grid;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FilterableAdapterGridBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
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
  public static FilterableAdapterGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterableAdapterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Here parent only supplies layout params, and
    // addView below does the attach, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filterable_adapter_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterableAdapterGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first view not found, in the order listed, and skips the rest. Falling through to
    // the constructor means all six were found.
    missingId: {
      // This is a platform id, not an app one, so the layout must declare this label as
      // @android:id/empty.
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

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FilterableAdapterGridBinding((LinearLayout) rootView, empty, filterFavorite,
          filterField, filterLayout, grid, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
