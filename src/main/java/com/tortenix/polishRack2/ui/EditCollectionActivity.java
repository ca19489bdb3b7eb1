/*
 * Screen for renaming a collection within a brand. The brand id, collection id and current name
 * arrive as extras and the name field is filled in. A valid submit posts the collection id, brand
 * id, new name and a hash to the server. Success returns RESULT_OK with the launching intent and
 * finishes. A zero response code keeps the screen open and shows the server's message, and the
 * progress indicator is hidden after either callback.
 */
package com.tortenix.polishRack2.ui;

import android.os.Bundle;
import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCollectionActivity extends HomeMenuSlidingFragmentActivity {

    private PostResponse postResponse;
    private SafeAsyncTask<Boolean> getBrandListDetails;
    private SafeAsyncTask<Boolean> postAction;
    FormEditText collectionNameText;

    Integer brandId;
    Integer collectionId;
    String collectionName;

    private List<Brand> brands;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.edit_collection_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ButtonRectangle editCollection = (ButtonRectangle) findViewById(R.id.edit_collection);
        collectionNameText = (FormEditText) findViewById(R.id.collection_name);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt gives 0 for any of the id extras that is missing.
            brandId = getIntent().getExtras().getInt("BRAND_ID");
            collectionId = getIntent().getExtras().getInt("COLLECTION_ID");
            collectionName = getIntent().getExtras().getString("COLLECTION_NAME");
            collectionNameText.setText(collectionName);
        }

        editCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the same view id that collectionNameText already holds, so both refer
                // to one field.
                FormEditText singleCollectionNameText = (FormEditText) findViewById(R.id.collection_name);
                if (singleCollectionNameText.testValidity()) {
                    String collectionName = singleCollectionNameText.getText().toString();
                    // Passes the ids taken from the launching intent, so the edit always targets
                    // the collection this screen was opened for.
                    editCollection(collectionId, brandId, collectionName);
                }
            }
        });
    }

    public void editCollection(Integer collectionId, Integer brandId, String name) {

        // The hash covers the user id (0 if USER_ID is absent), the brand id, the name as typed
        // and the update_collection action.
        String hash = generateShortHash(getAppPreferences().getInt("USER_ID", 0), brandId.toString(), name, "update_collection");

        showProgress();
        // The request takes the field this.brandId while the hash uses the parameter; they agree
        // because onClick passes the field.
        Call<PostResponse> call = APIService.getTokenService(getApiKeyPref()).editCollection(collectionId, this.brandId, name, hash);
        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> postResponseCall, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    PostResponse postResponse = response.body();

                    // Code 0 is a refusal from the server, shown as a toast; any other code is
                    // success and returns RESULT_OK.
                    if (postResponse.getResponseCode() == 0) {
                        Toaster.showShort(EditCollectionActivity.this, postResponse.getResponseMessage());
                    } else {
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
                // Called for any HTTP status, so the indicator clears once the server replies.
                hideProgress();
            }

            @Override
            public void onFailure(Call<PostResponse> postResponseCall, Throwable t) {
                // A transport failure is logged with the API key and class name, and the screen
                // stays open for another try.
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }
}
