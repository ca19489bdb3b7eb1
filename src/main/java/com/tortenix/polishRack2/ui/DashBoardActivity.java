/*
 * Home screen that sends each of its eight buttons to a list, search, add, scan or settings
 * screen, and refreshes the list counts from the server on every resume. onCreate binds the
 * buttons, shows the installed version, can start a scan at once when launched with the
 * ScanBarcode extra, and may show a low-data dialog and an upgrade dialog once each per process. A
 * scan runs from checkCameraPermissions to openBarcodeScanner with request code 1, then
 * onActivityResult, then getItemDetailsTask. That last step opens the item's detail carousel or
 * falls back to showSearchOrAddDialog. getAppInfo also compares the server's latest build with the
 * installed versionCode to start an upgrade check.
 */
package com.tortenix.polishRack2.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.MindbriteApplication;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.AppInfo;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ProductDBListCarouselActivity;
import com.tortenix.polishRack2.util.DialogManager;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoardActivity extends HomeMenuSlidingFragmentActivity {

    /**
     * Set from the ScanBarcode intent extra in onCreate; when true the scan flow starts as soon as
     * setup reaches it, without waiting for the barcode button.
     */
    Boolean scanBarcode = false;
    /**
     * Installed versionCode, read in onCreate and compared with latestVersion in getAppInfo; the
     * starting 0 only lasts until onCreate reads the package info.
     */
    private Integer versionNumber = 0;
    /**
     * Latest build number reported by the server; stays null until the first successful getAppInfo
     * response.
     */
    private Integer latestVersion;

    /**
     * Bound by ButterKnife in onCreate; getAppInfo later rewrites the labels of the four list
     * buttons to include their counts.
     */
    @BindView(R.id.dashboard_button_rack) Button buttonRack;
    @BindView(R.id.dashboard_button_product_list) Button buttonDB;
    @BindView(R.id.dashboard_button_wishlist) Button buttonWishlist;
    @BindView(R.id.dashboard_button_swaplist) Button buttonSwaplist;
    @BindView(R.id.dashboard_button_scan_barcode) Button buttonBarcode;
    @BindView(R.id.dashboard_button_add_item) Button buttonAdd;
    @BindView(R.id.dashboard_button_search) Button buttonSearch;
    @BindView(R.id.dashboard_button_about) Button buttonAbout;

    /**
     * Static so any Context can show it; used when the server has no item for a scanned barcode,
     * and only the add path carries the barcode forward, as the BARCODE extra.
     */
    public static void showSearchOrAddDialog(final Context mContext, final String barcode) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        // setCancelable(false) means back cannot close the dialog, so the user has to pick search,
        // cancel or add new.
        alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.error_loading_barcode))
                .setTitle(mContext.getResources().getString(R.string.error_loading_barcode_title))
                .setIcon(mContext.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.dialog_search), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, SearchActivity.class));
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(mContext.getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.dialog_add_new), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, AddItemActivity.class);
                        intent.putExtra("BARCODE", barcode);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * One listener shared by all eight buttons that dispatches on the view id; every case except
     * scanning builds an Intent, which is started after the switch.
     */
    private class DashboardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.dashboard_button_rack:
                    intent = new Intent(DashBoardActivity.this, ListCarouselActivity.class);
                    // ListCarouselActivity serves rack, wishlist and swaplist; the MODE extra
                    // picks which list it shows.
                    intent.putExtra("MODE", Constants.Modes.MODE_RACK);
                    break;
                case R.id.dashboard_button_product_list:
                    intent = new Intent(DashBoardActivity.this, ProductDBListCarouselActivity.class);
                    break;
                case R.id.dashboard_button_wishlist:
                    intent = new Intent(DashBoardActivity.this, ListCarouselActivity.class);
                    intent.putExtra("MODE", Constants.Modes.MODE_WISH_LIST);
                    break;
                case R.id.dashboard_button_swaplist:
                    intent = new Intent(DashBoardActivity.this, ListCarouselActivity.class);
                    intent.putExtra("MODE", Constants.Modes.MODE_SWAP_LIST);
                    break;
                case R.id.dashboard_button_scan_barcode:
                    // Scanning needs the camera permission first, so this case returns without an
                    // Intent and the permission callback opens the scanner.
                    checkCameraPermissions();
                    return;
                case R.id.dashboard_button_add_item:
                    intent = new Intent(DashBoardActivity.this,AddItemActivity.class);
                    break;
                case R.id.dashboard_button_search:
                    intent = new Intent(DashBoardActivity.this, SearchActivity.class);
                    break;
                case R.id.dashboard_button_about:
                    intent = new Intent(DashBoardActivity.this, SettingsActivity.class);
                    break;
            }

            // An id that matches no case leaves intent null, and nothing is started.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Binding has to follow setContentView so the annotated button fields resolve against the
        // inflated layout before the listeners are attached below.
        ButterKnife.bind(this);

        // getBooleanExtra already defaults to false; the extras check just skips the lookup when
        // nothing was passed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            scanBarcode = getIntent().getBooleanExtra("ScanBarcode", false);
        }

        DialogManager.launchApp(this);

        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for the basic PackageInfo, which holds versionCode and versionName; a
            // lookup failure is sent to Crashlytics and not rethrown.
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        versionNumber = packageInfo.versionCode;
        String versionName = packageInfo.versionName;
        TextView versionTextView = findViewById(R.id.app_version);
        // For example, versionName 2.1 with versionCode 45 shows "Version:2.1 (Build 45)".
        versionTextView.setText("Version:" + versionName + " (Build " + versionNumber + ")");

        if (scanBarcode) {
            checkCameraPermissions();
        }

        DashboardClickListener clickListener = new DashboardClickListener();
        buttonRack.setOnClickListener(clickListener);
        buttonDB.setOnClickListener(clickListener);
        buttonWishlist.setOnClickListener(clickListener);
        buttonSwaplist.setOnClickListener(clickListener);
        buttonBarcode.setOnClickListener(clickListener);
        buttonAdd.setOnClickListener(clickListener);
        buttonSearch.setOnClickListener(clickListener);
        buttonAbout.setOnClickListener(clickListener);

        // The stored APP_VERSION string is checked below against APP_VERSION_FREE to decide
        // whether to show the upgrade dialog.
        String appVersion = getAppPreferences().getString("APP_VERSION", null);

        Boolean enableLowData = getAppPreferences().getBoolean("enable_low_data", false);
        Boolean neverShowDialog = getAppPreferences().getBoolean("never_show_low_data_dialog", false);

        // The low-data dialog needs the preference on, no opt-out, and the counter on the
        // Application still at 0; marking it on the Application keeps it from reappearing when
        // this activity is recreated in the same process.
        if (enableLowData && !neverShowDialog && ((MindbriteApplication) getApplication()).getLowDataDialogShown() == 0) {
            DialogManager.showLowDataDialog(this, getAppEditor());
            ((MindbriteApplication) getApplication()).setIsLowDatDialogShown();
        }

        // Same once-per-process pattern for the upgrade prompt; the null check keeps equals from
        // being called on a missing preference.
        if (appVersion != null && appVersion.equals("APP_VERSION_FREE") && (((MindbriteApplication) getApplication()).getDialogShown() == 0)) {
            DialogManager.showUpgradeDialog(this, getResources().getString(R.string.pro_feautre_only_desc));
            ((MindbriteApplication) getApplication()).setDialogShown();
        }
    }

    /**
     * Stores a listener in the inherited permissionlistener field and then delegates to the
     * parent's check: a grant opens the scanner and a denial shows a short toast.
     */
    @Override
    public void checkCameraPermissions() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openBarcodeScanner();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DashBoardActivity.this, getString(R.string.camera_permission_required), Toast.LENGTH_SHORT).show();
            }
        };

        // The listener is assigned first so it is in place when the inherited check runs.
        super.checkCameraPermissions();
    }

    public void openBarcodeScanner() {
        Intent intent = new Intent(DashBoardActivity.this, BarcodeScannerActivity.class);
        // onActivityResult matches request code 1 to recognise a scan result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes and cancelled scans are ignored; a successful scan hands
        // its barcode extra to the server lookup.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("barcode");
                getItemDetailsTask(contents);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume updates the counts after the user comes back from a list or
        // add screen.
        getAppInfo();
    }

    //get count info for different lists
    public void getAppInfo() {
        // Asynchronous call made with the stored API key; the callback sets the button labels and
        // runs the version check, and a failure goes only to ExceptionHandler and leaves the old
        // labels in place.
        APIService.getTokenService(getApiKeyPref()).getAppInfo().enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> appInfoCall, Response<AppInfo> response) {
                if (response.isSuccessful()) {
                    AppInfo appInfo = response.body();
                    // Each label becomes the menu text with its count on a second line, built by
                    // createString.
                    buttonRack.setText(createString(R.string.menu_rack, appInfo.getMyRackCount()));
                    buttonDB.setText(createString(R.string.menu_product_list, appInfo.getDBCount()));
                    buttonWishlist.setText(createString(R.string.menu_wishlist, appInfo.getMyWishlistCount()));
                    buttonSwaplist.setText(createString(R.string.menu_swaplist, appInfo.getMySwaplistCount()));
                    latestVersion = appInfo.getLatestBuild();

                    int androidVersion = Build.VERSION.SDK_INT;

                    // An upgrade check runs when the server's build is newer than the installed
                    // one and the device is on API 16 or later; for example, latest 46 against
                    // installed 45 triggers it.
                    if (latestVersion > versionNumber && androidVersion >= 16) {
                        DialogManager.launchUpgradeCheckApp(DashBoardActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                ExceptionHandler.handle("loading dashboard", t);
            }
        });
    }

    /**
     * Formats a label as the resource text, a newline, then the count in parentheses; Rack with 12
     * gives "Rack\n( 12 )". count has to be non-null because toString is called on it.
     */
    public String createString(Integer resourceId, Integer count) {
        return String.format("%s\n( %s )", getResources().getString(resourceId), count.toString());
    }

    public void getItemDetailsTask(String barcode) {
        // Looks up the scanned barcode on the server. An item id of 0 means no match and leads to
        // the search-or-add dialog with the same barcode; any other id opens the detail carousel
        // with the Item as the item_list_by_name extra.
        APIService.getTokenService(getApiKeyPref()).getListByBarcode(barcode).enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> item_callback, Response<Item> response) {
                // An unsuccessful HTTP response does nothing; only a transport failure shows the
                // error toast.
                if (response.isSuccessful()) {
                    Item item = response.body();
                    if (item.getItemId() != 0) {
                        //show details
                        Intent intent = new Intent(DashBoardActivity.this, ItemDetailCarouselActivity.class);
                        intent.putExtra("item_list_by_name", item);
                        startActivity(intent);

                    } else {
                        //no item for this barcode: offer search or add
                        showSearchOrAddDialog(DashBoardActivity.this, barcode);
                    }
                }
            }

            @Override
            public void onFailure(Call<Item> item_callback, Throwable t) {
                Toast.makeText(DashBoardActivity.this, getString(R.string.error_loading_item_details), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
