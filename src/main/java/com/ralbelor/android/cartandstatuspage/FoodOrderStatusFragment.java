/*
 * Shows one food order's details, status and charges, and lets the user retry a failed load,
 * cancel the order or open help. The order arrives either as an OrderStatusItem in the arguments,
 * which is rendered at once, or as an order and store id, which the injected presenter fetches.
 * The presenter reports back through the CartPageView callbacks, and onAPISuccess stores the
 * result in mOrderStatusItem. setOrderStatusForMyOrdersPage then fills every view from that shared
 * item. The views, presenter and shared preferences must all be set in onViewCreated before
 * getFoodOrderData runs.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbelor.android.Constants;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.entities.retail.OrderChargesItem;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Cartlist;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FoodOrderStatusFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView{

    private static final String KEY_P_TYPE = "KEY_P_TYPE";
    private static final String KEY_REFPAGE = "KEY_REFPAGE";
    private static final String KEY_CHECKOUT_RESULT_ITEM = "KEY_CHECKOUT_RESULT_ITEM";
    private static final String KEY_REQ_MODAL = "KEY_REQ_MODAL";
    private static final String KEY_STORE_ID = "KEY_STORE_ID";
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_ORDER_STATUS_ITEM = "KEY_ORDER_STATUS_ITEM";
    private static final String KEY_ENABLE_CHECKOUT = "KEY_ENABLE_CHECKOUT";


    /**
     * Read from KEY_P_TYPE, falling back to an empty string. None of the factories below store
     * that key.
     */
    private String mPType;
    private String mOrderId;

    private RecyclerView mProductNameRecyclerView, mOrderChargesRecyclerView, mOrderStatusRecyclerView;


    @Inject
    CartPresenterImpl mCartPresenter;
    private SharedPreferences mSharedPref;
    private ProgressBar mProgressBar;
    /**
     * The order being shown. It is set from the arguments or from onAPISuccess, and is read by the
     * cancel button, the analytics id and all rendering.
     */
    private OrderStatusItem mOrderStatusItem;

    private String mStoreId;
    private TextView mOrderNumTextView, mStoreNameTextView, mOrderPlacedFieldTextView, mPriceTextView, mTotalPaymentTextView, mNumItemsTextView, mOrderPlacedTextView, mOrderPickUpTextView, mOrderPickUpValueTextView;
    private TextView mPickupTextView, mHelpTextView, mCancelOrderTextView;
    /**
     * When present alongside an order status item, getFoodOrderData runs a checkout instead of
     * rendering. None of the factories below put KEY_REQ_MODAL, so it comes only from arguments
     * built elsewhere.
     */
    private RetailRequestModel mRequestModal;
    private View mRootView;
    private View mNoConnection;
    /**
     * Defaults to empty so the presenter never receives null when the argument is absent.
     */
    private String refPage = "";

    public FoodOrderStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this when the order is already loaded; onViewCreated renders it without a network call.
     */
    public static FoodOrderStatusFragment newInstance(OrderStatusItem orderStatusItem) {
        FoodOrderStatusFragment fragment = new FoodOrderStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ORDER_STATUS_ITEM, orderStatusItem);
        args.putBoolean(KEY_ENABLE_CHECKOUT, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this when only ids are known; onViewCreated asks the presenter for the order detail.
     */
    public static FoodOrderStatusFragment newInstance(String orderId, String storeId) {
        FoodOrderStatusFragment fragment = new FoodOrderStatusFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        args.putString(KEY_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    public static FoodOrderStatusFragment newInstance(String orderId, String storeId,String refPage) {
        FoodOrderStatusFragment fragment = new FoodOrderStatusFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, orderId);
        args.putString(KEY_STORE_ID, storeId);
        args.putString(KEY_REFPAGE, refPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPType = getArguments().getString(KEY_P_TYPE, "");
            mRequestModal = (RetailRequestModel) getArguments().getSerializable(KEY_REQ_MODAL);
            mStoreId = getArguments().getString(KEY_STORE_ID);
            mOrderId = getArguments().getString(KEY_ORDER_ID);
            mOrderStatusItem = (OrderStatusItem) getArguments().getSerializable(KEY_ORDER_STATUS_ITEM);

            // The containsKey check keeps the "" default, because getString returns null for a
            // missing key.
            if(getArguments().containsKey(KEY_REFPAGE)) refPage = getArguments().getString(KEY_REFPAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getToolbar().setTitle(getResources().getString(R.string.order_details));

        mOrderChargesRecyclerView = view.findViewById(R.id.fragment_order_status_charges_recycler_view);
        mOrderPlacedFieldTextView = view.findViewById(R.id.fragment_order_placed_text_view);


        mOrderChargesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderStatusRecyclerView = view.findViewById(R.id.fragment_order_status_recycler_view);
        mOrderStatusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mOrderNumTextView = view.findViewById(R.id.fragment_order_status_order_num_text_view);
        mPickupTextView = view.findViewById(R.id.fragment_order_status_pickup_text_view);

        mProductNameRecyclerView = view.findViewById(R.id.fragment_order_status_prod_name_recycler_view);
        mProductNameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mStoreNameTextView = view.findViewById(R.id.fragment_order_status_store_name_text_view);
        mPriceTextView = view.findViewById(R.id.fragment_order_status_total_price_text_view);

        mNumItemsTextView = view.findViewById(R.id.fragment_order_status_total_items_text_view);
        mTotalPaymentTextView = view.findViewById(R.id.fragment_order_status_total_amt_text_view);
        mOrderPlacedTextView = view.findViewById(R.id.fragment_order_placed_date_text_view);
        mOrderPickUpTextView = view.findViewById(R.id.fragment_order_pickup_text_view);
        mOrderPickUpValueTextView = view.findViewById(R.id.fragment_order_pickup_value_text_view);
        mProgressBar = view.findViewById(R.id.fragment_order_status_progress_bar);
        TextView mModeOfPaymentValueText = view.findViewById(R.id.fragment_order_payment_mode_value_text_view);


        mRootView = view.findViewById(R.id.fragment_order_status_root_view);
        mNoConnection = view.findViewById(R.id.llNoConnection);

        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Shows the spinner and repeats the same load path that failed. onAPIError reveals this
        // button inside the no-connection view.
        btnRetry.setOnClickListener(v -> {
            mProgressBar.setVisibility(View.VISIBLE);
            getFoodOrderData();
        });


        // Injection has to happen before getFoodOrderData, which calls mCartPresenter.
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build().inject(this);

        // Registering the view before any request ensures the presenter's success and error
        // callbacks reach this fragment.
        mCartPresenter.setView(this);

        // Must be set before getFoodOrderData, which reads the "profileid" entry from it.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        getFoodOrderData();

        mCancelOrderTextView = view.findViewById(R.id.fragment_order_status_cancel_button);
        mCancelOrderTextView.setOnClickListener(v -> {
            // order already cancelled
            if(mOrderStatusItem != null && mOrderStatusItem.getStatusId() == Constants.ORDER_STATUS_ID_CANCELLED){
                // The snackbar needs both a parent view and a context for the font, so the handler
                // quits if the fragment is detached.
                if(getContext() == null || getView() == null)return;
                Snackbar cancelAlreadyDoneSnackbar = Snackbar
                        .make(getView(), getContext().getString(R.string.order_already_cancelled_msg), Snackbar.LENGTH_LONG);
                View snackbarView = cancelAlreadyDoneSnackbar.getView();
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                Typeface proximaNovaFont = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
                textView.setTypeface(proximaNovaFont);
                textView.setTextColor(Color.WHITE);
                cancelAlreadyDoneSnackbar.show();
            } else {
                openCancelOrderScreen();
            }

        });

        Button helpAndSupportBtn = view.findViewById(R.id.fragment_order_status_help_button);
        helpAndSupportBtn.setOnClickListener(v -> openHelpAndSupportScreen());
    }

    /**
     * Chooses one of three paths. With no status item, it fetches by id and the analytics id is
     * mOrderId. With a status item and a request model, it runs a checkout and the id stays "".
     * Otherwise it renders the held item, and the id becomes the first detail's order id. After
     * any path, a "view_order" event of type "food" is raised.
     */
    private void getFoodOrderData() {
        if(getContext() == null)return;
        String orderString = "";
        if(mOrderStatusItem == null) {
            orderString = mOrderId;
            // The profile id falls back to "" when preferences hold none. The airport id comes
            // from the application object.
            mCartPresenter.getOrderDetail(getContext(), mOrderId, mSharedPref.getString("profileid", ""), getGmrApplication().getCurrAirportId(), mStoreId, refPage);
        } else {
            if (mRequestModal != null) {
                mCartPresenter.checkOutItemFood(mRequestModal, getContext());
            } else {
                setOrderStatusForMyOrdersPage();
                if(mOrderStatusItem != null && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) && mOrderStatusItem.getOrderDetails().get(0) != null){
                    orderString = String.valueOf(mOrderStatusItem.getOrderDetails().get(0).getOrderId());
                }
            }
        }
        // Analytics is wrapped so that a failure there never interrupts loading the order.
        try {
            Bundle bundle = getAnalyticsBundle();
            bundle.putString("id", orderString);
            bundle.putString("type", "food");
            AnalyticsHelper.raiseEvent("view_order", bundle, getContext());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add rather than replace keeps this fragment underneath, so back returns to it. The back
     * stack name is shared with the cancel screen.
     */
    private void openHelpAndSupportScreen() {
        HelpSupportFragment helpSupportFragment = HelpSupportFragment.newInstance("food");
        if(getActivity() == null)return;
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, helpSupportFragment, "HelpSupportFragment")
                .addToBackStack("CART_ORDER_BACK_STACK").commit();
    }

    private void openCancelOrderScreen() {
        // The cancel screen needs the full order, so nothing opens until it has loaded.
        if (mOrderStatusItem != null) {
            CancelOrderFoodFragment cancelOrderFoodFragment = CancelOrderFoodFragment.newInstance(mOrderStatusItem);
            if(getActivity() == null)return;
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, cancelOrderFoodFragment, "CancelOrderFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK").commit();
        }

    }

    /**
     * Shows the "no items" label only when the order has zero detail rows. It exits silently when
     * the view or details are missing.
     */
    public void setEmptyLayout() {

        if (getView() == null)
            return;
        if (mOrderStatusItem == null || mOrderStatusItem.getOrderDetails() == null)
            return;

        getView().findViewById(R.id.tvNoitems).setVisibility(mOrderStatusItem.getOrderDetails().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object obj) {
        // The error view and spinner are cleared before the type check, so even a result of
        // another type ends the loading state.
        mNoConnection.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        // Only an OrderStatusItem is rendered. The context check avoids touching resources after
        // detach.
        if(!(obj instanceof OrderStatusItem) || getContext() == null) return;

        mOrderStatusItem = (OrderStatusItem) obj;
        setOrderStatusForMyOrdersPage();
    }

    @Override
    public void onAPIError() {
        // Reveals the no-connection view with its retry button and hides the empty label so the
        // two do not overlap.
        mNoConnection.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        if(getView() == null)return;
        getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);
    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> products) {

    }

    @Override
    public void onCheckOutSuccess(Object checkoutItem) {
        // A checkout result only ends the spinner; nothing from it is rendered.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {

    }

    @Override
    public void onRemoveError() {

    }

    /**
     * Renders mOrderStatusItem, which must be non-null with a non-null details list, since both
     * are dereferenced without checks. It builds the product list and sums the total. It then
     * fills the store, dates, status colour, cancel visibility, charge rows and item count. It
     * returns early if the activity is gone, and partway through if the context or view is gone.
     */
    private void setOrderStatusForMyOrdersPage() {


        if(getActivity() == null) return;
        mRootView.setVisibility(View.VISIBLE);

        // The order number comes from the first detail row; rows are assumed to share one order
        // id.
        if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()))mOrderNumTextView.setText(getResources().getString(R.string.order_no) + " " + mOrderStatusItem.getOrderDetails().get(0).getOrderId());
        setEmptyLayout();

        List<Cartlist> cartlists = new ArrayList<>();

        float totalPrice = 0f;
        for(OrderDetail orderDetail: mOrderStatusItem.getOrderDetails()) {
            // The total is the sum of price times quantity. For example, "120.50" × 2 plus "30" ×
            // 1 gives 271.0. A non-numeric price string makes parseFloat throw.
            totalPrice += (Float.parseFloat(orderDetail.getProductPrice()) * orderDetail.getQuantity());
            Cartlist cartlist = new Cartlist();
            cartlist.setQuantity(orderDetail.getQuantity());
            cartlist.setTitle(orderDetail.getProductTitile());
            cartlists.add(cartlist);
        }

        CartFoodListRecyclerAdapter cartFoodListRecyclerAdapter = new CartFoodListRecyclerAdapter(cartlists);
        mProductNameRecyclerView.setAdapter(cartFoodListRecyclerAdapter);

        if(mOrderStatusItem.getStoreDetails() != null && Util.notNullOrEmpty(mOrderStatusItem.getStoreDetails().gmrRetailers) && mOrderStatusItem.getStoreDetails().gmrRetailers.get(0) != null){
            // The location name is looked up in the first retailer's map under the order's
            // location id as a string, such as 7 → "7". If the name is missing, the store line is
            // cleared entirely, including the store name.
            String location = mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).getLocationMap().get(String.valueOf(mOrderStatusItem.getLocationId()));
            if(Util.notNullOrEmpty(location)) {
                mStoreNameTextView.setText(getContext().getString(R.string.store) + " " + mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).storeName + "\nLocation : " + location);
            } else {
                mStoreNameTextView.setText("");
            }
        }

        if(Util.notNullOrEmpty(mOrderStatusItem.getOrderPlaced())){
            mOrderPlacedTextView.setVisibility(View.VISIBLE);
            mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
            if(getView() != null)getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
            mOrderPlacedTextView.setText(" " + Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderPlaced()));
        }
        // Delivery reuses the "placed" label and value views. Because it runs after the placed
        // block, a delivered order shows the delivery time instead of the placed time.
        if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDelivered())){
            mOrderPlacedTextView.setVisibility(View.VISIBLE);
            mOrderPlacedFieldTextView.setText(getResources().getString(R.string.order_deliv));
            if(getView() != null)getView().findViewById(R.id.fragment_order_status_divider_7_view).setVisibility(View.VISIBLE);
            mOrderPlacedFieldTextView.setVisibility(View.VISIBLE);
            mOrderPlacedTextView.setText(" " + Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDelivered()));
        }
        if(Util.notNullOrEmpty(mOrderStatusItem.getOrderPickUp())){
            mOrderPickUpTextView.setVisibility(View.VISIBLE);
            mOrderPickUpValueTextView.setVisibility(View.VISIBLE);
            if(getView() != null)getView().findViewById(R.id.fragment_order_status_divider_8_view).setVisibility(View.VISIBLE);
            mOrderPickUpValueTextView.setText(" " + Util.getPrintableTimeStringFormat16(mOrderStatusItem.getOrderPickUp()));
        }

        mPriceTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(totalPrice));
        // This text from getStatus is replaced by the switch below whenever the context and view
        // are still present.
        mPickupTextView.setText(getStatus());

        if(getView() != null)getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);

        if (Util.notNullOrEmpty(mOrderStatusItem.getStatusList()) && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())) {
            // The adapter receives the current status id to mark progress, or 1 when the first
            // detail row is null.
            RetailOrderStatusRecyclerAdapter retailOrderStatusRecyclerAdapter = new RetailOrderStatusRecyclerAdapter(mOrderStatusItem.getStatusList(), mOrderStatusItem.getOrderDetails().get(0) != null ? mOrderStatusItem.getStatusId() : 1);
            mOrderStatusRecyclerView.setAdapter(retailOrderStatusRecyclerAdapter);
        } else {
            // With no status steps or no details, the progress list and its divider are hidden.
            if (getView() != null){
                mOrderStatusRecyclerView.setVisibility(View.GONE);
                getView().findViewById(R.id.fragment_order_status_divider_3_view).setVisibility(View.GONE);
            }

        }

        // The switch needs the context for colours and the view for the divider.
        if(getContext() == null || getView() == null) return;
        // anything other than delivered or cancelled: ongoing
        switch (mOrderStatusItem.getStatusId()) {
            // Finished states hide the progress list, divider and cancel button, and show a fixed
            // green or red label.
            case Constants.ORDER_STATUS_ID_DELIVERED:
                getView().findViewById(R.id.fragment_order_status_divider_9_view).setVisibility(View.GONE);
                mPickupTextView.setText(getResources().getString(R.string.status_delivered));
                mCancelOrderTextView.setVisibility(View.GONE);
                mPickupTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.button_green));
                mOrderStatusRecyclerView.setVisibility(View.GONE);
                break;
            case Constants.ORDER_STATUS_ID_CANCELLED:
                mPickupTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.red_shade_1));
                getView().findViewById(R.id.fragment_order_status_divider_9_view).setVisibility(View.GONE);
                mPickupTextView.setText(getResources().getString(R.string.status_cancelled));
                mCancelOrderTextView.setVisibility(View.GONE);
                mOrderStatusRecyclerView.setVisibility(View.GONE);
                break;
            // Every other status id counts as ongoing, keeps cancel visible and uses the accent
            // colour.
            default:
                mPickupTextView.setText(getResources().getString(R.string.status_ongoing));
                mCancelOrderTextView.setVisibility(View.VISIBLE);
                mPickupTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
                break;
        }

        List<OrderChargesItem> orderChargesItemList = new ArrayList<>();
        OrderChargesItem orderChargesItem1 = new OrderChargesItem();
        // The count in brackets is the number of detail rows, not the summed quantity. Two rows of
        // quantity 3 show "(2)".
        orderChargesItem1.setChargesType(getResources().getString(R.string.item_total) + " (" + mOrderStatusItem.getOrderDetails().size() + ")");
        orderChargesItem1.setCharges(totalPrice);
        orderChargesItemList.add(orderChargesItem1);

        OrderChargesItem orderChargesItem2 = new OrderChargesItem();
        orderChargesItem2.setChargesType(getResources().getString(R.string.store_charges));
        // Store charges and taxes are always 0, so the payment total below equals the item total.
        orderChargesItem2.setCharges(0f);
        orderChargesItemList.add(orderChargesItem2);

        OrderChargesItem orderChargesItem3 = new OrderChargesItem();
        orderChargesItem3.setChargesType(getResources().getString(R.string.taxes));
        orderChargesItem3.setCharges(0f);
        orderChargesItemList.add(orderChargesItem3);

        OrderChargesRecyclerAdapter orderChargesRecyclerAdapter = new OrderChargesRecyclerAdapter(orderChargesItemList);
        mOrderChargesRecyclerView.setAdapter(orderChargesRecyclerAdapter);

        mTotalPaymentTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(totalPrice));

        // The singular label is used only for exactly one detail row; zero rows get the plural.
        if(mOrderStatusItem.getOrderDetails().size() == 1){
            mNumItemsTextView.setText("(" + mOrderStatusItem.getOrderDetails().size() + " " + getResources().getString(R.string.item) + ")");
        } else {
            mNumItemsTextView.setText("(" + mOrderStatusItem.getOrderDetails().size() + " " + getResources().getString(R.string.items) + ")");
        }
    }

    /**
     * Returns the message of the status-list entry whose id equals the order's status id. The loop
     * does not break, so the last match wins. It returns "" when there is no list or no match.
     */
    private String getStatus() {
        String status = "";
        if(mOrderStatusItem == null || mOrderStatusItem.getStatusList() == null)return status;

        for(StatusList list: mOrderStatusItem.getStatusList()){
            if(mOrderStatusItem.getStatusId() == list.id) {
                status = list.message;
            }
        }

        return status;
    }

}
