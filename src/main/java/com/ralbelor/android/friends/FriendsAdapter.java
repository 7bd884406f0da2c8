/*
 * Renders one RecyclerView list that mixes three row kinds: accepted friends, sent requests and
 * received requests. The kind is chosen per row from each User's type string. getItemViewType maps
 * that string to a view-type constant, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder casts the holder back using the same constant. The holders are inner
 * classes, so their click handlers read the shared user list, the listener and the
 * remove-selection index, and report actions upward as user id plus adapter position. Removing a
 * friend takes two taps: tapping the icon reveals a remove label, and tapping the label fires the
 * callback.
 */
package com.ralbelor.android.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.User;
import com.ralbelor.android.utils.Util;

import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendsViewHolder> {
    /**
     * Shared with the row holders; row state such as the remove flag is written into these User
     * objects so it survives view recycling.
     */
    private List<User> mUsers;
    private FriendsItemClickListener mFriendsItemClickListener;
    
    /**
     * The three view-type constants must stay distinct, because getItemViewType returns them and
     * both onCreateViewHolder and onBindViewHolder switch on them.
     */
    public static final int VIEW_TYPE_ADDED_FRIENDS = 1;
    public static final int VIEW_TYPE_REQUESTED_FRIENDS = 2;
    public static final int VIEW_TYPE_PENDING_REQUESTS = 3;
    
    /**
     * Index of the accepted-friend row whose remove label was last opened, or -1 before any has
     * been; it lets opening another row close the earlier one.
     */
    private int mLastSelectedForRemove = -1;
    
    public FriendsAdapter(List<User> users, FriendsItemClickListener friendsItemClickListener) {
        this.mUsers = users;
        this.mFriendsItemClickListener = friendsItemClickListener ;
    }
    
    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        FriendsViewHolder holder;
        // Each constant picks a layout and the matching holder subclass; inflate is passed false
        // so RecyclerView, not the parent, attaches the row.
        switch (viewType) {
            case VIEW_TYPE_ADDED_FRIENDS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_added_friend_list_item, parent, false);
                holder = new AddedFriendsViewHolder(view);
                break;
            case VIEW_TYPE_REQUESTED_FRIENDS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_sent_request_item, parent, false);
                holder = new RequestedFriendsViewHolder(view);
                break;
            case VIEW_TYPE_PENDING_REQUESTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_pending_requests_item, parent, false);
                holder = new PendingRequestFriendsViewHolder(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }
    
    @Override
    public int getItemViewType(int position) {
        User user = mUsers.get(position);
        // The type string decides the row kind: "TYPE_REQUESTED_FRIENDS" and "TYPE_ADDED_FRIENDS"
        // map to their constants, and any other value is shown as a received request.
        switch (user.getType()) {
            case "TYPE_REQUESTED_FRIENDS":
                return VIEW_TYPE_REQUESTED_FRIENDS;
            case "TYPE_ADDED_FRIENDS":
                return VIEW_TYPE_ADDED_FRIENDS;
            default:
                return VIEW_TYPE_PENDING_REQUESTS;
        }
    }
    
    @Override
    public void onBindViewHolder(FriendsViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ADDED_FRIENDS:
                AddedFriendsViewHolder viewHolder = (AddedFriendsViewHolder) holder;
                // The divider sits above each row, so it is hidden on the first row (position 0)
                // only.
                viewHolder.mDividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                viewHolder.mFriendNameTextView.setText(mUsers.get(position).getFullName());
                // A count above one uses the plural friends string and exactly one the singular; a
                // count of 3 gives "3 " followed by the menu_friends text, and zero or less hides
                // the label.
                if (mUsers.get(position).getCount() > 1) {
                    viewHolder.mMutualFriendTextView.setVisibility(View.VISIBLE);
                    viewHolder.mMutualFriendTextView
                            .setText(mUsers.get(position).getCount() + " " + holder.itemView.getContext().getString(R.string.menu_friends));
                }
                else if (mUsers.get(position).getCount() == 1) {
                    viewHolder.mMutualFriendTextView.setVisibility(View.VISIBLE);
                    viewHolder.mMutualFriendTextView
                            .setText(mUsers.get(position).getCount() + " " + holder.itemView.getContext().getString(R.string.friend));
                }
                else {
                    viewHolder.mMutualFriendTextView.setVisibility(View.GONE);
                }
                // Visibility is reset from the User flag on every bind, because a recycled view
                // could still show another row's remove label.
                if (mUsers.get(position).isRemoveVisible()) {
                    viewHolder.mRemoveTextView.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.mRemoveTextView.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_REQUESTED_FRIENDS:
                RequestedFriendsViewHolder requestedFriends = (RequestedFriendsViewHolder) holder;
                requestedFriends.mDividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                requestedFriends.mFriendNameTextView.setText(mUsers.get(position).getFullName());
                // An empty or missing timestamp hides the label instead of leaving stale text from
                // a recycled view.
                if (Util.notNullOrEmpty(mUsers.get(position).getTimeStamp())) {
                    requestedFriends.mTimeStampTextView.setVisibility(View.VISIBLE);
                    requestedFriends.mTimeStampTextView.setText(mUsers.get(position).getTimeStamp());
                }
                else {
                    requestedFriends.mTimeStampTextView.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_PENDING_REQUESTS:
                PendingRequestFriendsViewHolder pendingRequestFriends = (PendingRequestFriendsViewHolder) holder;
                pendingRequestFriends.mDividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                pendingRequestFriends.mFriendNameTextView.setText(mUsers.get(position).getFullName());
                // The text is the request_from string, a space and the sender's first name.
                pendingRequestFriends.mReqReceivedTextView
                        .setText(holder.itemView.getContext().getString(R.string.request_from) + " " + mUsers.get(position).getFirstName());
                break;
        }
    }
    
    @Override
    public int getItemCount() {
        return mUsers.size();
    }
    
    /**
     * Base type for the adapter's generic parameter; it is static because it needs nothing from
     * the adapter, unlike its three subclasses.
     */
    static class FriendsViewHolder extends RecyclerView.ViewHolder {
        
        public FriendsViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * Inner, not static, so its click handlers reach mUsers, mLastSelectedForRemove and the
     * listener of the enclosing adapter.
     */
    class AddedFriendsViewHolder extends FriendsViewHolder {
        
        private final TextView mFriendNameTextView;
        private final TextView mMutualFriendTextView;
        private final TextView mAddedTextView;
        private final View mDividerView;
        private final ImageView mRemoveImageView;
        private final TextView mRemoveTextView;
        
        public AddedFriendsViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_added_friend_name_text_view);
            mMutualFriendTextView = itemView.findViewById(R.id.row_layout_added_friend_count_text_view);
            mAddedTextView = itemView.findViewById(R.id.row_layout_added_text_view);
            mDividerView = itemView.findViewById(R.id.row_layout_added_friend_divider_view);
            mRemoveImageView = itemView.findViewById(R.id.row_layout_added_remove_image_view);
            mRemoveTextView = itemView.findViewById(R.id.row_layout_remove_text_view);
            
            mRemoveImageView.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while a row is being removed or before layout
                // catches up, and indexing mUsers with it would fail.
                if(mFriendsItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    if (mRemoveTextView.getVisibility() == View.GONE) {
                        mRemoveTextView.setVisibility(View.VISIBLE);
                        // The bounds check keeps the stored index valid after the list shrinks;
                        // the earlier row's flag is cleared so it binds without the label.
                        if (mLastSelectedForRemove >= 0 && mLastSelectedForRemove < mUsers.size()) {
                            mUsers.get(mLastSelectedForRemove).setIsRemoveVisible(false);
                        }
                        mUsers.get(getAdapterPosition()).setIsRemoveVisible(true);
                        mLastSelectedForRemove = getAdapterPosition();
                        // A full rebind lets the earlier row, which may still be on screen, redraw
                        // with its label hidden.
                        FriendsAdapter.this.notifyDataSetChanged();
                    }
                    else {
                        // Closing touches only this row, so the view and its flag are changed
                        // directly without a rebind.
                        mRemoveTextView.setVisibility(View.GONE);
                        mUsers.get(getAdapterPosition()).setIsRemoveVisible(false);
                    }
                }
            });
            mRemoveTextView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Passes the user id and position; the listener's owner decides how to update the
                // list.
                mFriendsItemClickListener.onRemoveFriendClick(mUsers.get(getAdapterPosition()).getId(), getAdapterPosition());
                mRemoveTextView.setVisibility(View.GONE);
            });
        }
    }
    
    /**
     * Sent-request row; its ignore label reports the request to cancel through
     * onCancelSentRequestClick.
     */
    class RequestedFriendsViewHolder extends FriendsViewHolder {
        
        private final TextView mFriendNameTextView;
        private final TextView mIgnoreTextView;
        private final TextView mTimeStampTextView;
        private final View mDividerView;
        
        public RequestedFriendsViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_sent_req_name_text_view);
            mIgnoreTextView = itemView.findViewById(R.id.row_layout_sent_req_ignore_text_view);
            mTimeStampTextView = itemView.findViewById(R.id.row_layout_sent_req_time_text_view);
            mDividerView = itemView.findViewById(R.id.row_layout_sent_req_divider_view);
            
            mIgnoreTextView.setOnClickListener(v -> {
                if(mFriendsItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mFriendsItemClickListener.onCancelSentRequestClick(mUsers.get(getAdapterPosition()).getId(), getAdapterPosition());
                }
            });
        }
    }
    
    /**
     * Received-request row with separate ignore and accept labels, each reporting the sender's id
     * and the row position.
     */
    class PendingRequestFriendsViewHolder extends FriendsViewHolder {
        
        private final TextView mIgnoreTextView;
        private final TextView mAcceptTextView;
        private final TextView mFriendNameTextView;
        private final TextView mReqReceivedTextView;
        private final View mDividerView;
        
        public PendingRequestFriendsViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_pending_req_name_text_view);
            mIgnoreTextView = itemView.findViewById(R.id.row_layout_pending_req_ignore_text_view);
            mAcceptTextView = itemView.findViewById(R.id.row_layout_pending_req_accept_text_view);
            mReqReceivedTextView = itemView.findViewById(R.id.row_layout_pending_req_received_text_view);
            mDividerView = itemView.findViewById(R.id.row_layout_pending_req_divider_view);
            mIgnoreTextView.setOnClickListener(v -> {
                if(mFriendsItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mFriendsItemClickListener.onIgnoreRequestClick(mUsers.get(getAdapterPosition()).getId(),getAdapterPosition());
                }
            });
            mAcceptTextView.setOnClickListener(v -> {
    
                if(mFriendsItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                    mFriendsItemClickListener.onAcceptRequestClick(mUsers.get(getAdapterPosition()).getId(),getAdapterPosition());
                }
            });
        }
    }
    
    /**
     * Implemented by the screen that hosts the list; every callback gets the user id and the
     * adapter position at click time.
     */
    interface FriendsItemClickListener {
        void onRemoveFriendClick(String id, int adapterPosition);

        void onAcceptRequestClick(String friendId,int adapterPosition);

        void onIgnoreRequestClick(String friendId,int adapterPosition);

        void onCancelSentRequestClick(String friendId, int mAdapterPosition);

    }
}
