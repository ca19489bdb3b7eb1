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

public class AddBrandActivity extends HomeMenuSlidingFragmentActivity
{
	private SafeAsyncTask<Boolean> postAction;
	private PostResponse postResponse;
	/**
	 * Result code that marks a brand as added, which the add and edit item screens tell apart from
	 * the scanner's and Add Collection's RESULT_OK.
	 */
	public int RESULT_BRAND_ADDED = 4054;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_brand_layout);
		final ButtonRectangle addBrandButton = (ButtonRectangle) findViewById(R.id.add_brand);
		addBrandButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				FormEditText editText = (FormEditText) findViewById(R.id.brand_name);
				if(editText.testValidity())
					addBrand(editText.getText().toString());
			}
		});
		addBrandButton.setRippleSpeed(75);

	}

	public void addBrand(String text)
	{

		// Falls back to 0 when no user id has been stored.
		int userId = getAppPreferences().getInt("USER_ID", 0);
		String hash = generateShortHash(userId, text, text, "add_brand_to_db");

		// Only the value sent is URL-encoded; the hash above is built from the raw text.
		String encodedBrandName = Url.encodeValue(text);

		showProgress();

		APIService.getTokenService(getApiKeyPref()).addBrand(encodedBrandName, hash).enqueue(new Callback<PostResponse>() {
			@Override
			public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
				if(response.isSuccessful()){
					PostResponse result = response.body();
					// A response code of 0 means the server declined, and its message is shown.
					// Any other code counts as success: RESULT_BRAND_ADDED is returned and the
					// screen closes.
					if(result.getResponseCode()==0) {
						Toaster.showShort(AddBrandActivity.this, result.getResponseMessage());
					} else {
						AddBrandActivity.this.setResult(RESULT_BRAND_ADDED, getIntent());
						finish();
					}
				}
				// Runs for every delivered response, including unsuccessful HTTP statuses, which
				// show no message.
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
