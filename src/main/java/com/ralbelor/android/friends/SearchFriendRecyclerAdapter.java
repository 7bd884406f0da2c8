/*
 * Shows friend search results as a RecyclerView list with four kinds of row. Each user's type
 * string picks a view type in getItemViewType; that view type picks the layout and holder in
 * onCreateViewHolder and the cast in onBindViewHolder. The list is the caller's own object, held
 * by reference, so its owner changes it in place and then notifies the adapter. Pending and
 * never-added rows carry accept, reject or add buttons that report the row user's id to the
 * SearchFriendActionListener.
 */
package com.ralbelor.android.friends;

import android.content.Context;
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

public class SearchFriendRecyclerAdapter extends RecyclerView.Adapter<SearchFriendRecyclerAdapter.SearchFriendViewHolder> {
    /**
     * The constructor always replaces this empty list with the caller's list, which the adapter
     * reads but never changes.
     */
    private List<User> mAllUsers = new ArrayList<>();

    /**
     * May be null; every click handler checks it before calling.
     */
    private SearchFriendActionListener mSearchFriendActionListener;

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch on
     * the same four values.
     */
    public static final int VIEW_TYPE_SEARCH_ADDED_FRIENDS = 1;
    public static final int VIEW_TYPE_SEARCH_REQUESTED_FRIENDS = 2;
    public static final int VIEW_TYPE_SEARCH_PENDING_REQUESTS = 3;
    public static final int VIEW_TYPE_SEARCH_NEVER_ADDED = 4;

    SearchFriendRecyclerAdapter(List<User> allUsers, SearchFriendActionListener searchFriendActionListener) {
        mAllUsers = allUsers;
        mSearchFriendActionListener = searchFriendActionListener;
    }

