/*
 * Shows the version name and code, keeps the low-data switch in step with the boolean
 * "enable_low_data" preference, and lists the billing service's packages. The version and switch
 * are set up at once in onCreate. The package list fills only when the asynchronous offerings
 * request answers. A tapped package goes to purchase, which hands it to the billing service. After
 * the purchase completes with any active entitlement, purchase writes the unlimited tier into the
 * "APP_VERSION" preference.
 */
package com.tortenix.polishRack2.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.tortenix.polishRack2.BuildConfig;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.adapters.list.SubscriptionListAdapter;
import com.tortenix.polishRack2.util.wishlist.Toaster;

import timber.log.Timber;

/**
 * About and settings: the app's version and build, the low-data switch ("enable_low_data" in the
 * app preferences file, where the dashboard and the name adapters read it) and the subscription
 * packages of the billing service. Tapping a package starts its purchase.
 */
public class SettingsActivity extends HomeMenuSlidingFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.nav_about);

        TextView versionTextView = findViewById(R.id.settings_version);
        versionTextView.setText("Version:" + BuildConfig.VERSION_NAME + " (Build " + BuildConfig.VERSION_CODE + ")");

        SwitchCompat lowDataSwitch = findViewById(R.id.low_data_switch);
        // With no stored value the switch starts off.
        lowDataSwitch.setChecked(getAppPreferences().getBoolean("enable_low_data", false));
        lowDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written at once with apply(), which saves to disk in the
                // background, so the screen needs no save step.
                getAppEditor().putBoolean("enable_low_data", isChecked).apply();
            }
        });

        // Final because the offerings callback below uses it after onCreate has returned.
        final RecyclerView subscriptionList = findViewById(R.id.subscription_list);
        subscriptionList.setLayoutManager(new LinearLayoutManager(this));
        // The answer comes back later, so the list has no adapter and stays empty until then.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                // Without a current offering the list stays empty, and no message is shown.
                if (offerings.getCurrent() == null) {
                    return;
                }
                subscriptionList.setAdapter(new SubscriptionListAdapter(SettingsActivity.this,
                        offerings.getCurrent().getAvailablePackages(),
                        new SubscriptionListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(com.revenuecat.purchases.Package item) {
                                purchase(item);
                            }
                        }));
            }

            @Override
            public void onError(PurchasesError error) {
                // On an error the list stays empty; the toast carries the billing service's own
                // text.
                Toaster.showError(SettingsActivity.this, error.getMessage());
            }
        });
    }

    /**
     * The tier changes only when the billing service reports an active entitlement, as on the
     * splash screen; a refused purchase shows the service's message.
     */
    public void purchase(com.revenuecat.purchases.Package item) {
        Timber.d("Purchasing: %s", item.getIdentifier());
        // The billing service gets the activity to show its purchase flow on top of this screen.
        Purchases.getSharedInstance().purchasePackage(this, item, new PurchaseCallback() {
            @Override
            public void onCompleted(CustomerInfo customerInfo) {
                // Any active entitlement counts; its name is not checked. With none, the stored
                // tier is left as it was.
                if (!customerInfo.getEntitlements().getActive().isEmpty()) {
                    getAppEditor().putString("APP_VERSION", "APP_VERSION_UNLIMITED");
                    getAppEditor().commit();
                }
            }

            @Override
            public void onError(PurchasesError error, boolean userCancelled) {
                // The userCancelled flag is not read, so a purchase the user cancelled also shows
                // the service's message.
                Toaster.showError(SettingsActivity.this, error.getMessage());
            }
        });
    }
}
