/*
 * Covers the add-item screen against the server that Host boots: opening it, filling it, sending
 * it, and the checks it makes before sending. setUp signs in and keeps the session token, so each
 * test can read what was stored straight through APIService. It also keeps a Catalogue for the
 * same user, which seeds brands and collections before any screen opens. Form input, spinner
 * choices, barcode scans and the round trips to the add-brand and add-collection screens go
 * through Forms. Names use System.nanoTime so repeated runs never collide with earlier data.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J34 add an item; J35 add a brand and J37 add a collection from Add Item. */
@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
    /**
     * The signed-in user's session token, used with APIService.getTokenService to query the server
     * directly and compare what it stored with what the form sent.
     */
    private String key;
    /**
     * Seeds brands and collections on the server as the signed-in user. The brand call returns the
     * id that collection and list requests take.
     */
    private Catalogue catalogue;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        User user = Host.signIn();
        key = user.getSessionToken();
        catalogue = new Catalogue(user);
    }

    @Test
    public void addsAnItemFromTheDashboardAndOpensItsDetail() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        String collection = "Collection " + System.nanoTime();
        catalogue.collection(brandId, collection);

        // Opens the dashboard and reaches Add Item through its button, as a user would.
        Activity dashboard = Host.start(Forms.intent(DashBoardActivity.class));
        dashboard.findViewById(R.id.dashboard_button_add_item).performClick();
        AddItemActivity add = Host.next(AddItemActivity.class);
        // The type spinners fill from the server, so the test waits until the second one has a
        // selection before checking that its default is "NONE".
        Host.waitUntil("types", () -> ((Spinner) add.findViewById(R.id.item_type_2)).getSelectedItem() != null);
        assertEquals("NONE", Forms.selected(add, R.id.item_type_2));
        Forms.pickBrand(add, brand);
        // After the brand is picked, the collection spinner lists "NONE" first and then that
        // brand's single collection.
        assertEquals(List.of("NONE", collection), entries(add, R.id.item_collection));
        Forms.choose(add, R.id.item_collection, collection);
        Forms.choose(add, R.id.item_color, "Purple");
        Forms.choose(add, R.id.item_type, "Holographic");
        Forms.type(add, R.id.item_mfg_year, "2021");
        // The barcode is unique to this run, so looking the item up by barcode finds exactly the
        // item sent here.
        String barcode = String.valueOf(System.nanoTime());
        Forms.type(add, R.id.item_barcode, barcode);
        String name = "Polish " + System.nanoTime();
        Forms.type(add, R.id.item_name, name);
        add.findViewById(R.id.add_item).performClick();

        ItemDetailCarouselActivity detail = Host.next(ItemDetailCarouselActivity.class);
        // The toast text is read from the add screen's window after the detail screen has already
        // started.
        assertTrue(Host.texts(add.getWindow().getDecorView()).contains("Item added."));
        Item stored = APIService.getTokenService(key).getListByBarcode(barcode).execute().body();
        // The detail screen receives the stored item under "item_list_by_name", and its id must
        // match the one the server assigned.
        assertEquals(stored.getItemId(), ((Item) detail.getIntent().getSerializableExtra("item_list_by_name")).getItemId());
        assertEquals(name, stored.getItemName());
        assertEquals(brand, stored.getBrandName());
        assertEquals(collection, stored.getItemCollection());
        assertEquals("Purple", stored.getColorName());
        assertEquals("Holographic", stored.getTypeName());
        assertEquals("NONE", stored.getType2Name());
        assertEquals(Integer.valueOf(2021), stored.getMfdYear());
    }

    @Test
    public void anotherBrandPickedBeforeItsCollectionsArriveSendsNoCollection() throws Exception {
        String first = "Brand " + System.nanoTime();
        String collection = "Collection " + System.nanoTime();
        // The first brand gets one collection and the second gets none, so any collection sent
        // with the second brand would be the stale one chosen for the first.
        catalogue.collection(catalogue.brand(first), collection);
        String second = "Other " + System.nanoTime();
        catalogue.brand(second);
        AddItemActivity add = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        Forms.pickBrand(add, first);
        Forms.choose(add, R.id.item_collection, collection);
        String name = "Polish " + System.nanoTime();
        Forms.type(add, R.id.item_name, name);

        // The server answers nothing until the item is sent, as on a slow network.
        synchronized ((Object) ReflectionHelpers.getStaticField(Host.class, "server")) {
            Forms.pickBrand(add, second);
            add.findViewById(R.id.add_item).performClick();
        }
        Host.next(ItemDetailCarouselActivity.class);
        Item stored = APIService.getTokenService(key).searchListByName(name).execute().body().get(0);
        assertEquals(second, stored.getBrandName());
        assertEquals("NONE", stored.getItemCollection());
    }

    @Test
    public void theDrawerAndTheListMenuOpenAddItem() throws Exception {
        DashBoardActivity dashboard = (DashBoardActivity) Host.start(Forms.intent(DashBoardActivity.class));
        // The drawer entry at index 7 is expected to open Add Item.
        Forms.drawer(dashboard, 7);
        Host.next(AddItemActivity.class);

        // The list carousel in mode 0 offers Add Item in its toolbar menu; performIdentifierAction
        // returns true only when the action is handled.
        ListCarouselActivity rack = (ListCarouselActivity) Host.start(Forms.intent(ListCarouselActivity.class).putExtra("MODE", 0));
        assertTrue(((Toolbar) rack.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_item, 0));
        Host.next(AddItemActivity.class);
    }

    @Test
    public void refusesAnEmptyNameAndABrandNotPickedFromTheList() throws Exception {
        String brand = "Brand " + System.nanoTime();
        catalogue.brand(brand);
        AddItemActivity add = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        Forms.pickBrand(add, brand);
        // No name is typed, so the click sets an error on the name field instead of sending
        // anything.
        add.findViewById(R.id.add_item).performClick();
        Host.settle();
        assertNotNull(((EditText) add.findViewById(R.id.item_name)).getError());

        AddItemActivity typed = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        // On this second screen the brand is typed by hand rather than picked from the dropdown.
        // The field is enabled only once the brand list has loaded, so the test waits for that
        // first.
        AutoCompleteTextView brandField = typed.findViewById(R.id.item_brand);
        Host.waitUntil("brands", brandField::isEnabled);
        brandField.setText(brand);
        String name = "Unpicked " + System.nanoTime();
        Forms.type(typed, R.id.item_name, name);
        typed.findViewById(R.id.add_item).performClick();
        Host.settle();
        assertTrue(Host.texts(typed.getWindow().getDecorView()).contains(typed.getString(R.string.brand_does_not_exist)));

        Host.settle();
        // Neither attempt started an activity, and the server holds no item under the second name.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(APIService.getTokenService(key).searchListByName(name).execute().body().isEmpty());
    }

    @Test
    public void offersToOpenAnItemThatExists() throws Exception {
        String brand = "Brand " + System.nanoTime();
        catalogue.brand(brand);
        AddItemActivity add = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        Forms.pickBrand(add, brand);
        String name = "Twice " + System.nanoTime();
        Forms.type(add, R.id.item_name, name);
        add.findViewById(R.id.add_item).performClick();
        // The first send succeeds and opens its detail screen. The add screen keeps the same
        // fields, so a second click offers the same item again.
        Item first = (Item) Host.next(ItemDetailCarouselActivity.class).getIntent().getSerializableExtra("item_list_by_name");

        // Resetting first ensures the latest dialog seen is the one raised by this click.
        ShadowAlertDialog.reset();
        add.findViewById(R.id.add_item).performClick();
        Host.waitUntil("the item-exists dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(add.getString(R.string.error_item_exists), shadowOf(dialog).getTitle().toString());
        // The positive button opens the item that already exists, and the server still holds
        // exactly one item with that name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Item shown = (Item) Host.next(ItemDetailCarouselActivity.class).getIntent().getSerializableExtra("item_list_by_name");
        assertEquals(first.getItemId(), shown.getItemId());
        assertEquals(1, APIService.getTokenService(key).searchListByName(name).execute().body().size());
    }

    @Test
    public void addsABrandAndKeepsTheScannedBarcode() throws Exception {
        // The scan button needs the camera permission before the scanner opens.
        Forms.grantCamera();
        AddItemActivity add = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        add.findViewById(R.id.scan_barcode).performClick();
        String barcode = String.valueOf(System.nanoTime());
        Forms.scan(add, barcode);
        assertEquals(barcode, Forms.text(add, R.id.item_barcode));

        add.findViewById(R.id.add_brand).performClick();
        AddBrandActivity addBrand = Forms.open(add, AddBrandActivity.class);
        String brand = "New brand " + System.nanoTime();
        Forms.type(addBrand, R.id.brand_name, brand);
        addBrand.findViewById(R.id.add_brand).performClick();
        Host.waitUntil("brand added", addBrand::isFinishing);
        // Hands the finished add-brand screen's result back to the add screen, as returning from
        // it would.
        Forms.returnTo(add, addBrand);

        Forms.pickBrand(add, brand);
        // The barcode scanned before the trip to the add-brand screen is still in its field
        // afterwards.
        assertEquals(barcode, Forms.text(add, R.id.item_barcode));
    }

    @Test
    public void addsACollectionToThePickedBrandAndListsIt() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        AddItemActivity add = (AddItemActivity) Host.start(Forms.intent(AddItemActivity.class));
        Forms.pickBrand(add, brand);
        // Before a collection is added, the picked brand offers only "NONE".
        assertEquals(List.of("NONE"), entries(add, R.id.item_collection));

        add.findViewById(R.id.add_collection).performClick();
        AddCollectionActivity addCollection = Forms.open(add, AddCollectionActivity.class);
        // The add-collection screen receives the picked brand and locks that field, so the
        // collection can only be added to this brand.
        assertEquals(brand, Forms.text(addCollection, R.id.item_brand));
        assertFalse(addCollection.findViewById(R.id.item_brand).isEnabled());
        String collection = "New collection " + System.nanoTime();
        Forms.type(addCollection, R.id.collection_name, collection);
        addCollection.findViewById(R.id.add_collection).performClick();
        Host.waitUntil("collection added", addCollection::isFinishing);
        Forms.returnTo(add, addCollection);

        // The collection list reloads asynchronously after the return, so the test waits for the
        // new entry to appear.
        Host.waitUntil("the new collection in the list", () -> entries(add, R.id.item_collection).contains(collection));
        List<String> stored = new ArrayList<>();
        for (Collection c : APIService.getTokenService(key).getCollectionList(brandId).execute().body()) {
            stored.add(c.getCollectionName());
        }
        // The server's own list for the brand also starts with "NONE", followed by the new
        // collection.
        assertEquals(List.of("NONE", collection), stored);
    }

    /**
     * Reads each adapter entry through Forms.label. The null check in the loop condition makes a
     * spinner with no adapter yet give an empty list.
     */
    private static List<String> entries(Activity screen, int spinner) {
        Spinner view = screen.findViewById(spinner);
        List<String> out = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            out.add(Forms.label(view.getAdapter().getItem(i)));
        }
        return out;
    }
}
