/*
 * Shows an item's two ratings with their vote counts and the user's comment, and sends clicks on
 * the rate and comment buttons to the inherited onClickHandler. When an item is set, each rating
 * bar shows the user's own value if it is nonzero, otherwise the item's overall rating. A text
 * line under each bar gives that value with its vote count.
 */
package com.tortenix.polishRack2.ui.fragments.item_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.tortenix.polishRack2.R;
import com.gc.materialdesign.views.ButtonRectangle;

/**
 * Show the ratings and comment of the selected item
 */

public class ItemDetailRatingFragment extends ItemDetailBaseFragment {
    /**
     * Formatted rating texts, set only when an item is present.
     */
    protected String voteOneString;
    protected String voteTwoString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.item_detail_rating_layout, container, false);

        ratingOne = (RatingBar) view.findViewById(R.id.rating_1);
        ratingTwo = (RatingBar) view.findViewById(R.id.rating_2);
        ratingOneText = (TextView) view.findViewById(R.id.rating_1_text);
        ratingTwoText = (TextView) view.findViewById(R.id.rating_2_text);
        ratingButton = (ButtonRectangle) view.findViewById(R.id.rate_button);
        commentButton = (ButtonRectangle) view.findViewById(R.id.comment_button);
        itemComment = (FormEditText) view.findViewById(R.id.item_comment);
        // labelVotes is read before the item check, so it is set even when there is no item.
        labelVotes = getResources().getString(R.string.label_votes);


        if(this.item != null) {
            //Prefer the user's own rating when set
            if(item.getMyRatingValue1().doubleValue() != 0.0) {
                itemRatingOne = item.getMyRatingValue1();
            } else
                itemRatingOne = item.getRatingOne();

            // A user's own rating of exactly 0.0 counts as unset, so the overall rating is shown
            // instead.
            if(item.getMyRatingValue2().doubleValue() != 0.0) {
                itemRatingTwo = item.getMyRatingValue2();
            } else
                itemRatingTwo = item.getRatingTwo();

            itemRatingOneCount = item.getRatingOneCount();
            itemRatingTwoCount = item.getRatingTwoCount();
            // isRated is copied from the item here; with no item the inherited field keeps its
            // previous value.
            isRated = item.getIsRated();

            itemComment.setText(item.getItemComment());

            ratingOne.setRating(itemRatingOne.floatValue());
            ratingTwo.setRating(itemRatingTwo.floatValue());


            // A rating of 4.5 with 12 votes gives "4.50 ( 12 ", then the votes label, then " )".
            // %.2f rounds to two decimals in the default locale, so the decimal separator follows
            // the device settings.
            voteOneString = String.format("%.2f ( %d %s )", itemRatingOne.floatValue(), itemRatingOneCount, labelVotes);
            voteTwoString = String.format("%.2f ( %d %s )", itemRatingTwo.floatValue(), itemRatingTwoCount, labelVotes);

            ratingOneText.setText(voteOneString);
            ratingTwoText.setText(voteTwoString);
        }

        if(isRated) {
        }

        //Handle button click
        ratingButton.setOnClickListener(onClickHandler);
        // Both buttons get the same ripple speed, 75.0.
        ratingButton.setRippleSpeed(75.0F);

        commentButton.setOnClickListener(onClickHandler);
        commentButton.setRippleSpeed(75.0F);

        return view;
    }
}
