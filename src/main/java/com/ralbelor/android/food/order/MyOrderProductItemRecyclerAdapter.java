/*
 * Lists the products of one order with image, title and price, showing only the first two until
 * setIsExpanded is called. The parent row adapter creates one instance per bind and calls
 * setIsExpanded from its "more" link. getItemCount applies the two-row cap.
 */
package com.ralbelor.android.food.order;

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

import java.util.List;

public class MyOrderProductItemRecyclerAdapter extends RecyclerView.Adapter<MyOrderProductItemRecyclerAdapter.OrderProductViewHolder> {
    private List<OrderDetail> mProdOrderedList;
    /**
     * False until setIsExpanded is called, and nothing here sets it back.
     */
    private boolean mIsExpanded = false;

    class OrderProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProdImageView;
        private TextView mProdNameTextView;
        private TextView mProdValueTextView;

        OrderProductViewHolder(View v) {
            super(v);
            mProdImageView = v.findViewById(R.id.row_layout_retail_prod_item_image_view);
            mProdNameTextView = v.findViewById(R.id.row_layout_retail_prod_name_text_view);
            mProdValueTextView = v.findViewById(R.id.row_layout_retail_prod_total_amt_value_text_view);
        }
    }

    MyOrderProductItemRecyclerAdapter(List<OrderDetail> prodOrderedList) {
        mProdOrderedList = prodOrderedList;
    }

    void setIsExpanded() {
        mIsExpanded = true;
        // Refreshing makes RecyclerView re-read getItemCount, which now returns the full size.
        notifyDataSetChanged();
    }

    @Override
    public OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_order_food_item, parent, false);
        OrderProductViewHolder orderProductViewHolder = new OrderProductViewHolder(v);
        return orderProductViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderProductViewHolder holder, int position) {
        final OrderDetail prodOrderedItem = mProdOrderedList.get(position);

        GmrApplication application = (GmrApplication) holder.itemView.getContext().getApplicationContext();

        // With a positive quantity the price shown is unit price times quantity: "12.5" and 3 give
        // 37.5 before formatting, and the title gets " x 3" appended.
        if(prodOrderedItem.getQuantity() > 0) {
            holder.mProdValueTextView.setText(application.getCurrencySymbolString() + " "
                    + Util.setDecimalFormat(Double.valueOf(Double.parseDouble(prodOrderedItem.getProductPrice()) * prodOrderedItem.getQuantity())));
            holder.mProdNameTextView.setText(prodOrderedItem.getProductTitile() + " x " + prodOrderedItem.getQuantity());
        } else {
            // A zero or negative quantity shows the price string as given and the plain title.
            holder.mProdValueTextView.setText(application.getCurrencySymbolString() + " "
                    + Util.setDecimalFormat(prodOrderedItem.getProductPrice()));
            holder.mProdNameTextView.setText(prodOrderedItem.getProductTitile());
        }

        // Image load failures are printed and do not stop the bind.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(prodOrderedItem.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit().centerCrop()
                    .into(holder.mProdImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Collapsed lists of more than two show two rows. For example, 5 products show 2, then 5
        // after expansion, and a list of 2 shows 2 either way.
        if(!mIsExpanded && mProdOrderedList.size() > 2) {
            return 2;
        }
        return mProdOrderedList.size();
    }
}
