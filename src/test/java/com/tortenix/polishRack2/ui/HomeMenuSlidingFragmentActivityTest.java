package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;

import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.util.Url;

import java.io.IOException;

/**
 * The drawer's export (J41): refused for the free tier, a CSV of the user's items offered through
 * the FileProvider for the paid tier.
 */
public class HomeMenuSlidingFragmentActivityTest {

    /**
     * Adds a new item (in a new brand) through the app's API client as Add Item sends it, with the
     * hash the app computes, and puts it in the user's rack. Returns its id.
     */
    static int addToRack(User user, String name) throws IOException {
        HomeMenuSlidingFragmentActivity app = new HomeMenuSlidingFragmentActivity();
        APIInterface service = APIService.getTokenService(user.getSessionToken());
        String brand = name + " brand";
        int brandId = service.addBrand(Url.encodeValue(brand),
                app.generateShortHash(user.getUserId(), brand, brand, "add_brand_to_db")).execute().body().getResponseId();
        int color = 1;
        int itemId = service.addItem(brandId, color, 1, 1, 0, 2020, "0", Url.encodeValue(name),
                app.generateAddEditHash(user.getUserId(), brandId, color, name, "add_to_db")).execute().body().getResponseCode();
        assertEquals(1, (int) service.addItemtoRack(itemId).execute().body().getResponseCode());
        return itemId;
    }
}
