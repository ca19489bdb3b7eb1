/*
 * Gives the activities that extend it a shared navigation drawer, session checks and a set of menu
 * actions. onCreate checks the stored API key and sends the user to login when the check fails,
 * then shows the change log on a first run. The drawer is built later, when a subclass calls
 * setContentView with a layout that holds a toolbar. A drawer click reaches selectItem, which maps
 * the clicked position to a helper that starts another screen, opens a prefilled email or exports
 * the user's items to CSV over the API. The drawer fields are set in setContentView and cleared in
 * onPause and onDestroy, and progress tracks the one visible progress indicator between
 * showProgress and hideProgress.
 */
package com.tortenix.polishRack2.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.tortenix.polishRack2.BuildConfig;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.authenticator.LoginActivity;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.ApiTokens;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.kotlin.BaseAppCompatActivity;
import com.tortenix.polishRack2.ui.carousels.ListCarouselActivity;
import com.tortenix.polishRack2.ui.carousels.ProductDBListCarouselActivity;
import com.tortenix.polishRack2.util.DialogManager;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.Hash;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.tortenix.polishRack2.util.wishlist.ToasterProgress;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import de.cketti.library.changelog.ChangeLog;
import de.cketti.mailto.EmailIntentBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeMenuSlidingFragmentActivity extends BaseAppCompatActivity {
    public Toolbar toolbar;
    public CharSequence title;
    /**
     * Drawer entry to preselect, read from the launching intent's DRAWER_SELECTION extra; it is -1
     * when the extra is absent.
     */
    public Integer drawerSelection;
    /**
     * The built drawer; it stays null when the layout has no toolbar and is reset to null in
     * onPause and onDestroy.
     */
    public Drawer result = null;
    public AccountHeader headerResult;
    /**
     * The indicator currently shown, or null; showProgress and hideProgress use it so only one
     * indicator is created at a time.
     */
    public ToasterProgress progress;
    /**
     * Listener handed to TedPermission by checkCameraPermissions; nothing in this class assigns
     * it, so it must be set before that call.
     */
    PermissionListener permissionlistener;

    /**
     * Builds the MD5 input by joining action, user id, brand id, color id and name with fixed
     * separator strings, in that order. For action "add", user 5, brand 2, color 9 and name "Red"
     * the input is "addDHAS54e$$23szd9&ag2Red". All three ids must be non-null, since toString is
     * called on each.
     */
    public String generateAddEditHash(Integer userId, Integer brandId, Integer colorId, String name, String action) {
        return Hash.md5(action + "DHAS" + userId.toString() + "4e$$" + brandId.toString() + "3szd" + colorId.toString() + "&ag2" + name);
    }

    /**
     * Same joining scheme as generateAddEditHash, with subject and text in place of the ids and
     * name; only userId is dereferenced, and a null subject or text is joined as the text "null".
     */
    public String generateShortHash(Integer userId, String subject, String text, String action) {
        return Hash.md5(action + "DHAS" + userId.toString() + "4e$$" + subject + "3szd" + text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the stored key fails validateApiKey, loadAuth starts the login screen and finishes
        // this one; finish does not return early, so the rest of onCreate still runs.
        if (!validateApiKey()) {
            loadAuth();
        }
        ChangeLog cl = new ChangeLog(this);
        // The dialog appears only when the change log library reports a first run, not on every
        // launch.
        if (cl.isFirstRun()) {
            cl.getLogDialog().show();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first, because the ButterKnife binding and the toolbar
        // lookup below search the views it creates.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        // Yields -1 when the launching intent carries no selection, as with scanBarcode.
        drawerSelection = getIntent().getIntExtra("DRAWER_SELECTION", -1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without an R.id.toolbar view get no action bar and no drawer, which leaves
        // result and headerResult null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The single profile in the header comes from the saved USERNAME and USER_EMAIL
            // preferences, each falling back to "none".
            headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withCompactStyle(true)
                    .withHeaderBackground(R.drawable.header)
                    .addProfiles(
                            new ProfileDrawerItem().withName(getAppPreferences().getString("USERNAME", "none")).withEmail(getAppPreferences().getString("USER_EMAIL", "none"))
                    )
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                            return false;
                        }
                    })
                    .build();
            // Entries are added in the order selectItem expects: counting from 1 with the dividers
            // included, main menu is 1, item DB 5, the first divider 6, export 11 and logout 17.
            result = new DrawerBuilder()
                    .withActivity(this)
                    .withToolbar(toolbar)
                    .withAccountHeader(headerResult)
                    .addDrawerItems(
                            new SecondaryDrawerItem().withName(R.string.nav_main_menu),
                            new SecondaryDrawerItem().withName(R.string.nav_my_rack),
                            new SecondaryDrawerItem().withName(R.string.nav_wishlist),
                            new SecondaryDrawerItem().withName(R.string.nav_swaplist),
                            new SecondaryDrawerItem().withName(R.string.nav_item_db),
                            new DividerDrawerItem(),
                            new SecondaryDrawerItem().withName(R.string.nav_add_item),
                            new SecondaryDrawerItem().withName(R.string.nav_add_brand),
                            new SecondaryDrawerItem().withName(R.string.nav_search),
                            new SecondaryDrawerItem().withName(R.string.nav_scan),
                            new SecondaryDrawerItem().withName(R.string.nav_export),
                            new DividerDrawerItem(),
                            new SecondaryDrawerItem().withName(R.string.nav_about),
                            new SecondaryDrawerItem().withName(R.string.nav_bug_report),
                            new SecondaryDrawerItem().withName(R.string.nav_feature_request),
                            new DividerDrawerItem(),
                            new SecondaryDrawerItem().withName(R.string.nav_logout)
                    )
                    .withSelectedItem(drawerSelection)
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                            if (drawerItem != null) {
                                // The position, not the item, picks the action, so inserting or
                                // reordering entries means renumbering the cases in selectItem.
                                selectItem(position);
                            }
                            // Returning false leaves the click unconsumed, so the drawer library's
                            // default handling still runs.
                            return false;
                        }
                    })
                    .build();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the toolbar and drawer objects once the activity is destroyed.
        toolbar = null;
        result = null;
        headerResult = null;
    }

    /**
     * Routes a drawer position to its action. Positions 6, 12 and 16 are the dividers and, like
     * any unknown value, fall to default and do nothing.
     */
    public void selectItem(int position) {
        Timber.d("Selected: %1$s", position);
        switch (position) {
            case 1: openDashboard(); break;
            case 2: openRack(); break;
            case 3: openWishlist(); break;
            case 4: openSwaplist(); break;
            case 5: openProductList(); break;
            case 7: addItem(); break;
            case 8: addBrand(); break;
            case 9: openSearch(); break;
            case 10: scanBarcode(); break;
            case 11: exportData(); break;
            case 13: appInfo(); break;
            case 14: bugReport(); break;
            case 15: featureRequest(); break;
            case 17: logout(); break;
            default: break;
        }
    }

    private void bugReport() {
        Integer sdk = Build.VERSION.SDK_INT;
        PackageInfo pInfo = null;
        try {
            // A failed version lookup is reported to Crashlytics instead of being thrown.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Integer versionCode = pInfo.versionCode;
        String versionName = pInfo.versionName;
        // Prefills a mail composer with fixed recipients, a subject and a body that uses <br> line
        // breaks. The body lists app version, build number, Android release and API level, device
        // identifiers, display build and the saved username, then leaves space for the user's
        // description.
        EmailIntentBuilder.from(this)
                .to("support@company.example")
                .cc("developer@mail.example")
                .subject("Nail Polish Rack - Bug Report")
                .body("App Version: " + versionName +
                        "<br>App Build: " + versionCode +
                        "<br>Android: " + Build.VERSION.RELEASE + " (API " + sdk + ") " +
                        "<br>Device: " + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + " (" + Build.DEVICE + ")" +
                        "<br>Display: " + Build.DISPLAY +
                        "<br>App Username: " + getAppPreferences().getString("USERNAME", "none") +
                        "<br>Description of Bug:<br><br>")
                .start();
    }

    /**
     * Same email flow as bugReport with a feature-request subject; the body leaves out the display
     * build and the username.
     */
    private void featureRequest() {
        Integer sdk = Build.VERSION.SDK_INT;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Integer versionCode = pInfo.versionCode;
        String versionName = pInfo.versionName;
        EmailIntentBuilder.from(this)
                .to("support@company.example")
                .cc("developer@mail.example")
                .subject("Nail Polish Rack - Feature Request")
                .body("App Version: " + versionName + "<br>App Build: " + versionCode +
                        "<br>Android: " + Build.VERSION.RELEASE + " (API " + sdk + ")" +
                        "<br>Device: " + Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + " (" + Build.DEVICE + ") " +
                        "<br><br><br>Description of Requested Feature:<br><br>")
                .start();
    }

    /**
     * Each opener below starts a screen and passes DRAWER_SELECTION so that screen can preselect
     * its drawer entry in setContentView. The rack, wish list and swap list share
     * ListCarouselActivity and differ only in the MODE extra.
     */
    private void openDashboard() {
        Intent in = new Intent(this, DashBoardActivity.class);
        in.putExtra("DRAWER_SELECTION", 0);
        startActivity(in);
    }

    private void openRack() {
        Intent in = new Intent(this, ListCarouselActivity.class);
        in.putExtra("MODE", Constants.Modes.MODE_RACK);
        in.putExtra("DRAWER_SELECTION", 1);
        startActivity(in);
    }

    private void openWishlist() {
        Intent in = new Intent(this, ListCarouselActivity.class);
        in.putExtra("MODE", Constants.Modes.MODE_WISH_LIST);
        in.putExtra("DRAWER_SELECTION", 2);
        startActivity(in);
    }

    private void openSwaplist() {
        Intent in = new Intent(this, ListCarouselActivity.class);
        in.putExtra("MODE", Constants.Modes.MODE_SWAP_LIST);
        in.putExtra("DRAWER_SELECTION", 3);
        startActivity(in);
    }

    private void openProductList() {
        Intent in = new Intent(this, ProductDBListCarouselActivity.class);
        in.putExtra("DRAWER_SELECTION", 4);
        startActivity(in);
    }

    private void addItem() {
        Intent in = new Intent(this, AddItemActivity.class);
        in.putExtra("DRAWER_SELECTION", 6);
        startActivity(in);
    }

    private void addBrand() {
        Intent in = new Intent(this, AddBrandActivity.class);
        in.putExtra("DRAWER_SELECTION", 7);
        startActivity(in);
    }

    private void openSearch() {
        Intent in = new Intent(this, SearchActivity.class);
        in.putExtra("DRAWER_SELECTION", 8);
        startActivity(in);
    }

    /**
     * Reuses the dashboard with ScanBarcode set to true and no DRAWER_SELECTION, so the selection
     * read there is -1.
     */
    private void scanBarcode() {
        Intent in = new Intent(this, DashBoardActivity.class);
        in.putExtra("ScanBarcode", true);
        startActivity(in);
    }

    /**
     * Exports the user's items as CSV and hands the file to a sharing app. isEliteVersion gates
     * the feature and shows its own upgrade dialog when it refuses, so this method returns without
     * a message.
     */
    private void exportData() {
        if (!isEliteVersion()) {
            return;
        }
        final Context ctx = this;
        // The request runs asynchronously. The file is written and shared only in onResponse, and
        // an unsuccessful HTTP status ends the export without any message.
        APIService.getTokenService(getApiKeyPref()).exportAllItems()
                .enqueue(new Callback<List<Item>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<Item>> call, @NonNull Response<List<Item>> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        List<Item> allItems = response.body();
                        // Files go in an export folder inside the app's private files directory;
                        // mkdirs creates it, with any missing parents, on first use.
                        File exportDir = new File(getFilesDir(), "export");
                        if (!exportDir.exists()) {
                            exportDir.mkdirs();
                        }
                        // The stamp has minute precision in MM_dd_yyyy_HHmm form, so two exports
                        // in the same minute get the same file name and the second overwrites the
                        // first.
                        String currentTime = new SimpleDateFormat("MM_dd_yyyy_HHmm").format(new Date());
                        File file = new File(exportDir, "Nail_Polish_Rack_Export_" + currentTime + ".csv");
                        // try-with-resources closes the stream even when a write throws.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // The header names seventeen quoted columns. Each item row below
                            // writes its values in the same order, each wrapped in double quotes
                            // and separated by commas.
                            out.write(("" +
                                    "\"Name\"," + "\"Brand\"," + "\"Collection\"," + "\"Color\"," + "\"Type\"," + "\"Manufactured Year\"," + "\"Barcode\"," +
                                    "\"Status\"," + "\"Status Updated Date\"," + "\"Owned Count\"," + "\"Date Purchased\"," + "\"Worn Count\"," + "\"Date Last Worn\"," +
                                    "\"Coverage Rating\"," + "\"Durability Rating\"," + "\"Personal Note\"," + "\"Public Comment\"" + "\n").getBytes());
                            // Name, brand, collection, note and comment pass through csv, so
                            // quotes inside them are doubled; the other values are quoted as their
                            // getters return them.
                            for (Item item : allItems) {
                                out.write(("\"" + csv(item.getItemName()) + "\"," + "\"" + csv(item.getBrandName()) + "\"," + "\"" + csv(item.getItemCollection()) + "\"," + "\"" + item.getColorName() + "\"," + "\"" +
                                        item.getTypeName() + "\"," + "\"" + item.getMfdYear() + "\"," + "\"" + item.getBarcode() + "\"," + "\"" + item.getStatus() + "\"," + "\"" + item.getStatusDate() + "\"," +
                                        "\"" + item.getMyOwnCountString() + "\"," + "\"" + item.getPurchaseDateString() + "\""+ "," + "\"" +
                                        item.getWornCount().toString() + "\"," + "\"" + item.getItemLastWorn() + "\"," + "\"" + item.getMyRatingValue1().toString() + "\"," + "\"" +
                                        item.getMyRatingValue2().toString() + "\"," + "\"" + csv(item.getItemNote()) + "\"," + "\"" + csv(item.getItemComment()) + "\"" + "\n").getBytes());
                            }
                            out.close();
                            // Passing ownerOnly as false grants read access on the file to all
                            // users.
                            file.setReadable(true, false);
                            // FileProvider turns the private file into a content URI. The
                            // authority string must match a provider declared for the app whose
                            // paths cover the export folder, or getUriForFile throws
                            // IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(
                                    ctx,
                                    "com.tortenix.polishRack2.provider",
                                    file);
                            // The share intent names no target, so the system offers apps that
                            // accept a text/csv stream.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.db_export));
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.setType("text/csv");
                            startActivity(intent);
                        } catch (FileNotFoundException e) {
                            Toaster.showError(HomeMenuSlidingFragmentActivity.this, getResources().getString(R.string.error_export));
                            ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), e);
                            Timber.e("File not found: %1$s", e.getMessage());
                        } catch (IOException e) {
                            Toaster.showError(HomeMenuSlidingFragmentActivity.this, getResources().getString(R.string.error_export));
                            ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), e);
                            Timber.e("Error accessing file: %1$s", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<Item>> call, @NonNull Throwable t) {
                        // A network or conversion failure is reported the same way as a file
                        // error.
                        Toaster.showError(HomeMenuSlidingFragmentActivity.this, getResources().getString(R.string.error_export));
                        ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                    }
                });
    }

    /** A value for a quoted CSV field: each double quote is doubled (RFC 4180). */
    private static String csv(String value) {
        // String.valueOf turns null into the text "null" instead of throwing. For example, He said
        // "hi" becomes He said ""hi"".
        return String.valueOf(value).replace("\"", "\"\"");
    }

    private void appInfo() {
        // The About entry opens SettingsActivity.
        Intent in = new Intent(this, SettingsActivity.class);
        in.putExtra("DRAWER_SELECTION", 11);
        startActivity(in);
    }

    /**
     * Returns true in two cases: a debug build with saved USER_ID 1, or a saved APP_VERSION equal
     * to APP_VERSION_UNLIMITED. Any other saved version shows the upgrade dialog and then returns
     * false; with no saved version it returns false without a dialog.
     */
    public Boolean isEliteVersion() {
        if (BuildConfig.DEBUG) {
            if (getAppPreferences().getInt("USER_ID", 0) == 1) return true;
        }
        String appVersion = getAppPreferences().getString("APP_VERSION", null);
        if (appVersion != null) {
            if (appVersion.equals("APP_VERSION_UNLIMITED")) {
                return true;
            } else {
                DialogManager.showUpgradeDialog(this, getResources().getString(R.string.elite_feature_only));
            }
        }
        return false;
    }

    public void checkCameraPermissions() {
        // From API level 29 only the camera is requested; older versions also request external
        // storage write access in the same prompt, and TedPermission shows the denied message if
        // the user refuses.
        if (Build.VERSION.SDK_INT >= 29) {
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.rejected_permissions))
                    .setPermissions(Manifest.permission.CAMERA)
                    .check();
        } else {
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.rejected_permissions))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }

    /**
     * Checks a session token with the server. A non-success status, or a returned session token
     * that differs from mAuthToken, sends the user to login; a network failure only shows an error
     * and leaves the user on this screen.
     */
    public void validateKey(final String mAuthToken) {
        APIService.getTokenService(mAuthToken).validateKey()
                .enqueue(new Callback<ApiTokens>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiTokens> call, @NonNull Response<ApiTokens> response) {
                        if (!response.isSuccessful()) {
                            loadAuth();
                            return;
                        }
                        ApiTokens tokens = response.body();
                        if (!tokens.getSessionToken().equals(mAuthToken)) {
                            loadAuth();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiTokens> call, @NonNull Throwable t) {
                        Toaster.showError(HomeMenuSlidingFragmentActivity.this, getResources().getString(R.string.retrofit_unknown_error));
                        ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                    }
                });
    }

    public void loadAuth() {
        // Finishing here removes this activity, so going back from the login screen does not
        // return to it.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        // System.gc only asks the runtime for a collection, which it may ignore.
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause the drawer fields stay null until setContentView runs again, so code that
        // reads them after onPause must allow for null.
        result = null;
        headerResult = null;
    }

    /**
     * Hides the current indicator and forgets it, so the next showProgress creates a new one.
     * Exceptions are swallowed, and if hiding throws, progress keeps its value.
     */
    public void hideProgress() {
        try {
            if (progress != null) {
                progress.hideProgress(this);
                progress = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Does nothing while an indicator is already tracked, so repeated calls show only one
     * indicator; any exception while showing it is swallowed.
     */
    public void showProgress() {
        try {
            if (progress == null) {
                progress = new ToasterProgress();
                progress.showProgress(this, R.string.message_working);
            }
        } catch (Exception e) {}
    }
}
