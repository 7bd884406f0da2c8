/*
 * Binds each purchaser to a row with the friend's full name and, when it is known, the purchase
 * date. The list is used as passed, without a copy, and its size sets the row count. From each
 * Purchaser the adapter reads only the purchase date and the full name. The row's own context is
 * used to format the date, so no context needs to be passed in when the adapter is created.
 */
package com.ralbelor.android.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.Location;
import com.ralbelor.android.pojoentities.Purchaser;
import com.ralbelor.android.utils.Util;

import java.util.List;

/**
 * Recycler adapter for bottom sheet of marked purchased friend list by user
 */
public class MarkPurchaseFriendsRecyclerAdapter
        extends RecyclerView.Adapter<MarkPurchaseFriendsRecyclerAdapter
        .BottomSheetViewHolder> {

    private List<Purchaser> mPurchaserList;

    MarkPurchaseFriendsRecyclerAdapter(List<Purchaser> purchaserList) {
        this.mPurchaserList = purchaserList;
    }

    @Override
    public BottomSheetViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .row_layout_mark_purchase_friend_item, parent, false);
        return new BottomSheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomSheetViewHolder holder,
                                 int position) {
        // The date comes from Util.getPurchasedAtDate with the row's context. When purchasedOn is
        // null, the time text is not set by this call.
        if (mPurchaserList.get(position).getPurchasedOn() != null) {
            holder.mPurchaseTimeTextView.setText(Util.getPurchasedAtDate(
                    holder.itemView.getContext(), mPurchaserList.get(position).
                            getPurchasedOn().date));
        }
        holder.mFriendNameTextView.setText(mPurchaserList.get
                (position).getFullname());
    }

    @Override
    public int getItemCount() {
        return mPurchaserList.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(Location location, int adapterPosition);
    }

    /**
     * Looks up both text views once when the row is inflated, so binding does not search the
     * layout again.
     */
    class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        private TextView mPurchaseTimeTextView;
        private TextView mFriendNameTextView;

        BottomSheetViewHolder(View itemView) {
            super(itemView);
            mPurchaseTimeTextView = itemView.findViewById(R.id.
                    row_layout_mark_purchase_time_stamp_text_view);
            mFriendNameTextView = itemView.findViewById(R.id.
                    row_layout_mark_purchase_name_text_view);
        }
    }
}
