/*
 * Binds the R.layout.adapter_grid tree, whose root is a SwipeRefreshLayout, to typed fields for a
 * GridView and a TextView. inflate builds the views and passes the root to bind. bind throws
 * NullPointerException naming the first child it cannot find, so a returned binding holds no null
 * view.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class AdapterGridBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final GridView grid;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private AdapterGridBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView empty,
      @NonNull GridView grid, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.grid = grid;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_grid, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGridBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view and reports its ID below.
    int id;
    missingId: {
      // Checked before grid, so if both are missing, the message names the platform ID.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // The root itself serves as swipeContainer and is not searched for, because the lookup
      // covers only its descendants. swipeContainer and getRoot() are therefore the same object,
      // and a root of another class fails this cast with ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new AdapterGridBinding((SwipeRefreshLayout) rootView, empty, grid, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
