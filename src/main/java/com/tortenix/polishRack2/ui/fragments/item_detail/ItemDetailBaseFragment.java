/*
 * Drives an item detail screen: it copies the fields of one shared item into its own fields and
 * views, sends each button and menu tap to an action, and updates the shown values when its public
 * update methods are called. The list toggles, note, rating, comment, duplicate report, favorites,
 * own count and the two dates reach the host only when it is an ItemDetailCarouselActivity, and
 * each such call passes this fragment (or a dialog's target fragment) along with the item's id.
 * The own count and both dates are collected in nested dialog fragments, which read the static
 * item directly and keep this fragment as their target. refreshLayout calls loadItemDetails first
 * and then sets the views, so all view fields must be assigned before refreshLayout or any click
 * handler runs, since they are used without null checks.
 */
package com.tortenix.polishRack2.ui.fragments.item_detail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.MindbriteApplication;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.kotlin.BaseFragment;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.EditItemActivity;
import com.tortenix.polishRack2.ui.GalleryImageDetailActivity;
import com.tortenix.polishRack2.ui.SearchActivity;
import com.tortenix.polishRack2.ui.carousels.ItemDetailCarouselActivity;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.wishlist.Toaster;
import com.gc.materialdesign.views.ButtonRectangle;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

/**
 * Keeps its instance across configuration changes and adds an item menu with gallery and edit
 * entries. Every click action is a protected method, so a subclass can replace a single action
 * without touching the shared click handler.
 */
public class ItemDetailBaseFragment extends BaseFragment {
    /**
     * Static, so every instance and the nested dialog fragments share one item. The dialogs read
     * it directly, and the most recent setItem call decides which item they act on.
     */
    protected static Item item;
    /**
     * Read from the app preferences in refreshLayout, and compared with "APP_VERSION_FREE" to
     * decide whether the lite limit applies.
     */
    protected String appVersion;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    /**
     * Built in the constructor so that it exists before any view is created; views must register
     * it themselves to reach the actions.
     */
    protected View.OnClickListener onClickHandler;
    /**
     * The brand, type, second type and color fields start as "NONE" and keep that text only until
     * loadItemDetails runs with a non-null item.
     */
    protected String itemBrand = "NONE";
    protected String itemType = "NONE";
    protected String itemType2 = "NONE";
    protected String itemColor = "NONE";
    protected String itemCollection;
    protected Integer itemMfdYear;
    protected Integer isCollectionFavorite;
    protected Integer isBrandFavorite;
    /**
     * refreshLayout shows it only when it is not the string "0".
     */
    protected String itemBarcode = "NONE";
    protected EditText itemBrandText;
    protected EditText itemTypeText;
    protected EditText itemType2Text;
    protected EditText itemColorText;
    protected EditText itemBarcodeText;
    protected EditText itemCollectionText;
    protected Boolean inRack = false;
    protected Boolean inWishlist = false;
    protected Boolean inSwaplist = false;
    protected Integer totalCount;
    protected ImageButton brandFavorite;
    protected ImageButton collectionFavorite;
    protected ToggleButton toggleRack;
    protected ToggleButton toggleWishlist;
    protected ToggleButton toggleSwaplist;
    protected ButtonRectangle addItemNoteButton;
    protected ButtonRectangle commentButton;
    protected EditText lastWorn;
    protected EditText purchaseDate;
    protected ButtonRectangle addItemLastWornButton;
    protected ButtonRectangle ratingButton;
    protected ButtonRectangle setPurchaseDateButton;
    protected EditText ownCount;
    protected ButtonRectangle setOwnCountButton;
    /**
     * Stays null until updateOwnCount runs; showOwnCountDialog prefers it over the count stored on
     * the item.
     */
    protected Integer ownCountValue;
    protected ToggleButton reportDuplicate;
    protected FormEditText itemNote;
    protected FormEditText itemComment;
    protected Double itemRatingOne = 0.0;
    protected Double itemRatingTwo = 0.0;
    /**
     * Appended after the vote count in both rating labels built by setRated.
     */
    protected String labelVotes;
    /**
     * Set by loadItemDetails to a slash followed by the item id, so an id of 42 gives "/42".
     */
    protected String params;
    protected Integer itemRatingOneCount = 0;
    protected Integer itemRatingTwoCount = 0;
    protected TextView ratingOneText;
    protected TextView ratingTwoText;
    protected RatingBar ratingOne;
    protected RatingBar ratingTwo;
    protected Boolean isRated = false;

