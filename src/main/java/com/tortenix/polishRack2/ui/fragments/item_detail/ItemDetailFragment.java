/*
 * Shows an item's main details: rack, wishlist and swaplist toggles, a duplicate report toggle,
 * brand, type, collection and barcode fields, and brand and collection favourite buttons.
 * onCreateView binds these views to inherited fields, fills them through the inherited
 * refreshLayout and sends every click to the inherited onClickHandler. onResume calls
 * refreshLayout again so the views are updated each time the fragment returns.
 */
package com.tortenix.polishRack2.ui.fragments.item_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.tortenix.polishRack2.R;

/**
 * Show the details of an item
 */

public class ItemDetailFragment extends ItemDetailBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setHasOptionsMenu(true) call below makes the framework call this fragment's options
        // menu callbacks.
        super.onCreate(savedInstanceState);
        //Enable Options Menu
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.item_detail_layout, container, false);

        //Find views
        toggleRack = (ToggleButton) view.findViewById(R.id.toggle_rack);
        toggleWishlist = (ToggleButton) view.findViewById(R.id.toggle_wishlist);
        toggleSwaplist = (ToggleButton) view.findViewById(R.id.toggle_swaplist);
        reportDuplicate = (ToggleButton) view.findViewById(R.id.b_report_duplicate);
        itemBrandText = (EditText) view.findViewById(R.id.item_brand);
        itemTypeText = (EditText) view.findViewById(R.id.item_type);
        itemType2Text = (EditText) view.findViewById(R.id.item_type_2);
        itemCollectionText = (EditText) view.findViewById(R.id.item_collection);
        itemBarcodeText = (EditText) view.findViewById(R.id.item_barcode);
        brandFavorite = (ImageButton) view.findViewById(R.id.brand_favorite);
        collectionFavorite = (ImageButton) view.findViewById(R.id.collection_favorite);

        // refreshLayout runs only after every view field above has been assigned.
        refreshLayout();


        //Handle button click
        toggleRack.setOnClickListener(onClickHandler);
        // All six clickable controls share one inherited click handler.
        toggleWishlist.setOnClickListener(onClickHandler);
        toggleSwaplist.setOnClickListener(onClickHandler);
        reportDuplicate.setOnClickListener(onClickHandler);
        brandFavorite.setOnClickListener(onClickHandler);
        collectionFavorite.setOnClickListener(onClickHandler);

        return view;
    }

    /**
     * Refreshing here updates the views each time the fragment becomes visible, not only when its
     * view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLayout();
    }
}
