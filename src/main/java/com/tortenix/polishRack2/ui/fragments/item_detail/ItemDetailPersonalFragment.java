/*
 * Shows the user's own data for an item: a note, the last worn date with a wear count, the owned
 * count and the purchase date. onCreateView binds the layout's four fields and four buttons to
 * inherited fields and fills the fields from the inherited item when one is set. Every button
 * click goes to the inherited onClickHandler.
 */
package com.tortenix.polishRack2.ui.fragments.item_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

/**
 * Show the personal details of the selected item
 */

public class ItemDetailPersonalFragment extends ItemDetailBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.item_detail_personal_layout, container, false);

        //Find views
        lastWorn = (EditText) view.findViewById(R.id.last_worn_date);
        itemNote = (FormEditText) view.findViewById(R.id.item_note);
        ownCount = (EditText) view.findViewById(R.id.own_count);
        purchaseDate = (EditText) view.findViewById(R.id.purchase_date);
        addItemNoteButton = (ButtonRectangle) view.findViewById(R.id.add_note);
        addItemLastWornButton = (ButtonRectangle) view.findViewById(R.id.last_worn_date_button);
        setOwnCountButton = (ButtonRectangle) view.findViewById(R.id.own_count_button);
        setPurchaseDateButton = (ButtonRectangle) view.findViewById(R.id.purchase_date_button);


        //Set data to views
        if(this.item != null) {
            // Owned count and purchase date are filled only when present; the purchase timestamp
            // is shown through the inherited formatTimestampToDate.
            if(item.getMyOwnCount() != null)
                ownCount.setText(item.getMyOwnCount().toString());
            if(item.getPurchaseDate() != null)
            purchaseDate.setText(formatTimestampToDate(item.getPurchaseDate()));
            itemNote.setText(item.getItemNote());
            // A last worn value of "Today" and a wear count of 3 give "Today  (Worn 3 Times)".
            // Unlike the count and date above, the note, last worn value and wear count are used
            // without a null check.
            lastWorn.setText(item.getItemLastWorn() + "  (Worn " + item.getWornCount().toString() + " Times)");

            // The last worn button is disabled only when the value equals "Today" exactly, case
            // included.
            if(item.getItemLastWorn().equals("Today"))
                addItemLastWornButton.setEnabled(false);
        }

        //Handle button click
        addItemNoteButton.setOnClickListener(onClickHandler);
        addItemLastWornButton.setOnClickListener(onClickHandler);
        setOwnCountButton.setOnClickListener(onClickHandler);
        setPurchaseDateButton.setOnClickListener(onClickHandler);

        //Set ripple speed
        addItemNoteButton.setRippleSpeed(75.0F);
        // All four buttons get the same ripple speed, 75.0.
        addItemLastWornButton.setRippleSpeed(75.0F);
        setOwnCountButton.setRippleSpeed(75.0F);
        setPurchaseDateButton.setRippleSpeed(75.0F);

        return view;
    }
}
