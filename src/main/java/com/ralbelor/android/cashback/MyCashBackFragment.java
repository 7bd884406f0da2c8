/*
 * Shows the user's cashback balance, transaction history and tab links in one RecyclerView, and
 * opens the withdraw, full-list and photo screens. In onViewCreated the fragment builds a
 * DaggerCashBackViewComponent that injects its presenter, adapter and related fields, then asks
 * the presenter for data. The callbacks onPreResponse, onAssistantResponse and onError switch
 * between the progress bar, the list and the error layout. A broadcast receiver, registered for as
 * long as the view exists, lets another screen push a fresh CashBackResult through the same
 * onAssistantResponse path.
 */
package com.ralbelor.android.cashback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.fragments.PhotoViewFragment;
import com.ralbelor.android.pojoentities.CashBackBalance;
import com.ralbelor.android.pojoentities.CashBackCurrencyObject;
import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.pojoentities.CashBackTransactionsHeader;
import com.ralbelor.android.pojoentities.TabLink;
import com.ralbelor.android.utils.AnalyticsHelper;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class MyCashBackFragment extends BaseFragmentWithToolBar implements CashBackAdpaterCallBack,CashBackView {


    public MyCashBackFragment(){

    }

    public static MyCashBackFragment newInstance(){
        return new MyCashBackFragment();
    }

    @Inject
    CashBackPresenterImpl cashBackPresenter;
    RecyclerView recyclerView;
    @Inject
    CashBackAdapter cashBackAdapter;
    @Inject
    LinearLayoutManager linearLayoutManager;
    @Inject
    Retrofit retrofit;
    View errorView;
    ProgressBar progressBar;

    /**
     * Passed to CashBackViewModule before injection, after which injection overwrites this field
     * with the module's list binding. onAssistantResponse refills the list in place and calls
     * notifyDataSetChanged rather than replacing it.
     */
    @Inject
    List<Object> objectList = new ArrayList<>();

    /**
     * Also passed to the module; onAssistantResponse updates its currency in place, and
     * withDrawClicked reads it when opening the withdraw screen.
     */
    @Inject
    CashBackCurrencyObject currency = new CashBackCurrencyObject("");

    /**
     * Updated from each CashBackResult; withDrawClicked opens the withdraw screen only when
     * canWithDraw is 1, and passes availablebalance along.
     */
    int canWithDraw = 0;
    double availablebalance = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_cash_back,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection has to happen before setView and the adapter assignment below, since those
        // fields stay null until inject runs.
        recyclerView = getView().findViewById(R.id.rvMyCashBack);
        DaggerCashBackViewComponent.builder().netComponent(((GmrApplication)getActivity().getApplicationContext()).getNetComponent())
                .cashBackViewModule(new CashBackViewModule(getContext(),objectList,currency,this))
                .build().inject(this);

        cashBackPresenter.setView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cashBackAdapter);
        errorView = view.findViewById(R.id.llNoConnection);
        progressBar = view.findViewById(R.id.pbMyCashBack);
        // Retry sends the same request as the first load.
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            cashBackPresenter.getCashBackResult(new CashBackPostRequest(),"home",1,30);
            }
        });
        cashBackPresenter.getCashBackResult(new CashBackPostRequest(),"home",1,30);
        getToolbar().setTitle(getString(R.string.my_cahsback));

        // The receiver stays registered until onDestroyView, matching the view's lifetime.
        // RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts sent by other apps.
        IntentFilter filter = new IntentFilter("in.gmr.android.withdraw");
        ContextCompat.registerReceiver(getActivity(), withDrawReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    private BroadcastReceiver withDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores other actions, and broadcasts that arrive after the view is gone, since
            // onAssistantResponse touches views.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("in.gmr.android.withdraw")
                   && getView() != null) {
                if (intent.hasExtra("cashbackResult")) {
                    // The result travels as a Serializable extra; a null result is ignored
                    // entirely, leaving the visibility and the list as they are.
                    CashBackResult cashBackResult = (CashBackResult) intent.getSerializableExtra("cashbackResult");
                    if (cashBackResult != null) {
                        onAssistantResponse(cashBackResult);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the Activity the receiver was registered with, and is skipped when the
        // fragment is already detached.
        if (getActivity() != null)
            getActivity().unregisterReceiver(withDrawReceiver);
    }

    /**
     * Reloads with the same request as the initial load.
     */
    public void refresh(){
        cashBackPresenter.getCashBackResult(new CashBackPostRequest(),"home",1,30);
    }

    @Override
    public void transactionItemClicked(int position) {

    }

    @Override
    public void moreClicked(){
        AnalyticsHelper.raiseEvent("cashback_see_more",getAnalyticsBundle(),getContext());
        CashBackListFragment cashBackListFragment = CashBackListFragment.newInstance();
        // The list screen is added on top of this one and pushed to the back stack, so back
        // returns here with this view still in place.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .add(R.id.main_content, cashBackListFragment, "CashBackListFragment")
                .addToBackStack("CART_ORDER_BACK_STACK")
                .commit();
    }

    @Override
    public void tabLinkClicked(TabLink link) {
        // Type image opens the picture in PhotoViewFragment, type link opens the URL through
        // launchURL, and any other type does nothing.
        if("image".equals(link.getType())){
            PhotoViewFragment photoViewFragment = PhotoViewFragment.newInstance(link.getImage(),link.getName());
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .add(R.id.main_content, photoViewFragment, "OrderConfirmedFragment")
                    .addToBackStack(PhotoViewFragment.class.getName())
                    .commit();
        }
        else if("link".equals(link.getType())){
            launchURL(link.getLink());
        }
    }

    @Override
    public void withDrawClicked(){
        AnalyticsHelper.raiseEvent("my_cashback_withdraw",getAnalyticsBundle(),getContext());
        // canWithDraw and availablebalance come from the last result, so before any response
        // canWithDraw is 0 and only the snackbar shows.
        if(canWithDraw == 1) {
            CashBackWithdrawFragment cashBackWithdrawFragment = CashBackWithdrawFragment.newInstance(availablebalance,currency.getCurrency());
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .add(R.id.main_content, cashBackWithdrawFragment, "test")
                    .addToBackStack(null)
                    .commit();
        }
        else{
            Util.showSnackBar(getString(R.string.withdraw_not_available),getActivity().findViewById(android.R.id.content),0);

        }
    }

    @Override
    public void onAssistantResponse(CashBackResult cashBackResult) {
        // Visibility changes before the null check, so a null result shows the list with its
        // previous contents.
        recyclerView.bringToFront();
        errorView.setVisibility(View. GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

            if ( cashBackResult != null) {
                availablebalance = cashBackResult.getAvailable();
                canWithDraw = cashBackResult.getCanWithdraw();
                // Rebuilt from scratch in display order: one balance row, one header row, the
                // history entries, then the tab links. For example, 3 history entries and 2 tab
                // links give 1 + 1 + 3 + 2 = 7 rows.
                objectList.clear();
                objectList.add(new CashBackBalance(cashBackResult.getAvailable(), cashBackResult.getCurrency()));
                objectList.add(new CashBackTransactionsHeader());
                objectList.addAll(cashBackResult.getCashbackHistory());
                if( cashBackResult.getTabLinks().size() > 0) {
                    // Only the first tab link gets setFirstItem(true), and with no tab links that
                    // section is skipped.
                    cashBackResult.getTabLinks().get(0).setFirstItem(true);
                    objectList.addAll( cashBackResult.getTabLinks());
                }
                // The currency object is updated in place rather than replaced, so every holder of
                // the same object sees the new value.
                currency.setCurrency(cashBackResult.getCurrency());
                cashBackAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onError() {
        // Error and loading states both hide the list, so the previous rows stay in memory but are
        // not shown until the next successful response.
        errorView.bringToFront();
        errorView.setVisibility(View. VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onPreResponse() {
        // Hides both the list and the error layout so that only the progress bar shows while a
        // request runs.
        progressBar.bringToFront();
        errorView.setVisibility(View. GONE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
