/*
 * Places an order for either a retail cart or a food cart, then shows the confirmation screen, or
 * a retry panel when the request fails. One of two factories fills the arguments, onCreate copies
 * them into fields, and onViewCreated injects the cart presenter, registers this fragment as its
 * view and starts the checkout only on a fresh start. The presenter answers through CartPageView
 * callbacks: onPreAPIRequest shows progress, onAPIError shows the no-connection panel, and
 * onCheckOutSuccess stores the result, raises a place_order analytics event and clears the
 * application's food cart. Links on the confirmation screen pop the cart back stack and open
 * follow-up screens under the same back-stack name.
 */
package com.ralbelor.android.cartandstatuspage;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.FoodOrderStatus;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.List;

import javax.inject.Inject;

public class OrderConfirmedFragment extends BaseFragment implements CartPageOrganizer.CartPageView {

    /**
     * Argument keys. The retail factory writes the retail model, the type and the auto-checkout
     * request; the food factory writes only the food model.
     */
    private static final String KEY_REQ_MODAL_RETAIL = "KEY_REQ_MODAL_RETAIL";
    private static final String KEY_P_TYPE = "KEY_P_TYPE";
    private static final String KEY_REQ_RETAIL_AUTO_CHECKOUT_REQ = "KEY_REQ_RETAIL_AUTO_CHECKOUT_REQ";
    private static final String KEY_REQ_MODAL_FOOD = "KEY_REQ_MODAL_FOOD";

    private RetailRequestModel mRetailRequestModal;
    private String mPType;
    private FoodRequestModel mFoodRequestModel;
    /**
     * Set only by onCheckOutSuccess from the presenter's result, so any reader before a successful
     * checkout sees null.
     */
    private CheckoutResultItem mCheckoutResultItem;
    private FoodOrderStatus mFoodOrderStatus;
    /**
     * Confirmation content, shown on success and hidden on error. llNoConnection and mProgressBar
     * are switched the opposite way.
     */
    private View mOrderConfirmedView;
    private View mRootView;

    private View llNoConnection;
    private ProgressBar mProgressBar;
    private AutoCheckoutAnswerCollectRequest mAutoCheckoutAnswerCollectRequest;

    /**
     * Builds the fragment for a retail checkout. The checkout is sent only when both the retail
     * model and the auto-checkout request are non-null.
     */
    public static OrderConfirmedFragment newInstance(RetailRequestModel retailRequestModal, String pType, AutoCheckoutAnswerCollectRequest pAutoCheckoutAnswerCollectRequest) {
        OrderConfirmedFragment orderConfirmedFactory = new OrderConfirmedFragment();
        Bundle argumentBundle = new Bundle();
        argumentBundle.putSerializable(KEY_REQ_MODAL_RETAIL, retailRequestModal);
        argumentBundle.putSerializable(KEY_REQ_RETAIL_AUTO_CHECKOUT_REQ, pAutoCheckoutAnswerCollectRequest);
        argumentBundle.putString(KEY_P_TYPE, pType);
        orderConfirmedFactory.setArguments(argumentBundle);
        return orderConfirmedFactory;
    }

    /**
     * Builds the fragment for a food checkout. The food model's ptype is set to food before every
     * send.
     */
    public static OrderConfirmedFragment newInstance(FoodRequestModel foodRequestModel) {
        OrderConfirmedFragment orderConfirmedFactory = new OrderConfirmedFragment();
        Bundle argumentBundle = new Bundle();
        argumentBundle.putSerializable(KEY_REQ_MODAL_FOOD, foodRequestModel);
        orderConfirmedFactory.setArguments(argumentBundle);
        return orderConfirmedFactory;
    }

    /**
     * The field is package-visible so OrderConfirmedFragment_MembersInjector can assign it
     * directly.
     */
    @Inject
    CartPresenterImpl mCartPresenter;

