/*
 * Binds a layout whose only bound view is its LinearLayout root; bind rejects a null root and
 * casts it, and there are no child fields.
 */
package com.tortenix.polishRack2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortenix.polishRack2.R;

public final class ListItemLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private so instances come only from bind.
   */
  private ListItemLabelsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is the layout's own LinearLayout; addView attaches it on request and
    // throws NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.list_item_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLabelsBinding bind(@NonNull View rootView) {
    // No lookup exists to catch a null root, so it is checked here with the parameter name as the
    // message; a root of another type throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemLabelsBinding((LinearLayout) rootView);
  }
}
