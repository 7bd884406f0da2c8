/*
 * Shows the confirmation screen after a food or product order is cancelled, and lets the user
 * return to shopping or open the order's status. newInstance packs the phone number, order id,
 * store id and cancel type into arguments, and onCreate reads them back. onViewCreated injects the
 * cart presenter, registers the fragment as its view and wires the two controls. Status screens
 * are added on top under the CART_ORDER_BACK_STACK name, which the continue-shopping button pops
 * inclusively. Of the presenter callbacks, only the pre-request, success and error ones do
 * anything.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.pojoentities.AddCartResultItem;
import com.ralbelor.android.pojoentities.CartValidationItem;
import com.ralbelor.android.pojoentities.OrderStatusItem;
import com.ralbelor.android.utils.Util;

import java.util.List;

import javax.inject.Inject;

public class CancelConfirmationFragment extends BaseFragment implements CartPageOrganizer.CartPageView {

    private static final String ARG_CALL_NUM = "ARG_CALL_NUM";
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    private static final String ARG_STORE_ID = "ARG_STORE_ID";
    /**
     * These are the values newInstance expects for cancelType, and the status link switches on
     * exactly these two.
     */
    public static final String CANCEL_FOOD = "CANCEL_FOOD";
    public static final String CANCEL_PRODUCT = "CANCEL_PRODUCT";
    private static final String CANCEL_TYPE = "CANCEL_TYPE";

    private TextView mCheckStatusTextView;
    private ProgressBar mProgBar;

    private String mCallNum;
    private long mOrderId;
    private String mStoreId;
    private int REQUEST_PHONE_CALL = 11;
    private SharedPreferences mSharedPref;

    private String mCancelType = "";

    /**
     * Set by injection in onViewCreated; package-private so the members injector in this package
     * can assign it directly.
     */
    @Inject
    CartPresenterImpl mCartPresenter;

    public CancelConfirmationFragment() {
        // Required empty public constructor
    }

    public static CancelConfirmationFragment newInstance(String callNum, long orderId, String storeId, String cancelType) {
        CancelConfirmationFragment fragment = new CancelConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CALL_NUM, callNum);
        args.putString(ARG_STORE_ID, storeId);
        args.putLong(ARG_ORDER_ID, orderId);
        args.putString(CANCEL_TYPE, cancelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (getArguments() != null) {
            mCallNum = getArguments().getString(ARG_CALL_NUM);
            // 0 is both the default and the value the status link treats as having no order.
            mOrderId = getArguments().getLong(ARG_ORDER_ID, 0);
            // Bundle.getString with a default also returns "0" when the stored value is null.
            mStoreId = getArguments().getString(ARG_STORE_ID, "0");
            mCancelType = getArguments().getString(CANCEL_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the cart component with the application's NetComponent and injects
        // mCartPresenter; this has to happen before setView, which dereferences that field.
        DaggerCartFragmentComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cartFragmentModule(new CartFragmentModule(getContext()))
                .build()
                .inject(CancelConfirmationFragment.this);
        mCartPresenter.setView(this);

        Button continueShoppingButton = (Button) view.findViewById(R.id.fragment_cancel_confirmation_continue_continue_shopping_button);
        mCheckStatusTextView = (TextView) view.findViewById(R.id.fragment_cancel_confirmation_status_text_view);
        // OR-ing in the underline flag keeps the existing paint flags and underlines the status
        // text.
        mCheckStatusTextView.setPaintFlags(mCheckStatusTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mProgBar = view.findViewById(R.id.progBar);


        mCancelType = getArguments().getString(CANCEL_TYPE);
        continueShoppingButton.setOnClickListener((v) -> {
            // Pops every back-stack entry down to and including the most recent one named
            // CART_ORDER_BACK_STACK, which also removes the status screens this fragment adds
            // under that name.
            getActivity().getSupportFragmentManager().popBackStack("CART_ORDER_BACK_STACK", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });

        mCheckStatusTextView.setOnClickListener((v) -> {
            // For example, CANCEL_FOOD with order id 42 opens the food status screen for "42"; an
            // id of 0 or any other cancel type shows the status_error toast instead.
            switch (mCancelType) {
                case CANCEL_FOOD:
                    if (mOrderId != 0) {
                        openOrderFoodDetailScreenWithOrderId(String.valueOf(mOrderId));
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.status_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CANCEL_PRODUCT:
                    if (mOrderId != 0) {
                        openOrderProductDetailScreenWithOrderId(String.valueOf(mOrderId));
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.status_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(getContext(), getResources().getString(R.string.status_error), Toast.LENGTH_SHORT).show();
                    break;

            }
        });

    }

    public void openOrderProductDetailScreenWithOrderId(String orderId) {

        // Does nothing when orderId is null or empty; the status link always passes String.valueOf
        // of a non-zero long.
        if (Util.notNullOrEmpty(orderId)) {
            ProductOrderStatusFragment fragment = ProductOrderStatusFragment.newInstance(orderId, "");
            // add rather than replace keeps this fragment beneath the new one; the four animations
            // are enter, exit, pop-enter and pop-exit.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .add(R.id.main_content, fragment, "ProductOrderStatusFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK")
                    .commit();
        }
    }

    public void openOrderFoodDetailScreenWithOrderId(String orderId) {

        // Unlike the product variant, there is no empty check here; the one caller passes a
        // non-zero id.
        FoodOrderStatusFragment fragment = FoodOrderStatusFragment.newInstance(orderId, "");
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .add(R.id.main_content, fragment, "FoodOrderStatusFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cancel_confirmation, container, false);

    }

    private void callContact(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    @Override
    public void onPreAPIRequest() {
        // Shows the spinner before a presenter request; an OrderStatusItem success or an error
        // hides it again.
        mProgBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPISuccess(Object response) {
        // Only an OrderStatusItem response is handled, and it is passed on to
        // openOrderDetailScreen.
        if (response instanceof OrderStatusItem) {
            mProgBar.setVisibility(View.GONE);
            mCheckStatusTextView.setEnabled(true);
            openOrderDetailScreen((OrderStatusItem) response);
        }
    }

    public void openOrderDetailScreen(OrderStatusItem item) {
        // Skips the transaction when the response arrives after the fragment has detached from its
        // activity.
        if (getActivity() != null) {
            // Uses the item-based newInstance overload, passing the whole status item instead of
            // an id.
            ProductOrderStatusFragment fragment = ProductOrderStatusFragment.newInstance(item, 0);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .add(R.id.main_content, fragment, "ProductOrderStatusFragment")
                    .addToBackStack("CART_ORDER_BACK_STACK")
                    .commit();
        }
    }

    @Override
    public void onAPIError() {
        mProgBar.setVisibility(View.GONE);
        mCheckStatusTextView.setEnabled(true);
    }

    /**
     * The cart callbacks from here to the end have no effect on this screen.
     */
    @Override
    public void onQuantityChangeSuccess(AddCartResultItem result) {

    }

    @Override
    public void onItemRemovedSuccess() {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onRemoveError() {

    }

    @Override
    public void onCartValidationSuccess(List<CartValidationItem> list) {

    }

    @Override
    public void onCheckOutSuccess(Object response) {

    }
}
