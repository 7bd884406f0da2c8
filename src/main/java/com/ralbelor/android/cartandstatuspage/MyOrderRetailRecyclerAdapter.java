/*
 * Binds one row per order from the list shared with the fragment: location, an order number taken
 * from the first line, a status label, the pickup time, a nested list of product lines and a "more
 * products" link. The nested list is rebuilt on each bind with a new
 * MyOrderRetailItemRecyclerAdapter, which the link expands in place. Tapping the row or its cover
 * view reports the row position and the first line's order id through OrderSelectorClickListener,
 * which the fragment uses to open the details.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.Constants;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Datum;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class MyOrderRetailRecyclerAdapter extends RecyclerView.Adapter<MyOrderRetailRecyclerAdapter.RetailOrderViewHolder>{

    /**
     * This is the fragment's own list object; the fragment appends to it and calls
     * notifyDataSetChanged, and this adapter neither copies nor edits it.
     */
    private List<Datum> mOrderStoreList;
     private OrderSelectorClickListener mOrderSelectorClickListener;

     MyOrderRetailRecyclerAdapter(List<Datum> orderStoreList,  OrderSelectorClickListener orderClickListener) {
         this.mOrderStoreList = orderStoreList;
         this.mOrderSelectorClickListener = orderClickListener;
     }

    @Override
    public RetailOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
         View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_my_product_order_item, viewGroup,  false);
         return new RetailOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RetailOrderViewHolder retailOrderViewHolder, int i) {
         Datum storeData = this.mOrderStoreList.get(i);
         if (storeData != null) {
             retailOrderViewHolder.mLocationTextView.setText(storeData.getLocation());
             if (Util.notNullOrEmpty(storeData.getOrderDetails())) {
                 // The order number is read from the first line only; an order with no lines gets
                 // a blank label.
                 retailOrderViewHolder.mOrderNoTextView.setText(retailOrderViewHolder.itemView.getContext().getString(R.string.order_no) + " " + storeData.getOrderDetails().get(0).getOrderId());
             } else {
                 retailOrderViewHolder.mOrderNoTextView.setText("");
             }
             // The fragment sets a status message only when the order's status matched an entry in
             // the result's status list. The label below is then picked from the numeric status,
             // not from the message text.
             if (!storeData.getStatusMsg().isEmpty()) {
                 // Only delivered and cancelled get their own label and colour. Every other value, after the
                 // cast to int, shows as ongoing.
                 final int status = (int) storeData.getStatus();
                switch (status) {
                    case Constants.ORDER_STATUS_ID_DELIVERED: {
                        retailOrderViewHolder.mStatusTextView.setText(retailOrderViewHolder.itemView.getContext().getResources().getString(R.string.status_delivered));
                        retailOrderViewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(retailOrderViewHolder.itemView.getContext(), R.color.button_green));
                        break;
                    }
                    case Constants.ORDER_STATUS_ID_CANCELLED: {
                        retailOrderViewHolder.mStatusTextView.setText(retailOrderViewHolder.itemView.getContext().getResources().getString(R.string.status_cancelled));
                        retailOrderViewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(retailOrderViewHolder.itemView.getContext(), R.color.red_shade_1));
                        break;
                    }
                    default: {
                        retailOrderViewHolder.mStatusTextView.setTextColor(ContextCompat.getColor(retailOrderViewHolder.itemView.getContext(), R.color.colorAccent));
                        retailOrderViewHolder.mStatusTextView.setText(retailOrderViewHolder.itemView.getContext().getResources().getString(R.string.status_ongoing));
                        break;
                    }
                }
             } else {
                 // Without a matched status the row shows the placed-on text in the colours
                 // captured when the holder was created. Restoring them matters because a recycled
                 // holder may still carry the green, red or accent colour of an earlier row.
                 retailOrderViewHolder.mStatusTextView.setText(retailOrderViewHolder.itemView.getContext().getString(R.string.placed_on));
                 retailOrderViewHolder.mStatusTextView.setTextColor(retailOrderViewHolder.mDefaultStatusColors);
             }

             // The date of the update timestamp is formatted through Util and wrapped in
             // parentheses.
             retailOrderViewHolder.mPickupTimeTextView.setText("(" + Util.getPrintableTimeStringFormat8(storeData.getUpdatedAt().date) + ")");

             // A new layout manager and nested adapter are set on every bind, so a recycled holder
             // does not keep the previous order's lines or expanded state.
             retailOrderViewHolder.mProdListRecyclerView.setLayoutManager(new LinearLayoutManager(retailOrderViewHolder.itemView.getContext()));
             MyOrderRetailItemRecyclerAdapter mMyOrderRetailItemRecyclerAdapter = new MyOrderRetailItemRecyclerAdapter(storeData.getOrderDetails(), storeData.getStoreName());
             retailOrderViewHolder.mProdListRecyclerView.setAdapter(mMyOrderRetailItemRecyclerAdapter);

             // The link appears only when there are more than two lines, since the collapsed
             // nested list shows two. For example, 5 lines give "+ 3" with the plural string, and
             // 3 lines give "+ 1" with the singular one.
             if (Util.notNullOrEmpty(storeData.getOrderDetails()) && storeData.getOrderDetails().size() > 2) {
                 retailOrderViewHolder.mMoreOrdersTextView.setVisibility(View.VISIBLE);
                 SpannableString setText;
                 if (storeData.getOrderDetails().size() - 2 > 1) {
                     setText= new SpannableString("+ "+ (storeData.getOrderDetails().size() - 2) + " " + retailOrderViewHolder.itemView.getContext().getString(R.string.more_prods) + " " + retailOrderViewHolder.itemView.getContext().getString(R.string.more_prod_view_details));

                 } else {
                     setText= new SpannableString("+ "+ (storeData.getOrderDetails().size() - 2)  + " " + retailOrderViewHolder.itemView.getContext().getString(R.string.more_prod) + " " + retailOrderViewHolder.itemView.getContext().getString(R.string.more_prod_view_details));
                 }
                 // The whole text is underlined so that it reads as a link.
                 setText.setSpan(new UnderlineSpan(), 0, setText.length(), 0);

                 retailOrderViewHolder.mMoreOrdersTextView.setText(setText);
             } else {
                 retailOrderViewHolder.mMoreOrdersTextView.setVisibility(View.GONE);
             }

             // The listener is reattached on every bind and refers to the nested adapter created
             // in this bind; it expands that list to all its lines and hides itself.
             retailOrderViewHolder.mMoreOrdersTextView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mMyOrderRetailItemRecyclerAdapter.setIsExpanded();
                     retailOrderViewHolder.mMoreOrdersTextView.setVisibility(View.GONE);
                 }
             });

            // The position i is fixed when the row is bound, and it stays a valid index into the
            // fragment's list because that list is only appended to. Orders without lines ignore
            // the tap.
            retailOrderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOrderSelectorClickListener != null && storeData != null && Util.notNullOrEmpty(storeData.getOrderDetails())) {
                        mOrderSelectorClickListener.onOrderSelected(i, storeData.getOrderDetails().get(0).getOrderId());
                    }
                }
            });

             // The cover view gets the same handler as the row, so a tap on it selects the order
             // in the same way.
             retailOrderViewHolder.mRecyclerCoverView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     if (mOrderSelectorClickListener != null && storeData != null && Util.notNullOrEmpty(storeData.getOrderDetails())) {
                         mOrderSelectorClickListener.onOrderSelected(i, storeData.getOrderDetails().get(0).getOrderId());
                     }
                 }
             });

         }
    }

    @Override
    public int getItemCount() {
         return this.mOrderStoreList.size();
    }

    class RetailOrderViewHolder extends RecyclerView.ViewHolder {


        private TextView mLocationTextView;
        private TextView mOrderNoTextView;
        private TextView mPickupTimeTextView;
        private RecyclerView mProdListRecyclerView;
        private ImageView mOrderDetailImageView;
        private TextView mStatusTextView;
        /**
         * Captured from the layout before any bind recolours the status text, so that the
         * placed-on case can restore it.
         */
        private ColorStateList mDefaultStatusColors;
        private TextView mMoreOrdersTextView;
        private View mRecyclerCoverView;

        RetailOrderViewHolder(View itemView) {
            super(itemView);
            this.mLocationTextView = itemView.findViewById(R.id.row_layout_my_order_retail_store_location_text_view);
            this.mOrderNoTextView = itemView.findViewById(R.id.row_layout_my_order_retail_order_text_view);
            this.mPickupTimeTextView = itemView.findViewById(R.id.row_layout_my_order_retail_pickup_date_text_view);
            this.mProdListRecyclerView = itemView.findViewById(R.id.row_layout_my_order_retail_prod_recycler_view);
            this.mOrderDetailImageView = itemView.findViewById(R.id.row_layout_my_order_retail_order_detail_image_view);
            this.mStatusTextView = itemView.findViewById(R.id.row_layout_my_order_retail_pickup_text_view);
            this.mDefaultStatusColors = this.mStatusTextView.getTextColors();
            this.mMoreOrdersTextView = itemView.findViewById(R.id.row_layout_my_order_more_products_text_view);
            this.mRecyclerCoverView = itemView.findViewById(R.id.row_layout_my_order_retail_prod_recycler_cover_view);
        }

    }

    /**
     * Receives the row position and the order id of that row's first line; the fragment implements
     * it to open the matching detail screen.
     */
    interface OrderSelectorClickListener {
         void onOrderSelected(int orderIndex, long orderId);
    }
}
