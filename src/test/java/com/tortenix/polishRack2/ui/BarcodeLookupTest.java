/*
 * Covers barcode lookup started from the dashboard, with the camera permission asked through
 * TedPermission and the scan result delivered by Forms.scan. A known barcode opens its item's
 * detail screen. An unknown one raises a dialog that cannot be cancelled and offers Cancel, Search
 * and Add New. A failed lookup shows an error toast. A denied permission or a cancelled scan
 * starts nothing. Each outcome is read from the next started activity, the latest dialog or the
 * latest toast.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J40 look up an item by scanning its barcode, from the dashboard's scan button. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeLookupTest {
    private Application app;
    /**
     * Seeds the scanned item on the server for the signed-in user.
     */
    private Catalogue catalogue;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        catalogue = new Catalogue(Host.signIn());
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scansAKnownBarcodeAndOpensItsItem() throws Exception {
        String brand = "Scan brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        String name = "Scanned " + System.nanoTime();
        String barcode = String.valueOf(System.nanoTime());
        // The item is stored with this run's unique barcode, so the lookup can only match it.
        Item item = Forms.addItem(catalogue, brandId, 0, name, barcode);

        Forms.grantCamera();
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        dashboard.findViewById(R.id.dashboard_button_scan_barcode).performClick();
        Forms.scan(dashboard, barcode);

        ItemDetailCarouselActivity detail = Host.next(ItemDetailCarouselActivity.class);
        Item shown = (Item) detail.getIntent().getSerializableExtra("item_list_by_name");
        assertEquals(item.getItemId(), shown.getItemId());
        assertEquals(name, shown.getItemName());
    }

    @Test
    public void offersSearchCancelOrAddNewForAnUnknownBarcode() throws Exception {
        // A fresh barcode that no stored item carries, so every scan of it ends in the not-found
        // dialog.
        String barcode = "9" + System.nanoTime();
        Forms.grantCamera();
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));

        AlertDialog dialog = scanUnknown(dashboard, barcode);
        assertEquals("Barcode Not Found", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.error_loading_barcode), shadowOf(dialog).getMessage().toString());
        // The dialog cannot be cancelled, so only its three buttons close it; Cancel closes it
        // without starting anything.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Each button closes the dialog, so every case scans again from the same dashboard to get
        // a new one.
        dialog = scanUnknown(dashboard, barcode);
        assertEquals("Search", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.next(SearchActivity.class);

        dialog = scanUnknown(dashboard, barcode);
        assertEquals("Add New", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AddItemActivity add = Host.next(AddItemActivity.class);
        // Add New carries the scanned barcode into the Add Item form.
        assertEquals(barcode, Forms.text(add, R.id.item_barcode));
    }

    @Test
    public void saysSoWhenTheLookupFails() throws Exception {
        Forms.grantCamera();
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        // Both the click and the scan run inside Host.failing, so the lookup that follows the scan
        // gets the failing answer.
        Host.failing("get_item_by_barcode", 0, () -> {
            dashboard.findViewById(R.id.dashboard_button_scan_barcode).performClick();
            Forms.scan(dashboard, String.valueOf(System.nanoTime()));
        });
        Host.waitUntil("the error", () -> app.getString(R.string.error_loading_item_details).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed lookup, no screen is opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Resets the recorded dialogs, scans the barcode from the dashboard and waits for the
     * asynchronous lookup to raise its dialog, which it then returns.
     */
    private static AlertDialog scanUnknown(DashBoardActivity dashboard, String barcode) throws Exception {
        ShadowAlertDialog.reset();
        dashboard.findViewById(R.id.dashboard_button_scan_barcode).performClick();
        Forms.scan(dashboard, barcode);
        Host.waitUntil("the search-or-add dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aDeniedCameraShowsItsMessageAndACancelledScanLooksNothingUp() throws Exception {
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        // With the camera denied, TedPermission's own activity starts and in turn launches the
        // system permission request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        dashboard.findViewById(R.id.dashboard_button_scan_barcode).performClick();
        TedPermissionActivity ask = Host.next(TedPermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // The denial is delivered to TedPermission directly, as the system would deliver it.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Host.settle();
        // The rejection dialog is an appcompat dialog, so it is fetched through ShadowDialog
        // rather than ShadowAlertDialog. Its negative button leads to the camera-required toast.
        androidx.appcompat.app.AlertDialog denied = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(denied.getWindow().getDecorView()).contains(app.getString(R.string.rejected_permissions)));
        denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertEquals(app.getString(R.string.camera_permission_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the camera is granted, the scanner opens. Backing out of it and returning to the
        // dashboard must neither start an activity nor raise the not-found dialog.
        Forms.grantCamera();
        dashboard.findViewById(R.id.dashboard_button_scan_barcode).performClick();
        Host.next(TedPermissionActivity.class);
        BarcodeScannerActivity scanner = Forms.open(dashboard, BarcodeScannerActivity.class);
        ShadowAlertDialog.reset();
        scanner.onBackPressed();
        Forms.returnTo(dashboard, scanner);
        Host.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theDrawerAndTheListMenuScanFromTheDashboard() throws Exception {
        Forms.grantCamera();
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        // The drawer entry at index 10 restarts the dashboard with the "ScanBarcode" extra set.
        // That dashboard then goes on to the permission check and the scanner.
        Forms.drawer(dashboard, 10);
        assertTrue(Host.next(DashBoardActivity.class).getIntent().getBooleanExtra("ScanBarcode", false));
        Host.next(TedPermissionActivity.class);
        Host.next(BarcodeScannerActivity.class);

        // The list carousel's scan action takes the same route through a dashboard started with
        // "ScanBarcode".
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(Forms.intent(ListCarouselActivity.class).putExtra("MODE", 0));
        assertTrue(((Toolbar) rack.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scan_barcode, 0));
        assertTrue(Host.next(DashBoardActivity.class).getIntent().getBooleanExtra("ScanBarcode", false));
        Host.next(TedPermissionActivity.class);
        Host.next(BarcodeScannerActivity.class);
    }
}
