/*
 * Shows the details of one placed order: its number, dates, store, one row per item, a charges
 * breakdown and the payable total. One of three factories fills the arguments bundle, onCreate
 * copies those arguments into fields, and onViewCreated binds the views, injects the presenter,
 * registers this fragment as its view and calls hitApiAndSetData. That method either renders data
 * already held or asks the presenter for it. Presenter callbacks toggle the progress bar and the
 * no-connection panel, then pass results to one of two renderers: setOrderPlacedUI for a
 * CheckoutResultItem and setOrderStatusForMyOrdersPage for an OrderStatusItem. When the item
 * adapter reports a selection, ProductOrderStatusFragment is added on top under the same back
 * stack name.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.OrderChargesItem;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderDetails;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.utils.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as both the presenter's view, receiving progress, success and error callbacks, and the item
 * list's selection listener.
 */
public class OrderPlacedFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView
        , CartProdListRecyclerAdapter.OrderSelectorClickListener {

    /**
     * Bundle keys shared by the newInstance factories and onCreate, so a key written by a factory
     * must match the one read back.
     */
    private static final String KEY_ENABLE_CHECKOUT = "KEY_ENABLE_CHECKOUT";
    private static final String KEY_P_TYPE = "KEY_P_TYPE";
    private static final String KEY_REQ_MODAL = "KEY_REQ_MODAL";
    private static final String KEY_CHECKOUT_RESULT_ITEM = "KEY_CHECKOUT_RESULT_ITEM";
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_ORDER_STATUS_ITEM = "KEY_ORDER_STATUS_ITEM";
    /**
     * None of the factories shown put KEY_ENABLE_CHECKOUT, so onCreate leaves this at its default
     * of true.
     */
    private boolean mEnableCheckout = true;

    /**
     * Panel with the retry button, shown by onAPIError and hidden again on any success or render.
     */
    private View llNoConnection;

    /**
     * Null until the Dagger injection in onViewCreated runs, so no presenter call can happen
     * before that point.
     */
    @Inject
    CartPresenterImpl mCartPresenter;

    private String mPType;
    private RecyclerView mProductNameRecyclerView;
    private TextView mOrderNumTextView;
    private TextView mStoreNameTextView;
    private RecyclerView mOrderChargesRecyclerView;
    private TextView mTotalPaymentTextView;
    private ProgressBar mProgressBar;
    private View mRootView;
    private View mOrderAndStatusView;

    /**
     * The four inputs below decide which branch hitApiAndSetData takes: request model, checkout
     * result, status item, then order id.
     */
    private RetailRequestModel mRequestModal;
    private CheckoutResultItem mCheckoutResultItem;
    private OrderStatusItem mOrderStatusItem;
    private SharedPreferences mSharedPref;
    private TextView mPaymentModeTextView;
    private TextView mOrderPickUpTextView;
    private TextView mOrderPickUpFieldTextView;
    private TextView mOrderPlacedTextView;
    private TextView mOrderPlacedFieldTextView;
    private TextView mPickupTextView;
    /**
     * With the pattern "#.00", 150 formats as "150.00", but 0.5 formats as ".50" because a leading
     * '#' prints no zero before the point.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#.00");
    /**
     * Starts as "", but onCreate replaces it with whatever getString returns for KEY_ORDER_ID when
     * arguments exist.
     */
    private String mOrderId = "";

    public OrderPlacedFragment() {
    }


    /**
     * Used after checkout. If the checkout result is null, the request model is sent to the
     * presenter for checkout when the view is created.
     */
    public static OrderPlacedFragment newInstance(RetailRequestModel requestModel, String pType, CheckoutResultItem
            checkoutResultItem) {
        OrderPlacedFragment fragment = new OrderPlacedFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_REQ_MODAL, requestModel);
        args.putSerializable(KEY_CHECKOUT_RESULT_ITEM, checkoutResultItem);
        args.putString(KEY_P_TYPE, pType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds only an order id, so the details are fetched from the presenter with the stored
     * profile id.
     */
    public static OrderPlacedFragment newInstance(String orderId) {
        OrderPlacedFragment fragment = new OrderPlacedFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds a full status item, so the view renders it directly without a network call.
     */
    public static OrderPlacedFragment newInstance(OrderStatusItem orderStatusItem) {
        OrderPlacedFragment fragment = new OrderPlacedFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ORDER_STATUS_ITEM, orderStatusItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each factory fills only its own keys, so the other fields come out null, or "" and true
     * where a default is given.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEnableCheckout = getArguments().getBoolean(KEY_ENABLE_CHECKOUT, true);
            mPType = getArguments().getString(KEY_P_TYPE, "");
            mRequestModal = (RetailRequestModel) getArguments().getSerializable(KEY_REQ_MODAL);
            mCheckoutResultItem = (CheckoutResultItem) getArguments().getSerializable(KEY_CHECKOUT_RESULT_ITEM);
            mOrderId=getArguments().getString(KEY_ORDER_ID);
            mOrderStatusItem= (OrderStatusItem) getArguments().getSerializable(KEY_ORDER_STATUS_ITEM);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_placed, container, false);
    }

    /**
     * Views must be bound before injection and before hitApiAndSetData, because the renderers and
     * callbacks touch them right away.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(getString(R.string.order_details));

        mRootView=view.findViewById(R.id.fragment_order_placed_root_view);
        mOrderChargesRecyclerView = view.findViewById(R.id.fragment_order_status_charges_recycler_view);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Retry shows the progress bar and runs the same branch choice again. If a checkout result
        // arrived earlier, this renders it rather than checking out again.
        btnRetry.setOnClickListener(v -> {
            mProgressBar.setVisibility(View.VISIBLE);
            hitApiAndSetData();
        });
        mOrderAndStatusView=view.findViewById(R.id.fragment_order_placed_order_view);
        mOrderChargesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderNumTextView = view.findViewById(R.id.fragment_order_status_order_num_text_view);
        mPickupTextView = view.findViewById(R.id.fragment_order_status_pickup_text_view);
        mProductNameRecyclerView = view.findViewById(R.id.fragment_order_status_prod_name_recycler_view);
        mProductNameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mStoreNameTextView = view.findViewById(R.id.fragment_order_status_store_name_text_view);
        mTotalPaymentTextView = view.findViewById(R.id.fragment_order_status_total_amt_text_view);
        mOrderPlacedTextView = view.findViewById(R.id.fragment_order_placed_date_text_view);
        mProgressBar = view.findViewById(R.id.fragment_order_status_progress_bar);
        mPaymentModeTextView = view.findViewById(R.id.fragment_order_payment_mode_value_text_view);
        mOrderPickUpTextView = view.findViewById(R.id.fragment_order_pickup_text_view);
        mOrderPickUpFieldTextView = view.findViewById(R.id.fragment_order_pickup_date_text_view);
        mOrderPlacedFieldTextView = view.findViewById(R.id.fragment_order_placed_text_view);
        mPaymentModeTextView.setText(" " + getContext().getString(R.string.cash_card_at_store));

        setEmptyLayout();
        // Component injector
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext())).build().inject(this);

        // Registering the view before the first request lets the presenter's callbacks reach this
        // fragment.
        mCartPresenter.setView(this);

        hitApiAndSetData();
    }

    /**
     * The branches are checked in priority order and at most one runs. A pending request model
     * with no result starts checkout, which answers through onCheckOutSuccess. A held checkout
     * result or status item renders at once. Otherwise the order id is used to request details.
     */
    private void hitApiAndSetData() {

        if((mCheckoutResultItem==null) && (mRequestModal!=null)) {
            mCartPresenter.checkOutItemFood(mRequestModal, getContext());
        }
        else if(mCheckoutResultItem!=null) {
            setOrderPlacedUI();
        }
        else if(mOrderStatusItem!=null){
            setOrderStatusForMyOrdersPage();
        }
        else if(!mOrderId.isEmpty()) {
            // The profile id comes from the default shared preferences under "profileid", with ""
            // when it is absent. The three trailing empty strings are passed through to the
            // presenter unchanged.
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            mCartPresenter.getOrderDetail(getContext(),String.valueOf(mOrderId)
                    ,mSharedPref.getString("profileid", "")
                    ,"","","");
        }
    }


    /**
     * Adds the help screen over this one instead of replacing it, so back navigation returns here.
     */
    private void openHelpAndSupportScreen() {
        HelpSupportFragment helpSupportFragment = HelpSupportFragment.newInstance("retail");
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, helpSupportFragment, "HelpSupportFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }



    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only an OrderStatusItem response is rendered. Responses of any other type just clear the
     * progress and no-connection views.
     */
    @Override
    public void onAPISuccess(Object response) {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);


        if(response instanceof OrderStatusItem){
            mOrderStatusItem = (OrderStatusItem) response;
            setOrderStatusForMyOrdersPage();
        }

    }

    /**
     * Adds the item status screen on main_content with slide animations and pushes it onto
     * "CART_ORDER_BACK_STACK". Nothing happens if the fragment is no longer attached to an
     * activity.
     */
    public void openOrderDetailScreen(OrderStatusItem orderDetails, int pCurrentOrderPostion) {
        ProductOrderStatusFragment orderStatusFragment = ProductOrderStatusFragment.newInstance(orderDetails,pCurrentOrderPostion);
        FragmentManager mainFragmentManager = null;
        if (getActivity() != null) {
            mainFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = mainFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, orderStatusFragment, "ProductOrderStatusFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK").commit();
        }
    }

    /**
     * Same navigation as the overload above, but the item status screen is seeded from the
     * checkout result rather than from a status item.
     */
    public void openOrderDetailScreen(CheckoutResultItem checkoutResultItem, int pCurrentOrderPostion) {
        ProductOrderStatusFragment orderStatusFragment = ProductOrderStatusFragment.newInstance(checkoutResultItem,pCurrentOrderPostion);
        FragmentManager mainFragmentManager = null;
        if (getActivity() != null) {
            mainFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = mainFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, orderStatusFragment, "ProductOrderStatusFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK").commit();
        }
    }


    /**
     * These cart-editing callbacks from the view interface are empty and cause no change on this
     * screen.
     */
    @Override
    public void onCartError() {
    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {
    }

    @Override
    public void onRemoveError() {

    }

    @Override
    public void onItemRemovedSuccess() {
    }

    /**
     * The progress bar is hidden before any checks. A null result, an empty or null cart list, or
     * a detached context then leaves the screen unrendered.
     */
    @Override
    public void onCheckOutSuccess(Object pCheckoutResultItem) {
        mProgressBar.setVisibility(View.GONE);
        if(pCheckoutResultItem!=null) {
            mCheckoutResultItem = (CheckoutResultItem) pCheckoutResultItem;
            // Both the cart list and the context are needed before rendering: the snackbar needs
            // the context and setOrderPlacedUI reads the cart list.
            if(mCheckoutResultItem == null || mCheckoutResultItem.getCartlist() == null
                    || mCheckoutResultItem.getCartlist().size() <= 0 || getContext() == null) {
                return;
            }

            if (getContext() != null && getView() != null) {
                final Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.checked_out_success_msg), Snackbar.LENGTH_LONG);
                View view = snackbar.getView();

                // Restyles the snackbar's built-in text view with the medium font in white before
                // showing it.
                TextView snackText = view.findViewById(R.id.snackbar_text);
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
                snackText.setTypeface(typeface);
                snackText.setTextColor(Color.WHITE);

                snackbar.show();
            }
            setOrderPlacedUI();
        }

    }


    @Override
    public void onCartValidationSuccess(List<CartValidationItem> validationItems) {


    }

    /**
     * Renders from mOrderStatusItem and expects its getOrderDetails() to be non-null. The
     * top-level placed, delivered and pickup times are used first, and the first order detail is
     * the fallback. The item count and total skip any detail whose status is 6, while every detail
     * still gets a row.
     */
    private void setOrderStatusForMyOrdersPage() {

        if(getActivity()!=null && getContext()!=null) {
            mRootView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);

            // The order number shown is taken from the first order detail only.
            if (!mOrderStatusItem.getOrderDetails().isEmpty()) {
                mOrderAndStatusView.setVisibility(View.VISIBLE);
                mOrderNumTextView.setText(getResources().getString(R.string.order_no) + mOrderStatusItem.getOrderDetails().get(0).getOrderId());
            }

            if(Util.notNullOrEmpty(mOrderStatusItem.getOrderPlaced())) {
                mOrderPlacedTextView.setVisibility(View.VISIBLE);
                mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                if(getView()!=null){
                    getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                }

                mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderPlaced())));
            } else if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) && mOrderStatusItem.getOrderDetails().get(0) != null && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(0).getOrderPlaced())) {
                mOrderPlacedTextView.setVisibility(View.VISIBLE);
                mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                if(getView()!=null){
                    getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                }

                mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(0).getOrderPlaced())));
            }

            // This block runs after the placed-date block and writes to the same text view, so a
            // delivered time replaces a placed time whenever both are present.
            if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDelivered())) {
                mOrderPlacedTextView.setVisibility(View.VISIBLE);
                mOrderPlacedTextView.setText(getResources().getString(R.string.order_deliv));
                mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                if(getView()!=null){
                    getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                }

                mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDelivered())));
            }else if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())&& mOrderStatusItem.getOrderDetails().get(0) != null && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(0).getOrderDelivered())) {
                mOrderPlacedTextView.setVisibility(View.VISIBLE);
                mOrderPlacedTextView.setText(getResources().getString(R.string.order_deliv));
                mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                if(getView()!=null){
                    getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                }

                mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(0).getOrderDelivered())));
            }

            // Pickup time uses a different printable format from the placed and delivered times
            // and also reveals a second divider.
            if(Util.notNullOrEmpty(mOrderStatusItem.getOrderPickUp()) ) {
                mOrderPickUpTextView.setVisibility(View.VISIBLE);
                mOrderPickUpFieldTextView.setVisibility(View.VISIBLE);
                if(getView()!=null){
                    getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.fragment_order_status_divider_10_view).setVisibility(View.VISIBLE);
                }
                mOrderPickUpFieldTextView.setText(" " + (Util.getPrintableTimeStringFormat16(mOrderStatusItem.getOrderPickUp())));
            }

            List<Cartlist> cartlists = new ArrayList<>();
            String storeName = "";
            // Only the first retailer in the store details supplies the store name, and that name
            // is copied onto every row built below.
            if(mOrderStatusItem.getStoreDetails()!=null && !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty()){
                storeName=mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).storeName;
            }
            if(mOrderStatusItem.getStoreDetails()!=null && !mOrderStatusItem.getStoreDetails().gmrRetailers.isEmpty()) {

                // When the location map has entries, it is looked up with the location id as a
                // string, so id 12 reads key "12". Otherwise the retailer's own location name is
                // used.
                String locName = mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).getLocationMap() != null
                        && mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).getLocationMap().size() > 0
                        ? mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).getLocationMap().get(String.valueOf(mOrderStatusItem.getLocationId()))
                        : mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).getLocationName();

                // The label and the value are wrapped in separate font colors from resources, so
                // the text has to be parsed as HTML into a spannable.
                String boldStoreTextJustChange = "<font color=" + getContext().getResources().getColor(R.color.color_trans_6) + ">" + getContext().getResources().getString(R.string.store_loc) + "  </font>"
                        + "<font color=" + getContext().getResources().getColor(R.color.color_black_3) + ">" + mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).storeName + " " + locName + "</font>";
                mStoreNameTextView
                        .setText(Html.fromHtml(boldStoreTextJustChange), TextView.BufferType.SPANNABLE);

            }

            float toalPayableForAllOrders = 0.0f;
            int sumItemsTotal = 0;
            for (OrderDetail orderDetail : mOrderStatusItem.getOrderDetails()) {

                if (orderDetail.getStatus() != 6) {
                    // Orders with status 6 are left out of the item count and total
                    sumItemsTotal++;
                    // The price string is parsed as a double and added into a float. For example,
                    // with prices "100.50", "49.50" and "20" where the third has status 6, the
                    // count is 2 and the total is 150.0. A null or non-numeric price throws here.
                    toalPayableForAllOrders += Double.parseDouble(orderDetail.getProductPrice());
                }

                Cartlist cartlist = new Cartlist();
                cartlist.setStore(storeName);
                cartlist.setOrderId(orderDetail.getOrderId());
                cartlist.setQuantity(orderDetail.getQuantity());
                cartlist.setTitle(orderDetail.getProductTitile());
                cartlist.setFinalPrice(orderDetail.getProductPrice());
                cartlist.setImg(orderDetail.getImg());
                cartlist.setStatus(orderDetail.getStatus());
                // Each row's message comes from the status list entry whose id matches that row's
                // own status, not the order-wide status.
                cartlist.setStatusMsg(getStatus(orderDetail.getStatus(), mOrderStatusItem.getStatusList()));

                cartlists.add(cartlist);
            }
            // Hides the items-in-order caption when there are no details, while an empty adapter
            // is still set.
            if (cartlists.isEmpty() && getView()!=null) {
                getView().findViewById(R.id.fragment_order_placed_items_in_order_text_view).setVisibility(View.GONE);
            }

                    CartProdListRecyclerAdapter cartProdListRecyclerAdapter =
                            new CartProdListRecyclerAdapter(cartlists, this);
                    mProductNameRecyclerView.setAdapter(cartProdListRecyclerAdapter);
                     // Shows the order-wide status message, chosen by the item's getStatusId().
                     mPickupTextView.setText(getStatus());

            List<OrderChargesItem> orderChargesViewList = new ArrayList<>();
            OrderChargesItem orderChargesItemTemp = new OrderChargesItem();
            // The label ends with the non-excluded item count in parentheses, for example "(2)".
            // Store charges and taxes are always 0 in this path.
            orderChargesItemTemp.setChargesType(getString(R.string.item_total) + " (" + sumItemsTotal + ")");
            // The charge is rounded to two decimals, so 120.456 becomes 120.46.
            orderChargesItemTemp.setCharges(BigDecimal.valueOf(toalPayableForAllOrders).setScale(2, RoundingMode.HALF_EVEN).floatValue());
            orderChargesViewList.add(orderChargesItemTemp);

            orderChargesItemTemp = new OrderChargesItem();
            orderChargesItemTemp.setChargesType(getString(R.string.store_charges));
            orderChargesItemTemp.setCharges(0.0f);
            orderChargesViewList.add(orderChargesItemTemp);

            orderChargesItemTemp = new OrderChargesItem();
            orderChargesItemTemp.setChargesType(getString(R.string.taxes));
            orderChargesItemTemp.setCharges(0.0f);
            orderChargesViewList.add(orderChargesItemTemp);

            OrderChargesRecyclerAdapter mOrderChargesRecyclerAdapter =
                    new OrderChargesRecyclerAdapter(orderChargesViewList);
            mOrderChargesRecyclerView.setAdapter(mOrderChargesRecyclerAdapter);


            // The payable total is the unrounded float sum formatted with "#.00", so 150.0 appears
            // after the currency symbol and a space as "150.00".
            mTotalPaymentTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + numberFormat.format(toalPayableForAllOrders));
        }
    }

    /**
     * Returns the message of the last status list entry whose id equals the item's status id, or
     * "" when the item is null or nothing matches. Unlike the overload below, it needs
     * getStatusList() to be non-null.
     */
    private String getStatus() {
        String orderStatus= "";
        if(mOrderStatusItem!=null){
            for(StatusList statusList :mOrderStatusItem.getStatusList()){
                if(mOrderStatusItem.getStatusId() == statusList.id){
                    orderStatus = statusList.message;
                }
            }
        }
        return orderStatus;
    }

    /**
     * The last entry with a matching id wins, and "" is returned when nothing matches. "" is also
     * returned when the list is null.
     */
    private String getStatus(int statusId, List<StatusList> statusList) {
        String orderStatus= "";
        if(statusList!=null){
            for(StatusList statusList1 :statusList){
                if(statusId == statusList1.id){
                    orderStatus = statusList1.message;
                }
            }
        }
        return orderStatus;
    }


    /**
     * Renders only when a checkout result with at least one order detail is held and the fragment
     * is attached. The first order detail supplies the order number and the charges.
     */
    private void setOrderPlacedUI() {

        if(mCheckoutResultItem!=null && Util.notNullOrEmpty(mCheckoutResultItem.getOrderDetails()) && getActivity()!=null) {
            OrderDetails orderDetails = mCheckoutResultItem.getOrderDetails().get(0);
            mRootView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);
            mOrderAndStatusView.setVisibility(View.VISIBLE);
            mOrderNumTextView.setText(getResources().getString(R.string.order_no) + String.valueOf(orderDetails.orderId));

            // Each cart line is given the order id and status message of the first order detail
            // with the same location id. For example, lines at locations 3, 3 and 7 with orders
            // for 3 and 7 get those orders in that order. Lines with no matching location keep
            // their old values. The lines are changed in place inside mCheckoutResultItem, so a
            // later re-render sees them.
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                for (OrderDetails orderDetail : mCheckoutResultItem.getOrderDetails()) {
                    if (cartlist.getLocationId() == orderDetail.locationId) {
                        cartlist.setOrderId(orderDetail.orderId);
                        cartlist.setStatusMsg(getStatus(orderDetail.statusId,mCheckoutResultItem.getStatusList()));
                        break;
                    }
                }
            }

            CartProdListRecyclerAdapter cartProdListRecyclerAdapter =
                    new CartProdListRecyclerAdapter(mCheckoutResultItem.getCartlist(), this);
            mProductNameRecyclerView.setAdapter(cartProdListRecyclerAdapter);
            if (mCheckoutResultItem.getCartlist().isEmpty() && getView()!=null) {
                getView().findViewById(R.id.fragment_order_placed_items_in_order_text_view).setVisibility(View.GONE);
            }
            if (!mCheckoutResultItem.getCartlist().isEmpty()) {
                // The store label is built from the first cart line's store and location joined by
                // a space.
                mStoreNameTextView.setText(mCheckoutResultItem.getCartlist().get(0).getStore() + " " + mCheckoutResultItem.getCartlist().get(0).getLocation());
            }



            // The date rows are filled only when a status item is also held. As in the status
            // renderer, a delivered time written later replaces a placed time.
            if (mOrderStatusItem != null) {
                if(Util.notNullOrEmpty(mOrderStatusItem.getOrderPlaced())) {
                    mOrderPlacedTextView.setVisibility(View.VISIBLE);
                    mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                    if(getView()!=null){
                        getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                    }

                    mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderPlaced())));
                }else if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) && mOrderStatusItem.getOrderDetails().get(0) !=null&& Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(0).getOrderPlaced())) {
                    mOrderPlacedTextView.setVisibility(View.VISIBLE);
                    mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                    if(getView()!=null){
                        getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                    }

                    mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(0).getOrderPlaced())));
                }

                if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDelivered())) {
                    mOrderPlacedTextView.setVisibility(View.VISIBLE);
                    mOrderPlacedTextView.setText(getResources().getString(R.string.order_deliv));
                    mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                    if(getView()!=null){
                        getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                    }

                    mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDelivered())));
                }else if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())&& mOrderStatusItem.getOrderDetails().get(0) !=null&& Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(0).getOrderDelivered())) {
                    mOrderPlacedTextView.setVisibility(View.VISIBLE);
                    mOrderPlacedTextView.setText(getResources().getString(R.string.order_deliv));
                    mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
                    if(getView()!=null){
                        getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
                    }

                    mOrderPlacedTextView.setText(" " + (Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(0).getOrderDelivered())));
                }
            }



            List<OrderChargesItem> orderChargesViewList = new ArrayList<>();
            OrderChargesItem orderChargesItemTemp = new OrderChargesItem();
            // In this path the labels get a space and the number of cart lines, with no
            // parentheses.
            orderChargesItemTemp.setChargesType(getString(R.string.item_total) + " " + mCheckoutResultItem.getCartlist().size());
            float toalPayableForAllOrders = 0;
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                // The item total is the sum of each line's parsed final price times its quantity.
                // For example, 2 × "50.00" plus 1 × "20" gives 120.
                toalPayableForAllOrders += Double.parseDouble(cartlist.getFinalPrice()) * cartlist.getQuantity();

            }
            // A positive recomputed total overwrites itemTotal on the shared order detail. A sum
            // of zero or less keeps the value that came back from checkout.
            if (toalPayableForAllOrders > 0) {
                orderDetails.itemTotal = toalPayableForAllOrders;
            }
            orderChargesItemTemp.setCharges(orderDetails.itemTotal);
            orderChargesViewList.add(orderChargesItemTemp);

            orderChargesItemTemp = new OrderChargesItem();
            orderChargesItemTemp.setChargesType(getString(R.string.store_charges) + " " + mCheckoutResultItem.getCartlist().size());
            orderChargesItemTemp.setCharges(orderDetails.storeCharges);
            orderChargesViewList.add(orderChargesItemTemp);

            orderChargesItemTemp = new OrderChargesItem();
            orderChargesItemTemp.setChargesType(getString(R.string.taxes) + " " + mCheckoutResultItem.getCartlist().size());
            orderChargesItemTemp.setCharges(orderDetails.tax);
            orderChargesViewList.add(orderChargesItemTemp);

            OrderChargesRecyclerAdapter mOrderChargesRecyclerAdapter =
                    new OrderChargesRecyclerAdapter(orderChargesViewList);
            mOrderChargesRecyclerView.setAdapter(mOrderChargesRecyclerAdapter);
            // The total adds item total, store charges and tax and prints String.valueOf right
            // after the currency symbol with no space or fixed decimals. For example, 120, 10 and
            // 6 give "136.0".
            double totalPayable = (orderDetails.itemTotal + orderDetails.storeCharges + orderDetails.tax);
            mTotalPaymentTextView.setText(getGmrApplication().getCurrencySymbolString() + String.valueOf(totalPayable));

        }
    }

    /**
     * The int accumulator truncates after each addition, because the compound assignment casts the
     * double result. For example, 2 × "10.75" adds 21, not 21.5. Any exception is printed and the
     * sum so far is returned.
     */
    private int getBagTotal() {
        int bagTotal = 0;
        try {
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                bagTotal += Double.parseDouble(cartlist.getFinalPrice()) * cartlist.getQuantity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bagTotal;
    }

    /**
     * Integer division by 10 before taking the absolute value, so 215 gives 21 and -215 also gives
     * 21.
     */
    private int getTax(int bagTotal) {
        return Math.abs(bagTotal/10);
    }

    /**
     * Counts 5 per unit across all cart lines, so quantities 2 and 3 give 25. Any exception
     * returns the partial sum.
     */
    private int getOtherCharges() {
        int otherCharges = 0;
        try {
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                otherCharges += cartlist.getQuantity()*5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return otherCharges;
    }


    public void setEmptyLayout() {

    }

    /**
     * Swaps the progress bar for the no-connection panel, whose retry button repeats
     * hitApiAndSetData.
     */
    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    /**
     * A held status item wins when the position is below its detail count. Otherwise any checkout
     * result with cart lines is used at the same position. If neither applies, the selection is
     * ignored.
     */
    @Override
    public void onOrderSelected(int pCurrentPostionItem) {
        if(mOrderStatusItem!=null && pCurrentPostionItem < mOrderStatusItem.getOrderDetails().size() ) {
            openOrderDetailScreen(mOrderStatusItem,pCurrentPostionItem);

        }else if (mCheckoutResultItem!=null && Util.notNullOrEmpty(mCheckoutResultItem.getCartlist())){
            openOrderDetailScreen(mCheckoutResultItem,pCurrentPostionItem);
        }
    }
}
