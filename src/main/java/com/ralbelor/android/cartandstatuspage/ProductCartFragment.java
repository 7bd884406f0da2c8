/*
 * Shows the retail shopping cart and carries it from item edits through pickup-time validation to
 * order confirmation. On view creation it injects the presenter, registers itself as the view, and
 * asks for the cart; presenter callbacks then fill the list, item count and total. Each quantity
 * change or removal from a row records an undo snapshot and allows one request at a time, and
 * success or error callbacks either apply the server's answer or roll the row back. Choosing a
 * pickup time triggers cart validation. Place Order then builds the request model and opens the
 * confirmation screen, first asking the user to continue anyway if validation failed.
 */
package com.ralbelor.android.cartandstatuspage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.CartRecyclerAdapter;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.AutoCheckOutQuestion;
import com.ralbelor.android.pojoentities.CartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.ProductList;
import com.ralbelor.android.pojoentities.TimeSlot;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutAnswerCollectRequest;
import com.ralbelor.android.proddetailpage.request.AutoCheckoutItemPost;
import com.ralbelor.android.proddetailpage.request.RetailRequestModel;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;
import com.ralbelor.android.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class ProductCartFragment extends BaseFragmentWithToolBar implements CartPageOrganizer.CartPageView, PickUpTimeFragment.TimeSelectedListener, ContinueAnywayFragment.ContinueAnywayClickListener {

    private static final String KEY_PROD_ID="KEY_PROD_ID";
    private static final String KEY_ON_DATE = "KEY_ON_DATE";
    private static final String KEY_STORE_ID = "KEY_STORE_ID";
    private static final String KEY_FLIGHT_ID="KEY_FLIGHT_ID";
    private static final String KEY_AIRPORT_ID="KEY_AIRPORT_ID";
    private static final String KEY_SHOW_TOOLBAR = "KEY_SHOW_TOOLBAR";
    private static final String KEY_LOCATION_ID = "KEY_LOCATION_ID";
    private static final String KEY_P_TYPE = "KEY_P_TYPE";

    /**
     * mStoreId starts as an empty string but onCreate replaces it with the stored int as text, so
     * "0" when no store id was passed; a loaded cart's retailer id can later override it.
     */
    private String mProdId,mStoreId="",mOnDate,mFlightId,mPType,mAirportId,mAirportCode;
    private TextView mPickUpTimeTextView,mCartTotalTextView,mCartItemNumTextView;
    private boolean mShowToolbar, mCheckForFlightId = false;
    private View mPickUpTimeView,mllNoConnection;
    /**
     * Running cart total. getBagTotal and getModifiedBagTotal both overwrite it as a side effect,
     * and it is passed into CartRecyclerAdapter.
     */
    private float mCartTotal;
    private ProgressBar mProgressBar;
    /**
     * mRemoveIndex is the row that onItemRemovedSuccess removes from the list; mLastQuantity and
     * mLastIndex, together with mLastItem, are the snapshot that onCartError uses to undo a failed
     * change.
     */
    private int mRemoveIndex,mLocationId,mLastQuantity,mLastIndex;
    private TimeSlot mTimeSlot;
    /**
     * Set by addItemToCart and cleared by every success or error callback, so only one quantity
     * change or removal is in flight at a time.
     */
    private boolean mIsCartOperationRun = false;
    RecyclerView recyclerView;
    private CartResultItem mCartResultItem;
    /**
     * Latest quantity-change response; once set, it takes priority over mCartResultItem for
     * totals, validation locations and the list rebuilt after validation.
     */
    private AddCartResultItem mAddCartResultItem;
    private ProductList mLastItem;

    @Inject
    CartPresenterImpl mCartPresenter;

    /**
     * Built up over several steps (flight and date from time selection, the rest in doCheckOut)
     * and handed to OrderConfirmedFragment.
     */
    private RetailRequestModel mRetailRequestModal=new RetailRequestModel();
    /**
     * Set when any validation item has a status id above 0; it decides whether Place Order checks
     * out directly or asks the user to continue anyway.
     */
    private boolean mValidationFailed=false;

    /**
     * Filled by onTimeAndFlightSelected and turned into answer posts by openOrderConfirmedScreen.
     */
    private List<AutoCheckOutQuestion> mAutoCheckOutQuestionItems = new ArrayList<>();

    public static ProductCartFragment newInstance() {
        ProductCartFragment fragment = new ProductCartFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Toolbar visibility is the only argument; the other fields fall back to the defaults that
     * onCreate reads.
     */
    public static ProductCartFragment newInstance(boolean showToolbar) {
        ProductCartFragment fragment = new ProductCartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putBoolean(KEY_SHOW_TOOLBAR, showToolbar);
        return fragment;
    }

    /**
     * Store and location ids are passed as ints; onCreate converts the store id to a String for
     * later requests. KEY_SHOW_TOOLBAR is not set here, so the toolbar is shown.
     */
    public static ProductCartFragment newInstance(String airportId,String prodId,int storeId, String flightId, String onDate, int locationId,
                                                  String pType) {
        ProductCartFragment fragment = new ProductCartFragment();
        Bundle args = new Bundle();
        args.putString(KEY_AIRPORT_ID, airportId);
        args.putString(KEY_FLIGHT_ID,flightId);
        args.putString(KEY_PROD_ID,prodId);
        args.putString(KEY_ON_DATE,onDate);
        args.putInt(KEY_STORE_ID,storeId);
        args.putInt(KEY_LOCATION_ID,locationId);
        args.putString(KEY_P_TYPE,pType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_cart, container, false);
        return retView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any missing key falls back to its default: an empty string, 0, or true for the toolbar.
        if (getArguments() != null) {
            mAirportId = getArguments().getString(KEY_AIRPORT_ID, "");
            mFlightId = getArguments().getString(KEY_FLIGHT_ID, "");
            mPType = getArguments().getString(KEY_P_TYPE, "");
            mProdId = getArguments().getString(KEY_PROD_ID, "");
            mOnDate = getArguments().getString(KEY_ON_DATE, "");
            mLocationId = getArguments().getInt(KEY_LOCATION_ID, 0);
            mStoreId =  String.valueOf(getArguments().getInt(KEY_STORE_ID,0));
            mShowToolbar = getArguments().getBoolean(KEY_SHOW_TOOLBAR, true);
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView=rootView.findViewById(R.id.rvCart);
        mllNoConnection=rootView.findViewById(R.id.llNoConnection);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        if (mShowToolbar) {
            getToolbar().setVisibility(View.VISIBLE);
            getToolbar().setTitle("" + getResources().getString(R.string.shopping_cart));
        } else {
            getToolbar().setVisibility(View.GONE);
        }
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.fragment_cart_progress_bar);
        mCartItemNumTextView = (TextView) rootView.findViewById(R.id.fragment_cart_items_num_text_view);
        mCartTotalTextView = (TextView) rootView.findViewById(R.id.fragment_cart_total_text_view);
        mPickUpTimeTextView = (TextView) rootView.findViewById(R.id.fragment_cart_time_text_view);
        mPickUpTimeView = rootView.findViewById(R.id.fragment_cart_pickup_time_view);

        TextView timeChangeTextView = rootView.findViewById(R.id.fragment_cart_time_change_text_view);
        // Change reopens the time picker with the current date and flight, so the picker can start
        // from the earlier choice.
        timeChangeTextView.setOnClickListener(v -> {
            openPickUpTimeFragment(mOnDate,mFlightId);
        });
        // Before a pickup time is chosen the pickup view is hidden, so the first tap opens the
        // picker with no date or flight. Later taps check out, or show the continue-anyway dialog
        // if the last validation failed.
        rootView.findViewById(R.id.txtPlaceOrder).setOnClickListener(v -> {
            if (mPickUpTimeView.getVisibility() != View.VISIBLE) {
                openPickUpTimeFragment("","");
            } else {
                if (!mValidationFailed)
                    doCheckOut();
                else
                    openContinueAnywayFragment();
            }
        });

        // Injection must happen before any use of mCartPresenter below; setView comes next so that
        // presenter callbacks reach this fragment.
        DaggerCartFragmentComponent.builder().netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext())).build().inject(this);
        mCartPresenter.setView(this);
        mProgressBar.setVisibility(View.VISIBLE);
        // Retry hides the no-connection panel and repeats the same cart request as the first load.
        rootView.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mllNoConnection.setVisibility(View.GONE);
                mCartPresenter.getCartItems(getContext(),mFlightId, getGmrApplication().getCurrAirportId(),"retail");
            }
        });
        mCartPresenter.getCartItems(getContext(),mFlightId, getGmrApplication().getCurrAirportId(),"retail");
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object response) {
        mProgressBar.setVisibility(View.GONE);
        mllNoConnection.setVisibility(View.GONE);
        if (response instanceof CartResultItem) {
            mCartResultItem = (CartResultItem) response;
            // A non-empty retailer id from the server replaces the store id from the arguments and
            // is used for checkout and the pickup-time picker.
            if (null != mCartResultItem.getGmrRetailer() && Util.notNullOrEmpty(mCartResultItem.getGmrRetailer().id)) {
                mStoreId = mCartResultItem.getGmrRetailer().id;
            }
            if (mCartResultItem.getProductList() != null && !mCartResultItem.getProductList().isEmpty()) {
                // Count label picks singular or plural, e.g. one product shows "(1 item)" and
                // three show "(3 items)", with the words taken from string resources.
                if(mCartResultItem.getProductList().size() == 1){
                    mCartItemNumTextView.setText("(" + mCartResultItem.getProductList().size() +" "+ getResources().getString(R.string.item) + ")");
                }else {
                    mCartItemNumTextView.setText("(" + mCartResultItem.getProductList().size() +" "+ getResources().getString(R.string.items) + ")");
                }

                float cartTotal = 0f;
                for (ProductList cartID : mCartResultItem.getProductList()) {
                    cartTotal = cartTotal + cartID.finalPrice;
                }
                // Runs before the adapter is built, so the adapter receives a freshly computed
                // mCartTotal.
                updateCartTotalPrice();
                if (getView() != null) {
                    getView().findViewById(R.id.fragment_cart_bottom_button_view).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);
                }
                recyclerView.setAdapter(new CartRecyclerAdapter(mCartResultItem.getProductList(),getCartItemClickListener(),mCartTotal));
                setEmptyLayout(mCartResultItem);
            } else {
                if (getView() != null) {
                    setEmptyLayout(mCartResultItem);
                    getView().findViewById(R.id.fragment_cart_total_view).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * When Util.notNullOrEmpty accepts the product list, the "no items" text and Place Order
     * visibility follow the list size; otherwise the empty message is shown and Place Order is
     * hidden.
     */
    public void setEmptyLayout(CartResultItem cartResultItem) {
        if (getView() != null) {
            if (cartResultItem != null && Util.notNullOrEmpty(cartResultItem.getProductList())) {
                getView().findViewById(R.id.tvNoitems).setVisibility(cartResultItem.getProductList().size() == 0 ? View.VISIBLE : View.GONE);
                getView().findViewById(R.id.txtPlaceOrder).setVisibility(cartResultItem.getProductList().size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                getView().findViewById(R.id.tvNoitems).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.txtPlaceOrder).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mllNoConnection.setVisibility(View.VISIBLE);
        if (getView() != null) {
            getView().findViewById(R.id.tvNoitems).setVisibility(View.GONE);
            getView().findViewById(R.id.txtPlaceOrder).setEnabled(true);
        }
    }
    private float getOtherCharges()
    {
        return 0;
    }

    private float getTax(float bookingTotalAmount)
    {
        return 0;
    }

    /**
     * Fills the request model and opens the confirmation screen; it needs mCartResultItem loaded.
     * Cart ids are joined with commas and no trailing comma, e.g. ids 11, 12 and 13 give
     * "11,12,13".
     */
    public void doCheckOut(){
        if(getActivity() != null) {
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
            setEmptyLayout(mCartResultItem);
            mRetailRequestModal.setFlightId(mFlightId);
            mRetailRequestModal.setPtype("retail");

            // The pickup time is set only if a time slot was chosen; otherwise any value already
            // in the model is kept.
            if(mTimeSlot!=null)
                mRetailRequestModal.setPickupTime(mTimeSlot.getStart());
            String cart_ids="";
            for (int i = 0; i < mCartResultItem.getProductList().size(); i++) {
                cart_ids += mCartResultItem.getProductList().get(i).cartId;
                if (i < (mCartResultItem.getProductList().size() - 1))
                    cart_ids += ",";
            }
            mRetailRequestModal.setCartIds(cart_ids);
            mRetailRequestModal.setStoreId(mStoreId);
            int pickup_location_id=mLocationId;
            // With no location passed in, the last product's locationId is used and stored back
            // into mLocationId, e.g. a last product with locationId "7" gives "7".
            // Integer.parseInt throws if that id is not numeric.
            if(pickup_location_id==0&&!mCartResultItem.getProductList().isEmpty())
            {
                pickup_location_id=Integer.parseInt(mCartResultItem.getProductList().get(mCartResultItem.getProductList().size()-1).locationId);
                mLocationId=pickup_location_id;
            }
            mRetailRequestModal.setLocationId(String.valueOf(pickup_location_id));
            mRetailRequestModal.setAirportId(getGmrApplication().getCurrAirportId());
            // mOnDate holds the ISO time string from the picker, which replaces the slot start
            // that onTimeAndFlightSelected wrote to the same field.
            mRetailRequestModal.setOnDate(mOnDate);
            // Removes any confirmation screen added earlier under the same back-stack name, so
            // repeated checkouts do not stack several of them.
            getActivity().getSupportFragmentManager().popBackStack("CART_ORDER_BACK_STACK",FragmentManager.POP_BACK_STACK_INCLUSIVE);
            openOrderConfirmedScreen();
        }
    }

    @Override
    public void onCheckOutSuccess(Object response) {

    }

    @Override
    public void onRemoveError() {
        mProgressBar.setVisibility(View.GONE);
        if (mIsCartOperationRun)
            onCartError();
    }

    @Override
    public void onCartError() {
        mIsCartOperationRun = false;
        mProgressBar.setVisibility(View.GONE);
        mLastItem.setSelectedQuantity(mLastQuantity);
        if (mLastItem.getSelectedQuantity()!=0)
            mLastItem.setAddedToCart(true);
        else
            mLastItem.setAddedToCart(false);
        if (null != recyclerView.getAdapter())
            recyclerView.getAdapter().notifyItemChanged(mLastIndex);

    }

    @Override
    public void onItemRemovedSuccess() {
        mIsCartOperationRun = false;
        mProgressBar.setVisibility(View.GONE);
        if(mCartResultItem!=null && Util.notNullOrEmpty(mCartResultItem.getProductList())) {
            mCartResultItem.getProductList().remove(mRemoveIndex);
            if(mCartResultItem!=null&&mCartResultItem.getProductList().size() == 1){
                mCartItemNumTextView.setText("(" + mCartResultItem.getProductList().size() +" "+ getResources().getString(R.string.item) + ")");
            }else
            mCartItemNumTextView.setText("(" + mCartResultItem.getProductList().size() +" "+ getResources().getString(R.string.items) + ")");
        }
        if (getView() != null) {
            if(mCartResultItem!=null && mCartResultItem.getProductList().isEmpty()) {
                getView().findViewById(R.id.fragment_cart_total_view).setVisibility(View.GONE);
                setEmptyLayout(mCartResultItem);
            }
        }
        // Recomputes mCartTotal from the shortened list, which the adapter then receives through
        // setCartTotal.
        updateCartUIOnItemModification();
        if(recyclerView!=null) {
            CartRecyclerAdapter adapter=(CartRecyclerAdapter)recyclerView.getAdapter();
            if(adapter!=null)
                adapter.setCartTotal(mCartTotal);
        }
    }

    /**
     * Sends the absolute quantity rather than a change, because addItemToCart has already stored
     * the new quantity on the product.
     */
    public void addToCart(ProductList productList){
        mCartPresenter.changeQuantity(getContext(),getGmrApplication().getCurrAirportId(),productList.storeId,productList.id,mFlightId,mOnDate,String
                .valueOf(productList.locationId),productList.getSelectedQuantity());
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem){
        mIsCartOperationRun = false;
        mProgressBar.setVisibility(View.GONE);
        mAddCartResultItem = addCartResultItem;
        boolean isUpdated = false;
        for (ProductList cartDetail : addCartResultItem.getCartDetails()) {
            if (cartDetail.id.equals(mLastItem.id)) {
                isUpdated = true;
                mLastItem.setSelectedQuantity(cartDetail.getSelectedQuantity());
                break;
            }
        }

        if (!isUpdated)
            mLastItem.setSelectedQuantity(mLastQuantity);
        if (mLastItem.getSelectedQuantity()!=0)
            mLastItem.setAddedToCart(true);
        else
            mLastItem.setAddedToCart(false);
        if (null != recyclerView.getAdapter())
            recyclerView.getAdapter().notifyItemChanged(mLastIndex);
            // updateCartTotalPriceOnModify calls getModifiedBagTotal last, so mCartTotal ends up
            // as the response-based total before it is passed to the adapter.
            updateCartTotalPriceOnModify();
        CartRecyclerAdapter adapter= (CartRecyclerAdapter) recyclerView.getAdapter();
       if (adapter!=null)
        adapter.setCartTotal(mCartTotal);
        // Redraws the adapter's last row after the new total is set.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyItemChanged(recyclerView.getAdapter().getItemCount()-1);
    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItems) {
        if (getView() != null) {
            getView().findViewById(R.id.txtPlaceOrder).setEnabled(true);
        }
        mProgressBar.setVisibility(View.GONE);
        if (mAddCartResultItem != null && mCartResultItem != null) {
            mCartResultItem.setProductList(mAddCartResultItem.getCartDetails());
            recyclerView.setAdapter(new CartRecyclerAdapter(mCartResultItem.getProductList(),getCartItemClickListener(),mCartTotal));
        }
        // The failure flag is only cleared when the first item's message matches the success text
        // ignoring case; otherwise it keeps its earlier value.
        if (Util.notNullOrEmpty(cartValidationItems) && cartValidationItems.get(0).getMessage().equalsIgnoreCase("validation successfull"))
            mValidationFailed = false;
        // Each product takes the alert from the first validation item whose store id matches its
        // locationId. Any item with a status above 0 seen on the way marks validation failed. For
        // example, with items for store "5" (status 0) and store "7" (status 2), a product at "7"
        // scans both and sets the flag.
        for (ProductList productList : mCartResultItem.getProductList()) {
            for (CartValidationItem validationItem : cartValidationItems) {
                if (validationItem.getStatusId() > 0)
                    mValidationFailed = true;
                if (productList.locationId.equalsIgnoreCase(validationItem.getStoreid())) {
                    productList.setAlertMessage(validationItem.getMessage());
                    productList.setStatusCode(validationItem.getStatusId());
                    break;
                }
            }
        }
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns a new listener each time; the quantity buttons go through addItemToCart and the
     * remove button goes straight to removeItem.
     */
    public CartRecyclerAdapter.CartItemClickListener getCartItemClickListener(){
        return new CartRecyclerAdapter.CartItemClickListener(){

            @Override
            public void increaseQuantity(ProductList product, int position) {
                // The logged quantity is read after addItemToCart, so it is the new value unless
                // the call was ignored because another operation was still running.
                addItemToCart(product,position,product.getSelectedQuantity()+1);
                // Analytics failures are caught and printed so they cannot undo or block the cart
                // change that was already sent.
                try {
                    Bundle params = new Bundle();
                    params.putString("page_source", getClass().getSimpleName());
                    params.putInt("store_id", product.storeId);
                    params.putInt("location_id", mLocationId);
                    params.putString("product_id", product.id);
                    params.putInt("quantity", product.getSelectedQuantity());
                    AnalyticsHelper.raiseEvent("qty_increase_prod", params, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void decreaseQuantity(ProductList product, int position) {
                addItemToCart(product,position,product.getSelectedQuantity()-1);
                try {
                    Bundle params = new Bundle();
                    params.putString("page_source", getClass().getSimpleName());
                    params.putInt("store_id", product.storeId);
                    params.putInt("location_id", mLocationId);
                    params.putString("product_id", product.id);
                    params.putInt("quantity", product.getSelectedQuantity());
                    AnalyticsHelper.raiseEvent("qty_decrease_prod", params, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void remove(int adapterPos) {
                removeItem(adapterPos);

            }
        };
    }

    /**
     * Records the index for onItemRemovedSuccess before sending the request. Any exception, such
     * as a position out of range, is printed and swallowed.
     */
    private void removeItem(int position) {
        try {
            mRemoveIndex=position;
            mCartPresenter.removeItemFromCart(getContext(),mCartResultItem.getProductList().get(position).id,mFlightId);
            setEmptyLayout(mCartResultItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sum of finalPrice × selected quantity over the loaded cart, e.g. 50.0 × 2 + 20.0 × 1 =
     * 120.0. It also writes the sum into mCartTotal. If an exception occurs, the partial sum so
     * far is kept.
     */
    private float getBagTotal() {
        float menuPrice = 0f;
        try {
            for (ProductList cartItem : mCartResultItem.getProductList()) {
                menuPrice += (cartItem.finalPrice * cartItem.getSelectedQuantity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCartTotal=menuPrice;
        return menuPrice;
    }

    /**
     * Same sum as getBagTotal, taken over the latest quantity-change response instead of the
     * loaded cart.
     */
    private float getModifiedBagTotal() {
        float menuPrice = 0f;
        try {
            for (ProductList cartItem : mAddCartResultItem.getCartDetails()) {
                menuPrice += (cartItem.finalPrice * cartItem.getSelectedQuantity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCartTotal=menuPrice;
        return menuPrice;
    }

    /**
     * Ignores taps while another operation is running. Otherwise it saves the undo snapshot, sets
     * the new quantity optimistically, and redraws the row. A quantity of 0 becomes a removal
     * request instead of a quantity change.
     */
    public void addItemToCart(ProductList product, int position,int quantity) {
        if (!mIsCartOperationRun) {
            product.setAddedToCart(true);
            mIsCartOperationRun = true;
            mLastItem = product;
            mLastIndex = position;
            mLastQuantity = product.getSelectedQuantity();
            product.setSelectedQuantity(quantity);
            if (quantity == 0) {
                removeItem(position);
            } else {
                addToCart(product);
            }
            if (null != recyclerView.getAdapter())
                recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onContinueAnywayClick() {
        doCheckOut();
    }

    /**
     * Refreshes all rows and recomputes the total; the total is only updated when an adapter is
     * set.
     */
    private void updateCartUIOnItemModification() {
        mProgressBar.setVisibility(View.GONE);
        if (null != recyclerView.getAdapter()) {
            recyclerView.getAdapter().notifyDataSetChanged();
            updateCartTotalPrice();
        }
    }

    private void updateCartTotalPrice() {
        // getTax and getOtherCharges both add 0, so the label shows the bag total, e.g. 120.0
        // appears with the app's currency symbol and formatting from Util.setDecimalFormat.
        mCartTotal = getTax(getBagTotal()) + getOtherCharges() + getBagTotal();
        String totalAfterCharges = GmrApplication.getApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(mCartTotal);
        mCartTotalTextView.setText(totalAfterCharges);
    }

    private void updateCartTotalPriceOnModify() {
        float modifiedTotal = getTax(getBagTotal()) + getOtherCharges() + getModifiedBagTotal();
        String totalAfterCharges = GmrApplication.getApplication().getCurrencySymbolString() + " " + Util.setDecimalFormat(modifiedTotal);
        mCartTotalTextView.setText(totalAfterCharges);
    }

    /**
     * Called when the user picks a pickup time. Place Order stays disabled until validation
     * answers through onCartValidationSuccess or onAPIError.
     */
    @Override
    public void onTimeAndFlightSelected(TimeSlot timeSlot, String flightId, String isoTimeString,
                                        List<AutoCheckOutQuestion> autoCheckOutQuestionList) {
        mAutoCheckOutQuestionItems = autoCheckOutQuestionList;
        if (getView() != null) {
            getView().findViewById(R.id.txtPlaceOrder).setEnabled(false);
        }
        mTimeSlot=timeSlot;
        mPickUpTimeView.setVisibility(View.VISIBLE);
        // A null flightId keeps the earlier flight, but the validation call below passes the
        // callback's flightId as it is.
        if(flightId!=null){
            mFlightId=flightId;
            mRetailRequestModal.setFlightId(flightId);
        }
        if(mTimeSlot!=null)
            mRetailRequestModal.setOnDate(mTimeSlot.getStart());
        if (Util.notNullOrEmpty(isoTimeString)) {
            String timeslotString = "";
            // Label shows "start - end" when both ends exist, only the start when the end is
            // empty, and nothing extra without a slot.
            if(mTimeSlot != null && Util.notNullOrEmpty(mTimeSlot.getStart()) && Util.notNullOrEmpty(mTimeSlot.getEnd()))
                timeslotString = Util.getPrintableTimeStringFormat5(mTimeSlot.getStart()) + " - " + Util.getPrintableTimeStringFormat5(mTimeSlot.getEnd());
            else if(mTimeSlot!=null&&Util.notNullOrEmpty(mTimeSlot.getStart())&&!Util.notNullOrEmpty(mTimeSlot.getEnd()))
                timeslotString = Util.getPrintableTimeStringFormat5(mTimeSlot.getStart());

            mOnDate = isoTimeString;
            mPickUpTimeTextView.setText(Util.getPrintableTimeStringFormat11(isoTimeString) + " " + timeslotString);

            StringBuilder locations = new StringBuilder();
            // Store locations for validation are joined with commas, e.g. "5,7". The latest
            // quantity-change response is preferred over the originally loaded cart.
            if (mAddCartResultItem != null && mAddCartResultItem.getCartDetails() != null) {
                for (int i = 0; i < mAddCartResultItem.getCartDetails().size(); i++) {
                    locations.append(mAddCartResultItem.getCartDetails().get(i).locationId);
                    if (i < mAddCartResultItem.getCartDetails().size() - 1)
                        locations.append(",");
                }
            } else if (mCartResultItem != null && mCartResultItem.getProductList() != null) {
                for (int i = 0; i < mCartResultItem.getProductList().size(); i++) {
                    locations.append(mCartResultItem.getProductList().get(i).locationId);
                    if (i < mCartResultItem.getProductList().size() - 1)
                        locations.append(",");
                }
            }

            // Validation is only requested with both a non-empty ISO time and a time slot.
            if(mTimeSlot!=null)
                mCartPresenter.getValidation(getContext(), locations.toString(), getGmrApplication().getCurrAirportId(), "", flightId, mOnDate,mTimeSlot.getStart());
        }
    }

    private final int DIALOG_DISPLAY_LENGTH = 0;
    private Handler mHandler = new Handler();

    /**
     * Needs mCartResultItem loaded. The picker gets the last product's locationId, or mLocationId
     * as text (e.g. "0") when the cart is empty.
     */
    private void openPickUpTimeFragment(String date, String flightId) {
        if (getFragmentManager() != null) {
            if (!mCartResultItem.getProductList().isEmpty()) {
                for (ProductList productList : mCartResultItem.getProductList()) {
                    String productLocationId = productList.locationId;
                }
            }
            String locationId;
            if (!mCartResultItem.getProductList().isEmpty()) {
                locationId = String.valueOf(mCartResultItem.getProductList().get((mCartResultItem.getProductList().size() - 1)).locationId);
            } else {
                locationId = "";
            }
            if (locationId.isEmpty()) {
                locationId = String.valueOf(mLocationId);
            }
            // Shown through the child fragment manager, so this fragment is the host that receives
            // onTimeAndFlightSelected as the TimeSelectedListener.
            PickUpTimeFragment.newInstance(mStoreId,date, flightId, locationId, "retail").show(getChildFragmentManager(),
                    "ProductCartFragment");
        }
    }

    private void openContinueAnywayFragment() {
        // Also shown as a child dialog; this fragment implements its click listener, so a confirm
        // calls onContinueAnywayClick.
        if (getFragmentManager() != null) {
            new ContinueAnywayFragment().show(getChildFragmentManager(),
                    "ProductCartFragment");
        }
    }


    /**
     * Turns each answered checkout question into an answer post holding its answer, question and
     * id. An exception stops the conversion and keeps the posts built so far.
     */
    private void openOrderConfirmedScreen() {
        List<AutoCheckoutItemPost> autoCheckoutItemPosts = new ArrayList<>();
        try {
            for (AutoCheckOutQuestion autoCheckOutQuestion : mAutoCheckOutQuestionItems) {
                AutoCheckoutItemPost autoCheckoutItemPost = new AutoCheckoutItemPost(autoCheckOutQuestion.getAnswer(), autoCheckOutQuestion.getQuestion(), autoCheckOutQuestion.getId());
                autoCheckoutItemPosts.add(autoCheckoutItemPost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderConfirmedFragment orderConfirmedFragment = OrderConfirmedFragment.newInstance(mRetailRequestModal, mPType, new AutoCheckoutAnswerCollectRequest(autoCheckoutItemPosts));
        // Adds the screen over main_content instead of replacing it, under the back-stack name
        // that doCheckOut pops, so Back returns to the cart.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .add(R.id.main_content, orderConfirmedFragment,
                            "OrderConfirmedFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK").commit();
    }
}
