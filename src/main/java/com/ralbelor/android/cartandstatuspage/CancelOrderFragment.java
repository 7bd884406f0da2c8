/*
 * Builds the order line to cancel from one of two argument shapes. An order status yields its line
 * by position and already carries the cancel reasons and store details. A checkout result yields a
 * cart line, which is copied into a new OrderDetail, and the order's status is then fetched for
 * the reasons. The presenter answers through onAPISuccess with either an OrderStatusItem, which
 * fills the reason list, or a CancelResult, which logs an analytics event and pushes the
 * confirmation screen. A reason must be picked before confirming, while the comment may stay
 * empty.
 */
package com.ralbelor.android.cartandstatuspage;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CancelResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen for cancelling one line of a retail order: shows the line, its store and order number,
 * lets the user pick a cancel reason and add a comment, then sends the cancellation through the
 * presenter and opens the confirmation.
 */
public class CancelOrderFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView, CancelReasonRecyclerAdapter.CancelReasonClickListener {
    /**
     * Each newInstance sets exactly one of the two item keys below, plus the position key.
     */
    private static final String ARG_ORDER_STATUS_ITEM = "ARG_ORDER_STATUS_ITEM";
    private static final String ARG_CHECKOUT_ITEM = "ARG_CHECKOUT_ITEM";
    private static final String ARG_SELECTED_POS = "ARG_SELECTED_POS";
    private View mSelectedReasonView;
    private View mAdditionalCommentView;
    private EditText mAdditionalCommentsEditText;
    private Button mCancelOrderConfirmingButton;
    private TextView mSelectedReasonTextView;
    private RecyclerView mReasonListRecyclerView;
    /**
     * Null when opened from a checkout result, until the status request answers in onAPISuccess.
     */
    private OrderStatusItem mOrderStatusItem;
    /**
     * The line being cancelled. It stays null when the position is past the end of the given list,
     * and then no line, amount or order number is shown and confirm sends nothing.
     */
    private OrderDetail mOrderLine;
    /**
     * Injected in onViewCreated, which runs after onCreateView, so the click handlers set there
     * reach it only on later taps.
     */
    @Inject
    CartPresenterImpl mCartPresenter;
    /**
     * Null until a reason is tapped; the confirm button uses this to tell whether one was chosen.
     */
    private String mCancelReason;
    /**
     * The tapped reason's id, sent with the cancellation; 0 until a reason is tapped.
     */
    private int mCancelId;

    /**
     * The framework re-creates fragments through this empty constructor, and all input therefore
     * travels in the arguments bundle.
     */
    public CancelOrderFragment() {

    }

