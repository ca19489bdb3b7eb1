/*
 * Signs a user in with an email and password, typed or supplied by One Tap from saved credentials,
 * then checks the session key with the server before opening the dashboard. Typed logins go
 * through loginUser, which stores the returned session token and offers the password for saving.
 * When the save flow ends, validateKey runs. One Tap logins come back through onActivityResult to
 * loginUserWithoutOneTap, which skips saving. validateKey records user details in app preferences,
 * logs in to RevenueCat when the returned token matches the stored key, and each of its response
 * branches ends by opening the dashboard.
 */
package com.tortenix.polishRack2.authenticator;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.ApiTokens;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.adapters.TextWatcherAdapter;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.tortenix.polishRack2.util.wishlist.ToasterProgress;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.LogInCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Activity which displays a login screen to the user, offering registration as well.
 */
public class LoginActivity extends BaseAccountAuthenticatorActivity {
    /**
     * The credentials as the user last entered them, read when login is submitted.
     */
    private String email;
    private String password;
    /**
     * Built in onCreate and used only to start One Tap sign-in there.
     */
    private BeginSignInRequest signInRequest;

    @BindView(R.id.et_username) AutoCompleteTextView emailText;
    @BindView(R.id.et_password) EditText passwordText;
    @BindView(R.id.b_login) ButtonRectangle signinButton;
    @BindView(R.id.b_forgot_password) ButtonFlat forgotPasswordButton;

    /**
     * One watcher is shared by both text fields, so an edit in either one checks again whether the
     * login button may be enabled.
     */
    private final TextWatcher watcher = validationTextWatcher();

    /**
     * onActivityResult reuses this client to read the chosen credential, so it must be set before
     * any One Tap result arrives.
     */
    private SignInClient oneTapClient;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oneTapClient = Identity.getSignInClient(this);
         // Only password credentials are requested; auto-select lets One Tap sign in without a
         // chooser when a single saved credential matches.
         signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setAutoSelectEnabled(true)
                 .build();

