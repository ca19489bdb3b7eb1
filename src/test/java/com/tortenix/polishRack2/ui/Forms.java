package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.Type;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * A user's hand on the add, edit and scan screens (test side), the catalogue a test starts from
 * (sent as those screens send it, through the app's API client), and the host's part when a
 * screen opens another for a result.
 */
final class Forms {
    private Forms() {
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    /** Types into the brand field and taps the suggestion, as a user picks a brand. */
    static void pickBrand(Activity screen, String brand) throws Exception {
        AutoCompleteTextView field = screen.findViewById(R.id.item_brand);
        Host.waitUntil("brands", field::isEnabled);
        // The screen in front has the window focus, and the field the user types in has focus.
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
        field.requestFocus();
        field.setText(brand);
        Host.waitUntil("brand suggestions", field::isPopupShowing);
        field.setListSelection(0);
        field.performCompletion();
        Spinner collections = screen.findViewById(R.id.item_collection);
        Host.waitUntil("collections", collections::isEnabled);
    }

    /** Selects the spinner entry shown with that label, once the spinner has its list. */
    static void choose(Activity screen, int spinner, String label) throws Exception {
        Spinner view = screen.findViewById(spinner);
        Host.waitUntil("entries of the spinner", () -> view.getAdapter() != null);
        SpinnerAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(label(adapter.getItem(i)))) {
                view.setSelection(i);
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The label of a type, colour or collection entry. */
    static String label(Object entry) {
        if (entry instanceof Type) {
            return ((Type) entry).getTypeName();
        } else if (entry instanceof Color) {
            return ((Color) entry).getColorName();
        } else if (entry instanceof Collection) {
            return ((Collection) entry).getCollectionName();
        }
        return String.valueOf(entry);
    }

    static String selected(Activity screen, int spinner) {
        return label(((Spinner) screen.findViewById(spinner)).getSelectedItem());
    }

    /**
     * Adds an item as Add Item sends it (colour Blue, types Glitter and Matte, year 2019; collection
     * 0 for none); returns the item as the server holds it.
     */
    static Item addItem(Catalogue catalogue, int brandId, int collectionId, String name, String barcode) throws Exception {
        int blue = 8;
        return catalogue.stored(catalogue.item(name, brandId, collectionId, blue, 3, 7, 2019, barcode));
    }

    /** Taps the drawer's entry at a position, as a user does with the drawer open. */
    static void drawer(HomeMenuSlidingFragmentActivity screen, int position) {
        screen.result.openDrawer();
        RecyclerView entries = screen.result.getRecyclerView();
        entries.scrollToPosition(position);
        Host.settle();
        entries.measure(0, 0);
        entries.layout(0, 0, entries.getWidth(), entries.getHeight());
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.settle();
    }

    /** The host's camera: one back-facing camera, which the user lets the app use. */
    static void grantCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * After a scan button: the camera permission (granted) lets the scanner open, the camera's
     * decode of the text reaches it through its BarcodeView's result handler, and it returns to
     * the caller.
     */
    static void scan(Activity caller, String text) throws Exception {
        Host.next(TedPermissionActivity.class);
        BarcodeScannerActivity scanner = open(caller, BarcodeScannerActivity.class);
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView();
        Handler handler = ReflectionHelpers.getField(view, "resultHandler");
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.EAN_13), null)).sendToTarget();
        returnTo(caller, scanner);
    }

    /** The caller stops as Android stops it under the screen it opens, and that screen starts. */
    static <A extends Activity> A open(Activity caller, Class<A> screen) throws Exception {
        reflector(ActivityReflector.class, caller).performPause();
        reflector(ActivityReflector.class, caller).performStop(true, "open");
        return Host.next(screen);
    }

    /**
     * Android's return to the caller once the screen it opened for a result has finished: that
     * screen goes away, and the caller restarts, gets its result and resumes.
     */
    static void returnTo(Activity caller, Activity finished) {
        Host.settle();
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        ActivityReflector gone = reflector(ActivityReflector.class, finished);
        gone.performPause();
        gone.performStop(false, "finish");
        gone.performDestroy();
        finished.getWindowManager().removeViewImmediate(finished.getWindow().getDecorView());
        reflector(ActivityReflector.class, caller).performRestart(true);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        reflector(ActivityReflector.class, caller).performResume(false, "returnTo");
        Host.settle();
    }
}
