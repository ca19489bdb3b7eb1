/*
 * Loads an item's images and pages them, and uploads images the user picks. The setters store the
 * item id and name in the arguments before the fragment is attached, and onCreate reads them back
 * and takes over the back button. Each time the view is created, loadImages runs two requests in a
 * chain: the primary image id first, then the image list. The primary id is kept in a field that
 * showImages hands to the pager adapter. An image picked through the menu is read, posted as a
 * multipart upload, and a confirmed upload reloads the pages; detail pages call loadImages after
 * their own changes too.
 */
package com.tortenix.polishRack2.ui.fragments.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.dhaval2404.imagepicker.util.ClipDataUtilsKt;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Image;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.databinding.ImageGalleryPagerBinding;
import com.tortenix.polishRack2.kotlin.BaseFragment;
import com.tortenix.polishRack2.ui.HomeMenuSlidingFragmentActivity;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.pagers.GalleryImagePagerAdapter;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * One item's image gallery: a page per image (GalleryImageDetailFragment), the primary image
 * taken from the server. The menu adds an image picked through the system picker. The item
 * detail screen was finished when the gallery opened, so back opens it again.
 */
public class GalleryImagePagerFragment extends BaseFragment {

    /**
     * Request code that onActivityResult checks to know the picker answered.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Null outside the view's lifetime; showImages checks it before touching the pager.
     */
    private ImageGalleryPagerBinding binding;
    private Integer itemId;
    private String itemName;
    /**
     * Null until a primary-image answer succeeds. A later failed answer leaves the earlier value
     * in place.
     */
    private Integer primaryImageId;

    public GalleryImagePagerFragment() {
        // The setters run before the fragment is added; arguments keep the values across
        // re-creation.
        setArguments(new Bundle());
    }

    public void setItemId(Integer itemId) {
        // Stored with putInt, so a null itemId throws on unboxing; it must be set.
        getArguments().putInt("ITEM_ID", itemId);
    }

    public void setItemName(String itemName) {
        getArguments().putString("ITEM_NAME", itemName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Reads 0 if setItemId was never called.
        itemId = getArguments().getInt("ITEM_ID");
        itemName = getArguments().getString("ITEM_NAME");

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back never pops the gallery; it replaces it with the item's detail screen.
                openItemDetail();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ImageGalleryPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar title becomes the item name each time the view is created.
        requireActivity().setTitle(itemName);
        loadImages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Fetches the primary image id, then the images, and pages them. The detail pages call this
     * again after a change.
     */
    public void loadImages() {
        // One service instance serves both chained calls.
        final APIInterface service = APIService.getTokenService(getApiKeyPref());
        service.getPrimaryImage(itemId).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // An unsuccessful answer does not stop the chain; the images still load with the
                // last known primary id.
                if (response.isSuccessful()) {
                    primaryImageId = response.body().getResponseId();
                }
                // Nested, so the primary id is known before the pages are built.
                service.getImages(itemId).enqueue(new Callback<List<Image>>() {
                    @Override
                    public void onResponse(Call<List<Image>> call, Response<List<Image>> response) {
                        if (response.isSuccessful()) {
                            // A null body becomes an empty list, which leads to the "no images"
                            // toast in showImages.
                            showImages(response.body() != null ? response.body() : new ArrayList<Image>());
                        } else {
                            Toaster.showLong(getActivity(), R.string.error_loading_images);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Image>> call, Throwable t) {
                        ExceptionHandler.handle(getApiKeyPref(), "Error loading gallery images", new Exception(t));
                        Toaster.showLong(getActivity(), R.string.error_loading_images);
                    }
                });
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // If the primary-id request fails, the image list is never fetched.
                ExceptionHandler.handle(getApiKeyPref(), "Error loading primary image", new Exception(t));
                Toaster.showLong(getActivity(), R.string.error_loading_images);
            }
        });
    }

    private void showImages(List<Image> images) {
        // The answer may arrive after the view is gone.
        if (binding == null) {
            return;
        }
        // An empty list still gets a new adapter below, so old pages are cleared.
        if (images.isEmpty()) {
            Toaster.showLong(getActivity(), R.string.label_no_images);
        }
        // The current page is kept across the reload, so a change on page 3 leaves the pager
        // there.
        int current = binding.pager.getCurrentItem();
        // The child fragment manager goes to the adapter; pages added through it have this
        // fragment as parent, and the detail page's reload relies on that.
        binding.pager.setAdapter(new GalleryImagePagerAdapter(getChildFragmentManager(), itemId, itemName, primaryImageId, 0, images));
        binding.pager.setCurrentItem(current);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.gallery_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.gallery_add_image) {
            // ACTION_GET_CONTENT lets any installed app that offers images answer.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent does nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Pickers may hand the choice back as clip data instead of the data uri.
            List<Uri> uris = data.getClipData() != null
                    ? ClipDataUtilsKt.getUris(data.getClipData())
                    : Collections.singletonList(data.getData());
            // Each picked image is uploaded on its own, and each success reloads the gallery.
            for (Uri uri : uris) {
                uploadImage(uri);
            }
        }
    }

    /**
     * Sends the picked image as the multipart part "image", with the short hash of the user id,
     * item id and item name for the action "upload_image".
     */
    private void uploadImage(Uri uri) {
        Timber.d("Uploading image: %s", uri);
        byte[] bytes;
        ContentResolver resolver = requireActivity().getContentResolver();
        // The whole image is read into memory; the stream is closed however the read ends, and a
        // missing file comes as an IOException.
        try (InputStream in = resolver.openInputStream(uri)) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            ExceptionHandler.handle(getApiKeyPref(), "Error reading picked image", e);
            Toaster.showLong(getActivity(), R.string.gallery_error_upload);
            return;
        }
        String type = resolver.getType(uri);
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/*"), bytes);
        // The file name sent is the uri's last path segment.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", uri.getLastPathSegment(), body);

        // Reads 0 when no user id is stored.
        int userId = getAppPreferences().getInt("USER_ID", 0);
        // The host activity must be a HomeMenuSlidingFragmentActivity, or this cast throws.
        String hash = ((HomeMenuSlidingFragmentActivity) requireActivity()).generateShortHash(userId, itemId.toString(), itemName, "upload_image");

        APIService.getTokenService(getApiKeyPref()).uploadImage(itemId, hash, part).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    PostResponse result = response.body();
                    // A response code of 0 means the server declined, and its message is shown.
                    if (result.getResponseCode() == 0) {
                        Toaster.showShort(getActivity(), result.getResponseMessage());
                    } else {
                        Toaster.showShort(getActivity(), R.string.gallery_success_upload);
                        loadImages();
                    }
                } else {
                    // A non-2xx answer shows the upload error.
                    Toaster.showLong(getActivity(), R.string.gallery_error_upload);
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), "Error uploading image", new Exception(t));
                Toaster.showLong(getActivity(), R.string.gallery_error_upload);
            }
        });
    }

    /**
     * Opens the item's detail again; ItemDetailCarouselActivity reloads the item by its id.
     */
    private void openItemDetail() {
        // Only the id and name are set; ItemDetailCarouselActivity loads the rest.
        Item item = new Item();
        item.setItemId(itemId);
        item.setItemName(itemName);
        Intent intent = new Intent(getActivity(), ItemDetailCarouselActivity.class);
        intent.putExtra("item_list_by_name", item);
        startActivity(intent);
        // Finishing the host activity keeps the gallery out of the back stack.
        requireActivity().finish();
    }
}
