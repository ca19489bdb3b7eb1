/*
 * Binds a pull-to-refresh container whose children are a ListView and a TextView shown for an
 * empty list. The two inflate overloads end in bind, which finds both children by id and treats
 * the root itself as the refresh container. A missing child ends in a NullPointerException naming
 * its id; a root of the wrong type ends in ClassCastException.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortenix.polishRack2.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  /**
   * Same object as rootView; both are the root of the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ItemListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView empty,
      @NonNull ListView list, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the refresh container itself; addView attaches it
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The empty view is checked before the list, so if both are absent the error names the empty id.
   */
  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // These are platform ids from android.R, not app ids, so the resource name in any error
      // carries the android package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root needs no lookup and so can never be the missing view; this cast and the one below
      // throw ClassCastException for a root of another type.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new ItemListBinding((SwipeRefreshLayout) rootView, empty, list, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
