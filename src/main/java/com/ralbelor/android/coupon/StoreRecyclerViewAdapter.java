/*
 * Shows one row per store, each bound from a Coupon that carries the store's name, image and
 * coupon count, and turns a tap on a row into that store's id for the listener. RecyclerView calls
 * onCreateViewHolder to inflate a row layout and onBindViewHolder to fill it from the list at that
 * position. The list passed to the constructor is used directly, so rows match it only while the
 * caller notifies the adapter of changes.
 */
package com.ralbelor.android.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Coupon;
import com.ralbelor.android.utils.PicassoCache;

import java.util.List;

/**
 * One row per store of My coupons: the store's first coupon stands for the store and carries its
 * coupon count. A tap hands the store id on.
 */
public class StoreRecyclerViewAdapter extends RecyclerView.Adapter<StoreRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as passed in and not copied; the same position indexes it for counting, binding and
     * clicks.
     */
    private List<Coupon> mStores;
    private StoreItemClickListener mStoreItemClickListener;

    public StoreRecyclerViewAdapter(List<Coupon> stores, StoreItemClickListener storeItemClickListener) {
        mStores = stores;
        mStoreItemClickListener = storeItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_coupon_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Coupon store = mStores.get(position);
        holder.mStoreNameTextView.setText(store.getStoreName());
        // getQuantityString uses the count twice: to choose the plural wording and to format the
        // number into it, so counts of 1 and 3 can read differently.
        holder.mCouponCountTextView.setText(holder.itemView.getResources()
                .getQuantityString(R.plurals.coupon_count, store.getCouponCount(), store.getCouponCount()));
        // An exception while starting the image load is printed and dropped, so the name and count
        // still show; the placeholder stays up while loading and on a load error.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).load(store.getStoreImage())
                    .placeholder(R.drawable.airport_logo_placeholder_image)
                    .error(R.drawable.airport_logo_placeholder_image)
                    .into(holder.mStoreImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mStores.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mStoreImageView;
        final TextView mStoreNameTextView;
        final TextView mCouponCountTextView;

        ViewHolder(View view) {
            super(view);
            mStoreImageView = view.findViewById(R.id.row_layout_my_coupon_store_image_view);
            mStoreNameTextView = view.findViewById(R.id.row_layout_my_coupon_store_name_text_view);
            mCouponCountTextView = view.findViewById(R.id.row_layout_my_coupon_store_count_text_view);
            // ViewHolder is an inner class, so it reads the adapter's list and listener;
            // getAdapterPosition gives the row's position at tap time, so the id follows the list
            // as it is then.
            view.setOnClickListener(v -> mStoreItemClickListener.onStoreItemClick(mStores.get(getAdapterPosition()).getStoreId()));
        }
    }

    public interface StoreItemClickListener {
        void onStoreItemClick(String storeId);
    }
}
