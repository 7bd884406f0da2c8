/*
 * Shows one paginated list of page items fetched through an injected presenter, with a horizontal
 * category strip, a location picker and a sort picker above the list. The request parameters
 * arrive serialized in the arguments and are read in onCreate. After that they are changed in
 * place as the user pages, filters or sorts. Every filter change follows the same order: reset to
 * page 1, clear selectedTabItems, redraw, then call getPageData. The presenter reports back
 * through onPreHomePageResponse, followed by onHomePageResponse or onHomePageError. A response
 * builds a fresh adapter when selectedTabItems is empty and appends to the current adapter
 * otherwise.
 */
package com.ralbelor.android.apppage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbelor.android.GmrApplication;
import com.ralbelor.android.R;
import com.ralbelor.android.adapters.HomeQuestionsCardRecyclerAdapter;
import com.ralbelor.android.fragments.BaseFragment;
import com.ralbelor.android.fragments.EnterLocationBottomSheetFragment;
import com.ralbelor.android.fragments.SortBottomSheetFragment;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;
import com.ralbelor.android.pojoentities.Category;
import com.ralbelor.android.pojoentities.Facet;
import com.ralbelor.android.pojoentities.Filter;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.HomeQuestions;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.EndlessRecyclerViewScrollListener;
import com.ralbelor.android.utils.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppPagePagerFragment extends BaseFragment implements AppView, EnterLocationBottomSheetFragment.SelectAreaOrLocationListener, CategoryHorizontalRecyclerAdapter.CategoryClickListener, SortBottomSheetFragment.SelectSortByListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_LOCATIONS = "locations";

    /**
     * Set by component.inject in onViewCreated, so it is null until then and nothing may call the
     * presenter earlier.
     */
    @Inject
    AppPresnterImpl appPresnter;

    private HomePageRequestParam mHomePageRequestParam;
    private TextView mSelectLocationTextView;
    private String selectedFilterItem;
    private TextView mSortTextView;
    private ImageView mBadgeImageView;
    private View mSetLocationView;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private RecyclerView mCategoryRecyclerView;
    private CategoryHorizontalRecyclerAdapter mCategoryHorizontalRecyclerAdapter;
    /**
     * This same list instance is handed to the category adapter, so replacing its contents in
     * compareIncomingCategoriesAndSetSelected changes what the strip shows once the adapter is
     * notified.
     */
    private List<Facet> mFacets = new ArrayList<>();

    /**
     * The request parameters travel in the arguments bundle so onCreate can read them back,
     * including when the system recreates the fragment.
     */
    public static AppPagePagerFragment newInstance(HomePageRequestParam param) {
        AppPagePagerFragment fragment = new AppPagePagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    public AppPagePagerFragment() {
    }

    private List<String> mSortList = new ArrayList<>();
    private List<String> mLocationList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHomePageRequestParam = (HomePageRequestParam) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_generic_list, container, false);
    }

    private View noConnection, progressBar;
    private TextView mNoPreBookingTextView;
    private View mNoPreBookingView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the application's network component on every view creation; injection runs
        // after all views and listeners are wired but before the first request is sent.
        AppPageComponent component = DaggerAppPageComponent.builder()
                .netComponent(((GmrApplication) (getActivity()).getApplicationContext()).getNetComponent())
                .appPageModule(new AppPageModule())
                .build();

        mNoPreBookingView = view.findViewById(R.id.fragment_app_page_pager_no_pre_ordering_view);
        mNoPreBookingTextView = view.findViewById(R.id.fragment_app_page_pager_no_pre_ordering_text);
        progressBar = view.findViewById(R.id.progBar);
        noConnection = view.findViewById(R.id.llNoConnection);
        mBadgeImageView = view.findViewById(R.id.fragment_generic_sort_badge_view);
        mSetLocationView = view.findViewById(R.id.fragment_app_page_set_location_view);

        mCategoryRecyclerView = view.findViewById(R.id.fragment_app_page_category_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCategoryRecyclerView.setLayoutManager(linearLayoutManager);
        mCategoryHorizontalRecyclerAdapter = new CategoryHorizontalRecyclerAdapter(mFacets, this);
        mCategoryRecyclerView.setAdapter(mCategoryHorizontalRecyclerAdapter);
        mSetLocationView.setVisibility(View.VISIBLE);

        mSortTextView = view.findViewById(R.id.fragment_generic_sort_text_view);
        RecyclerView jRecyclerView = (RecyclerView) getView().findViewById(R.id.genericRecyclerView);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        jRecyclerView.setLayoutManager(linearLayout);

        mSelectLocationTextView = view.findViewById(R.id.fragment_generic_select_location_text_view);
        mSelectLocationTextView.setOnClickListener(v -> {
            // The location sheet opens only after a response has supplied locations; type 2 is the
            // value onAreaOrLocationSelected checks for.
            if (Util.notNullOrEmpty(mLocationList))
                showLocationOrAreaList(mSelectLocationTextView.getText().toString(), 2, mLocationList);
        });

        // The sheet opens with -1 as the selected index and only once page 1 has supplied sort
        // options.
        view.findViewById(R.id.fragment_generic_sort_view).setOnClickListener(v -> showSortingList(-1));

        jRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView v) {
                // A first load shorter than one page means there is nothing more to fetch.
                // Otherwise the listener's page number is written into the request only while
                // online, a tab item was flagged scrollable and the adapter holds fewer items than
                // the reported total. For example, with perPage 10 and itemCount 25, 20 shown
                // items fetch the next page, while 25 shown items reset the listener's loading
                // flag instead.
                if (totalItemsCount >= mHomePageRequestParam.perPage) {
                    HomePageRecyclerViewAdapter pageRecyclerViewAdapter = (HomePageRecyclerViewAdapter) jRecyclerView.getAdapter();
                    if (Util.haveNetworkConnection(getActivity()) && isScrollable && itemCount > pageRecyclerViewAdapter.getItemCount()) {
                        appPresnter.getPageData(mHomePageRequestParam.setPage(page));
                    } else {
                        resetStateLoading();
                    }
                }
            }
        });
        // Resends the current request unchanged, including whatever page it was on.
        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appPresnter.getPageData(mHomePageRequestParam);
            }
        });

        component.inject(this);
        // The view must be attached before any getPageData call, because getPageData calls
        // onPreHomePageResponse straight away.
        appPresnter.setView(this);

        if (Util.notNullOrEmpty(mHomePageRequestParam.location))
            mSelectLocationTextView.setText(mHomePageRequestParam.location);

        // selectedTabItems is a fragment field, so it outlives a destroyed view; when the view is
        // recreated with items already loaded, they are rebound to a new adapter without a network
        // call.
        if (selectedTabItems.size() <= 0) {
            mHomePageRequestParam.page = 1;
            appPresnter.getPageData(mHomePageRequestParam);
        } else jRecyclerView.setAdapter(new HomePageRecyclerViewAdapter(selectedTabItems, this, new HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener() {
            @Override
            public void onQuestionItemOptionClicked(HomeQuestions questionList, String questionTitle, int hasNextQuestion, int itemPositionInRv, int questionPosition) {

            }

            @Override
            public void onQuestionClosed(HomeQuestions questionList, int itemPositionInRv, int questionPosition, int optionPosition) {

            }
        }, "home"));
    }

    /**
     * Does nothing for a null or empty list.
     */
    private void showLocationOrAreaList(String title, int type, List<String> areaOrLocation) {
        if (areaOrLocation != null && areaOrLocation.size() > 0) {
            EnterLocationBottomSheetFragment enterLocationBottomSheetFragment = EnterLocationBottomSheetFragment.newInstance(title, areaOrLocation, type);
            enterLocationBottomSheetFragment.show(getChildFragmentManager(), "EnterLocationBottomSheetFragment");
        }
    }

    /**
     * Does nothing until page 1 has filled mSortList.
     */
    private void showSortingList(int selectedSortIndex) {
        if (mSortList.size() > 0) {
            SortBottomSheetFragment sortBottomSheetFragment = SortBottomSheetFragment.newInstance(mSortList, selectedSortIndex);
            sortBottomSheetFragment.show(getChildFragmentManager(), "SortBottomSheetFragment");
        }
    }

    private List<SelectedTabItem> selectedTabItems = new ArrayList<>();
    /**
     * isScrollable and itemCount come from the first page's scrollable tab item and gate the
     * load-more check in onLoadMore.
     */
    boolean isScrollable;
    int itemCount;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHomePageResponse(HomePageResult homePageResult) {
        // With no view the result is ignored.
        if (getView() != null) {
            RecyclerView jRecyclerView = (RecyclerView) getView().findViewById(R.id.genericRecyclerView);
            jRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
            try {
                // Setup category filter list
                if (mHomePageRequestParam.page == 1 && Util.notNullOrEmpty(homePageResult.selectedTabItems)) {
                    // Sort options and the category strip are taken from the first tab item of
                    // page 1 only, so later pages never change them.
                    if (homePageResult.selectedTabItems.size() > 0 && Util.notNullOrEmpty(homePageResult.selectedTabItems.get(0).sortOptions)) {
                        mSortList.clear();
                        mSortList.addAll(homePageResult.selectedTabItems.get(0).sortOptions);
                    }
                    if (homePageResult.selectedTabItems.size() > 0 && Util.notNullOrEmpty(homePageResult.selectedTabItems.get(0).filters)) {
                        for (Filter filter : homePageResult.selectedTabItems.get(0).filters) {
                            // Only the filter named Categories, in any letter case, feeds the
                            // strip.
                            if (filter.getDisplayName().equalsIgnoreCase("Categories") && Util.notNullOrEmpty(filter.getFacets())) {
                                compareIncomingCategoriesAndSetSelected(filter.getFacets());
                                mCategoryHorizontalRecyclerAdapter.notifyDataSetChanged();
                                // The scroll is posted so it runs after the change notification is
                                // handled, returning the strip to its start.
                                mCategoryRecyclerView.getHandler().post(() -> {
                                    mCategoryRecyclerView.smoothScrollToPosition(0);
                                });
                            }
                        }
                    }
                    // The strip is hidden while no categories are known.
                    if (Util.notNullOrEmpty(mFacets)) {
                        mCategoryRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mCategoryRecyclerView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading filters is logged, and the rest of the response is
                // still shown.
                e.printStackTrace();
            }


            // An empty or missing locations list keeps the previous one.
            if (Util.notNullOrEmpty(homePageResult.locations)) {
                mLocationList.clear();
                mLocationList.addAll(homePageResult.locations);
            }
            // An empty selectedTabItems marks a fresh load, either the first load or one after a
            // filter change, so a new adapter is built; otherwise the response is a further page
            // and is appended.
            if (selectedTabItems.size() <= 0) {
                // With a search term, a non-scrollable item carrying it is placed ahead of the
                // results.
                if (Util.notNullOrEmpty(mHomePageRequestParam.searchTerm)) {
                    SelectedTabItem selectedTabItem = new SelectedTabItem();
                    selectedTabItem.type = SelectedTabItem.TYPE.ITEM_TYPE_SEARCH_TERM.showtype();
                    selectedTabItem.searchTerm = mHomePageRequestParam.searchTerm;
                    selectedTabItem.isScrollable = 0;
                    selectedTabItems.add(selectedTabItem);
                }

                if (homePageResult != null && Util.notNullOrEmpty(homePageResult.selectedTabItems)
                        && homePageResult.selectedTabItems.size() > 0 && homePageResult.selectedTabItems.get(0) != null) {
                    // The banner text comes from the first tab item, and an empty text hides the
                    // banner.
                    if (!homePageResult.selectedTabItems.get(0).noPreBookingText.isEmpty()) {
                        mNoPreBookingView.setVisibility(View.VISIBLE);
                        mNoPreBookingTextView.setText(homePageResult.selectedTabItems.get(0).noPreBookingText);
                    } else mNoPreBookingView.setVisibility(View.GONE);
                }

                // Only the first scrollable item of page 1 sets the load-more flag and the total.
                if (mHomePageRequestParam.page == 1) {
                    for (SelectedTabItem t : homePageResult.selectedTabItems) {
                        if (t.isScrollable == 1) {
                            isScrollable = true;
                            itemCount = t.totalCount;
                            break;
                        }
                    }
                }

                // An empty first page shows the no-results message.
                if (homePageResult.selectedTabItems.size() <= 0) {
                    getView().findViewById(R.id.txtNoFacilities).setVisibility(View.VISIBLE);
                }
                selectedTabItems.addAll(homePageResult.selectedTabItems);

                jRecyclerView.setAdapter(new HomePageRecyclerViewAdapter(selectedTabItems, this, new HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener() {
                    @Override
                    public void onQuestionItemOptionClicked(HomeQuestions questionList, String questionTitle, int hasNextQuestion, int itemPositionInRv, int questionPosition) {
                    }

                    @Override
                    public void onQuestionClosed(HomeQuestions questionList, int itemPositionInRv, int questionPosition, int optionPosition) {
                    }
                }, "home"));
            } else {
                // The start index is computed after addResult, counting back from the adapter's
                // new total; a total of 15 with 5 incoming items gives a range that starts at 10
                // and has length 5.
                HomePageRecyclerViewAdapter pageRecyclerViewAdapter = (HomePageRecyclerViewAdapter) jRecyclerView.getAdapter();
                if (pageRecyclerViewAdapter != null) {
                    pageRecyclerViewAdapter.addResult(homePageResult.selectedTabItems);
                    pageRecyclerViewAdapter.notifyItemRangeInserted(pageRecyclerViewAdapter.getItemCount() - homePageResult.selectedTabItems.size(), homePageResult.selectedTabItems.size());
                }
            }
        }
    }

    /**
     * Replaces the strip's facets only when the incoming list differs, carrying the selection
     * across by name. The last selected facet's name is remembered, with an empty string meaning
     * none. After the swap, a facet with that name, ignoring case, is marked selected and written
     * to the request; a selected Shoes matches an incoming shoes, so the request category becomes
     * shoes. If no incoming facet matches, nothing is selected and the request category stays as
     * it was.
     */
    private void compareIncomingCategoriesAndSetSelected(List<Facet> facets) {
        if (!mFacets.equals(facets)) {
            String currentSelectedCategory = "";
            for (Facet facet : mFacets) {
                if (facet.isSelected()) {
                    currentSelectedCategory = facet.getName();
                }
            }
            mFacets.clear();
            mFacets.addAll(facets);
            for (Facet facet : mFacets) {
                if (!currentSelectedCategory.isEmpty() && facet.getName().equalsIgnoreCase(currentSelectedCategory)) {
                    facet.setSelected(true);
                    mHomePageRequestParam.setCategoryName(facet.getName());
                }
            }
        }
    }

    @Override
    public void onHomePageError() {
        endlessRecyclerViewScrollListener.resetStateLoading();
        mCategoryRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noConnection.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPreHomePageResponse() {
        progressBar.setVisibility(View.VISIBLE);
        if (getView() != null) {
            if (mHomePageRequestParam.page <= 1) {
                getView().findViewById(R.id.txtNoFacilities).setVisibility(View.GONE);
                RecyclerView jRecyclerView = (RecyclerView) getView().findViewById(R.id.genericRecyclerView);
                jRecyclerView.setVisibility(View.GONE);
            }
        }
        noConnection.setVisibility(View.GONE);
    }

    @Override
    public void onHomeItemClicked(String type, Object o, String idKey, String titleKey) {
        super.onHomeItemClicked(type, o, idKey, titleKey);
        switch (SelectedTabItem.TYPE.fromString(type)) {
            case ITEM_TYPE_CATEGORIES:
                try {
                    HomePageRequestParam pageRequestParam = (HomePageRequestParam) this.mHomePageRequestParam.clone();
                    if (o instanceof Category) {
                        pageRequestParam.setCategoryName(((Category) o).getMenuSlug()).setTabId("");
                        AppPageFragment appPageFragment = AppPageFragment.newInstance(pageRequestParam);
                        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .add(R.id.main_content, appPageFragment, "test").
                                addToBackStack(null).commit();
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        appPresnter.onStop();
        appPresnter.setView(null);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Callers clear selectedTabItems first and then call this so the current adapter redraws;
     * without a view or an adapter it does nothing.
     */
    public void notifyDataCleared() {
        if (getView() != null) {
            RecyclerView jRecyclerView = (RecyclerView) getView().findViewById(R.id.genericRecyclerView);
            if (jRecyclerView != null && jRecyclerView.getAdapter() != null)
                jRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Stores the chosen location, restarts at page 1 and refetches with the location set on the
     * request.
     */
    private void setSelectedItemAndFilterScreen(String selectedItem) {
        selectedFilterItem = selectedItem;
        mHomePageRequestParam.setPage(1);
        selectedTabItems.clear();
        notifyDataCleared();
        mHomePageRequestParam.setLocation(selectedFilterItem);
        appPresnter.getPageData(mHomePageRequestParam);
    }

    @Override
    public void onCategoryClick(int position, Facet facet) {
        if (facet != null && mHomePageRequestParam != null) {
            //Unselect previous selection
            if (Util.notNullOrEmpty(mFacets)) {
                for (Facet f : mFacets) {
                    if (f != null && !f.getName().equalsIgnoreCase(facet.getName())) {
                        f.setSelected(false);
                    }
                }
            }

            //Select new selection
            facet.setSelected(!facet.isSelected());
            mCategoryHorizontalRecyclerAdapter.notifyDataSetChanged();

            if (facet.isSelected())
                mHomePageRequestParam.setCategoryName(facet.getName());
            else
                mHomePageRequestParam.setCategoryName("");
            mHomePageRequestParam.setPage(1);
            selectedTabItems.clear();
            notifyDataCleared();
            appPresnter.getPageData(mHomePageRequestParam);
        }
    }

    @Override
    public void onAreaOrLocationSelected(String selectedItem, int areaOrLocation) {
        if (areaOrLocation == 2 && mHomePageRequestParam != null) {
            mSelectLocationTextView.setText(selectedItem);
            mSetLocationView.setVisibility(View.VISIBLE);
            mHomePageRequestParam.setPage(1);
            selectedTabItems.clear();
            notifyDataCleared();
            setSelectedItemAndFilterScreen(selectedItem);
        }
    }

    @Override
    public void onSortBySelected(String sortBy, int position) {
        if (mHomePageRequestParam != null) {
            mBadgeImageView.setVisibility(View.VISIBLE);
            mHomePageRequestParam.setSortBy(sortBy);
            mHomePageRequestParam.setPage(1);
            selectedTabItems.clear();
            notifyDataCleared();
            appPresnter.getPageData(mHomePageRequestParam);
        }
    }
}
