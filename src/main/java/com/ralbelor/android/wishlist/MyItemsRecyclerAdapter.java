/*
 * Shows wishlist items as rows with store name, product title, added date, image, a privacy switch
 * and an overlay for inactive items. It reads the caller's list by reference, so changes the
 * caller makes appear after a notify call. Row taps, switch changes and remove taps are forwarded
 * to ItemSelectorClickListener with the item's product id, store id and position.
 */
package com.ralbelor.android.wishlist;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.WishlistItem;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyItemsRecyclerAdapter extends RecyclerView.Adapter<MyItemsRecyclerAdapter.FriendsItemViewHolder> {
    /**
     * The empty list here is replaced by the constructor, which keeps the caller's list itself.
     */
    private List<WishlistItem> mWishlistItems = new ArrayList<>();
    private ItemSelectorClickListener mItemSelectorClickListener;

    MyItemsRecyclerAdapter(List<WishlistItem> wishlistItems, ItemSelectorClickListener itemSelectorClickListener){
        mWishlistItems = wishlistItems;
        mItemSelectorClickListener = itemSelectorClickListener;
    }

    @NonNull
    @Override
    public FriendsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_item_list, parent, false);
        return new FriendsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendsItemViewHolder holder, final int position) {
        // The title view shows the store name; the description view shows the product title.
        holder.mItemTitleTextView.setText(mWishlistItems.get(position).getStore());
        holder.mItemDescTextView.setText(mWishlistItems.get(position).getProductTitle());
        ViewGroup.LayoutParams layoutParams = holder.mInactiveTintView.getLayoutParams();
        // Detach the listener so restoring the checked state does not fire it
        holder.mSwitch.setOnCheckedChangeListener(null);
        // The switch is checked when the item is private, i.e. isPublic is 0.
        holder.mSwitch.setChecked(mWishlistItems.get(position).getIsPublic() == 0);
        // The overlay is hidden only when isActive is exactly 1; any other value, such as 0, shows
        // it and makes the row's overlay tap path reachable.
        holder.mInactiveTintView.setVisibility(mWishlistItems.get(position).getIsActive() == 1 ? View.GONE : View.VISIBLE);
        // The date row shows only when createdAt exists and its date text is non-empty; otherwise
        // it is hidden so a recycled row keeps no old date.
        if(mWishlistItems.get(position).getCreatedAt() != null && Util.notNullOrEmpty(mWishlistItems.get(position).getCreatedAt().date)){
            holder.mTimeStampTextView.setVisibility(View.VISIBLE);
            // The label is wrapped in b tags so Html.fromHtml renders it bold, followed by the
            // date as Util formats it.
            String itemAddedOn = "<b>" + holder.itemView.getContext().getString(R.string.item_added_on) + "</b> " + Util.getCreatedAtDate(mWishlistItems.get(position).getCreatedAt().date);
            // ORing in the underline flag keeps the paint flags already set on the view.
            holder.mTimeStampTextView.setPaintFlags(holder.mTimeStampTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mTimeStampTextView.setText(Html.fromHtml(itemAddedOn));
        } else {
            holder.mTimeStampTextView.setVisibility(View.GONE);
        }
        // This replaces the switch listener set in the holder constructor. It reports the position
        // captured at bind time rather than the current adapter position.
        holder.mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mItemSelectorClickListener != null) {
                mItemSelectorClickListener.onSwitchChecked(isChecked, mWishlistItems.get(position).getProductId(), mWishlistItems.get(position).getStoreId(), position);
            }
        });
        // If building the image request throws, any pending load for this view is cancelled and
        // the gray placeholder is set, so a recycled row shows no stale image.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext())
                    .load(mWishlistItems.get(position).getImage())
                    .placeholder(R.color.very_light_gray)
                    .error(R.color.very_light_gray)
                    .centerInside()
                    .fit()
                    .into(holder.mItemImageView);

        } catch (Exception e) {
            e.printStackTrace();
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).cancelRequest(holder.mItemImageView);
            holder.mItemImageView.setImageResource(R.color.very_light_gray);
        }
        // Size the inactive overlay to cover the whole row once it is measured
        holder.itemView.post(() -> {
            // Reuses the params object read before the post and sets it back so the new size takes
            // effect.
            layoutParams.height = holder.itemView.getMeasuredHeight();
            layoutParams.width = holder.itemView.getMeasuredWidth();
            holder.mInactiveTintView.setLayoutParams(layoutParams);
        });
    }

    @Override
    public int getItemCount() {
        return mWishlistItems.size();
    }

    /**
     * Looks up the row views once per holder and wires click listeners. At click time they resolve
     * the current adapter position and skip NO_POSITION, which a row has while it is removed or
     * not yet laid out.
     */
    class FriendsItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mItemImageView;
        private final TextView mItemTitleTextView;
        private final TextView mSwitchTitleTextView;
        private final Switch mSwitch;
        private final View mItemDetailView;
        private final TextView mItemDescTextView;
        private final ImageView mRemoveImageView;
        private final View mInactiveTintView;
        private final TextView mTimeStampTextView;

        FriendsItemViewHolder(View itemView) {
            super(itemView);
            mItemImageView = itemView.findViewById(R.id.row_layout_my_item_image_view);
            mItemTitleTextView = itemView.findViewById(R.id.row_layout_my_item_title_text_view);
            mSwitchTitleTextView = itemView.findViewById(R.id.row_layout_my_item_switch_text_view);
            mSwitch = itemView.findViewById(R.id.row_layout_my_item_switch);
            mItemDetailView = itemView.findViewById(R.id.row_layout_my_item_detail_view);
            mItemDescTextView = itemView.findViewById(R.id.row_layout_my_item_desc_text_view);
            mRemoveImageView = itemView.findViewById(R.id.row_layout_my_item_remove_image_view);
            mInactiveTintView = itemView.findViewById(R.id.row_layout_my_item_inactive_view);
            mTimeStampTextView = itemView.findViewById(R.id.row_layout_my_item_date_text_view);
            mItemDetailView.setOnClickListener(v -> {
                if (mItemSelectorClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemSelectorClickListener.onItemSelected(mWishlistItems.get(getAdapterPosition()).getProductId(),
                            mWishlistItems.get(getAdapterPosition()).getStoreId(), mWishlistItems.get(getAdapterPosition()).getId(), mWishlistItems.get(getAdapterPosition()).getIsPublic());
                }
            });
            // Every onBindViewHolder call replaces this listener, so it is active only until the
            // holder is first bound.
            mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mItemSelectorClickListener != null) {
                    mItemSelectorClickListener.onSwitchChecked(isChecked, mWishlistItems.get(getAdapterPosition()).getProductId(),
                            mWishlistItems.get(getAdapterPosition()).getStoreId(), getAdapterPosition());
                }
            });
            mRemoveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemSelectorClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemSelectorClickListener.onRemoveClick(mWishlistItems.get(getAdapterPosition()).getProductId(), mWishlistItems.get(getAdapterPosition()).getStoreId(), getAdapterPosition());
                    }
                }
            });
            mInactiveTintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemSelectorClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mItemSelectorClickListener.onRemoveInactiveClick(mWishlistItems.get(getAdapterPosition()).getProductId(), mWishlistItems.get(getAdapterPosition()).getStoreId(), getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Implemented by the list screen; every callback carries the item's product id and store id as
     * the first two strings.
     */
    interface ItemSelectorClickListener {

        /**
         * The third string is the item's own id from getId, not the product id.
         */
        void onItemSelected(String id, String storeId, String wishlistId, int isPublic);

        void onSwitchChecked(boolean isChecked, String id, String storeId, int adapterPosition);

        void onRemoveClick(String id, String storeId, final int adapterPosition);

        void onRemoveInactiveClick(String id, String storeId, final int position);

    }
}
