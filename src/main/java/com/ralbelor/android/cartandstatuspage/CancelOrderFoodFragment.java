/*
 * Shows one food order's items, summed price, store name and payment mode, and lets the user pick
 * a cancellation reason, add an optional comment and submit the cancellation. newInstance stores
 * the order in the arguments, onCreate reads it back, onCreateView builds the views and click
 * handlers, and onViewCreated then injects the cart presenter and registers this fragment as its
 * view. The screen switches between two states: the reason list is shown, or the chosen reason and
 * comment field are shown. A successful cancel logs an analytics event and pushes a confirmation
 * fragment.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CancelResult;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Detail;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class CancelOrderFoodFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView, CancelReasonRecyclerAdapter.CancelReasonClickListener {
    /**
     * Bundle key that newInstance writes and onCreate reads; both sides must use this same
     * constant.
     */
    private  static final String ARG_ORDER_STATUS_ITEM = "ARG_ORDER_STATUS_ITEM";
    private static final String ARG_CHECKOUT_ITEM = "ARG_CHECKOUT_ITEM";
    /**
     * Shown together with mAdditionalCommentView once a reason is picked; hidden again while the
     * reason list is visible.
     */
    private View mSelectedReasonView;
    private View mAdditionalCommentView;
    private EditText mAdditionalCommentsEditText;
    private Button mCancelOrderConfirmingButton;
    private TextView mSelectedReasonTextView;
    private RecyclerView mReasonListRecyclerView;
    /**
     * Null when the fragment was created without arguments, in which case the order fields, store
     * name and reason list stay empty.
     */
    private OrderStatusItem mOrderStatusItem;
    /**
     * Assigned by the members injector in onViewCreated, so it is null during onCreateView; it is
     * only read later, from click handlers and presenter callbacks.
     */
    @Inject
    CartPresenterImpl mCartPresenter;
    /**
     * Null until a reason is tapped; the confirm button treats null as "no reason chosen" and
     * shows a toast instead of cancelling.
     */
    private String mCancelReason;
    private int mCancelId;
    private int REQUEST_PHONE_CALL = 11;

    public CancelOrderFoodFragment(){

    }
    /**
     * Passes the order through the arguments bundle rather than a constructor, so it survives the
     * system re-creating the fragment through the empty constructor.
     */
    public static CancelOrderFoodFragment newInstance(OrderStatusItem orderStatusItem){
        CancelOrderFoodFragment cancelOrderFoodFragment = new CancelOrderFoodFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_ORDER_STATUS_ITEM,orderStatusItem);
        cancelOrderFoodFragment.setArguments(arg);
        return cancelOrderFoodFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mOrderStatusItem = (OrderStatusItem) getArguments().getSerializable(ARG_ORDER_STATUS_ITEM);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context must be a GmrApplication for this cast to succeed; setView
        // afterwards routes the presenter's CartPageView callbacks to this fragment.
        DaggerCartFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext())).build().inject(this);
        mCartPresenter.setView(this);
        getToolbar().setTitle(getString(R.string.cancel_order_toolbar_title));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_order_food,container,false);
        mSelectedReasonView = view.findViewById(R.id.fragment_cancel_order_selected_reason_view);
        mAdditionalCommentView = view.findViewById(R.id.fragment_cancel_order_additional_comment_view);
        mSelectedReasonTextView = view.findViewById(R.id.fragment_cancel_order_selected_reason_text_view);
        mAdditionalCommentsEditText = view.findViewById(R.id.fragment_cancel_order_selected_reason_additional_edit_text);
        mReasonListRecyclerView = view.findViewById(R.id.fragment_cancel_order_recycler_view);
        mReasonListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping the selected reason reopens the list; the earlier choice stays in mCancelReason
        // until another row is tapped.
        mSelectedReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReasonListRecyclerView.setVisibility(View.VISIBLE);
                mAdditionalCommentView.setVisibility(View.GONE);
                mSelectedReasonView.setVisibility(View.GONE);
            }
        });

        final Button cancelButton = view.findViewById(R.id.fragment_cancel_order_cancel_action_button);
        mCancelOrderConfirmingButton = view.findViewById(R.id.fragment_cancel_order_confirm_action_button);
        TextView orderNo = view.findViewById(R.id.fragment_cancel_order_text_view);
        RecyclerView foodItemRecyclerView = view.findViewById(R.id.fragment_cancel_order_food_recycler_view);
        foodItemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView orderDate = view.findViewById(R.id.fragment_cancel_order_date_text_view);
        TextView paymentModeType = view.findViewById(R.id.fragment_cancel_payment_mode_text_view);
        TextView storeName = view.findViewById(R.id.fragment_cancel_payment_store_name_text_view);
        TextView productAmt = view.findViewById(R.id.fragment_cancel_payment_product_amt_text_view);
        ImageView callImageView = view.findViewById(R.id.fragment_cancel_image_view);
        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              callContact();
            }
        });

        if(mOrderStatusItem!=null) {
            mReasonListRecyclerView.setAdapter(new CancelReasonRecyclerAdapter(mOrderStatusItem.getCancelList(), this));
            if(mOrderStatusItem.getOrderDetails()!=null && mOrderStatusItem.getOrderDetails().size()>0) {
                foodItemRecyclerView.setAdapter(new CancelFoodItemRecyclerAdapter(mOrderStatusItem.getOrderDetails(), ""));
                // Sums the price strings of every order detail, e.g. "120.5" and "80" give 200.5;
                // a non-numeric price makes parseDouble throw NumberFormatException.
                BigDecimal productCost = BigDecimal.ZERO;
                for(OrderDetail detail:mOrderStatusItem.getOrderDetails()){
                    productCost = productCost.add(BigDecimal.valueOf(Double.parseDouble(detail.getProductPrice())));
                }
                // toPlainString keeps the total in plain decimal form with no exponent before the
                // currency symbol is prefixed.
                SpannableString productCostSpannableString = new SpannableString(getGmrApplication().getCurrencySymbolString() + productCost.toPlainString());
                productCostSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, productCostSpannableString.length(), 0);
                // Appends to the label text already set in the layout instead of replacing it.
                productAmt.append(" ");
                productAmt.append(productCostSpannableString);

                // Only the first retailer's name is shown.
                if(mOrderStatusItem.getStoreDetails()!=null && !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty() && mOrderStatusItem.getStoreDetails().gmrRetailers.size()>0) {
                    storeName.setText(mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).storeName);
                }
            }

            if(mOrderStatusItem.getOrderDetails()!=null && !mOrderStatusItem.getOrderDetails().isEmpty()){
                // The order number comes from the first order detail.
                SpannableString orderNumber = new SpannableString(String.valueOf(mOrderStatusItem.getOrderDetails().get(0).getOrderId()));
                orderNumber.setSpan(new StyleSpan(Typeface.BOLD), 0, orderNumber.length(), 0);
                orderNo.append(getString(R.string.order_no));
                orderNo.append(" ");
                orderNo.append(orderNumber);
            }

        }

        // The payment mode is always this fixed resource string, whatever the order holds.
        SpannableString cardPayment = new SpannableString(getResources().getString(R.string.cash_card_store));
        cardPayment.setSpan(new StyleSpan(Typeface.BOLD), 0, cardPayment.length(), 0);
        paymentModeType.append(getString(R.string.payment_mode));
        paymentModeType.append(" ");
        paymentModeType.append(cardPayment);




        cancelButton.setOnClickListener((v)->getActivity().onBackPressed());
        mCancelOrderConfirmingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the first detail's order id and product id, the comment text
                // (which may be empty) and the chosen reason id; if the order has no details,
                // nothing is sent.
                if(mCancelReason!=null){
                    if(mOrderStatusItem.getOrderDetails()!=null && mOrderStatusItem.getOrderDetails().size() >0) {
                        mCartPresenter.cancelOrder(getContext(), mOrderStatusItem.getOrderDetails().get(0).getOrderId(), mAdditionalCommentsEditText.getText().toString(), mCancelId,mOrderStatusItem.getOrderDetails().get(0).getProductId());
                    }
                }else{
                    Toast.makeText(getContext(),getString(R.string.reason_msg),Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it places no call. The number
     * is the first location of the first retailer, and nothing happens if any of these is missing.
     */
    private void callContact() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if(mOrderStatusItem!=null && mOrderStatusItem.getStoreDetails()!=null &&
                !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty() &&
                mOrderStatusItem.getStoreDetails().gmrRetailers.size()>0 &&
                !mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.isEmpty()&&
                mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.size()>0) {
            String number = mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.get(0).getPhoneNo();
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }


    @Override
    public void onCancelReasonClick(int id,String reason) {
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

    /**
     * Called by the presenter after a request succeeds. For a CancelResult, the bundle gets type,
     * id and order_id from the first entry of the first details list when present; the event is
     * raised either way. The confirmation screen opens for any response type.
     */
    @Override
    public void onAPISuccess(Object response) {
        if (response instanceof CancelResult) {
            CancelResult cancelResult = (CancelResult) response;
            Bundle bundle = getAnalyticsBundle();
            if(cancelResult!=null && cancelResult.getData()!=null && Util.notNullOrEmpty(cancelResult.getData().getDetails())&& Util.notNullOrEmpty(cancelResult.getData().getDetails().get(0))&&cancelResult.getData().getDetails().get(0).get(0)!=null){
                bundle.putString("type",cancelResult.getData().getDetails().get(0).get(0).getType());
                bundle.putInt("id",cancelResult.getData().getDetails().get(0).get(0).getId());
                bundle.putInt("order_id",cancelResult.getData().getDetails().get(0).get(0).getOrderId());
            }
            AnalyticsHelper.raiseEvent("cancel_order", bundle, getContext());
        }
        openCancelOrderConfirmationScreen();
    }

    /**
     * mobileNo stays "" when the store has no location phone. With order and store data, the
     * confirmation gets the first detail's order id and the first retailer's id; otherwise it gets
     * 0 and "0". The fragment is added on top of this one under the back-stack name, so pressing
     * back returns here.
     */
    private void openCancelOrderConfirmationScreen() {
        String mobileNo ="";
        if(mOrderStatusItem!=null && mOrderStatusItem.getStoreDetails()!=null &&
                !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty() &&
                mOrderStatusItem.getStoreDetails().gmrRetailers.size()>0 &&
                !mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.isEmpty()&&
                mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.size()>0) {
            mobileNo = mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).locations.get(0).getPhoneNo();
        }
        if (mOrderStatusItem != null && !mOrderStatusItem.getOrderDetails().isEmpty() && mOrderStatusItem.getStoreDetails() != null && !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty()) {
            CancelConfirmationFragment cancelConfirmationFragment = CancelConfirmationFragment.newInstance(mobileNo, mOrderStatusItem.getOrderDetails().get(0).getOrderId(),mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).id,"CANCEL_FOOD");
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, cancelConfirmationFragment, CancelConfirmationFragment.class.getSimpleName())
                    .addToBackStack("CART_ORDER_BACK_STACK")
                    .commit();
        }else{
            CancelConfirmationFragment cancelConfirmationFragment = CancelConfirmationFragment.newInstance(mobileNo, 0L, "0","CANCEL_FOOD");
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, cancelConfirmationFragment, CancelConfirmationFragment.class.getSimpleName())
                    .addToBackStack("CART_ORDER_BACK_STACK")
                    .commit();
        }

    }

    @Override
    public void onAPIError() {

    }

    /**
     * These CartPageView callbacks do nothing on this screen.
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
