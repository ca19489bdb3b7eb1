/*
 * ButterKnife binding that assigns the eight dashboard Button fields from their layout ids and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as the
 * root, and the two-argument form does the lookups. unbind works once per binding.
 */
package com.tortenix.polishRack2.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(DashBoardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a Button; the quoted
    // field name goes into that error.
    target.buttonRack = Utils.findRequiredViewAsType(source, R.id.dashboard_button_rack, "field 'buttonRack'", Button.class);
    target.buttonDB = Utils.findRequiredViewAsType(source, R.id.dashboard_button_product_list, "field 'buttonDB'", Button.class);
    target.buttonWishlist = Utils.findRequiredViewAsType(source, R.id.dashboard_button_wishlist, "field 'buttonWishlist'", Button.class);
    target.buttonSwaplist = Utils.findRequiredViewAsType(source, R.id.dashboard_button_swaplist, "field 'buttonSwaplist'", Button.class);
    target.buttonBarcode = Utils.findRequiredViewAsType(source, R.id.dashboard_button_scan_barcode, "field 'buttonBarcode'", Button.class);
    target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.dashboard_button_add_item, "field 'buttonAdd'", Button.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.dashboard_button_search, "field 'buttonSearch'", Button.class);
    target.buttonAbout = Utils.findRequiredViewAsType(source, R.id.dashboard_button_about, "field 'buttonAbout'", Button.class);
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    // A second unbind fails at once because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.buttonRack = null;
    target.buttonDB = null;
    target.buttonWishlist = null;
    target.buttonSwaplist = null;
    target.buttonBarcode = null;
    target.buttonAdd = null;
    target.buttonSearch = null;
    target.buttonAbout = null;
  }
}
