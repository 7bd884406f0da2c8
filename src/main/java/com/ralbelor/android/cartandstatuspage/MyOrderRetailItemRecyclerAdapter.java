/*
 * Shows the product lines of one order inside a parent row: each line gets the store name, the
 * title with an "x quantity" suffix when the quantity is above one, a total price and an image.
 * The list starts collapsed at two lines and shows every line once setIsExpanded is called. The
 * parent adapter creates a new instance on each bind, so expansion lasts only until that row is
 * rebound.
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
import com.ralbelor.android.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

public class MyOrderRetailItemRecyclerAdapter extends RecyclerView.Adapter<MyOrderRetailItemRecyclerAdapter.RetailItemViewHolder>{

    private String mStoreName = "";
    /**
     * Within this class this flag only changes from false to true.
     */
    private boolean mIsExpanded = false;
    private DecimalFormat numberFormat = new DecimalFormat("#.00");
    private List<OrderDetail> mOrderDetails;

    MyOrderRetailItemRecyclerAdapter(List<OrderDetail> orderList, String storeName) {
        this.mOrderDetails = orderList;
        this.mStoreName = storeName;
    }

    void setIsExpanded(){
        this.mIsExpanded = true;
        // A full refresh is needed because getItemCount grows from 2 to the full size.
        this.notifyDataSetChanged();
    }

    @Override
    public RetailItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_retail_order_item, parent, false);
        return new RetailItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RetailItemViewHolder viewHolder, int position) {
        if (this.mOrderDetails.get(position) != null) {
            viewHolder.mStoreTextView.setText(this.mStoreName);
            OrderDetail orderDetail = this.mOrderDetails.get(position);
            if (orderDetail.getQuantity() > 1) {
                viewHolder.mProdNameTextView.setText(orderDetail.getProductTitile()  + " x " + orderDetail.getQuantity());
            } else {
                viewHolder.mProdNameTextView.setText(orderDetail.getProductTitile());
            }

            GmrApplication gmrApplication = (GmrApplication) viewHolder.itemView.getContext().getApplicationContext();
            if (orderDetail.getQuantity() > 1) {
                // The stored price is a per-unit string that is parsed as a float and multiplied,
                // so "12.50" with quantity 3 gives 37.5 before formatting. A non-numeric price
                // throws NumberFormatException here, outside the try below.
                viewHolder.mProdValueTextView.setText(gmrApplication.getCurrencySymbolString()+ " " + Util.setDecimalFormat(Float.valueOf(Float.parseFloat(orderDetail.getProductPrice()) * orderDetail.getQuantity())));
            } else {
                viewHolder.mProdValueTextView.setText( gmrApplication.getCurrencySymbolString()+ " " + Util.setDecimalFormat(orderDetail.getProductPrice()));
            }
            // A failure while starting the image load is only printed, and the row keeps its text;
            // later load errors show the placeholder image.
            try {
                PicassoCache.getPicassoInstance(viewHolder.itemView.getContext()).load(orderDetail.getImg()).placeholder(R.drawable.carousel_placeholder_image)
                        .error(R.drawable.carousel_placeholder_image).fit().centerCrop()
                        .into(viewHolder.mProdImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {

        // Collapsed with 5 lines this returns 2; with 2 or fewer lines, or once expanded, it
        // returns the full size, for example 5.
        return (this.mIsExpanded || this.mOrderDetails.size() <= 2) ? this.mOrderDetails.size() : 2;
    }

    class RetailItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mProdImageView;
        private TextView mProdNameTextView;
        private TextView mProdValueTextView;
        private TextView mStoreTextView;

       RetailItemViewHolder(View itemView) {
            super(itemView);
            this.mProdImageView = itemView.findViewById(R.id.row_layout_retail_prod_item_image_view);
            this.mProdNameTextView = itemView.findViewById(R.id.row_layout_retail_prod_name_text_view);
            this.mProdValueTextView = itemView.findViewById(R.id.row_layout_retail_prod_total_amt_value_text_view);
            this.mStoreTextView = itemView.findViewById(R.id.row_layout_my_order_retail_store_name_text_view);
        }
    }
}
