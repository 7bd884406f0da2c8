/*
 * Friend search screen: typed text goes to the injected presenter, whose callbacks fill a shared
 * user list and drive the progress bar, toasts and refreshes. onViewCreated must run first, since
 * it injects the presenter, registers this fragment as its view and builds the adapter around
 * mAllUsers. setFriendsType tags search results with a row type before the adapter is notified.
 * Row clicks start accept, reject or add requests one at a time through mRequestType. A successful
 * reply reruns the last search and broadcasts the tab index.
 */
package com.ralbelor.android.friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.FriendActionableResult;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.pojoentities.User;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchFriendsFragment extends BaseFragmentWithToolBar implements FriendsPageOrganizer.FriendsPageView, SearchFriendRecyclerAdapter.SearchFriendActionListener {

    /**
     * Argument key for the tab index, also used as the extra key in the change broadcast.
     */
    private static final String PARAM_INDEX = "PARAM_INDEX";

    private Menu menu;
    @Inject
    FriendsPresenterImpl friendsPresenter;
    private ProgressBar mProgressBar;
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;
    private static final String TYPE_ACCEPT_REQUEST = "TYPE_ACCEPT_REQUEST";
    private static final String TYPE_REJECT_REQUEST = "TYPE_REJECT_REQUEST";
    private static final String TYPE_ADD_REQUEST = "TYPE_ADD_REQUEST";
    /**
     * Names the pending action so onFriendReqSuccess can choose its toast. Clicks made before that
     * reply are ignored. Empty matches no case, so no toast shows before any click.
     */
    private String mRequestType = "";

    /**
     * The same list object the adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<User> mAllUsers = new ArrayList<>();
    /**
     * The last query sent, kept so that a finished friend action can rerun it; it stays unchanged
     * while the text is shorter than three characters.
     */
    private String mCurrentEnteredString = "";
    /**
     * Tab index from the arguments, 0 if none; it is only sent out in the change broadcast.
     */
    private int mTabIndex = 0;

    /**
     * Puts the index in the arguments bundle, so it survives when the system re-creates the
     * fragment.
     */
    public static SearchFriendsFragment newInstance(int index) {
        SearchFriendsFragment searchFriendsFragment = new SearchFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_INDEX, index);
        searchFriendsFragment.setArguments(bundle);
        return searchFriendsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_friends, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        // Hides the friend action on this screen; the menu must contain that item.
        menu.findItem(R.id.action_friend).setVisible(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because friendsPresenter is null until the component is built
        // and injects this fragment.
        DaggerFriendsFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .friendsFragmentModule(new FriendsFragmentModule(getContext()))
                .build()
                .inject(this);
        if (getArguments() != null) {
            mTabIndex = getArguments().getInt(PARAM_INDEX, 0);
        }
        // Registered before any search can start, so the presenter's callbacks reach this
        // fragment.
        friendsPresenter.setView(this);
        mProgressBar = view.findViewById(R.id.progress_bar);
        getToolbar().setTitle(getResources().getString(R.string.toolbar_friends_title));
        RecyclerView searchFriendRecyclerView = view.findViewById(R.id.fragment_search_friend_recyclerview);
        searchFriendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes mAllUsers itself, so the in-place changes made in onAPISuccess become the
        // adapter's rows.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(mAllUsers, this);
        searchFriendRecyclerView.setAdapter(mSearchFriendRecyclerAdapter);
        EditText searchEditText = view.findViewById(R.id.fragment_search_friend_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only search once at least three characters are entered
                if (searchEditText.getText().toString().length() >= 3) {
                    // Each edit that leaves 3 or more characters sends a new search. For example,
                    // typing a, b, c searches "abc" and then d searches "abcd", while deleting
                    // back to "ab" sends nothing and keeps the last results.
                    mCurrentEnteredString = searchEditText.getText().toString();
                    friendsPresenter.searchFriends(mCurrentEnteredString);
                }
            }
        });
    }

    /**
     * The checks are ordered so the last flag equal to 1 wins: a user with both isFriend and
     * isRecieved at 1 ends up TYPE_PENDING_REQUESTS. Users with no flag at 1 keep the type they
     * arrived with, which the adapter shows as never added unless it names one of the three types.
     */
    private void setFriendsType() {
        for (User user : mAllUsers) {
            if (user.getIsFriend() == 1) {
                user.setType("TYPE_ADDED_FRIENDS");
            }
            if (user.getIsSent() == 1) {
                user.setType("TYPE_REQUESTED_FRIENDS");
            }
            if (user.getIsRecieved() == 1) {
                user.setType("TYPE_PENDING_REQUESTS");
            }
        }
    }

    @Override
    public void onPreAPIRequest() {
        // Shown for each presenter request; each success and error callback hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Friends friends) {
        mProgressBar.setVisibility(View.GONE);
        // When this check fails, the previous results stay on screen; nothing is cleared.
        if (Util.notNullOrEmpty(friends.getUsers())) {
            mAllUsers.clear();
            mAllUsers.addAll(friends.getUsers());
            // Types are set before the notify, so the adapter's getItemViewType calls see them.
            setFriendsType();
            mSearchFriendRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFriendReqSuccess(FriendActionableResult actionableResult) {
        // Copied and cleared first, so new clicks are accepted again even when the context check
        // below returns early.
        String requestType = mRequestType;
        mRequestType = "";
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        switch (requestType) {
            case TYPE_ACCEPT_REQUEST:
                Toast.makeText(getContext(), getString(R.string.req_accept_success), Toast.LENGTH_LONG).show();
                break;
            case TYPE_ADD_REQUEST:
                Toast.makeText(getContext(), getString(R.string.req_add_success), Toast.LENGTH_LONG).show();
                break;
            case TYPE_REJECT_REQUEST:
                Toast.makeText(getContext(), getString(R.string.req_reject_success), Toast.LENGTH_LONG).show();
                break;
        }
        // Reruns the last query so the rows are rebuilt from fresh data after the action.
        friendsPresenter.searchFriends(mCurrentEnteredString);
        sendBoradcastForActionableChange();
    }

    private void sendBoradcastForActionableChange() {
        // Skipped when the fragment is detached, since sending needs a context.
        if (getContext() != null) {
            Intent i = new Intent("in.gmr.android.actionable.change");
            i.putExtra("PARAM_INDEX", mTabIndex);
            getContext().sendBroadcast(i);
        }
    }

    @Override
    public void onAPIError() {
        // Clearing the type lets the next click start a request after a failure.
        mRequestType = "";
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAcceptClick(String id) {
        if (!mRequestType.isEmpty()) {
            return;
        }
        // Analytics failures are printed and ignored, so they never block the request.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            AnalyticsHelper.raiseEvent("accept_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before the presenter call, so a reply delivered even during that call finds the
        // type.
        mRequestType = TYPE_ACCEPT_REQUEST;
        friendsPresenter.acceptFriendRequest(id);
    }

    @Override
    public void onRejectClick(String id) {
        if (!mRequestType.isEmpty()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            AnalyticsHelper.raiseEvent("ignore_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same order as in onAcceptClick: the type is set before the presenter call.
        mRequestType = TYPE_REJECT_REQUEST;
        friendsPresenter.rejectFriendRequest(id);
    }

    @Override
    public void onAddClick(String id) {
        if (!mRequestType.isEmpty()) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            AnalyticsHelper.raiseEvent("add_friend_request", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same order as in onAcceptClick: the type is set before the presenter call.
        mRequestType = TYPE_ADD_REQUEST;
        friendsPresenter.sendFriendRequest(id);
    }
}
