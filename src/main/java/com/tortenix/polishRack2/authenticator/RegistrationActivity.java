/*
 * Collects an email, username, password and confirmation, sends them to the register endpoint, and
 * on a stored key goes on to validate it before opening the dashboard. One shared text watcher
 * keeps the register button enabled only while all four fields hold text. The Enter key and the
 * keyboard's Done action reuse the click handler, but only while that button is enabled.
 * Registration stores the returned session token as the API-key preference, and validateKey reads
 * that preference back to build the token service, save user details and log the RevenueCat client
 * in.
 */
package com.tortenix.polishRack2.authenticator;

import android.content.Intent;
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
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.ApiTokens;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.adapters.TextWatcherAdapter;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.tortenix.polishRack2.util.wishlist.ToasterProgress;
import com.gc.materialdesign.views.ButtonRectangle;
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
 * Register Activity that shows registration form
 */
public class RegistrationActivity extends BaseAccountAuthenticatorActivity {

    @BindView(R.id.et_email) AutoCompleteTextView emailText;
    @BindView(R.id.et_username) EditText userNameText;
    @BindView(R.id.et_password) EditText passwordText;
    @BindView(R.id.et_confirm_password) EditText confirmPasswordText;
    @BindView(R.id.b_register) ButtonRectangle registerButton;

