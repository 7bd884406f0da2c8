/*
 * Shows one coupon in a full-height bottom sheet, filled either from a CouponItem passed at
 * creation or from details fetched by coupon id through the injected presenter. onViewCreated
 * injects the presenter and registers this fragment as its view. setView then either draws at once
 * through setUI or asks the presenter for details, and the presenter answers through
 * onCouponDetailPreAPIRequest, onCouponDetail or onCouponError. Tapping the collect button does
 * one of three things: it hands the coupon id and store id to a RetailDetailViewPagerFragment
 * parent, or collects through the presenter for a registered user, or opens a login prompt. A
 * broadcast with a fixed action also triggers collection, and onAPISuccess redraws the button from
 * the returned coupon list.
 */
package com.ralbelor.android.retaildetailpage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.activities.RalbelorNotificationActivity;
import com.ralbelor.android.loginandsignup.MobileNumberFragment;
import com.ralbelor.android.main.RalbelorMainActivity;
import com.ralbelor.android.pojoentities.Coupon;
import com.ralbelor.android.pojoentities.CouponCollectResult;
import com.ralbelor.android.pojoentities.CouponDetails;
import com.ralbelor.android.pojoentities.CouponItem;
import com.ralbelor.android.pojoentities.ValidFromDate;
import com.ralbelor.android.pojoentities.ValidTillDate;
import com.ralbelor.android.proddetailpage.RedirectToLoginBottomFragment;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CouponDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CouponDetailsFragment extends BottomSheetDialogFragment implements
        RetailDetailVPPageOrganizer.RetailDetailVPPageView,RedirectToLoginBottomFragment.LoginClickedListener {

    // the fragment initialization parameters
    private static final String PARAM_COUPON_ITEM = "param1";
    /**
     * Argument keys: the item key holds a serialized CouponItem and this one a coupon id string;
     * each factory writes only one of them.
     */
    private static final String PARAM_COUPON_ID = "param2";

    /**
     * Set by the item factory; when non-null it wins over mCouponItemDetails for every value setUI
     * reads.
     */
    private CouponItem mCouponItem;
    private TextView mCollectCouponTextView;
    /**
     * Filled in onCouponDetail from the fetched response; setUI reads it only when mCouponItem is
     * null.
     */
    private Coupon mCouponItemDetails;
    private SharedPreferences sharedPref;
    /**
     * Injected in onViewCreated, so it is null before the view exists.
     */
    @Inject
    RetailDetailVPPagePresenterImpl mProdDetailVPPagePresenter;

    /**
     * Assigned in setUI only when the parent fragment is a RetailDetailViewPagerFragment; while
     * null, the collect click calls the presenter itself.
     */
    private CouponCollectClickListener mCouponCollectClickListener;
    /**
     * Store id and coupon id are copied from the coupon in setUI; until then they keep these
     * defaults, which the collect click and the login receiver both send.
     */
    private String mStoreId = "";
    private int mCouponId = 0;
    /**
     * Id from the id factory; it drives the first fetch in setView and the retry button.
     */
    private String couponID;
    /**
     * 1 means collected; any other value shows the collect label and lets a tap start collection.
     */
    private int mIsCollected = 0;

    /**
     * Builds a sheet that draws the given coupon straight away, with no fetch.
     */
    public static CouponDetailsFragment newInstance(CouponItem couponItem) {
        CouponDetailsFragment fragment = new CouponDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COUPON_ITEM, couponItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a sheet that fetches the coupon by this id once its view is created.
     */
    public static CouponDetailsFragment newInstance(String couponItemId) {
        CouponDetailsFragment fragment = new CouponDetailsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_COUPON_ID, couponItemId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The bottom sheet view exists only once the dialog is shown, so resizing waits for the show
     * listener, which stretches the sheet to window height and expands it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            setupFullHeight(d);
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read later by hitCollectCouponsApi for the registration flag.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (getArguments() != null) {

            // getSerializable gives null when the id factory was used, which leaves mCouponItem
            // null and routes setView to a fetch.
            mCouponItem = (CouponItem) getArguments()
                    .getSerializable(PARAM_COUPON_ITEM);

            // Only the id factory sets this key; with the item factory couponID stays null.
            if (getArguments().getString(PARAM_COUPON_ID) != null) {
                couponID = getArguments()
                        .getString(PARAM_COUPON_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() != null) {
            // This action string must match the one checked in loginReceiver. The receiver is
            // unregistered in onDestroyView.
            IntentFilter intentFilter = new IntentFilter("in.gmr.android.postComment");
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; registration is
            // bound to the view and undone in onDestroyView.
            ContextCompat.registerReceiver(getActivity(), loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        View view =  inflater.inflate(R.layout.fragment_coupon_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before setView, which may call the presenter to fetch details.
        DaggerRetailDetailPageVPPresenterComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .retailDetailPageVPPresenterModule(new RetailDetailPageVPPresenterModule())
                .build().inject(this);
        // Routes the presenter's pre-request, success and error callbacks back to this fragment.
        mProdDetailVPPagePresenter.setView(this);
        // Retry repeats the same fetch; with a fragment built from a CouponItem, couponID is null
        // and the tap does nothing.
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Util.notNullOrEmpty(couponID)) {
                    mProdDetailVPPagePresenter.getCouponDetails(couponID);
                }
            }
        });
        setView(view);

    }

    /**
     * Installs the toolbar as action bar under either host activity, with a navigation icon that
     * closes the sheet, then shows the coupon or starts a fetch.
     */
    private void setView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getContext().getString(R.string.coupon_detail_title));
        //check if activity is instance of RalbelorMainActivity
        if (getActivity() instanceof RalbelorMainActivity) {
            ((RalbelorMainActivity) getActivity()).setSupportActionBar(toolbar);
            // The navigation listener is attached only on API 21 and above; below that the icon
            // does not dismiss.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(navView -> {
                    if (getActivity() != null) {
                        this.dismiss();
                    }
                });
            }
        }
        //check if activity is instance of RalbelorNotificationActivity
        if (getActivity() instanceof RalbelorNotificationActivity) {
            ((RalbelorNotificationActivity) getActivity()).setSupportActionBar(toolbar);
            // Same wiring as for the main activity, for the notification host.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setNavigationOnClickListener(navView -> {
                    if (getActivity() != null) {
                        this.dismiss();
                    }
                });
            }
        }
        // A coupon already in hand, passed in or fetched earlier by this instance, is drawn at
        // once; otherwise onCouponDetail calls setUI when the fetch returns.
        if(mCouponItem!=null||mCouponItemDetails!=null){
            setUI();
        }
        else if(Util.notNullOrEmpty(couponID)) {
            mProdDetailVPPagePresenter.getCouponDetails(couponID);
        }
    }

    /**
     * Pulls each value from mCouponItem if present, else from mCouponItemDetails, then fills the
     * views; it needs getView() non-null, so it runs only after the view is created.
     */
    private void setUI() {
        View view = getView();
        mCollectCouponTextView = view.findViewById(R.id.fragment_coupon_details_coupon_collect_button);
        TextView instructionsTextView = view.findViewById(R.id.fragment_coupon_details_coupon_instructions_text_view);
        TextView titleTextView = view.findViewById(R.id.fragment_coupon_details_coupon_title_text_view);
        TextView subtitleTextView = view.findViewById(R.id.fragment_coupon_details_coupon_subtitle_text_view);
        TextView couponTextView = view.findViewById(R.id.layout_coupon_details_coupon_text_view);
        TextView couponLargeTextView = view.findViewById(R.id.layout_coupon_details_coupon_large_text_view);
        TextView validFromTextView = view.findViewById(R.id.layout_coupon_details_valid_from_text_view);
        TextView validTillTextView = view.findViewById(R.id.layout_coupon_details_valid_till_text_view);
        ImageView imageView = view.findViewById(R.id.fragment_coupon_details_store_coupon_image_view);
        View divider = view.findViewById(R.id.fragment_coupon_details_divider);
        // Setting values for the TextViews and the image
        String couponCode = "";
        // Defaults are empty strings and nulls, so with no source the empty checks below hide the
        // code, date and divider views.
        ValidFromDate validFromDate = null;
        ValidTillDate validTillDate = null;
        String instructionsToUse = "";
        String title ="";
        String subTitle ="";
        String barCodeImageUrl ="";

        // Coupon code
        if (mCouponItem != null){

            // couponCode.isEmpty() below expects getCode to return non-null.
            couponCode = mCouponItem.getCode();

        } else {

            if (mCouponItemDetails != null){

                couponCode = mCouponItemDetails.getCode();
            }

        }

        // Coupon valid from date
        if (mCouponItem != null){

            validFromDate = mCouponItem.getValidFromDate();


        } else {

            if (mCouponItemDetails != null){
                validFromDate = mCouponItemDetails.getValidFromDate();
            }

        }

        // Coupon valid till date
        if (mCouponItem != null){

            validTillDate = mCouponItem.getValidTillDate();


        } else {

            if (mCouponItemDetails != null){
                validTillDate = mCouponItemDetails.getValidTillDate();
            }

        }


        // List of instructions to use coupon
        if (mCouponItem != null){

            instructionsToUse = mCouponItem.getInstructionToUse();


        } else {

            if (mCouponItemDetails != null){
                instructionsToUse = mCouponItemDetails.getInstructionToUse();
            }

        }

        //coupon title,subTitle barCodeImageUrl
        if (mCouponItem != null){
            title = mCouponItem.getTitle();
            subTitle = mCouponItem.getSubtitle();
            barCodeImageUrl = mCouponItem.getBarcodeImageUrl();

        } else {

            if (mCouponItemDetails != null){
                title = mCouponItemDetails.getTitle();
                subTitle = mCouponItemDetails.getSubtitle();
                barCodeImageUrl = mCouponItemDetails.getBarcodeImageUrl();
            }

        }

        //coupon isCollected
        if (mCouponItem != null){

            // The id, store id and collected flag are kept in fields because the click listener,
            // the receiver and onAPISuccess read them later.
            mIsCollected = mCouponItem.getIsCollected();

        } else {

            if (mCouponItemDetails != null){
                mIsCollected = mCouponItemDetails.getIsCollected();
            } else {
                // Without any source the button reads as not collected.
                mIsCollected = 0;
            }

        }

        //coupon id
        if (mCouponItem != null){

            mCouponId = mCouponItem.getId();

        } else {

            if (mCouponItemDetails != null){
                mCouponId = mCouponItemDetails.getId();
            } else {
                mCouponId = 0;
            }

        }

        //store id
        if (mCouponItem != null){

            mStoreId = mCouponItem.getStoreId();

        } else {

            if (mCouponItemDetails != null){
                mStoreId = mCouponItemDetails.getStoreId();
            } else {
                mStoreId = "";
            }

        }

        // Print values to the TextView
        if (couponCode.isEmpty()){
            // An empty code hides both code views; the barcode branch below may still show
            // couponTextView again.
            couponTextView.setVisibility(View.GONE);

            couponLargeTextView.setVisibility(View.GONE);

        } else {
            couponTextView.setVisibility(View.VISIBLE);

            couponLargeTextView.setVisibility(View.VISIBLE);

            // The bold span covers the whole code, so each view shows the coupon_code label, a
            // space, then the code in bold; append adds to any text the view already holds.
            SpannableString styledText = new SpannableString(couponCode);

            styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length(), 0);

            //Se the couponTextView value
            couponTextView.append(getResources().getString(R.string.coupon_code));
            couponTextView.append(" ");
            couponTextView.append(styledText);

            // Set the couponLargeTextView value
            couponLargeTextView.append(getResources().getString(R.string.coupon_code));
            couponLargeTextView.append(" ");
            couponLargeTextView.append(styledText);
        }

        //Set the value to the validFromTextView
        if (validFromDate != null){
            // A null date object leaves the view as the layout set it; an empty date string hides
            // it.
            if (validFromDate.getDate().isEmpty()){
                validFromTextView.setVisibility(View.GONE);
            } else {
                validFromTextView.setVisibility(View.VISIBLE);

                SpannableString styledText = new SpannableString(getString(R.string.valid_from));
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length(), 0);
                validFromTextView.append(styledText);
                validFromTextView.append(" ");
                // Label in bold, a space, then the date string as formatted by
                // Util.getFormattedTime.
                validFromTextView.append(Util.getFormattedTime(validFromDate.getDate()));
            }

        }

        //Set the value to the validTillTextView
        if (validTillDate != null){
            // Same rules as the from-date: null object leaves the view alone, empty string hides
            // it.
            if (validTillDate.getDate().isEmpty()){
                validTillTextView.setVisibility(View.GONE);
            } else {
                validTillTextView.setVisibility(View.VISIBLE);

                SpannableString styledText = new SpannableString(getString(R.string.valid_through));
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledText.length(), 0);
                validTillTextView.append(styledText);
                validTillTextView.append(" ");
                validTillTextView.append(Util.getFormattedTime(validTillDate.getDate()));
            }
        }

        // Set the instruction to use coupon
        if (!instructionsToUse.isEmpty()) {
            // Instructions are parsed as HTML, and LinkMovementMethod makes their links tappable;
            // the divider shows only when instructions exist.
            instructionsTextView.setText(Html.fromHtml(instructionsToUse));
            instructionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }


        titleTextView.setText(title);
        subtitleTextView.setText(subTitle);

        // A barcode URL shows the image and the small code line and hides the large one; no URL
        // shows only the large line. With a URL and an empty code, couponTextView turns visible
        // again but holds no appended text.
        if (Util.notNullOrEmpty(barCodeImageUrl)){
            couponLargeTextView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            couponTextView.setVisibility(View.VISIBLE);
            try {
                // The placeholder shows while loading and on failure; centerInside with fit scales
                // the barcode to the ImageView bounds; any exception while building the request is
                // printed and skipped.
                PicassoCache.getPicassoInstance(getContext())
                        .load(barCodeImageUrl)
                        .placeholder(R.drawable.carousel_placeholder_image)
                        .error(R.drawable.carousel_placeholder_image)
                        .centerInside()
                        .fit()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            couponTextView.setVisibility(View.GONE);
            couponLargeTextView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }


        // The cast relies on RetailDetailViewPagerFragment implementing
        // CouponCollectClickListener; any other parent leaves the listener null.
        if (getParentFragment() instanceof RetailDetailViewPagerFragment){
            mCouponCollectClickListener = (CouponCollectClickListener) getParentFragment();
        }
        // 65 dp side padding and 12 dp top and bottom padding, converted to pixels through
        // Util.dpToPx.
        mCollectCouponTextView.setPadding(Util.dpToPx(65),Util.dpToPx(12), Util.dpToPx(65), Util.dpToPx(12));
        // Label and background follow mIsCollected, and onAPISuccess repeats these two settings
        // after a collect.
        mCollectCouponTextView.setText(mIsCollected == 1 ?getContext().getString(R.string.collected_coupon):getContext().getString(R.string.collect_the_coupon));
        mCollectCouponTextView.setBackground(mIsCollected == 1?ContextCompat.getDrawable(getContext(),R.drawable.bg_coupons_collected):ContextCompat.getDrawable(getContext(),R.drawable.resource_coupon_collect_button));
        mCollectCouponTextView.setOnClickListener(view1 -> {

            // Cases: already collected shows a toast; a parent listener gets the ids and the sheet
            // closes; no listener calls the API here, gated on login. With both sources null the
            // tap does nothing.
            if(mIsCollected != 1) {

                if (mCouponCollectClickListener != null && (mCouponItem != null || mCouponItemDetails != null)) {
                    mCouponCollectClickListener.onCollectClick(mCouponId, mStoreId);
                    this.dismiss();

                } else if (mCouponCollectClickListener == null && (mCouponItem != null || mCouponItemDetails != null)) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(mCouponId);
                    hitCollectCouponsApi(list, mStoreId);
                }
            }else {
                showSnackBar(getString(R.string.coupon_already_collected));
            }
        });

    }

    /**
     * Shows the login-redirect sheet as a child of this fragment; this fragment implements its
     * LoginClickedListener, so its login tap reaches onLoginClick.
     */
    private void openProdToLoginFragment() {
        RedirectToLoginBottomFragment reviewBottomFragment = RedirectToLoginBottomFragment.newInstance("action_type_order");
        if(getFragmentManager() != null) {
            reviewBottomFragment.show(getChildFragmentManager(), "NoFlightsBottomFragment");
        }
    }

    @Override
    public void onLoginClick(String screenName) {
        // screenName is not read; every login tap opens the same screen.
        openLoginFragment();
    }

    /**
     * Adds the mobile-number login screen over main_content in the host activity and puts it on a
     * back stack entry, so Back returns to this sheet.
     */
    private void openLoginFragment() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, MobileNumberFragment.newInstance(), "MobileNumberFragment")
                    .addToBackStack("LOGIN_BACK_STACK").commit();
        }
    }

    /**
     * Collects only when the "isRegisteredOtp" preference is true, which defaults to false when
     * never written; otherwise the login prompt opens.
     */
    private void hitCollectCouponsApi(ArrayList<Integer> list,String storeId){
        boolean isRegistered = sharedPref.getBoolean("isRegisteredOtp",false);
        if(isRegistered) {
            mProdDetailVPPagePresenter.collectCoupons(list, getContext(), storeId);

        } else {
            openProdToLoginFragment();
        }
    }

    /**
     * Lets a parent fragment take over collection, given the coupon id and store id.
     */
    interface CouponCollectClickListener{

        public void onCollectClick(int couponId, String storeId);
    }

    /**
     * Sets the sheet height to the full window height in pixels and expands it, so it opens fully
     * instead of at its peek height.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // If the sheet has no layout params the height is left as is.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The cast requires a BaseActivity context; heightPixels is taken from the default display's
     * metrics.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Shows a long Toast, and only while the fragment is attached and has a view.
     */
    private void showSnackBar(String msg){
        if (getContext() != null && getView() != null){
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Called before a collect request; shows the progress bar.
     */
    @Override
    public void onPreAPIRequest() {
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.VISIBLE);

    }

    /**
     * Shows the success toast, then takes the collected flag of the returned coupon whose id
     * equals mCouponId; with no match the flag becomes 0. For example, with returned ids 7 and 9,
     * mCouponId 9 and flag 1, the button switches to the collected label and background.
     */
    @Override
    public void onAPISuccess(Object obj) {
        if (getView() == null) return;
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.GONE);
        Toast.makeText(getActivity(), getResources().getString(R.string.coupon_collected_success), Toast.LENGTH_LONG).show();
        if (obj instanceof CouponCollectResult){
            CouponCollectResult userCouponsList = (CouponCollectResult) obj;
            if(userCouponsList != null && getContext() != null) {
                int isCollected = 0;
                for (CouponItem item : userCouponsList.getCoupons()) {
                    if(item.getId() == mCouponId)  {
                        isCollected = item.getIsCollected();
                    }
                }

                mIsCollected = isCollected;
                mCollectCouponTextView.setText(mIsCollected == 1 ?getContext().getString(R.string.collected_coupon):getContext().getString(R.string.collect_the_coupon));
                mCollectCouponTextView.setBackground(mIsCollected == 1?ContextCompat.getDrawable(getContext(),R.drawable.bg_coupons_collected):ContextCompat.getDrawable(getContext(),R.drawable.resource_coupon_collect_button));

            }
        }
    }

    @Override
    public void onAPIError() {
        // Only the progress bar is hidden; the button keeps its state.
        if (getView() == null) return;
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onPostVoteSuccess(Object obj) {

    }

    /**
     * Reveals the detail container, stores the response's coupon and redraws; a response that is
     * not CouponDetails leaves the container shown with its earlier content.
     */
    @Override
    public void onCouponDetail(Object response) {
        if (getView() == null) return;
        getView().findViewById(R.id.llCouponDetails).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.GONE);
        if (response!=null && response instanceof CouponDetails) {
            CouponDetails couponDetails= (CouponDetails) response;
             mCouponItemDetails = couponDetails.getCoupons();
            setUI();
        }
    }

    /**
     * Shows the no-connection layout, whose retry button fetches again.
     */
    @Override
    public void onCouponError() {
        if (getView() == null) return;
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.llNoConnection).setVisibility(View.VISIBLE);
    }

    /**
     * Before a detail fetch, content and error layouts are hidden and only the progress bar shows.
     */
    @Override
    public void onCouponDetailPreAPIRequest() {
        getView().findViewById(R.id.llCouponDetails).setVisibility(View.GONE);
        getView().findViewById(R.id.fragment_coupon_details_progress_bar).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.llNoConnection).setVisibility(View.GONE);
    }

    /**
     * Unregisters the receiver from onCreateView, so it never outlives the view.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
        super.onDestroyView();
    }


    /**
     * On the fixed action, collects the current coupon through the presenter without the
     * registration check, using the ids last set by setUI.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                if (intent.getAction() != null && intent.getAction().equals("in.gmr.android.postComment")) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(mCouponId);
                    mProdDetailVPPagePresenter.collectCoupons(list, getContext(), mStoreId);

                }
            }
        }
    };

}
