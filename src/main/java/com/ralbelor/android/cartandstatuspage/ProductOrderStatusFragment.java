/*
 * Shows the details of one retail order line: order number, product, price, status, store, dates
 * and a breakdown of charges. The data comes from one of three sources, which getOrderDetailData
 * picks. The first is a checkout result passed in the arguments. The second is an order-status
 * item passed in the arguments. The third is an order fetched by order id and store id through the
 * injected cart presenter, which answers through the CartPageView callbacks. mSelectedPos picks
 * the line shown from whichever list is in use. The cancel, repeat and help actions add other
 * fragments to the activity's main_content container under one shared back-stack name.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralbelor.android.pojoentities.CheckoutResultItem;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderDetails;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view. onPreAPIRequest, onAPIError, onAPISuccess and onCheckOutSuccess
 * drive the progress bar, the no-connection panel and the order layout. The cart-editing callbacks
 * have no body.
 */
public class ProductOrderStatusFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView {

    /**
     * Argument keys for the bundle written by the newInstance factories and read back in onCreate.
     * A key that a factory never stored leaves its field null, zero or the default that onCreate
     * passes.
     */
    private static final String KEY_ORDER_STATUS_ITEM = "KEY_ORDER_STATUS_ITEM";
    private static final String KEY_CHECKOUT_RESULT_ITEM = "KEY_CHECKOUT_RESULT_ITEM";
    private static final String KEY_SELECTED_POS = "KEY_SELECTED_POS";
    private static final String KEY_ENABLE_CHECKOUT = "KEY_ENABLE_CHECKOUT";
    private static final String KEY_REQ_MODAL ="KEY_REQ_MODAL";
    private static final String KEY_P_TYPE = "KEY_P_TYPE";
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_STORE_ID = "KEY_STORE_ID";
    private static final String KEY_REFPAGE = "KEY_REFPAGE";
    /**
     * Index of the order line to show. It indexes getOrderDetails() of an order-status item or
     * getCartlist() of a checkout result, and each renderer compares it to the list size before
     * reading.
     */
    private int mSelectedPos;
    private View llNoConnection;
    /**
     * Starts as true. Only the order-status factory stores false, and onCreate reads the flag with
     * true as its fallback.
     */
    private boolean mEnableCheckout= true;
    private TextView mOrderNumTextView;
    private TextView mPickupTextView;
    private TextView mOrderStoreNameTextView;
    private RecyclerView  mOrderStatusRecyclerView;
    private TextView mPriceTextView;
    private TextView mTotalPaymentTextView;
    /**
     * Holds the order drawn in the my-orders path. It is set from the arguments or replaced by the
     * OrderStatusItem that the presenter delivers to onAPISuccess.
     */
    private OrderStatusItem mOrderStatusItem;
    private TextView mOrderPlacedTextView;
    private TextView mPaymentModeTextView;
    private ProgressBar mProgressBar;
    private Button mCancelOrderButton;
    private Button mRepeatOrderButton;
    private TextView mProductTextView;
    private ImageView mProdImageView;
    private TextView mProdValueTextView;
    private TextView mQtyTextView;
    private TextView mStoreNameTextView;
    private View mRootView;
    private TextView mPickOrPlacedTextView;
    private View mRefundStatusView;
    private TextView mPickOrPlaceValueTextView;
    private TextView mOrderPickUpTextView;
    private TextView mOrderPickupValueTextView;
    private SharedPreferences mSharedPref;
    /**
     * Checkout result from the arguments. When present, it takes priority over every other source
     * in getOrderDetailData and in the cancel click.
     */
    private CheckoutResultItem mCheckoutResultItem;
    private RetailRequestModel mRequestModal;
    /**
     * refPage starts empty and changes only when the bundle holds KEY_REFPAGE. With the
     * two-argument id factory, the presenter therefore receives an empty page string.
     */
    private String mPType,mOrderId,mStoreId, refPage="";
    /**
     * The pattern has no digit required before the point and no grouping. For example, 37.5
     * formats as 37.50 and 1234.5 as 1234.50.
     */
    private DecimalFormat df = new DecimalFormat("#.00");

    /**
     * The next five fields are set by the repeat-order click and read again by openCartScreen when
     * the add-to-cart result arrives. Both steps must use the same values.
     */
    private int mLocationId;
    private String mAirportId;
    private String mOnDate;
    private String mProductId;
    private long mProductStoreId;

    /**
     * Injected by the Dagger component built in onViewCreated. It is null before that, so onCreate
     * and the factories must not touch it.
     */
    @Inject
    CartPresenterImpl mCartPresenter;
    private RecyclerView mOrderChargesRecyclerView;
    private TextView mRefundItemTextView;
    private TextView mHelpTextView;
    private TextView mStoreLocationNameTextView;

    /**
     * Used from a my-orders list with the whole order object. Checkout is stored as disabled, and
     * getOrderDetailData takes the order-status branch, so no network fetch is made.
     */
    public static ProductOrderStatusFragment newInstance(OrderStatusItem orderStatusItem, int selectedPos) {
        ProductOrderStatusFragment retailMyOredersFragment = new ProductOrderStatusFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(KEY_ORDER_STATUS_ITEM, orderStatusItem);
        arg.putInt(KEY_SELECTED_POS, selectedPos);
        arg.putBoolean(KEY_ENABLE_CHECKOUT, false);
        retailMyOredersFragment.setArguments(arg);
        return retailMyOredersFragment;
    }

