/*
 * Exercises the item edit screen against the host's server, reached both from an item detail's
 * edit action and directly with an ITEM_ID extra. Items are created with Forms.addItem, which
 * fixes the colour, types and year, so the values the screen preselects can be compared with known
 * labels; saved results are read back from the server. One test holds the server's lock so that a
 * brand change and the save happen before the new brand's collections load. Another checks that a
 * scanned barcode survives a trip to the Add Brand screen and back.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


/** J33 edit an item (elite), with its brand, collection, colour and types preselected. */
@RunWith(RobolectricTestRunner.class)
public class EditItemActivityTest {
    /**
     * The session token of the signed-in user, used to read an item back through the API client.
     */
    private String key;
    private Catalogue catalogue;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        User user = Host.signIn();
        key = user.getSessionToken();
        catalogue = new Catalogue(user);
    }

    @Test
    public void editsAnItemFromItsDetailWithItsValuesPreselected() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        String collection = "Collection " + System.nanoTime();
        int collectionId = catalogue.collection(brandId, collection);
        String barcode = String.valueOf(System.nanoTime());
        Item item = Forms.addItem(catalogue, brandId, collectionId, "Before " + System.nanoTime(), barcode);
        // Editing from the detail is a paid feature, so the test first makes the splash record the
        // unlimited tier before opening the detail.
        payAndStart();

        ItemDetailCarouselActivity detail = (ItemDetailCarouselActivity) Host.start(
                Forms.intent(ItemDetailCarouselActivity.class).putExtra("item_list_by_name", item));
        // The barcode appearing in the detail's views shows that the item has loaded, after which
        // the edit action can be used.
        Host.waitUntil("the item's detail", () -> Host.texts(detail.getWindow().getDecorView()).contains(barcode));
        shadowOf(detail).clickMenuItem(R.id.edit);
        EditItemActivity edit = Host.next(EditItemActivity.class);
        // The test waits for the collection spinner, then reads the other fields in one go.
        Host.waitUntil("the item's collection", () -> collection.equals(Forms.selected(edit, R.id.item_collection)));
        assertEquals(brand, ((AutoCompleteTextView) edit.findViewById(R.id.item_brand)).getText().toString());
        assertEquals("Blue", Forms.selected(edit, R.id.item_color));
        assertEquals("Glitter", Forms.selected(edit, R.id.item_type));
        assertEquals("Matte", Forms.selected(edit, R.id.item_type_2));
        assertEquals(item.getItemName(), Forms.text(edit, R.id.item_name));
        assertEquals(barcode, Forms.text(edit, R.id.item_barcode));
        assertEquals("2019", Forms.text(edit, R.id.item_mfg_year));

        // Only the name and colour change; the checks after saving confirm that brand, collection,
        // types and barcode keep their earlier values.
        String name = "After " + System.nanoTime();
        Forms.type(edit, R.id.item_name, name);
        Forms.choose(edit, R.id.item_color, "Red");
        edit.findViewById(R.id.edit_item).performClick();
        Host.waitUntil("the edit saved", edit::isFinishing);
        // The item is read back from the server with the session token, so the assertions cover
        // what was stored and not just what the screen shows.
        Item stored = APIService.getTokenService(key).getItemListById(item.getItemId()).execute().body();
        assertEquals(name, stored.getItemName());
        assertEquals("Red", stored.getColorName());
        assertEquals(brand, stored.getBrandName());
        assertEquals(collection, stored.getItemCollection());
        assertEquals("Glitter", stored.getTypeName());
        assertEquals("Matte", stored.getType2Name());
        assertEquals(barcode, stored.getBarcode());
    }

    @Test
    public void anotherBrandPickedBeforeItsCollectionsArriveSavesNoCollection() throws Exception {
        int brandId = catalogue.brand("Brand " + System.nanoTime());
        String collection = "Collection " + System.nanoTime();
        Item item = Forms.addItem(catalogue, brandId, catalogue.collection(brandId, collection), "Item " + System.nanoTime(), "0");
        String other = "Other " + System.nanoTime();
        catalogue.brand(other);
        EditItemActivity edit = (EditItemActivity) Host.start(
                Forms.intent(EditItemActivity.class).putExtra("ITEM_ID", item.getItemId()));
        Host.waitUntil("the item's values", () -> collection.equals(Forms.selected(edit, R.id.item_collection))
                && "Glitter".equals(Forms.selected(edit, R.id.item_type)) && "Blue".equals(Forms.selected(edit, R.id.item_color)));

        // The server answers nothing until the edit is sent, as on a slow network.
        synchronized ((Object) ReflectionHelpers.getStaticField(Host.class, "server")) {
            // The lock used is Host's static server field, fetched by reflection; while it is
            // held, the brand pick and the save both go through ahead of the other brand's
            // collections.
            Forms.pickBrand(edit, other);
            edit.findViewById(R.id.edit_item).performClick();
        }
        Host.waitUntil("the edit saved", edit::isFinishing);
        Item stored = catalogue.stored(item.getItemId());
        assertEquals(other, stored.getBrandName());
        // The item keeps no collection at all ("NONE"); the first brand's collection is not
        // carried over to the new brand.
        assertEquals("NONE", stored.getItemCollection());
    }

    @Test
    public void keepsAScannedBarcodeAndReportsABrandAdded() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        Item item = Forms.addItem(catalogue, brandId, 0, "Item " + System.nanoTime(), String.valueOf(System.nanoTime()));
        // grantCamera registers a back camera and grants the camera permission, both of which the
        // scan button needs.
        Forms.grantCamera();
        EditItemActivity edit = (EditItemActivity) Host.start(
                Forms.intent(EditItemActivity.class).putExtra("ITEM_ID", item.getItemId()));
        // Waiting for the stored barcode to load first means the loaded value cannot later
        // overwrite the scanned one.
        Host.waitUntil("the item", () -> item.getBarcode().equals(Forms.text(edit, R.id.item_barcode)));
        edit.findViewById(R.id.scan_barcode).performClick();
        String scanned = "7" + System.nanoTime();
        Forms.scan(edit, scanned);
        Host.waitUntil("the scanned barcode", () -> scanned.equals(Forms.text(edit, R.id.item_barcode)));

        edit.findViewById(R.id.add_brand).performClick();
        // Forms.open pauses and stops the edit screen, as Android does under a newly opened
        // screen, before taking Add Brand from the queue.
        AddBrandActivity addBrand = Forms.open(edit, AddBrandActivity.class);
        String added = "Added " + System.nanoTime();
        Forms.type(addBrand, R.id.brand_name, added);
        addBrand.findViewById(R.id.add_brand).performClick();
        Host.waitUntil("brand added", addBrand::isFinishing);
        // returnTo destroys Add Brand, restarts the edit screen, delivers Add Brand's result to it
        // and resumes it.
        Forms.returnTo(edit, addBrand);

        assertTrue(Host.texts(edit.getWindow().getDecorView()).contains(edit.getString(R.string.success_add_brand)));
        Forms.pickBrand(edit, added);
        Host.settle();
        // Neither the result from Add Brand nor the brand pick that follows may reset the barcode
        // field to the stored value.
        assertEquals(scanned, Forms.text(edit, R.id.item_barcode));
    }

    /**
     * The billing service answers paid (set by reflection, test side only), and the app starts:
     * the splash finds the entitlement and writes APP_VERSION_UNLIMITED.
     */
    private static void payAndStart() throws Exception {
        Host.setPaid();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
        Host.start(Forms.intent(SplashScreenActivity.class));
        // The test waits until the splash has written APP_VERSION_UNLIMITED, which is the tier the
        // paid-only edit action checks.
        Host.waitUntil("the splash's licence check", () -> "APP_VERSION_UNLIMITED".equals(prefs.getString("APP_VERSION", null)));
    }
}
