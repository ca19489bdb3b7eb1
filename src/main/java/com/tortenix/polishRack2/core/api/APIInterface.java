package com.tortenix.polishRack2.core.api;

import com.tortenix.polishRack2.core.serializables.ApiTokens;
import com.tortenix.polishRack2.core.serializables.AppInfo;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.core.serializables.Comment;
import com.tortenix.polishRack2.core.serializables.HistoryItem;
import com.tortenix.polishRack2.core.serializables.Image;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.PostRating;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.core.serializables.User;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Interface to the remote API.
 */
public interface APIInterface {

    /*
    *   INITIALIZERS
    * */
    @GET("get_app_info")
    Call<AppInfo> getAppInfo();

    /**
     * Validate token from API endpoint
     */
    @GET("validate_api_key")
    Call<ApiTokens> validateKey();


    /*
     *   LIST VIEWS
     * */

    /**
     * Get list of brands
     */
    @GET("get_brand_list")
    Call<List<Brand>> getBrands();

    /**
     * Get list of collections
     */
    @GET("get_collection_list/{id}")
    Call<List<Collection>> getCollectionList(@Path("id") Integer brand_id);

    /**
     * Get list of colors
     */
    @GET("get_color_list")
    Call<List<Color>> getColors();

    /**
     * Get list of types
     */
    @GET("get_type_list")
    Call<List<Type>> getTypes();


    /*
    *   SINGLE ITEM
    * */
    /**
     * Receive specific item for display
     */
    @GET("get_item_by_id/{id}")
    Call<Item> getItemListById(@Path("id") Integer item_id);

    /**
     * Toggle item favorite
     */
    @POST("toggle_item_favorite/{id}")
    Call<PostResponse> toggleItemFavorite(@Path("id") Integer item_id);

    /**
     * Toggle brand favorite
     */
    @POST("toggle_brand_favorite/{id}")
    Call<PostResponse> toggleBrandFavorite(@Path("id") Integer brand_id);

    /**
     * Toggle collection favorite
     */
    @POST("toggle_collection_favorite/{id}")
    Call<PostResponse> toggleCollectionFavorite(@Path("id") Integer collection_id);

    /**
     * Set note for item
     */
    @POST("set_item_note/{id}/{note}")
    Call<PostResponse> setNote(@Path("id") Integer item_id, @Path("note") String note);

    /**
     * Set owned count for item
     */
    @POST("set_own_count/{id}/{count}")
    Call<PostResponse> setOwnCount(@Path("id") Integer item_id, @Path("count") Integer quantity);

    /**
     * Set last worn date
     */
    @POST("set_last_worn_with_date/{id}/{timestamp}")
    Call<PostResponse> setItemLastWorn(@Path("id") Integer item_id, @Path("timestamp") Integer timestamp);

    /**
     * Set timestamp of purchase date
     */
    @POST("set_purchase_date/{id}/{timestamp}")
    Call<PostResponse> setPurchaseDate(@Path("id") Integer item_id, @Path("timestamp") Integer timestamp);

    /**
     * Rate item
     */
    @POST("rate_item/{id}/{rating_1}/{rating_2}")
    Call<PostRating> setRating(@Path("id") Integer item_id, @Path("rating_1") Float rating_durability, @Path("rating_2") Float rating_color);

    /**
     * Find item in database
     */
    @GET("get_item_by_barcode/{barcode}")
    Call<Item> getListByBarcode(@Path("barcode") String barcode);

    /**
     * Get Worn history for item
     */
    @GET("get_item_worn_history/{id}")
    Call<List<HistoryItem>> getHistory(@Path("id") Integer item_id);

    /*
    *   USER CONTENT
    * */

    /**
     * Get list of rack items
     */
    @GET("get_rack_items")
    Call<List<Item>> getRackListByName();

    /**
     * Get list of rack items by brand
     */
    @GET("get_rack_brands")
    Call<List<Brand>> getRackListByBrand();

    /**
     * Get list of rack items by brand
     */
    @GET("get_rack_items_by_brand/{id}")
    Call<List<Item>> getRackListByBrand(@Path("id") Integer brand_id);

