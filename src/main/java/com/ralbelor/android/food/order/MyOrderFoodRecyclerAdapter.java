/*
 * Binds each order in the shared list to a row showing store name, location, order number, status
 * label, last-update time and store image. Each row also holds a nested product list that shows
 * two products until the user taps the "more" link. Row clicks are reported through
 * OrderSelectorClickListener with the store id and the first order detail's id. The list is held
 * by reference, so its owner must call notifyDataSetChanged after changing it.
 */
package com.ralbelor.android.food.order;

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
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class MyOrderFoodRecyclerAdapter extends RecyclerView.Adapter<MyOrderFoodRecyclerAdapter.RetailOrderViewHolder> {
    /**
     * The same list instance the caller passes in. It is never copied here, so size and contents
     * follow the owner's changes.
     */
    private List<Datum> mOrderStoreList;
    private OrderSelectorClickListener mOrderSelectorClickListener;

    class RetailOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView mStoreTextView;
        private TextView mLocationTextView;
        private TextView mOrderNoTextView;
        private TextView mPickupTimeTextView;
        private RecyclerView mProdListRecyclerView;
        private ImageView mOrderDetailImageView;
        private ImageView mStoreImageView;
        private TextView mStatusTextView;
        private TextView mMoreOrdersTextView;
        private View mRecyclerCoverView;
        private ColorStateList mStatusDefaultColors;

        RetailOrderViewHolder(View v) {
            super(v);
            mStoreTextView = v.findViewById(R.id.row_layout_my_order_retail_store_name_text_view);
            mLocationTextView = v.findViewById(R.id.row_layout_my_order_retail_store_location_text_view);
            mOrderNoTextView = v.findViewById(R.id.row_layout_my_order_retail_order_text_view);
            mPickupTimeTextView = v.findViewById(R.id.row_layout_my_order_retail_pickup_date_text_view);
            mProdListRecyclerView = v.findViewById(R.id.row_layout_my_order_retail_prod_recycler_view);
            mOrderDetailImageView = v.findViewById(R.id.row_layout_my_order_retail_order_detail_image_view);
            mStoreImageView = v.findViewById(R.id.row_layout_my_order_retail_store_image_view);
            mStatusTextView = v.findViewById(R.id.row_layout_my_order_retail_pickup_text_view);
            // Captured from the layout before any bind changes the color, so rows without a status
            // message can return to the original colors after recycling.
            mStatusDefaultColors = mStatusTextView.getTextColors();
            mMoreOrdersTextView = v.findViewById(R.id.row_layout_my_order_more_products_text_view);
            mRecyclerCoverView = v.findViewById(R.id.row_layout_my_order_retail_prod_recycler_cover_view);
        }
    }

    MyOrderFoodRecyclerAdapter(List<Datum> orderStoreList, OrderSelectorClickListener orderSelectorClickListener) {
        mOrderStoreList = orderStoreList;
        mOrderSelectorClickListener = orderSelectorClickListener;
    }

    @Override
    public RetailOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_food_order_item, parent, false);
        RetailOrderViewHolder retailOrderViewHolder = new RetailOrderViewHolder(v);
        return retailOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RetailOrderViewHolder holder, int position) {
        final Datum storeData = mOrderStoreList.get(position);

        // set store name
        holder.mStoreTextView.setText(storeData.getStoreName());


        // The location is only set when the map contains the order's location key. Otherwise the
        // view is left empty.
        holder.mLocationTextView.setText("");
        if(storeData != null && storeData.getLocationMap() != null && !storeData.getLocationMap().isEmpty()) {
            if(storeData.getLocationMap().containsKey(storeData.getLocation())){
                holder.mLocationTextView.setText(storeData.getLocationMap().get(storeData.getLocation()));
            }
        }

        // set order id text view
        holder.mOrderNoTextView.setText("");
        // Cleared first because holders are recycled. The number comes from the first order
        // detail, and rows without details keep it blank.
        if(Util.notNullOrEmpty(storeData.getOrderDetails()))
            holder.mOrderNoTextView.setText(holder.itemView.getContext().getString(R.string.order_no) + " " + storeData.getOrderDetails().get(0).getOrderId());

        // set status text view
        if(!storeData.getStatusMsg().isEmpty()) {
            // The message only decides whether a status is shown at all. The label itself comes
            // from the numeric status, and any value other than delivered or cancelled shows as ongoing.
            switch ((int) storeData.getStatus()) {
                case Constants.ORDER_STATUS_ID_DELIVERED:
                    holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_delivered));
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.button_green));
                    break;
                case Constants.ORDER_STATUS_ID_CANCELLED:
                    holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_cancelled));
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_shade_1));
                    break;
                default:
                    holder.mStatusTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
                    holder.mStatusTextView.setText(holder.itemView.getContext().getResources().getString(R.string.status_ongoing));
                    break;
            }
        } else {
            // Rows without a status message show the placed-on label and restore the default
            // colors, undoing a green, red or accent color left by an earlier bind.
            holder.mStatusTextView.setText(holder.itemView.getContext().getString(R.string.placed_on));
            holder.mStatusTextView.setTextColor(holder.mStatusDefaultColors);
        }

        // Pick up time text view
        holder.mPickupTimeTextView.setText("(" + Util.getPrintableTimeStringFormat8(storeData.getUpdatedAt().date) + ")");

        // A fresh layout manager and product adapter are made on every bind, so a reused row
        // starts collapsed again even if it was expanded before.
        holder.mProdListRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        final MyOrderProductItemRecyclerAdapter myOrderProductItemRecyclerAdapter = new MyOrderProductItemRecyclerAdapter(storeData.getOrderDetails());
        holder.mProdListRecyclerView.setAdapter(myOrderProductItemRecyclerAdapter);

        // The link appears only past two products, matching the nested adapter's two-row cap. For
        // example, 5 details give "+ 3" with the plural string, and 3 details give "+ 1" with the
        // singular string.
        if(Util.notNullOrEmpty(storeData.getOrderDetails()) && storeData.getOrderDetails().size() > 2) {
            SpannableString orderMoreText;
            holder.mMoreOrdersTextView.setVisibility(View.VISIBLE);
            if (storeData.getOrderDetails().size() - 2 > 1) {
                orderMoreText = new SpannableString("+ " + (storeData.getOrderDetails().size() - 2) + " " + holder.itemView.getContext().getString(R.string.more_prods) + " " + holder.itemView.getContext().getString(R.string.more_prod_view_details));
            } else {
                orderMoreText = new SpannableString("+ " + (storeData.getOrderDetails().size() - 2) + " " + holder.itemView.getContext().getString(R.string.more_prod) + " " + holder.itemView.getContext().getString(R.string.more_prod_view_details));
            }
            // Underlines the whole text, both the count and the strings.
            orderMoreText.setSpan(new UnderlineSpan(), 0, orderMoreText.length(), 0);

            holder.mMoreOrdersTextView.setText(orderMoreText);
        } else {
            // With two or fewer products the nested list already shows them all, and hiding the
            // link here also undoes visibility left over from a recycled row.
            holder.mMoreOrdersTextView.setVisibility(View.GONE);
        }


        // Expands the nested adapter created in this bind and hides the link. Expansion is one-way
        // and lasts only until the row is bound again.
        holder.mMoreOrdersTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOrderProductItemRecyclerAdapter.setIsExpanded();
                holder.mMoreOrdersTextView.setVisibility(View.GONE);
            }
        });

        // Row taps report the store id and the first detail's order id, and do nothing when there
        // is no listener or no details.
        holder.itemView.setOnClickListener((view)->{
            if (mOrderSelectorClickListener != null && storeData.getOrderDetails() != null && !storeData.getOrderDetails().isEmpty()) {
                mOrderSelectorClickListener.onOrderSelected(storeData.getStoreId(), storeData.getOrderDetails().get(0).getOrderId());
            }
        });

        // The cover view repeats the row handler, so taps on it open the same order.
        holder.mRecyclerCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderSelectorClickListener != null && storeData.getOrderDetails() != null && !storeData.getOrderDetails().isEmpty()) {
                    mOrderSelectorClickListener.onOrderSelected(storeData.getStoreId(), storeData.getOrderDetails().get(0).getOrderId());
                }
            }
        });

        // Loads the store image cropped to the view, using the same placeholder while loading and
        // on error. Any exception is printed and the rest of the row stays bound.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(storeData.getStoreImg())
                    .fit().centerCrop()
                    .placeholder(R.drawable.airport_logo_placeholder_image)
                    .error(R.drawable.airport_logo_placeholder_image)
                    .into(holder.mStoreImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so rows appended by the owner count once it
        // notifies.
        return mOrderStoreList.size();
    }

    /**
     * Implemented by MyOrderFoodFragment, which opens the detail screen from the order id.
     */
    interface OrderSelectorClickListener {
        void onOrderSelected(long storeId, long orderId);
    }
}
