/*
 * Runs the app's launch sequence. onCreate shows the build label, checks Play services and the
 * network, and then validateKey asks the server whether the stored API key is still valid. If the
 * key is valid and its session token matches, the user is logged in to the Purchases SDK and
 * purchases are restored once per email. validatePurchaseAndLoad then sets APP_VERSION from the
 * active entitlements before opening the dashboard, while a rejected key leads to the login
 * screen. Each step advances the progress bar (10, 50, 60, 70, 80, 100) and the status text.
 * loadDashboard and loadLoginPage both call executeGCMsignup, start the next screen and finish
 * this activity, so back navigation does not return here.
 */
package com.tortenix.polishRack2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.authenticator.LoginActivity;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.ApiTokens;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.kotlin.BaseAppCompatActivity;
import com.tortenix.polishRack2.services.MyFirebaseListenerService;
import com.tortenix.polishRack2.util.DialogManager;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.NetworkManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SplashScreenActivity extends BaseAppCompatActivity {

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code passed to getErrorDialog so that the resolution result can be told apart from
     * other activity results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public String paidToken;
    /**
     * These views are filled by ButterKnife.bind in onCreate through
     * SplashScreenActivity_ViewBinding. That class assigns the fields directly, which is why they
     * are not private.
     */
    @BindView(R.id.build)
    TextView build;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        // Binding must happen right after setContentView and before any of build, progress or
        // progressBar is touched below.
        ButterKnife.bind(this);
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), e);
        }

        final Integer versionCode = packageInfo.versionCode;
        final String versionName = packageInfo.versionName;
        // Produces text such as "Version:2.1 (Build 42)", with no space after the colon.
        build.setText("Version:" + versionName + " (Build " + versionCode + ")");
        progressBar.setMax(100);
        progressBar.setProgress(10);
        progress.setText(getResources().getString(R.string.progress_connecting_to_server));
        // The boolean result is not used here. A fixable problem shows the system dialog, an
        // unfixable one finishes the activity, and onCreate carries on either way.
        checkPlayServices();

        // Without a network only a dialog is shown and validateKey is never called, so no next
        // screen is opened.
        if (!isNetworkAvailable()) {
            DialogManager.showSimpleDialog(SplashScreenActivity.this, getResources().getString(R.string.error_no_network_detected));
        } else {
            validateKey();
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkManager.isNetworkAvailable(SplashScreenActivity.this);
    }

    /**
     * Returns true only when Play services report SUCCESS. Otherwise it shows the user-resolvable
     * error dialog, or finishes the activity if the problem cannot be resolved, and returns false
     * in both cases.
     */
    private boolean checkPlayServices() {
        Timber.d("Loading checkPlayServices");
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (api.isUserResolvableError(result)) {
                api.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Timber.i("This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * No stored key means there is nothing to validate, so the user goes straight to login.
     * Otherwise the key is sent to the token service, and the asynchronous callback decides the
     * next screen.
     */
    public void validateKey() {
        Timber.d("Loading validateKey");
        progressBar.setProgress(50);
        if (getApiKeyPref() == null) {
            progressBar.setProgress(100);
            loadLoginPage();
        } else {
            // The stored key is given to getTokenService to build the request. The response body
            // carries the server's session token and the user data.
            Call<ApiTokens> service = APIService.getTokenService(getApiKeyPref()).validateKey();
            service.enqueue(new Callback<ApiTokens>() {
                @Override
                public void onResponse(Call<ApiTokens> call, final Response<ApiTokens> response) {
                    Timber.d("Loading validateKey.onResponse");
                    if (response.isSuccessful()) {
                        final ApiTokens tokens = response.body();
                        progressBar.setProgress(60);
                        Timber.d("API RESPONSE: %s", response);
                        Timber.d("API RESPONSE CODE: %d", response.code());
                        final User user = tokens.getUserData();
                        // Each user field is written only when present, so a missing field keeps
                        // whatever value an earlier launch saved.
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
                        // Committed before the token comparison, so the user data is persisted
                        // even when the flow ends at the login page.
                        getAppEditor().commit();
                        // A successful response whose session token differs from the stored key is
                        // treated as a stale key and sends the user to login.
                        if (!tokens.getSessionToken().equals(getApiKeyPref())) {
                            progressBar.setProgress(100);
                            loadLoginPage();
                        } else {
                            progressBar.setProgress(70);
                            final String key = getApiKeyPref();
                            getAppEditor().putString("API_KEY", key);
                            getAppEditor().commit();
                            // The Purchases app user id is "android_" plus the key from index 16
                            // onward. For example, a 40-character key contributes its last 24
                            // characters. The key is saved again with setApiKeyPref only when this
                            // login reports success.
                            Purchases.getSharedInstance().logIn("android_" + key.substring(16), new LogInCallback() {
                                @Override
                                public void onReceived(CustomerInfo customerInfo, boolean created) {
                                    setApiKeyPref(key);
                                    // Attributes and syncing are attempted only when the user has
                                    // a uuid. Otherwise control falls through to
                                    // validatePurchaseAndLoad below.
                                    if (user != null && user.getUuid() != null) {
                                        Map<String, String> attributes = new HashMap<String, String>();
                                        attributes.put("$email", user.getUuid() + "@android.com");
                                        Purchases.getSharedInstance().setAttributes(attributes);
                                        try {
                                            // IS_SYNCED holds the email of the last user whose
                                            // restore succeeded, and the text "null" when unset,
                                            // so sync and restore run once per email. A failed
                                            // restore leaves it unchanged, so the next launch
                                            // tries again.
                                            if (!getAppPreferences().getString("IS_SYNCED", "null").equals(user.getEmail())) {
                                                Purchases.getSharedInstance().syncPurchases();
                                                // Both outcomes of the restore continue to
                                                // validatePurchaseAndLoad, so loading proceeds
                                                // whether or not the restore worked.
                                                Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {

                                                    @Override
                                                    public void onReceived(CustomerInfo customerInfo) {
                                                        Timber.tag("Purchases").d("Purchases Synced");
                                                        getAppEditor().putString("IS_SYNCED", user.getEmail());
                                                        getAppEditor().commit();
                                                        validatePurchaseAndLoad();

                                                    }

                                                    @Override
                                                    public void onError(PurchasesError error) {
                                                        Timber.tag("Purchases").d("Unable to sync purchases");
                                                        validatePurchaseAndLoad();
                                                    }
                                                });
                                                // The restore callback continues loading
                                                return;
                                            }
                                        } catch (Exception e) {
                                            // An exception thrown here is logged, and the flow
                                            // drops to the validatePurchaseAndLoad call below.
                                            ExceptionHandler.handle("Purchases", e);
                                        }
                                    }
                                    validatePurchaseAndLoad();
                                }

                                @Override
                                public void onError(PurchasesError error) {
                                    // A failed Purchases login still goes on to the entitlement
                                    // check, but the key is not written again through
                                    // setApiKeyPref.
                                    validatePurchaseAndLoad();
                                }
                            });
                        }
                    } else {
                        // A non-successful response means the server rejected the key, so the user
                        // must log in again.
                        progressBar.setProgress(100);
                        loadLoginPage();
                    }

                }

                @Override
                public void onFailure(Call<ApiTokens> call, Throwable t) {
                    // A transport failure only changes the status text. No screen is opened and
                    // the progress bar stays at 50.
                    progress.setText(getResources().getString(R.string.retrofit_unknown_error));
                }
            });
        }
    }

    /**
     * Builds a receiver that logs whether sentTokenToServer is set in the default preferences,
     * then starts MyFirebaseListenerService if Play services are available.
     */
    public void executeGCMsignup() {

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences
                        .getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    Timber.d("Registered with GCM");
                } else {
                    Timber.e("Could not register with GCM");
                }
            }
        };


        // This calls checkPlayServices again, so its dialog or finish can also happen from here.
        // The service starts only when the result is SUCCESS.
        if (checkPlayServices()) {
            // Start the messaging service
            Intent intent = new Intent(this, MyFirebaseListenerService.class);
            startService(intent);
        }
    }

    /**
     * Fetches the current CustomerInfo. Any active entitlement stores APP_VERSION_UNLIMITED and
     * opens the dashboard, while no active entitlement or an error goes to
     * subscriptionFailedWorkflow.
     */
    public void validatePurchaseAndLoad() {
        progress.setText(getResources().getString(R.string.progress_verifying_purchases));

        Timber.d("Restoring purchase history");
        progressBar.setProgress(80);
        progress.setText(getResources().getString(R.string.progress_restoring_purchase_history));
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                // Only the emptiness of the active set is checked, so any single active
                // entitlement, whatever its name, unlocks the unlimited version.
                if (customerInfo.getEntitlements().getActive().isEmpty()) {
                    subscriptionFailedWorkflow();
                } else {
                    getAppEditor().putString("APP_VERSION", "APP_VERSION_UNLIMITED");
                    getAppEditor().commit();
                    progressBar.setProgress(100);
                    progress.setText(getResources().getString(R.string.progress_loading));
                    loadDashboard();
                }
            }

            @Override
            public void onError(PurchasesError error) {
                subscriptionFailedWorkflow();
            }
        });
    }

    /**
     * Marks the app as the free version and still opens the dashboard, so a failed purchase lookup
     * never blocks entry.
     */
    public void subscriptionFailedWorkflow() {
        getAppEditor().putString("APP_VERSION", "APP_VERSION_FREE");
        getAppEditor().commit();
        progressBar.setProgress(100);
        progress.setText(getResources().getString(R.string.progress_loading));
        loadDashboard();

    }

    /**
     * executeGCMsignup runs first while the activity is still alive. Then the dashboard starts and
     * this activity finishes, leaving it off the back stack.
     */
    public void loadDashboard() {
        executeGCMsignup();
        startActivity(new Intent(SplashScreenActivity.this, DashBoardActivity.class));
        finish();
    }

    /**
     * Same order as loadDashboard, but it opens LoginActivity. It is reached when there is no key,
     * when the server rejects the key or when the session token differs.
     */
    public void loadLoginPage() {
        executeGCMsignup();
        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
        finish();
    }

}
