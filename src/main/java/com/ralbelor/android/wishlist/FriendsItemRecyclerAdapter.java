/*
 * Binds friends' wishlist items to rows showing the store, the friend's name, the product title,
 * an optional added-on date and an image, and reports taps back to a listener. The list is the
 * caller's own and not a copy, so the caller must notify the adapter after changing it. A tap on
 * the remove icon or the detail area looks up the item at the row's current adapter position. It
 * then passes the item's product, store and item ids, together with either the position or the
 * public flag.
 */
package com.ralbelor.android.wishlist;

import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.CreatedAt;
import com.ralbelor.android.pojoentities.WishlistItem;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.List;

/**
 * Recycler adapter for friend wishlist items
 */
public class FriendsItemRecyclerAdapter extends RecyclerView.Adapter<FriendsItemRecyclerAdapter
        .FriendsItemViewHolder> {

    private List<WishlistItem> mWishlistItems;
    private ItemSelectorClickListener mItemSelectorClickListener;

    FriendsItemRecyclerAdapter(List<WishlistItem> wishlistItems,
                            ItemSelectorClickListener itemSelectorClickListener) {
        this.mWishlistItems = wishlistItems;
        this.mItemSelectorClickListener = itemSelectorClickListener;
    }

    @Override
    public FriendsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .row_layout_frnds_item_list, parent, false);
        return new FriendsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendsItemViewHolder holder, int position) {
        holder.mItemNameTextView.setText(mWishlistItems.get(position).getStore());
        holder.mFriendNameTextView.setText(mWishlistItems.get(position).getUserName());
        holder.mItemDescTextView.setText(mWishlistItems.get(position).getProductTitle());
        CreatedAt createdAt = mWishlistItems.get(position).getCreatedAt();
        // The date defaults to hidden and is shown only when the item has a non-empty created-at
        // date, so a reused row never keeps an earlier item's date visible.
        int timeVisibility = View.GONE;
        if (createdAt != null && Util.
                notNullOrEmpty(mWishlistItems.get(position).getCreatedAt().date)) {
            timeVisibility = View.VISIBLE;
            // The label is wrapped in b tags and parsed by Html.fromHtml, so only the label is
            // bold and the date after it is in normal weight.
            String boldText = "<b>" + holder.itemView.getContext().getString(R.string.item_added_on)
                    + "</b> " + Util.
                    getCreatedAtDate(mWishlistItems.get(position).getCreatedAt().date);
            // The underline flag is combined with the existing paint flags by a bitwise or, so any
            // flags already set are kept.
            holder.mTimeStampTextView.setPaintFlags
                    (holder.mTimeStampTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mTimeStampTextView.setText(Html.fromHtml(boldText));
        }
        holder.mTimeStampTextView.setVisibility(timeVisibility);
        int dividerVisibility = View.GONE;
        // Every row except the last gets a divider; with 4 items, positions 0 to 2 show it and
        // position 3 hides it.
        if (position != mWishlistItems.size() - 1) {
            dividerVisibility = View.VISIBLE;
        }
        holder.mDividerView.setVisibility(dividerVisibility);

        // Image errors are printed and swallowed, so one bad item does not stop binding. The light
        // gray color fills the view while loading and when a load fails.
        try {
            PicassoCache.getPicassoInstance(holder.itemView.getContext()).
                    load(mWishlistItems.get(position).getImage()).
                    placeholder(R.color.very_light_gray).
                    error(R.color.very_light_gray).fit().into(holder.mItemImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mWishlistItems.size();
    }

    /**
     * Implemented by the hosting screen. onItemRemoved receives the row position so the host can
     * remove that row once the server confirms.
     */
    interface ItemSelectorClickListener {
        void onItemSelected(String productId, String storeId, String itemId, int isPublic);
        void onItemRemoved(String productId, String storeId, String itemId, int position);
    }

    class FriendsItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mFriendNameTextView;
        private final View mDetailView;
        private final ImageView mItemImageView;
        private final TextView mItemNameTextView;
        private final TextView mItemDescTextView;
        private final View mDividerView;
        private final ImageView mRemoveImageView;
        private final TextView mTimeStampTextView;

        FriendsItemViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = (TextView) itemView.findViewById(R.id.row_layout_frnds_name_text_view);
            mDetailView = itemView.findViewById(R.id.row_layout_frnds_detail_view);
            mItemImageView = (ImageView) itemView.findViewById(R.id.row_layout_frnds_item_image_view);
            mItemNameTextView = (TextView) itemView.findViewById(R.id.row_layout_frnds_item_name_text_view);
            mItemDescTextView = (TextView) itemView.findViewById(R.id.row_layout_frnds_item_desc_text_view);
            mDividerView = itemView.findViewById(R.id.row_layout_frnds_item_divider_view);
            mRemoveImageView = (ImageView) itemView.findViewById(R.id.row_layout_frnds_item_remove_image_view);
            mTimeStampTextView = (TextView) itemView.findViewById(R.id.row_layout_frnds_item_date_text_view);

            mRemoveImageView.setOnClickListener(v -> {
                // NO_POSITION means the row is being removed or laid out again, so a tap at that
                // moment is ignored instead of indexing the list with -1.
                if (mItemSelectorClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemSelectorClickListener.onItemRemoved(mWishlistItems.get(getAdapterPosition
                            ()).getProductId(),
                            mWishlistItems.get(getAdapterPosition()).getStoreId(),
                            mWishlistItems.get(getAdapterPosition()).getId(), getAdapterPosition());
            });

            mDetailView.setOnClickListener(v -> {
                // Same guard as the remove tap; here the item's public flag goes to the host in
                // place of the position.
                if (mItemSelectorClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    mItemSelectorClickListener.onItemSelected(mWishlistItems.get(getAdapterPosition
                            ()).getProductId(),
                            mWishlistItems.get(getAdapterPosition()).getStoreId(),
                            mWishlistItems.get(getAdapterPosition()).getId(),
                            mWishlistItems.get(getAdapterPosition()).getIsPublic());
            });

        }
    }
}
