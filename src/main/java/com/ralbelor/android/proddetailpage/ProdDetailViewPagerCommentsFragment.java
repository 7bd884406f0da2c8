/*
 * Shows the comments tab of a product details pager. When the view is created it asks the injected
 * presenter for comments in "popular" order, and it fills the RecyclerView once
 * onCommentsAPISuccess delivers them. Reviewing, replying and voting first check the
 * "isRegisteredOtp" preference. If the user is not registered, the wanted action and its values
 * are kept in fields and a login prompt is shown. After login, the receiver registered in onCreate
 * replays the pending action. Results of posting come back through the presenter's view callbacks,
 * which hide the progress bar and may pass this tab's index to the parent fragment so it can
 * refresh.
 */
package com.ralbelor.android.proddetailpage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.retaildetailpage.FeedbackFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Hold Comments information for Product Details page.
 */

public class ProdDetailViewPagerCommentsFragment extends BaseFragment implements ProdDetailCommentsRecyclerAdapter.ProdDetailListItemClickListener,
        ProdDetailVPPageOrganizer.ProdDetailVPPageView, FeedbackFragment.SubmitButtonClickListener, RedirectToLoginBottomFragment.LoginClickedListener,
        PostReplyFragment.PostReplyListener, ViewAllCommentsBottomFragment.PostClickListener {
    /**
     * Keys for the argument Bundle that newInstance builds and onCreate reads. The Tab travels as
     * a JSON string under CONTENT_LIST_STRING.
     */
    private static final String CONTENT_LIST_STRING = "CONTENT_LIST_STRING";
    private static final String IMAGE_LIST_STRING = "IMAGE_LIST_STRING";
    private static final String TYPE = "type";
    private static final String KEY_AIRPORT_ID = "KEY_AIRPORT_ID";
    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    private static final String KEY_IS_FEEDBACK_GIVEN = "KEY_IS_FEEDBACK_GIVEN";
    private static final String KEY_INDEX = "KEY_INDEX";

    private RecyclerView mRecyclerView;
    private Button mAddCommentButton;
    private String mRetailerId = "";
    private TextView mWriteReviewTextView, mResetTextView;
    private AlertDialog reviewAlertDialog;
    /**
     * Stays 0 unless onCreateView finds a comment by the current profile. It is handed to
     * FeedbackFragment so the form opens with the earlier score.
     */
    private float mRating = 0.0f;
    int type;
    private Tab tab;
    private List<String> mImageList;
    /**
     * Cleared in onViewCreated and appended to in onCommentsAPISuccess, so one fetch fills it once
     * per created view.
     */
    private List<Comm> mCommentsList = new ArrayList<>();
    private String mProdId, mAirportId;
    private boolean mIsFeedbackGiven;
    private String mCommentGiven = "";
    /**
     * The four sort labels given to the adapter, in this order: latest, most popular, positive
     * first, negative first.
     */
    private ArrayList<String> mSpinnerArray;
    private ProgressBar mProgressBar;
    @Inject
    ProdDetailVPPagePresenterImpl mProdDetailVPPagePresenter;
    private SharedPreferences sharedPref;
    private CommentsAndRatingListener mCommentsAndRatingListener;
    /**
     * Tags stored in mActionType when an action has to wait for login; the receiver switches on
     * exactly these three values.
     */
    private final String ACTION_TYPE_REPLY = "ACTION_TYPE_REPLY";
    private final String ACTION_TYPE_VOTE = "ACTION_TYPE_VOTE";
    private final String ACTION_TYPE_FEEDBACK = "ACTION_TYPE_FEEDBACK";
    /**
     * Null when nothing is pending. Each receiver case sets it back to null, so one login
     * broadcast replays the action once.
     */
    private String mActionType;
    /**
     * For replies this holds the position that onReplyButtonClick received; for votes it holds the
     * comment id.
     */
    private int mCommentId;
    private String mUserId;
    private int mVote;
    /**
     * Lets onAPISuccess notify the parent only after a submitted review or a post with text, and
     * is cleared there.
     */
    private boolean mIsReviewEntered = false;
    private TextView mRatingTextView;
    /**
     * This tab's position in the pager. It is sent back through onPostingCommentOrRating so the
     * parent knows which tab changed.
     */
    private int mTabIndex = 0;

    /**
     * Implemented by the parent when it is a ProdDetailPageFragment; it receives the tab index
     * after a post or vote succeeds.
     */
    interface CommentsAndRatingListener {
        void onPostingCommentOrRating(int position);
    }

    public ProdDetailViewPagerCommentsFragment() {
    }


    public static ProdDetailViewPagerCommentsFragment newInstance(int position, Tab tab, int type, List<String> imageList,
                                                                  String productId, String airportId) {
        ProdDetailViewPagerCommentsFragment prodDetailViewPagerCommentsFragment = new ProdDetailViewPagerCommentsFragment();
        Bundle args = new Bundle();
        args.putString(CONTENT_LIST_STRING, new Gson().toJson(tab));
        args.putString(KEY_PRODUCT_ID, productId);
        args.putString(KEY_AIRPORT_ID, airportId);
        args.putInt(KEY_INDEX, position);
        args.putInt(TYPE, type);
        // Copies the images into an ArrayList because putStringArrayList needs one. A null
        // imageList throws NullPointerException here.
        args.putStringArrayList(IMAGE_LIST_STRING, new ArrayList<>(imageList));
        prodDetailViewPagerCommentsFragment.setArguments(args);
        return prodDetailViewPagerCommentsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sharedPref is set only inside this branch, so later preference reads depend on the
        // arguments that newInstance always sets.
        if (getArguments() != null) {
            String content = getArguments().getString(CONTENT_LIST_STRING);
            mImageList = getArguments().getStringArrayList(IMAGE_LIST_STRING);
            mProdId = getArguments().getString(KEY_PRODUCT_ID);
            mAirportId = getArguments().getString(KEY_AIRPORT_ID);
            mIsFeedbackGiven = getArguments().getBoolean(KEY_IS_FEEDBACK_GIVEN);
            mTabIndex = getArguments().getInt(KEY_INDEX, 0);
            sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            tab = new Gson().fromJson(content, Tab.class);
            type = getArguments().getInt(TYPE);
        }
        if (getActivity() != null) {
            // Listens for the post-login action. RECEIVER_NOT_EXPORTED keeps out broadcasts from
            // other apps, and the registration lasts until onDestroy.
            IntentFilter intentFilter = new IntentFilter("in.gmr.android.postComment");
            ContextCompat.registerReceiver(getActivity(), loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reviewAlertDialog != null)
            reviewAlertDialog.dismiss();
        if (getActivity() != null) {
            // Unregisters from the same activity used in onCreate, which keeps registration and
            // unregistration paired.
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the Dagger component from the application's net component and fills
        // mProdDetailVPPagePresenter. This has to run before setView and getComments below; the
        // cast assumes the application context is that application class.
        DaggerProdDetailPageVPPresenterComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .prodDetailPageVPPresenterModule(new ProdDetailPageVPPresenterModule()).build().inject(this);
        mProdDetailVPPagePresenter.setView(this);
        try {
            // The listener is cast only when the parent has the expected type, otherwise it stays
            // null. Any cast failure is logged, not thrown.
            if (getParentFragment() instanceof ProdDetailPageFragment) {
                mCommentsAndRatingListener = (CommentsAndRatingListener) getParentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //hitCommentsAPI
        mCommentsList.clear();
        if (getContext() != null) {
            // Always asks for "popular" order. An empty profile id is sent when none is stored.
            mProdDetailVPPagePresenter.getComments(getContext(), mAirportId, mProdId, "popular", sharedPref.getString("profileid", ""));
        }
        // mProgressBar is safe to use here because onCreateView, which assigns it, runs before
        // onViewCreated.
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prod_detail_comments, container, false);
        TextView similarProdTextView = rootView.findViewById(R.id.fragment_prod_detail_vp_similar_prod_text_view);
        mRecyclerView = rootView.findViewById(R.id.fragment_prod_detail_vp_recycler_view);
        mAddCommentButton = rootView.findViewById(R.id.fragment_prod_detail_vp_add_comment_button);
        mProgressBar = rootView.findViewById(R.id.fragment_prod_detail_vp_progress_bar);

        mSpinnerArray = new ArrayList<>();
        mSpinnerArray.add(getResources().getString(R.string.latest));
        mSpinnerArray.add(getResources().getString(R.string.most_popular));
        mSpinnerArray.add(getResources().getString(R.string.pos_first));
        mSpinnerArray.add(getResources().getString(R.string.neg_first));

        mAddCommentButton.setOnClickListener(view -> openFeedbackFragment());
        if (getContext() != null) {
            // Gives no offset to the last adapter position, so no divider is drawn after the final
            // comment. With 5 items, position 4 gets an empty rect and positions 0 to 3 get the
            // normal divider space.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    final int itemPosition = parent.getChildAdapterPosition(view);
                    if (parent.getAdapter() != null && itemPosition == parent.getAdapter().getItemCount() - 1) {
                        outRect.setEmpty();
                    } else {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }
            });
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Looks only at the first Comments entry. The profile id is compared without regard to
        // case, and if the user wrote several comments the last match sets the title and score.
        if (tab.getComments().size() > 0) {//Mark feedback as given if the current user has already commented.
            for (Comm item : tab.getComments().get(0).getComm()) {
                if (sharedPref.getString("profileid", "").equalsIgnoreCase(item.getUserId())) {
                    mIsFeedbackGiven = true;
                    mCommentGiven = item.getReviewTitle();
                    mRating = item.getReviewScore();
                }
            }
        }
        return rootView;
    }


    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object object) {
        mProgressBar.setVisibility(View.GONE);

        if (mRatingTextView != null && getActivity() != null)
            mRatingTextView.setText(getActivity().getString(R.string.thanks_for_rating_text));

        if (mWriteReviewTextView != null) {
            mWriteReviewTextView.setVisibility(View.VISIBLE);
            mWriteReviewTextView.setOnClickListener(v -> openFeedbackFragment());
        }

        if (mResetTextView != null) {
            mResetTextView.setVisibility(View.VISIBLE);
        }

        // Refreshes the application's session id with the current time in milliseconds.
        if (getActivity() != null && getActivity().getApplication() != null) {
            ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
        }

        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.review_post_success_msg), Toast.LENGTH_SHORT).show();
        }

        // The flag is cleared before notifying, so a later success with no entered review does not
        // refresh the parent again.
        if (mCommentsAndRatingListener != null && mIsReviewEntered) {
            mIsReviewEntered = false;
            mCommentsAndRatingListener.onPostingCommentOrRating(mTabIndex);
        }
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mAddCommentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostVoteSuccess(Object object) {
        // The toast and progress update happen only while the fragment is attached; the parent is
        // then told which tab to refresh.
        if (getContext() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.voted_success), Toast.LENGTH_SHORT).show();
            mProgressBar.setVisibility(View.GONE);
        }
        mCommentsAndRatingListener.onPostingCommentOrRating(mTabIndex);
    }

    @Override
    public void onCommentsAPISuccess(List<Comm> commentsList) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mCommentsList.addAll(commentsList);
        mAddCommentButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        ProdDetailCommentsRecyclerAdapter prodDetailCommentsRecyclerAdapter = new ProdDetailCommentsRecyclerAdapter(mCommentsList, this, mIsFeedbackGiven, mSpinnerArray);
        mRecyclerView.setAdapter(prodDetailCommentsRecyclerAdapter);

        if (getActivity() != null && getActivity().getApplication() != null) {
            ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
        }
    }

    /**
     * A registered user gets FeedbackFragment, filled in with images, score and earlier review
     * text for type "product". It is added over main_content on the back stack, so Back returns
     * here. Anyone else gets a pending FEEDBACK action and the login prompt.
     */
    private void openFeedbackFragment() {
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            if (getActivity() != null) {
                FeedbackFragment feedbackFragment = FeedbackFragment.newInstance(mImageList, mRating, mCommentGiven, "product");
                feedbackFragment.setSubmitButtonClickListener(this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_content, feedbackFragment, "FeedbackFragment").addToBackStack("FeedbackFragment").commit();
            }
        } else {
            mActionType = ACTION_TYPE_FEEDBACK;
            openProdToLoginFragment();
        }
    }

    @Override
    public void onLeaveFeedbackClick(String type) {
        openFeedbackFragment();
    }

    //comment reply button click
    @Override
    public void onReplyButtonClick(int position) {
        mActionType = ACTION_TYPE_REPLY;
        mCommentId = position;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            openReplyOnCommentFragment(sharedPref.getString("username", ""), position);
        } else {
            openProdToLoginFragment();
        }
    }

    //post review click of feedback fragment
    @Override
    public void onSubmitButtonClick(Float rating, String reviewText) {
        mIsReviewEntered = true;
        hitPostCommentAPI(reviewText, rating);
    }

    @Override
    public void onVoteUpOrDown(String userId, int commentId, int action) {
        mCommentId = commentId;
        mUserId = userId;
        mVote = action;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            mProdDetailVPPagePresenter.postUpAndDownVote(userId, String.valueOf(commentId), action);
        } else {
            mActionType = ACTION_TYPE_VOTE;
            openProdToLoginFragment();
        }
    }

    /**
     * Sends the review as the title and the score as text: 4.0f becomes "4.0". When no username is
     * stored, or it is empty, the R.string.name text is used instead.
     */
    private void hitPostCommentAPI(String review, float score) {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources().getString(R.string.name)));
        } else {
            comments.setUseName(getResources().getString(R.string.name));
        }
        comments.setTypeId(mProdId);
        comments.setReviewTitle(review);
        comments.setReviewScore(String.valueOf(score));
        mProgressBar.setVisibility(View.VISIBLE);

        if (Util.notNullOrEmpty(review)) {
            mIsReviewEntered = true;
        }

        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mProdId);
    }

    /**
     * Unlike a review, a reply puts its text in the description, carries the target comment id and
     * sends no score.
     */
    private void hitPostCommentAPIForReply(String review, int commentId) {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources().getString(R.string.name)));
        } else {
            comments.setUseName(getResources().getString(R.string.name));
        }
        comments.setTypeId(mProdId);
        comments.setReviewDescription(review);
        comments.setCommentId(commentId);

        if (Util.notNullOrEmpty(review)) {
            mIsReviewEntered = true;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mProdId);
    }

    private void openProdToLoginFragment() {
        // The prompt gets mActionType so it knows which action is waiting. It is shown as a dialog
        // on the child fragment manager.
        RedirectToLoginBottomFragment redirectToLoginBottomFragment = RedirectToLoginBottomFragment.newInstance(mActionType);
        if (getFragmentManager() != null) {
            redirectToLoginBottomFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    private void openReplyOnCommentFragment(String userName, int commentId) {
        PostReplyFragment postReplyFragment = PostReplyFragment.newInstance(userName, commentId);
        if (getFragmentManager() != null) {
            postReplyFragment.show(getChildFragmentManager(), "PostReplyFragment");
        }
    }

    //on login click
    @Override
    public void onLoginClick(String type) {
        Bundle analyticsBundle;
        try {
            analyticsBundle = getAnalyticsBundle();
            analyticsBundle.putString("type", type);
            AnalyticsHelper.raiseEvent("login_screen", analyticsBundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openLoginFragment();
    }

    //post reply on comment
    @Override
    public void onPostingReply(String comment, int commentId) {
        // Replies from PostReplyFragment and from ViewAllCommentsBottomFragment both go through
        // hitPostCommentAPIForReply.
        hitPostCommentAPIForReply(comment, commentId);
    }

    //view all comment click
    @Override
    public void onViewAllCommentsClick(Comm comment) {
        openViewAllCommentFragment(comment);
    }

    //post comment event click
    @Override
    public void onPostCommentClick(String comment, String userName, int commentId) {
        hitPostCommentAPIForReply(comment, commentId);
    }

    @Override
    public void onSortingTypeSelected(int position) {
    }

    private void openViewAllCommentFragment(Comm commentsList) {
        ViewAllCommentsBottomFragment viewAllCommentsBottomFragment = ViewAllCommentsBottomFragment.newInstance(commentsList);
        if (getFragmentManager() != null) {
            viewAllCommentsBottomFragment.show(getChildFragmentManager(), "ViewAllCommentsBottomFragment");
        }
    }

    /**
     * Puts the mobile-number login screen over main_content on the back stack. Once login
     * succeeds, the receiver below resumes the pending action.
     */
    private void openLoginFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().
                    add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment").addToBackStack("MobileNumberFragment").commit();
        }
    }

    // Resumes the pending action once the user has logged in.
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                // Other actions are ignored, and nothing happens when no action is pending. A vote
                // replays the stored values; a reply reads the username again because login has
                // just set it.
                if (intent.getAction().equals("in.gmr.android.postComment") && mActionType != null) {
                    switch (mActionType) {
                        case ACTION_TYPE_REPLY:
                            mActionType = null;
                            openReplyOnCommentFragment(sharedPref.getString("username", ""), mCommentId);
                            break;
                        case ACTION_TYPE_VOTE:
                            mActionType = null;
                            mProdDetailVPPagePresenter.postUpAndDownVote(mUserId, String.valueOf(mCommentId), mVote);
                            break;
                        case ACTION_TYPE_FEEDBACK:
                            mActionType = null;
                            openFeedbackFragment();
                            break;
                    }
                }
            }
        }
    };

    /**
     * Needs both a context and a view. It restyles the Snackbar text with the medium font and
     * white color before showing it.
     */
    private void showNoConnectionSnackBar() {
        if (getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.connection_error_desc), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
}