    public ItemDetailBaseFragment() {
        // Dispatches clicks of the detail screen's buttons to their actions
        onClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.add_note:
                        addNote();
                        break;
                    case R.id.b_report_duplicate:
                        reportDuplicate();
                        break;
                    case R.id.brand_favorite:
                        toggleBrandFavorite();
                        break;
                    case R.id.collection_favorite:
                        toggleCollectionFavorite();
                        break;
                    case R.id.comment_button:
                        commentItem();
                        break;
                    case R.id.last_worn_date_button:
                        addLastWorn();
                        break;
                    case R.id.own_count_button:
                        setOwnCount();
                        break;
                    case R.id.purchase_date_button:
                        setPurchaseDate();
                        break;
                    case R.id.rate_button:
                        rateItem();
                        break;
                    case R.id.toggle_rack:
                        toggleRack();
                        break;
                    case R.id.toggle_swaplist:
                        toggleSwaplist();
                        break;
                    case R.id.toggle_wishlist:
                        toggleWishlist();
                        break;
                }
            }
        };
    }

    /**
     * Writes the static field, so the change reaches every instance and every open dialog of this
     * type, not only this fragment.
     */
    public void setItem(Item itemParam) {
        item = itemParam;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including ownCountValue and the computed item
        // fields, when the activity is recreated after a rotation.
        setRetainInstance(true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The editor comes from getAppPreferences, which is also where refreshLayout reads
        // APP_VERSION, while sharedPreferences holds the default preferences.
        editor = getAppPreferences().edit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment would not receive onCreateOptionsMenu, so the gallery and
        // edit entries would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.item_detail_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Inside this method the name item refers to the MenuItem parameter, which hides the
        // static Item field.
        switch (item.getItemId()) {
            case R.id.gallery:
                Timber.d("Gallery Clicked");
                openGallery();
                return true;
            case R.id.edit:
                Timber.d("Edit Clicked");
                editItem();
                return true;
        }
        // Menu ids other than gallery and edit fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setOwnCount(){
        showOwnCountDialog();
    }

    /**
     * The picker starts at ownCountValue when one was set, otherwise at the item's own count, and
     * otherwise at the picker's minimum of 1. A failure while showing the dialog is reported to
     * ExceptionHandler instead of being thrown.
     */
    protected void showOwnCountDialog() {
        NumberPickerFragment dialog = new NumberPickerFragment();
        dialog.setReturnFragment(this);
        if (ownCountValue != null) {
            dialog.setValue(ownCountValue);
        }else if(item.getMyOwnCount() != null){
            dialog.setValue(item.getMyOwnCount());
        }
        try {
            dialog.show(getActivity().getSupportFragmentManager(), "numberPicker");
        } catch (Exception ex) {
            ExceptionHandler.handle(getApiKeyPref(),"Error loading showOwnCountDialog()",ex);
        }
    }

    protected void setPurchaseDate() {
        openPurchaseDateDialog();
    }

    /**
     * The picker opens on today's date and ignores any purchase date already stored.
     */
    protected void openPurchaseDateDialog() {
        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setReturnFragment(this);
        try {
            dialog.show(getActivity().getSupportFragmentManager(), "datePicker");
        } catch (Exception ex) {
            ExceptionHandler.handle(getApiKeyPref(),"Error loading openPurchaseDateDialog()",ex);
        }
    }

    protected void openItemWornDateDialog() {
        WornDatePickerFragment dialog = new WornDatePickerFragment();
        dialog.setReturnFragment(this);
        try {
            // Uses the same "datePicker" tag as the purchase date dialog; the two are separate
            // classes that send their result to different activity methods.
            dialog.show(getActivity().getSupportFragmentManager(), "datePicker");
        } catch (Exception ex) {
            ExceptionHandler.handle(getApiKeyPref(),"Error loading openItemWornDateDialog()",ex);
        }
    }

    protected void openGallery() {
        Timber.d("Entering openGallery()");
        openGalleryPage();
    }

    /**
     * The current activity is finished before the gallery starts, so pressing back in the gallery
     * does not return to this screen. Any failure is reported and a long toast is shown instead.
     */
    protected void openGalleryPage() {
        Timber.d("Entering openGalleryPage()");
        try {
            Intent intent = new Intent(getActivity(), GalleryImageDetailActivity.class);
            intent.putExtra("ITEM_ID", item.getItemId());
            intent.putExtra("ITEM_NAME", item.getItemName());
            getActivity().finish();
            startActivity(intent);
        } catch (Exception ex) {
            ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            Toaster.showLong(getActivity(), getResources().getString(R.string.error_loading_images));
        }
    }

    protected void editItem() {
        Timber.d("Entering editItem()");
        openEditItemPage();
    }

    protected void openEditItemPage() {
        // Inside the carousel, a version that is not elite returns silently with nothing shown.
        // Any other host always goes on to open the editor.
        if (
                (getActivity() instanceof ItemDetailCarouselActivity)
                        && !((ItemDetailCarouselActivity) getActivity()).isEliteVersion()
        ) {
            return;
        }
        Timber.d("Entering openEditItemPage()");
        try {
            Intent intent = new Intent(getActivity(), EditItemActivity.class);
            intent.putExtra("ITEM_ID", item.getItemId());
            intent.putExtra("COLOR_CODE", item.getColorCode());
            startActivity(intent);
        } catch (Exception ex) {
            ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            Toaster.showLong(getActivity(), getResources().getString(R.string.error_editting_item));
        }
    }

    protected void openSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * When the host is not an ItemDetailCarouselActivity, this and the similar actions below do
     * nothing at all.
     */
    protected void toggleRack() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).toggleRack(item.getItemId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void toggleSwaplist() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).toggleSwaplist(item.getItemId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void toggleWishlist() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).toggleWishlist(item.getItemId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void addLastWorn() {
        openItemWornDateDialog();
    }

    protected void addNote() {
        openNoteFunction();
    }

    protected void openNoteFunction() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).setItemNote(item.getItemId(), URLEncoder.encode(itemNote.getText().toString(), "UTF-8"), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void rateItem() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).rateItem(item.getItemId(), ratingOne.getRating(), ratingTwo.getRating(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void commentItem() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).commentItem(item.getItemId(), itemComment.getText().toString(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void reportDuplicate() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).reportDuplicate(item.getItemId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void toggleBrandFavorite() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).toggleBrandFavorite(item.getItemBrandId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    protected void toggleCollectionFavorite() {
        if (getActivity() instanceof ItemDetailCarouselActivity) {
            try {
                ((ItemDetailCarouselActivity) getActivity()).toggleCollectionFavorite(item.getItemCollectionId(), this);
            } catch (Exception ex) {
                ExceptionHandler.handle(getApiKeyPref(),getActivity().getLocalClassName(), ex);
            }
        }
    }

    /**
     * Sets both bars and rewrites both labels from the values passed in. The rating fields of this
     * class are not updated here.
     */
    public void setRated(Double ratingOneParam, Double ratingTwoParam, Integer ratingOneCount, Integer ratingTwoCount){
        ratingOne.setRating(ratingOneParam.floatValue());
        ratingTwo.setRating(ratingTwoParam.floatValue());
        // For example 4.5 with 12 votes gives "4.50 ( 12 <label> )". %.2f uses the default locale,
        // so the decimal separator can be a comma.
        String ratingOneLabel = String.format("%.2f ( %d %s )", ratingOneParam.floatValue(), ratingOneCount, labelVotes);
        String ratingTwoLabel = String.format("%.2f ( %d %s )", ratingTwoParam.floatValue(), ratingTwoCount, labelVotes);
        ratingOneText.setText(ratingOneLabel);
        ratingTwoText.setText(ratingTwoLabel);
    }

    public void updateItemLastWorn(Integer lastWornTimeStamp) {
        String dateTaken = formatTimestampToDate(lastWornTimeStamp);
        // Adds one to the item's stored worn count to include the wear just recorded, so a count
        // of 3 shows "(Worn 4 Times)". The stored count itself is not changed here.
        Integer timesTaken = item.getWornCount() + 1;
        lastWorn.setText(dateTaken + "  (Worn " + timesTaken + " Times)");
        item.setLastWornText(dateTaken);
        // Disabling the button allows only one wear to be recorded while this view is showing.
        addItemLastWornButton.setEnabled(false);
    }

    /**
     * When formatting fails the helper returns null, and the field then receives null text.
     */
    public void updatePurchaseDate(Integer purchaseDateTimeStamp) {
        String dateTaken = formatTimestampToDate(purchaseDateTimeStamp);
        purchaseDate.setText(dateTaken);
    }

    public void updateOwnCount(Integer ownCount) {
        // Saving the value means the next time the count dialog opens, it starts on this number.
        ownCountValue = ownCount;
        this.ownCount.setText(ownCount.toString());
    }

    public void setDuplicate() {
        reportDuplicate.setEnabled(false);
        reportDuplicate.setText(R.string.duplicate_reported);
    }

    /**
     * Asks for an owned count from 1 to 20, followed by the label " Owned". Set sends the chosen
     * value to the carousel host, and Cancel dismisses the dialog.
     */
    public static class NumberPickerFragment extends DialogFragment {

        ItemDetailBaseFragment mFragment;
        private NumberPicker numberPicker;

        private Drawable icon;
        private String title;
        private String message;
        private int value;
        private int iconId;
        private int titleId;
        private int messageId;

        private final String positiveButtonText = "Set";
        private final String negativeButtonText = "Cancel";
        private final String unit = " Owned";
        private final int maxValue = 20;
        private final int minValue = 1;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Replaces the field with the fragment manager's target fragment, which is still
            // present after the dialog is recreated; setReturnFragment alone would not restore it.
            mFragment = (ItemDetailBaseFragment) getTargetFragment();

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
            final LinearLayout layout = new LinearLayout(getActivity());

            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout l = new LinearLayout(getActivity());

            l.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            l.setOrientation(LinearLayout.HORIZONTAL);
            l.setGravity(Gravity.CENTER_VERTICAL);

            numberPicker = new NumberPicker(getActivity());

            numberPicker.setMaxValue(maxValue);
            numberPicker.setMinValue(minValue);
            // A value of 0 means none was set. The picker then keeps the value it was clamped to
            // when the minimum was set, which is 1.
            if (value > 0)
                numberPicker.setValue(value);
            l.addView(numberPicker);

            // unit is a constant, non-empty string, so the label is always added, with a 25 pixel
            // left margin.
            if (!TextUtils.isEmpty(unit)) {
                TextView unitTxv = new TextView(getActivity());
                unitTxv.setText(unit);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.setMargins(25, 0, 0, 0);
                unitTxv.setLayoutParams(llp);
                l.addView(unitTxv);
            }

            layout.addView(l);
            builder.setView(layout);

            // For the title, message and icon, a string or drawable wins over a resource id, and
            // an id of 0 is skipped. showOwnCountDialog sets none of them.
            if (!TextUtils.isEmpty(title))
                builder.setTitle(title);
            else if (titleId > 0)
                builder.setTitle(titleId);

            if (!TextUtils.isEmpty(message))
                builder.setMessage(message);
            else if (messageId > 0)
                builder.setMessage(messageId);

            if (icon != null)
                builder.setIcon(icon);
            else if (iconId > 0)
                builder.setIcon(iconId);

            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (getActivity() instanceof ItemDetailCarouselActivity) {
                        try {
                            ((ItemDetailCarouselActivity) getActivity()).setOwnCount(item.getItemId(), numberPicker.getValue(), mFragment);
                        } catch (Exception ex) {
                            ExceptionHandler.handle(mFragment.getApiKeyPref(),getActivity().getLocalClassName(), ex);
                        }
                    }
                }
            });

            builder.setNegativeButton(negativeButtonText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            NumberPickerFragment.this.dismiss();
                        }
                    }
            );

            return builder.create();
        }

        public void setReturnFragment(ItemDetailBaseFragment fragment) {
            this.mFragment = fragment;
            // Kept by the fragment manager, so a dialog recreated after a rotation finds it again.
            setTargetFragment(fragment, 0);
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setTitle(String value) {
            this.title = value;
        }

        public void setTitle(int id) {
            this.titleId = id;
        }

        public void setMessage(String value) {
            this.message = value;
        }

        public void setMessage(int id) {
            this.messageId = id;
        }

        public void setDrawable(Drawable drawable) {
            this.icon = drawable;
        }

        public void setDrawable(int id) {
            this.iconId = id;
        }
    }

    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        ItemDetailBaseFragment mFragment;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on today's date; it does not read any date already stored on
            // the item.
            mFragment = (ItemDetailBaseFragment) getTargetFragment();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Keeps the chosen day and clears the minutes and smaller fields. HOUR is the 12-hour
         * field, so the AM or PM value left over from the current time decides whether the stored
         * hour is 6 in the morning or 6 in the evening, in local time.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR, 6);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Milliseconds are divided by 1000 and cast to int to give whole seconds;
            // formatTimestampToDate multiplies them back by 1000.
            Integer purchaseDate = (int) (calendar.getTimeInMillis() / 1000L);
            if (getActivity() instanceof ItemDetailCarouselActivity) {
                try {
                    ((ItemDetailCarouselActivity) getActivity()).setPurchaseDate(item.getItemId(), purchaseDate, mFragment);
                } catch (Exception ex) {
                    ExceptionHandler.handle(mFragment.getApiKeyPref(),getActivity().getLocalClassName(), ex);
                }
            }
        }

        public void setReturnFragment(ItemDetailBaseFragment fragment) {
            this.mFragment = fragment;
            // Kept by the fragment manager, so a dialog recreated after a rotation finds it again.
            setTargetFragment(fragment, 0);
        }
    }

    public static class WornDatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        ItemDetailBaseFragment mFragment;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mFragment = (ItemDetailBaseFragment) getTargetFragment();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Builds the timestamp the same way as the purchase date picker, with the same AM or PM
         * behavior of HOUR. The result goes to setItemLastWorn instead.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR, 6);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Integer lastWornTimeStamp = (int) (calendar.getTimeInMillis() / 1000L);
            if (getActivity() instanceof ItemDetailCarouselActivity) {
                try {
                    ((ItemDetailCarouselActivity) getActivity()).setItemLastWorn(item.getItemId(), lastWornTimeStamp, mFragment);
                } catch (Exception ex) {
                    ExceptionHandler.handle(mFragment.getApiKeyPref(),getActivity().getLocalClassName(), ex);
                }
            }
        }

        public void setReturnFragment(ItemDetailBaseFragment fragment) {
            this.mFragment = fragment;
            // Kept by the fragment manager, so a dialog recreated after a rotation finds it again.
            setTargetFragment(fragment, 0);
        }
    }

    /**
     * Turns seconds into milliseconds using a long multiply, so the product does not overflow an
     * int. The result is formatted with US names as the weekday abbreviation, month abbreviation,
     * unpadded day and four-digit year. Any exception returns null, including the error thrown
     * when a null timestamp is unboxed inside the try.
     */
    protected String formatTimestampToDate(Integer timestamp) {
        try {
            long unixTimestamp = timestamp * 1000L;
            SimpleDateFormat df = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
            Timber.d(item.getPurchaseDate() + " " + unixTimestamp);
            Timber.d(df.format(unixTimestamp));
            return df.format(unixTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With an item present, this copies its fields into this fragment for refreshLayout to use.
     * Without one, it shows an error and starts a background thread that waits 500 ms. That thread
     * then opens the dashboard and finishes the activity on the UI thread.
     */
    public void loadItemDetails() {
        if (item != null) {
            itemBrand = item.getBrandName();
            itemType = item.getTypeName();
            itemType2 = item.getType2Name();
            itemColor = item.getColorName();
            inRack = item.getRackState();
            inSwaplist = item.getSwaplistState();
            inWishlist = item.getWishlistState();
            totalCount = item.getItemCount();
            itemCollection = item.getItemCollection();
            itemMfdYear = item.getMfdYear();
            isBrandFavorite = item.getIsBrandFavorite();
            isCollectionFavorite = item.getIsCollectionFavorite();
            itemBarcode = item.getBarcode();
            // Uses the default locale's formatting for %s, which simply inserts the id's string
            // form.
            params = String.format("/%s", item.getItemId());
            if (item.getIsDuplicate() == 1) {
                reportDuplicate.setEnabled(false);
                reportDuplicate.setText(getResources().getString(R.string.duplicate_reported));
            }
        } else {
            Toaster.showError(getActivity(), getActivity().getResources().getString(R.string.error_loading_item_details));
            // The activity is captured before the thread starts, so the thread still holds it even
            // if the fragment is detached during the wait.
            final FragmentActivity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        ExceptionHandler.handle(getApiKeyPref(), activity.getLocalClassName(), e);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, DashBoardActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Applies only when the item's total count is above LITE_LIMIT and the version is exactly
     * "APP_VERSION_FREE". Rack is locked unless the item is already in it, swaplist only when the
     * item is in neither the swaplist nor the rack, and wishlist unless the item is already in it.
     * The upgrade counter goes up on every call that passes the check. appVersion and totalCount
     * must not be null, which refreshLayout checks before calling.
     */
    public void refreshButtonsBasedOnLimits() {
        if (totalCount > Constants.Modes.LITE_LIMIT && appVersion.equals("APP_VERSION_FREE")) {
            if (!inRack) {
                toggleRack.setText(R.string.lite_limit_reached);
                toggleRack.setEnabled(false);
            }
            if (!inSwaplist && !inRack) {
                toggleSwaplist.setText(R.string.lite_limit_reached);
                toggleSwaplist.setEnabled(false);
            }
            if (!inWishlist) {
                toggleWishlist.setText(R.string.lite_limit_reached);
                toggleWishlist.setEnabled(false);
            }
            ((MindbriteApplication) getActivity().getApplication()).incrementUpgradeDialogCounter();
        }
    }

    /**
     * Runs loadItemDetails first so that the fields read below come from the current item. With a
     * null item, the fields keep their earlier values while the redirect is pending.
     */
    public void refreshLayout() {
        loadItemDetails();

        // An item in the rack enables the swaplist toggle and disables the wishlist toggle. An
        // item not in the rack gets a disabled and unchecked swaplist toggle, and its wishlist
        // toggle only reflects the stored state.
        if (inRack) {
            toggleRack.setChecked(true);
            toggleSwaplist.setEnabled(true);
            toggleWishlist.setEnabled(false);
            toggleSwaplist.setChecked(inSwaplist);
        } else {
            toggleSwaplist.setEnabled(false);
            toggleSwaplist.setChecked(false);
            toggleWishlist.setChecked(inWishlist);
        }
        if (item != null && item.getIsDuplicate() == 1) {
            reportDuplicate.setEnabled(false);
            reportDuplicate.setText(getResources().getString(R.string.duplicate_reported));
        }
        itemBrandText.setText(itemBrand);
        itemTypeText.setText(itemColor + "  /  " + itemType);
        itemType2Text.setText(itemType2);
        int presentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (itemCollection != null) {
            // The year is shown only from 1900 through next year, so a year of 0 or 1899 shows the
            // collection name alone.
            if (itemMfdYear >= 1900 && itemMfdYear <= presentYear+1) {
                itemCollectionText.setText(itemCollection + "  (" + itemMfdYear + ")");
            } else {
                itemCollectionText.setText(itemCollection);
            }
        }
        // With "0" the field keeps whatever text it already had.
        if (!itemBarcode.equals("0"))
            itemBarcodeText.setText(itemBarcode);

        if (isBrandFavorite != null && isBrandFavorite == 1) {
            brandFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
        } else {
            brandFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
        }

        // A collection id of 1 hides the collection star but still sets its image below.
        if (item != null && item.getItemCollectionId() == 1) {
            collectionFavorite.setVisibility(View.INVISIBLE);
        }
        if (isCollectionFavorite != null && isCollectionFavorite == 1) {
            collectionFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_on));
        } else {
            collectionFavorite.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.star_big_off));
        }
        // Read again on every refresh; the limit check below is skipped until both the version and
        // the total count are known.
        appVersion = getAppPreferences().getString("APP_VERSION", null);
        if (appVersion != null && totalCount != null) {
            refreshButtonsBasedOnLimits();
        }
    }
}
