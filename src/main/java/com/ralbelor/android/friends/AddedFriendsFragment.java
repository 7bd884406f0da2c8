package com.ralbelor.android.friends;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
 * Lists accepted friends. The only action is removing one, after a confirmation dialog.
 */
public class AddedFriendsFragment extends Fragment implements FriendsPageOrganizer.FriendsPageView, FriendsAdapter.FriendsItemClickListener {

    private ProgressBar mProgressBar;
    private FriendsAdapter mFriendsAdapter;

    private View mNoFriendsView, mNoConnectionView;

    private List<User> mUsers;

    /**
     * Recorded at click time, before the dialog. It is read when the removal reply arrives. Clicks
     * made before that reply are ignored, so it always matches the pending request.
     */
    private int mSelectedPosition;

    /**
     * True from a confirmed removal until its reply or an error arrives.
     */
    private boolean mIsRemovePending;

    private FriendsActionsClickListener mFriendsActionsClickListener;

    @Inject
    FriendsPresenterImpl friendsPresenter;

    private int mPage = 1;

    public AddedFriendsFragment() {
        mUsers = new ArrayList<>();

    }

    public static AddedFriendsFragment newInstance() {
        AddedFriendsFragment fragment = new AddedFriendsFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_friends, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FriendsFragmentComponent friendsFragmentComponent =
                DaggerFriendsFragmentComponent.builder()
                        .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                        .friendsFragmentModule(new FriendsFragmentModule(getContext()))
                        .build();

        // The listener is set only when nested in FriendsFragment. Otherwise the search link does
        // nothing.
        if(getParentFragment() instanceof FriendsFragment){
            mFriendsActionsClickListener = (FriendsFragment) getParentFragment();
        }

        // Must precede setView and the first getFriends call, or friendsPresenter is still null.
        friendsFragmentComponent.inject(this);
        friendsPresenter.setView(this);

        mNoFriendsView = view.findViewById(R.id.fragment_friends_no_friends_view);
        mNoConnectionView = view.findViewById(R.id.llNoConnection);

        mProgressBar = view.findViewById(R.id.progress_bar);

        RecyclerView mRecyclerView = view.findViewById(R.id.fragment_friends_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPage = page;
                friendsPresenter.getFriends(mPage, "friends");
            }
        });


        // The fragment keeps mUsers across view recreation. Clearing it stops page 1 being
        // appended twice.
        mUsers.clear();
        mFriendsAdapter = new FriendsAdapter(mUsers, this);
        mRecyclerView.setAdapter(mFriendsAdapter);

        Button btnRetry = view.findViewById(R.id.btnRetry);

        TextView findFbFriendsTextView = view.findViewById(R.id.fragment_friends_no_friends_text_view);
        findFbFriendsTextView.setOnClickListener(v -> {
            if(mFriendsActionsClickListener!=null){
                mFriendsActionsClickListener.onOpenSearchPage();
            }
        });

        btnRetry.setOnClickListener(v -> {
            friendsPresenter.getFriends(mPage, "friends");
        });

        mIsRemovePending = false;
        mPage = 1;
        friendsPresenter.getFriends(mPage, "friends");
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNoConnectionView.setVisibility(View.GONE);
    }

    @Override
    public void onAPISuccess(Friends friends) {
        mProgressBar.setVisibility(View.GONE);

        // An empty later page leaves loaded rows in place. The empty view appears only if nothing
        // was ever loaded.
        if (Util.notNullOrEmpty(friends.getUsers())) {
            mNoFriendsView.setVisibility(View.GONE);
            mUsers.addAll(friends.getUsers());
            setFriendsType();
            mFriendsAdapter.notifyDataSetChanged();
        } else if (mUsers.isEmpty()) {
            mNoFriendsView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFriendReqSuccess(FriendActionableResult result) {
        boolean isRemovePending = mIsRemovePending;
        mIsRemovePending = false;
        mProgressBar.setVisibility(View.GONE);
        // A reply that comes after the screen was left changes nothing: the texts need a context.
        if (getContext() == null) {
            return;
        }
        // Only status "1", in any case, removes the row. Any other value shows the generic error.
        if(result.getStatus().equalsIgnoreCase("1")){

            // Skipped when no removal is pending or the stored position is past the end of the
            // list. The success toast still shows.
            if (isRemovePending && mUsers.size() > mSelectedPosition) {
                mUsers.remove(mSelectedPosition);
                mFriendsAdapter.notifyDataSetChanged();

                if(mUsers.isEmpty()){
                    mNoFriendsView.setVisibility(View.VISIBLE);
                }
            }
            Toast.makeText(getContext(), getString(R.string.req_user_removed_success), Toast.LENGTH_LONG).show();

        } else {
            showSnackBar(getString(R.string.something_went_wrong_error2));
        }
    }

    @Override
    public void onAPIError() {
        boolean isRemovePending = mIsRemovePending;
        mIsRemovePending = false;
        mProgressBar.setVisibility(View.GONE);
        // A failed removal only says so. Only a failed load shows the no-connection view, whose
        // retry loads the page again.
        if (!isRemovePending) {
            mNoConnectionView.setVisibility(View.VISIBLE);
        } else if (getContext() != null) {
            showSnackBar(getString(R.string.something_went_wrong_error2));
        }
    }

    /**
     * Received beats sent, and sent beats friend, because each later check overwrites the type.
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
        if (mIsRemovePending) {
            return;
        }
        // Stored even if the user then cancels the dialog. In that case no request is sent and the
        // value just waits for the next click.
        mSelectedPosition = position;


        // An analytics failure is swallowed so the dialog still appears.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", friendId);
            AnalyticsHelper.raiseEvent("remove_friend", bundle, getContext());
        } catch (Exception e){
            e.printStackTrace();
        }

        // No dialog, and so no request, when the fragment is detached.
        if(getContext() != null){
            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage(getString(R.string.remove_alert_msg));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    // Removal uses the same presenter call as rejecting a request.
                    mIsRemovePending = true;
                    friendsPresenter.rejectFriendRequest(friendId);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();

                }
            });

            alertDialog.show();
        }

    }

    @Override
    public void onAcceptRequestClick(String friendId, int position) {

    }

    @Override
    public void onIgnoreRequestClick(String friendId, int position) {

    }

    @Override
    public void onCancelSentRequestClick(String friendId, int position) {

    }

    private void showSnackBar(String msg) {

        if(getContext() != null && getView()!=null){
            Snackbar snackBar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);

            View snackBarView = snackBar.getView();
            TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            Typeface nova = ResourcesCompat.getFont(getContext(),R.font.proxima_nova_medium);
            textView.setTypeface(nova);
            textView.setTextColor(Color.WHITE);

            snackBar.show();
        }

    }

    /**
     * Implemented by the parent FriendsFragment when present.
     */
    interface FriendsActionsClickListener{
        void onOpenSearchPage();
        void onAddedAction();
    }

}