    /**
     * Get list of rack items by color
     */
    @GET("get_rack_colors")
    Call<List<Color>> getRackListByColor();

    /**
     * Get list of rack items by color
     */
    @GET("get_rack_items_by_color/{id}")
    Call<List<Item>> getRackListByColor(@Path("id") Integer color_id);

    /**
     * Get list of rack items by type
     */
    @GET("get_rack_types")
    Call<List<Type>> getRackListByType();

    /**
     * Get list of rack items by type
     */
    @GET("get_rack_items_by_type/{id}")
    Call<List<Item>> getRackListByType(@Path("id") Integer type_id);

    /**
     * Get list of rack items by collection
     */
    @GET("get_rack_collections")
    Call<List<Collection>> getRackListByCollection();

    /**
     * Get list of rack items by collection
     */
    @GET("get_rack_items_by_collection/{id}")
    Call<List<Item>> getRackListByCollection(@Path("id") Integer collection_id);

    /**
     * Get list of items in Rack ordered by worn count
     */
    @GET("get_rack_items_by_worn_count")
    Call<List<Item>> getRackListByWornCount();

    /**
     * Get list of items in Rack ordered by worn date
     */
    @GET("get_rack_items_by_worn_date")
    Call<List<Item>> getRackListByWornDate();

    /**
     * Get list of swap list items
     */
    @GET("get_swap_list_items")
    Call<List<Item>> getSwapListByName();

    /**
     * Get list of swap list items by brand
     */
    @GET("get_swap_list_brands")
    Call<List<Brand>> getSwapListByBrand();

    /**
     * Get list of swap list items by brand
     */
    @GET("get_swap_list_items_by_brand/{id}")
    Call<List<Item>> getSwapListByBrand(@Path("id") Integer brand_id);

    /**
     * Get list of swap list items by color
     */
    @GET("get_swap_list_colors")
    Call<List<Color>> getSwapListByColor();

    /**
     * Get list of swap list items by color
     */
    @GET("get_swap_list_items_by_color/{id}")
    Call<List<Item>> getSwapListByColor(@Path("id") Integer color_id);

    /**
     * Get list of swap list items by type
     */
    @GET("get_swap_list_types")
    Call<List<Type>> getSwapListByType();

    /**
     * Get list of swap list items by type
     */
    @GET("get_swap_list_items_by_type/{id}")
    Call<List<Item>> getSwapListByType(@Path("id") Integer type_id);

    /**
     * Get list of swap list items by collection
     */
    @GET("get_swap_list_collections")
    Call<List<Collection>> getSwapListByCollection();

    /**
     * Get list of swap list items by collection
     */
    @GET("get_swap_list_items_by_collection/{id}")
    Call<List<Item>> getSwapListByCollection(@Path("id") Integer collection_id);

    /**
     * Get list of wish list items
     */
    @GET("get_wish_list_items")
    Call<List<Item>> getWishListByName();

    /**
     * Get list of wish list items by brand
     */
    @GET("get_wish_list_brands")
    Call<List<Brand>> getWishListByBrand();

    /**
     * Get list of wish list items by brand
     */
    @GET("get_wish_list_items_by_brand/{id}")
    Call<List<Item>> getWishListByBrand(@Path("id") Integer brand_id);

    /**
     * Get list of wish list items by color
     */
    @GET("get_wish_list_colors")
    Call<List<Color>> getWishListByColor();

    /**
     * Get list of wish list items by color
     */
    @GET("get_wish_list_items_by_color/{id}")
    Call<List<Item>> getWishListByColor(@Path("id") Integer color_id);

    /**
     * Get list of Wish list items by type
     */
    @GET("get_wish_list_types")
    Call<List<Type>> getWishListByType();

    /**
     * Get list of wish list items by type
     */
    @GET("get_wish_list_items_by_type/{id}")
    Call<List<Item>> getWishListByType(@Path("id") Integer type_id);

    /**
     * Get list of wish list items by collection
     */
    @GET("get_wish_list_collections")
    Call<List<Collection>> getWishListByCollection();

    /**
     * Get list of wish list items by collection
     */
    @GET("get_wish_list_items_by_collection/{id}")
    Call<List<Item>> getWishListByCollection(@Path("id") Integer collection_id);

