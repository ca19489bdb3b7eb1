/*
 * Edits one saved item: its id comes from the launching intent, and every onResume loads that item
 * from the server and fills the form with it. When the item arrives, the brand, type and colour
 * lists are requested, and the brand callback then loads that brand's collections. Each list
 * callback preselects the item's current value by name and sets the matching selected id field,
 * which the submit handler sends. The add-brand, add-collection and barcode-scanner screens report
 * back through onActivityResult. A scanned barcode is kept in a field and applied at the next
 * reload.
 */
package com.tortenix.polishRack2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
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

public class EditItemActivity extends HomeMenuSlidingFragmentActivity {
    private FormEditText itemName, itemBarcode, itemYear;
    private AutoCompleteTextView itemBrand;
    private itemBrandFilterAdapter itemBrandAdapter;
    private itemCollectionAdapter itemCollectionAdapter;
    private itemColorAdapter itemColorAdapter;
    private Spinner itemColor, itemType, itemType2, itemCollection;
    /**
     * Null when the intent has no extras; when extras exist but lack "ITEM_ID", Bundle.getInt
     * gives 0.
     */
    private Integer itemId;
    /**
     * The collection id sent when the item has no collection; getCollectionList only replaces it
     * once the spinner fires a selection.
     */
    private final Integer noCollection = 0;
    private itemTypeAdapter itemTypeAdapter;
    /**
     * Result code that onActivityResult treats as "a brand was added", which makes it reload the
     * brand list.
     */
    public int RESULT_BRAND_ADDED = 4054;
    /**
     * For the service tasks
     */
    private SafeAsyncTask<Boolean> postAction, getBrandListDetails, getColorListDetails, getTypeListDetails,
            getItemDetails, getCollectionListDetails;
    private List<Brand> brands;
    private List<Type> types;
    private List<Color> colors;
    private List<Collection> collections;
    /**
     * The loaded item, shared with the list callbacks, which read its brand, type, colour and
     * collection names to preselect entries; the lists are only requested after it is set.
     */
    private Item item;
    private PostResponse postResponse;
    /**
     * Brand, color and type start as null, and submitting is blocked until each is set. The
     * collection starts at 0 (the value of noCollection), so an edit with no collection chosen
     * sends 0.
     */
    private Integer selectedBrand = null, selectedColor = null, selectedType = null,
            selectedType2 = null, selectedCollection = noCollection;
    /**
     * Set only by a scanner result in onActivityResult, and it stays set. Each later item reload
     * puts it in the barcode field over the server's barcode.
     */
    private String scannedBarcode = null;
    /**
     * Kept as a field because the brand-list callback enables it once brands are loaded.
     */
    ButtonRectangle addCollectionButton;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_item_layout);
        Bundle extras = getIntent().getExtras();

        itemBrand = (AutoCompleteTextView) findViewById(R.id.item_brand);
        itemType = (Spinner) findViewById(R.id.item_type);
        itemType2 = (Spinner) findViewById(R.id.item_type_2);
        itemColor = (Spinner) findViewById(R.id.item_color);
        itemYear = (FormEditText) findViewById(R.id.item_mfg_year);
        ButtonRectangle editItem = (ButtonRectangle) findViewById(R.id.edit_item);
        ButtonRectangle scanBarcode = (ButtonRectangle) findViewById(R.id.scan_barcode);
        ButtonRectangle addBrand = (ButtonRectangle) findViewById(R.id.add_brand);
        addCollectionButton = (ButtonRectangle) findViewById(R.id.add_collection);

        itemName = (FormEditText) findViewById(R.id.item_name);
        itemBarcode = (FormEditText) findViewById(R.id.item_barcode);
        itemCollection = (Spinner) findViewById(R.id.item_collection);

        editItem.setRippleSpeed(75);
        scanBarcode.setRippleSpeed(75);
        addCollectionButton.setRippleSpeed(75);
        addBrand.setRippleSpeed(75);

        // The collection controls stay disabled until brands exist (for the button) and a
        // collection list has loaded (for the spinner), so adding a collection always has a brand
        // id.
        addCollectionButton.setEnabled(false);
        addCollectionButton.setClickable(false);
        itemCollection.setEnabled(false);
        itemCollection.setClickable(false);

        if (getIntent() != null && getIntent().getExtras() != null) {
            itemId = getIntent().getExtras().getInt("ITEM_ID");
        }

        //get the barcode
        if (getIntent().getStringExtra("BARCODE") != null) {
            // Uses the extras read at the top; they must be non-null whenever this extra exists.
            // The onResume item load later sets this field to the server's barcode, or the scanned
            // one, so this text does not last past that reload.
            String barcode = extras.getString("BARCODE");
            itemBarcode.setText(barcode);
        }


        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner only once the camera permission is granted; see
                // checkCameraPermissions.
                checkCameraPermissions();
            }
        });

        addBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditItemActivity.this, AddBrandActivity.class);
                // All three child screens use request code 1. onActivityResult tells them apart
                // by result code and the "barcode" extra.
                startActivityForResult(intent, 1);
            }
        });


        addCollectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the selected brand's id and the text shown in the brand field. The button
                // is enabled only by the brand callback, which also sets selectedBrand.
                Intent intent = new Intent(EditItemActivity.this, AddCollectionActivity.class);
                intent.putExtra("BRAND_ID", selectedBrand);
                intent.putExtra("BRAND_NAME", itemBrand.getText().toString());
                startActivityForResult(intent, 1);
            }
        });


        //check vaidity
        editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * Empty barcode and year fields default to "0".
                 * */
                if (itemName.testValidity()) {
                    // Runs only when the name is valid. Blank barcode and year fields become "0",
                    // so an empty year parses to 0 below instead of failing parseInt.
                    if (itemBarcode.getText().toString().matches("") || itemBarcode.getText() == null) {
                        itemBarcode.setText("0");
                    }
                    if (itemYear.getText().toString().matches("") || itemYear.getText() == null) {
                        itemYear.setText("0");
                    }
                }

                // Name validity is tested again together with the other two fields. For example, a
                // blank year has just become "0", passes its validator and is sent as year 0.
                if (itemName.testValidity() && itemBarcode.testValidity() && itemYear.testValidity()) {
                    // Type 2 is not required and may be sent as null. The collection is never null
                    // because it starts at 0.
                    if (selectedBrand != null && selectedColor != null && selectedType != null) {
                        editItem(itemId, selectedBrand, selectedColor, selectedType, selectedType2, selectedCollection,
                                Integer.parseInt(itemYear.getText().toString()), itemBarcode.getText().toString(),
                                itemName.getText().toString());
                    } else {
                        Toaster.showLong(EditItemActivity.this, EditItemActivity.this.getResources().getString(R.string.brand_color_type_must_be_selected));
                    }
                }
            }
        });
    }


    @Override
    public void checkCameraPermissions() {
        // Assigned before calling the superclass check. A grant opens the scanner and a denial
        // shows a short toast.
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openBarcodeScanner();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(EditItemActivity.this, getString(R.string.camera_permission_required), Toast.LENGTH_SHORT).show();
            }
        };
        super.checkCameraPermissions();
    }


    public void openBarcodeScanner() {
        Intent intent = new Intent(EditItemActivity.this, BarcodeScannerActivity.class);
        // Uses request code 1 like the other child screens; onActivityResult recognises this
        // result by its "barcode" extra.
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the edited item to the server.
     *
     * @param barcode
     * @param name
     */
    public void editItem(Integer itemId, Integer brandId, Integer colorId, Integer typeId, Integer type2Id,
                         Integer collectionId, Integer year, String barcode, String name) {
        // The hash covers the stored user id (0 if none), brand, colour, the raw name and the
        // action "update_item". Type, collection, year and barcode are not part of it.
        String hash = generateAddEditHash(getAppPreferences().getInt("USER_ID", 0), brandId, colorId, name, "update_item");
        // Only the name is URL-encoded before sending, while the hash above uses the unencoded
        // name.
        String encodedItemName = Url.encodeValue(name);
        APIService.getTokenService(getApiKeyPref()).editItem(itemId, brandId, colorId, typeId, type2Id,
                collectionId, year, barcode, encodedItemName, hash).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (response.isSuccessful()) {
                    final PostResponse postResponse = response.body();
                    // A response code of 0 means the server refused: its message is shown and the
                    // screen stays open. Any other code counts as success.
                    if (postResponse.getResponseCode().intValue() == 0) {
                        Toaster.showShort(EditItemActivity.this, postResponse.getResponseMessage());
                    } else {
                        Toaster.showShort(EditItemActivity.this, R.string.success_edit_item);
                        // Returns the launching intent unchanged with RESULT_OK before closing.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                }
                // Runs for every HTTP status; a non-2xx response shows nothing to the user and
                // leaves the form as it is.
                hideProgress();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // Network or parse failures are wrapped and reported with the API key and this
                // activity's name. The form stays as it is.
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

    /**
     * On result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a brand is added, the brand list is requested again. That callback also reselects
        // the item's original brand and reloads its collections.
        if (requestCode == 1 && resultCode == RESULT_BRAND_ADDED) {
            Toaster.showLong(this, R.string.success_add_brand);
            this.getBrandListDetails = null;
            this.getBrandList();
        }
        // A RESULT_OK with a "barcode" extra marks a scanner result; other RESULT_OK returns (e.g.
        // from adding a collection) change nothing here. The barcode is only stored; the item
        // reload in onResume shows it.
        if (requestCode == 1 && resultCode == RESULT_OK && data.hasExtra("barcode")) {
            scannedBarcode = data.getStringExtra("barcode");
        }
    }


    /**
     * On Resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including returns from child screens, reloads the item and all lists. This
        // resets unsaved form edits to server values, except the scanned barcode.
        getItemDetailsTask(itemId);
    }


    /**
     * Get the item details from the server and fill in the form
     */

    public void getItemDetailsTask(final Integer itemId) {
        // itemId may be null or 0 if the intent carried no usable id; the request is sent as is.
        APIService.getTokenService(getApiKeyPref()).getItemListById(itemId).enqueue(new Callback<Item>() {
            @Override
            public void onResponse(Call<Item> call, Response<Item> response) {

                if (response.isSuccessful()) {
                    item = response.body();
                    if (item != null) {
                        // The three lists are requested only once item is non-null, because their
                        // callbacks read item's names to choose the initial selection.
                        getBrandList();
                        getTypeList();
                        getColorList();

                        //parse the item name
                        itemName.setText(item.getItemName());
                        itemBarcode.setText(item.getBarcode());
                        // A year of 0 leaves the field blank, e.g. a stored year 0 shows empty and
                        // is turned back into "0" on submit.
                        if (item.getMfdYear() != 0)
                            itemYear.setText(item.getMfdYear().toString());
                        // Applied after the server barcode so a scan made on the child screen wins
                        // over the stored value.
                        if (scannedBarcode != null) {
                            itemBarcode.setText(scannedBarcode);
                        }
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

    /**
     * Get all the brands from the server to display in the brand field
     */
    public void getBrandList() {
        APIService.getTokenService(getApiKeyPref()).getBrands().enqueue(new Callback<List<Brand>>() {
            @Override
            public void onResponse(Call<List<Brand>> call, Response<List<Brand>> response) {
                if (response.isSuccessful()) {
                    final List<Brand> brands = response.body();
                    if (brands != null) {
                        itemBrandAdapter = new itemBrandFilterAdapter(EditItemActivity.this, brands);
                        itemBrandAdapter.notifyDataSetChanged();
                        // Adding a collection needs a brand id, and one is set a few lines below.
                        addCollectionButton.setEnabled(true);
                        addCollectionButton.setClickable(true);

                        itemBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The brand id comes from the adapter position of the tapped
                                // suggestion. Picking a brand clears the last brand's collection
                                // and loads the new brand's collections.
                                Long brandIdLong = itemBrandAdapter.getItemId(position);
                                itemBrand.setText(itemBrandAdapter.getItemName(position));
                                selectedBrand = brandIdLong.intValue();
                                selectedCollection = 0;
                                getCollectionList(selectedBrand);
                            }
                        });
                        itemBrand.setAdapter(itemBrandAdapter);
                        itemBrand.setEnabled(true);

                        // Preselects the item's own brand: the adapter position of its brand name
                        // gives the id. This is set directly because filling the field in code
                        // does not fire the click listener above.
                        Long brandIdLong = itemBrandAdapter.getItemId(itemBrandAdapter.getPosition(item.getBrandName()));
                        selectedBrand = brandIdLong.intValue();
                        itemBrand.setText(item.getBrandName());
                        // Loads the collections of the item's brand; that callback enables the
                        // collection spinner and tries to select the item's collection.
                        getCollectionList(selectedBrand);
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
     * get all the types from the server to display in Spinner
     */
    public void getTypeList() {
        APIService.getTokenService(getApiKeyPref()).getTypes().enqueue(new Callback<List<Type>>() {
            @Override
            public void onResponse(Call<List<Type>> call, Response<List<Type>> response) {
                if (response.isSuccessful()) {
                    List<Type> types = response.body();
                    if (types != null) {
                        itemTypeAdapter = new itemTypeAdapter(EditItemActivity.this, types);
                        // The listener is attached before the adapter and the selection are set.
                        // The spinner then reports the preselected entry, which fills selectedType
                        // without user input, so the submit check can pass.
                        itemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                // Reads the position from the spinner instead of the i argument;
                                // both name the same entry, mapped to a type id by the adapter.
                                Integer typeSelectItemPosition = adapterView.getSelectedItemPosition();
                                Long typeLongId = itemTypeAdapter.getItemId(typeSelectItemPosition);
                                selectedType = typeLongId.intValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        itemType.setAdapter(itemTypeAdapter);
                        itemType.setSelection(itemTypeAdapter.getPosition(item.getTypeName()));

                        itemType2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                Integer type2SelectItemPosition = adapterView.getSelectedItemPosition();
                                Long type2LongId = itemTypeAdapter.getItemId(type2SelectItemPosition);
                                selectedType2 = type2LongId.intValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Both type spinners share one adapter, so they list the same types and
                        // map positions to ids the same way.
                        itemType2.setAdapter(itemTypeAdapter);
                        // Preselects the item's second type by name; its listener then fills
                        // selectedType2.
                        itemType2.setSelection(itemTypeAdapter.getPosition(item.getType2Name()));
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
     * get all the colors from the server to display in Spinner
     */
    public void getColorList() {
        APIService.getTokenService(getApiKeyPref()).getColors().enqueue(new Callback<List<Color>>() {
            @Override
            public void onResponse(Call<List<Color>> call, Response<List<Color>> response) {
                if (response.isSuccessful()) {

                    final List<Color> colors = response.body();
                    if (colors != null) {
                        itemColorAdapter = new itemColorAdapter(EditItemActivity.this, colors);
                        // Same pattern as the type spinners: the listener is attached first so the
                        // preselection fills selectedColor.
                        itemColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                Integer selectItemPosition = adapterView.getSelectedItemPosition();
                                Long selectedLongId = itemColorAdapter.getItemId(selectItemPosition);
                                selectedColor = selectedLongId.intValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        itemColor.setAdapter(itemColorAdapter);
                        // Preselects the item's colour by name; without this the spinner's default
                        // entry would set selectedColor.
                        itemColor.setSelection(itemColorAdapter.getPosition(item.getColorName()));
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
     * get all the collections of a brand from the server to display in Spinner
     */
    public void getCollectionList(Integer brandId) {

        APIService.getTokenService(getApiKeyPref()).getCollectionList(brandId).enqueue(new Callback<List<Collection>>() {
            @Override
            public void onResponse(Call<List<Collection>> call, Response<List<Collection>> response) {
                if (response.isSuccessful()) {
                    final List<Collection> collections = response.body();
                    if (collections != null) {
                        // A new adapter is built on every call, including each brand change,
                        // replacing the previous brand's collections.
                        itemCollectionAdapter = new itemCollectionAdapter(EditItemActivity.this, collections);
                        itemCollectionAdapter.notifyDataSetChanged();
                        itemCollection.setEnabled(true);
                        itemCollection.setClickable(true);

                        // Once the spinner reports a selection, selectedCollection becomes that
                        // entry's id, replacing the 0 set on a brand change.
                        itemCollection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                                Integer selectItemPosition = adapterView.getSelectedItemPosition();
                                Long selectedLongId = itemCollectionAdapter.getItemId(selectItemPosition);
                                selectedCollection = selectedLongId.intValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        itemCollection.setAdapter(itemCollectionAdapter);
                        // Always tries to select the item's stored collection, even after the user
                        // picks another brand. If the lookup throws, the first entry is selected
                        // instead, and its id, not 0, becomes selectedCollection.
                        try {
                            itemCollection.setSelection(itemCollectionAdapter.getPosition(item.getItemCollection()));
                        } catch (Exception e) {
                            itemCollection.setSelection(0);
                        }
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<List<Collection>> call, Throwable t) {
                ExceptionHandler.handle(getApiKeyPref(), getLocalClassName(), new Exception(t));
                hideProgress();
            }
        });
    }

}
