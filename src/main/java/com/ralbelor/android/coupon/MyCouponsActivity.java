/*
 * Lists the coupons of one store and lets the user open, redeem or remove each one. The store id
 * and a first list come from the launching intent; the list feeds a RecyclerView, and tapping a
 * row unfolds a details panel over it through UnfoldableView. Ticking the redeemed box folds the
 * panel back, and the fold-back callback decides whether a redeem request is due; removals go
 * through a confirmation dialog. Both kinds of request go to the injected presenter, which reports
 * back through onPreAPIRequest, onAPISuccess and onAPIError, where the list is refilled with only
 * this store's coupons.
 */
package com.ralbelor.android.coupon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.alexvasilkov.foldablelayout.shading.GlanceFoldShading;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.activities.BaseActivity;
import com.ralbelor.android.pojoentities.Coupon;
import com.ralbelor.android.pojoentities.MyCouponResult;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class MyCouponsActivity extends BaseActivity implements CouponItemsRecyclerViewAdapter.CouponClickListener, MyCouponsPageOrganizer.MyCouponsPageView {

    public static final String ARG_STORE_ID = "ARG_STORE_ID";
    /**
     * The extra must hold a Serializable List of Coupon; onCreate casts it to List, and the
     * element types are not checked there.
     */
    public static final String ARG_COUPON_LIST = "ARG_COUPON_LIST";
    @Inject
    MyCouponsPresenterImpl myCouponsPresenter;
    private CouponItemsRecyclerViewAdapter mCouponItemsRecyclerViewAdapter;
    private ProgressBar mProgressBar;
    /**
     * Replaced in onCreate by the intent extra, which getStringExtra returns as null when absent;
     * onAPISuccess compares each coupon's store id with it, ignoring case.
     */
    private String mStoreId = "";
    /**
     * Holds "redeemed" or "removed" once a request of that kind has been sent, so the retry button
     * can resend it; while it is still empty, retry does nothing.
     */
    private String mCurrentSelectedType = "";
    private TextView mNoCouponsTextView;
    /**
     * This same list object is handed to the adapter in onCreate and is later cleared and refilled
     * in place rather than replaced, so notifyDataSetChanged redraws the new contents.
     */
    private List<Coupon> mCouponList = new ArrayList<>();
    private View mDetailsLayout;
    private View listTouchInterceptor;
    private UnfoldableView mUnfoldableView;
    /**
     * Coupon whose row was tapped last; read when the panel starts unfolding so its details are
     * filled in.
     */
    private Coupon mCurrentOpenCoupon = null;
    /**
     * Checkbox state for the open coupon; on fold-back it is compared with the coupon's stored
     * redeemed flag to decide whether a request is sent.
     */
    private boolean mRedeemChecked = false;
    /**
     * Coupon shown in the details panel; the fold-back redeem check uses it, and retry takes its
     * id.
     */
    private Coupon mCoupon;
    private View mNoConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);

        // Injection has to happen before setView below, because myCouponsPresenter stays null
        // until inject assigns it.
        DaggerMyCouponsFragmentComponent.builder()
                .netComponent(((GmrApplication) getApplicationContext()).getNetComponent())
                .myCouponsFragmentModule(new MyCouponsFragmentModule(this)).build().inject(this);

        // Registers this activity for the presenter's callbacks; the presenter calls its view
        // without a null check, so no request may run before this.
        myCouponsPresenter.setView(this);

        if(getIntent() != null) {
            mStoreId = getIntent().getStringExtra(ARG_STORE_ID);
            mCouponList = (List<Coupon>) getIntent().getSerializableExtra(ARG_COUPON_LIST);
        }

        inflateToolbar();
        // inflateToolbar runs first so the action bar titled here is the toolbar it installed.
        getSupportActionBar().setTitle(this.getResources().getString(R.string.my_coupons));
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mNoConnection = findViewById(R.id.llNoConnection);
        Button retry = findViewById(R.id.btnRetry);
        // Set the adapter
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fragment_my_coupons_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCouponItemsRecyclerViewAdapter = new CouponItemsRecyclerViewAdapter(mCouponList, this);
        recyclerView.setAdapter(mCouponItemsRecyclerViewAdapter);
        listTouchInterceptor = findViewById(R.id.touch_interceptor_view);
        // Starts non-clickable; the folding listener makes it clickable only while an unfold or
        // fold-back animation is running.
        listTouchInterceptor.setClickable(false);
        mDetailsLayout = (View) findViewById(R.id.details_layout);
        mNoCouponsTextView = (TextView) findViewById(R.id.activity_my_coupons_stores_no_coupons_text_view);
        // Kept invisible until an unfold begins, and hidden again once folding back has finished.
        mDetailsLayout.setVisibility(View.INVISIBLE);
        mUnfoldableView = (UnfoldableView) findViewById(R.id.unfoldable_view);
        Bitmap foldedCorners = BitmapFactory.decodeResource(getResources(), R.drawable.unfold_glance);
        // The decoded bitmap is used to shade the panel's corners while it folds.
        mUnfoldableView.setFoldShading(new GlanceFoldShading(foldedCorners));
        mUnfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
            @Override
            public void onUnfolding(UnfoldableView unfoldableView) {
                // The details are filled before the panel becomes visible, so the animation never
                // shows the previous coupon's text; with no tapped coupon the fill is skipped.
                listTouchInterceptor.setClickable(true);
                if(mCurrentOpenCoupon != null)
                initializeCouponDetails(mCurrentOpenCoupon);
                mDetailsLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onUnfolded(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(false);
            }

            @Override
            public void onFoldingBack(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(true);
                // The title returns to the list title as soon as folding starts, undoing the
                // detail title set in initializeCouponDetails.
                getSupportActionBar().setTitle(getResources().getString(R.string.my_coupons));

            }

            @Override
            public void onFoldedBack(UnfoldableView unfoldableView) {
                listTouchInterceptor.setClickable(false);
                mDetailsLayout.setVisibility(View.INVISIBLE);
                // Runs on every fold-back, whether it came from the checkbox or the back button;
                // onCouponRedeemClick sends nothing unless the checkbox differs from the coupon's
                // stored flag, and returns at once if mCoupon is null.
                onCouponRedeemClick(mCoupon);
            }
        });

        retry.setOnClickListener(v->{
            retryRemoveOrRedeem();
        });

    }

    protected void inflateToolbar() {
        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);

        // The navigation icon goes through onBackPressed, so it folds an open panel before it
        // leaves the screen.
        actionBarToolbar.setNavigationOnClickListener(v -> onBackPressed());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // While the details panel is open or opening, back folds it instead of closing the
        // activity, and the fold-back callbacks then run as usual.
        if (mUnfoldableView != null && (mUnfoldableView.isUnfolded() || mUnfoldableView.isUnfolding())) {
            mUnfoldableView.foldBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        setSupportActionBar(toolbar);
    }


    @Override
    public void onCouponClick(View view, Coupon coupon) {
        mCurrentOpenCoupon = coupon;
        // The tapped row view is where the animation starts; the details themselves are filled
        // later, in onUnfolding.
        mUnfoldableView.unfold(view, mDetailsLayout);

        // Analytics errors are caught and logged so they cannot break the click; the unfold has
        // already been started by this point.
        try{
            Bundle bundle = getAnalyticsBundle();
            bundle.putInt("id",coupon.getId());
            bundle.putString("storeid",coupon.getStoreId());
            AnalyticsHelper.raiseEvent("coupon_click_my_coupon",bundle,this);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initializeCouponDetails(Coupon coupon) {
        getSupportActionBar().setTitle(getResources().getString(R.string.coupon_detail_title));
        // requireNonNull throws NullPointerException for a null coupon; the only shown caller
        // checks for null first.
        setView(Objects.requireNonNull(coupon));
    }


    /**
     * Fills the shared details panel from one coupon. The same views are reused for every coupon
     * that is opened, so each text built with append is cleared first, and each optional row is
     * shown or hidden explicitly instead of keeping the last coupon's state.
     */
    private void setView(final Coupon coupon) {

        TextView instructionsTextView = (TextView) findViewById(R.id.fragment_coupon_details_coupon_instructions_text_view);
        TextView couponTitleTextView = (TextView) findViewById(R.id.fragment_coupon_details_coupon_title_text_view);
        TextView couponSubTitleTextView = (TextView) findViewById(R.id.fragment_coupon_details_coupon_subtitle_text_view);
        TextView couponTextView = (TextView) findViewById(R.id.layout_coupon_details_coupon_text_view);
        TextView couponLargeTextView = (TextView) findViewById(R.id.layout_coupon_details_coupon_large_text_view);
        TextView statusTextView = (TextView) findViewById(R.id.layout_coupon_details_status_text_view);
        CheckBox redeemedCheckBox = (CheckBox) findViewById(R.id.coupon_detail_redeemed_checkbox_view);

        // The code below uses append, which adds to existing text; without these resets the codes
        // and dates of earlier coupons would pile up.
        couponTextView.setText("");
        couponLargeTextView.setText("");

        TextView storeCouponValidFromDateTextView = (TextView) findViewById(R.id.layout_coupon_details_valid_from_text_view);
        storeCouponValidFromDateTextView.setText("");

        TextView storeCouponValidThroughTextView = (TextView) findViewById(R.id.layout_coupon_details_valid_till_text_view);
        storeCouponValidThroughTextView.setText("");

        ImageView couponImageView = (ImageView) findViewById(R.id.fragment_coupon_details_store_coupon_image_view);

        View listViewDivider = (View) findViewById(R.id.fragment_coupon_details_divider);

        View collectCouponButton = findViewById(R.id.fragment_coupon_details_coupon_collect_button);
        collectCouponButton.setVisibility(View.GONE);

        if (coupon != null) {
            redeemedCheckBox.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(getString(R.string.mark_as_redeemed));
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            redeemedCheckBox.setText(spannableString);
            // Detaches the previous coupon's listener before setChecked; otherwise setting the
            // initial state would fire it and fold the panel straight back.
            redeemedCheckBox.setOnCheckedChangeListener(null);
            // Only the value 1 counts as redeemed; any other value leaves the box unticked.
            redeemedCheckBox.setChecked(coupon.getIsRedeemed() == 1);
            mCoupon = coupon;
            // Starts out equal to the stored state, so a fold-back with no change to the tick
            // sends nothing.
            mRedeemChecked = coupon.getIsRedeemed() == 1;
            statusTextView.setVisibility(View.VISIBLE);
            // An isExpired value of 1 picks the expired background and label; any other value
            // shows the coupon as available.
            statusTextView.setBackground(coupon.getIsExpired() == 1 ? ContextCompat.getDrawable(this, R.drawable.bg_curved_top_sides_exp_drawable_resource) : ContextCompat.getDrawable(this, R.drawable.bg_curved_top_sides_drawable_resource));
            statusTextView.setText(getString(coupon.getIsExpired() == 1 ?R.string.status_expired:R.string.status_available));
            // An empty code hides both code views; a code such as ABC gives each view the code
            // label, a space, and ABC in bold.
            if (coupon.getCode().isEmpty())

            {
                couponLargeTextView.setVisibility(View.GONE);
                couponTextView.setVisibility(View.GONE);
            } else {
                couponLargeTextView.setVisibility(View.VISIBLE);
                couponTextView.setVisibility(View.VISIBLE);
                SpannableString spannableSubtitle = new SpannableString(coupon.getCode());
                spannableSubtitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableSubtitle.length(), 0);
                couponTextView.append(getResources().getString(R.string.coupon_code));
                couponTextView.append(" ");
                couponTextView.append(spannableSubtitle);
                couponLargeTextView.append(getResources().getString(R.string.coupon_code));
                couponLargeTextView.append(" ");
                couponLargeTextView.append(spannableSubtitle);
            }

            // A missing date object and an empty date string both hide the row; otherwise the bold
            // label is followed by the formatted date.
            if (coupon.getValidFromDate() != null) {
                if (coupon.getValidFromDate().getDate().isEmpty()) {
                    storeCouponValidFromDateTextView.setVisibility(View.GONE);
                } else {
                    storeCouponValidFromDateTextView.setVisibility(View.VISIBLE);
                    SpannableString spannableSubtitle = new SpannableString(getString(R.string.valid_from));
                    spannableSubtitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableSubtitle.length(), 0);
                    storeCouponValidFromDateTextView.append(spannableSubtitle);
                    storeCouponValidFromDateTextView.append(" ");
                    storeCouponValidFromDateTextView.append(Util.getFormattedTime(coupon.getValidFromDate().getDate()));
                }
            } else
                storeCouponValidFromDateTextView.setVisibility(View.GONE);

            // Same rule as the valid-from row, applied to the end date.
            if (coupon.getValidTillDate() != null) {
                if (coupon.getValidTillDate().getDate().isEmpty()) {
                    storeCouponValidThroughTextView.setVisibility(View.GONE);
                } else {
                    storeCouponValidThroughTextView.setVisibility(View.VISIBLE);
                    SpannableString spannableSubtitle = new SpannableString(getString(R.string.valid_through));
                    spannableSubtitle.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableSubtitle.length(), 0);
                    storeCouponValidThroughTextView.append(spannableSubtitle);
                    storeCouponValidThroughTextView.append(" ");
                    storeCouponValidThroughTextView.append(Util.getFormattedTime(coupon.getValidTillDate().getDate()));
                }
            } else
                storeCouponValidThroughTextView.setVisibility(View.GONE);

            // Instructions are parsed as HTML, and LinkMovementMethod makes any links in them
            // tappable; the divider is shown and hidden together with them.
            if (!coupon.getInstructionToUse().isEmpty()) {
                instructionsTextView.setVisibility(View.VISIBLE);
                instructionsTextView.setText(Html.fromHtml(coupon.getInstructionToUse()));
                instructionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
                listViewDivider.setVisibility(View.VISIBLE);
            } else {
                instructionsTextView.setVisibility(View.GONE);
                listViewDivider.setVisibility(View.GONE);
            }
            couponTitleTextView.setText(coupon.getTitle());
            couponSubTitleTextView.setText(coupon.getSubtitle());

            // Runs after the code check and overrides its visibility: with a barcode URL the image
            // and the smaller code text are shown, and without one only the larger code text is
            // shown.
            if (Util.notNullOrEmpty(coupon.getBarcodeImageUrl())) {
                couponLargeTextView.setVisibility(View.GONE);
                couponImageView.setVisibility(View.VISIBLE);
                couponTextView.setVisibility(View.VISIBLE);
                // Errors while starting the load are caught and logged; the placeholder drawable
                // is shown both while loading and when the load fails.
                try {
                    PicassoCache.getPicassoInstance(this).load(coupon.getBarcodeImageUrl()).placeholder(R.drawable.carousel_placeholder_image).error(R.drawable.carousel_placeholder_image)
                            .centerInside().fit().into(couponImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                couponTextView.setVisibility(View.GONE);
                couponLargeTextView.setVisibility(View.VISIBLE);
                couponImageView.setVisibility(View.GONE);
            }

            // Each change to the tick records the new state and folds the panel back at once; the
            // redeem decision itself is made in onFoldedBack.
            redeemedCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                mRedeemChecked = b;
               mUnfoldableView.foldBack();
                mCoupon = coupon;
            });
        }


    }
    /**
     * Resends the last redeem or remove request for mCoupon, chosen by mCurrentSelectedType; any
     * other value, including the initial empty string, sends nothing.
     */
    private void retryRemoveOrRedeem(){
        switch(mCurrentSelectedType)
        {
            case "redeemed" :
                myCouponsPresenter.redeemOrRemoveCoupons(1, getGmrApplication().getCurrAirportId(), "redeemed", mCoupon.getId());
                break;

            case "removed":
                myCouponsPresenter.redeemOrRemoveCoupons(1, getGmrApplication().getCurrAirportId(), "removed", mCoupon.getId());
                break;

        }
    }
    @Override
    public void onCouponRemoveClick(Coupon coupon) {

        // With no coupon, returns without logging an event or showing the dialog.
        if (getApplication() == null || coupon == null)
            return;

        try{
            Bundle bundle = getAnalyticsBundle();
            bundle.putInt("id",coupon.getId());
            bundle.putString("storeid",coupon.getStoreId());
            AnalyticsHelper.raiseEvent("coupon_remove",bundle,this);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(R.string.remove_coupon_alert_dialog_text));

        // Recorded with the request, so retry repeats a failed removal and not one that was
        // cancelled.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), (dialog, which) -> {
            mCurrentSelectedType = "removed";
            mCoupon = coupon;
            myCouponsPresenter.redeemOrRemoveCoupons(1, getGmrApplication().getCurrAirportId(), "removed", coupon.getId());
            alertDialog.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Sends a request only when the checkbox and the stored flag disagree: isRedeemed 0 with the
     * box ticked, or 1 with it unticked, both send the "redeemed" action, while 0 unticked or 1
     * ticked send nothing.
     */
    public void onCouponRedeemClick(Coupon coupon) {
        if (getApplication() == null || coupon == null)
            return;

        Log.i("gmr_log", "Coupon get redeem : "+coupon.getIsRedeemed() + " redeemChecked: " + mRedeemChecked);
        // && binds tighter than ||, so this reads as two mismatch cases joined by or.
        if((coupon.getIsRedeemed() == 1 && !mRedeemChecked) || coupon.getIsRedeemed() == 0 && mRedeemChecked) {
            // Set before the request goes out so retry can resend it if it fails.
            mCurrentSelectedType = "redeemed";
            try{
                Bundle bundle = getAnalyticsBundle();
                bundle.putInt("id",coupon.getId());
                bundle.putString("storeid",coupon.getStoreId());
                AnalyticsHelper.raiseEvent("coupon_redeem",bundle,this);
            }
            catch(Exception e){
                e.printStackTrace();
            }

            myCouponsPresenter.redeemOrRemoveCoupons(1, getGmrApplication().getCurrAirportId(), "redeemed", coupon.getId());
        }
    }


    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Hides any earlier no-connection view while the new request runs.
        mNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void onAPISuccess(MyCouponResult myCouponResult) {

        mProgressBar.setVisibility(View.GONE);

        // The list is emptied before filtering, so the result replaces the old rows instead of
        // adding to them; a null or empty result leaves the list empty.
        mCouponList.clear();

        // The message is hidden only when the result has coupons, and the check below shows it
        // again if none belong to this store; for example, three coupons that all belong to other
        // stores hide it and then show it again.
        if (myCouponResult != null && Util.notNullOrEmpty(myCouponResult.getCoupons())) {
            mNoCouponsTextView.setVisibility(View.GONE);
            sortAllCouponsWithStoreId(myCouponResult.getCoupons());
        }

        if (mCouponList.isEmpty())
            mNoCouponsTextView.setVisibility(View.VISIBLE);

        // The adapter was given this same list object in onCreate, so this redraws the refilled
        // rows.
        mCouponItemsRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends each coupon whose store id matches mStoreId, ignoring case; mCouponList must be
     * cleared first, as onAPISuccess does.
     */
    private void sortAllCouponsWithStoreId(List<Coupon> couponList) {

        for(Coupon coupon  : couponList){
            if (coupon.getStoreId().equalsIgnoreCase(mStoreId))
            mCouponList.add(coupon);
        }
    }
    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);

        // Shows the no-connection view, whose retry button calls retryRemoveOrRedeem.
        mNoConnection.setVisibility(View.VISIBLE);
    }

    private List<Coupon> sortCouponsForSpecificStore(List<Coupon> couponList) {
        List<Coupon> couponListToReturn = new ArrayList<>();

        for (Coupon coupon : couponList) {
            if (coupon.getStoreId().equalsIgnoreCase(mStoreId))
                couponListToReturn.add(coupon);
        }
        return couponListToReturn;
    }

}
