/*
 * Shows one catalogue item as a header (name, owner and want counts, favourite star, image) above
 * a tabbed pager of detail fragments, and offers the actions those fragments call to change the
 * item on the server. The item from the launching intent or saved state (rackItem) supplies the
 * id; getItemDetailsTask fetches the full Item into the shared `item` field, redraws the header
 * and rebuilds the pager adapter from it. Each action sends one asynchronous token-authenticated
 * request; on success it updates `item` or the calling fragment, shows a toast and, in most cases,
 * refetches so the header and tabs match the server. Network failures are passed to
 * ExceptionHandler.
 */
package com.tortenix.polishRack2.ui.carousels;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.PostRating;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.HomeMenuSlidingFragmentActivity;
import com.tortenix.polishRack2.ui.adapters.item.ItemDetailAdapter;
import com.tortenix.polishRack2.ui.fragments.item_detail.ItemDetailBaseFragment;
import com.tortenix.polishRack2.util.DialogManager;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.astuetz.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Action methods are public so the detail fragments can call them with themselves as the fragment
 * to refresh; every callback that reads `item` relies on an earlier successful getItemDetailsTask
 * having set it.
 */
public class ItemDetailCarouselActivity
        extends HomeMenuSlidingFragmentActivity {

    /**
     * Tab strip that is re-attached to the pager every time getItemDetailsTask installs a new
     * adapter.
     */
    @BindView(R.id.tpi_header)
    PagerSlidingTabStrip indicator;

    @BindView(R.id.vp_pages)
    ViewPager pager;

    /**
     * Latest Item returned by the server; null until the first fetch succeeds, then replaced by
     * every later fetch, and the toggle callbacks write their new flags into it.
     */
    public Item item;

    /**
     * Item taken from the intent or from saved state; here only its id (for fetching) and its name
     * (for the title) are read.
     */
    protected Item rackItem;
    /**
     * Copy of the favourite flag from the last fetch; 1 draws the filled star, any other value the
     * empty one.
     */
    protected Integer isItemFavorite;
    /**
     * Owner and want totals from the last fetch, shown in the header; they start at 0 before any
     * fetch.
     */
    protected Integer ownerCount = 0;
    protected Integer wantCount = 0;
    /**
     * Header views looked up in onResume rather than bound, and written by the fetch callback.
     */
    protected TextView itemNameText;
    protected TextView owners;
    protected TextView wants;
    /**
     * Relative image path from the server, appended to Constants.Http.URL_IMAGE; when null, no
     * image is loaded and the header text keeps its default colours.
     */
    protected String image = null;
    /**
     * Raw name from the server, URL-decoded before it is shown in the header.
     */
    protected String itemName = "None";
    /**
     * Item count from the server, compared against Constants.Modes.LITE_LIMIT for the free-version
     * upgrade prompt.
     */
    public Integer totalCount;
    protected ImageButton itemFavorite;
    /**
     * Pager page captured before each fetch and restored after the adapter is replaced, so the
     * user stays on the same tab across refreshes.
     */
    public Integer pagerItem;
    /**
     * Makes the upgrade check run at most once per activity instance; it becomes true after the
     * first fetch in which both the count and the version mode are known, whether or not the
     * dialog was shown.
     */
    private Boolean dialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("Starting Activity");
        // Request the indeterminate progress window feature
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // The window feature is requested before super.onCreate and setContentView, because window
        // features must be requested before content is added.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.md_item_detail_carousel_view);

        // Any exception in this block ends here, including the one raised when no extras are
        // present, rackItem stays null and getItemId is called on it.
        try {
            if(getIntent() != null && getIntent().getExtras() != null) {
                // Get item details
                rackItem = (Item) getIntent().getExtras().getSerializable("item_list_by_name");
            }

            // Return to the dashboard if valid data cannot be obtained
            Timber.d("Getting item: %d", rackItem.getItemId());
            // The title uses the name from the passed item as is, whereas the header name is
            // URL-decoded after the fetch.
            setTitle(rackItem.getItemName());

        } catch(Exception e) {
            // finish() removes this screen so Back does not return to an activity with no item.
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so the fetch started in onResume uses the
        // restored item id; the key matches the one written in onSaveInstanceState and the intent
        // extra.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore item data
        rackItem = (Item) savedInstanceState.getSerializable("item_list_by_name");
    }

    /**
     * The server toggles rack membership: response code 1 means the item is now in the rack, any
     * other code means it was removed, and the local flag and toast follow that.
     */
    public void toggleRack(final Integer itemId, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        // enqueue sends the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, which is why they can touch views and show toasts directly.
        APIService.getTokenService(getApiKeyPref()).addItemtoRack(itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // A non-success HTTP status does nothing here: no toast, no fragment refresh and
                // no refetch.
                if (response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setRackBoolean(true);
                        Toaster.showShort(self, R.string.success_rack_add);
                    } else {
                        item.setRackBoolean(false);
                        Toaster.showShort(self, R.string.success_rack_del);
                    }
                    // The fragment is refreshed from the locally updated flag at once, then the
                    // refetch replaces `item` with the server copy and rebuilds the pager.
                    fragment.refreshLayout();
                    getItemDetailsTask();
                }
            }

            // Called for transport or conversion failures, not for error statuses; the throwable
            // is wrapped so ExceptionHandler gets an Exception.
            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Same toggle contract as toggleRack for the wishlist flag: code 1 means added, any other code
     * removed.
     */
    public void toggleWishlist(final Integer itemId, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).addItemtoWishlist(itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setWishlistBoolean(true);
                        Toaster.showShort(self, R.string.success_wishlist_add);
                    } else {
                        item.setWishlistBoolean(false);
                        Toaster.showShort(self, R.string.success_wishlist_del);
                    }
                    fragment.refreshLayout();
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Same toggle contract as toggleRack for the swap list flag.
     */
    public void toggleSwaplist(final Integer itemId, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).addItemtoSwaplist(itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setSwaplistBoolean(true);
                        Toaster.showShort(self, R.string.success_swaplist_add);
                    } else {
                        item.setSwaplistBoolean(false);
                        Toaster.showShort(self, R.string.success_swaplist_del);
                    }
                    fragment.refreshLayout();
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Collection favourite is stored as an integer, 1 for favourite after a code-1 response and 0
     * otherwise, not as a boolean like the list flags.
     */
    public void toggleCollectionFavorite(final Integer collectionId, final ItemDetailBaseFragment itemDetailBaseFragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).toggleCollectionFavorite(collectionId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setCollectionFavorite(1);
                        Toaster.showShort(self, R.string.success_collection_favorite_add);
                    } else {
                        item.setCollectionFavorite(0);
                        Toaster.showShort(self, R.string.success_collection_favorite_del);
                    }
                    itemDetailBaseFragment.refreshLayout();
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Called from the header star's click listener, so there is no fragment to refresh; the star
     * icon changes only when the refetch below redraws it from the new server value.
     */
    public void toggleItemFavorite(final Integer itemId) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).toggleItemFavorite(itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                Timber.d(itemId.toString());
                if(response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setFavorite(1);
                        Toaster.showShort(self, R.string.success_item_favorite_add);
                    } else {
                        item.setFavorite(0);
                        Toaster.showShort(self, R.string.success_item_favorite_del);
                    }
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Same integer toggle as toggleCollectionFavorite, applied to the item's brand.
     */
    public void toggleBrandFavorite(final Integer brandId, final ItemDetailBaseFragment itemDetailBaseFragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).toggleBrandFavorite(brandId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                Timber.d(brandId.toString());
                if(response.isSuccessful()) {
                    if(response.body().getResponseCode() == 1) {
                        item.setBrandFavorite(1);
                        Toaster.showShort(self, R.string.success_brand_favorite_add);
                    } else {
                        item.setBrandFavorite(0);
                        Toaster.showShort(self, R.string.success_brand_favorite_del);
                    }
                    itemDetailBaseFragment.refreshLayout();
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // log error somewhere
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * The response code is not checked; any successful HTTP status counts as saved, and the
     * fragment is given the same timestamp that was sent.
     */
    public void setPurchaseDate(final Integer itemId, final Integer timestamp, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).setPurchaseDate(itemId, timestamp).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    fragment.updatePurchaseDate(timestamp);
                    getItemDetailsTask();
                    Toaster.showShort(self, R.string.success_purchase_date);
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Like setPurchaseDate: any successful status is taken as saved and the fragment shows the
     * count that was sent.
     */
    public void setOwnCount(final Integer itemId, final Integer count, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).setOwnCount(itemId, count).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    fragment.updateOwnCount(count);
                    getItemDetailsTask();
                    Toaster.showShort(self, R.string.success_own_count);

                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * The request carries a short hash built by the inherited generateShortHash from the stored
     * user id (0 if none is stored), the item id as text, the comment text and an action name.
     */
    public void commentItem(final Integer itemId, final String comments, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        String hash = generateShortHash(getAppPreferences().getInt("USER_ID", 0), itemId.toString(), comments, "set_item_comment");
        APIService.getTokenService(getApiKeyPref()).setComments(itemId, hash, comments).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    Toaster.showShort(self, R.string.success_comment);
                    try {
                        // The new comment is shown by asking the adapter's comment tab to reload;
                        // if the pager has no adapter yet, the failure is reported instead of
                        // breaking the callback. No item refetch follows.
                        ItemDetailAdapter adapter = (ItemDetailAdapter) pager.getAdapter();
                        adapter.getCommentFragment().getComments();

                    } catch (Exception e) {
                        ExceptionHandler.handle(e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });

    }

    /**
     * The server answers with updated averages and counts for both rating values, which go
     * straight to the fragment; no item refetch is made.
     */
    public void rateItem(final Integer itemId, final Float ratingValueOne, final Float ratingValueTwo, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).setRating(itemId, ratingValueOne, ratingValueTwo).enqueue(new Callback<PostRating>() {
            @Override
            public void onResponse(Call<PostRating> call, Response<PostRating> response) {
                if(response.isSuccessful()) {
                    PostRating rating = response.body();
                    fragment.setRated(rating.getRatingValueOne(), rating.getRatingValueTwo(), rating.getRatingCountOne(), rating.getRatingCountTwo());
                    Toaster.showShort(self, R.string.success_rating);
                }
            }

            @Override
            public void onFailure(Call<PostRating> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Response code 0 means the server rejected the note and its own message is shown; any other
     * code shows the success toast. The item is refetched in both cases.
     */
    public void setItemNote(final Integer itemId, final String note, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).setNote(itemId, note).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    PostResponse result = response.body();
                    if(result.getResponseCode() == 0) {
                        Toaster.showShort(self, result.getResponseMessage());
                    } else {
                        Toaster.showShort(self, R.string.success_add_note);
                    }
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Only a non-zero response code updates the fragment's last-worn date; code 0 shows the
     * server's message instead. The refetch runs either way.
     */
    public void setItemLastWorn(final Integer itemId, final Integer date, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).setItemLastWorn(itemId, date).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    PostResponse result = response.body();
                    if(result.getResponseCode() == 0) {
                        Toaster.showShort(self, result.getResponseMessage());
                    } else {
                        Toaster.showShort(self, R.string.success_add_last_worn);
                        fragment.updateItemLastWorn(date);
                    }
                    getItemDetailsTask();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * The server's message is shown as the toast text and the item is marked as a duplicate
     * locally before the fragment is told.
     */
    public void reportDuplicate(final Integer itemId, final ItemDetailBaseFragment fragment) {
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).reportDuplicate("Nail Polish Rack", itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if(response.isSuccessful()) {
                    PostResponse result = response.body();
                    Toaster.showShort(self, result.getResponseMessage());
                    item.setDuplicate(1);

                    fragment.setDuplicate();

                }
                // This refetch sits outside the success check, so it also runs after an error
                // status, unlike the other actions.
                getItemDetailsTask();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    /**
     * Every return from a launched activity triggers a refetch, whatever the request and result
     * codes, so changes made there appear here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getItemDetailsTask();
    }

    /**
     * Header views are looked up before the fetch starts because the fetch callback writes to
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();
        itemNameText = (TextView) findViewById(R.id.item_name);
        owners = (TextView) findViewById(R.id.owners);
        wants = (TextView) findViewById(R.id.wants);
        itemFavorite = (ImageButton) findViewById(R.id.item_favorite);
        getItemDetailsTask();
        // Pages 0 and 1 both end on page 1, while pages from 2 onward are left unchanged; for
        // example page 0 becomes 1 and page 3 stays 3.
        if(pager.getCurrentItem() < 2) {
            pager.setCurrentItem(1);
        }
    }

    /**
     * Fetches the full item by rackItem's id and, on success, redraws the header and replaces the
     * pager adapter; every action method calls it to resync with the server.
     */
    public void getItemDetailsTask() {
        // Read before the request because the adapter swap in the callback changes the pager's
        // current page.
        pagerItem = pager.getCurrentItem();
        final ItemDetailCarouselActivity self = this;
        APIService.getTokenService(getApiKeyPref()).getItemListById(rackItem.getItemId()).enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, Response<Item> response) {
                if (response.isSuccessful()) {
                    // The new object replaces `item`; fragments see it only through the new
                    // adapter built below.
                    item = response.body();
                    SharedPreferences appPreferences = getAppPreferences();
                    // Null when the version mode has never been stored, which skips the upgrade
                    // check for this fetch and leaves dialogShown false so a later fetch can try
                    // again.
                    String mode = appPreferences.getString("APP_VERSION", null);
                    image = item.getImage();
                    ownerCount = item.getOwnerCount();
                    wantCount = item.getWantCount();
                    itemName = item.getItemName();
                    totalCount = item.getItemCount();
                    isItemFavorite = item.getIsFavorite();

                    if(totalCount != null && mode != null && !dialogShown) {

                        // The dialog appears only when the count is strictly above the lite limit
                        // and the stored mode is the free one; a count equal to the limit does not
                        // trigger it.
                        if(totalCount > Constants.Modes.LITE_LIMIT && mode.equals("APP_VERSION_FREE")) {
                            DialogManager.showUpgradeDialog(self, getResources().getString(R.string.lite_limit_reached_desc));
                        }

                        dialogShown = true;
                    }

                    // Set the header
                    owners.setText(String.format("%d %s", ownerCount, getResources().getString(R.string.owners)));
                    wants.setText(String.format("%d %s", wantCount, getResources().getString(R.string.wants)));

                    String decodedName = null;
                    try {
                        // URLDecoder turns plus signs into spaces and percent escapes into
                        // characters, so "Pink%20Sky+2" becomes "Pink Sky 2".
                        decodedName = URLDecoder.decode(itemName, "UTF-8");
                    } catch (Exception e) {
                        ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), e);
                    }

                    // If decoding failed, the header keeps whatever name it showed before.
                    if(decodedName != null) {
                        itemNameText.setText(decodedName);
                    }

                    // Any favourite value other than 1, including 0, draws the empty star.
                    if(isItemFavorite == 1) {
                        itemFavorite.setImageDrawable(ContextCompat.getDrawable(self, android.R.drawable.star_big_on));
                    } else {
                        itemFavorite.setImageDrawable(ContextCompat.getDrawable(self, android.R.drawable.star_big_off));
                    }

                    // The listener is set again on every fetch and reads `item` at click time, so
                    // it always toggles the latest fetched item.
                    itemFavorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleItemFavorite(item.getItemId());
                        }
                    });

                    ImageView itemImage = (ImageView) findViewById(R.id.item_image);
                    // The full URL is the base image URL followed by the relative path; the same
                    // placeholder is used while loading and on error, and fit with centerCrop
                    // fills the view without distortion.
                    if(image != null) {
                        // Load the item image with Picasso
                        Picasso
                                .with(self)
                                .load(Constants.Http.URL_IMAGE + image)
                                .placeholder(R.drawable.no_image)
                                .error(R.drawable.no_image)
                                .fit()
                                .centerCrop()
                                .into(itemImage);


                        // With an image behind the header the text switches to the inverted
                        // colour; nothing here switches it back if a later fetch has no image.
                        Integer textColor = getResources().getColor(R.color.table_text_inverted);
                        itemNameText.setTextColor(textColor);
                        owners.setTextColor(textColor);
                        wants.setTextColor(textColor);
                    }

                    try {
                        // A fresh adapter is built on every fetch so that every tab is recreated
                        // from the newly fetched item rather than the old one.
                        pager.setAdapter(
                                new ItemDetailAdapter(
                                    getResources(),
                                    ItemDetailCarouselActivity.this.getSupportFragmentManager(),
                                    ItemDetailCarouselActivity.this.item
                                )
                        );
                        pager.getAdapter().notifyDataSetChanged();
                        indicator.setViewPager(pager);
                        // Keeps every page except the visible one alive off screen, for example 5
                        // pages give a limit of 4; with a single page the value 0 is raised by
                        // ViewPager to its minimum of 1.
                        pager.setOffscreenPageLimit(pager.getAdapter().getCount()-1);
                        // Returns to the page captured before the request, so a refresh does not
                        // move the user to another tab.
                        pager.setCurrentItem(pagerItem);
                    } catch(Exception e) {
                        // Any failure while setting up the pager is shown as a load error and
                        // reported, leaving the header already drawn above.
                        Toaster.showLong(self, R.string.error_loading_item_details);
                        ExceptionHandler.handle(
                                self.getApiKeyPref(),
                                self.getLocalClassName(),
                                e
                        );
                    }

                    Timber.d("CURRENT ITEM: "+pagerItem.toString());
                }
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                // A failed fetch leaves `item` and the pager as they were from the last successful
                // fetch, if any.
                Toaster.showLong(self, R.string.error_loading_item_details);
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Save item details
        savedInstanceState.putSerializable("item_list_by_name", rackItem);
    }
}
