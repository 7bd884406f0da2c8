/*
 * Shows the food orders for the profile id stored in default preferences as a paged list, and
 * opens an order's status screen on tap. onCreateView builds the list over mStoreList.
 * onViewCreated then injects the presenter, registers this fragment as its view and requests page
 * one. The presenter reports back through onPreAPIRequest, onAPISuccess and onAPIError, which
 * toggle the spinner, the no-connection panel and the empty message. Scrolling requests further
 * pages, and both row taps and an OrderStatusItem result push a FoodOrderStatusFragment over this
 * one.
 */
package com.ralbelor.android.food.order;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.cartandstatuspage.CartFragmentModule;
import com.ralbelor.android.cartandstatuspage.CartPageOrganizer;
import com.ralbelor.android.cartandstatuspage.CartPresenterImpl;
import com.ralbelor.android.cartandstatuspage.DaggerCartFragmentComponent;
import com.ralbelor.android.cartandstatuspage.FoodOrderStatusFragment;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.Datum;
import com.ralbelor.android.pojoentities.MyOrderRetailResult;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.pojoentities.StatusList;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyOrderFoodFragment extends BaseFragment implements CartPageOrganizer.CartPageView, MyOrderFoodRecyclerAdapter.OrderSelectorClickListener {

    private MyOrderFoodRecyclerAdapter mMyOrderFoodRecyclerAdapter;
    /**
     * Backing list shared by reference with the adapter, so appending here and then notifying the
     * adapter is how new pages appear. It is created in the constructor, so each adapter built in
     * onCreateView gets the same list.
     */
    private ArrayList<Datum> mStoreList;
    /**
     * Page last requested. It starts at 1, is overwritten by the scroll listener and is reused by
     * the retry button.
     */
    private int mCurrentPage;
    private TextView mNoOrdersToDisplay;
    private ProgressBar mProgressBar;
    private String mUserId;
    private View llNoConnection;

    @Inject
    CartPresenterImpl mOrderPresenter;

    public MyOrderFoodFragment() {
        mStoreList = new ArrayList<>();
        mCurrentPage = 1;
    }

    public static MyOrderFoodFragment newInstance() {
        MyOrderFoodFragment fragment = new MyOrderFoodFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Init DI Component
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build()
                .inject(this);

        // Registers this fragment as the presenter's view before the first request is issued.
        mOrderPresenter.setView(this);

        // Read once here and reused for the first page, later pages and retries.
        mUserId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("profileid", "");
        mOrderPresenter.getOrderList(mUserId, "food", mCurrentPage, getContext());

        llNoConnection = view.findViewById(R.id.llNoConnection);

        Button btnRetry = view.findViewById(R.id.btnRetry);
        // Retry shows the spinner, hides the error panel and re-requests mCurrentPage. After
        // scrolling, that is the last page asked for rather than page one.
        btnRetry.setOnClickListener((v)->{
            mProgressBar.setVisibility(View.VISIBLE);
            llNoConnection.setVisibility(View.GONE);
            mOrderPresenter.getOrderList(mUserId, "food", mCurrentPage, getContext());
        });
    }

    /**
     * Creates the view and initialises the recycler view
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInst) {
        //inflating view from the layout resource
        View result;
        result = layoutInflater.inflate(R.layout.fragment_my_order_retail, viewGroup, false);

        RecyclerView recyclerView;
        recyclerView = result.findViewById(R.id.fragment_my_order_retail_recycler_view);

        //initialising layout manager for the reycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        //initialising recycler view adapter
        mMyOrderFoodRecyclerAdapter = new MyOrderFoodRecyclerAdapter(mStoreList, this);
        recyclerView.setAdapter(mMyOrderFoodRecyclerAdapter);
        // The scroll listener supplies the next page number, and storing it in mCurrentPage lets
        // retry repeat a failed page load.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mCurrentPage = page;
                mOrderPresenter.getOrderList(mUserId, "food", mCurrentPage, getContext());
            }
        });

        TextView filterTextView = result.findViewById(R.id.fragment_my_order_filter);
        mNoOrdersToDisplay = result.findViewById(R.id.tvNoitems);

        mProgressBar = result.findViewById(R.id.fragment_my_order_retail_progress_bar);
        return result;
    }

    @Override
    public void onPreAPIRequest() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object object) {
        // Every success clears the spinner, the error panel and the empty message before deciding
        // what to show.
        mProgressBar.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mNoOrdersToDisplay.setVisibility(View.GONE);
        if(object instanceof MyOrderRetailResult){
            MyOrderRetailResult myOrderRetailResult = (MyOrderRetailResult) object;
            if(Util.notNullOrEmpty(myOrderRetailResult.getData())) {
                // Each order gets the message of every status entry whose id equals its numeric
                // status, so when several match the last one wins. Orders with no match keep their
                // existing message, which the adapter checks to decide whether a status label is
                // shown.
                for(Datum storeDatum : myOrderRetailResult.getData()) {
                    for(StatusList statusList : myOrderRetailResult.getStatusList()) {
                        if(storeDatum != null && storeDatum.getStatus() == statusList.id) {
                            storeDatum.setStatusMsg(statusList.message);
                        }
                    }
                }
                // Appends rather than replaces, so pages accumulate: page 1 with 10 orders
                // followed by page 2 with 10 orders gives 20 rows.
                mStoreList.addAll(myOrderRetailResult.getData());
                mMyOrderFoodRecyclerAdapter.notifyDataSetChanged();
            } else if (mStoreList.isEmpty()) {
                mNoOrdersToDisplay.setVisibility(View.VISIBLE);
            }
        } else if(object instanceof OrderStatusItem) {
            // A single order's status result opens the detail screen directly.
            openOrderDetailScreen((OrderStatusItem)object);
        }
    }

    @Override
    public void onAPIError() {
        mProgressBar.setVisibility(View.GONE);
        mNoOrdersToDisplay.setVisibility(View.GONE);
        // Failures hide the empty message and show the no-connection panel, whose retry button
        // repeats the request.
        llNoConnection.setVisibility(View.VISIBLE);
    }

    /**
     * The cart callbacks below come with CartPageView, and nothing on this list screen acts on
     * them.
     */
    @Override
    public void onCartValidationSuccess(List<CartValidationItem> cartValidationItems) {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onCheckOutSuccess(Object object) {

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

    public void openOrderDetailScreen(OrderStatusItem orderStatusItem) {
        FoodOrderStatusFragment fragment = FoodOrderStatusFragment.newInstance(orderStatusItem);
        // Uses add rather than replace, so this list stays underneath. The back-stack entry lets
        // back pop the detail and reveal the list, with the same slide animations for entering and
        // popping.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, fragment, "FoodOrderStatusFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    public void openOrderDetailScreenWithOrderId(String orderId) {
        // Same transaction as openOrderDetailScreen, but the detail fragment is built from the
        // order id alone.
        FoodOrderStatusFragment fragment = FoodOrderStatusFragment.newInstance(orderId, "");
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(R.id.main_content, fragment, "FoodOrderStatusFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    @Override
    public void onOrderSelected(long storeId, long orderId) {
        // The store id is ignored, and only the order id reaches the detail screen.
        openOrderDetailScreenWithOrderId(String.valueOf(orderId));
    }
}