    /**
     * Used with ids only. With neither result object in the bundle, getOrderDetailData asks the
     * presenter to fetch the order, and refPage stays empty.
     */
    public static ProductOrderStatusFragment newInstance(String oderId, String storeId) {
        ProductOrderStatusFragment retailMyOredersFragment = new ProductOrderStatusFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_ORDER_ID, oderId);
        arg.putString(KEY_STORE_ID, storeId);
        retailMyOredersFragment.setArguments(arg);
        return retailMyOredersFragment;
    }

    /**
     * Same as the two-id factory, but the page string is also stored and forwarded to the
     * presenter's order fetch as refPage.
     */
    public static ProductOrderStatusFragment newInstance(String oderId, String storeId, String page) {
        ProductOrderStatusFragment retailMyOredersFragment = new ProductOrderStatusFragment();
        Bundle arg = new Bundle();
        arg.putString(KEY_ORDER_ID, oderId);
        arg.putString(KEY_STORE_ID, storeId);
        arg.putString(KEY_REFPAGE, page);
        retailMyOredersFragment.setArguments(arg);
        return retailMyOredersFragment;
    }

    /**
     * Used right after checkout. getOrderDetailData draws straight from this result through
     * setOrderPlacedUI. KEY_ENABLE_CHECKOUT is not stored, so onCreate reads it as true.
     */
    public static ProductOrderStatusFragment newInstance(CheckoutResultItem checkoutResultItem, int selectedPos) {
        ProductOrderStatusFragment retailMyOredersFragment = new ProductOrderStatusFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(KEY_CHECKOUT_RESULT_ITEM, checkoutResultItem);
        arg.putInt(KEY_SELECTED_POS, selectedPos);
        retailMyOredersFragment.setArguments(arg);
        return retailMyOredersFragment;
    }

    /**
     * The fragment framework needs this public no-argument constructor to recreate the fragment,
     * which is why all input travels in the arguments bundle.
     */
    public ProductOrderStatusFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field here comes from the bundle of whichever factory built the fragment. Keys that
        // factory did not write yield null, zero or the default given.
        if (getArguments() != null) {
            mEnableCheckout = getArguments().getBoolean(KEY_ENABLE_CHECKOUT, true);
            mPType = getArguments().getString(KEY_P_TYPE, "");
            mRequestModal = (RetailRequestModel) getArguments().getSerializable(KEY_REQ_MODAL);
            mCheckoutResultItem = (CheckoutResultItem) getArguments().getSerializable(KEY_CHECKOUT_RESULT_ITEM);
            mOrderStatusItem = (OrderStatusItem) getArguments().getSerializable(KEY_ORDER_STATUS_ITEM);
            mStoreId = getArguments().getString(KEY_STORE_ID);
            mOrderId = getArguments().getString(KEY_ORDER_ID);
            mSelectedPos = getArguments().getInt(KEY_SELECTED_POS);
            if (getArguments().containsKey(KEY_REFPAGE)) {
                refPage = getArguments().getString(KEY_REFPAGE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_prod_order_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolbar().setTitle(getResources().getString(R.string.order_details));
        llNoConnection = view.findViewById(R.id.llNoConnection);
        mRootView = view.findViewById(R.id.fragment_prod_order_status_root_view);
        // The order layout starts hidden. It is shown only once a source is ready: at once in
        // getOrderDetailData for passed-in objects, or later in a presenter success callback.
        mRootView.setVisibility(View.GONE);
        mOrderChargesRecyclerView = view.findViewById(R.id.fragment_order_status_charges_recycler_view);
        mOrderChargesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderStatusRecyclerView = view.findViewById(R.id.fragment_order_status_recycler_view);
        mOrderStatusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderNumTextView = view.findViewById(R.id.fragment_order_status_order_num_text_view);
        mPickupTextView = view.findViewById(R.id.fragment_order_status_pickup_text_view);
        mOrderStoreNameTextView = view.findViewById(R.id.fragment_order_status_store_name_text_view);
        mPriceTextView = view.findViewById(R.id.fragment_order_status_total_price_text_view);
        mTotalPaymentTextView = view.findViewById(R.id.fragment_order_status_total_amt_text_view);
        mOrderPlacedTextView = view.findViewById(R.id.fragment_order_placed_date_text_view);
        mProgressBar = view.findViewById(R.id.fragment_order_status_progress_bar);
        mPaymentModeTextView = view.findViewById(R.id.fragment_order_payment_mode_value_text_view);
        mProductTextView = view.findViewById(R.id.row_layout_order_placed_prod_text_view);
        mProdImageView = view.findViewById(R.id.row_layout_retail_prod_item_image_view);
        mProdValueTextView = view.findViewById(R.id.row_layout_retail_prod_total_amt_value_text_view);
        mStoreNameTextView = view.findViewById(R.id.row_layout_my_order_retail_store_name_text_view);
        mStoreLocationNameTextView = view.findViewById(R.id.fragment_store_location_val_text_view);
        mQtyTextView = view.findViewById(R.id.row_layout_retail_prod_total_Qty_value_text_view);
        mPickOrPlacedTextView = view.findViewById(R.id.fragment_order_pickup_text_view);
        mRefundStatusView = view.findViewById(R.id.fragment_order_status_refund_status_view);
        mPickOrPlaceValueTextView = view.findViewById(R.id.fragment_order_pickup_value_text_view);
        mOrderPickUpTextView = view.findViewById(R.id.fragment_order_pick_up_text_view);
        mOrderPickupValueTextView = view.findViewById(R.id.fragment_order_pick_up_value_text_view);
        mRefundItemTextView = view.findViewById(R.id.fragment_order_status_refund_item_text_view);
        // The refund panel text is fixed. It always shows one item and a total refund of N/A, with
        // the values set in bold through HTML markup.
        mRefundItemTextView.setText(Html.fromHtml(getResources().getString(R.string.cancelling_current_order_1_item) + " : " + "<b>" + 1 + " " + "Item" + "</b>"), TextView.BufferType.SPANNABLE);
        TextView refAmt = view.findViewById(R.id.fragment_order_status_refund_amt_text_view);
        refAmt.setText(Html.fromHtml(getResources().getString(R.string.total_refund_amount) + " " + "<b>" + "N/A" + "</b>"), TextView.BufferType.SPANNABLE);
        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Retry shows the progress bar, hides the no-connection panel and reruns the whole source
        // choice. A failed id lookup is therefore simply requested again, and the analytics event
        // fires again.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressBar.setVisibility(View.VISIBLE);
                llNoConnection.setVisibility(View.GONE);
                getOrderDetailData();
            }

        });
        // Builds the component from the application's network component and injects
        // mCartPresenter. This must run before setView and getOrderDetailData below, since both
        // call the presenter.
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build()
                .inject(this);
        mCancelOrderButton = view.findViewById(R.id.fragment_order_status_cancel_button);
        mRepeatOrderButton = view.findViewById(R.id.fragment_order_status_repeat_order_button);
        mHelpTextView = view.findViewById(R.id.fragment_order_status_help_button);
        // Registers this fragment for the presenter's callbacks before the first request, so its
        // result can reach onAPISuccess or onCheckOutSuccess.
        mCartPresenter.setView(this);

