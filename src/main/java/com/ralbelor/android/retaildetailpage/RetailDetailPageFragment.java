/*
 * Shows one retail store's detail page and keeps it in step with the server. The store comes
 * either as a serialized GmrRetailer or as a retailer id plus airport id. Dagger injects the
 * presenter in onViewCreated, and the presenter then fetches the store. The header, image slider,
 * rating, call button and tab pager are filled from the StoreDetailResult that arrives in
 * onAPISuccess, and onAPIError shows a retry panel instead. Collecting coupons needs a stored
 * registration flag; without it a login prompt opens, mActionType remembers the pending action,
 * and a broadcast receiver resumes it. After coupons are collected or a comment or rating is
 * posted, the store is fetched again and mIndexToSetOnLoad reopens the same tab.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.FilterListLocationsRecyclerAdapter;
import com.ralbelor.android.apppage.AppPageFragment;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.entities.retail.RetailerLocation;
import com.ralbelor.android.food.menu.FoodMenuFragment;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.CouponItem;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.Loc;
import com.ralbelor.android.pojoentities.StoreDetailResult;
import com.ralbelor.android.proddetailpage.MoreOutletsBottomSheetFragment;
import com.ralbelor.android.proddetailpage.RedirectToLoginBottomFragment;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter results arrive through ProdDetailPageView, the login tap through LoginClickedListener,
 * and refresh requests from the tab pages through CommentsAndRatingListener.
 */
public class RetailDetailPageFragment extends BaseFragmentWithToolBar implements RetailDetailPageOrganizer.ProdDetailPageView, RedirectToLoginBottomFragment.LoginClickedListener, RetailDetailViewPagerFragment.CommentsAndRatingListener {
    private static final String ARG_PARAM2 = "param2";

    /**
     * Injected in onViewCreated, so it is null before then; every click handler and callback that
     * uses it depends on the view having been created.
     */
    @Inject
    RetailDetailPagePresenterImpl mProdDetailPagePresenter;

    /**
     * onCreate reads these two keys only when no serialized GmrRetailer was passed under PROD_ID.
     */
    private static final String ARG_RETAILER_ID = "param1";
    private static final String ARG_AIRPORT_ID = "param2";

    /**
     * Holds an action postponed until after login: the collect button sets it when the user is not
     * registered, and loginReceiver clears it and runs the action.
     */
    private String mActionType;
    private final String ACTION_TYPE_COLLECT_COUPONS = "ACTION_TYPE_COLLECT_COUPONS";

    private ViewPager mProdDetailImagesViewPager;
    private WormDotsIndicator mPageIndicator;
    private View mTripAdvisorView;
    private TextView mTitleTextView;
    private Toolbar mOnErrorToolBar;
    private ImageButton mCallButton;
    private SharedPreferences sharedPref;
    private TextView tvCashBack;
    private TextView tvOperatingHours;
    private TextView mSubTitleTextView;
    private TabLayout mTabLayout;
    private ViewPager mProdDetailViewPager;
    private View llNoConnection;
    private ProgressBar mProgressBar;
    private ScaleRatingBar mRatingBar;
    private int REQUEST_PHONE_CALL = 11;
    /**
     * Filled from the result in onAPISuccess and shared by the image slider adapter and the tab
     * pager adapter.
     */
    private ArrayList<String> mImagesList;
    private RetailerProduct mProdDetail = null;
    private GmrRetailer mGmrRetailer = null;
    /**
     * Latest store result, null until the first success, which is why most handlers check it for
     * null before use.
     */
    private StoreDetailResult mStoreDetailResult;
    private Retailer retailer = null;

    private static final String PROD_ID = "prod_id";
    FilterListLocationsRecyclerAdapter filterListRecyclerAdapter;
    List<RetailerLocation> filterList = new ArrayList<>();

