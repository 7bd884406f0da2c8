/*
 * Shows a product's detail page: the product and airport ids come from the fragment arguments, a
 * presenter is injected with Dagger in onViewCreated, and the page data it returns to onAPISuccess
 * fills the image pager, prices, rating, cashback, wishlist and cart buttons and the tab pager.
 * Cart and wishlist taps first read the stored "isRegisteredOtp" flag; when it is false the tap's
 * kind is kept in mActionType, a login sheet opens, and the broadcast receiver registered in
 * onCreateView replays the tap later. The cart button's text doubles as its state: "add to cart"
 * asks the presenter to add (after an outlet location is picked in a bottom sheet), and once
 * onAddCartSuccess switches the text to "go to cart" the next tap opens the cart screen. A comment
 * or rating posted from a child tab page reloads the whole page and can reopen a given tab.
 * Analytics events are raised at each step, enriched with the product's log params when present.
 */
package com.ralbelor.android.proddetailpage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.ralbelor.android.cartandstatuspage.ProductCartFragment;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.fragments.TrackFlightHomeFragment;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.About;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.Location;
import com.ralbelor.android.pojoentities.Outlet;
import com.ralbelor.android.pojoentities.ProdDetailResult;
import com.ralbelor.android.pojoentities.Tab;
import com.ralbelor.android.retaildetailpage.ImageViewPagerAdapter;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;
import com.ralbelor.android.wishlist.WishListFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProdDetailPageFragment extends BaseFragmentWithToolBar implements ProdDetailPageOrganizer.ProdDetailPageView, MoreOutletsBottomSheetFragment.OutletSelectedListener, RedirectToLoginBottomFragment.LoginClickedListener, ProdDetailViewPagerFragment.CommentsAndRatingListener, ProdDetailViewPagerCommentsFragment.CommentsAndRatingListener {


    private static final String PROD_ID = "prod_id";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PRODUCT_ID = "PRODUCT_ID";
    private static final String ARG_AIRPORT_ID = "AIRPORT_ID";
    private static final String PROD_DETAIL_FRAGMENT_BACK_STATE = "ProdDetailPageFragment";
    /**
     * Both stay null if the fragment has no arguments; the initial load and the retry button then
     * skip the data request.
     */
    private String mProdId, mAirportId;

    ViewPager mProdDetailImagesViewPager;

    WormDotsIndicator mPageIndicator;

    CoordinatorLayout mCoordinatorLayout;


    ProgressBar mProgressBar;


    TextView mProdNameTextView;


    TextView mDiscountTextView;

    TextView mFinalPriceTextView;


    TextView mProdNotAvailableTextView;


    TextView mOrigPriceTextView;


    TextView mAddToCartTextView;


    TextView mAddToWishListTextView;


    View mAddToWishListView;


    ImageView mAddWishListImageView;

    TabLayout mTabLayout;
    ViewPager mProdDetailViewPager;

    TextView mRatingTextView;

    Toolbar mOnErrorToolBar;

    /**
     * Injected in onViewCreated, so it is null before that point; onDestroyView checks for null
     * before calling onStop.
     */
    @Inject
    ProdDetailPagePresenterImpl mProdDetailPagePresenter;

    TextView tvCashBack;

    ProgressDialog mProgressDialog;

    View llNoConnection;


    /**
     * Latest page data, null until the first onAPISuccess; openMoreOutletScreen returns early
     * while it is null, and the click listeners only merge its log params when it is set.
     */
    ProdDetailResult mProdDetailResult;

    private GmrRetailer mGmrRetailer = null;

    /**
     * Image URLs for the top pager: the product's image variants or, when that list is empty, a
     * one-item list holding the main image; the same list goes to the tab adapter.
     */
    private ArrayList<String> mImagesList;
    /**
     * Title shown in the toolbar only while the app bar is fully collapsed; empty until the first
     * load succeeds.
     */
    private String mProductName = "";
    /**
     * mStoreId comes from productMetaInfo.storeId and is passed to addToCart, addToWishlist and
     * the cart screen. mIndexToSetOnLoad is the tab selected after a reload; 0 leaves the pager on
     * its first page.
     */
    private int mStoreId, mIndexToSetOnLoad = 0;
    /**
     * Outlet location picked in the bottom sheet; while it is null a logged-in add-to-cart tap
     * opens the outlet sheet instead of adding.
     */
    private Location mSelectedLocation;
    /**
     * Set from addedToWishlist > 0 on each load and set to true after a successful add; when true,
     * the wishlist tap opens the wishlist instead of adding again.
     */
    private boolean isAddedToWishList = false;
    GmrApplication mGmrApplication;

    private SharedPreferences sharedPref;

    /**
     * Which tap asked for a login; loginReceiver replays that tap and then clears this back to
     * null.
     */
    private String mActionType;
    /**
     * Both listeners are kept so each reload can remove the previous one before adding a new one;
     * without that, reloads would stack listeners and each tab change would raise duplicate
     * product_tab events.
     */
    private ViewPager.OnPageChangeListener mTabChangeListener;
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetListener;
    private static final String ACTION_TYPE_ADD_TO_CART = "ACTION_TYPE_ADD_TO_CART";
    private static final String ACTION_TYPE_WISHLIST = "ACTION_TYPE_WISHLIST";

    /**
     * Stores the ids in the arguments bundle, which Android keeps when it recreates the fragment,
     * so onCreate can read them again.
     */
    public static ProdDetailPageFragment newInstance(String id, String airportId) {
        ProdDetailPageFragment fragment = new ProdDetailPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, id);
        args.putString(ARG_AIRPORT_ID, airportId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProdId = getArguments().getString(ARG_PRODUCT_ID);
            mAirportId = getArguments().getString(ARG_AIRPORT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prod_detail_page, container, false);
        // Holds the "isRegisteredOtp" flag that both the cart and wishlist taps check.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        mGmrApplication = (GmrApplication) getContext().getApplicationContext();
        mGmrApplication.setSessionId(System.currentTimeMillis());
        mCoordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        mOnErrorToolBar = rootView.findViewById(R.id.toolbar_on_error);
        mProdNotAvailableTextView = rootView.findViewById(R.id.fragment_prod_detail_prod_disable_text_view);
        mProdDetailImagesViewPager = rootView.findViewById(R.id.fragment_prod_detail_images_view_pager);
        mPageIndicator = rootView.findViewById(R.id.dots_indicator);
        mProdNameTextView = rootView.findViewById(R.id.fragment_prod_detail_title_text_view);
        mDiscountTextView = rootView.findViewById(R.id.fragment_prod_detail_discount_text_view);
        mAddToCartTextView = rootView.findViewById(R.id.fragment_prod_detail_add_cart_text_view);
        mFinalPriceTextView = rootView.findViewById(R.id.fragment_prod_detail_final_price_text_view);
        mRatingTextView = rootView.findViewById(R.id.fragment_prod_detail_rating_text_view);
        mOrigPriceTextView = rootView.findViewById(R.id.fragment_prod_detail_orig_price_text_view);
        mTabLayout = rootView.findViewById(R.id.fragment_prod_detail_tabsHeader);
        mProdDetailViewPager = rootView.findViewById(R.id.fragment_prod_detail_viewpager);
        tvCashBack = rootView.findViewById(R.id.tvCashBack);
        llNoConnection = rootView.findViewById(R.id.llNoConnection);
        mAddToWishListView = rootView.findViewById(R.id.fragment_prod_detail_wishlist_view);
        mAddToWishListTextView = rootView.findViewById(R.id.fragment_prod_detail_wishlist_text_view);
        mAddWishListImageView = rootView.findViewById(R.id.fragment_prod_detail_wishlist_image_view);
        ((Button) rootView.findViewById(R.id.btnRetry)).setOnClickListener((view) -> {
            mProgressBar.setVisibility(View.VISIBLE);
            llNoConnection.setVisibility(View.GONE);
            if (mAirportId != null && mProdId != null) {
                mProdDetailPagePresenter.getProdPageData(getActivity(), mAirportId, mProdId);
            }
        });

        // Cart tap, decided in this order: login flag, then chosen location, then button text. For
        // example, logged in with no location opens the outlet sheet, and onOutletSelected does
        // the add; with a location and "add to cart" text it calls addToCart; with "go to cart"
        // text it logs go_to_cart and opens the cart.
        mAddToCartTextView.setOnClickListener((view) -> {
            Bundle bundle = getAnalyticsBundle();
            // A missing key reads as false, so a user who never verified counts as logged out.
            if (sharedPref.getBoolean("isRegisteredOtp", false)) {
                if (mSelectedLocation == null) {
                    openMoreOutletScreen();
                } else {
                    // The button text, compared case-insensitively with the string resource, is
                    // the only record of whether this product is already in the cart; it changes
                    // only in onAddCartSuccess.
                    if (mAddToCartTextView.getText().toString().equalsIgnoreCase(getString(R.string.add_to_cart_button_text))) {
                        try {
                            bundle.putString("product_id",mProdId);
                            bundle.putString("location_id",String.valueOf(mSelectedLocation.getId()));
                            bundle.putString("user_type","logged in");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }


                        if (mSelectedLocation != null) {
                            mProdDetailPagePresenter.addToCart(getContext(), mAirportId, mStoreId, mProdId, "", "", String.valueOf(mSelectedLocation.getId()));
                        }
                    }
                    if (mAddToCartTextView.getText().toString().equalsIgnoreCase(getString(R.string.go_to_cart_text))) {
                        try {
                            bundle.putString("id",mProdId);
                            bundle.putString("location_id",String.valueOf(mSelectedLocation.getId()));


                            // The log-param merge has its own try so that a failed parse still
                            // raises go_to_cart with the base bundle.
                            if (mProdDetailResult != null && mProdDetailResult.productMetaInfo != null
                                    && Util.notNullOrEmpty(mProdDetailResult.productMetaInfo.logParams)) {
                                try {
                                    bundle = Util.getBundleFromLogParam(bundle, mProdDetailResult.productMetaInfo.logParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            AnalyticsHelper.raiseEvent("go_to_cart", bundle, getContext());
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        openCartScreen();

                    }
                }

            } else {
                // Remember the pending action before showing the login sheet so loginReceiver
                // knows which button to click once login finishes.
                mActionType = ACTION_TYPE_ADD_TO_CART;
                openProdToLoginFragment();

                try {
                    bundle.putString("id", mProdId);
                    bundle.putString("type", "logged out");
                    bundle.putString("location_id", String.valueOf(mSelectedLocation.getId()));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // This block runs after every branch above, so an add_to_cart event is raised for each
            // tap on this button, including go-to-cart and logged-out taps.
            try {


                if (mProdDetailResult != null && mProdDetailResult.productMetaInfo != null
                        && Util.notNullOrEmpty(mProdDetailResult.productMetaInfo.logParams)) {
                    try {
                        bundle = Util.getBundleFromLogParam(bundle, mProdDetailResult.productMetaInfo.logParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AnalyticsHelper.raiseEvent("add_to_cart", bundle, getContext());
            }

            catch (Exception e){
                e.printStackTrace();
            }


        });

        // Assigned after the listeners are attached, which works because the retry listener only
        // reads it when tapped, after this method has returned.
        mProgressBar = rootView.findViewById(R.id.pbData);

        // Wishlist tap: not yet added and logged in adds through the presenter; not added and
        // logged out stores the action and asks for login; already added opens the wishlist
        // screen.
        mAddToWishListView.setOnClickListener((view) -> {
            if (!isAddedToWishList) {
                if (sharedPref.getBoolean("isRegisteredOtp", false)) {
                    mProdDetailPagePresenter.addToWishlist(mProdId, String.valueOf(mStoreId));
                } else {
                    mActionType = ACTION_TYPE_WISHLIST;
                    openProdToLoginFragment();
                }
            } else {
                openWishListFragment();
            }
        });


        // The cart or wishlist tap that asked for a login goes on once it is done.
        ContextCompat.registerReceiver(getActivity(), loginReceiver, new IntentFilter("in.gmr.android.postComment"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    /**
     * performClick runs the same click listener again, so the login flag is checked afresh.
     * mActionType is cleared after the click, so a later broadcast with no pending tap does
     * nothing.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TYPE_ADD_TO_CART.equals(mActionType)) {
                mAddToCartTextView.performClick();
            } else if (ACTION_TYPE_WISHLIST.equals(mActionType)) {
                mAddToWishListView.performClick();
            }
            mActionType = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection happens here, after onCreateView, so the presenter exists only from this point
        // on; setView comes before the first request so the view callbacks have a target.
        DaggerProdDetailPageFragmentComponent.builder().netComponent(
                ((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .prodDetailPageFragmentModule
                        (new ProdDetailPageFragmentModule(getContext()))
                .build().inject(this);
        mProdDetailPagePresenter.setView(this);
        if (mAirportId != null && mProdId != null) {
            mProdDetailPagePresenter.getProdPageData(getActivity(), mAirportId, mProdId);
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAPISuccess(ProdDetailResult pProdDetailResult) {
        // A result that arrives after the view is destroyed is dropped, since every view field
        // would point at the old layout.
        if (getView() == null) {
            return;
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        // Switches the activity's action bar back to the normal toolbar, undoing the switch to
        // mOnErrorToolBar made in onAPIError.
        if (getActivity() != null && getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(getToolbar());
        }
        mOnErrorToolBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mProdDetailResult = pProdDetailResult;

        if (mProdDetailResult != null && mProdDetailResult.productMetaInfo != null
                && Util.notNullOrEmpty(mProdDetailResult.productMetaInfo.logParams)) {
            try {
                Bundle bundle = getAnalyticsBundle();
                bundle = Util.getBundleFromLogParam(bundle, mProdDetailResult.productMetaInfo.logParams);
                AnalyticsHelper.raiseEvent("product_detail", bundle, getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mStoreId = pProdDetailResult.productMetaInfo.storeId;

        mAddToWishListView.setVisibility(View.VISIBLE);
        // Any positive addedToWishlist value counts as already added; the icon and label below
        // follow the same test.
        isAddedToWishList = pProdDetailResult.addedToWishlist > 0;

        if (pProdDetailResult.addedToWishlist > 0) {

            mAddWishListImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_added_to_wishlist));
            mAddToWishListTextView.setText(getString(R.string.go_to_wishlist));
        } else {
            mAddWishListImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_to_wishlist));

            mAddToWishListTextView.setText(getString(R.string.add_to_wishlist));

        }
        mAddToCartTextView.setVisibility(View.VISIBLE);
        checkIfTagBeta(pProdDetailResult);
        getView().findViewById(R.id.appbar).setVisibility(View.VISIBLE);
        // Each load adds a new offset listener, so the one from the previous load is removed
        // first.
        if (mAppBarOffsetListener != null) {
            ((AppBarLayout) getView().findViewById(R.id.appbar)).removeOnOffsetChangedListener(mAppBarOffsetListener);
        }
        ((AppBarLayout) getView().findViewById(R.id.appbar)).addOnOffsetChangedListener(mAppBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            // -1 marks "not yet measured"; the total scroll range is read once, on the first
            // offset callback, and reused afterwards.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed: solid toolbar with the product name as title
                if (scrollRange + verticalOffset == 0) {
                    if (getToolbar() != null) {
                        getToolbar().setBackgroundColor(Color.WHITE);
                        getToolbar().setTitle(mProductName);
                    }
                } else {
                    if (getToolbar() != null) {
                        getToolbar().setBackground(getResources().getDrawable(R.drawable.toolbar_gradient));
                        getToolbar().setTitle("");
                    }
                }
            }
        });
        getView().findViewById(R.id.fragment_prod_detail_tabsHeader).setVisibility(View.VISIBLE);
        if (!pProdDetailResult.productMetaInfo.imageVariants.isEmpty()) {
            mImagesList = new ArrayList<>(pProdDetailResult.productMetaInfo.imageVariants);
        } else {
            mImagesList = new ArrayList<>();
            mImagesList.add(pProdDetailResult.productMetaInfo.img);
        }

        mProdNameTextView.setText(pProdDetailResult.productMetaInfo.title);
        mProductName = pProdDetailResult.productMetaInfo.title;
        tvCashBack.setText((Util.notNullOrEmpty(pProdDetailResult.productMetaInfo.cashback) ? pProdDetailResult.productMetaInfo.cashback : ""));
        tvCashBack.setVisibility((Util.notNullOrEmpty(pProdDetailResult.productMetaInfo.cashback) ? View.VISIBLE : View.GONE));
        String ratingString = "";

        // Scans every About entry of every tab; the last one that has a rating wins. For example,
        // if two tabs both carry a rating, the second tab's score is shown, and if none do, the
        // string stays empty and the rating view is hidden.
        for (Tab tab : pProdDetailResult.tabs) {
            if (tab.getAbout().size() > 0) {
                for (About about : tab.getAbout()) {
                    if (about.getRating() != null) {
                        ratingString = String.valueOf(about.getRating().reviewScore);
                    }
                }
            }
        }

        if (ratingString.isEmpty()) {
            mRatingTextView.setVisibility(View.GONE);
        } else {
            mRatingTextView.setVisibility(View.VISIBLE);
            mRatingTextView.setText(ratingString);
        }
        ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(getActivity(),
                mImagesList, "product", getImageOnClickListener());

        mProdDetailImagesViewPager.setAdapter(imageViewPagerAdapter);
        mPageIndicator.setViewPager(mProdDetailImagesViewPager);
        // Dots are shown only for two or more images; a single image shows none.
        mPageIndicator.setVisibility(mImagesList.size() > 1 ? View.VISIBLE : View.GONE);

        mFinalPriceTextView.setText(mGmrApplication.getCurrencySymbolString() + " " +
                Util.setDecimalFormat(pProdDetailResult.productMetaInfo.finalPrice));

        // The original price shows only when it is above the final price. For example, 500 against
        // 400 shows a struck-through 500, while 400 against 400 hides it.
        if (pProdDetailResult.productMetaInfo.origPrice <= pProdDetailResult.productMetaInfo.finalPrice) {
            mOrigPriceTextView.setVisibility(View.GONE);
        } else {
            mOrigPriceTextView.setVisibility(View.VISIBLE);
            mOrigPriceTextView.setText(mGmrApplication.getCurrencySymbolString() + " " +
                    Util.setDecimalFormat(pProdDetailResult.productMetaInfo.origPrice));
        }

        if (pProdDetailResult.productMetaInfo.discountVal > 0) {
            mDiscountTextView.setVisibility(View.VISIBLE);
            mDiscountTextView.setText(pProdDetailResult.productMetaInfo.discountVal + "% Off");
        } else
            mDiscountTextView.setVisibility(View.GONE);

        // The strike-through flag is OR-ed into the existing flags, so running this on every
        // reload leaves the same result.
        mOrigPriceTextView.setPaintFlags(mOrigPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mTabLayout.setupWithViewPager(mProdDetailViewPager);

        ProdDetailVPAdapter prodDetailVPAdapter = new ProdDetailVPAdapter(getChildFragmentManager(),
                pProdDetailResult.tabs, 1, mImagesList, pProdDetailResult.productMetaInfo.id, mAirportId);

        mProdDetailViewPager.setAdapter(prodDetailVPAdapter);
        if (mProdDetailViewPager.getAdapter() != null) {
            // Up to three tabs fill the width in fixed mode; four or more tabs scroll.
            mTabLayout.setTabMode(mProdDetailViewPager.getAdapter().getCount() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        }
        if (mTabChangeListener != null) {
            mProdDetailViewPager.removeOnPageChangeListener(mTabChangeListener);
        }
        // Tab positions map straight onto pProdDetailResult.tabs, the same list the adapter was
        // built from; any exception while building the bundle or raising the event is caught, so a
        // failed log never breaks paging.
        mTabChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    Bundle bundle = getAnalyticsBundle();
                    if (mProdDetailResult.productMetaInfo != null
                            && Util.notNullOrEmpty(mProdDetailResult.productMetaInfo.logParams)) {
                        bundle = Util.getBundleFromLogParam(bundle,
                                mProdDetailResult.productMetaInfo.logParams);
                        bundle.putString("sub_title", pProdDetailResult.tabs.get(position).getDisplayName());

                    } else {

                        bundle.putString("sub_title", pProdDetailResult.tabs.get(position).getDisplayName());
                    }
                    AnalyticsHelper.raiseEvent("product_tab", bundle, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mProdDetailViewPager.addOnPageChangeListener(mTabChangeListener);

        // Set by onPostingCommentOrRating(int); it is not reset here, so a later retry or reload
        // also jumps to this tab until another post resets it.
        if (mIndexToSetOnLoad > 0) {
            mProdDetailViewPager.setCurrentItem(mIndexToSetOnLoad);
        }

    }


    /**
     * Adds the wishlist over main_content and hides this fragment rather than replacing it, so
     * back navigation returns to this page with its state intact.
     */
    private void openWishListFragment() {
        WishListFragment wishListFragment = WishListFragment.newInstance(0);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, wishListFragment, "MyOrdersFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .hide(ProdDetailPageFragment.this)
                .commit();
    }

    /**
     * Collects outlet locations for the picker: for each About with outlets it takes the locations
     * of the first Outlet, so the last such About found wins, and serialises them to JSON with
     * Gson for the sheet. If none are found, no sheet opens and the cart tap does nothing visible.
     */
    private void openMoreOutletScreen() {
        if (mProdDetailResult == null) {
            return;
        } else {
            String locationArrayString = "";
            if (mProdDetailResult.tabs != null) {
                for (Tab tab : mProdDetailResult.tabs) {
                    if (tab.getAbout().size() > 0) {
                        for (About about : tab.getAbout()) {
                            if (about.getOutlets() != null && about.getOutlets().size() > 0) {
                                List<Location> locationList = ((Outlet) about.getOutlets().get(0)).locations;
                                Gson gson = new Gson();
                                locationArrayString = gson.toJson(locationList, new TypeToken<List<Location>>() {
                                }.getType());
                            }
                        }
                    }
                }
            }
            if (Util.notNullOrEmpty(locationArrayString)) {
                MoreOutletsBottomSheetFragment moreOutletsBottomSheetFragment =
                        MoreOutletsBottomSheetFragment.newInstance(locationArrayString, "SELECTOR_ADD_TO_CART");
                moreOutletsBottomSheetFragment.show(getChildFragmentManager(), MoreOutletsBottomSheetFragment.class.getSimpleName());
            }
        }
    }

    /**
     * A "BETA" tag, in any case, greys out and disables add to cart and shows the not-available
     * text; nothing in this class enables the button again.
     */
    private void checkIfTagBeta(ProdDetailResult pProdDetailResult) {
        if (pProdDetailResult.productMetaInfo.tag.equalsIgnoreCase("BETA")) {
            if (getContext() != null) {
                mAddToCartTextView.setBackground(getResources().getDrawable(R.drawable.bg_flight_search_button_curve_pressed));
                mProdNotAvailableTextView.setVisibility(View.VISIBLE);
                mAddToCartTextView.setEnabled(false);
            }
        }

    }

    /**
     * Shows a confirmation snackbar; a positive validation status switches the button text to "go
     * to cart", which the next cart tap reads to open the cart screen.
     */
    @Override
    public void onAddCartSuccess(AddCartResultItem pAddCartResultItem) {
        mProgressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(R.string.added_to_cart_msg),
                    Snackbar.LENGTH_LONG);
            View snackbar_view = snackbar.getView();
            TextView textView = snackbar_view.findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

        if (pAddCartResultItem.getValidationStatus() > 0) {
            mAddToCartTextView.setText(getString(R.string.go_to_cart_text));
        }


    }

    /**
     * Shows a confirmation snackbar and logs add_to_wishlist; a positive status marks the product
     * as added so the next wishlist tap opens the wishlist.
     */
    @Override
    public void onAddWishlistSuccess(AddWishlist pAddWishlist) {

        mProgressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(R.string.added_wishlist_success),
                    Snackbar.LENGTH_LONG);
            View snackbar_view = snackbar.getView();
            TextView textView = snackbar_view.findViewById(R.id.snackbar_text);
            textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium));
            textView.setTextColor(Color.WHITE);
            snackbar.show();

            try{
                Bundle bundle = getAnalyticsBundle();
                bundle.putString("id", mProdId);
                AnalyticsHelper.raiseEvent("add_to_wishlist", bundle, getContext());
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        if (pAddWishlist.getStatus() > 0) {
            mAddToWishListTextView.setText(getString(R.string.go_to_wishlist));
            isAddedToWishList = true;
            mAddWishListImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_added_to_wishlist));
        }

    }

    private void openNoFlightsFragment() {
        NoFlightsBottomFragment noFlightsBottomFragment = NoFlightsBottomFragment.newInstance("", "");
        noFlightsBottomFragment.show(getChildFragmentManager(), NoFlightsBottomFragment.class.getSimpleName());
    }


    /**
     * The toolbar's home arrow acts as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the no-connection panel with its retry button and makes the error toolbar the action
     * bar, since the normal one sits inside the hidden app bar.
     */
    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
        mOnErrorToolBar.setVisibility(View.VISIBLE);

        if (getActivity() != null && getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(mOnErrorToolBar);
        }
    }


    /**
     * Each onCreateView registers loginReceiver once, so it must be unregistered here once, before
     * the view goes; the presenter is stopped first so it stops reporting to this view.
     */
    @Override
    public void onDestroyView() {
        if (mProdDetailPagePresenter != null) {
            mProdDetailPagePresenter.onStop();
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroyView();
    }

    private void openSearchFlightScreen() {

        TrackFlightHomeFragment homeFragment = TrackFlightHomeFragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, homeFragment, TrackFlightHomeFragment.class.getSimpleName())
                .addToBackStack("HomeFragmentBackState")
                .hide(this)
                .commit();

    }

    /**
     * Needs mSelectedLocation; it is called only from the cart tap branch that has already checked
     * it is set, and any failure while building the transaction is caught.
     */
    private void openCartScreen() {

        try {

            ProductCartFragment productCartFragment = ProductCartFragment.newInstance(mAirportId, mProdId, mStoreId, "", "", mSelectedLocation.getId(), "retail");
            getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.main_content, productCartFragment, "ProductCartFragment")
                            .addToBackStack("CART_ORDER_BACK_STACK")
                            .hide(ProdDetailPageFragment.this)
                            .commit();

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The location is stored for any selector, but only SELECTOR_ADD_TO_CART goes on to add the
     * product, using this outlet's id.
     */
    @Override
    public void onOutletSelected(Location pLocation, String pSelector) {
        mSelectedLocation = pLocation;

        switch (pSelector) {
            case "SELECTOR_ADD_TO_CART":
                if (mSelectedLocation != null) {
                    mProdDetailPagePresenter.addToCart(getContext(), mAirportId, mStoreId, mProdId, "", "", String.valueOf(mSelectedLocation.getId()));

                }

        }


    }

    /**
     * Shown on the child fragment manager, so the sheet goes away together with this page; its
     * login button calls back into onLoginClick.
     */
    private void openProdToLoginFragment() {

        RedirectToLoginBottomFragment redirectToLoginBottomFragment =
                RedirectToLoginBottomFragment.newInstance("action_type_order");
        if (getFragmentManager() != null) {
            redirectToLoginBottomFragment.show(getChildFragmentManager(), NoFlightsBottomFragment.class.getSimpleName());
        }
    }

    /**
     * Adds the mobile-number login screen over main_content without hiding this page.
     */
    private void openLoginFragment() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, MobileNumberFragment.newInstance(), MobileNumberFragment.class.getSimpleName())
                .addToBackStack(MobileNumberFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Logs which kind of login was requested, then opens the login screen; the pending tap is
     * replayed later by loginReceiver.
     */
    @Override
    public void onLoginClick(String pType) {


        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", pType);
            AnalyticsHelper.raiseEvent("login_screen", bundle, getContext());

        }

        catch (Exception e){
            e.printStackTrace();
        }



        openLoginFragment();
    }

    /**
     * Reload after a post, staying on the first tab; the app bar stays hidden until onAPISuccess
     * shows it again, and nothing happens once the view is gone.
     */
    @Override
    public void onPostingCommentOrRating() {
        mIndexToSetOnLoad = 0;
        if (getView() != null) {
            getView().findViewById(R.id.appbar).setVisibility(View.GONE);
            mProdDetailPagePresenter.getProdPageData(getActivity(), mAirportId, mProdId);
        }
    }

    /**
     * Same reload, but the given tab index is reselected afterwards; for example, 2 reopens the
     * third tab once onAPISuccess rebuilds the pager.
     */
    @Override
    public void onPostingCommentOrRating(int pIndexToSetOnLoad) {
        mIndexToSetOnLoad = pIndexToSetOnLoad;
        if (getView() != null) {
            getView().findViewById(R.id.appbar).setVisibility(View.GONE);
            mProdDetailPagePresenter.getProdPageData(getActivity(), mAirportId, mProdId);
        }
    }
}