    @NonNull
    @Override
    public SearchFriendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // Each case inflates its row layout without attaching it to the parent, as RecyclerView
        // requires, and wraps it in the matching holder.
        switch (viewType) {
            case VIEW_TYPE_SEARCH_ADDED_FRIENDS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_search_added_friend_autocomplete, viewGroup, false);
                return new SearchAddedFriendViewHolder(view);
            case VIEW_TYPE_SEARCH_REQUESTED_FRIENDS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_search_requested_friend_autocomplete, viewGroup, false);
                return new SearchSentReqFriendViewHolder(view);
            case VIEW_TYPE_SEARCH_PENDING_REQUESTS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_search_pending_friend_autocomplete, viewGroup, false);
                return new SearchPendingReqFriendViewHolder(view);
            case VIEW_TYPE_SEARCH_NEVER_ADDED:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_search_never_added_friend_autocomplete, viewGroup, false);
                return new SearchNeverAddedFriendViewHolder(view);
        }
        // getItemViewType only returns the four values above, so this null is not reached for this
        // adapter's own rows.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFriendViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // The holder's view type came from getItemViewType when it was created, so each cast
        // matches the holder class built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SEARCH_ADDED_FRIENDS:
                ((SearchAddedFriendViewHolder) holder).mFriendNameTextView.setText(mAllUsers.get(position).getEmail());
                // Only the first row gets a 7 dp top gap. Other rows set 0 explicitly because
                // holders are recycled, and a holder first bound at position 0 would otherwise
                // keep its gap elsewhere. The other padding sides are set to 0 as well.
                holder.itemView.setPadding(0, position == 0 ? Util.dpToPx(7) : 0, 0, 0);
                break;
            case VIEW_TYPE_SEARCH_REQUESTED_FRIENDS:
                ((SearchSentReqFriendViewHolder) holder).mFriendNameTextView.setText(mAllUsers.get(position).getEmail());
                holder.itemView.setPadding(0, position == 0 ? Util.dpToPx(7) : 0, 0, 0);
                break;
            // Besides the name, sets a sender line: the request_from string, a space, then the
            // user's first name.
            case VIEW_TYPE_SEARCH_PENDING_REQUESTS:
                ((SearchPendingReqFriendViewHolder) holder).mFriendNameTextView.setText(mAllUsers.get(position).getEmail());
                ((SearchPendingReqFriendViewHolder) holder).mReqReceivedTextView.setText(context.getString(R.string.request_from) + " "+ mAllUsers.get(position).getFirstName());
                holder.itemView.setPadding(0, position == 0 ? Util.dpToPx(7) : 0, 0, 0);
                break;
            case VIEW_TYPE_SEARCH_NEVER_ADDED:
                ((SearchNeverAddedFriendViewHolder) holder).mFriendNameTextView.setText(mAllUsers.get(position).getEmail());
                holder.itemView.setPadding(0, position == 0 ? Util.dpToPx(7) : 0, 0, 0);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type strings are set by the owner of the list; any other string falls to the never-added
        // row with its add button.
        switch (mAllUsers.get(position).getType()) {
            case "TYPE_ADDED_FRIENDS":
                return VIEW_TYPE_SEARCH_ADDED_FRIENDS;
            case "TYPE_REQUESTED_FRIENDS":
                return VIEW_TYPE_SEARCH_REQUESTED_FRIENDS;
            case "TYPE_PENDING_REQUESTS":
                return VIEW_TYPE_SEARCH_PENDING_REQUESTS;
            default:
                return VIEW_TYPE_SEARCH_NEVER_ADDED;
        }
    }


    @Override
    public int getItemCount() {
        return mAllUsers.size();
    }

    /**
     * Row for users typed TYPE_ADDED_FRIENDS: only the name, with no action.
     */
    class SearchAddedFriendViewHolder extends SearchFriendViewHolder {
        private final TextView mFriendNameTextView;

        public SearchAddedFriendViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_search_added_friend_name_text_view);
        }

    }

    /**
     * Row for users typed TYPE_REQUESTED_FRIENDS: only the name, with no action.
     */
    class SearchSentReqFriendViewHolder extends SearchFriendViewHolder {
        private final TextView mFriendNameTextView;

        public SearchSentReqFriendViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_search_req_friend_name_text_view);
        }

    }

    /**
     * Row for users typed TYPE_PENDING_REQUESTS: the name, a sender line, and accept and reject
     * buttons.
     */
    class SearchPendingReqFriendViewHolder extends SearchFriendViewHolder {

        private final TextView mFriendNameTextView;
        private final TextView mReqReceivedTextView;

        public SearchPendingReqFriendViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_pending_req_friend_name_text_view);
            TextView acceptTextView = itemView.findViewById(R.id.row_layout_pending_req_friend_accept_text_view);
            TextView rejectTextView = itemView.findViewById(R.id.row_layout_pending_req_friend_reject_text_view);
            mReqReceivedTextView = itemView.findViewById(R.id.row_layout_pending_req_friend_received_text_view);
            // Listeners are set once per holder, not on each bind, so they look up the user by the
            // holder's current adapter position at click time. NO_POSITION, for example while the
            // holder is being removed or just after the data was reset, drops the click.
            acceptTextView.setOnClickListener(view -> {
                if (mSearchFriendActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mSearchFriendActionListener.onAcceptClick(mAllUsers.get(getAdapterPosition()).getId());
                }
            });
            rejectTextView.setOnClickListener(view -> {
                if (mSearchFriendActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mSearchFriendActionListener.onRejectClick(mAllUsers.get(getAdapterPosition()).getId());
                }
            });
        }

    }

    /**
     * Row for any other user, with an add button.
     */
    class SearchNeverAddedFriendViewHolder extends SearchFriendViewHolder {

        private final TextView mFriendNameTextView;

        public SearchNeverAddedFriendViewHolder(View itemView) {
            super(itemView);
            mFriendNameTextView = itemView.findViewById(R.id.row_layout_search_friend_name_text_view);
            TextView addTextView = itemView.findViewById(R.id.row_layout_search_friend_add_text_view);
            addTextView.setOnClickListener(view -> {
                if (mSearchFriendActionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mSearchFriendActionListener.onAddClick(mAllUsers.get(getAdapterPosition()).getId());
                }
            });
        }

    }

    /**
     * Common base type for the four holders. The subclasses are inner classes, so their click
     * handlers read the adapter's list and listener.
     */
    class SearchFriendViewHolder extends RecyclerView.ViewHolder {

        public SearchFriendViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Receives the User.getId of the clicked row; the adapter itself does not change its list on a
     * click.
     */
    interface SearchFriendActionListener {
        void onAcceptClick(String id);

        void onRejectClick(String id);

        void onAddClick(String id);
    }

}