    String selectedFilterItem;
    /**
     * Phone number of the first location, taken in onAPISuccess; until then it is empty, and
     * dialing would open the dialer with just "tel:".
     */
    private String mContactNum = "";
    private String mStoreName = "";
    /**
     * Pager index to reopen after a reload; 0 leaves the current page and instead replays its
     * selection in onAPISuccess.
     */
    private int mIndexToSetOnLoad = 0;
    /**
     * Coupon state of the Coupons tab, filled by the tab listener when that tab is selected;
     * mCouponIndex is that tab's pager index, used to reopen it after collecting.
     */
    private boolean mIsAllCouponsCollected = false;
    private List<CouponItem> mCouponItems = new ArrayList<>();
    private int mCouponIndex = 0;
    private ViewPager.OnPageChangeListener mTabPageChangeListener;
    private ViewPager.OnPageChangeListener mRetailTabListener;
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetListener;

    public RetailDetailPageFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate turns these ids into a GmrRetailer only when the retailer id is non-null; the
     * airport id may be null.
     */
    public static RetailDetailPageFragment newInstance(String retailerId, String airportId) {
        RetailDetailPageFragment fragment = new RetailDetailPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RETAILER_ID, retailerId);
        args.putString(ARG_AIRPORT_ID, airportId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null retailer leaves the arguments empty, so onCreate sets no mGmrRetailer and
     * onViewCreated never asks the presenter for data.
     */
    public static RetailDetailPageFragment newInstance(GmrRetailer retailer) {
        RetailDetailPageFragment fragment = new RetailDetailPageFragment();
        Bundle args = new Bundle();
        if (retailer != null) {
            args.putSerializable(PROD_ID, retailer);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Serializable prodDetail = getArguments().getSerializable(PROD_ID);
            // The instanceof check also covers a missing argument, since a null value fails it. The
            // store is then taken from the ids that the other newInstance gives, if any.
            if (prodDetail instanceof GmrRetailer) {
                mGmrRetailer = (GmrRetailer) prodDetail;
            } else if (getArguments().getString(ARG_RETAILER_ID) != null) {
                mGmrRetailer = new GmrRetailer();
                mGmrRetailer.id = getArguments().getString(ARG_RETAILER_ID);
                mGmrRetailer.airportId = getArguments().getString(ARG_AIRPORT_ID);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_retail_detail_page, container, false);
        // These default preferences hold the "isRegisteredOtp" flag that the collect button
        // checks.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        mProdDetailImagesViewPager = v.findViewById(R.id.fragment_prod_detail_images_view_pager);
        mPageIndicator = v.findViewById(R.id.dots_indicator);
        mTripAdvisorView = v.findViewById(R.id.fragment_prod_detail_ta_view);
        mTitleTextView = v.findViewById(R.id.fragment_prod_detail_title_text_view);
        mOnErrorToolBar = v.findViewById(R.id.toolbar_on_error);
        mCallButton = v.findViewById(R.id.fragment_prod_detail_call_image_button);
        mSubTitleTextView = v.findViewById(R.id.fragment_prod_detail_final_price_text_view);
        tvCashBack = v.findViewById(R.id.tvCashBack);
        tvOperatingHours = v.findViewById(R.id.tvOperatingHours);
        mTabLayout = v.findViewById(R.id.fragment_prod_detail_tabsHeader);
        mProdDetailViewPager = v.findViewById(R.id.fragment_prod_detail_viewpager);
        llNoConnection = v.findViewById(R.id.llNoConnection);
        mRatingBar = v.findViewById(R.id.row_layout_prod_detail_review_rating_bar);
        TextView mTripReviewsTextView = v.findViewById(R.id.fragment_prod_detail_ta_reviews_text_views);
        mTripReviewsTextView.setPaintFlags(mTripReviewsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTripReviewsTextView.setVisibility(View.GONE);

        mTripReviewsTextView.setOnClickListener(clicked -> {
        });

        // on call click listener
        mCallButton.setOnClickListener(clicked -> {
            // The analytics steps are wrapped in try so that a failure there never stops the dial
            // at the end of the handler.
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("action_phone_call", mContactNum);
                if (mStoreDetailResult != null && Util.notNullOrEmpty(mStoreDetailResult.logParams)) {
                    try {
                        // Merges the store's log parameters into the event; if parsing them fails,
                        // the inner catch keeps the base bundle and the event is still raised.
                        bundle = Util.getBundleFromLogParam(bundle, mStoreDetailResult.logParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AnalyticsHelper.raiseEvent("phone_call_icon", bundle, getContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
            callContact(mContactNum);
        });

        // on retry button click listener
        Button retryButton = v.findViewById(R.id.btnRetry);
        // Shows the spinner and hides the no-connection panel before asking again; the presenter's
        // answer goes to onAPISuccess or onAPIError, which reverse these.
        retryButton.setOnClickListener(clicked -> {
            if (mGmrRetailer != null) {
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
                llNoConnection.setVisibility(View.GONE);

                // get store details
                if (mGmrRetailer != null) {
                    mProdDetailPagePresenter.getRetailPageData(getActivity(), mGmrRetailer);
                } else if (retailer != null) {
                    mProdDetailPagePresenter.getRetailPageData(getActivity(), retailer);
                }
            }

        });

        // The retry handler reads this field only when clicked, and by then this assignment has
        // run.
        mProgressBar = v.findViewById(R.id.pbData);
        Button viewMenuButton = v.findViewById(R.id.fragment_prod_detail_view_menu_button);
        // Starts hidden; onAPISuccess and the tab listener show it only when
        // getIsMenuItemsAvailable() is 1.
        viewMenuButton.setVisibility(View.GONE);
        viewMenuButton.setOnClickListener(view -> {
            Bundle bundle = getAnalyticsBundle();
            // More than one outlet, say 3 locations, serializes the list to JSON with a Gson
            // TypeToken for List<Loc> and opens the outlet sheet. Exactly one non-null outlet
            // opens its food menu directly. A null or empty list opens nothing, but the event
            // below is still raised.
            if (mStoreDetailResult != null && (mStoreDetailResult.getLocations() != null) && mStoreDetailResult.getLocations().size() > 1) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Loc>>() {
                }.getType();
                String outLetJsonString = gson.toJson(mStoreDetailResult.getLocations(), listType);

                if (getFragmentManager() != null) {
                    MoreOutletsBottomSheetFragment filterBottomSheetFragment = MoreOutletsBottomSheetFragment.newInstance(outLetJsonString, mStoreDetailResult);
                    filterBottomSheetFragment.show(getFragmentManager(), "TerminalBottomSheetFragment");
                }
            } else if (mStoreDetailResult != null && Util.notNullOrEmpty(mStoreDetailResult.getLocations()) && mStoreDetailResult.getLocations().get(0) != null) {
                if (mStoreDetailResult != null) {
                    // The "type" value is added only on the single-outlet path.
                    bundle.putString("type", "logged in");
                    showFoodMenuFragment(mStoreDetailResult.getLocations().get(0), mStoreDetailResult);
                }
            }
            try {
                if (mStoreDetailResult != null && Util.notNullOrEmpty(mStoreDetailResult.logParams)) {
                    try {
                        bundle = Util.getBundleFromLogParam(bundle, mStoreDetailResult.logParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Raised on every tap, whichever branch ran above.
                AnalyticsHelper.raiseEvent("view_menu", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        Button mCollectAllCouponsButton = v.findViewById(R.id.fragment_prod_detail_collect_all_coupons_button);
        mCollectAllCouponsButton.setOnClickListener(view -> {
            // A registered user collects at once; otherwise the action is remembered and the login
            // sheet is shown, and loginReceiver resumes the collection later.
            if (sharedPref.getBoolean("isRegisteredOtp", false)) {
                hitCollectAllCouponsApi();
            } else {
                mActionType = ACTION_TYPE_COLLECT_COUPONS;
                openProdToLoginFragment();
            }
        });

        // view pager on page change listener
        mProdDetailViewPager.addOnPageChangeListener(mTabPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float
                    v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i is used directly as an index into getTabs(), the same list the
                // pager adapter is built from. Comments, Reviews and Coupons tabs hide the menu
                // button. Other tabs show it only when menu items exist, and otherwise leave it as
                // it was.
                if (mStoreDetailResult != null && Util.notNullOrEmpty(mStoreDetailResult.getTabs())) {
                    if (mStoreDetailResult.getTabs().get(i).getType().equals("Comments") || mStoreDetailResult.getTabs().get(i).getType().equals("Reviews") ||
                            mStoreDetailResult.getTabs().get(i).getType().equals("Coupons")) {
                        viewMenuButton.setVisibility(View.GONE);
                    } else {
                        if (mStoreDetailResult.getIsMenuItemsAvailable() == 1)
                            viewMenuButton.setVisibility(View.VISIBLE);
                    }

                    // Caches the coupons of the selected Coupons tab for hitCollectAllCouponsApi
                    // and switches the button to its collected look when none is left to collect.
                    if (mStoreDetailResult.getTabs().get(i).getType().equals("Coupons") && Util.notNullOrEmpty(mStoreDetailResult.getTabs().get(i).getCouponItems())) {
                        mCollectAllCouponsButton.setVisibility(View.VISIBLE);
                        mCouponIndex = i;
                        mCouponItems.clear();
                        mCouponItems.addAll(mStoreDetailResult.getTabs().get(i).getCouponItems());
                        mIsAllCouponsCollected = checkForCouponsCollected();
                        if (mIsAllCouponsCollected && getContext() != null) {
                            mCollectAllCouponsButton.setText(getString(R.string.collected_all_coupons));
                            mCollectAllCouponsButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_flight_search_button_curve_pressed));
                        }
                    } else {
                        mCollectAllCouponsButton.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if (getActivity() != null) {
            // Paired with the unregisterReceiver call in onDestroyView.
            IntentFilter intentFilter = new IntentFilter("in.gmr.android.postComment");
            // Not exported, so only broadcasts sent from inside this app reach loginReceiver.
            ContextCompat.registerReceiver(getActivity(), loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        return v;
    }

    /**
     * Collects every cached coupon in one request. The ids go to the presenter as a list and to
     * analytics as text; for example, ids 4, 7 and 9 give "4, 7, 9". The spinner shown here is
     * hidden in onCouponCollectSuccess. When everything is already collected, only a snackbar
     * appears. The outer catch also covers failures such as reading the store id.
     */
    private void hitCollectAllCouponsApi() {
        try {
            if (!mIsAllCouponsCollected) {
                ArrayList<Integer> couponIds = new ArrayList<>();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < mCouponItems.size(); i++) {
                    couponIds.add(mCouponItems.get(i).getId());
                    ids.append(mCouponItems.get(i).getId());
                    if (i < mCouponItems.size() - 1) {
                        ids.append(", ");
                    }
                }
                mProgressBar.setVisibility(View.VISIBLE);
                try {
                    Bundle bundle = getAnalyticsBundle();
                    bundle.putString("id", ids.toString());
                    bundle.putString("storeid", String.valueOf(mStoreDetailResult.getId()));
                    AnalyticsHelper.raiseEvent("coupon_collect_all", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProdDetailPagePresenter.collectCoupons(couponIds, getContext(), String.valueOf(mStoreDetailResult.getId()));
            } else {
                showSnackBar(getString(R.string.all_coupons_collected_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no item has isCollected equal to 0, so flags 1, 1, 0 give false. An empty
     * list also gives true, though the tab listener caches coupons only from a non-empty list.
     */
    private boolean checkForCouponsCollected() {
        for (CouponItem couponItem : mCouponItems) {
            if (couponItem.getIsCollected() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The sheet is hosted on the child fragment manager; this fragment implements
     * LoginClickedListener, whose onLoginClick opens the login screen.
     */
    private void openProdToLoginFragment() {
        RedirectToLoginBottomFragment redirectToLoginBottomFragment = RedirectToLoginBottomFragment.newInstance("action_type_order");
        if (getFragmentManager() != null) {
            redirectToLoginBottomFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; the number is appended to "tel:" unescaped.
     */
    private void callContact(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        String number_data = "tel:" + number;
        Uri data = Uri.parse(number_data);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Passes the outlet with the store name set on it, plus the airport id. The menu is added over
     * main_content rather than replacing it, and goes on the back stack, so Back returns to this
     * page with its view intact.
     */
    public void showFoodMenuFragment(Loc outletLocationJson, StoreDetailResult mStoreDetailResult) {
        if (getActivity() != null) {
            FoodMenuFragment mFoodMenuFragment = FoodMenuFragment.newInstance(outletLocationJson.setStoreName(mStoreDetailResult.getStoreName())
                    , mStoreDetailResult.getAirportId());
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right).
                    add(R.id.main_content, mFoodMenuFragment, "FoodMenuFragment").addToBackStack("FoodMenuFragment").commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the component from the application's network component, which requires the
        // application context to be GmrApplication. setView must come before any request so that
        // results come back to this fragment.
        DaggerRetailDetailPageFragmentComponent.builder().
                netComponent(((GmrApplication) getActivity().
                        getApplicationContext()).getNetComponent()).retailDetailPageFragmentModule(new RetailDetailPageFragmentModule(getContext())).
                build().inject(this);
        mProdDetailPagePresenter.setView(this);

        // get store details
        if (mGmrRetailer != null) {
            mProdDetailPagePresenter.getRetailPageData(getActivity(), mGmrRetailer);
        }
        // The spinner stays until onAPISuccess or onAPIError; with no mGmrRetailer, neither is
        // triggered.
        mProgressBar.setVisibility(ProgressBar.VISIBLE);
    }


    /**
     * Method to set store details
     *
     * @param result
     */
    @Override
    public void onAPISuccess(Object result) {
        // A response can arrive after the view is destroyed, and every step below needs the view.
        if (getView() == null) {
            return;
        }
        llNoConnection.setVisibility(View.GONE);
        mProgressBar.setVisibility(ProgressBar.GONE);
        mOnErrorToolBar.setVisibility(View.GONE);
        // Makes this page's toolbar the activity's action bar; onAPIError switches it to the error
        // toolbar.
        if (getActivity() != null && getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(getToolbar());
        }
        getView().findViewById(R.id.appbar).setVisibility(View.VISIBLE);
        AppBarLayout appBarLayout = getView().findViewById(R.id.appbar);
        // Each reload adds a new listener, so the previous one is removed first to avoid stacking
        // them.
        if (mAppBarOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(mAppBarOffsetListener);
        }
        appBarLayout.addOnOffsetChangedListener(mAppBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback. With a range of 300,
                // offset -300 means fully collapsed: white toolbar with the store name. Offset
                // -120 keeps the gradient and an empty title.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    getToolbar().setBackgroundColor(Color.WHITE);
                    getToolbar().setTitle(mStoreName);
                } else {
                    getToolbar().setBackground(getResources().getDrawable(R.drawable.toolbar_gradient));
                    getToolbar().setTitle("");
                }

            }
        });
        getView().findViewById(R.id.fragment_prod_detail_tabsHeader).setVisibility(View.VISIBLE);
        if (result != null && result instanceof StoreDetailResult) {
            mStoreDetailResult = null;
            mStoreDetailResult = (StoreDetailResult) result;
            if (Util.notNullOrEmpty(mStoreDetailResult.logParams)) {
                try {
                    Bundle bundle = Util.getBundleFromLogParam(getAnalyticsBundle(), mStoreDetailResult.logParams);
                    AnalyticsHelper.raiseEvent("store_detail", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (getActivity() != null) {
                if (mStoreDetailResult != null) {
                    // Only the first location's phone number is used; with no locations, the call
                    // button's visibility is left unchanged.
                    if (mStoreDetailResult.getLocations() != null && mStoreDetailResult.getLocations().size() > 0) {
                        if (Util.notNullOrEmpty(mStoreDetailResult.getLocations().get(0).getPhoneNo())) {
                            mCallButton.setVisibility(View.VISIBLE);
                            mContactNum = mStoreDetailResult.getLocations().get(0).getPhoneNo();
                        } else {
                            mCallButton.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            if (mStoreDetailResult != null && Util.notNullOrEmpty(mStoreDetailResult.getRating())) {
                // set rating view
                mTripAdvisorView.setVisibility(View.VISIBLE);
                // The rating arrives as text that must parse as a number; for example "4.5" fills
                // four and a half stars.
                mRatingBar.setRating(Float.parseFloat(mStoreDetailResult.getRating()));
            }

            // set slider images
            if (mStoreDetailResult != null) {
                mImagesList = new ArrayList<>(mStoreDetailResult.getStoreImageList());
            }
            mProdDetailImagesViewPager.setAdapter(new ImageViewPagerAdapter(getActivity(), mImagesList, "retail", getImageOnClickListener()));

            // set pages indicator
            mPageIndicator.setViewPager(mProdDetailImagesViewPager);
            // The dots are shown only when there is more than one image to page through.
            mPageIndicator.setVisibility(mImagesList.size() > 1 ? View.VISIBLE : View.GONE);

            mTitleTextView.setText(mStoreDetailResult.getStoreName());
            mStoreName = mStoreDetailResult.getStoreName();
            tvCashBack.setText(Util.notNullOrEmpty(mStoreDetailResult.getCashback()) ? mStoreDetailResult.getCashback() : "");
            tvCashBack.setVisibility(Util.notNullOrEmpty(mStoreDetailResult.getCashback()) ? View.VISIBLE : View.GONE);
            mSubTitleTextView.setText(mStoreDetailResult.getCategory());
            mTabLayout.setupWithViewPager(mProdDetailViewPager);
            // Joins status and hours with " - "; for example "Open" and "10 AM - 10 PM" give "Open
            // - 10 AM - 10 PM".
            tvOperatingHours.setText(mStoreDetailResult.getStatus() + " - " + mStoreDetailResult.getOperatingHours());
            mProdDetailViewPager.setAdapter(new RetailDetailVPAdapter(getChildFragmentManager(),
                    mStoreDetailResult.getTabs(), mStoreDetailResult.getType(), mImagesList, String.valueOf(mStoreDetailResult.getId()), mStoreDetailResult.logParams));
            getView().findViewById(R.id.fragment_prod_detail_view_menu_button).setVisibility(mStoreDetailResult.getIsMenuItemsAvailable() == 1 ?
                    View.VISIBLE : View.GONE);

            // The old analytics listener is removed here, and the new one is added only at the
            // end, so the setCurrentItem and tab.select calls below raise no retail_tab event.
            // mTabPageChangeListener still receives them and updates the buttons.
            if (mRetailTabListener != null) {
                mProdDetailViewPager.removeOnPageChangeListener(mRetailTabListener);
            }
            // The page already shown raises no selection, so it is passed on directly.
            if (mIndexToSetOnLoad > 0) {
                // mIndexToSetOnLoad is not reset after use, so every later reload reopens this
                // same index.
                mProdDetailViewPager.setCurrentItem(mIndexToSetOnLoad);
            } else if (mTabPageChangeListener != null) {
                mTabPageChangeListener.onPageSelected(mProdDetailViewPager.getCurrentItem());
            }
            if (mProdDetailViewPager.getAdapter() != null) {
                // More than 3 pages, say 4, makes the tabs scrollable; 3 or fewer share the width.
                mTabLayout.setTabMode(mProdDetailViewPager.getAdapter().getCount() > 3 ?
                        TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            }
            // A requested tab is matched by type, and only the first tab with that type is
            // selected.
            if (mGmrRetailer != null && Util.notNullOrEmpty(mGmrRetailer.tabSelected)) {
                for (int i = 0; i < mStoreDetailResult.getTabs().size(); i++) {
                    if (mStoreDetailResult.getTabs().get(i).getType().equals(mGmrRetailer.tabSelected)) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null) {
                            tab.select();
                        }
                        break;
                    }
                }
            }
            mProdDetailViewPager.addOnPageChangeListener(mRetailTabListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float
                        v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Reports the chosen tab's display name, with the store's log parameters
                    // merged in when present.
                    if (Util.notNullOrEmpty(mStoreDetailResult.logParams)) {
                        try {
                            Bundle bundle = Util.getBundleFromLogParam(getAnalyticsBundle(), mStoreDetailResult.logParams);
                            bundle.putString("sub_title", mStoreDetailResult.getTabs().get(i).getDisplayName());
                            AnalyticsHelper.raiseEvent("retail_tab", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Bundle bundle = getAnalyticsBundle();
                            bundle.putString("sub_title", mStoreDetailResult.getTabs().get(i).getDisplayName());
                            AnalyticsHelper.raiseEvent("retail_tab", bundle, getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }
    }

    @Override
    public void onCouponCollectSuccess(CouponCollectResult couponCollectResult) {
        mProgressBar.setVisibility(ProgressBar.GONE);
        // Status 1 means success, and the message depends on whether exactly one coupon came back.
        // The store is then reloaded with the Coupons tab reopened, so the collected state shows.
        if (couponCollectResult.getStatus() == 1) {
            if (Util.notNullOrEmpty(couponCollectResult.getCoupons()) && couponCollectResult.getCoupons().size() == 1) {
                Toast.makeText(getActivity(), getResources().getString(R.string.coupon_collected_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.coupons_collect_success), Toast.LENGTH_SHORT).show();
            }
            refreshPageToShowChanges(mCouponIndex);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong_error2), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAPIError() {
        // Replaces the spinner with the retry panel and makes the error toolbar the action bar,
        // since the normal app bar is shown only after a success.
        mProgressBar.setVisibility(ProgressBar.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
        mOnErrorToolBar.setVisibility(View.VISIBLE);
        if (getActivity() != null && getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(mOnErrorToolBar);
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            // Matches the registration in onCreateView; the presenter is stopped after the view is
            // torn down.
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroyView();
        mProdDetailPagePresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Open login fragment
     */
    private void openLoginFragment() {
        // The login screen is added over main_content under the "LOGIN_BACK_STACK" entry, so Back
        // returns here.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().
                    add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment").
                    addToBackStack("LOGIN_BACK_STACK").commit();
        }
    }

    @Override
    public void onLoginClick(String actionTypeKey) {
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", actionTypeKey);
            AnalyticsHelper.raiseEvent("login_screen", bundle, getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        openLoginFragment();
    }

    @Override
    public void onPostingCommentOrRating(int index) {
        // The index comes from the tab page and names the tab to reopen once the reload finishes.
        refreshPageToShowChanges(index);
    }

    private void refreshPageToShowChanges(int i) {
        // The index is stored even when there is no view and no request is made, so the next
        // onAPISuccess on this instance still uses it.
        mIndexToSetOnLoad = i;
        if (getView() == null) {
            return;
        }
        // get store details
        if (mGmrRetailer != null) {
            mProdDetailPagePresenter.getRetailPageData(getActivity(), mGmrRetailer);
        }
        mProgressBar.setVisibility(ProgressBar.VISIBLE);
    }

    /**
     * Method to show snackbar
     *
     * @param message
     */
    private void showSnackBar(String message) {
        if (getContext() != null && getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(),
                    message,
                    Snackbar.LENGTH_LONG);
            // Styles the Material snackbar's own text view, found by its library id.
            TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            snackbarText.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onPreAPIRequest() {
    }

    public void onViewAllClick() {
        // Does nothing without a view-all page id; otherwise it opens that page with an empty
        // title for the current airport code and puts it on the back stack.
        if (mStoreDetailResult != null) {
            if (Util.notNullOrEmpty(mStoreDetailResult.getViewAllPageId())) {
                if (Util.notNullOrEmpty(mStoreDetailResult.logParams)) {
                    try {
                        Bundle bundle = Util.getBundleFromLogParam(getAnalyticsBundle(), mStoreDetailResult.logParams);
                        AnalyticsHelper.raiseEvent("store_view_all", bundle, getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppPageFragment mAppPageFragment = AppPageFragment.newInstance(new HomePageRequestParam().setPageId(mStoreDetailResult.getViewAllPageId()).setPageTitle("").setAirport(getGmrApplication().getCurrAirportCode()));
                getActivity().getSupportFragmentManager().beginTransaction().
                        setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.main_content, mAppPageFragment, "test").addToBackStack("").commit();
            }
        }
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("in.gmr.android.postComment")) {
                    // Only a pending coupon collection is resumed. Clearing mActionType before the
                    // call means a repeated broadcast does not collect again; other values are
                    // left in place.
                    if (mActionType != null) {
                        switch (mActionType) {
                            case ACTION_TYPE_COLLECT_COUPONS:
                                mActionType = null;
                                hitCollectAllCouponsApi();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

}
