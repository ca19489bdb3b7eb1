/*
 * Collects a new item's name, barcode, year, brand, colors, types and collection, checks them, and
 * posts them to the API as a new item. onResume fetches the brand, type and color lists. Each
 * successful fetch builds an adapter, attaches it and installs a listener that copies the chosen
 * id into a selected* field, and picking a brand then fetches that brand's collections. The submit
 * button reads only those fields, so brand, color and type must have been chosen through the menus
 * before addItem runs. The add result picks the next step: a message toast, a dialog for an
 * existing item, or a detail fetch that opens the item carousel. Barcode scanning and the add
 * brand and add collection screens come back through onActivityResult, which fills the barcode and
 * reloads the lists.
 */
package com.tortenix.polishRack2.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIInterface;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.item.itemBrandFilterAdapter;
import com.tortenix.polishRack2.ui.adapters.item.itemCollectionAdapter;
import com.tortenix.polishRack2.ui.adapters.item.itemColorAdapter;
import com.tortenix.polishRack2.ui.adapters.item.itemTypeAdapter;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;
import com.tortenix.polishRack2.util.Url;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Builds on the sliding menu activity, whose checkCameraPermissions, permissionlistener,
 * preferences, API key and hideProgress are used here. Every network call is an enqueued Retrofit
 * call, and its callbacks update the views and the selected ids on return.
 */
public class AddItemActivity extends HomeMenuSlidingFragmentActivity {
    private List<Brand> brands;
    private List<Collection> collections;
    private List<Color> colors;
    private Item item;

    private SafeAsyncTask<Boolean> getItemDetails;
    private SafeAsyncTask<Boolean> getBrandListDetails;
    private SafeAsyncTask<Boolean> getTypeListDetails;
    private SafeAsyncTask<Boolean> getColorListDetails;
    private SafeAsyncTask<Boolean> getCollectionListDetails;
    private SafeAsyncTask<Boolean> postAction;
    private PostResponse postResponse;

    private FormEditText itemBarcode;
    private FormEditText itemName;
    private FormEditText itemYear;
    private AutoCompleteTextView itemBrand;
    private Spinner itemColor;
    private Spinner itemType;
    private Spinner itemType2;
    private Spinner itemCollection;
    private itemBrandFilterAdapter itemBrandAdapter;
    private itemColorAdapter itemColorAdapter;
    private itemTypeAdapter itemTypeAdapter;
    private itemCollectionAdapter itemCollectionAdapter;

    /**
     * Collection id sent when none is chosen; it is also the starting value of selectedCollection.
     */
    private final Integer noCollection = 0;
    /**
     * Set only by the brand dropdown's click listener. Typing a brand name without picking an
     * entry leaves it null on a fresh screen, and submit then shows the brand-does-not-exist
     * toast.
     */
    private Integer selectedBrand = null;
    /**
     * Set by the color spinner's listener. Submit refuses to call addItem while this or
     * selectedType is still null.
     */
    private Integer selectedColor = null;
    private Integer selectedType = null;
    /**
     * Optional second type. It may still be null when addItem runs, and it is passed to the API as
     * it stands.
     */
    private Integer selectedType2 = null;
    /**
     * Starts at 0 through noCollection, so 0 is what gets sent when no collection is ever picked.
     * It is replaced when the collection spinner reports a selection, and set back to 0 when a
     * brand is picked.
     */
    private Integer selectedCollection = noCollection;

