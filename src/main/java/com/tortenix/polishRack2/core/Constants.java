/*
 * Holds the app's fixed values in nested holder classes, each with a private constructor so it
 * cannot be instantiated. They cover auth request codes, intent extra keys, mode numbers,
 * preference names, API paths, rating-prompt thresholds, RevenueCat settings and display
 * durations. Two Http values are computed when Http is first loaded, by reading the polishrack.api
 * system property and falling back to a built-in host. The API paths are relative and contain
 * brace placeholders, so they form full requests only once joined to the base URL.
 */
package com.tortenix.polishRack2.core;

public class Constants {

    public static class Auth {
        /**
         * The two request codes differ from each other, so an activity-result handler can tell
         * which request finished.
         */
        public static final int REQUEST_CODE_GIS_SAVE_PASSWORD = 234486;
        public static final int REQ_ONE_TAP = 234786;
        /**
         * Same string as Rate.APP_PACKAGE_NAME, and the prefix of both Pref values.
         */
        public static final String APP_ACCOUNT_TYPE = "com.tortenix.polishRack2";
        public static final String API_KEY = "mindbrite_sso_apikey";
        public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

        private Auth() {
        }
    }

    /**
     * One key per list attribute, paralleling the MODE_LIST_BY values in Modes.
     */
    public static class Extra {
        public static final String LIST_BY_COLOR_ITEM = "item_list_by_color";
        public static final String LIST_BY_BRAND_ITEM = "item_list_by_brand";
        public static final String LIST_BY_TYPE_ITEM = "item_list_by_type";
        public static final String LIST_BY_COLLECTION_ITEM = "item_list_by_collection";
        public static final String LIST_BY_NAME_ITEM = "item_list_by_name";
        /**
         * Not interchangeable with Rate.APP_TITLE: this one uses underscores and different
         * wording.
         */
        public static final String APP_TITLE = "Nail_Polish_Rack";

        private Extra() {
        }
    }

    /**
     * Several int families below reuse the same numbers, so an int value means something only
     * together with the family it was read from.
     */
    public static class Modes {
        /**
         * Declared as boxed types, so they are unboxed wherever they appear in conditions or
         * arithmetic.
         */
        public static final Boolean DEBUG_MODE = false;
        public static final Integer LITE_LIMIT = 50;
        /**
         * List-by family: name 0, brand 1, color 2, type 3, worn count 6, worn date 7, collection
         * 8. The values are declared out of order further down.
         */
        public static final int MODE_LIST_BY_NAME = 0;
        public static final int MODE_LIST_BY_COLOR = 2;
        /**
         * View-style family: list 0, grid 1, card 2.
         */
        public static final int MODE_VIEW_LIST = 0;
        public static final int MODE_VIEW_GRID = 1;
        public static final int MODE_VIEW_CARD = 2;
        /**
         * Each of these string values equals its own constant name, so no two of them are equal.
         */
        public static final String APP_VERSION = "APP_VERSION";
        public static final String APP_SUB_EXPIRES = "APP_SUB_EXPIRES";
        public static final String APP_VERSION_100 = "APP_VERSION_100";
        public static final String PAYLOAD_STRING = "YOUR_PAYLOAD_STRING";

        public static final String APP_VERSION_FREE = "APP_VERSION_FREE";
        public static final String APP_VERSION_UNLIMITED = "APP_VERSION_UNLIMITED";
        /**
         * Holds 3, the same number as MODE_LIST_BY_TYPE, so the two can be told apart only by
         * where the int is used.
         */
        public static final int MODE_ITEM_LIST = 3;
        public static final int MODE_LIST_BY_BRAND = 1;
        public static final int MODE_LIST_BY_TYPE = 3;
        /**
         * List-kind family: rack 0, wish list 1, swap list 2. The search modes take 4 and 5.
         */
        public static final int MODE_RACK = 0;
        public static final int MODE_WISH_LIST = 1;
        public static final int MODE_SWAP_LIST = 2;
        public static final int MODE_SEARCH = 4;
        public static final int MODE_SEARCH_RACK = 5;
        public static final int MODE_LIST_BY_COLLECTION = 8;
        public static final int MODE_LIST_BY_WORN_COUNT = 6;
        public static final int MODE_LIST_BY_WORN_DATE = 7;

