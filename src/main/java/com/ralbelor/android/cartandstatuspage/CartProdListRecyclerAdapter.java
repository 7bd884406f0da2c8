/*
 * Shows ordered cart items in a RecyclerView, one row per Cartlist entry, and reports row taps to
 * the owner through OrderSelectorClickListener. onCreateViewHolder inflates a row, and
 * ProdListViewHolder looks up its views once. onBindViewHolder then fills in the title, price,
 * order number, store, a colored status label and the product image, which is loaded through
 * PicassoCache. The list and the listener are kept as passed in, so each bind reads whatever the
 * caller's list holds at that moment.
 */
package com.ralbelor.android.cartandstatuspage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class CartProdListRecyclerAdapter extends RecyclerView.Adapter<CartProdListRecyclerAdapter.ProdListViewHolder> {

    /**
     * Backing list from the caller, read directly by getItemCount and onBindViewHolder. When the
     * caller changes it, the owner must notify the adapter before the change shows on screen.
     */
    private List<Cartlist> mProdItemsList;
    /**
     * May be null; row taps are then ignored.
     */
    private OrderSelectorClickListener mOrderSelectorClickListener;

    CartProdListRecyclerAdapter(List<Cartlist> prodItemsList, OrderSelectorClickListener orderSelectorClickListener) {
        mProdItemsList = prodItemsList;
        mOrderSelectorClickListener = orderSelectorClickListener;
    }

    @Override
    public ProdListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_order_placed_prod_list_item, parent, false);
        return new ProdListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProdListViewHolder holder, int position) {
        Cartlist cartlist = mProdItemsList.get(position);
        holder.mProductTextView.setText(cartlist.getTitle());
        // The application object must be a GmrApplication, or this cast throws ClassCastException.
        // It supplies the currency symbol, so a symbol "$" and a final price of 12.5 show as "$
        // 12.5".
        GmrApplication context = (GmrApplication) holder.itemView.getContext().getApplicationContext();
        holder.mProdValueTextView.setText(context.getCurrencySymbolString() + " " + cartlist.getFinalPrice());
        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // state. An order id of 0 hides the line with GONE, so it takes no space. Any other id is
        // appended straight after the order_no string with no separator added here, so 1042 gives
        // that label followed by 1042.
        if (cartlist.getOrderId() != 0) {
            holder.mOrderTextView.setVisibility(View.VISIBLE);
            holder.mOrderTextView.setText(holder.itemView.getContext().getResources().getString(R.string.order_no)
                + cartlist.getOrderId());
        } else {
            holder.mOrderTextView.setVisibility(View.GONE);
        }
        // Every branch of the switch below, including default, overwrites this text, so the shown
        // label and color depend only on getStatus.
        holder.mStatusTextView.setText(cartlist.getStatusMsg());

        holder.mStoreNameTextView.setText(cartlist.getStore());
        // anything other than delivered or cancelled is still ongoing
        switch (cartlist.getStatus()) {
            // Text and color are set in every branch so a recycled row never keeps the previous
            // item's color. Colors resolve through ActiveAndroid's Cache context, while strings
            // use the row's own context.
            case Constants.ORDER_STATUS_ID_DELIVERED:
                holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_delivered));
                holder.mStatusTextView.setTextColor((ContextCompat.getColor(Cache.getContext(), R.color.button_green)));
                break;
            case Constants.ORDER_STATUS_ID_CANCELLED:
                holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_cancelled));
                holder.mStatusTextView.setTextColor((ContextCompat.getColor(Cache.getContext(), R.color.red_shade_1)));
                break;
            default:
                holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_ongoing));
                holder.mStatusTextView.setTextColor((ContextCompat.getColor(Cache.getContext(), R.color.colorAccent)));
                break;

        }


        // Set prod image
        try {
            // The placeholder shows while loading and again on error. fit with centerInside scales
            // the image to the view's measured size without cropping. Exceptions thrown while
            // building the request are printed and swallowed, so the click listener below is still
            // attached.
            PicassoCache
                    .getPicassoInstance(holder.itemView.getContext())
                    .load(cartlist.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerInside()
                    .into(holder.mProdImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lambda captures the position given to this bind, and that index is what the owner
        // receives.
        holder.itemView.setOnClickListener((View view) -> {
            if (mOrderSelectorClickListener != null) {
                mOrderSelectorClickListener.onOrderSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProdItemsList.size();
    }

    /**
     * Holds the row's views, found once at creation, so each bind avoids repeated findViewById
     * lookups.
     */
    class ProdListViewHolder extends RecyclerView.ViewHolder {
        private TextView mProductTextView;
        private ImageView mProdImageView;
        private TextView mProdValueTextView;

        private TextView mStoreNameTextView;

        private ImageView mSelectOrderImageView;

        private TextView mOrderTextView;
        private TextView mStatusTextView;

        ProdListViewHolder(View view) {
            super(view);
            mProductTextView = (TextView) view.findViewById(R.id.row_layout_order_placed_prod_text_view);
            mProdImageView = (ImageView) view.findViewById(R.id.row_layout_retail_prod_item_image_view);
            mProdValueTextView = (TextView) view.findViewById(R.id.row_layout_retail_prod_total_amt_value_text_view);

            mStoreNameTextView = (TextView) view.findViewById(R.id.row_layout_my_order_retail_store_name_text_view);
            mSelectOrderImageView = (ImageView) view.findViewById(R.id.row_layout_my_order_retail_order_detail_image_view);

            mOrderTextView = (TextView) view.findViewById(R.id.fragment_order_status_order_num_text_view);
            mStatusTextView = (TextView) view.findViewById(R.id.row_layout_my_order_retail_pickup_text_view);

        }
    }

    /**
     * Implemented by the adapter's owner to learn which row index was tapped.
     */
    interface OrderSelectorClickListener {
        void onOrderSelected(int position);
    }

}
