package com.ralbelor.android.friends;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.pojoentities.FriendActionableResult;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.pojoentities.User;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows pending friend requests a page at a time and handles accept, ignore and cancel on them.
 * Only one action is tracked at a time, through mRequestType and mSelectedPosition.
 */
public class ActionableFriendsFragment extends Fragment implements FriendsPageOrganizer.FriendsPageView, FriendsAdapter.FriendsItemClickListener {

    private ProgressBar mProgressBar;
    private FriendsAdapter mFriendsAdapter;

    private View mNoFriendsView, mNoConnectionView;

    private List<User> mUsers;

    /**
     * Set on each click and read when the response arrives. Clicks made before that reply are
     * ignored, so it always matches the pending request.
     */
    private int mSelectedPosition;

    private static final String TYPE_ACCEPT_REQUEST = "TYPE_ACCEPT_REQUEST";
    private static final String TYPE_REJECT_REQUEST = "TYPE_REJECT_REQUEST";
    private static final String TYPE_ADD_REQUEST = "TYPE_ADD_REQUEST";
    private static final String TYPE_CANCEL_REQUEST = "TYPE_CANCEL_REQUEST";
    /**
     * Picks which branch of onFriendReqSuccess runs. An empty value matches no case, so a
     * successful reply then only hides the progress bar. A non-empty value means a request is pending.
     */
    private String mRequestType = "";

    /**
     * Pages start at 1. Retry re-requests whatever page was last asked for.
     */
    private int mPage = 1;

    private FriendsActionsClickListener mFriendsActionsClickListener;

    @Inject
    FriendsPresenterImpl friendsPresenter;

    public ActionableFriendsFragment() {
        mUsers = new ArrayList<>();
    }

