/*
 * Renames a brand and a collection through their edit activities and checks the server afterwards.
 * Each test creates what it renames through Catalogue, starts the edit activity with the ids and
 * name as extras, checks the field is prefilled, types a new name and taps save. It waits for the
 * activity to finish, checks the result code and reads the stored name back with the same session
 * token.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tortenix.polishRack2.Catalogue;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36 rename a brand and J38 rename a collection, started from an intent with their extras. */
@RunWith(RobolectricTestRunner.class)
public class RenameBrandCollectionTest {
    /**
     * The session token kept from setUp, so the read-back calls see the same user's brands and
     * collections.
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
    public void renamesABrand() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        Activity edit = Host.start(Forms.intent(EditBrandActivity.class)
                .putExtra("BRAND_ID", brandId).putExtra("BRAND_NAME", brand));
        // The field is prefilled from the BRAND_NAME extra.
        assertEquals(brand, Forms.text(edit, R.id.brand_name));
        String renamed = "Renamed " + System.nanoTime();
        Forms.type(edit, R.id.brand_name, renamed);
        edit.findViewById(R.id.edit_brand).performClick();
        // Saving is not done by the time the click returns, so the test waits for the activity to
        // finish before reading anything.
        Host.waitUntil("the brand saved", edit::isFinishing);
        // The brand edit reports 4054 while the collection edit reports RESULT_OK; each assert
        // matches its own activity.
        assertEquals(4054, shadowOf(edit).getResultCode());
        String stored = null;
        // stored stays null if no brand has the id, so the final assert then fails on null.
        for (Brand b : APIService.getTokenService(key).getBrands().execute().body()) {
            if (b.getBrandId() == brandId) {
                stored = b.getBrandName();
            }
        }
        assertEquals(renamed, stored);
    }

    @Test
    public void renamesACollection() throws Exception {
        String brand = "Brand " + System.nanoTime();
        int brandId = catalogue.brand(brand);
        String collection = "Collection " + System.nanoTime();
        int collectionId = catalogue.collection(brandId, collection);
        Activity edit = Host.start(Forms.intent(EditCollectionActivity.class).putExtra("BRAND_ID", brandId)
                .putExtra("COLLECTION_ID", collectionId).putExtra("COLLECTION_NAME", collection));
        assertEquals(collection, Forms.text(edit, R.id.collection_name));
        String renamed = "Renamed " + System.nanoTime();
        Forms.type(edit, R.id.collection_name, renamed);
        edit.findViewById(R.id.edit_collection).performClick();
        Host.waitUntil("the collection saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The renamed collection is expected at index 1 of the brand's list; the id check next
        // makes a different order fail visibly instead of comparing the wrong entry.
        Collection stored = APIService.getTokenService(key).getCollectionList(brandId).execute().body().get(1);
        assertEquals(collectionId, stored.getCollectionId().intValue());
        assertEquals(renamed, stored.getCollectionName());
    }
}