//set order details
        getOrderDetailData();
        // Repeat order reads the store, product and location of the selected line from
        // mOrderStatusItem and asks the presenter to add it to the cart. Any exception, such as
        // from a null order item or an index past the list, is caught and printed, and the click
        // then does nothing.
        mRepeatOrderButton.setOnClickListener(view1 -> {
            try {
                mAirportId = getGmrApplication().getCurrAirportId();
                mProductStoreId = mOrderStatusItem.getOrderDetails().get(mSelectedPos).getStoreId();
                mProductId = mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductId();
                mOnDate = "";
                mLocationId = mOrderStatusItem.getLocationId();

                // The store id is cast from long to int for this call, and the location id is sent
                // as text. The answer comes back to onAPISuccess as an AddCartResultItem.
                mCartPresenter.addToCart(getContext(), mAirportId, (int) mProductStoreId, mProductId, "", "", String.valueOf(mLocationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mCancelOrderButton.setOnClickListener(view1 -> {

            // The "not cancellable" message covers every case where the selected line can't be
            // read, and any line whose cancellable flag isn't exactly 1. The "already cancelled"
            // branch is reached only for a cancellable line already cancelled. All other cases open
            // the cancel screen, as does a screen opened right after checkout, whose lines carry no
            // cancellable flag.
            if (mCheckoutResultItem == null && (mOrderStatusItem==null || !Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) || (mOrderStatusItem.getOrderDetails().size() <=mSelectedPos) || (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductCancellable()!=1))) {
                // The snackbar's text view is found by the material library's snackbar_text id and
                // restyled with the app font and white text. Every snackbar in this class repeats
                // these steps.
                Snackbar snackbar = Snackbar.make(getView(), R.string.not_cancellable_msg, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
                textView.setTypeface(typeface);
                textView.setTextColor(Color.WHITE);
                snackbar.show();

            } else if(mOrderStatusItem!=null && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())  && (mOrderStatusItem.getOrderDetails().size() > mSelectedPos) && (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getStatus()==Constants.ORDER_STATUS_ID_CANCELLED)){
                // The snackbar needs a parent view and a context for the font, so without either
                // one the click shows nothing.
                if(getContext()!=null && getView()!=null) {
                    Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.order_already_cancelled_msg), Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
                    textView.setTypeface(typeface);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }else {
                openCancelOrderScreen();
            }

        });

        mHelpTextView.setOnClickListener(view12 -> {
            openHelpAndSupportScreen();
        });
    }

    /**
     * Shown just before the cart screen opens. It needs both a context and a view, otherwise no
     * message appears.
     */
    private void showAddCartSnackBar() {

        if(getContext()!=null && getView()!=null) {
            Snackbar snackbar = Snackbar.make(getView(), getString(R.string.added_to_cart_msg), Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
            textView.setTypeface(typeface);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * Picks the source in a fixed order. A request model with no checkout result triggers a
     * checkout call; otherwise a checkout result is drawn directly; otherwise an order-status item
     * is drawn; otherwise the order is fetched by id. The first match wins, so a bundle holding
     * both result objects shows the checkout result.
     */
    private void getOrderDetailData(){
        // Stays empty in the checkout-request branch, and also when the first order entry is
        // missing or the list is empty.
        String sAnalyticsId = "";
        if (getContext() != null && mCheckoutResultItem == null && mRequestModal != null) {
            mCartPresenter.checkOutItemFood(mRequestModal, getContext());
        } else if (mCheckoutResultItem != null) {//after checkout
            mRootView.setVisibility(View.VISIBLE);

            if(Util.notNullOrEmpty(mCheckoutResultItem.getOrderDetails()) && mCheckoutResultItem.getOrderDetails().get(0)!=null){
                sAnalyticsId = String.valueOf(mCheckoutResultItem.getOrderDetails().get(0).orderId);
            }

            setOrderPlacedUI();
        } else if (mOrderStatusItem != null) { //from my orders
            mRootView.setVisibility(View.VISIBLE);

            if(Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) && mOrderStatusItem.getOrderDetails().get(0)!=null){
                sAnalyticsId = String.valueOf(mOrderStatusItem.getOrderDetails().get(0).getOrderId());
            }

            setOrderStatusForMyOrdersPage();
        } else {

            // The saved profile id goes into the fetch and falls back to an empty string if none
            // was stored. The fetch is skipped entirely when getGmrApplication() returns null,
            // which leaves the progress bar as it was.
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            sAnalyticsId = mOrderId;

            if (getGmrApplication() != null) {
                // Both ids pass through String.valueOf, so a null id is sent as the four-letter
                // text null rather than causing an exception.
                mCartPresenter.getOrderDetail(getContext(), String.valueOf(mOrderId), mSharedPref.getString("profileid", ""), getGmrApplication().getCurrAirportId(),String.valueOf(mStoreId), refPage);
            }

        }
        //analytics
        try{
            // The view_order event is raised on every call, including each retry, with the id
            // chosen above and the type retail. Any exception while building or sending it is
            // caught so that it cannot stop the screen.
            Bundle itempurchase = getAnalyticsBundle();
            itempurchase.putString("id", sAnalyticsId);
            itempurchase.putString("type", "retail");
            AnalyticsHelper.raiseEvent("view_order", itempurchase,getContext());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds the help screen on top of this fragment without removing it, under the shared
     * back-stack name, so Back returns to this order.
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

    /**
     * Opens the cancel screen with whichever source object is present, plus the selected index.
     * The checkout result and the order item are tested separately, and a null activity skips that
     * transaction.
     */
    private void openCancelOrderScreen() {
        if (mCheckoutResultItem != null) {
            CancelOrderFragment orderStatusFragment = CancelOrderFragment.newInstance(mCheckoutResultItem, mSelectedPos);

            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, orderStatusFragment, "CancelOrderFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK")
                        .commit();
            }
        }
        if (mOrderStatusItem != null) {
            CancelOrderFragment orderStatusFragment = CancelOrderFragment.newInstance(mOrderStatusItem, mSelectedPos);

            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, orderStatusFragment, "CancelOrderFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK")
                        .commit();
            }
        }
    }

    /**
     * Shows tvNoitems only when the order's line list exists and is empty, and hides it otherwise.
     * Without a view or an order item, nothing changes.
     */
    public void setEmptyLayout() {
        if (getView() != null && mOrderStatusItem != null && mOrderStatusItem.getOrderDetails() != null)
            getView().findViewById(R.id.tvNoitems).setVisibility((mOrderStatusItem.getOrderDetails().size() == 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPreAPIRequest() {
        // Called by the presenter before a request goes out. The bar stays up until an error or a
        // success callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-connection panel, whose Retry button reruns getOrderDetailData. The order
     * layout keeps whatever visibility it had.
     */
    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    /**
     * Both the order fetch and add-to-cart report here, told apart by the runtime type of the
     * result. Any other type only hides the progress bar and the no-connection panel.
     */
    @Override
    public void onAPISuccess(Object object) {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        if (object instanceof OrderStatusItem) {
            // The fetched order replaces any earlier one, so the later repeat-order and cancel
            // clicks work from this result.
            mOrderStatusItem = (OrderStatusItem) object;
            mRootView.setVisibility(View.VISIBLE);


            // Drawing needs a context for resources and colours. Without one, the order is kept
            // but not drawn.
            if (getContext() != null) {
                setOrderStatusForMyOrdersPage();
            }
        }


        if (object instanceof AddCartResultItem) {
            AddCartResultItem addCartResultItem = (AddCartResultItem) object;

            // Only a positive validation status counts as success. Zero or a negative value leaves
            // this screen unchanged with no message.
            if (addCartResultItem.getValidationStatus() > 0) {
                showAddCartSnackBar();
                openCartScreen();
            }

        }
    }

    /**
     * Uses the ids that the repeat-order click saved. It hides this fragment in the same
     * transaction that adds the cart screen, so Back shows this fragment again with its views
     * intact.
     */
    private void openCartScreen() {
        ProductCartFragment productCartFragment = ProductCartFragment.newInstance(mAirportId, mProductId, (int) mProductStoreId, "", "", mLocationId, "retail");
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, productCartFragment, "ProductCartFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .hide(ProductOrderStatusFragment.this)
                .commit();
    }

    /**
     * The cart-editing callbacks from CartPageView play no part on this screen and are left empty.
     */
    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> result) {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onRemoveError() {

    }

    /**
     * Always shows the layout and clears the progress and no-connection views. It replaces the
     * checkout result only when one was already held, and it redraws only when the new result has
     * at least one cart line and a context is available.
     */
    @Override
    public void onCheckOutSuccess(Object object) {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mRootView.setVisibility(View.VISIBLE);
        if (mCheckoutResultItem != null) {
            mCheckoutResultItem = (CheckoutResultItem) object;

            if (mCheckoutResultItem != null && mCheckoutResultItem.getCartlist() != null && mCheckoutResultItem.getCartlist().size() > 0 && getContext() != null) {
                if (getContext() != null && getView() != null) {
                    Snackbar snackbar = Snackbar.make(getView(), getContext().getString(R.string.checked_out_success_msg), Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.proxima_nova_medium);
                    textView.setTypeface(typeface);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }

                setOrderPlacedUI();
            }
        }
    }

    /**
     * Fills the screen from mOrderStatusItem for the line at mSelectedPos: order number, prices,
     * product card, store, quantity, status text and colour, button states, journey list and three
     * charge rows. If the index is past the list or there is no activity, nothing is drawn.
     */
    private void setOrderStatusForMyOrdersPage() {
        if (mSelectedPos < mOrderStatusItem.getOrderDetails().size() && getActivity() != null) {

            if (Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())) {
                mOrderNumTextView.setText(getResources().getString(R.string.order_no) + " " + String.valueOf(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getOrderId()));

            }
            setEmptyLayout();
            // The line total is the price text times the quantity when the quantity is positive,
            // otherwise the price alone. For example, price 12.50 with quantity 3 gives 37.5, and
            // with quantity 0 gives 12.5. Float.parseFloat throws on price text that is not a
            // number.
            float total = (mOrderStatusItem.getOrderDetails().size() > mSelectedPos) ?
                    ((mOrderStatusItem.getOrderDetails().get(mSelectedPos).getQuantity() > 0) ?
                            Float.parseFloat(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductPrice()) * mOrderStatusItem.getOrderDetails().get(mSelectedPos).getQuantity() :
                            Float.parseFloat(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductPrice())
                    ) : 0;

            if (Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())) {
                setProductDetails(mOrderStatusItem.getOrderDetails().get(mSelectedPos));
                // The header price follows the same quantity rule as the total, but is formatted
                // through Util.setDecimalFormat instead of df.
                String text;
                if (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getQuantity() > 0) {
                    text = getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat((Float.parseFloat(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductPrice()) * mOrderStatusItem.getOrderDetails().get(mSelectedPos).getQuantity()));
                    mPriceTextView.setText(text);
                } else {
                    text = getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductPrice());
                    mPriceTextView.setText(text);
                }
                // setEmptyLayout ran just above. The list has now been drawn from a non-empty
                // source, so tvNoitems is forced hidden.
                if (getView() != null)
                    getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);

            }

            // Only the first retailer in the store details feeds the store header and the location
            // line.
            if (mOrderStatusItem.getStoreDetails() != null && Util.notNullOrEmpty(mOrderStatusItem.getStoreDetails().gmrRetailers) && mOrderStatusItem.getStoreDetails().gmrRetailers.get(0) != null) {
                GmrRetailer gmrRetailer = mOrderStatusItem.getStoreDetails().gmrRetailers.get(0);

                if (mOrderStatusItem.getStoreDetails() != null) {
                    // Store header text: the store name and location name joined by one space.
                    String text = gmrRetailer.storeName + " " + gmrRetailer.getLocationName();
                    mOrderStoreNameTextView.setText(text);
                }
                if (mOrderStatusItem.getStoreDetails() != null) {
                    // location name is looked up by the order's location id
                    if (gmrRetailer.getLocationMap() != null && gmrRetailer.getLocationMap().size() > 0) {
                        String location = gmrRetailer.getLocationMap().get(String.valueOf(mOrderStatusItem.getLocationId()));
                        // Example: store name A and a map entry T1 for the order's location id
                        // give the text  A (T1), including the leading space. A missing map entry
                        // makes Map.get return null, and the word null is then printed inside the
                        // brackets.
                        String text = " " + gmrRetailer.storeName + " " + "(" + location + ")";
                        mStoreLocationNameTextView.setText(text);
                    } else if (Util.notNullOrEmpty(gmrRetailer.locationName)) {
                        String text1 = " " + gmrRetailer.locationName;
                        String text = " " + gmrRetailer.storeName + " " + "(" + text1 + ")";
                        mStoreLocationNameTextView.setText(text);
                    }
                }
            }

            if (getContext() != null) {
                // Quantity text is the qty label, a space, and the raw quantity, so a quantity of
                // 0 prints as 0.
                String qty = getContext().getString(R.string.qty_1) + " " + mOrderStatusItem.getOrderDetails().get(mSelectedPos).getQuantity();
                mQtyTextView.setText(qty);
            }

            // The message from the status list goes in first. The switch below overwrites it with
            // a fixed label whenever a context is present.
            mPickupTextView.setText(getStatus());

            // The cancel button is recoloured here but not hidden: white with black text when the
            // line's cancellable flag is 1, otherwise the divider colour with white text. The
            // click handler makes the actual decision about cancelling.
            if (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getProductCancellable() == 1) {
                mCancelOrderButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mwhite));
                mCancelOrderButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                mCancelOrderButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_divider));
                mCancelOrderButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mwhite));
            }


            if (getContext() != null && Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails())) {
                // Cancelled and delivered lines hide cancel, show repeat and hide the journey
                // list, and cancelled lines also show the refund panel. Any other status is
                // labelled ongoing in the accent colour, and the button visibility is left as it
                // was.
                switch (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getStatus()) {

                    case Constants.ORDER_STATUS_ID_CANCELLED:
                        mRefundStatusView.setVisibility(View.VISIBLE);
                        mPickupTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_shade_1));
                        mCancelOrderButton.setVisibility(View.GONE);
                        mRepeatOrderButton.setVisibility(View.VISIBLE);
                        mPickupTextView.setText(getResources().getString(R.string.status_cancelled));
                        mOrderStatusRecyclerView.setVisibility(View.GONE);
                        break;
                    case Constants.ORDER_STATUS_ID_DELIVERED:
                        mPickupTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.button_green));
                        mPickupTextView.setText(getResources().getString(R.string.status_delivered));
                        mCancelOrderButton.setVisibility(View.GONE);
                        mRepeatOrderButton.setVisibility(View.VISIBLE);
                        mOrderStatusRecyclerView.setVisibility(View.GONE);
                        break;
                    default:
                        mPickupTextView.setText(getResources().getString(R.string.status_ongoing));
                        mPickupTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                }


            }
            // The journey adapter is attached whenever the index is valid, even for a cancelled or
            // delivered line whose list was just hidden.
            if (Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails()) && mSelectedPos < mOrderStatusItem.getOrderDetails().size()) {

                mOrderStatusRecyclerView.setAdapter(new JourneyStatusRecyclerAdapter(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getJourney()));
            } else {
                mOrderStatusRecyclerView.setVisibility(View.GONE);
            }

            // Three charge rows are built: the rounded item total, then store charges and taxes,
            // both fixed at zero here. The amount paid shown below therefore equals the item
            // total.
            List<OrderChargesItem> orderChargesList = new ArrayList<>();
            OrderChargesItem orderChargesItem = new OrderChargesItem();
            orderChargesItem.setChargesType(getResources().getString(R.string.item_total));
            // The item total is rounded to two decimals, half-even as df rounds. The df pattern
            // used for the total text has no leading digit, so 0.5 shows ".50" and zero ".00".
            orderChargesItem.setCharges(new BigDecimal(total).setScale(2, RoundingMode.HALF_EVEN).floatValue());
            orderChargesList.add(orderChargesItem);

            OrderChargesItem orderChargesItem2 = new OrderChargesItem();
            orderChargesItem2.setChargesType(getResources().getString(R.string.store_charges));
            orderChargesItem2.setCharges(0);
            orderChargesList.add(orderChargesItem2);

            OrderChargesItem orderChargesItem3 = new OrderChargesItem();
            orderChargesItem3.setChargesType(getResources().getString(R.string.taxes));
            orderChargesItem3.setCharges(0);
            orderChargesList.add(orderChargesItem3);


            mOrderChargesRecyclerView.setAdapter(new OrderChargesRecyclerAdapter(orderChargesList));
            // The amount paid uses df on the unrounded float. For example, a total of 37.5 shows
            // the currency symbol, a space and 37.50.
            mTotalPaymentTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + df.format(total));
        }
    }

    /**
     * Fills the product card for one order line: title, price under the same quantity rule as the
     * header, the first retailer's store name, the placed or delivered date, the pickup time and
     * the image.
     */
    private void setProductDetails(OrderDetail orderDetail) {
        mProductTextView.setText(orderDetail.getProductTitile());
        GmrApplication application = (GmrApplication) getContext().getApplicationContext();
        String text;
        if (orderDetail.getQuantity() > 0) {
            text = application.getCurrencySymbolString() + " " + Util.setDecimalFormat(Float.parseFloat(orderDetail.getProductPrice()) * orderDetail.getQuantity());
            mProdValueTextView.setText(text);
        } else {
            text = application.getCurrencySymbolString() + " " + Util.setDecimalFormat(orderDetail.getProductPrice());
            mProdValueTextView.setText(text);
        }
        if (mOrderStatusItem.getStoreDetails() != null && Util.notNullOrEmpty(mOrderStatusItem.getStoreDetails().gmrRetailers) && mOrderStatusItem.getStoreDetails().gmrRetailers.get(0) != null) {
            mStoreNameTextView.setText(mOrderStatusItem.getStoreDetails().gmrRetailers.get(0).storeName);
        }

        // The placed date takes priority. The delivered date goes in the same row only when no
        // placed date exists, and each row's label, divider and value are made visible together.
        if (Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getOrderPlaced())) {
            mPickOrPlacedTextView.setVisibility(View.VISIBLE);
            mPickOrPlacedTextView.setText(getContext().getString(R.string.order_placed_on));
            if (getView() != null) getView().findViewById(R.id.fragment_order_status_divider_8_view).setVisibility(View.VISIBLE);
            mPickOrPlaceValueTextView.setVisibility(View.VISIBLE);
            mPickOrPlaceValueTextView.setText(Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getOrderPlaced()));

        } else if (Util.notNullOrEmpty(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getOrderDelivered())) {
            mPickOrPlacedTextView.setVisibility(View.VISIBLE);
            mPickOrPlacedTextView.setText(getContext().getString(R.string.order_deliv));
            if (getView() != null) getView().findViewById(R.id.fragment_order_status_divider_8_view).setVisibility(View.VISIBLE);
            mPickOrPlaceValueTextView.setVisibility(View.VISIBLE);
            mPickOrPlaceValueTextView.setText(Util.getPrintableTimeStringFormat14(mOrderStatusItem.getOrderDetails().get(mSelectedPos).getOrderDelivered()));
        }
        // The pickup time comes from the order rather than the line, and is printed in a different
        // time format from the placed and delivered dates.
        if (Util.notNullOrEmpty(mOrderStatusItem.getOrderPickUp())) {
            mOrderPickUpTextView.setVisibility(View.VISIBLE);
            mOrderPickupValueTextView.setVisibility(View.VISIBLE);
            if (getView() != null) getView().findViewById(R.id.fragment_order_status_divider_10_view).setVisibility(View.VISIBLE);
            mOrderPickupValueTextView.setText(Util.getPrintableTimeStringFormat16(mOrderStatusItem.getOrderPickUp()));

        }

        try {
            // Picasso loads the image in the background into the product view. The placeholder
            // shows while loading and on error, and fit with centerCrop scales the image to fill
            // the view. Exceptions from the call are caught and printed.
            PicassoCache.getPicassoInstance(getContext())
                    .load(orderDetail.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerCrop()
                    .into(mProdImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checkout counterpart of setProductDetails, working from a cart line's title, final price,
     * quantity and image. Both the product title view and the store name view receive the cart
     * line's title.
     */
    private void setProductDetailsForCheckout(Cartlist cartlist) {
        mProductTextView.setText(cartlist.getTitle());
        GmrApplication application = (GmrApplication) getContext().getApplicationContext();
        String text;
        if (cartlist.getQuantity() > 0) {
            text = application.getCurrencySymbolString() + " " + Util.setDecimalFormat(Float.parseFloat(cartlist.getFinalPrice()) * cartlist.getQuantity());
            mProdValueTextView.setText(text);
        } else {
            text = application.getCurrencySymbolString() + " " + Util.setDecimalFormat(cartlist.getFinalPrice());
            mProdValueTextView.setText(text);
        }
        mStoreNameTextView.setText(cartlist.getTitle());

        try {
            PicassoCache.getPicassoInstance(getContext())
                    .load(cartlist.getImg())
                    .placeholder(R.drawable.carousel_placeholder_image)
                    .error(R.drawable.carousel_placeholder_image)
                    .fit()
                    .centerCrop()
                    .into(mProdImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the message whose id equals the selected line's status. The loop has no break, so
     * with duplicate ids the last match wins. No match gives an empty string. For example, entries
     * with ids 1, 2 and 3 and a status of 2 return the message of id 2.
     */
    private String getStatus() {
        String status = "";
        if (mOrderStatusItem != null && (mSelectedPos < mOrderStatusItem.getOrderDetails().size())) {
            for (StatusList statusList : mOrderStatusItem.getStatusList()) {
                if (mOrderStatusItem.getOrderDetails().get(mSelectedPos).getStatus() == statusList.id) {
                    status = statusList.message;
                }
            }
        }
        return status;
    }

    /**
     * Same lookup for the checkout path: it matches the selected cart line's status against the
     * checkout result's own status list, and returns an empty string on no match or an index past
     * the cart list.
     */
    private String getStatusForCheckoutResultItem() {
        String status = "";
        if (mCheckoutResultItem != null && (mSelectedPos < mCheckoutResultItem.getCartlist().size())) {
            for (StatusList statusList : mCheckoutResultItem.getStatusList()) {
                if (mCheckoutResultItem.getCartlist().get(mSelectedPos).getStatus() == statusList.id) {
                    status = statusList.message;
                }
            }
        }
        return status;
    }

    /**
     * Draws the checkout result for cart line mSelectedPos. The order number, timestamp and
     * charges come from the first order-details entry. If there is no order-details entry or the
     * index is past the cart list, nothing is drawn.
     */
    private void setOrderPlacedUI() {

        if (mCheckoutResultItem.getOrderDetails() != null && !mCheckoutResultItem.getOrderDetails().isEmpty() && mSelectedPos < mCheckoutResultItem.getCartlist().size()) {

            OrderDetails orderDetails = mCheckoutResultItem.getOrderDetails().get(0);

            if (getActivity() != null) {
                // The order number text is the label followed directly by the id, with no space
                // added.
                mOrderNumTextView.setText(getResources().getString(R.string.order_no)+String.valueOf(orderDetails.orderId));
            }

            if (com.ralbelor.android.utils.Util.notNullOrEmpty(mCheckoutResultItem.getCartlist())) {
                OrderDetail orderDetail = new OrderDetail();
                Cartlist cartlist = mCheckoutResultItem.getCartlist().get(mSelectedPos);

                if (cartlist.getQuantity() > 0) {
                    orderDetail.setProductTitile(cartlist.getTitle() + " - " + cartlist.getQuantity());
                    orderDetail.setProductPrice(String.valueOf(Float.parseFloat(cartlist.getFinalPrice()) * cartlist.getQuantity()));
                } else {
                    orderDetail.setProductPrice(cartlist.getFinalPrice());
                    orderDetail.setProductTitile(cartlist.getTitle());
                }
                orderDetail.setImg(cartlist.getImg());

                setProductDetailsForCheckout(cartlist);
                String text;
                // With a positive quantity, the header price is the final price times the
                // quantity, so 40 with quantity 2 shows 80. Otherwise it shows the order's
                // itemTotal rather than the line's own price.
                if (cartlist.getQuantity() > 0) {
                    text = getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat((Float.parseFloat(cartlist.getFinalPrice()) * cartlist.getQuantity()));
                    mPriceTextView.setText(text);
                } else {
                    text = getGmrApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(orderDetails.itemTotal);
                    mPriceTextView.setText(text);
                }
            }


            mPickupTextView.setText(getStatusForCheckoutResultItem());

            // The store header joins the cart line's store and location with a space.
            mOrderStoreNameTextView.setText(mCheckoutResultItem.getCartlist().get(mSelectedPos).getStore() + " " + mCheckoutResultItem.getCartlist().get(mSelectedPos).getLocation());

            // timestamp.date is read with no null check, so the checkout result must carry a
            // timestamp for this screen to draw.
            mOrderPlacedTextView.setText(Util.getPrintableTimeStringFormat1(orderDetails.timestamp.date));


            // The status adapter receives the whole status list and the selected line's status,
            // falling back to 1 when the line itself is null.
            mOrderStatusRecyclerView.setAdapter(new RetailOrderStatusRecyclerAdapter(mCheckoutResultItem.getStatusList(), mCheckoutResultItem.getCartlist().get(mSelectedPos) != null ? mCheckoutResultItem.getCartlist().get(mSelectedPos).getStatus() : 1));

            List<OrderChargesItem> orderChargesList = new ArrayList<>();
            OrderChargesItem orderChargesItem = new OrderChargesItem();
            // Each charge label has the number of cart lines appended. For example, three lines
            // give the item-total label followed by a space and 3.
            orderChargesItem.setChargesType(getString(R.string.item_total) + " " + mCheckoutResultItem.getCartlist().size());
            orderChargesItem.setCharges(orderDetails.itemTotal);
            orderChargesList.add(orderChargesItem);

            OrderChargesItem orderChargesItem2 = new OrderChargesItem();
            orderChargesItem2.setChargesType(getString(R.string.store_charges) + " " + mCheckoutResultItem.getCartlist().size());
            orderChargesItem2.setCharges(orderDetails.storeCharges);
            orderChargesList.add(orderChargesItem2);

            OrderChargesItem orderChargesItem3 = new OrderChargesItem();
            orderChargesItem3.setChargesType(getString(R.string.taxes) + " " + mCheckoutResultItem.getCartlist().size());
            orderChargesItem3.setCharges(orderDetails.tax);
            orderChargesList.add(orderChargesItem3);


            mOrderChargesRecyclerView.setAdapter(new OrderChargesRecyclerAdapter(orderChargesList));
            // The amount paid adds item total, store charges and tax from the first order-details
            // entry, and is printed with String.valueOf rather than df. For example, 80 + 5 + 8
            // prints as 93.0 after the currency symbol.
            double total = orderDetails.itemTotal + orderDetails.storeCharges + orderDetails.tax;
            mTotalPaymentTextView.setText(getGmrApplication().getCurrencySymbolString() + " " + String.valueOf(total));
        }
    }

    private int getBagTotal() {
        int total = 0;
        try {
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                total = (int) (total + ((Float.parseFloat(cartlist.getFinalPrice()) * cartlist.getQuantity())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }


    private int getTax(int amount) {
        return Math.abs((amount / 10));
    }

    private int getOtherCharges() {
        int total = 0;
        try {
            for (Cartlist cartlist : mCheckoutResultItem.getCartlist()) {
                total = total + (cartlist.getQuantity() * 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }
}