    public OrderConfirmedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keys that the chosen factory did not write come back as null, and the type falls
            // back to an empty string. The null checks later rely on this to decide which checkout
            // runs.
            this.mPType = getArguments().getString(KEY_P_TYPE, "");
            this.mRetailRequestModal = (RetailRequestModel) getArguments().getSerializable(KEY_REQ_MODAL_RETAIL);
            mAutoCheckoutAnswerCollectRequest = (AutoCheckoutAnswerCollectRequest) getArguments().getSerializable(KEY_REQ_RETAIL_AUTO_CHECKOUT_REQ);
            this.mFoodRequestModel = (FoodRequestModel) getArguments().getSerializable(KEY_REQ_MODAL_FOOD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_confirmed, container, false);
        mOrderConfirmedView = view.findViewById(R.id.fragment_order_confirmed_root_view);
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progBar);
        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Retry shows the progress bar and hides the no-connection panel, then repeats the
        // checkout choice made in onViewCreated: retail first, then food.
        btnRetry.setOnClickListener(view1 -> {
            mProgressBar.setVisibility(View.VISIBLE);
            llNoConnection.setVisibility(View.GONE);
            if (mRetailRequestModal != null && mAutoCheckoutAnswerCollectRequest != null) {
                mCartPresenter.checkOutItemProduct(mRetailRequestModal, this.getContext(), mAutoCheckoutAnswerCollectRequest);
            } else if (mFoodRequestModel != null) {
                mFoodRequestModel.setPtype("food");
                mCartPresenter.checkOutItemFood(mFoodRequestModel);
            }
        });

        TextView viewOrderTextView = view.findViewById(R.id.fragment_order_confirmed_view_order_text_view);
        Button continueShoppingButton = view.findViewById(R.id.fragment_order_confirmed_continue_shopping_button);
        continueShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity()!=null){
                    try {
                        AnalyticsHelper.raiseEvent("continue_shopping",getAnalyticsBundle(),getActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The inclusive pop removes the most recent CART_ORDER_BACK_STACK entry
                    // together with every entry above it.
                    getActivity().getSupportFragmentManager().popBackStack("CART_ORDER_BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });
        // The underline flag is ORed into the existing paint flags, so the other flags stay set.
        viewOrderTextView.setPaintFlags(viewOrderTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The pop and the following add are both queued on the fragment manager, so the cart
        // screens are removed before the follow-up screen is added. A food result with order
        // details opens that order's status screen; every other case opens My Orders.
        viewOrderTextView.setOnClickListener(view12 -> {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack("CART_ORDER_BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if ((mFoodOrderStatus != null) && (mFoodOrderStatus.orderDetails != null)) {
                openFoodOrderDetailScreen(String.valueOf(mFoodOrderStatus.orderDetails.orderId));
            } else {
                openMyOrdersScreen();
            }
        });
        this.mRootView = view;
        return view;
    }

    /**
     * Opens My Orders on the tab at index 1 under the CART_ORDER_BACK_STACK name, so a later
     * inclusive pop by that name removes it too. The fragment must be attached to an activity.
     */
    private void openMyOrdersScreen() {
        MyOrdersFragment myOrdersFragment = MyOrdersFragment.newInstance(1);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, myOrdersFragment, "MyOrdersFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    /**
     * Opens the food order status screen for the given order id, with an empty second argument,
     * under the same back-stack name.
     */
    private void openFoodOrderDetailScreen(String pOrderId) {
        FoodOrderStatusFragment orderStatusFragment = FoodOrderStatusFragment.newInstance(pOrderId, "");
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, orderStatusFragment, "FoodOrderStatusFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is injected here, not in onCreate. mCartPresenter stays null until this
        // runs, and the checkout below is sent only when the view is not restored from saved state.
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build()
                .inject(this);
        // Registers this fragment for the presenter's callbacks. This must come after injection,
        // because mCartPresenter is null until then.
        mCartPresenter.setView(this);

        // Retail takes priority when both retail objects are present; otherwise the food model is
        // used. With neither one set, no request is sent.
        if (savedInstanceState == null && mRetailRequestModal != null && mAutoCheckoutAnswerCollectRequest != null) {
            mCartPresenter.checkOutItemProduct(mRetailRequestModal, this.getContext(), mAutoCheckoutAnswerCollectRequest);
        } else if (savedInstanceState == null && mFoodRequestModel != null) {
            mFoodRequestModel.setPtype("food");
            mCartPresenter.checkOutItemFood(mFoodRequestModel);
        }
    }

    /**
     * Passes the retail model, the type and the checkout result stored by onCheckOutSuccess to the
     * multiple-orders screen. The result is null until a retail checkout succeeds.
     */
    public void openMultipleOrdersPlacedScreen() {
        OrderPlacedFragment orderStatusFragment = OrderPlacedFragment.newInstance(mRetailRequestModal, mPType, mCheckoutResultItem);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, orderStatusFragment, "FoodOrderStatusFragment").addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    /**
     * Opens the product order status screen and passes it the checkout result and pIndex
     * unchanged.
     */
    public void openOrderDetailScreen(CheckoutResultItem pCheckoutResultItem, int pIndex) {
        ProductOrderStatusFragment productOrderStatusFragment = ProductOrderStatusFragment.newInstance(pCheckoutResultItem, pIndex);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, productOrderStatusFragment, "ProductOrderStatusFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter calls this when a request fails. It hides the progress bar and the
     * confirmation and shows the retry panel, whose button sends the checkout again.
     */
    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mOrderConfirmedView.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onRemoveError() {

    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {

    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItems) {

    }

    /**
     * The confirmation is shown before the result is read, so the screen appears even if building
     * the analytics bundle throws.
     */
    @Override
    public void onCheckOutSuccess(Object pObject) {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mOrderConfirmedView.setVisibility(View.VISIBLE);
        try {
            Bundle analyticsBundle = getAnalyticsBundle();
            if (pObject instanceof CheckoutResultItem) {
                mCheckoutResultItem = (CheckoutResultItem) pObject;
                if (mCheckoutResultItem != null) {
                    // Only the first order detail and the first cart entry feed the event. A null
                    // or empty list, or a null first element, leaves those keys out.
                    if (Util.notNullOrEmpty(mCheckoutResultItem.getOrderDetails()) && mCheckoutResultItem.getOrderDetails().get(0) != null) {
                        analyticsBundle.putString("id", String.valueOf(mCheckoutResultItem.getOrderDetails().get(0).orderId));
                        analyticsBundle.putString("location_id", String.valueOf(mCheckoutResultItem.getOrderDetails().get(0).locationId));
                    }
                    if (Util.notNullOrEmpty(mCheckoutResultItem.getCartlist()) && mCheckoutResultItem.getCartlist().get(0) != null) {
                        analyticsBundle.putString("store_id", String.valueOf(mCheckoutResultItem.getCartlist().get(0).getStoreId()));
                        analyticsBundle.putString("type", String.valueOf(mCheckoutResultItem.getCartlist().get(0).getItemType()));
                    }
                }

            } else if (pObject instanceof FoodOrderStatus) {
                mFoodOrderStatus = (FoodOrderStatus) pObject;
                if (mFoodOrderStatus != null) {
                    if (mFoodOrderStatus.orderDetails != null) {
                        analyticsBundle.putString("id", String.valueOf(mFoodOrderStatus.orderDetails.orderId));
                        analyticsBundle.putString("location_id", String.valueOf(mFoodOrderStatus.orderDetails.locationId));
                    }
                    if (Util.notNullOrEmpty(mFoodOrderStatus.cartlist) && mFoodOrderStatus.cartlist.get(0) != null) {
                        analyticsBundle.putString("store_id", String.valueOf(mFoodOrderStatus.cartlist.get(0).getStoreId()));
                        analyticsBundle.putString("type", String.valueOf(mFoodOrderStatus.cartlist.get(0).getType()));
                    }else {
                        analyticsBundle.putString("type", "food");
                        analyticsBundle.putString("store_id", mFoodRequestModel.getStoreId());
                        analyticsBundle.putString("location_id", mFoodRequestModel.getLocationId());
                    }
                }
            }

            // The inner catch stops an analytics failure from reaching the outer catch, which
            // covers building the bundle.
            try {
                AnalyticsHelper.raiseEvent("place_order", analyticsBundle, getContext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This runs after both catches, so the application's food cart is cleared on every success
        // callback, whichever checkout ran.
        getGmrApplication().getCartFoodItems().clear();
    }

    @Override
    public void onAPISuccess(Object pObject) {

    }
}
