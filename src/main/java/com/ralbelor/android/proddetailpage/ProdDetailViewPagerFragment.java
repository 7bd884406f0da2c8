/*
 * Shows one page of a product detail pager. It turns the Tab from its arguments back into an
 * object, picks a list or a two-column grid layout, and hands the tab to
 * ProdDetailPageRecyclerAdapter, whose clicks come back here. Ratings, feedback and replies are
 * built into Comments from the default shared preferences and sent through the injected presenter,
 * which answers through onPreAPIRequest, onAPISuccess and onAPIError. A user who is not
 * OTP-registered gets a login sheet, and mActionType keeps the pending action. A receiver,
 * registered in onCreateView and unregistered in onDestroyView, replays that action when the
 * post-comment broadcast arrives.
 */
package com.ralbelor.android.proddetailpage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.pojoentities.About;
import com.ralbelor.android.pojoentities.Comm;
import com.ralbelor.android.pojoentities.Comment;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.Location;
import com.ralbelor.android.pojoentities.MoreProduct;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.retaildetailpage.FeedbackFragment;
import com.ralbelor.android.retaildetailpage.RetailDetailPageFragment;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Listens for the adapter, the presenter view, the feedback screen, the login sheet, the reply
 * sheet and the outlet sheet, so user actions from those screens all come back to this fragment.
 */