        // Sign-in starts before the layout is set. Listeners registered with this activity are
        // removed when it stops, so a late result does not call into a stopped screen.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        try {
                            // Request code REQ_ONE_TAP must match its case in onActivityResult.
                            startIntentSenderForResult(
                                    result.getPendingIntent().getIntentSender(), Constants.Auth.REQ_ONE_TAP, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            ExceptionHandler.handle("OTC.OnSuccess - Couldn't start One Tap UI: ", e);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failure, such as having no saved credential, is only reported, and the
                        // typed login form stays usable.
                        ExceptionHandler.handle("OTC.OnFailure - Couldn't start One Tap UI: ", e);
                    }
                });
        validateApiKey();

        setContentView(R.layout.activity_auth_login);
        ButterKnife.bind(this);
        // Enter on the password field submits only while the login button is enabled. Returning
        // false otherwise leaves the key to default handling.
        passwordText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (signinButton.isEnabled()) {
                        handleLogin(signinButton);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action follows the same rule as the Enter key above.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (signinButton.isEnabled()) {
                        handleLogin(signinButton);
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        emailText.addTextChangedListener(watcher);
        passwordText.addTextChangedListener(watcher);
        signinButton.setRippleSpeed(50);
        forgotPasswordButton.setRippleSpeed(50);

    }

    @OnClick(R.id.b_login) public void handleLogin(View view) {
        // Both fields are read when login is submitted, so the request carries the text present at
        // the moment of the click or key press.
        this.email = emailText.getText().toString();
        this.password = passwordText.getText().toString();
        showProgress();
        loginUser(this.email, this.password);
    }

    /**
     * Handles onClick event on the Submit button. Sends username/password to
     * the server for authentication.
     */
    void loginUser(String mUsername, String mPassword) {

        APIService.getService().login(mUsername,mPassword).enqueue(new Callback<User>() {

                  @Override
                  public void onResponse(Call<User> call, Response<User> response) {
                      Timber.d("API RESPONSE: %s", response);
                      Timber.d("API RESPONSE CODE: %d", response.code());
                      // An error status leaves the body null, so u may be null here.
                      User u = response.body();

                      try {
                          // A null body makes getSessionToken throw; the exception is caught and
                          // reported, and the branch below then depends only on what getApiKeyPref
                          // returns.
                          setApiKeyPref(u.getSessionToken());
                      } catch (Exception e) {
                          ExceptionHandler.handle(getApiKey(),"could not get API Key from AuthenticatorAcitivity",e);
                      }
                      // A stored key means login succeeded. The password is offered for saving
                      // first, and validateKey runs after the save flow. Otherwise the server's
                      // message is shown, if an error status left a body to show.
                      if (getApiKeyPref()!=null) {
                          savePassword(mUsername,mPassword);

                      } else {
                          hideProgress();
                          if (u != null && u.getResults()!=null) {
                              String m = u.getResults();
                              Toaster.showLong(LoginActivity.this,m);
                          }
                      }
                  }

                  @Override
                  public void onFailure(Call<User> call, Throwable t) {
                      // On a network or conversion failure, progress is dismissed and the error is
                      // reported; the user stays on the form with no message.
                      hideProgress();
                      Exception e = new Exception(t);
                      ExceptionHandler.handle(getApiKey(),"login Failed",e);
                  }

        });
    }

    /**
     * Same request and handling as loginUser, except that a stored key leads straight to
     * validateKey: these credentials came from One Tap, so they are not offered for saving.
     */
    void loginUserWithoutOneTap(String mUsername, String mPassword) {

        APIService.getService().login(mUsername,mPassword).enqueue(new Callback<User>() {

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                Timber.d("API RESPONSE: %s", response);
                Timber.d("API RESPONSE CODE: %d", response.code());
                User u = response.body();

                try {
                    setApiKeyPref(u.getSessionToken());
                } catch (Exception e) {
                    ExceptionHandler.handle(getApiKey(),"could not get API Key from AuthenticatorAcitivity",e);
                }
                if (getApiKeyPref()!=null) {
                    validateKey();

                } else {
                    hideProgress();
                    if (u != null && u.getResults()!=null) {
                        String m = u.getResults();
                        Toaster.showLong(LoginActivity.this,m);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                hideProgress();
                Exception e = new Exception(t);
                ExceptionHandler.handle(getApiKey(),"login Failed",e);
            }

        });
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_GIS_SAVE_PASSWORD ends the save-password flow started in savePassword.
        // REQ_ONE_TAP ends the One Tap sign-in started in onCreate.
        switch (requestCode) {
            case Constants.Auth.REQUEST_CODE_GIS_SAVE_PASSWORD:
                // Credential save flow finished; continue with key validation.
                validateKey();
                break;
            case Constants.Auth.REQ_ONE_TAP:
                try {
                    // getSignInCredentialFromIntent throws ApiException when the user dismisses
                    // One Tap or the result holds no credential, and that case is only reported.
                    SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                    String id = credential.getId();
                    String password = credential.getPassword();
                    // Only a password credential carries both values; anything else is ignored,
                    // and the typed form stays in use.
                    if (id !=  null && password!=null) {
                        this.loginUserWithoutOneTap(id, password);
                    }
                } catch (ApiException e) {
                    ExceptionHandler.handle("auto login failed",e);
                }
            break;
        }
    }


    /**
     * Validates the stored API key with the server, stores the returned user
     * data and opens the dashboard.
     */
    public void validateKey() {

        Timber.d("Loading validateKey");
        // The token service is built with the stored key, so this must run after setApiKeyPref has
        // stored the session token.
        APIService.getTokenService(this.getApiKeyPref()).validateKey().enqueue(new Callback<ApiTokens>() {

            @Override
            public void onResponse(Call<ApiTokens> call, Response<ApiTokens> response) {
                Timber.d("Loading validateKey.onResponse");

                // An unsuccessful status stores nothing and goes straight to the dashboard.
                if (response.isSuccessful()) {
                    ApiTokens validatedTokens = response.body();
                    Timber.d("API RESPONSE: %s", response);
                    Timber.d("API RESPONSE CODE: %d", response.code());
                    User user = validatedTokens.getUserData();

                    // Each detail is written only when present, so a missing one is skipped, and
                    // the single commit below saves whatever was written.
                    if (user!=null) {
                        if (user.getUserId() != null) {
                            getAppEditor().putInt("USER_ID", user.getUserId());
                        }

                        if (user.getUsername() != null) {
                            getAppEditor().putString("USERNAME", user.getUsername());
                        }

                        if (user.getEmail() != null) {
                            getAppEditor().putString("USER_EMAIL", user.getEmail());
                        }
                    }
                    getAppEditor().commit();

                    // If the returned token differs from the stored key, the dashboard opens
                    // without the RevenueCat step. If they match, that key identifies the
                    // purchases account.
                    if (!validatedTokens.getSessionToken().equals(getApiKeyPref())) {

                        openDashboard();
                    } else {
                        // Log in to RevenueCat with an id derived from the key.
                        String key  = LoginActivity.this.getApiKeyPref();
                        getAppEditor().putString("API_KEY",key);
                        getAppEditor().commit();
                        // The app user id is "android_" followed by the key from index 16 onward.
                        // A 40-character key gives its last 24 characters; a key shorter than 16
                        // characters makes substring throw.
                        Purchases.getSharedInstance().logIn("android_"+ key.substring(16), new LogInCallback() {
                            @Override
                            public void onReceived(CustomerInfo customerInfo, boolean created) {
                                LoginActivity.this.setApiKeyPref(key);
                                if (user!=null && user.getUuid()!=null) {
                                    Map<String, String>  attributes = new HashMap<>();
                                    attributes.put("$email", user.getUuid()+"@android.com");
                                    Purchases.getSharedInstance().setAttributes(attributes);
                                }


                                LoginActivity.this.openDashboard();
                            }
                            @Override
                            public void onError(PurchasesError error) {
                                // A RevenueCat error still opens the dashboard, so the purchases
                                // login does not hold up sign-in.
                                LoginActivity.this.openDashboard();
                            }
                        });
                    }
                } else {
                openDashboard();
                }
            }

            @Override
            public void onFailure(Call<ApiTokens> call, Throwable t) {
                // A network failure dismisses progress and reports the error, leaving the user on
                // the login screen.
                hideProgress();
                Exception e = new Exception(t);
                ExceptionHandler.handle(getApiKey(),"validateKey Failed",e);
            }
        });

    }

    /**
     * A failed save request goes straight to validateKey. A successful one shows the save UI,
     * whose result reaches onActivityResult as REQUEST_CODE_GIS_SAVE_PASSWORD.
     */
    private void savePassword(String username, String password) {
        Timber.d("calling SavePassword");

        // The typed username and password are wrapped as the credential offered to the platform's
        // password store.
        SignInPassword mSignInPassword = new SignInPassword(username, password);
        SavePasswordRequest mSavePasswordRequest = SavePasswordRequest.builder()
                .setSignInPassword(mSignInPassword)
                .build();
        Identity.getCredentialSavingClient(this)
                .savePassword(mSavePasswordRequest)
                .addOnFailureListener(e -> {
                    Timber.e("booboo");
                    validateKey();
                })
                .addOnSuccessListener(result -> {
                    try {

                    startIntentSenderForResult(
                            result.getPendingIntent().getIntentSender(), Constants.Auth.REQUEST_CODE_GIS_SAVE_PASSWORD,
                            null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                        ExceptionHandler.handle("savepassword failed",e);
                }
            });
    }


    @Override
    public void showProgress() {
        // Each call creates a new indicator and keeps it in progress, where the base class's
        // hideProgress finds it to dismiss.
        this.progress = new ToasterProgress();
        this.progress.showProgress(this, R.string.message_signing_in);
    }

    private TextWatcher validationTextWatcher() {
        return new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                updateUIWithValidation();
            }
        };
    }

    private void updateUIWithValidation() {
        // Both fields must hold at least one character; for example, email "a" with an empty
        // password leaves the button disabled.
        boolean populated = populated(emailText) && populated(passwordText);
        signinButton.setEnabled(populated);
    }

    private boolean populated(EditText editText) {
        return editText.length() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checking again on resume keeps the button in step with any text restored to the fields.
        updateUIWithValidation();
    }

    @OnClick(R.id.b_forgot_password) public void forgotPassword(android.view.View view) {
        // The login screen finishes itself as it leaves, and the reset screen's back action starts
        // a new login screen.
        Intent i = new Intent(this, ForgottenPasswordActivity.class);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.b_register) public void Register(android.view.View view) {
        // As with the reset screen, the login screen finishes before registration opens.
        Intent i = new Intent(this, RegistrationActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * Back is ignored, so the back key does not take the user off the login screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }
}