        private Modes() {
        }
    }

    /**
     * Although this class is not static, its String is a compile-time constant, so
     * Constants.GCP.SENT_TOKEN_TO_SERVER is reachable without an enclosing instance.
     */
    public class GCP {
        public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

        private GCP() {
        }
    }

    public static class Pref {
        /**
         * Both values are the package name with a suffix.
         */
        public static final String PREFERENCES = "com.tortenix.polishRack2.pref";
        public static final String EXPORT_FILE_PROVIDER = "com.tortenix.polishRack2.provider";

        private Pref() {
        }
    }

    public static class Http {
        /**
         * Read once when Http is initialised, so changing the property later has no effect. With
         * the property unset, the value is the default host followed by "pol_api_v12/". A property
         * value must end in "/", because the concatenation adds none.
         */
        public static final String URL_RETROFIT_BASE = System.getProperty("polishrack.api", "https://api.rack-service.example/") + "pol_api_v12/";
        /**
         * The paths have no leading slash, so Retrofit resolves them under "pol_api_v12/". A
         * leading slash would resolve against the host root and drop that segment.
         */
        public static final String URL_AUTH = "login";
        public static final String URL_VALIDATE_API_KEY = "validate_api_key";
        public static final String URL_REGISTER = "register";
        /**
         * Each brace segment names a placeholder that must be supplied on every call that uses the
         * path.
         */
        public static final String URL_ITEM_BY_BARCODE = "get_item_by_barcode/{barcode}";
        public static final String URL_ITEM_BY_ID = "get_item_by_id/{id}";
        public static final String URL_RATE_ITEM = "rate_item/{id}/{rating_1}/{rating_2}";
        public static final String URL_ADD_IMAGE = "upload_image/{id}/{hash}";
        public static final String URL_DEL_IMAGE = "delete_image/{id}/{path}";
        public static final String URL_IMAGES = "list_images/{id}";
        public static final String URL_IMAGE_SET_PRIMARY = "set_primary_image/{id}/{image}";
        public static final String URL_IMAGE_GET_PRIMARY = "get_primary_image/{id}";
        /**
         * Uses the same property with a different directory suffix, and is absolute rather than
         * resolved against the base URL.
         */
        public static final String URL_IMAGE = System.getProperty("polishrack.api", "https://api.rack-service.example/") + "polishrack_image_uploads_08082013/";
        public static final String URL_ADD_TO_SWAP_LIST = "add_to_swaplist/{id}";
        public static final String URL_ADD_TO_WISH_LIST = "add_to_wishlist/{id}";
        public static final String URL_ADD_TO_RACK = "add_to_rack/{id}";
        public static final String URL_TOGGLE_ITEM_FAVORITE = "toggle_item_favorite/{id}";
        public static final String URL_SET_OWN_COUNT = "set_own_count/{id}/{count}";
        public static final String URL_SET_PURCHASE_DATE = "set_purchase_date/{id}/{timestamp}";
        public static final String URL_SET_LAST_WORN = "set_last_worn_with_date/{id}/{timestamp}";

        /**
         * Several write paths, here and for images, comments and items, end in a {hash} segment.
         */
        public static final String URL_ADD_COLLECTION = "add_collection/{id}/{name}/{hash}";
        public static final String URL_EDIT_COLLECTION = "update_collection/{id}/{brand_id}/{name}/{hash}";
        public static final String URL_TOGGLE_COLLECTION_FAVORITE = "toggle_collection_favorite/{id}";
        public static final String URL_ADD_BRAND = "add_brand_to_db/{name}/{hash}";
        public static final String URL_EDIT_BRAND = "update_brand/{id}/{name}/{hash}";
        public static final String URL_TOGGLE_BRAND_FAVORITE = "toggle_brand_favorite/{id}";

