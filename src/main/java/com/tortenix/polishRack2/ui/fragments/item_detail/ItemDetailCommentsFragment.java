/*
 * Loads an item's comments from the API into a filterable list and adds menu shortcuts to the
 * item's gallery and edit screens. setItem must supply the item first. Each onResume and each
 * pull-to-refresh calls getComments, which sets the refreshing state and fetches through
 * getCommentListFromApi inside a SafeAsyncTask. On success it builds a fresh adapter, shows or
 * hides the filter bar and rebinds the filter text watcher to that adapter. The inherited items
 * field is shared by the task's call and success handler, and onFinally clears the task field and
 * stops the refresh indicator.
 */
package com.tortenix.polishRack2.ui.fragments.item_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Comment;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.ui.EditItemActivity;
import com.tortenix.polishRack2.ui.GalleryImageDetailActivity;
import com.tortenix.polishRack2.ui.adapters.list.FilterableListCommentsAdapter;
import com.tortenix.polishRack2.ui.fragments.FilterableBaseListFragment;
import com.tortenix.polishRack2.util.ExceptionHandler;
import com.tortenix.polishRack2.util.SafeAsyncTask;
import com.tortenix.polishRack2.util.wishlist.Toaster;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Show the comments of an item
 */

public class ItemDetailCommentsFragment extends FilterableBaseListFragment<Comment> {

    /**
     * Holds the fetch task while it is running; onFinally sets it back to null.
     */
    SafeAsyncTask<Boolean> getCommentsFromApi;

    /**
     * Kept so that the next successful fetch can detach this watcher before adding one bound to
     * the new adapter.
     */
    private TextWatcher filterWatcher;

    private Item item;

    /**
     * Set it before onResume, because the fetch, the gallery page and the edit page all read
     * from it.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetching on every resume reloads the comments when the user comes back, for example from the
     * edit page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getComments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.item_detail_menu, menu);
    }
    /**
     * The empty text is set only after super.onActivityCreated has run for the base class.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(R.string.no_item_comments);
    }

    /**
     * Returning true marks the edit and gallery actions as handled; any other id goes to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            //Handle the edit menu item
            case R.id.edit:
                Timber.d("Edit Clicked");
                editItem();
                return true;
            case R.id.gallery:
                Timber.d("Gallery Clicked");
                openGallery();
                return true;
            //Default
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Pull-to-refresh runs the same fetch as onResume.
     */
    @Override
    public void onDoRefresh() {
        getComments();
    }

    /***
     * Asynchronously fetch the comments of the item.
     */
    public void getComments() {
        setRefreshing(true);

        // call, onSuccess and onFinally all work on the inherited items field and this fragment's
        // views.
        getCommentsFromApi = new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                //Clear previous items
                items = null;

                //Get comments
                items = getCommentListFromApi();

                //Return whether fetching was successful
                return items != null;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // Errors thrown during the fetch go to ExceptionHandler along with the stored API
                // key; onFinally still runs afterwards.
                ExceptionHandler.handle(
                        getApiKeyPref(), "FilterableListByNameFragment", e);
            }

            // items is never null here, because getCommentListFromApi returns an empty list on
            // every failure, so call always reports true and items.size() below always has a list.
            @Override
            public void onSuccess(Boolean success) {
                //Initialize new adapter
                final FilterableListCommentsAdapter adapter = new FilterableListCommentsAdapter(getActivity(), items, mode);
                //Set list adapter
                if (listView != null) {
                    // The adapter is bound only when listView is not null; the filter bar and the
                    // watcher below are set up either way.
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetInvalidated();
                    showList();
                }

                //Hide filter layout if listview is small - saves the space
                if (items.size() <= 10) {
                    // Ten rows or fewer hide the filter bar; a later refresh with more shows it
                    // again.
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

                //Add event listener
                filterField.removeTextChangedListener(filterWatcher);
                // A new adapter is built on every fetch, so the old watcher is removed first;
                // otherwise each refresh would add one more watcher that filters an outdated
                // adapter.
                filterField.addTextChangedListener(filterWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change filters by the whole current text: typing "a" then "b"
                        // filters by "ab", not by "b".
                        Timber.d("Text [" + s + "]");

                        //Filter result
                        adapter.getFilter().filter(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //Stop refreshing
                setRefreshing(false);
                //Show list
                showList();
            }

            // Runs after success or failure, so the refresh indicator is turned off and the task
            // field released in both cases.
            @Override
            protected void onFinally() throws RuntimeException {
                getCommentsFromApi = null;
                setRefreshing(false);
            }
        };

        //Execute
        getCommentsFromApi.execute();

    }

    /**
     * Runs the request synchronously and never returns null. A detached fragment, any exception, a
     * null body or zero comments all give Collections.emptyList(); only a non-empty list is
     * returned as it came.
     */
    public List<Comment> getCommentListFromApi() {
        Call<List<Comment>> call = null;

        //Check whether activity and context are still alive
        if (getActivity() != null) {
            //Create request
            call = APIService.getTokenService(getApiKeyPref()).getComments(item.getItemId());
        }

        List<Comment> comments = null;

        try {
            // When the fragment is detached, call is still null and this throws. The catch
            // swallows it like any request failure.
            comments = call.execute().body();
        } catch (Exception e) {
            //Failure results in an empty list
        }

        // A null body and an empty list are treated the same way.
        if (comments == null || comments.size() == 0) {
            //Empty result
            return Collections.emptyList();
        }

        return comments;
    }


    @Override
    protected void openGallery() {
        Timber.d("Entering openGallery()");
        openGalleryPage();
    }

    /**
     * The host activity is finished before the gallery starts, so going back from the gallery does
     * not return to this screen.
     */
    protected void openGalleryPage() {
        Timber.d("Entering openGalleryPage()");
        try {

            //Create new intent
            Intent itemDetailGallery = new Intent(getActivity(), GalleryImageDetailActivity.class);
            // If item is null this line throws; the catch reports the error and shows the image
            // loading error toast.
            itemDetailGallery.putExtra("ITEM_ID", item.getItemId());
            itemDetailGallery.putExtra("ITEM_NAME", item.getItemName());

            //Finish current activity
            getActivity().finish();

            //Start Gallery Activity
            startActivity(itemDetailGallery);
        } catch (Exception e) {
            ExceptionHandler.handle(getApiKeyPref(), getActivity().getLocalClassName(), e);
            Toaster.showLong(getActivity(), getResources().getString(R.string.error_loading_images));
        }
    }

    @Override
    protected void editItem() {
        Timber.d("Entering editItem()");
        openEditItemPage();
    }

    /**
     * Unlike the gallery, the edit page opens without finishing the host activity, so onResume
     * reloads the comments when the user returns.
     */
    protected void openEditItemPage() {
        Timber.d("Entering openEditItemPage()");
        try {

            //Create new intent
            Intent itemDetailEdit = new Intent(getActivity(), EditItemActivity.class);
            // The edit page gets the item id and colour code as extras; a null item lands in the
            // catch below.
            itemDetailEdit.putExtra("ITEM_ID", item.getItemId());
            itemDetailEdit.putExtra("COLOR_CODE", item.getColorCode());

            //Open page
            startActivity(itemDetailEdit);
        } catch (Exception e) {
            ExceptionHandler.handle(getApiKeyPref(), getActivity().getLocalClassName(), e);
            Toaster.showLong(getActivity(), getResources().getString(R.string.error_editting_item));
        }

    }



}