    /**
     * Get list of user items sorted by name
     */
    @GET("get_item_items")
    Call<List<Item>> getItemListByName();

    /**
     * Get list of user items sorted by brand
     */
    @GET("get_item_brands")
    Call<List<Brand>> getItemListByBrand();

    /**
     * Get list of user items sorted by brand
     */
    @GET("get_items_by_brand/{id}")
    Call<List<Item>> getItemListByBrand(@Path("id") Integer brand_id);

    /**
     * Get list of user items sorted by collection
     */
    @GET("get_item_collections")
    Call<List<Collection>> getItemListByCollection();

    /**
     * Get list of user items sorted by collection
     */
    @GET("get_items_by_collection/{id}")
    Call<List<Item>> getItemListByCollection(@Path("id") Integer collection_id);


    /**
     * Get list of user items sorted by color
     */
    @GET("get_item_colors")
    Call<List<Color>> getItemListByColor();

    /**
     * Get list of user items sorted by color
     */
    @GET("get_items_by_color/{id}")
    Call<List<Item>> getItemListByColor(@Path("id") Integer color_id);

    /**
     * Get list of user items sorted by type
     */
    @GET("get_item_types")
    Call<List<Type>> getItemListByType();

    /**
     * Get list of user items sorted by type
     */
    @GET("get_items_by_type/{id}")
    Call<List<Item>> getItemListByType(@Path("id") Integer type_id);

    /**
     * Get list of all items
     */
    @GET("export_all_items")
    Call<List<Item>> exportAllItems();

    /*
    *   SEARCH
    * */

    /**
     * Search by name
     */
    @GET("search_name/{name}")
    Call<List<Item>> searchListByName(@Path("name") String name);

    /**
     * Search by brand
     */
    @GET("search_brand/{brand}")
    Call<List<Brand>> searchListByBrand(@Path("brand") String name);

    /**
     * Search by collection
     */
    @GET("search_collection/{collection}")
    Call<List<Collection>> searchListByCollection(@Path("collection") String name);


    /**
     * Search items in rack by name
     */
    @GET("search_rack_name/{name}")
    Call<List<Item>> searchRackByName(@Path("name") String name);

    /*
    *   USER ACCOUNT
    * */
    /**
     * Log in user
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("username") String username, @Field("password") String password);

    /**
     * Register new user
     */
    @FormUrlEncoded
    @POST("register")
    Call<User> register(@Field("username") String username,
                       @Field("email")String email,
                       @Field("password") String password,
                       @Field("confirm_password") String password_again);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<PostResponse> forgotPassword(@Field("email") String email);

    /**
     * Validate purchase
     */
    @FormUrlEncoded
    @POST("validate_play_purchase/{purchase}")
    Call<PostResponse> validatePlayPurchase(@Path("purchase") String purchase ,
                                        @Field("signed_data") String signed_data,
                                        @Field("signature") String signature);



    /*
    *   WRITE API
    * */
    /**
     * Register GCM key
     */
    @POST("set_gcm_api_key/{key}")
    Call<PostResponse> setGcmKey(@Path("key") String key);

    /**
     * Add item to Wishlist
     */
    @POST("add_to_wishlist/{id}")
    Call<PostResponse> addItemtoWishlist(@Path("id") Integer item_id);

    /**
     * Add item to Swap list
     */
    @POST("add_to_swaplist/{id}")
    Call<PostResponse> addItemtoSwaplist(@Path("id") Integer item_id);

    /**
     * Add item to Rack
     */
    @POST("add_to_rack/{id}")
    Call<PostResponse> addItemtoRack(@Path("id") Integer item_id);

    /*
    *   IMAGES
    * */

    /**
     * List images for item
     */
    @GET("list_images/{id}")
    Call<List<Image>> getImages(@Path("id") Integer item_id);

    /**
     * List images for item
     */
    @GET("list_images/{id}")
    Call<List<Image>> getImagesList(@Path("id") Integer item_id);

    /**
     * Delete image
     */
    @POST("delete_image/{id}/{path}")
    Call<PostResponse> deleteImage(@Path("id") Integer item_id,
                                  @Path("path") String path);