    public static ActionableFriendsFragment newInstance() {
        ActionableFriendsFragment fragment = new ActionableFriendsFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_actionable_friends, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new component is built each time the view is created. Each build gives this fragment a
        // fresh presenter.
        FriendsFragmentComponent friendsFragmentComponent =
                DaggerFriendsFragmentComponent.builder()
                        .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                        .friendsFragmentModule(new FriendsFragmentModule(getContext()))
                        .build();
        // The listener is set only when nested in FriendsFragment. Otherwise the search link and
        // onActionableAction do nothing.
        if (getParentFragment() instanceof FriendsFragment) {
            mFriendsActionsClickListener = (FriendsFragment) getParentFragment();
        }
        // Injection must come before setView and before any getFriends call, or friendsPresenter
        // is still null.
        friendsFragmentComponent.inject(this);
        friendsPresenter.setView(this);

        mNoFriendsView = view.findViewById(R.id.fragment_friends_no_friends_view);
        mNoConnectionView = view.findViewById(R.id.llNoConnection);

        mProgressBar = view.findViewById(R.id.progress_bar);

        RecyclerView mRecyclerView = view.findViewById(R.id.fragment_friends_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Each later page is appended to the same mUsers list in onAPISuccess.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPage = page;
                friendsPresenter.getFriends(mPage, "pending");
            }
        });

        // The fragment object and its list outlive the view. Without this clear, refetching page 1
        // would duplicate every row.
        mUsers.clear();
        mFriendsAdapter = new FriendsAdapter(mUsers, this);
        mRecyclerView.setAdapter(mFriendsAdapter);

        Button btnRetry = view.findViewById(R.id.btnRetry);
        TextView findFbFriendsTextView = view.findViewById(R.id.fragment_friends_no_friends_text_view);
        findFbFriendsTextView.setOnClickListener(v -> {
            if (mFriendsActionsClickListener != null) {
                mFriendsActionsClickListener.onOpenSearchPage();
            }
        });

        btnRetry.setOnClickListener(v -> {
            friendsPresenter.getFriends(mPage, "pending");
        });

        mRequestType = "";
        mPage = 1;
        friendsPresenter.getFriends(mPage, "pending");

    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNoConnectionView.setVisibility(View.GONE);
    }

    @Override
    public void onAPISuccess(Friends friends) {
        mProgressBar.setVisibility(View.GONE);

        // An empty page keeps rows already loaded. The empty view shows only when nothing has been
        // loaded at all.
        if (Util.notNullOrEmpty(friends.getUsers())) {
            mNoFriendsView.setVisibility(View.GONE);
            mUsers.addAll(friends.getUsers());
            // Reapplied to the whole list, not just the new page.
            setFriendsType();
            mFriendsAdapter.notifyDataSetChanged();
        } else if (mUsers.isEmpty()) {
            mNoFriendsView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFriendReqSuccess(FriendActionableResult result) {
        String requestType = mRequestType;
        mRequestType = "";

        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }

        // Only a status of "1", in any case, counts as success. Anything else shows the generic
        // error.
        if (result.getStatus().equalsIgnoreCase("1")) {
            switch (requestType) {
                case TYPE_ACCEPT_REQUEST:
                    // The stored position may no longer be in range once the list has changed. The
                    // row is then left alone, but the snackbar still shows.
                    if (mUsers.size() > mSelectedPosition) {
                        mUsers.remove(mSelectedPosition);
                        mFriendsAdapter.notifyDataSetChanged();
                    }

                    showSnackBar(getString(R.string.req_accept_success));

                    if (mFriendsActionsClickListener != null) {
                        mFriendsActionsClickListener.onActionableAction();
                    }
                    break;
                case TYPE_ADD_REQUEST:
                    showSnackBar(getString(R.string.req_add_success));
                    break;
                case TYPE_REJECT_REQUEST:
                    if (mUsers.size() > mSelectedPosition) {
                        mUsers.remove(mSelectedPosition);
                        mFriendsAdapter.notifyDataSetChanged();
                    }
                    showSnackBar(getString(R.string.req_reject_success));
                    break;

                case TYPE_CANCEL_REQUEST:
                    if (mUsers.size() > mSelectedPosition) {
                        mUsers.remove(mSelectedPosition);
                        mFriendsAdapter.notifyDataSetChanged();

                        // Only the cancel branch brings back the empty view when the last row
                        // goes.
                        if (mUsers.isEmpty() && getContext() != null) {
                            mNoFriendsView.setVisibility(View.VISIBLE);
                        }

                    }
                    showSnackBar(getString(R.string.req_cancel_success));
                    break;
            }
        } else {
            showSnackBar(getString(R.string.something_went_wrong_error2));
        }

    }

    @Override
    public void onAPIError() {
        String requestType = mRequestType;
        mRequestType = "";

        mProgressBar.setVisibility(View.GONE);
        // A failed answer to a request only says so. Only a failed load shows the no-connection
        // view, whose retry loads the page again.
        if (requestType.isEmpty()) {
            mNoConnectionView.setVisibility(View.VISIBLE);
        } else if (getContext() != null) {
            showSnackBar(getString(R.string.something_went_wrong_error2));
        }

    }

    /**
     * Later checks override earlier ones. A user with both isFriend and isRecieved at 1 ends up as
     * TYPE_PENDING_REQUESTS.
     */
    private void setFriendsType() {
        for (User user : mUsers) {
            if (user.getIsFriend() == 1)
                user.setType("TYPE_ADDED_FRIENDS");

            if (user.getIsSent() == 1)
                user.setType("TYPE_REQUESTED_FRIENDS");

            if (user.getIsRecieved() == 1)
                user.setType("TYPE_PENDING_REQUESTS");

        }
    }

    @Override
    public void onRemoveFriendClick(String friendId, int position) {

    }

    @Override
    public void onAcceptRequestClick(String friendId, int position) {
        if (!mRequestType.isEmpty()) {
            return;
        }

        // An analytics failure is swallowed so it never stops the request below.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", friendId);
            AnalyticsHelper.raiseEvent("accept_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        mRequestType = TYPE_ACCEPT_REQUEST;
        mSelectedPosition = position;
        friendsPresenter.acceptFriendRequest(friendId);

    }

    @Override
    public void onIgnoreRequestClick(String friendId, int position) {
        if (!mRequestType.isEmpty()) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", friendId);
            AnalyticsHelper.raiseEvent("decline_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        mRequestType = TYPE_REJECT_REQUEST;
        mSelectedPosition = position;

        friendsPresenter.rejectFriendRequest(friendId);


    }

    @Override
    public void onCancelSentRequestClick(String friendId, int position) {
        if (!mRequestType.isEmpty()) {
            return;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", friendId);
            AnalyticsHelper.raiseEvent("cancel_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        mSelectedPosition = position;
        mRequestType = TYPE_CANCEL_REQUEST;
        // Cancel uses the same presenter call as ignore. Only mRequestType tells the two apart
        // when the reply comes.
        friendsPresenter.rejectFriendRequest(friendId);

    }


    private void showSnackBar(String msg) {

        // A reply can arrive after the fragment is detached or its view destroyed. No snackbar is
        // shown then.
        if (getContext() != null && getView() != null) {
            Snackbar snackBar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);

            View snackBarView = snackBar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            Typeface nova = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
            textView.setTypeface(nova);
            textView.setTextColor(Color.WHITE);

            snackBar.show();
        }

    }

    /**
     * Implemented by the parent FriendsFragment when present.
     */
    interface FriendsActionsClickListener {
        void onOpenSearchPage();

        void onActionableAction();
    }

}