    /**
     * Built during field initialisation, before onCreate; its callback touches views only when
     * text changes, which happens after binding. The same instance is attached to all four fields,
     * so an edit in any one rechecks all four.
     */
    private final TextWatcher watcher = validationTextWatcher();
    /**
     * Overwritten from the current field text on every call to handleRegistration.
     */
    private String email;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_register);
        // Must run after setContentView so the bound ids exist, and before the listeners below,
        // which dereference the bound fields.
        ButterKnife.bind(this);

        //Register when enter is pressed in the password field
        passwordText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down of Enter acts, so the matching key-up cannot start a second
                // request. Returning false for every other key lets the field handle it normally.
                if ((event != null) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN &&
                                (keyCode == KeyEvent.KEYCODE_ENTER)) &&
                        registerButton.isEnabled()) {
                    handleRegistration(registerButton);
                    return true;
                }
                return false;
            }
        });
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the Done action. With the button disabled the action
                // falls through to the default editor handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE) && registerButton.isEnabled()) {
                    handleRegistration(registerButton);
                    return true;
                }
                return false;
            }
        });

        //add text watcher
        emailText.addTextChangedListener(watcher);
        passwordText.addTextChangedListener(watcher);
        confirmPasswordText.addTextChangedListener(watcher);
        userNameText.addTextChangedListener(watcher);

        registerButton.setRippleSpeed(50);
    }

    /**
     * Method to bind to used for class to 'handle' button clicks
     */
    @OnClick(R.id.b_register)
    public void handleRegistration(View view) {
        // All four values are sent to the register call as typed, without trimming.
        email = emailText.getText().toString();
        String userName = userNameText.getText().toString();
        password = passwordText.getText().toString();
        String confirm_password = confirmPasswordText.getText().toString();

        // Progress shows before the request is queued. The no-key branch and onFailure hide it;
        // the validation path leaves it up while the dashboard opens, and hides it if the
        // validation request fails.
        showProgress();

        // Retrofit runs the request off the main thread and delivers both callbacks back on the
        // Android main thread, so they may touch views directly.
        APIService.getService()
                .register(userName, email, password, confirm_password)
                .enqueue(new Callback<User>() {

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                        // body() is null when Retrofit reports a non-2xx status. In that case the
                        // token lookup below throws, and the catch reports the exception instead
                        // of crashing the callback.
                        final User user = response.body();

                        try {
                            setApiKeyPref(user.getSessionToken());
                        } catch (Exception e) {
                            ExceptionHandler.handle(getApiKey(), "could not get API Key from RegistrationActivity", e);
                        }

                        // A stored key goes on to validation. Otherwise the server's results text,
                        // if an error status left a body, is shown as the reason registration did
                        // not complete.
                        if (getApiKeyPref() != null) {
                            // validateKey reads the preference rather than taking a parameter, so
                            // the setApiKeyPref call above has to come first.
                            validateKey();
                        } else {
                            hideProgress();
                            if (user != null && user.getResults() != null) {
                                String results = user.getResults();
                                Toaster.showLong(RegistrationActivity.this, results);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        // Log error here since request failed
                        hideProgress();
                        // Wrapping the Throwable gives ExceptionHandler an Exception whose message
                        // is the cause's toString().
                        Exception ex = new Exception(t);
                        Timber.e(ex.getMessage());
                        ExceptionHandler.handle(RegistrationActivity.this.getApiKey(), "registration Failed", ex);
                    }
                });

    }

    /**
     * Sends the stored key to the validate endpoint. A successful response saves user details and
     * continues. A non-successful response opens the dashboard directly. Only a network failure
     * hides the progress and leaves the user on the form.
     */
    public void validateKey() {
        Timber.d("Loading validateKey");

        APIService.getTokenService(getApiKeyPref())
                .validateKey()
                .enqueue(new Callback<ApiTokens>() {

                    @Override
                    public void onResponse(Call<ApiTokens> call, Response<ApiTokens> response) {

                        Timber.d("Loading validateKey.onResponse");

                        if (response.isSuccessful()) {
                            final ApiTokens apiTokens = response.body();

                            Timber.d("API RESPONSE: %s", response);
                            Timber.d("API RESPONSE CODE: %d", response.code());
                            Timber.d("TOKEN received");

                            final User user = apiTokens.getUserData();

                            // Each detail is written only when present, so a missing value leaves
                            // any earlier preference untouched.
                            if (user != null) {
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

                            // commit writes synchronously, so the saved details are on disk before
                            // the dashboard can be opened.
                            getAppEditor().commit();

                            // When the server returns a different session token, the API_KEY write
                            // and the purchase login below are skipped.
                            if (!apiTokens.getSessionToken().equals(getApiKeyPref())) {
                                //API KEY HAS CHANGED
                                openDashboard();
                            } else {
                                final String key = getApiKeyPref();

                                getAppEditor().putString("API_KEY", key);
                                getAppEditor().commit();

                                // The RevenueCat user id is "android_" plus everything after the
                                // first 16 characters of the key. A 40-character key gives a
                                // 24-character suffix. The key must be at least 16 characters
                                // long, or substring throws.
                                Purchases.getSharedInstance().logIn("android_" + key.substring(16), new LogInCallback() {
                                    @Override
                                    public void onReceived(CustomerInfo customerInfo, boolean created) {
                                        //keep API Key
                                        setApiKeyPref(key);
                                        // The "$email" attribute is built from the user's uuid
                                        // with a fixed domain suffix, not from the registered
                                        // email.
                                        if (user != null && user.getUuid() != null) {
                                            final Map<String, String> attributes = new HashMap<>();
                                            attributes.put("$email", user.getUuid() + "@android.com");
                                            Purchases.getSharedInstance().setAttributes(attributes);
                                        }
                                        openDashboard();
                                    }

                                    @Override
                                    public void onError(PurchasesError error) {
                                        //still open dashboard
                                        openDashboard();
                                    }
                                });
                            }
                        } else
                            openDashboard();
                    }

                    @Override
                    public void onFailure(Call<ApiTokens> call, Throwable t) {
                        hideProgress();
                        Exception ex = new Exception(t);
                        ExceptionHandler.handle(getApiKey(), "validateKey Failed", ex);
                    }
                });
    }

    @Override
    public void showProgress() {
        // A new ToasterProgress replaces the inherited progress field on each call, showing the
        // registering message.
        progress = new ToasterProgress();
        progress.showProgress(this, R.string.message_registering);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the login screen and finishes this activity, so it does not stay on the
        // back stack.
        startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    /**
     * check validation to enable/disable the register button
     */
    private TextWatcher validationTextWatcher() {
        return new TextWatcherAdapter() {
            public void afterTextChanged(Editable s) {
                updateUIWithValidation();
            }
        };
    }

    /**
     * enable or disable the Register button depending upon if the required fields are filled
     */
    private void updateUIWithValidation() {
        // The check is length only, so a single space in each field is enough to enable the
        // button.
        final boolean populated = populated(emailText) && populated(passwordText) &&
                populated(confirmPasswordText) && populated(userNameText);

        registerButton.setEnabled(populated);
    }

    private boolean populated(EditText editText) {
        return editText.length() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the button's state when the screen is shown; with four empty fields it starts
        // disabled.
        updateUIWithValidation();
    }
}
