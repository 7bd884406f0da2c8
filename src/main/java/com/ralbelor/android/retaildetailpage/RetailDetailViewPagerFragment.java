/*
 * Shows one tab of a retail detail pager in a RecyclerView and turns the adapter's clicks into
 * ratings, written feedback, replies, votes, comment threads, coupon collection and navigation.
 * Any action that needs a logged-in user first checks the "isRegisteredOtp" preference. When the
 * user is not logged in, the action's kind goes into mActionType and its inputs into fields, a
 * login bottom sheet opens, and loginReceiver replays the action when the post-comment broadcast
 * arrives. Network work goes through the injected presenter, which reports back through
 * onPreAPIRequest, onAPISuccess, onPostVoteSuccess and onAPIError. Arguments are read in onCreate,
 * the adapter is built in onCreateView, and the presenter is injected in onViewCreated, so no
 * presenter call can happen before the view exists.
 */
package com.ralbelor.android.retaildetailpage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.pojoentities.About;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Comment;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.CouponItem;
import com.ralbelor.android.pojoentities.LogParams;
import com.ralbelor.android.pojoentities.MoreProduct;
import com.ralbelor.android.pojoentities.StoreDetailResult;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.proddetailpage.MoreOutletsBottomSheetFragment;
import com.ralbelor.android.proddetailpage.PostReplyFragment;
import com.ralbelor.android.proddetailpage.ProdDetailPageFragment;
import com.ralbelor.android.proddetailpage.RedirectToLoginBottomFragment;
import com.ralbelor.android.proddetailpage.ViewAllCommentsBottomFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RetailDetailViewPagerFragment extends BaseFragment implements
        RetailDetailPageRecyclerAdapter.RetailDetailListItemClickListener,
        RetailDetailVPPageOrganizer.RetailDetailVPPageView,
        FeedbackFragment.SubmitButtonClickListener,
        RedirectToLoginBottomFragment.LoginClickedListener,
        PostReplyFragment.PostReplyListener, ViewAllCommentsBottomFragment.PostClickListener,
        CouponDetailsFragment.CouponCollectClickListener {

    /**
     * Bundle keys for the arguments written by newInstance; the tab and the log parameters travel
     * as Gson JSON strings.
     */
    private static final String CONTENT_LIST_STRING = "CONTENT_LIST_STRING";
    /**
     * Kinds of pending action stored in mActionType while the user logs in; loginReceiver switches
     * on these values to decide what to replay.
     */
    private final String ACTION_TYPE_REPLY = "ACTION_TYPE_REPLY";
    private final String ACTION_TYPE_RATING = "ACTION_TYPE_RATING";
    private final String ACTION_TYPE_VIEW_ALL_COMM = "ACTION_TYPE_VIEW_ALL_COMM";
    private final String ACTION_TYPE_COLLECT_COUPON = "ACTION_TYPE_COLLECT_COUPON";
    private final String ACTION_TYPE_VOTE = "ACTION_TYPE_VOTE";
    private final String ACTION_TYPE_FEEDBACK = "ACTION_TYPE_FEEDBACK";
    private static final String IMAGE_LIST_STRING = "IMAGE_LIST_STRING";
    private static final String KEY_RETAILER_ID = "KEY_RETAILER_ID";
    private static final String TYPE = "type";
    private static final String LOG_PARAM_LIST = "LOG_PARAM_LIST";
    /**
     * Layout type read from the arguments and handed to the adapter.
     */
    int type;
    /**
     * Filled by the Dagger injection in onViewCreated and null until then.
     */
    @Inject
    RetailDetailVPPagePresenterImpl mProdDetailVPPagePresenter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RetailDetailPageRecyclerAdapter mRecyclerAdapter;
    private List<String> mImageList;
    /**
     * Set only when the parent fragment is a RetailDetailPageFragment; while it is null, success
     * callbacks skip asking the parent to refresh.
     */
    private CommentsAndRatingListener mCommentsAndRatingListener;
    /**
     * True when this user already rated or reviewed the place, from either the tab's about entries
     * or the comment list; the adapter receives it when it is built.
     */
    private boolean mIsFeedbackGiven;
    private AlertDialog reviewAlertDialog;
    private SharedPreferences sharedPref;
    private Tab tab;
    /**
     * Replaced by the parsed argument in onCreate, so this empty default remains only if parsing
     * throws.
     */
    private List<LogParams> mLogParamList = new ArrayList<>();
    private ProgressBar mProgressBar;
    /**
     * Views from the adapter row that was rated, kept so onAPISuccess can update them once the
     * rating post succeeds.
     */
    private TextView mRatingTextView, mWriteReviewTextView, mResetTextView;
    /**
     * Inputs of the last requested action, kept so loginReceiver can replay it after login.
     */
    private float mRating;
    private int mCommentId;
    private int mVote;
    private String mUserId;
    private String mActionType;
    private int mCouponId;
    /**
     * Overwritten in onCreate by the argument value, which becomes the typeId of every posted
     * comment.
     */
    private String mRetailerId = "";
    private String mCommentGiven ="";
    private static final String KEY_TAB_INDEX = "KEY_TAB_INDEX";
    /**
     * Position of this page in the pager, reported back to the parent after each successful post.
     */
    private int mTabIndex = 0;
    /**
     * Comment whose thread was requested, kept for replay after login.
     */
    private Comm mCommentItem;

    private String mCouponStoreId="";

    /**
     * Serialises the tab and the log parameters with Gson because a Bundle holds only simple
     * types; imageList is copied into an ArrayList for putStringArrayList and must not be null.
     */
    public static RetailDetailViewPagerFragment newInstance(int index, Tab tab, int type,
                                                            List<String> imageList, String retailId,
                                                            List<LogParams> logParams) {
        Gson gson = new Gson();
        RetailDetailViewPagerFragment retailDetailViewPagerFragment = new RetailDetailViewPagerFragment();
        Bundle args = new Bundle();
        args.putString(CONTENT_LIST_STRING, gson.toJson(tab));
        args.putString(KEY_RETAILER_ID, retailId);
        args.putInt(TYPE, type);
        args.putString(LOG_PARAM_LIST, gson.toJson(logParams));
        args.putInt(KEY_TAB_INDEX, index);
        args.putStringArrayList(IMAGE_LIST_STRING, new ArrayList<>(imageList));
        retailDetailViewPagerFragment.setArguments(args);
        return retailDetailViewPagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        // The default preferences supply the login flag, profile id and user name read throughout
        // this fragment.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (getArguments() != null) {
            String tabListJSON = getArguments().getString(CONTENT_LIST_STRING);
            mImageList = getArguments().getStringArrayList(IMAGE_LIST_STRING);
            mRetailerId = getArguments().getString(KEY_RETAILER_ID);
            mTabIndex = getArguments().getInt(KEY_TAB_INDEX, 0);
            // onCreateView dereferences tab without a check, so the arguments must carry a
            // non-null tab.
            tab = gson.fromJson(tabListJSON, Tab.class);
            Type logParamListType = new TypeToken<ArrayList<LogParams>>() {
            }.getType();
            // A parse failure is caught here and mLogParamList keeps its previous value.
            try {
                mLogParamList = gson.fromJson(getArguments().getString(LOG_PARAM_LIST), logParamListType);
            }catch (Exception e){
                e.printStackTrace();
            }

            // When several about entries carry a rating, the last one wins; for example, ratings
            // of 3 then 4 leave mRating at 4.
            if (tab != null && Util.notNullOrEmpty(tab.getAbout()) && tab.getAbout().size() > 0) {
                for (About about : tab.getAbout()) {
                    if (about.getRating() != null) {
                        mIsFeedbackGiven = true;
                        mRating = about.getRating().reviewScore;
                        mCommentGiven = about.getRating().reviewTitle;
                    }
                }
            }
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Builds the component from the application's network component and injects the presenter;
        // it assumes the activity is present and that its application context is the app's
        // application class.
        DaggerRetailDetailPageVPPresenterComponent.builder()
                .netComponent(((GmrApplication) activity.getApplicationContext()).getNetComponent())
                .retailDetailPageVPPresenterModule(new RetailDetailPageVPPresenterModule())
                .build().inject(this);
        // Routes presenter callbacks such as onAPISuccess and onAPIError to this fragment.
        mProdDetailVPPagePresenter.setView(this);
        try {
            // The cast sits inside the try, so if it fails the listener stays null and posting
            // still works without the parent refresh.
            if (getParentFragment() instanceof RetailDetailPageFragment) {
                mCommentsAndRatingListener = (CommentsAndRatingListener) getParentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retail_detail_view_pager_fragment, container, false);
        mProgressBar = view.findViewById(R.id.fragment_retail_detail_vp_progress_bar);
        ((Button) view.findViewById(R.id.btnRetry)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // check if feedback is already given by user or not.
        if (tab.getComments().size() > 0) {
            // Only the first element of the comments list is read, cast to Comment; a comment
            // matches when its user id equals the stored profile id ignoring case, and later
            // matches overwrite earlier ones.
            for (Comm comm : ((Comment) tab.getComments().get(0)).getComm()) {
                if (sharedPref.getString("profileid", "")
                        .equalsIgnoreCase(comm.getUserId())) {
                    mIsFeedbackGiven = true;
                    mCommentGiven = comm.getReviewTitle();
                    mRating = comm.getReviewScore() ;
                }
            }
        }


        mRecyclerView = view.findViewById(R.id.fragment_prod_detail_vp_recycler_view);
        // Must come after the ownership check above, because the adapter receives mIsFeedbackGiven
        // only at construction.
        mRecyclerAdapter = new RetailDetailPageRecyclerAdapter(tab, type, this, mIsFeedbackGiven);
        if (getActivity() != null) {
            // The receiver is registered on the activity with RECEIVER_NOT_EXPORTED, so only
            // broadcasts sent from inside this app reach it. It is unregistered in onDestroyView.
            IntentFilter filter = new IntentFilter("in.gmr.android.postComment");
            // Registering here pairs with the unregister call in onDestroyView, so each view
            // lifetime holds one registration.
            ContextCompat.registerReceiver(getActivity(), loginReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        String tabName = tab.getType();
        mLayoutManager = null;
        // The "more_products" tab shows a two-column grid; every other tab type shows a single
        // vertical list.
        switch (tabName) {
            case "more_products":
                mLayoutManager = new GridLayoutManager(getContext(), 2);
                // Called after mLayoutManager is assigned, because setSpanSize does nothing unless
                // the manager is already a GridLayoutManager.
                setSpanSize();
                mRecyclerView.setLayoutManager(mLayoutManager);
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(mLayoutManager);
                break;
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        return view;
    }

    /**
     * Installs a span lookup so full-width rows can sit in the grid; with a span count of 2, a
     * view type 11 item returns 2 and fills the row, while every other item returns 1 and shares
     * the row with one neighbour.
     */
    public void setSpanSize() {
        if (mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        // items of view type 11 take the whole row
                        if (mRecyclerAdapter != null && position < mRecyclerAdapter.getItemCount() && mRecyclerAdapter.getItemViewType(position) == 11) {
                            if (mLayoutManager instanceof GridLayoutManager) {
                                return ((GridLayoutManager) mLayoutManager).getSpanCount();
                            }
                        }
                    } catch (Exception e) {
                        return 1;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onProductItemClick(MoreProduct moreProduct) {
        handleClickForProducts(moreProduct);
    }

    /**
     * A product whose transaction type is REDIRECT and that has a URL opens externally; every
     * other product opens ProdDetailPageFragment. getTransactionType must not return null, since
     * equalsIgnoreCase is called on it.
     */
    private void handleClickForProducts(MoreProduct moreProduct) {
        if (moreProduct.getTransactionType().equalsIgnoreCase("REDIRECT") &&
                Util.notNullOrEmpty(moreProduct.getRedirectURL())) {
            // Open in Chrome Custom Tabs
            launchUrlWithCustomTabs(moreProduct.getRedirectURL());
        } else {
            ProdDetailPageFragment mProdDetailPageFragment = ProdDetailPageFragment.newInstance(moreProduct.id,
                    String.valueOf(moreProduct.airportId));
            if (getActivity() != null) {
                // Uses add rather than replace so this page stays underneath, and the back stack
                // entry lets Back return to it.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, mProdDetailPageFragment, "test")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    @Override
    public void onOutletClick(String id) {
        // The non-null fragment manager check shows the fragment is still attached before the
        // sheet is shown on the child manager.
        if (getFragmentManager() != null) {
            // The null is cast to StoreDetailResult so the call resolves to that overload of
            // newInstance.
            MoreOutletsBottomSheetFragment.newInstance(id, (StoreDetailResult) null)
                    .show(getChildFragmentManager(), "TerminalBottomSheetFragment");
        }
    }

    @Override
    public void onRatingClick(float ratings, TextView txtRateMsg, TextView writeReviewTextView, TextView resetTextView) {
        mRatingTextView = txtRateMsg;
        mWriteReviewTextView = writeReviewTextView;
        mResetTextView = resetTextView;
        mRating = ratings;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            // user is logged in, post the rating right away
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("rating", String.valueOf(ratings));
                AnalyticsHelper.raiseEvent("rate_this_place", Util.getBundleFromLogParam(bundle, mLogParamList), getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitUserRating();
        } else {
            mActionType = ACTION_TYPE_RATING;
            openProdToLoginFragment();
        }
    }

    /**
     * Posts a score-only review for this retailer; a rating of 4.0f is sent as the string "4.0".
     */
    private void submitUserRating() {
        Comments comments = new Comments();
        comments.setReviewScore(String.valueOf(mRating));
        comments.setTypeId(mRetailerId);
        comments.setUserId(sharedPref.getString("profileid", ""));
        // An empty stored user name falls back to the R.string.name resource, so the posted name
        // is never empty.
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources()
                    .getString(R.string.name)));
        } else {
            comments.setUseName(getResources()
                    .getString(R.string.name));
        }
        // The presenter's reply arrives in onAPISuccess, or in onAPIError on failure.
        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mRetailerId);
    }

    /**
     * The progress bar shown here is hidden again in onAPISuccess, onPostVoteSuccess and
     * onAPIError.
     */
    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWriteReviewClick() {
       openFeedbackFragment();
    }

    @Override
    public void onViewAllClick() {
        // The parent pager fragment handles "view all", so this does nothing under any other
        // parent.
        if (getParentFragment() instanceof RetailDetailPageFragment) {
            ((RetailDetailPageFragment) getParentFragment()).onViewAllClick();
        }
    }

    @Override
    public void onAPISuccess(Object data) {
        mProgressBar.setVisibility(View.GONE);

        if(data instanceof CouponCollectResult){
            CouponCollectResult couponCollectResult =(CouponCollectResult) data;
            // Status 1 means success; the singular message is shown when exactly one coupon comes
            // back and the plural one otherwise.
            if(couponCollectResult.getStatus()==1){
                if(Util.notNullOrEmpty(couponCollectResult.getCoupons()) &&
                        couponCollectResult.getCoupons().size()==1 )
                Toast.makeText(getActivity(), getResources().getString(R.string.coupon_collected_success), Toast.LENGTH_SHORT).show();
                else
                Toast.makeText(getActivity(), getResources().getString(R.string.coupons_collect_success), Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong_error2), Toast.LENGTH_SHORT).show();
            }

        }else {
            // These views are set only by onRatingClick, so after a feedback or reply post they
            // are null and are left unchanged.
            if (mRatingTextView != null && getActivity() != null) {
                mRatingTextView.setText(getActivity().getString(R.string.thanks_for_rating_text));
            }

            if (mWriteReviewTextView != null) {
                mWriteReviewTextView.setVisibility(View.VISIBLE);
            }

            if (mResetTextView != null) {
                mResetTextView.setVisibility(View.VISIBLE);
            }

            if (getActivity() != null && getActivity().getApplication() != null) {
                ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
                Toast.makeText(getActivity(), getResources().getString(R.string.review_post_msg), Toast.LENGTH_SHORT).show();
            }
        }
        // The parent hears about the post in both branches, with this page's tab index.
        if (mCommentsAndRatingListener != null) {
            mCommentsAndRatingListener.onPostingCommentOrRating(mTabIndex);
        }
    }

    @Override
    public void onCouponDetailPreAPIRequest() {

    }

    @Override
    public void onCouponDetail(Object couponResponse) {

    }

    @Override
    public void onCouponError() {

    }

    @Override
    public void onChangeFilterClick(int id) {

    }

    @Override
    public void onPostVoteSuccess(Object response) {
        mProgressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.vote_post_msg), Toast.LENGTH_SHORT).show();
        }
        if (mCommentsAndRatingListener != null) {
            mCommentsAndRatingListener.onPostingCommentOrRating(mTabIndex);
        }
    }

    @Override
    public void onAPIError() {
        showNoConnectionSnackBar();
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Opens the feedback screen prefilled with the current rating and review title, with this
     * fragment as its submit listener, so a submit returns through onSubmitButtonClick.
     */
    private void openFeedbackFragment() {
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            if (getActivity() != null) {
                FeedbackFragment feedbackFragment = FeedbackFragment.newInstance
                        (mImageList, mRating, mCommentGiven, "retail");
                feedbackFragment.setSubmitButtonClickListener(RetailDetailViewPagerFragment.this);
                getActivity().getSupportFragmentManager()
                        .beginTransaction().add(R.id.main_content, feedbackFragment, "FeedbackFragment")
                        .addToBackStack("FeedbackFragment").commit();
            }
        } else {

            mActionType = ACTION_TYPE_FEEDBACK;
            openProdToLoginFragment();

        }
    }

    @Override
    public void onVoteUpOrDown(String id, int commentId, int vote) {
        mProgressBar.setVisibility(View.GONE);
        mCommentId = commentId;
        mUserId = sharedPref.getString("profileid", "");
        mVote = vote;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            mProdDetailVPPagePresenter.postUpAndDownVote(mUserId, String.valueOf(commentId), vote);
        } else {
            mActionType = ACTION_TYPE_VOTE;
            openProdToLoginFragment();
        }
    }

    @Override
    public void onLeaveFeedbackClick(String ids) {
        openFeedbackFragment();
    }

    @Override
    public void onReplyButtonClick(int commentId) {
        mCommentId = commentId;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            openReplyOnCommentFragment(sharedPref.getString("username", ""),
                    commentId);
        } else {
            mActionType = ACTION_TYPE_REPLY;
            openProdToLoginFragment();
        }
    }

    @Override
    public void onReviewLinkClick(String url) {
        try {
            if (Util.notNullOrEmpty(url)) {
                try {
                    Bundle bundle = getAnalyticsBundle();
                    bundle.putString("url", url);
                    AnalyticsHelper.raiseEvent("view_all_tripreview", Util.getBundleFromLogParam(bundle, mLogParamList), getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmitButtonClick(Float rating, String feedback) {
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("rating", String.valueOf(rating));
                bundle.putString("type", "store");
                bundle.putString("id", mRetailerId);
                bundle.putString("feedback", feedback);
                AnalyticsHelper.raiseEvent("leave_feedback", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            hitPostCommentAPI(feedback, rating);
        } else {
            openProdToLoginFragment();
        }
    }

    /**
     * Posts a full review of type "retail", with both a title and a score, for this retailer.
     */
    private void hitPostCommentAPI(String feedback, float rating) {
        Comments comments = new Comments();
        comments.setType("retail");
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources()
                    .getString(R.string.name)));
        } else {
            comments.setUseName(getResources()
                    .getString(R.string.name));
        }
        comments.setTypeId(mRetailerId);
        comments.setReviewTitle(feedback);
        comments.setReviewScore(String.valueOf(rating));
        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mRetailerId);
    }

    /**
     * Posts a reply: the text goes in the review description and the parent comment id identifies
     * the thread; no score is sent.
     */
    private void hitPostCommentAPIForReply(String feedback, int commentId) {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources()
                    .getString(R.string.name)));
        } else {
            comments.setUseName(getResources()
                    .getString(R.string.name));
        }
        comments.setTypeId(mRetailerId);
        comments.setReviewDescription(feedback);
        comments.setCommentId(commentId);
        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mRetailerId);
    }

    /**
     * mActionType must be set before this call so the login sheet gets the pending action.
     */
    private void openProdToLoginFragment() {
        RedirectToLoginBottomFragment dialogFragment = RedirectToLoginBottomFragment.newInstance(mActionType);
        if (getFragmentManager() != null) {
            dialogFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    private void openReplyOnCommentFragment(String userName, int commentId) {
        PostReplyFragment dialogFragment = PostReplyFragment.newInstance(userName, commentId);
        if (getFragmentManager() != null) {
            dialogFragment.show(getChildFragmentManager(), "PostReplyFragment");
        }
    }

    /**
     * Puts the mobile number login screen over main_content with a back-stack entry, so Back
     * returns here.
     */
    private void openLoginFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_content,
                    MobileNumberFragment.newInstance(), MobileNumberFragment.class.getSimpleName())
                    .addToBackStack(MobileNumberFragment.class.getSimpleName()).commit();
        }
    }

    private void openViewAllCommentFragment(Comm com) {
        ViewAllCommentsBottomFragment dialogFragment = ViewAllCommentsBottomFragment.newInstance(com);
        if (getFragmentManager() != null) {
            dialogFragment.show(getChildFragmentManager(), "ViewAllCommentsBottomFragment");
        }
    }

    @Override
    public void onLoginClick(String actionType) {
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", actionType);
            AnalyticsHelper.raiseEvent("login_screen", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openLoginFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reviewAlertDialog != null) {
            reviewAlertDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onPostingReply(String commnetReply, int commentId) {
        hitPostCommentAPIForReply(commnetReply, commentId);

    }

    @Override
    public void onViewAllCommentsClick(Comm comment) {
        mCommentItem = comment;
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            openViewAllCommentFragment(mCommentItem);
        } else {
            mActionType = ACTION_TYPE_VIEW_ALL_COMM;
            openProdToLoginFragment();
        }
    }

    @Override
    public void onPostCommentClick(String comment, String reviewTitle, int commentId) {
        hitPostCommentAPIForReply(comment, commentId);
    }

    /**
     * Replays the pending action when the post-comment broadcast arrives; mActionType is cleared
     * before each replay, so a repeated broadcast replays nothing, and a null or unknown value
     * does nothing.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals("in.gmr.android.postComment")) {
                if (mActionType != null) {
                    switch (mActionType) {
                        case ACTION_TYPE_REPLY:
                            mActionType = null;
                            openReplyOnCommentFragment(sharedPref.getString("username", ""),
                                    mCommentId);
                            break;
                        case ACTION_TYPE_RATING:
                            mActionType = null;
                            submitUserRating();
                            break;
                        case ACTION_TYPE_FEEDBACK:
                            mActionType = null;
                            openFeedbackFragment();
                            break;
                        case ACTION_TYPE_VIEW_ALL_COMM:
                            mActionType = null;
                            openViewAllCommentFragment(mCommentItem);
                            break;
                        case ACTION_TYPE_VOTE:
                            mActionType = null;
                            // Replays the vote with the values stored by onVoteUpOrDown.
                            mProdDetailVPPagePresenter.postUpAndDownVote(mUserId,
                                    String.valueOf(mCommentId), mVote);
                            break;
                        case ACTION_TYPE_COLLECT_COUPON:
                            mActionType = null;
                            // The collect API takes a list of ids, so the single stored coupon id
                            // is wrapped in a one-element list.
                            ArrayList<Integer> couponIds = new ArrayList<>();
                            couponIds.add(mCouponId);
                            hitCollectCouponsApi(couponIds, mCouponStoreId);
                            break;
                    }
                }
            }
        }
    };


    @Override
    public void onCouponCollectClick(int id, String storeId) {
        mCouponId = id;
        mCouponStoreId = storeId;
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putInt("id", mCouponId);
            bundle.putString("storeid", mCouponStoreId);
            AnalyticsHelper.raiseEvent("coupon_collect", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            ArrayList<Integer> couponIds = new ArrayList<>();
            couponIds.add(mCouponId);
            hitCollectCouponsApi(couponIds, storeId);
        } else {
            mActionType = ACTION_TYPE_COLLECT_COUPON;
            openProdToLoginFragment();
        }
    }

    @Override
    public void onShowCouponDetailsClick(CouponItem couponItem) {
        openCouponDetailsFragment(couponItem);
    }

    @Override
    public void onCollectClick(int id,String storeId) {
        mCouponId = id;
        mCouponStoreId = storeId;
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putInt("id", mCouponId);
            bundle.putString("storeid", mCouponStoreId);
            AnalyticsHelper.raiseEvent("coupon_collect", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sharedPref.getBoolean("isRegisteredOtp", false)) {
            ArrayList<Integer> couponIds = new ArrayList<>();
            couponIds.add(mCouponId);
            hitCollectCouponsApi(couponIds, storeId);
        } else {
            mActionType = ACTION_TYPE_COLLECT_COUPON;
            openProdToLoginFragment();
        }

    }

    /**
     * Shows the coupon detail sheet with this fragment as its child manager owner, then logs the
     * click; couponItem must not be null.
     */
    private void openCouponDetailsFragment(CouponItem couponItem) {
        CouponDetailsFragment dialogFragment = CouponDetailsFragment.newInstance(couponItem);
        dialogFragment.show(getChildFragmentManager(), "CouponDetailsFragment");
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putInt("id", couponItem.getId());
            bundle.putString("storeid",couponItem.getStoreId());
            AnalyticsHelper.raiseEvent("coupon_click_store", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter's reply arrives in onAPISuccess as a CouponCollectResult.
     */
    private void hitCollectCouponsApi(ArrayList<Integer> couponIds, String storeId) {
        mProdDetailVPPagePresenter.collectCoupons(couponIds, getContext(), storeId);
    }

    /**
     * Skipped when the fragment has no context or view; otherwise the snackbar text is restyled in
     * white with the app font.
     */
    private void showNoConnectionSnackBar() {
        if (getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.connection_error_desc), Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Implemented by the parent fragment, which receives this page's tab index after a successful
     * post or vote.
     */
    interface CommentsAndRatingListener {
        void onPostingCommentOrRating(int position);
    }
}
