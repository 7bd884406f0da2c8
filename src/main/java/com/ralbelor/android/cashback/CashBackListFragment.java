/*
 * Shows the cash-back history as an endlessly scrolling list with optional category chips,
 * fetching pages of PER_PAGE entries through the presenter. onViewCreated injects dependencies,
 * wires the views and requests page 1. Results arrive through the CashBackView methods
 * onPreResponse, onAssistantResponse and onError, which this fragment implements after registering
 * with the presenter. The scroll listener asks for later pages, while a chip change replaces the
 * request, clears the list and starts again at page 1. These paths share objectList, page and
 * cashBackPostRequest, and page decides whether a result replaces the screen or extends it.
 */
package com.ralbelor.android.cashback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.CashBackCurrencyObject;
import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.pojoentities.Facet;
import com.ralbelor.android.pojoentities.Filter;
import com.ralbelor.android.pojoentities.FilterItemPostCashBack;
import com.ralbelor.android.pojoentities.TabLink;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CashBackListFragment extends BaseFragmentWithToolBar implements CashBackAdpaterCallBack, CashBackView {

    public static final String DISPLAY_NAME_CATEGORY = "Category";
    private static final int PER_PAGE = 30;
    /**
     * The initial list and currency instances are passed to CashBackViewModule before injection
     * runs, and onAssistantResponse fills them in place.
     */
    @Inject
    List<Object> objectList = new ArrayList<>();
    @Inject
    CashBackCurrencyObject currency = new CashBackCurrencyObject("");
    @Inject
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    ChipGroup chipGroup;
    View errorView;
    ProgressBar progressBar;
    HorizontalScrollView hvCategory;
    @Inject
    Retrofit retrofit;
    @Inject
    CashBackAdapter cashBackAdapter;
    @Inject
    CashBackPresenterImpl cashBackPresenter;
    /**
     * Page of the latest request from the scroll listener or a chip reset. A value of 1 means
     * results replace the screen; any higher value means they are appended.
     */
    int page = 1;
    /**
     * Request body sent with every fetch; a chip change replaces it with a fresh one holding only
     * the chosen category.
     */
    CashBackPostRequest cashBackPostRequest = new CashBackPostRequest();
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    public static CashBackListFragment newInstance() {
        CashBackListFragment cashBackListFragment = new CashBackListFragment();
        return cashBackListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cash_back_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come first: the presenter, adapter and layout manager have no initial
        // value until inject sets them, and the lines below use them.
        DaggerCashBackViewComponent.builder()
                .netComponent(((GmrApplication) getActivity().getApplicationContext()).getNetComponent())
                .cashBackViewModule(new CashBackViewModule(getContext(), objectList, currency, this))
                .build().inject(this);

        cashBackPresenter.setView(this);

        view.setBackgroundColor(getColor(R.color.mwhite));
        recyclerView = getView().findViewById(R.id.rvMyCashBack);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cashBackAdapter);
        chipGroup = getView().findViewById(R.id.cgCategory);
        errorView = view.findViewById(R.id.llNoConnection);
        progressBar = view.findViewById(R.id.pbMyCashBack);
        hvCategory = view.findViewById(R.id.hvCategory);


        // First load of page 1; page already starts at 1, so the response is handled as a full
        // refresh.
        cashBackPresenter.getCashBackResult(cashBackPostRequest, "detailed", 1, PER_PAGE);

        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashBackPresenter.getCashBackResult(cashBackPostRequest, "detailed", 1, PER_PAGE);
            }
        });

        // p is the page the listener wants. It is stored in page before the request so the
        // response is appended. Offline, no request is sent and page keeps its old value.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int p, int totalItemsCount, RecyclerView view) {
                if(Util.haveNetworkConnection(CashBackListFragment.this.getActivity())) {
                    CashBackListFragment.this.page = p;
                    cashBackPresenter.getCashBackResult(cashBackPostRequest, "detailed", p, PER_PAGE);
                } else {
                    resetStateLoading();
                }
            }
        };


        // No chip checked (NO_ID) sends an empty category name; otherwise the checked chip's label
        // is sent. A checked id with no matching chip keeps FilterItemPostCashBack's default
        // categoryName.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);

                cashBackPostRequest = new CashBackPostRequest();
                FilterItemPostCashBack f1 = new FilterItemPostCashBack();
                if (checkedId == View.NO_ID) {
                    f1.categoryName = "";
                } else if (chip != null && chip.getText() != null) {
                    f1.categoryName = chip.getText().toString();
                }
                cashBackPostRequest.setFilters(f1);
                // Clearing the list and setting page to 1 before the fetch sends the response down
                // the page-1 path, repopulating from empty.
                objectList.clear();
                cashBackAdapter.notifyDataSetChanged();
                page = 1;
                cashBackPresenter.getCashBackResult(cashBackPostRequest, "detailed", 1, PER_PAGE);
            }
        });
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        getToolbar().setTitle(getString(R.string.history));
    }

    @Override
    public void moreClicked() {

    }

    @Override
    public void tabLinkClicked(TabLink tabLink) {

    }

    @Override
    public void transactionItemClicked(int pos) {

    }

    @Override
    public void withDrawClicked() {

    }

    @Override
    public void onAssistantResponse(CashBackResult model) {
        // Every response, even a null model, shows the list and hides the progress bar and error
        // view.
        recyclerView.bringToFront();
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (model != null) {
            objectList.addAll(model.getCashbackHistory());

            // Page 1 adopts the response's currency and redraws everything, since bound rows read
            // the shared currency.
            if (page == 1) {
                currency.setCurrency(model.getCurrency());
                cashBackAdapter.notifyDataSetChanged();
                // Chips are built only once, from the first filter whose display name matches
                // "Category" ignoring case. Later page-1 responses, such as after a chip change,
                // keep the existing chips and just show the bar.
                if (model.getFilters().size() > 0 && chipGroup.getChildCount() <= 0) {
                    List<Filter> filters = model.getFilters().stream().filter(filter -> filter.getDisplayName().equalsIgnoreCase(DISPLAY_NAME_CATEGORY)).collect(Collectors.toList());
                    if (filters.size() > 0) {
                        hvCategory.setVisibility(View.VISIBLE);
                        chipGroup.setVisibility(View.VISIBLE);
                        for (Facet name : filters.get(0).getFacets()) {

                            Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.row_chip_category, null);
                            chip.setText(name.getName());
                            chipGroup.addView(chip);

                        }
                    } else {
                        hvCategory.setVisibility(View.GONE);
                        chipGroup.setVisibility(View.GONE);
                    }
                } else if (chipGroup.getChildCount() > 0) {
                    hvCategory.setVisibility(View.VISIBLE);
                    chipGroup.setVisibility(View.VISIBLE);
                }
            } else {
                // On later pages the new rows are the last entries of the adapter's count. E.g. 60
                // items after 30 new ones gives an insert of 30 rows at position 30.
                cashBackAdapter.notifyItemRangeInserted(cashBackAdapter.getItemCount() - model.getCashbackHistory().size(), model.getCashbackHistory().size());
            }
        }
    }

    @Override
    public void onError() {
        progressBar.setVisibility(View.GONE);
        // Only a page-1 failure swaps the list for the error view; a failed later page leaves the
        // loaded rows on screen.
        if (page == 1) {
            errorView.bringToFront();
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPreResponse() {
        progressBar.bringToFront();
        progressBar.setVisibility(View.VISIBLE);
        // For page 1 only the spinner shows while loading. For later pages the list stays visible
        // and the spinner is brought in front of it.
        if (page == 1) {
            errorView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