        public static final String URL_GET_COLLECTION_LIST = "get_collection_list/{id}";

        //Get Lists of Items by Attribute
        public static final String URL_ITEM_LIST_BY_NAME = "get_item_items";
        public static final String URL_ITEM_LIST_BY_BRAND = "get_item_brands";
        public static final String URL_ITEM_LIST_BY_COLOR = "get_item_colors";
        public static final String URL_ITEM_LIST_BY_TYPE = "get_item_types";
        public static final String URL_ITEM_LIST_BY_COLLECTION = "get_item_collections";

        //Get List of ItemNames by Attribute
        public static final String URL_ITEM_LIST_NAME_BY_BRAND = "get_items_by_brand/{id}";
        public static final String URL_ITEM_LIST_NAME_BY_COLOR = "get_items_by_color/{id}";
        public static final String URL_ITEM_LIST_NAME_BY_TYPE = "get_items_by_type/{id}";
        public static final String URL_ITEM_LIST_NAME_BY_COLLECTION = "get_items_by_collection/{id}";

        //GEt Lists of Wishlist Item by Attribute
        public static final String URL_WISH_LIST_BY_NAME = "get_wish_list_items";
        public static final String URL_WISH_LIST_BY_BRAND = "get_wish_list_brands";
        public static final String URL_WISH_LIST_BY_COLOR = "get_wish_list_colors";
        public static final String URL_WISH_LIST_BY_TYPE = "get_wish_list_types";
        public static final String URL_WISH_LIST_BY_COLLECTION = "get_wish_list_collections";

        //Get Lists of WishListItemNames by Attribute
        public static final String URL_WISH_LIST_NAME_BY_BRAND = "get_wish_list_items_by_brand/{id}";
        public static final String URL_WISH_LIST_NAME_BY_COLOR = "get_wish_list_items_by_color/{id}";
        public static final String URL_WISH_LIST_NAME_BY_TYPE = "get_wish_list_items_by_type/{id}";
        public static final String URL_WISH_LIST_NAME_BY_COLLECTION = "get_wish_list_items_by_collection/{id}";

        //GEt Lists of SwapList Item by Attribute
        public static final String URL_SWAP_LIST_BY_NAME = "get_swap_list_items";
        public static final String URL_SWAP_LIST_BY_BRAND = "get_swap_list_brands";
        public static final String URL_SWAP_LIST_BY_COLOR = "get_swap_list_colors";
        public static final String URL_SWAP_LIST_BY_TYPE = "get_swap_list_types";
        public static final String URL_SWAP_LIST_BY_COLLECTION = "get_swap_list_collections";

        //Get Lists of SwapListItemNames by Attribute
        public static final String URL_SWAP_LIST_NAME_BY_BRAND = "get_swap_list_items_by_brand/{id}";
        public static final String URL_SWAP_LIST_NAME_BY_COLOR = "get_swap_list_items_by_color/{id}";
        public static final String URL_SWAP_LIST_NAME_BY_TYPE = "get_swap_list_items_by_type/{id}";
        public static final String URL_SWAP_LIST_NAME_BY_COLLECTION = "get_swap_list_items_by_collection/{id}";

        //GEt Lists of Rack Item by Attribute
        public static final String URL_RACK_LIST_BY_NAME = "get_rack_items";
        public static final String URL_RACK_LIST_BY_BRAND = "get_rack_brands";
        public static final String URL_RACK_LIST_BY_COLOR = "get_rack_colors";
        public static final String URL_RACK_LIST_BY_TYPE = "get_rack_types";
        public static final String URL_RACK_LIST_BY_COLLECTION = "get_rack_collections";
        /**
         * Only the rack has worn-date and worn-count lists, matching MODE_LIST_BY_WORN_DATE and
         * MODE_LIST_BY_WORN_COUNT.
         */
        public static final String URL_RACK_LIST_BY_WORN_DATE = "get_rack_items_by_worn_date";
        public static final String URL_RACK_LIST_BY_WORN_COUNT = "get_rack_items_by_worn_count";

