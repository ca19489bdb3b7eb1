/*
 * Shows subscription packages in a RecyclerView, one row per package with its title, description
 * and price, and passes taps to the caller's OnItemClickListener. onBindViewHolder fills a row
 * from the package's product and sets the tap handler through ViewHolder.bind. It then asks the
 * shared Purchases instance for customer info. When the answer arrives, a row whose product
 * matches the active entitlement has its description replaced by a subscribed or expired notice.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenix.polishRack2.R;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Date;
import java.util.List;

public class SubscriptionListAdapter extends RecyclerView.Adapter<SubscriptionListAdapter.ViewHolder> {

    public Activity mContext;
    /**
     * Packages in display order; each position is used as a direct index into this list.
     */
    private final List<com.revenuecat.purchases.Package> offerings;
    private final OnItemClickListener listener;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public SubscriptionListAdapter(Activity context, List<com.revenuecat.purchases.Package> items, OnItemClickListener listener) {
        this.mContext = context;
        this.offerings = items;
        this.listener = listener;
    }

    /**
     * The description is reset to the product text on every bind, so a reused row does not keep an
     * earlier status notice until the callback decides again.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final com.revenuecat.purchases.Package item = offerings.get(position);

        viewHolder.bind(item, listener);

        TextView nameTextView = viewHolder.nameTextView;
        final TextView summaryTextView = viewHolder.summaryTextView;
        TextView priceTextView = viewHolder.priceTextView;

        nameTextView.setText(item.getProduct().getTitle());
        summaryTextView.setText(item.getProduct().getDescription());
        priceTextView.setText(item.getProduct().getPrice());

        // The answer comes back asynchronously through the callback, which captures this row's
        // summary view and this package.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                try {
                    Date now = new Date();
                    // A status is shown only if the entitlement named here is active and its
                    // product identifier equals this package's SKU. Any exception inside the try,
                    // such as a lookup that returns nothing, is caught and leaves the row
                    // unchanged.
                    if (customerInfo.getEntitlements().get("nail_polish_rack_elite").isActive()) {
                        if (customerInfo.getEntitlements().get("nail_polish_rack_elite").getProductIdentifier().equals(item.getProduct().getSku())) {

                            // An expiration date later than now gives the subscribed notice;
                            // otherwise the row shows the expired notice.
                            if (now.before(customerInfo.getEntitlements().get("nail_polish_rack_elite").getExpirationDate())) {
                                summaryTextView.setText("CURRENTLY SUBSCRIBED");
                            } else {
                                summaryTextView.setText("SUBSCRIPTION EXPIRED");
                            }
                        }
                    }
                } catch (Exception e) {

                    //no current pro entitlement
                }

            }
            // An error while fetching customer info is ignored, so the row keeps its product
            // description.
            @Override
            public void onError(PurchasesError error) {

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subscription_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return offerings.size();
    }

    public interface OnItemClickListener {
        void onItemClick(com.revenuecat.purchases.Package item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView ;
        public TextView summaryTextView;
        public TextView priceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.paywall_item_title);
            summaryTextView = itemView.findViewById(R.id.paywall_item_description);
            priceTextView = itemView.findViewById(R.id.paywall_item_price);
        }

        /**
         * The click listener is set again on every bind, so a reused row reports the package it
         * now shows.
         */
        public void bind(final com.revenuecat.purchases.Package item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
