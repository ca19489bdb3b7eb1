package com.tortenix.polishRack2;

import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.HomeMenuSlidingFragmentActivity;
import com.tortenix.polishRack2.util.Url;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Test set-up: puts brands, collections and items on the replacement server through the app's own
 * API client, with the hashes the app computes, and puts items in a user's lists.
 */
public final class Catalogue {
    private final User user;
    private final APIInterface api;
    private final HomeMenuSlidingFragmentActivity hasher = new HomeMenuSlidingFragmentActivity();

    public Catalogue(User user) {
        this.user = user;
        this.api = APIService.getTokenService(user.getSessionToken());
    }

    /** Adds a brand as AddBrandActivity does; returns its id. */
    public int brand(String name) throws Exception {
        String hash = hasher.generateShortHash(user.getUserId(), name, name, "add_brand_to_db");
        return ok(api.addBrand(Url.encodeValue(name), hash).execute().body()).getResponseId();
    }

    /** Adds a collection of a brand as AddCollectionActivity does; returns its id. */
    public int collection(int brand, String name) throws Exception {
        String hash = hasher.generateShortHash(user.getUserId(), Integer.toString(brand), name, "add_collection");
        return ok(api.addCollection(brand, name, hash).execute().body()).getResponseId();
    }

    /** Adds an item of one type, no year and no barcode (collection 0 for none); returns its id. */
    public int item(String name, int brand, int collection, int color, int type) throws Exception {
        return item(name, brand, collection, color, type, type, 0, "0");
    }

    /** Adds an item as AddItemActivity does (collection 0 for none); returns its id. */
    public int item(String name, int brand, int collection, int color, int type, int type2, int year, String barcode)
            throws Exception {
        String hash = hasher.generateAddEditHash(user.getUserId(), brand, color, name, "add_to_db");
        PostResponse added = api.addItem(brand, color, type, type2, collection, year, barcode, Url.encodeValue(name), hash)
                .execute().body();
        return ok(added).getResponseId();
    }

    /** The item as the server holds it. */
    public Item stored(int item) throws Exception {
        return api.getItemListById(item).execute().body();
    }

    public Catalogue rack(int item) throws Exception {
        ok(api.addItemtoRack(item).execute().body());
        return this;
    }

    public Catalogue wish(int item) throws Exception {
        ok(api.addItemtoWishlist(item).execute().body());
        return this;
    }

    public Catalogue swap(int item) throws Exception {
        ok(api.addItemtoSwaplist(item).execute().body());
        return this;
    }

    public Catalogue favorite(int item) throws Exception {
        ok(api.toggleItemFavorite(item).execute().body());
        return this;
    }

    /** Logs a wear of the item at the given time (epoch seconds). */
    public Catalogue worn(int item, long seconds) throws Exception {
        ok(api.setItemLastWorn(item, (int) seconds).execute().body());
        return this;
    }

    /** Uploads a PNG for the item as the gallery does; it becomes the item's primary image. */
    public Catalogue image(int item, byte[] png) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), png);
        ok(api.uploadImage(item, "0", MultipartBody.Part.createFormData("image", "picture.png", body)).execute().body());
        return this;
    }

    private static PostResponse ok(PostResponse response) {
        if (response == null || response.getResponseCode() == 0) {
            throw new AssertionError("set-up refused: " + (response == null ? null : response.getResponseMessage()));
        }
        return response;
    }
}
