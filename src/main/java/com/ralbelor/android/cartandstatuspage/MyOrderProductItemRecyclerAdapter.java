/*
 * Lists ordered products. Each row shows the product title, the price prefixed with the app's
 * currency symbol, and an image loaded through a shared Picasso instance. Tapping a row's detail
 * icon passes that item's store id and order id to the OrderSelectorClickListener given at
 * construction, if there is one. The list and the listener are both fixed when the adapter is
 * built.
 */
package com.ralbelor.android.cartandstatuspage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

public class MyOrderProductItemRecyclerAdapter extends RecyclerView.Adapter<MyOrderProductItemRecyclerAdapter.OrderProductViewHolder>{

    /**
     * Kept as passed in; the row count and each row's content come from this list.
     */
    private List<OrderDetail> mProdOrderedList;
    /**
     * May be null, in which case taps on the detail icon do nothing.
     */
    private OrderSelectorClickListener mOrderSelectorClickListener;

    class OrderProductViewHolder extends RecyclerView.ViewHolder{
        private TextView mProdStoreTextView;
        private ImageView mProdImageView;
        private TextView mProdNameTextView;
        private TextView mProdValueTextView;
        private TextView mPickupTimeTextView;
        private ImageView mOrderDetailImageView;

        OrderProductViewHolder(View itemView)
        {
            super(itemView);
            mProdStoreTextView = (TextView) itemView.findViewById(R.id.row_layout_my_order_retail_store_name_text_view);
            mProdImageView = (ImageView) itemView.findViewById(R.id.row_layout_retail_prod_item_image_view);
            mProdNameTextView = (TextView) itemView.findViewById(R.id.row_layout_retail_prod_name_text_view);
            mProdValueTextView = (TextView) itemView.findViewById(R.id.row_layout_retail_prod_total_amt_value_text_view);
            mPickupTimeTextView = (TextView) itemView.findViewById(R.id.row_layout_my_order_retail_pickup_text_view);
            mOrderDetailImageView = (ImageView) itemView.findViewById(R.id.row_layout_my_order_retail_order_detail_image_view);
        }


    }

    @Override
    public MyOrderProductItemRecyclerAdapter.OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_prod_item, parent, false);
        OrderProductViewHolder holder = new OrderProductViewHolder(v);
        return holder;
    }

    MyOrderProductItemRecyclerAdapter(List<OrderDetail> prodOrderedList,OrderSelectorClickListener orderSelectorClickListener)
    {
        mProdOrderedList = prodOrderedList;
        mOrderSelectorClickListener = orderSelectorClickListener;
    }

    @Override
    public void onBindViewHolder(MyOrderProductItemRecyclerAdapter.OrderProductViewHolder holder, int position) {
        OrderDetail orderDetail = mProdOrderedList.get(position);
        holder.mProdNameTextView.setText(orderDetail.getProductTitile());
        GmrApplication gmrApplication = (GmrApplication) holder.itemView.getContext().getApplicationContext();
        // Plain string concatenation with the price as getProductPrice returns it; for example,
        // symbol "$" and price 12.5 give "$12.5".
        holder.mProdValueTextView.setText(gmrApplication.getCurrencySymbolString()+orderDetail.getProductPrice());
        try {
            // The placeholder shows while loading and after a failed load; fit and centerCrop
            // scale the image to fill the view.
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(orderDetail.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerCrop()
                    .into(holder.mProdImageView);
        } catch (Exception e) {
            e.printStackTrace();
            // If building the request throws, any pending load for this view is cancelled so a
            // late result cannot overwrite the placeholder set next.
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).cancelRequest(holder.mProdImageView);
            holder.mProdImageView.setImageResource(R.drawable.carousel_placeholder_image);
        }

        // The listener captures this row's orderDetail, so the reported ids belong to the item
        // bound here.
        holder.mOrderDetailImageView.setOnClickListener((View view)-> {
            if(mOrderSelectorClickListener != null)
                mOrderSelectorClickListener.onOrderSelected(orderDetail.getStoreId(),orderDetail.getOrderId());
        });
    }

    @Override
    public int getItemCount() {
        return mProdOrderedList.size();
    }

    /**
     * Called when a row's order detail icon is tapped, with that item's store id and order id.
     */
    interface OrderSelectorClickListener{
        void onOrderSelected(long storeId, long orderId);
    }
}