        //Get Lists of RackItemNames by Attribute
        public static final String URL_RACK_LIST_NAME_BY_BRAND = "get_rack_items_by_brand/{id}";
        public static final String URL_RACK_LIST_NAME_BY_COLOR = "get_rack_items_by_color/{id}";
        public static final String URL_RACK_LIST_NAME_BY_TYPE = "get_rack_items_by_type/{id}";
        public static final String URL_RACK_LIST_NAME_BY_COLLECTION = "get_rack_items_by_collection/{id}";

        public static final String URL_SEARCH_NAME = "search_name/{name}";
        public static final String URL_SEARCH_BRAND = "search_brand/{brand}";
        public static final String URL_SEARCH_COLLECTION = "search_collection/{collection}";
        public static final String URL_SET_ITEM_COMMENT = "set_item_comment_new/{id}/{hash}";
        public static final String URL_GET_ITEM_COMMENT = "get_item_comments/{id}";
        public static final String URL_SET_ITEM_NOTE = "set_item_note/{id}/{note}";
        public static final String URL_GET_ITEM_WORN_HISTORY = "get_item_worn_history/{id}";
        /**
         * Nine placeholders in a fixed order. URL_EDIT_ITEM has the same nine preceded by {id}.
         */
        public static final String URL_ADD_ITEM = "add_to_db/{brand}/{color}/{type}/{type2}/{collection}/{year}/{barcode}/{name}/{hash}";
        public static final String URL_EDIT_ITEM = "update_item/{id}/{brand}/{color}/{type}/{type2}/{collection}/{year}/{barcode}/{name}/{hash}";
        public static final String URL_REPORT_DUPLICATE = "report_duplicate/{app}/{id}";
        public static final String URL_EXPORT_ALL = "export_all_items";
        public static final String URL_APP_INFO = "get_app_info";
        public static final String URL_GET_BRANDS = "get_brand_list";
        public static final String URL_GET_COLORS = "get_color_list";
        public static final String URL_GET_TYPES = "get_type_list";

        public static final String API_KEY_USERNAME = "YOUR_API_KEY_USERNAME";
        public static final String API_KEY_PASSWORD = "YOUR_API_KEY_PASSWORD";

        /**
         * The header name is a plain string, and HTTP matches header names case-insensitively.
         */
        public static final String HEADER_REST_API_KEY = "X-3ZAPI-KEY";

        public static final String URL_FORGOT_PASSWORD = "forgot_password";
        public static final String URL_SET_GCM_API_KEY = "set_gcm_api_key/{key}";
        public static final String URL_SEARCH_RACK = "search_rack_name/{name}";
        public static final String URL_VALIDATE_PLAY_PURCHASE = "validate_play_purchase/{purchase}";

        private Http() {
        }
    }

    /**
     * APP_PACKAGE_NAME repeats Auth.APP_ACCOUNT_TYPE.
     */
    public static class Rate {
        public static final String APP_TITLE = "Nail Polish Rack";
        public static final String APP_PACKAGE_NAME = "com.tortenix.polishRack2";
        public static final int DAYS_UNTIL_PROMPT = 7;//Min number of days
        public static final int LAUNCH_UNTIL_PROMPT = 3;//Min number of launches

        private Rate() {
        }
    }

    public static class RevCat {
        /**
         * RevenueCat looks entitlements up by identifier, so this string must match the configured
         * entitlement exactly.
         */
        public static final String ENTITLEMENT = "nail_polish_rack_elite";
        public static final String API_KEY = "YOUR_REVENUECAT_API_KEY";

        private RevCat() {
        }
    }

    /**
     * Durations held as boxed Longs: short 2000, long 5000, indefinite 20000. The "indefinite"
     * value is finite, four times the long one.
     */
    public static class CB {
        public static final Long SHOW_SHORT = 2000L;
        public static final Long SHOW_LONG = 5000L;
        public static final Long SHOW_INDEFINITE = 20000L;

        private CB() {
        }
    }
}
