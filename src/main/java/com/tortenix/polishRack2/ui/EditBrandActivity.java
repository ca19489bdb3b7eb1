/*
 * Screen for renaming a brand. It receives the brand id and current name as intent extras, fills
 * in the name field, and on a valid submit sends the new name to the server with a hash of user
 * id, brand id, name and action. A nonzero response code finishes with result 4054 and the
 * launching intent; a zero code shows the server's message and keeps the screen open. The progress
 * indicator is shown before the call and hidden in both callbacks.
 */
package com.tortenix.polishRack2.ui;

import android.os.Bundle;
import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;
import com.tortenix.polishRack2.util.Url;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditBrandActivity extends HomeMenuSlidingFragmentActivity {

    private PostResponse postResponse;
    private SafeAsyncTask<Boolean> postAction;

    FormEditText brandNameText;
    Integer brandId;
    String brandName;
    /**
     * Result code returned to the caller when the server accepts the rename; the caller must check
     * for 4054, not RESULT_OK.
     */
    public int RESULT_BRAND_ADDED = 4054;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.edit_brand_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ButtonRectangle editBrand = (ButtonRectangle) findViewById(R.id.edit_brand);
        brandNameText = (FormEditText) findViewById(R.id.brand_name);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt gives 0 if BRAND_ID is missing from the extras.
            brandId = getIntent().getExtras().getInt("BRAND_ID");
            brandName = getIntent().getExtras().getString("BRAND_NAME");
            brandNameText.setText(brandName);
        }

        editBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormEditText brandNameText = (FormEditText) findViewById(R.id.brand_name);
                // testValidity runs the field's validators, so an invalid name stops here and no
                // request is sent.
                if (brandNameText.testValidity()) {
                    String brandName = brandNameText.getText().toString();
                    editBrand(brandId, brandName);
                }
            }
        });
    }

    public void editBrand( Integer brandId, String name) {
        // USER_ID falls back to 0 if absent; the hash covers the raw name, and the URL encoding on
        // the next line only changes the value that is sent.
        String hash = generateShortHash(getAppPreferences().getInt("USER_ID", 0), brandId.toString(), name, "update_brand");
        name = Url.encodeValue(name);

        showProgress();
        Call<PostResponse> call = APIService.getTokenService(getApiKeyPref()).editBrand(brandId, name, hash);
        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> postResponseCall, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    PostResponse postResponse = response.body();

                    // Response code 0 means the server refused the edit, and its message is shown;
                    // any other code counts as success.
                    if (postResponse.getResponseCode() == 0) {
                        Toaster.showShort(EditBrandActivity.this, postResponse.getResponseMessage());
                    } else {
                        setResult(RESULT_BRAND_ADDED, getIntent());
                        finish();
                    }
                }
                // Runs after both successful and unsuccessful HTTP responses, so the indicator
                // clears whatever the status.
                hideProgress();
            }

            @Override
            public void onFailure(Call<PostResponse> postResponseCall, Throwable t) {
                // A transport failure is reported with the API key and class name and leaves the
                // screen open for another try.
                ExceptionHandler.handle(getApiKeyPref(),getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

}
