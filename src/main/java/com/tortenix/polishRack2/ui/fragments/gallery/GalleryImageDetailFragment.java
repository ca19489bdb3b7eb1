/*
 * Shows one gallery image with its page menu, and sends the set-primary and delete requests for
 * it. newInstance packs the values into the arguments, and onCreate copies them into fields before
 * any view exists. onCreateView loads the image with Picasso and hides the spinner however the
 * load ends. The menu is built from the position, the count and a comparison of the image id with
 * the primary id. Both actions post through ChangeCallback, which asks the parent pager to reload
 * when the server confirms.
 */
package com.tortenix.polishRack2.ui.fragments.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.databinding.FragmentGalleryImageDetailBinding;
import com.tortenix.polishRack2.kotlin.BaseFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the gallery: the image, and in the menu its "position / count", a star when it is
 * the item's primary image, and the actions set as primary and delete. After a change the
 * parent GalleryImagePagerFragment reloads the gallery.
 */
public class GalleryImageDetailFragment extends BaseFragment {

    /**
     * Set only between onCreateView and onDestroyView; null at all other times.
     */
    private FragmentGalleryImageDetailBinding binding;
    private Integer itemId;
    private String itemName;
    private String imagePath;
    private Integer imageId;
    /**
     * May be null, for example when the primary id has not been loaded; the image is then never
     * shown as primary.
     */
    private Integer primaryImageId;
    /**
     * Zero-based; the menu shows it one-based.
     */
    private int position;
    private int count;

    public static GalleryImageDetailFragment newInstance(Integer itemId, String itemName, String imagePath, Integer imageId, Integer primaryImageId, int position, int count) {
        GalleryImageDetailFragment fragment = new GalleryImageDetailFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable so that a null Integer survives; putInt would unbox it and
        // throw.
        args.putSerializable("ITEM_ID", itemId);
        args.putString("ITEM_NAME", itemName);
        args.putString("IMAGE_PATH", imagePath);
        args.putSerializable("IMAGE_ID", imageId);
        args.putSerializable("PRIMARY_IMAGE_ID", primaryImageId);
        args.putInt("POSITION", position);
        args.putInt("COUNT", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks never run.
        setHasOptionsMenu(true);
        // Expects the arguments that newInstance sets; a fragment built any other way has none.
        Bundle args = getArguments();
        itemId = (Integer) args.getSerializable("ITEM_ID");
        itemName = args.getString("ITEM_NAME");
        imagePath = args.getString("IMAGE_PATH");
        imageId = (Integer) args.getSerializable("IMAGE_ID");
        primaryImageId = (Integer) args.getSerializable("PRIMARY_IMAGE_ID");
        // getInt gives 0 for a missing key.
        position = args.getInt("POSITION");
        count = args.getInt("COUNT");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGalleryImageDetailBinding.inflate(inflater, container, false);
        binding.imageviewItem.setContentDescription(itemName);
        // The URL is the image base plus the stored relative path, and no_image stands in while
        // loading and after a failure.
        Picasso.with(getActivity())
                .load(Constants.Http.URL_IMAGE + imagePath)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .fit()
                .centerInside()
                .into(binding.imageviewItem, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner is hidden whether the load works or fails, so it never stays
                        // up.
                        hideProgress();
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                    }
                });
        return binding.getRoot();
    }

    private void hideProgress() {
        // Picasso can answer after onDestroyView has cleared the binding; then there is nothing to
        // hide.
        if (binding != null) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding frees the views and makes late callbacks skip their work.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.gallery_image_menu, menu);
        // A null imageId is never primary. A null primaryImageId matches no image, so set-primary
        // is offered.
        boolean primary = imageId != null && imageId.equals(primaryImageId);
        // For example, position 0 of count 5 gives "1 / 5".
        menu.findItem(R.id.gallery_image_position).setTitle((position + 1) + " / " + count);
        menu.findItem(R.id.gallery_image_primary).setVisible(primary);
        menu.findItem(R.id.gallery_set_primary).setVisible(!primary);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gallery_set_primary:
                // The request runs in the background; the success text's resource id travels with
                // the callback.
                APIService.getTokenService(getApiKeyPref()).setPrimaryImage(itemId, imageId)
                        .enqueue(new ChangeCallback(R.string.gallery_success_primary));
                return true;
            case R.id.gallery_delete_image:
                // Deletion names the image by its path, not its id.
                APIService.getTokenService(getApiKeyPref()).deleteImage(itemId, imagePath)
                        .enqueue(new ChangeCallback(R.string.gallery_success_delete));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A response code of 0 means the server declined, and its message is shown. Any other code
     * confirms the change, and the gallery is reloaded.
     */
    private class ChangeCallback implements Callback<PostResponse> {
        /**
         * A string resource id, shown when the server confirms.
         */
        private final int successMessage;

        ChangeCallback(int successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
            // A non-2xx answer is dropped without a message.
            if (!response.isSuccessful()) {
                return;
            }
            // A successful answer is expected to carry a body here.
            PostResponse result = response.body();
            if (result.getResponseCode() == 0) {
                Toaster.showShort(getActivity(), result.getResponseMessage());
            } else {
                Toaster.showShort(getActivity(), successMessage);
                // The reload happens only when this page sits inside GalleryImagePagerFragment;
                // elsewhere just the toast shows.
                if (getParentFragment() instanceof GalleryImagePagerFragment) {
                    ((GalleryImagePagerFragment) getParentFragment()).loadImages();
                }
            }
        }

        @Override
        public void onFailure(Call<PostResponse> call, Throwable t) {
            // A network failure goes to the exception handler; the user sees no toast.
            ExceptionHandler.handle(getApiKeyPref(), "Error changing gallery image", new Exception(t));
        }
    }
}