public class ProdDetailViewPagerFragment extends BaseFragment implements ProdDetailPageRecyclerAdapter.ProdDetailListItemClickListener, ProdDetailVPPageOrganizer.ProdDetailVPPageView, FeedbackFragment.SubmitButtonClickListener,
        RedirectToLoginBottomFragment.LoginClickedListener, PostReplyFragment.PostReplyListener, MoreOutletsBottomSheetFragment.OutletSelectedListener{
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String CONTENT_LIST_STRING = "CONTENT_LIST_STRING";
    private static final String TYPE = "type";
    private static final String IMAGE_LIST_STRING = "IMAGE_LIST_STRING";
    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    /**
     * newInstance never writes this key, so onCreate reads Bundle's false default unless the
     * arguments were filled some other way.
     */
    private static final String KEY_IS_FEEDBACK_GIVEN = "KEY_IS_FEEDBACK_GIVEN";
    /**
     * Set in onViewCreated, after onCreateView has already run, so methods that post through it
     * need the view to exist.
     */
    @Inject
    ProdDetailVPPagePresenterImpl mProdDetailVPPagePresenter;
    /**
     * Passed to the adapter as it is; this fragment does not read it for anything else.
     */
    int type;
    private Tab tab;
    /**
     * Read lazily by the span lookup in setSpanSize, so it must still point at the grid manager
     * when layout runs.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private ProdDetailPageRecyclerAdapter mProdDetailPageRecyclerAdapter;
    private List<String> mImageList;
    private String mProdId;
    /**
     * The parent fragment, cast in onCreate and cleared in onDestroy; a null parent leaves it
     * null, and onOutletSelected checks for that.
     */
    private MoreOutletsBottomSheetFragment.OutletSelectedListener mOutletChangedListener;
    /**
     * Null until an outlet is picked; the adapter gets the value held at construction time in
     * onCreateView.
     */
    private Location mSelectedLocation;
    private boolean mIsFeedbackGiven;
    /**
     * Values for mActionType, which stays null while no action is waiting for login.
     */
    private final String ACTION_TYPE_RATING = "ACTION_TYPE_RATING";
    private final String ACTION_TYPE_VOTE = "ACTION_TYPE_VOTE";
    private final String ACTION_TYPE_FEEDBACK = "ACTION_TYPE_FEEDBACK";
    private String mActionType;
    private ProgressBar mProgressBar;
    /**
     * Handed in by the adapter on a rating click, so onAPISuccess can update the row that was
     * rated.
     */
    private TextView mRatingTextView, mWriteReviewTextView, mResetTextView;
    /**
     * Starts at 0 and is replaced, in this order, by an About rating, then the user's own comment,
     * then a fresh rating click.
     */
    private float mRating = 0f;
    private SharedPreferences sharedPref;
    /**
     * Empty until onRatingClick copies mProdId into it; submitUserRating sends it as the type id.
     */
    private String mRetailerId = "";
    private String mCommentGiven = "";
    /**
     * Set only when the parent is a ProdDetailPageFragment, so other parents get no post
     * notification.
     */
    private CommentsAndRatingListener mCommentsAndRatingListener;
    private AlertDialog reviewAlertDialog;
    private ScaleRatingBar mRatingBar;

    public ProdDetailViewPagerFragment() {

    }

    /**
     * The Tab travels as a JSON string because Bundle cannot hold it directly. The image list is
     * copied into an ArrayList because putStringArrayList needs one; a null list would throw in
     * that constructor.
     */
    public static ProdDetailViewPagerFragment newInstance(Tab contentList, int type, List<String> listImageUrl, String prodId) {
        ProdDetailViewPagerFragment fragment = new ProdDetailViewPagerFragment();
        Gson gson = new Gson();
        String contentString = gson.toJson(contentList);
        Bundle data = new Bundle();
        data.putString(CONTENT_LIST_STRING, contentString);
        data.putString(KEY_PRODUCT_ID, prodId);
        data.putInt(TYPE, type);
        data.putStringArrayList(IMAGE_LIST_STRING, new ArrayList<>(listImageUrl));
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String tabData = getArguments().getString(CONTENT_LIST_STRING);
            mImageList = getArguments().getStringArrayList(IMAGE_LIST_STRING);
            mProdId = getArguments().getString(KEY_PRODUCT_ID);
            mIsFeedbackGiven = getArguments().getBoolean(KEY_IS_FEEDBACK_GIVEN);
            Gson gsonProdDetail = new Gson();
            tab = gsonProdDetail.fromJson(tabData, Tab.class);
            // When several About entries carry a rating, the last one wins: scores 3 then 4 leave
            // mRating at 4 and the feedback flag true.
            if (tab != null && Util.notNullOrEmpty(tab.getAbout()) && tab.getAbout().size() > 0) {
                for (About about : tab.getAbout()) {
                    if (about.getRating() != null) {
                        mRating = about.getRating().reviewScore;
                        mCommentGiven = about.getRating().reviewTitle;
                        mIsFeedbackGiven = true;
                    }
                }
            }
            type = getArguments().getInt(TYPE);
        }
        // A wrong parent type is rethrown with a clearer message; a null parent casts without
        // error.
        try {
            mOutletChangedListener = (MoreOutletsBottomSheetFragment.OutletSelectedListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    /**
     * The dialog is dismissed so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        // Dropped before super so the parent is not held past destruction.
        mOutletChangedListener = null;
        super.onDestroy();
        if (reviewAlertDialog != null) {
            reviewAlertDialog.dismiss();
        }
    }

    /**
     * This pairs with registerReceiver in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null)
            getActivity().unregisterReceiver(loginReceiver);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Builds the component from the application's network component and injects the presenter.
        // setView must follow so that presenter callbacks reach this fragment.
        DaggerProdDetailPageVPPresenterComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .prodDetailPageVPPresenterModule(new ProdDetailPageVPPresenterModule())
                .build().inject(this);
        mProdDetailVPPagePresenter.setView(this);
        // The instanceof test makes the cast safe; the catch only logs.
        try {
            if (getParentFragment() instanceof ProdDetailPageFragment) {
                mCommentsAndRatingListener = (CommentsAndRatingListener) getParentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prod_detail_view_pager, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_prod_detail_vp_recycler_view);
        mProgressBar = view.findViewById(R.id.fragment_prod_detail_vp_progress_bar);
        // The session id is reset to the current time on each view creation and again after each
        // successful post.
        if (getActivity() != null && getActivity().getApplication() != null) {
            ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Registration happens once
        // per view, and onDestroyView undoes it.
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter("in.gmr.android.postComment");
            ContextCompat.registerReceiver(getActivity(), loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        mLayoutManager = null;
        // Only "more_products" gets a two-column grid; "specifications" and any other type use a
        // vertical list.
        switch (tab.getType()) {
            case "specifications":
                mLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(mLayoutManager);
                break;
            case "more_products":
                mLayoutManager = new GridLayoutManager(getContext(), 2);
                // Called before the adapter exists; this works because the lookup reads the
                // adapter only when layout runs.
                setSpanSize();
                recyclerView.setLayoutManager(mLayoutManager);
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(mLayoutManager);

        }

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Only the first entry of the comments list is checked, as a Comment. Any comm whose user
        // id matches the stored profile id, ignoring case, overrides the About values, and the
        // last match wins.
        if (tab.getComments().size() > 0) {
            for (Comm comm : ((Comment) tab.getComments().get(0)).getComm()) {
                if (sharedPref.getString("profileid", "").equalsIgnoreCase(comm.getUserId())) {
                    mIsFeedbackGiven = true;
                    mCommentGiven = comm.getReviewTitle();
                    mRating = comm.getReviewScore();
                }
            }
        }
        // Built only after both checks, so the adapter sees the final feedback flag.
        mProdDetailPageRecyclerAdapter = new ProdDetailPageRecyclerAdapter(tab, type, this, mIsFeedbackGiven, mSelectedLocation);
        recyclerView.setAdapter(mProdDetailPageRecyclerAdapter);

        return view;
    }

    /**
     * A REDIRECT transaction (any case) that has a non-empty URL opens in a custom tab. Anything
     * else, including REDIRECT without a URL, adds a new ProdDetailPageFragment over main_content
     * on the back stack.
     */
    private void handleClickForProducts(MoreProduct moreProduct) {
        ProdDetailPageFragment fragment;
        if (moreProduct.getTransactionType().equalsIgnoreCase("REDIRECT") &&
                Util.notNullOrEmpty(moreProduct.getRedirectURL())) {
            launchUrlWithCustomTabs(moreProduct.getRedirectURL());
        } else {
            fragment = ProdDetailPageFragment.newInstance(moreProduct.id, String.valueOf(moreProduct.airportId));
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, fragment, "test")
                    .addToBackStack(null)
                    .commit();
        }

    }

    /**
     * Position 0 takes the full span count and every other item takes one cell. With 5 items in 2
     * columns, item 0 fills row one, then items 1–2 and 3–4 share rows. Any exception, such as the
     * adapter still being null, falls back to 1.
     */
    public void setSpanSize() {
        if (mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        if (position == 0 && position < mProdDetailPageRecyclerAdapter.getItemCount()) {
                            if (mLayoutManager instanceof GridLayoutManager) {
                                return ((GridLayoutManager) mLayoutManager).getSpanCount();
                            }
                        }
                        return 1;
                    } catch (Exception e) {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onProductItemClick(MoreProduct moreProduct) {
        handleClickForProducts(moreProduct);

    }

    @Override
    public void onMoreOutletClick(String airportId) {
        // Shown on the child fragment manager, which makes this fragment the sheet's parent.
        if (getFragmentManager() != null) {
            MoreOutletsBottomSheetFragment fragment = MoreOutletsBottomSheetFragment.newInstance(airportId, "SELECTOR_OUTLET_LIST");
            fragment.show(getChildFragmentManager(),
                    "MoreOutletsBottomSheetFragment");
        }
    }

    private void handleForOutletClick(GmrRetailer gmrRetailer) {
        // Opens over main_content with slide animations; back pops it.
        RetailDetailPageFragment fragment = RetailDetailPageFragment.newInstance(gmrRetailer);
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, fragment, "test")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Replays only a pending rating or feedback action. The action is cleared first because
     * openFeedbackFragment sets it again when the user is still not registered, and clearing it
     * afterwards would lose that new value.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("in.gmr.android.postComment")) {
                if (mActionType != null) {
                    switch (mActionType) {
                        case ACTION_TYPE_RATING:
                            mActionType = null;
                            submitUserRating();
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

    @Override
    public void onRatingClick(float rating, TextView textView, TextView writeReviewTextView, TextView resetButton) {
        mRatingTextView = textView;
        mWriteReviewTextView = writeReviewTextView;
        mResetTextView = resetButton;
        mRating = rating;
        mRetailerId = mProdId;
        // The registration flag decides between posting now and asking for login first.
        boolean isRegisteredOTP = sharedPref.getBoolean("isRegisteredOtp", false);
        if (isRegisteredOTP) {
            // Analytics failures are logged and swallowed so they never stop the rating from being
            // sent.
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("rating", String.valueOf(rating));
                bundle.putString("id", mProdId);
                AnalyticsHelper.raiseEvent("rate_this_product", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitUserRating();
        } else {
            // Set before opening the sheet so the sheet receives ACTION_TYPE_RATING.
            mActionType = ACTION_TYPE_RATING;
            openProdToLoginFragment();
        }
    }

    /**
     * Sends a score only, with no title: a rating of 4.0f goes out as "4.0". The type id is
     * mRetailerId, which onRatingClick copies from the product id. An empty stored username falls
     * back to the R.string.name text.
     */
    private void submitUserRating() {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources().getString(R.string.name)));
        } else {
            comments.setUseName(getResources().getString(R.string.name));
        }
        comments.setTypeId(mRetailerId);
        comments.setReviewScore(String.valueOf(mRating));

        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mProdId);
    }

    @Override
    public void onPreAPIRequest() {
        // Every outcome callback below hides this again.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWriteReviewClick() {
        openFeedbackFragment();
    }

    @Override
    public void onAPISuccess(Object response) {
        // The rating views are touched only if a rating click supplied them. A feedback or reply
        // post still gets the toast, the session reset and the parent notification.
        mProgressBar.setVisibility(View.GONE);
        if (mRatingTextView != null && getContext() != null)
            mRatingTextView.setText(getContext().getString(R.string.thanks_for_rating_text));
        if (mWriteReviewTextView != null)
            mWriteReviewTextView.setVisibility(View.VISIBLE);
        if (mResetTextView != null)
            mResetTextView.setVisibility(View.VISIBLE);
        if (getActivity() != null && getActivity().getApplication() != null) {
            ((GmrApplication) getActivity().getApplication()).setSessionId(System.currentTimeMillis());
        }
        if (getActivity() != null)
            Toast.makeText(getActivity(), getString(R.string.review_post_success_msg), Toast.LENGTH_SHORT).show();
        if (mCommentsAndRatingListener != null) {
            mCommentsAndRatingListener.onPostingCommentOrRating();
        }

    }

    @Override
    public void onAPIError() {
        // The snackbar appears only while the fragment has a view and context.
        showNoConnectionSnackBar();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPostVoteSuccess(Object data) {
        // Same progress handling as the other callbacks, with a fixed message.
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(getContext(), "Vote posted successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCommentsAPISuccess(List<Comm> data) {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Opens pre-filled with the current rating and comment. It is added to the activity's manager
     * under main_content, and this fragment is set as its submit listener so the result comes back
     * to onSubmitButtonClick.
     */
    private void openFeedbackFragment() {
        boolean isRegisteredOTP = sharedPref.getBoolean("isRegisteredOtp", false);
        if (isRegisteredOTP) {
            if (getActivity() != null) {
                FeedbackFragment feedbackFragment = FeedbackFragment.newInstance(mImageList, mRating, mCommentGiven, "product");
                feedbackFragment.setSubmitButtonClickListener(ProdDetailViewPagerFragment.this);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_content, feedbackFragment, "FeedbackFragment")
                        .addToBackStack("FeedbackFragment")
                        .commit();
            }
        } else {
            // Kept so the login broadcast can reopen the feedback screen later.
            mActionType = ACTION_TYPE_FEEDBACK;
            openProdToLoginFragment();
        }

    }

    @Override
    public void onLeaveFeedbackClick(String subId) {
        openFeedbackFragment();
    }

    @Override
    public void onOpenOutletClick(String gmrRetailerId, String airportId) {
        // Carries only the two ids; RetailDetailPageFragment gets nothing more about the outlet.
        GmrRetailer gmrRetailer = new GmrRetailer();
        gmrRetailer.airportId = airportId;
        gmrRetailer.id = gmrRetailerId;
        handleForOutletClick(gmrRetailer);
    }

    @Override
    public void onChangeFilterClick(int position) {

    }

    @Override
    public void onReplyButtonClick(int commentId) {
        // An empty string is passed when no username is stored.
        openReplyOnCommentFragment(sharedPref.getString("username", ""), commentId);
    }

    @Override
    public void onSubmitButtonClick(Float rating, String feedback) {
        // When the user is not registered this branch opens the login sheet without changing
        // mActionType, so any pending action stays as it was.
        boolean isRegisteredOTP = sharedPref.getBoolean("isRegisteredOtp", false);
        if (isRegisteredOTP) {
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("rating", String.valueOf(rating));
                bundle.putString("feedback", feedback);
                bundle.putString("id", mProdId);
                bundle.putString("type", "product");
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
     * Carries both title and score. Like the rating and reply posts, it goes through
     * postRatingOrReviews, so all three share the same success and error callbacks.
     */
    private void hitPostCommentAPI(String feedback, float rating) {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources().getString(R.string.name)));
        } else {
            comments.setUseName(getResources().getString(R.string.name));
        }
        comments.setTypeId(mProdId);
        comments.setReviewTitle(feedback);
        comments.setReviewScore(String.valueOf(rating));

        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mProdId);
    }

    /**
     * Carries the reply text and the parent comment id, with no score or title.
     */
    private void hitPostCommentAPIForReply(String description, int commentId) {
        Comments comments = new Comments();
        comments.setUserId(sharedPref.getString("profileid", ""));
        if (Util.notNullOrEmpty(sharedPref.getString("username", ""))) {
            comments.setUseName(sharedPref.getString("username", getResources().getString(R.string.name)));
        } else {
            comments.setUseName(getResources().getString(R.string.name));
        }
        comments.setTypeId(mProdId);
        comments.setReviewDescription(description);
        comments.setCommentId(commentId);

        mProdDetailVPPagePresenter.postRatingOrReviews(comments, mProdId);
    }

    private void openProdToLoginFragment() {
        // mActionType is read here, so callers must set it before calling.
        RedirectToLoginBottomFragment bottomSheetFragment = RedirectToLoginBottomFragment.newInstance(mActionType);
        if (getFragmentManager() != null) {
            bottomSheetFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    private void openReplyOnCommentFragment(String username, int commentId) {
        PostReplyFragment postReplyFragment = PostReplyFragment.newInstance(username, commentId);
        // Checked so show is only called while this fragment is attached.
        if (getFragmentManager() != null) {
            postReplyFragment.show(getChildFragmentManager(), "PostReplyFragment");
        }
    }

    private void openLoginFragment() {
        if (getActivity() != null) {
            // Added to the activity's back stack, not the child manager, so it covers the whole
            // detail page.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment")
                    .addToBackStack("MobileNumberFragment")
                    .commit();
        }
    }

    private void openViewAllCommentFragment(Comm comm) {
        ViewAllCommentsBottomFragment viewAllCommentsBottomFragment = ViewAllCommentsBottomFragment.newInstance(comm);
        if (getFragmentManager() != null) {
            viewAllCommentsBottomFragment.show(getChildFragmentManager(), "ViewAllCommentsBottomFragment");
        }
    }

    @Override
    public void onLoginClick(String type) {
        try {
            // Analytics errors are logged and the login screen still opens.
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", type);
            AnalyticsHelper.raiseEvent("login_screen", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();

        }
        openLoginFragment();
    }

    @Override
    public void onPostingReply(String description, int commentId) {
        // A reply is posted directly, with no registration check of its own.
        hitPostCommentAPIForReply(description, commentId);
    }

    @Override
    public void onViewAllCommentsClick(Comm comm) {
        openViewAllCommentFragment(comm);
    }

    @Override
    public void onOutletSelected(Location location, String selectorType) {
        // The adapter is created in onCreateView, so this must not arrive before the view exists.
        mSelectedLocation = location;
        mProdDetailPageRecyclerAdapter.notifyDataSetChanged();

        // Forward the selection to the parent fragment
        if (getParentFragment() instanceof ProdDetailPageFragment) {
            if (mOutletChangedListener != null) {
                mOutletChangedListener.onOutletSelected(location, selectorType);
            }
        }
    }

     private void showNoConnectionSnackBar() {
         if (getContext() != null && getView() != null) {
             Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.connection_error_desc), Snackbar.LENGTH_LONG);
             View sView = snackbar.getView();
             // The default snackbar text view is restyled with the app font and white text.
             TextView textView = sView.findViewById(R.id.snackbar_text);
             textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
             textView.setTextColor(Color.WHITE);
             snackbar.show();
         }
     }

     //Implemented by ProdDetailPageFragment, notified when a comment or rating is posted
     interface CommentsAndRatingListener {

        /**
         * Called from onAPISuccess after any rating, feedback or reply post succeeds.
         */
        void onPostingCommentOrRating();
     }
}