    /**
     * Get primary image information
     */
    @GET("get_primary_image/{id}")
    Call<PostResponse> getPrimaryImage(@Path("id") Integer item_id);

    /**
     * Set primary image
     */
    @POST("set_primary_image/{id}/{image}")
    Call<PostResponse> setPrimaryImage(@Path("id") Integer item_id,
                                     @Path("image") Integer image_id);

    /**
     * Post a comment on an item. The item id and hash go into the URL path, and the comment text
     * goes in a form field, so long or multi-line text stays out of the URL. Retrofit URL-encodes
     * path values before substituting them, so a hash containing a slash becomes %2F rather than a
     * new segment. A null id or hash throws IllegalArgumentException when the request is built. A
     * null comment is left out of the body.
     */
    @FormUrlEncoded
    @POST("set_item_comment_new/{id}/{hash}")
    Call<PostResponse> setComments(@Path("id") Integer item_id,
                                   @Path("hash") String hash,
                                   @Field("comment") String comment);

    /**
     * Upload image
     */
    @Multipart
    @POST("upload_image/{id}/{hash}")
    Call<PostResponse> uploadImage(@Path("id") Integer item_id, @Path("hash") String hash, @Part MultipartBody.Part file);

    /**
     * Get comments
     */
    @GET("get_item_comments/{id}")
    Call<List<Comment>> getComments(@Path("id") Integer item_id);

    /**
     * Add item to database
     */
    @POST("add_to_db/{brand}/{color}/{type}/{type2}/{collection}/{year}/{barcode}/{name}/{hash}")
    Call<PostResponse> addItem(@Path("brand") Integer brand_id,
                               @Path("color") Integer color_id,
                               @Path("type") Integer type_id,
                               @Path("type2") Integer type_2_id,
                               @Path("collection") Integer collection_id,
                               @Path("year") Integer year,
                               @Path("barcode") String barcode,
                               @Path("name") String name,
                               @Path("hash") String hash);
    /**
     * Edit item in database
     */
    @POST("update_item/{id}/{brand}/{color}/{type}/{type2}/{collection}/{year}/{barcode}/{name}/{hash}")
    Call<PostResponse> editItem(@Path("id") Integer oldid,
                                @Path("brand") Integer brand_id,
                                @Path("color") Integer color_id,
                                @Path("type") Integer type_id,
                                @Path("type2") Integer type_2_id,
                                @Path("collection") Integer collection_id,
                                @Path("year") Integer year,
                                @Path("barcode") String barcode,
                                @Path("name") String name,
                                @Path("hash") String hash);


    /**
     * Add a collection under a brand. Here {id} is the brand id, not a collection id. In
     * editCollection, {id} is the existing collection and the brand is passed separately. Every
     * value is a path segment and is percent-encoded, so a name of "Summer Sale" is sent as
     * Summer%20Sale. The segment order must match the server route. Swapping name and hash would
     * still compile because both are strings. A null value for any segment throws
     * IllegalArgumentException before anything is sent, so callers must supply all three.
     */
    @POST("add_collection/{id}/{name}/{hash}")
    Call<PostResponse> addCollection(@Path("id") Integer brand_id,
                               @Path("name") String name,
                               @Path("hash") String hash);

    /**
     * Edit collection in database
     */
    @POST("update_collection/{id}/{brand_id}/{name}/{hash}")
    Call<PostResponse> editCollection(@Path("id") Integer oldid,
                                @Path("brand_id") Integer brand_id,
                                @Path("name") String name,
                                @Path("hash") String hash);


    /**
     * Add brand to database
     */
    @POST("add_brand_to_db/{name}/{hash}")
    Call<PostResponse> addBrand(@Path("name") String name,
                                @Path("hash") String hash);


    /**
     * Edit brand in database
     */
    @POST("update_brand/{id}/{name}/{hash}")
    Call<PostResponse> editBrand(@Path("id") Integer id,
                                 @Path("name") String name,
                                 @Path("hash") String hash);


    /**
     * Report a duplicate entry
     */
    @POST("report_duplicate/{app}/{id}")
    Call<PostResponse> reportDuplicate(@Path("app") String app,
                                 @Path("id") Integer id);
}
