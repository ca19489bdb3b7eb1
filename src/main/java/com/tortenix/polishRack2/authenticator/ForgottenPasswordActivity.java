/*
 * Lets a user ask for a password reset by email. The checked address is sent to the server, and
 * the server's reply message is shown as a toast. Views are bound in onCreate after
 * setContentView, and the button's click runs submitForgotPassword. Back starts the login screen
 * anew, because the login screen finishes itself when it opens this one.
 */
package com.tortenix.polishRack2.authenticator;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgottenPasswordActivity extends BaseAccountAuthenticatorActivity {

  @BindView(R.id.et_email) FormEditText email;
  @BindView(R.id.forgot_password_button) ButtonRectangle forgotPasswordButton;

  @Override public void onBackPressed() {
    Intent i = new Intent(this, LoginActivity.class);
    startActivity(i);
    finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forgot_password_layout);
    ButterKnife.bind(this);
    forgotPasswordButton.setRippleSpeed(50);
  }

  @OnClick(R.id.forgot_password_button) public void submitForgotPassword() {
    // testValidity runs the field's validators; an invalid address sends no request.
    if (email.testValidity()) {
      showProgress();
      APIService.getService().forgotPassword(email.getText().toString())
          .enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
              hideProgress();
              // The server's message is shown as is, whether the request succeeded or not. An
              // error status has no body, and nothing is shown.
              if (response.body() != null) {
                String m = response.body().getResponseMessage();
                Toaster.showLong(ForgottenPasswordActivity.this, m);
              }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
              hideProgress();
              // A network or conversion failure has no response to show, so the throwable is
              // wrapped and reported, and the user sees no message.
              Exception e = new Exception(t);
              ExceptionHandler.handle(getApiKey(), "forgot password Failed", e);
            }
          });
    }
  }
}
