/*
 * Lists the signed-in user's retail orders page by page and opens a detail screen for a chosen
 * order. onCreateView binds the views and builds the adapter over mProdList. onViewCreated then
 * injects the presenter, registers this fragment as its view and requests page 1 for the id stored
 * under "profileid". The presenter answers through onPreAPIRequest, onAPISuccess and onAPIError.
 * Successful pages are appended to mProdList, which the adapter holds by reference, so a notify is
 * enough to show them. Scrolling near the end asks for further pages, the retry button repeats the
 * last requested page, and a row tap or an order-status result pushes a detail fragment onto the
 * back stack.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Datum;
import com.ralbelor.android.pojoentities.MyOrderRetailResult;
import com.ralbelor.android.pojoentities.OrderDetail;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyOrderRetailFragment extends BaseFragment implements CartPageOrganizer.CartPageView, MyOrderRetailRecyclerAdapter.OrderSelectorClickListener{

    /**
     * Every loaded page accumulates here, and the adapter is given this same list object. Items
     * are only appended, so a row's position stays a valid index into it for
     * openOrderDetailScreenWithOrderId.
     */
    private List<Datum> mProdList = new ArrayList<>();
    private View llNoConnection;
    private ProgressBar mProgressBar;
    private TextView mNoOrdersToDisplay;
    private MyOrderRetailRecyclerAdapter mMyOrderRetailRecyclerAdapter;
    /**
     * Page number of the most recent request: it starts at 1, is overwritten by the scroll
     * listener and is reused by the retry button, so a retry repeats whichever page was last asked
     * for.
     */
    private int mCurrentPage = 1;
    private SharedPreferences sharedPref;
    private String mUserId;
    @Inject
    CartPresenterImpl mOrderPresenter;

    public MyOrderRetailFragment(){

    }

    public static MyOrderRetailFragment newInstance(){
        return new MyOrderRetailFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen here, before the first use of mOrderPresenter below; the
        // component draws its network dependencies from the application, so the application
        // context must be a GmrApplication.
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext())).build().inject(this);
        mOrderPresenter.setView(this);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        this.mUserId = sharedPref.getString("profileid", "");
        // onCreateView has already run, so the views that the presenter's callbacks touch are
        // bound by now; an absent profile id is sent as an empty string.
        mOrderPresenter.getOrderList(mUserId, "retail", this.mCurrentPage, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_retail, container, false);

        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Re-reads the profile id, clears both the no-connection and empty messages and repeats
        // the request for mCurrentPage; the result then arrives in onAPISuccess or onAPIError like
        // any other page.
        btnRetry.setOnClickListener(view1 -> {
            mProgressBar.setVisibility(View.VISIBLE);
            mUserId = sharedPref.getString("profileid", "");
            llNoConnection.setVisibility(View.GONE);
            mNoOrdersToDisplay.setVisibility(View.GONE);
            mOrderPresenter.getOrderList(mUserId, "retail", mCurrentPage,getContext());
        });

        llNoConnection = view.findViewById(R.id.llNoConnection);
        RecyclerView mMyOrderRetailRecyclerView = view.findViewById(R.id.fragment_my_order_retail_recycler_view);
        mNoOrdersToDisplay = view.findViewById(R.id.tvNoitems);
        mProgressBar = view.findViewById(R.id.fragment_my_order_retail_progress_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMyOrderRetailRecyclerView.setLayoutManager(linearLayoutManager);
        mMyOrderRetailRecyclerAdapter = new MyOrderRetailRecyclerAdapter(mProdList, this);
        mMyOrderRetailRecyclerView.setAdapter(mMyOrderRetailRecyclerAdapter);

        // The listener reports the next page number once the user scrolls close to the end; that
        // number is stored before the request so that a retry asks for the same page.
        mMyOrderRetailRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mCurrentPage = page;
                mOrderPresenter.getOrderList(mUserId, "retail", mCurrentPage,getContext());
            }
        });
        return  view;
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItems) {

    }

    @Override
    public void onAPISuccess(Object data) {
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mNoOrdersToDisplay.setVisibility(View.GONE);

        // Two kinds of result share this callback: a page of orders, or an order status item,
        // which goes straight to the detail screen.
        if (data instanceof MyOrderRetailResult) {
            MyOrderRetailResult retailResult = (MyOrderRetailResult) data;
            if (Util.notNullOrEmpty(retailResult.getData())) {
                // Gives each order the message of the status-list entry whose id equals its
                // status. With duplicate ids the last matching entry wins, and an order with no
                // match keeps whatever message it had.
                for (Datum  orderData: retailResult.getData()) {
                    for (StatusList status : retailResult.getStatusList()) {
                        if (orderData != null && orderData.getStatus() == status.id) {
                            orderData.setStatusMsg(status.message);
                        }
                    }
                }

                this.mProdList.addAll(retailResult.getData());
                if (Util.notNullOrEmpty(this.mProdList)) {
                    mNoOrdersToDisplay.setVisibility(View.GONE);
                } else {
                    mNoOrdersToDisplay.setVisibility(View.VISIBLE);
                }

                mMyOrderRetailRecyclerAdapter.notifyDataSetChanged();
            } else if (this.mProdList.isEmpty()) {
                mNoOrdersToDisplay.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof OrderStatusItem) {
            this.openOrderDetailScreen((OrderStatusItem) data);
        }
    }

    public void openOrderDetailScreen(OrderStatusItem orderStatusItem) {
        if (orderStatusItem != null) {
            // Exactly one order line opens the single-product status screen for index 0; zero
            // lines, several lines or a null detail list open the order-placed screen instead.
            if (Util.notNullOrEmpty(orderStatusItem.getOrderDetails()) && orderStatusItem.getOrderDetails().size() == 1) {
                ProductOrderStatusFragment productOrderStatusFragment = ProductOrderStatusFragment.newInstance(orderStatusItem, 0);
                // Both branches add the new fragment over main_content rather than replacing this
                // one, under the same tag and back-stack name, so Back pops it and returns to this
                // list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, productOrderStatusFragment, "ProductOrderStatusFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK").commit();
            } else {
                OrderPlacedFragment orderPlacedFragment = OrderPlacedFragment.newInstance(orderStatusItem);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, orderPlacedFragment, "ProductOrderStatusFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK").commit();
            }
        }
    }

    /**
     * Called with the adapter position of the tapped row, so orderIndex must lie within mProdList.
     * The choice between the two screens follows the same one-line rule as openOrderDetailScreen,
     * but each screen receives only the id string.
     */
    public void openOrderDetailScreenWithOrderId(String orderId, int orderIndex) {
        if (Util.notNullOrEmpty(orderId)) {
            List<OrderDetail> orderDetails = this.mProdList.get(orderIndex).getOrderDetails();
            if (Util.notNullOrEmpty(orderDetails) && orderDetails.size() == 1) {
                ProductOrderStatusFragment productOrderStatusFragment = ProductOrderStatusFragment.newInstance(orderId, "");
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, productOrderStatusFragment, "ProductOrderStatusFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK").commit();
            } else {
                OrderPlacedFragment orderPlacedFragment = OrderPlacedFragment.newInstance(orderId);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.main_content, orderPlacedFragment, "ProductOrderStatusFragment")
                        .addToBackStack("CART_ORDER_BACK_STACK").commit();
            }
        }
    }

    @Override
    public void onAPIError() {
        // Orders already loaded stay in the list; only the spinner is hidden, and the
        // no-connection panel with its retry button is shown.
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuantityChangeSuccess(AddCartResultItem addCartResultItem) {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onRemoveError() {

    }

    @Override
    public void onCheckOutSuccess(Object orderItem) {

    }

    @Override
    public void onCartError() {
    }

    /**
     * The adapter passes the numeric id of the row's first order line; for example 1042 is turned
     * into "1042" and paired with the row position.
     */
    @Override
    public void onOrderSelected(int orderIndex, long orderId) {
        openOrderDetailScreenWithOrderId(String.valueOf(orderId), orderIndex);
    }
}