    public static CancelOrderFragment newInstance(OrderStatusItem orderStatusItem, int selectedPos) {
        CancelOrderFragment cancelOrderFragment = new CancelOrderFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_ORDER_STATUS_ITEM, orderStatusItem);
        arg.putInt(ARG_SELECTED_POS, selectedPos);
        cancelOrderFragment.setArguments(arg);
        return cancelOrderFragment;
    }

    public static CancelOrderFragment newInstance(CheckoutResultItem checkoutResultItem, int selectedPos) {
        CancelOrderFragment cancelOrderFragment = new CancelOrderFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_CHECKOUT_ITEM, checkoutResultItem);
        arg.putInt(ARG_SELECTED_POS, selectedPos);
        cancelOrderFragment.setArguments(arg);
        return cancelOrderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so the first line is used by default.
            int selectedPos = getArguments().getInt(ARG_SELECTED_POS);
            mOrderStatusItem = (OrderStatusItem) getArguments().getSerializable(ARG_ORDER_STATUS_ITEM);
            CheckoutResultItem checkoutResultItem = (CheckoutResultItem) getArguments().getSerializable(ARG_CHECKOUT_ITEM);
            // The order status branch wins when both items are present. A position at or past the
            // end leaves mOrderLine null.
            if (mOrderStatusItem != null && selectedPos < mOrderStatusItem.getOrderDetails().size()) {
                mOrderLine = mOrderStatusItem.getOrderDetails().get(selectedPos);
            } else if (checkoutResultItem != null && selectedPos < checkoutResultItem.getCartlist().size()
                    && !checkoutResultItem.getOrderDetails().isEmpty()) {
                // A checkout result carries the line as a cart line, with the id of its store's
                // order once the orders placed screen has matched it, else of the first order.
                Cartlist cartlist = checkoutResultItem.getCartlist().get(selectedPos);
                mOrderLine = new OrderDetail();
                // Example: a cart line whose order id is 0, in a checkout whose first order is
                // 512, gets 512; a cart line carrying 731 keeps 731, narrowed from long to int.
                mOrderLine.setOrderId(cartlist.getOrderId() > 0 ? (int) cartlist.getOrderId() : checkoutResultItem.getOrderDetails().get(0).orderId);
                mOrderLine.setProductId(cartlist.getId());
                mOrderLine.setProductTitile(cartlist.getTitle());
                // Kept as the price string; onCreateView parses it with Float.parseFloat.
                mOrderLine.setProductPrice(cartlist.getFinalPrice());
                mOrderLine.setQuantity(cartlist.getQuantity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new component is built for each view, so each view creation gets its presenter from
        // the component again.
        DaggerCartFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext())).build().inject(this);
        mCartPresenter.setView(this);
        getToolbar().setTitle(getString(R.string.cancel_order_toolbar_title));
        // A checkout result carries no cancel reasons, so the order's status is asked for them.
        if (mOrderStatusItem == null && mOrderLine != null) {
            // Sends the order id as a string, the profile id from the default shared preferences
            // ("" when absent), the current airport id and two empty strings. The reply reaches
            // onAPISuccess as an OrderStatusItem.
            mCartPresenter.getOrderDetail(getContext(), String.valueOf(mOrderLine.getOrderId()),
                    PreferenceManager.getDefaultSharedPreferences(getContext()).getString("profileid", ""),
                    getGmrApplication().getCurrAirportId(), "", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_order_food, container, false);
        mSelectedReasonView = view.findViewById(R.id.fragment_cancel_order_selected_reason_view);
        mAdditionalCommentView = view.findViewById(R.id.fragment_cancel_order_additional_comment_view);
        mSelectedReasonTextView = view.findViewById(R.id.fragment_cancel_order_selected_reason_text_view);
        mAdditionalCommentsEditText = view.findViewById(R.id.fragment_cancel_order_selected_reason_additional_edit_text);
        mReasonListRecyclerView = view.findViewById(R.id.fragment_cancel_order_recycler_view);
        mReasonListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reopens the reason list and hides the chosen reason and comment box, the reverse of what
        // onCancelReasonClick shows.
        mSelectedReasonView.setOnClickListener(v -> {
            mReasonListRecyclerView.setVisibility(View.VISIBLE);
            mAdditionalCommentView.setVisibility(View.GONE);
            mSelectedReasonView.setVisibility(View.GONE);
        });
        Button cancelButton = view.findViewById(R.id.fragment_cancel_order_cancel_action_button);
        mCancelOrderConfirmingButton = view.findViewById(R.id.fragment_cancel_order_confirm_action_button);
        TextView orderNo = view.findViewById(R.id.fragment_cancel_order_text_view);
        RecyclerView itemRecyclerView = view.findViewById(R.id.fragment_cancel_order_food_recycler_view);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView paymentModeType = view.findViewById(R.id.fragment_cancel_payment_mode_text_view);
        TextView storeName = view.findViewById(R.id.fragment_cancel_payment_store_name_text_view);
        TextView productAmt = view.findViewById(R.id.fragment_cancel_payment_product_amt_text_view);

        // From a checkout result the reason list stays without an adapter until onAPISuccess sets
        // one, and the store name stays unset on this screen.
        if (mOrderStatusItem != null) {
            mReasonListRecyclerView.setAdapter(new CancelReasonRecyclerAdapter(mOrderStatusItem.getCancelList(), this));
            if (getRetailer() != null) {
                storeName.setText(getRetailer().storeName);
            }
        }
        if (mOrderLine != null) {
            itemRecyclerView.setAdapter(new CancelFoodItemRecyclerAdapter(Collections.singletonList(mOrderLine), ""));
            // Example: price "120.5" with quantity 2 shows the currency symbol followed by the
            // formatted 241. A quantity of 0 or below counts as 1.
            productAmt.setText(getGmrApplication().getCurrencySymbolString() + " "
                    + Util.setDecimalFormat(Float.parseFloat(mOrderLine.getProductPrice()) * Math.max(1, mOrderLine.getQuantity())));
            orderNo.setText(getString(R.string.order_no) + " " + mOrderLine.getOrderId());
        }
        // The payment mode line is the same fixed text for every order.
        paymentModeType.setText(getString(R.string.payment_mode) + " " + getString(R.string.cash_card_store));

        cancelButton.setOnClickListener((v) -> getActivity().onBackPressed());
        mCancelOrderConfirmingButton.setOnClickListener(v -> {
            // Without a chosen reason a toast asks for one; with a reason but no order line, the
            // tap does nothing.
            if (mCancelReason == null) {
                Toast.makeText(getContext(), getString(R.string.reason_msg), Toast.LENGTH_LONG).show();
            } else if (mOrderLine != null) {
                // Sends the order id, the comment text (possibly empty), the chosen reason id and
                // the product id; the answer returns to onAPISuccess as a CancelResult.
                mCartPresenter.cancelOrder(getContext(), mOrderLine.getOrderId(), mAdditionalCommentsEditText.getText().toString(), mCancelId, mOrderLine.getProductId());
            }
        });
        return view;
    }

    /**
     * The first retailer in the order status's store details, or null while there is no order
     * status or it lists no retailers.
     */
    private GmrRetailer getRetailer() {
        if (mOrderStatusItem != null && mOrderStatusItem.getStoreDetails() != null && Util.notNullOrEmpty(mOrderStatusItem.getStoreDetails().gmrRetailers)) {
            return mOrderStatusItem.getStoreDetails().gmrRetailers.get(0);
        }
        return null;
    }

    @Override
    public void onCancelReasonClick(int id, String reason) {
        // Setting the reason lets the confirm button send; the new background marks the button as
        // ready.
        mCancelReason = reason;
        mCancelId = id;
        mCancelOrderConfirmingButton.setBackground(getResources().getDrawable(R.drawable.bg_continue_anyway_selector_black));
        mSelectedReasonTextView.setText(reason);
        mReasonListRecyclerView.setVisibility(View.GONE);
        mAdditionalCommentView.setVisibility(View.VISIBLE);
        mSelectedReasonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreAPIRequest() {

    }

    @Override
    public void onAPISuccess(Object response) {
        // The status answer replaces any order status from the arguments and rebuilds the reason
        // list; mOrderLine is left as built in onCreate.
        if (response instanceof OrderStatusItem) {
            mOrderStatusItem = (OrderStatusItem) response;
            mReasonListRecyclerView.setAdapter(new CancelReasonRecyclerAdapter(mOrderStatusItem.getCancelList(), this));
        } else if (response instanceof CancelResult) {
            // Starts from the shared analytics bundle of the base class and adds the order type
            // and id.
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("type", "retail");
            bundle.putInt("order_id", mOrderLine.getOrderId());
            AnalyticsHelper.raiseEvent("cancel_order", bundle, getContext());
            GmrRetailer retailer = getRetailer();
            // The phone of the store's first location goes to the confirmation. Without a retailer
            // the phone is empty and the store id sent is "0".
            String mobileNo = retailer != null && Util.notNullOrEmpty(retailer.locations) ? retailer.locations.get(0).getPhoneNo() : "";
            CancelConfirmationFragment cancelConfirmationFragment = CancelConfirmationFragment.newInstance(mobileNo,
                    mOrderLine.getOrderId(), retailer != null ? retailer.id : "0", CancelConfirmationFragment.CANCEL_PRODUCT);
            // Added over the activity's main_content with a back stack entry, so back removes the
            // confirmation and shows this screen again.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, cancelConfirmationFragment, CancelConfirmationFragment.class.getSimpleName())
                    .addToBackStack("CART_ORDER_BACK_STACK")
                    .commit();
        }
    }

    @Override
    public void onAPIError() {
        // The same toast covers failures of both the status request and the cancel request.
        Toast.makeText(getContext(), getString(R.string.status_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * This callback and the cart callbacks below are left empty; this screen reacts only to the
     * status and cancel answers handled above.
     */
    @Override
    public void onCheckOutSuccess(Object response) {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItemList) {

    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem item) {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onRemoveError() {

    }
}
