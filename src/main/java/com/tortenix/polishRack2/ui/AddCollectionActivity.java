/*
 * Adds a collection under a brand that was picked on an earlier screen. The brand name and id
 * arrive as the "BRAND_NAME" and "BRAND_ID" intent extras, and the brand field shows the name but
 * stays disabled. A click validates the collection name and, if a brand id is present, calls
 * addCollection. That method posts the collection asynchronously. A nonzero response code closes
 * the screen with RESULT_OK, and a zero shows the server's message.
 */
package com.tortenix.polishRack2.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AddCollectionActivity extends HomeMenuSlidingFragmentActivity
{
	private SafeAsyncTask<Boolean> postAction;
	private PostResponse postResponse;
	ButtonRectangle addCollectionButton;
	String selectedBrandName;
	private Integer selectedBrand = null;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_collection_layout);

		addCollectionButton = (ButtonRectangle) findViewById(R.id.add_collection);
		addCollectionButton.setEnabled(false);

		final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.item_brand);

		autoCompleteTextView.setEnabled(false);
		selectedBrandName = getIntent().getStringExtra("BRAND_NAME");
		// getIntExtra returns -1 when no brand id was passed, and the click handler treats -1 as
		// "no brand".
		selectedBrand = getIntent().getIntExtra("BRAND_ID", -1);

		autoCompleteTextView.setText(selectedBrandName);
		addCollectionButton.setEnabled(true);

		addCollectionButton.setRippleSpeed(75);
		addCollectionButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				FormEditText editText = (FormEditText) findViewById(R.id.collection_name);
				// selectedBrand is assigned in onCreate before any click can happen, so unboxing
				// it here finds a value.
				if(editText.testValidity() && selectedBrand != -1)
					addCollection(selectedBrand, editText.getText().toString());
			}
		});
	}

	public void addCollection(Integer brandId, String text)
	{

		int userId = getAppPreferences().getInt("USER_ID", 0);
		// The user id defaults to 0 if none is saved, and it is combined with the brand id as
		// text, the name and the action label "add_collection".
		String hash = generateShortHash(userId, brandId.toString(), text, "add_collection");

		showProgress();

		APIService.getTokenService(getApiKeyPref()).addCollection(brandId, text, hash).enqueue(new Callback<PostResponse>() {
			@Override
			public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
				if(response.isSuccessful()){
					// Every 2xx response logs the server message at error level, whatever the
					// response code.
					Timber.e(response.body().getResponseMessage());
					PostResponse result = response.body();
					if(result.getResponseCode() == 0) {
						Toaster.showLong(AddCollectionActivity.this, result.getResponseMessage());
					} else {
						AddCollectionActivity.this.setResult(RESULT_OK, getIntent());
						finish();
					}
				}
				// Progress is hidden on every response, including non-2xx ones, and onFailure
				// hides it as well.
				hideProgress();
			}

			@Override
			public void onFailure(Call<PostResponse> call, Throwable t) {
				ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
				hideProgress();
			}
		});
	}


}
