/*
 * Binds a list of users to rows that show each full name and a tag control, and reports taps on
 * that control to a listener with the user's id. The list is held by reference, so the owner can
 * refill it in place and then call notifyDataSetChanged.
 */
package com.ralbelor.android.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.User;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TagFriendRecyclerAdapter extends RecyclerView.Adapter<TagFriendRecyclerAdapter.TagFriendViewHolder> {

    public static final int VIEW_TYPE_SEARCH_ADDED_FRIENDS = 1;
    /**
     * The constructor replaces this with the caller's list, which is then read on every bind and
     * every tap.
     */
    private List<User> mAllUsers = new ArrayList<>();
    private TagFriendActionListener mTagFriendActionListener;

    interface TagFriendActionListener {
        void onAddClick(String id);
    }

    TagFriendRecyclerAdapter(List<User> all, TagFriendActionListener tagFriendActionListener) {
        mAllUsers = all;
        mTagFriendActionListener = tagFriendActionListener;
    }


    @NonNull
    @Override
    public TagFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_search_added_friend_tag, parent, false);
        return new TagFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagFriendViewHolder holder, int position) {
        holder.mFriendNameTextView.setText(mAllUsers.get(position).getFullName());
        // The first row gets 7dp of top padding. Every other position sets 0 explicitly, because a
        // recycled holder may still carry the first row's padding.
        int padding = position == 0 ? Util.dpToPx(7) : 0;
        holder.itemView.setPadding(0, padding, 0, 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return Util.notNullOrEmpty(mAllUsers) ? mAllUsers.size() : 0;
    }

    class TagFriendViewHolder extends RecyclerView.ViewHolder {

        private final TextView mFriendNameTextView;
        private final TextView mTagTextView;

        public TagFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_tag_added_friend_name_text_view);
            mTagTextView = itemView.findViewById(R.id.row_layout_tag_added_friend_add_text_view);
            mTagTextView.setOnClickListener(v -> {
                // The position is read at tap time. NO_POSITION, e.g. while the list is being
                // refreshed, is ignored so a stale index is not used.
                int position = getAdapterPosition();
                if (mTagFriendActionListener != null && position != RecyclerView.NO_POSITION) {
                    mTagFriendActionListener.onAddClick(TagFriendRecyclerAdapter.this.mAllUsers.get(position).getId());
                }
            });
        }
    }
}