    /**
     * Disabled in onCreate and enabled only after a brand is picked, because the collection screen
     * it opens needs a brand id.
     */
    ButtonRectangle addCollectionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_item_layout);

        // A barcode may be passed in through the extras
        Bundle bundle = getIntent().getExtras();

        itemBrand = (AutoCompleteTextView) findViewById(R.id.item_brand);
        itemType = (Spinner) findViewById(R.id.item_type);
        itemType2 = (Spinner) findViewById(R.id.item_type_2);
        itemColor = (Spinner) findViewById(R.id.item_color);
        itemCollection = (Spinner) findViewById(R.id.item_collection);
        itemYear = (FormEditText) findViewById(R.id.item_mfg_year);
        // Prevent user from entering BRAND before the brand list has loaded
        itemBrand.setEnabled(false);

        ButtonRectangle submit = (ButtonRectangle) findViewById(R.id.add_item);
        ButtonRectangle startBarcodeScanner = (ButtonRectangle) findViewById(R.id.scan_barcode);
        ButtonRectangle addBrand = (ButtonRectangle) findViewById(R.id.add_brand);
        addCollectionButton = (ButtonRectangle) findViewById(R.id.add_collection);
        itemName = (FormEditText) findViewById(R.id.item_name);
        itemBarcode = (FormEditText) findViewById(R.id.item_barcode);

        submit.setRippleSpeed(75.0F);
        startBarcodeScanner.setRippleSpeed(75.0F);
        addCollectionButton.setRippleSpeed(75.0F);
        addBrand.setRippleSpeed(75.0F);

        // Must select brand first, ONRESUME gets brand list
        addCollectionButton.setEnabled(false);
        addCollectionButton.setClickable(false);
        // Must select brand first, GETCOLLECTIONLIST(brandId) enables
        itemCollection.setEnabled(false);
        itemCollection.setClickable(false);

        // If a barcode was passed in, populate field
        if (getIntent().getStringExtra("BARCODE") != null) {
            // The extra is tested through getIntent() but read through the bundle fetched above.
            // Both come from the same intent's extras, so a non-null extra means the bundle
            // exists.
            String barcode = bundle.getString("BARCODE");
            itemBarcode.setText(barcode);
        }

        // Ask permission first
        startBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only from the listener that checkCameraPermissions installs,
                // and only after the camera permission is granted.
                checkCameraPermissions();
            }
        });

        // Intent to AddBrandActivity > Intent again back to AddItemActivity()
        addBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddItemActivity.this, AddBrandActivity.class);
                // The barcode scanner, add brand and add collection screens all use request code
                // 1. onActivityResult copies the "barcode" extra only from a result that has one.
                startActivityForResult(i, 1);
            }
        });
        // Intent to AddCollectionActivity with BRAND_ID extra > Intent again back to AddItemActivity()
        addCollectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addCollection = new Intent(AddItemActivity.this, AddCollectionActivity.class);
                // selectedBrand cannot be null here, because the brand click listener sets it
                // before it enables this button.
                addCollection.putExtra("BRAND_ID", selectedBrand);
                // The name is taken from the field text. The click listener set that text to the
                // picked entry's name, but the user may have edited it since.
                addCollection.putExtra("BRAND_NAME", itemBrand.getText().toString());
                startActivityForResult(addCollection, 1);
            }
        });
        // Validate fields and add the item
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fill in empty optional fields when item name is valid
                if (itemName.testValidity()) {
                    // If BARCODE empty, replace it with 0
                    if ((itemBarcode.getText().toString().matches("") || itemBarcode.getText() == null)) {
                        // Worked case: a valid name with barcode and year left blank turns the
                        // barcode into "0" and the year into "0". Later parseInt("0") gives year
                        // 0, and "0" is sent as the barcode string. If the name is invalid,
                        // nothing is filled and the combined check below fails on the name.
                        itemBarcode.setText("0");
                    }
                    // If YEAR empty, replace it with 0
                    if ((itemYear.getText().toString().matches("") || itemYear.getText() == null)) {
                        itemYear.setText("0");
                    }
                }
                // This ensures all fields are OK before continuing to webservice
                if (itemName.testValidity() && itemBarcode.testValidity() && itemYear.testValidity()) {
                    // Checks run in order: brand first, then color and type. type2 and collection
                    // are optional and go out as they stand, with collection 0 unless one was
                    // picked.
                    if (selectedBrand == null) {
                        // Ensure brand was selected from menu
                        Toaster.showLong(AddItemActivity.this, getResources().getString(R.string.brand_does_not_exist));
                    } else if (selectedColor == null || selectedType == null) {
                        // Require color & type to start
                        Toaster.showLong(AddItemActivity.this, getResources().getString(R.string.brand_color_type_must_be_selected));
                    } else {
                        // If all the above conditions are ok, add item!
                        addItem(selectedBrand,
                                selectedColor,
                                selectedType,
                                selectedType2,
                                selectedCollection,
                                Integer.parseInt(itemYear.getText().toString()),
                                itemBarcode.getText().toString(),
                                itemName.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    public void checkCameraPermissions() {
        // Anon. class for camera permission callback
        permissionlistener = new PermissionListener() {
            // Assigned before the parent's checkCameraPermissions is called, because that call
            // uses this listener to report the outcome.
            @Override
            public void onPermissionGranted() {
                openBarcodeScanner();
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // On denial only a short toast is shown and the scanner stays closed.
                Toast.makeText(AddItemActivity.this, getString(R.string.camera_permission_required), Toast.LENGTH_SHORT).show();
            }
        };
        // Call class that uses our class & callback
        super.checkCameraPermissions();
    }

    public void openBarcodeScanner() {
        // Request code 1 is shared with the add brand and add collection screens. onActivityResult
        // tells them apart only by whether the result carries a "barcode" extra.
        Intent intent = new Intent(this, BarcodeScannerActivity.class);
        startActivityForResult(intent, 1);
    }

    // Only add item from box below + ADD ITEM button
    public void addItem(Integer brand,
                        Integer color,
                        Integer type,
                        Integer type2,
                        Integer collection,
                        Integer year,
                        String barcode,
                        final String itemName) {

        // Hash params: userId, brandId, colorId, itemName, addToDb
        final String hash = generateAddEditHash(getAppPreferences().getInt("USER_ID", 0), brand, color, itemName, "add_to_db");

        // The raw name goes into the hash and into the exists dialog; only the value sent as the
        // API parameter is URL-encoded. The user id in the hash falls back to 0 when no "USER_ID"
        // preference is stored.
        Timber.d(itemName);
        String itemNameEncoded = Url.encodeValue(itemName);

        // Each request builds its service from the stored API key, as every other call in this
        // class does.
        APIInterface service = APIService.getTokenService(getApiKeyPref());
        service.addItem(brand, color, type, type2, collection, year, barcode, itemNameEncoded, hash).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // A non-successful HTTP response shows nothing to the user and only hides the
                // progress indicator.
                if (response.isSuccessful()) {
                    PostResponse body = response.body();
                    Timber.d(response.body().toString());
                    // Failed, try again.
                    if (body.getResponseCode() == 0) {
                        // Code 0 shows the server's own message text, and the form stays as it is
                        // so the user can retry.
                        Toaster.showShort(AddItemActivity.this, body.getResponseMessage());
                    // Failed, item exists, show message.
                    } else if (body.getResponseCode() == 2) {
                        // Code 2 hands the existing item's id (the response id) and the unencoded
                        // name to the dialog.
                        showItemExistsDialog(body.getResponseId(), itemName);
                    } else { // Item added successfully, continue to item details.
                        Toaster.showShort(AddItemActivity.this, R.string.success_add_item);
                        // Any code other than 0 or 2 counts as success. For example, code 1 with
                        // response id 42 toasts success and then fetches item 42 to open its
                        // details.
                        Integer itemId = body.getResponseId();
                        getItemDetailsTask(itemId);
                    }
                }
                // Runs after every response, successful or not, just as onFailure hides progress
                // after a failed call.
                hideProgress();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                new Exception(t);
                Timber.d("ERROR");
                // Network or conversion failures go to ExceptionHandler with the API key and class
                // name, and the user sees no toast.
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    // Item with same name exists, allow user to view only
    public void showItemExistsDialog(final Integer itemId, final String itemName) {
        Dialog dialog = new Dialog(this);
        // The dialog cannot be cancelled, so back presses and outside taps do not close it. The
        // user must choose either view or go back.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder
                .setMessage(
                        this.getResources().getString(
                                R.string.error_item_already_exists))
                .setTitle(
                        this.getResources()
                            .getString(R.string.error_item_exists))
                .setIcon(this.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(
                        this.getResources().getString(R.string.dialog_view),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichDialog) {
                                // Only the id and name are filled in. The carousel gets this
                                // partial item under the same key that getItemDetailsTask uses for
                                // a fully loaded item.
                                Item item = new Item();
                                item.setItemId(itemId);
                                item.setItemName(itemName);
                                Intent detailsIntent = new Intent(AddItemActivity.this, ItemDetailCarouselActivity.class);
                                Timber.d("Pushing: %s %s", "item_list_by_name", item.getItemName());
                                detailsIntent.putExtra("item_list_by_name", item);
                                startActivity(detailsIntent);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        this.getResources().getString(R.string.dialog_go_back),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Go back only closes the dialog. The form keeps its values,
                                // including any "0" barcode or year filled in at submit, so the
                                // name can be changed and sent again.
                                dialog.dismiss();
                            }
                        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fetches the newly added item by id and opens the carousel with it. A successful response
     * without a body shows an error toast instead.
     */
    public void getItemDetailsTask(final Integer itemId) {
        APIInterface service = APIService.getTokenService(getApiKeyPref());

        final Call<Item> call = service.getItemListById(itemId);
        call.enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, Response<Item> response) {
                if (response.isSuccessful()) {
                    // Continue to ItemDetailCarouselActivity
                    Item item = response.body();
                    if (item != null) {
                        Intent detailsIntent = new Intent(AddItemActivity.this, ItemDetailCarouselActivity.class);
                        detailsIntent.putExtra("item_list_by_name", item);
                        // This activity is not finished, so going back from the carousel returns
                        // to the filled form.
                        startActivity(detailsIntent);
                    } else {
                        Toaster.showLong(AddItemActivity.this, R.string.error_loading_item_details);
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<Item> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including cancelled ones. The brand list is requested here, and
        // onResume requests it again when the screen comes back.
        super.onActivityResult(requestCode, resultCode, data);
        // When scanner returns barcode, put it in the barcode box
        if (requestCode == 1 && resultCode == RESULT_OK && data.hasExtra("barcode")) {
            String barcode = data.getStringExtra("barcode");
            itemBarcode.setText(barcode);
        }
        // After adding brand, get brand list to display new brand
        getBrandList();
        // After adding collection, get the chosen brand's collections to display it
        if (selectedBrand != null) {
            // Reloads the chosen brand's collections so that one just added on the collection
            // screen appears. selectedCollection is not reset here.
            getCollectionList(selectedBrand);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so these three lists and their
        // adapters are rebuilt each time. Collections are not loaded here; they wait for a brand.
        getBrandList();
        getTypeList();
        getColorList();
    }

    /**
     * Each successful call replaces the brand adapter and click listener with a fresh list and
     * then enables the brand field. A failed first load leaves the field disabled.
     */
    public void getBrandList() {
        APIInterface service = APIService.getTokenService(getApiKeyPref());

        final Call<List<Brand>> call = service.getBrands();
        call.enqueue(new Callback<List<Brand>>() {
            @Override
            public void onResponse(Call<List<Brand>> call, Response<List<Brand>> response) {
                // Response success
                if (response.isSuccessful()) {
                    List<Brand> body = response.body();
                    if (body != null) {
                        // Create adapter
                        itemBrandAdapter = new itemBrandFilterAdapter(AddItemActivity.this, body);
                        itemBrandAdapter.notifyDataSetChanged();
                        // Handle click
                        itemBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Get brandId at dropdown click
                                Long brandId = itemBrandAdapter.getItemId(i);
                                // Get text in the filter dropdown
                                itemBrand.setText(itemBrandAdapter.getItemName(i));
                                // intValue narrows the adapter's Long id to an int; ids within int
                                // range are unchanged.
                                selectedBrand = brandId.intValue();
                                // The last brand's collection no longer applies
                                selectedCollection = 0;
                                // Load the brand's collections and enable the Add Collection button
                                getCollectionList(selectedBrand);
                                // The add collection button is enabled only from this listener, so
                                // it is never active before a brand id exists.
                                addCollectionButton.setEnabled(true);
                                addCollectionButton.setClickable(true);
                            }
                        });
                        // Set adapter
                        itemBrand.setAdapter(itemBrandAdapter);
                        // Brand list loaded, allow entering BRAND
                        itemBrand.setEnabled(true);
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<List<Brand>> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    /**
     * One type list and one adapter feed both type spinners. Each spinner's listener writes its
     * own field, so the same ids serve as both the first and the second type.
     */
    public void getTypeList() {
        APIInterface service = APIService.getTokenService(getApiKeyPref());

        final Call<List<Type>> call = service.getTypes();
        call.enqueue(new Callback<List<Type>>() {
            @Override
            public void onResponse(Call<List<Type>> call, Response<List<Type>> response) {
                if (response.isSuccessful()) {
                    List<Type> body = response.body();
                    if (body != null) {
                        // Create adapter & callback type menu values
                        itemTypeAdapter = new itemTypeAdapter(AddItemActivity.this, body);
                        itemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The id is looked up from the spinner's current position in the
                                // shared adapter and stored as an int.
                                Integer position = adapterView.getSelectedItemPosition();
                                Long typeId = itemTypeAdapter.getItemId(position);
                                selectedType = typeId.intValue();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {            // Ignore
                            }
                        });
                        itemType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer position = adapterView.getSelectedItemPosition();
                                Long typeId = itemTypeAdapter.getItemId(position);
                                selectedType2 = typeId.intValue();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                        // Give adapter to spinners to display type menus
                        itemType.setAdapter(itemTypeAdapter);
                        // Because the adapter is shared, both menus list the same types in the
                        // same order. The second spinner is then moved to the position the adapter
                        // gives for "NONE".
                        itemType2.setAdapter(itemTypeAdapter);

                        // Select 'NONE' by default in 2nd TYPE spinner
                        itemType2.setSelection(itemTypeAdapter.getPosition("NONE"));
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<List<Type>> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    /**
     * Works like getTypeList but for the single color spinner, rebuilding its adapter and listener
     * on each successful load. selectedColor stays null until the spinner reports a selection.
     */
    public void getColorList() {
        APIInterface service = APIService.getTokenService(getApiKeyPref());

        final Call<List<Color>> call = service.getColors();
        call.enqueue(new Callback<List<Color>>() {
            @Override
            public void onResponse(Call<List<Color>> call, Response<List<Color>> response) {
                if (response.isSuccessful()) {
                    List<Color> body = response.body();
                    if (body != null) {
                        itemColorAdapter = new itemColorAdapter(AddItemActivity.this, body);
                        itemColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Integer position = adapterView.getSelectedItemPosition();
                                Long colorId = itemColorAdapter.getItemId(position);
                                // Overwrites any earlier choice, so the last color reported by the
                                // spinner is the one that submit sends.
                                selectedColor = colorId.intValue();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {            // Ignore
                            }
                        });
                        // A reload after returning to the screen installs a new adapter, and the
                        // listener above then reports from the new list.
                        itemColor.setAdapter(itemColorAdapter);
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<List<Color>> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    /**
     * Loads the collections of brandId and enables the collection spinner. It is called from the
     * brand click listener, and again from onActivityResult while a brand is chosen.
     */
    public void getCollectionList(Integer brandId) {
        APIInterface service = APIService.getTokenService(getApiKeyPref());

        final Call<List<Collection>> call = service.getCollectionList(brandId);
        call.enqueue(new Callback<List<Collection>>() {
            @Override
            public void onResponse(Call<List<Collection>> call, Response<List<Collection>> response) {
                if (response.isSuccessful()) {
                    List<Collection> body = response.body();
                    if (body != null) {
                        itemCollectionAdapter = new itemCollectionAdapter(AddItemActivity.this, body);
                        itemCollectionAdapter.notifyDataSetChanged();

                        // Enable select COLLECTION menu after brand callback
                        itemCollection.setEnabled(true);
                        // The spinner becomes usable only after a successful, non-null list
                        // arrives. A failed first load keeps it disabled, so selectedCollection
                        // stays at 0.
                        itemCollection.setClickable(true);

                        itemCollection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Integer collectionPosition = parent.getSelectedItemPosition();
                                Long selectedId = itemCollectionAdapter.getItemId(collectionPosition);
                                // Until this fires for the current adapter, selectedCollection
                                // holds 0 (set when the brand was picked) or, after a reload of
                                // the same brand's list, the id picked under the previous one.
                                selectedCollection = selectedId.intValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {               // Ignore
                            }
                        });
                        // Replaces the previous brand's list, so the spinner shows only the
                        // collections of brandId.
                        itemCollection.setAdapter(itemCollectionAdapter);
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<List<Collection>> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                // Like the other loaders, a failure is reported through ExceptionHandler without a
                // toast, and the spinner keeps its earlier state.
                hideProgress();
            }
        });
    }
}
