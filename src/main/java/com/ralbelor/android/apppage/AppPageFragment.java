package com.ralbelor.android.apppage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelor.android.R;
import com.ralbelor.android.fragments.BaseFragmentWithToolBar;
import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.utils.Util;

import javax.inject.Inject;

/**
 * A listing page: the page's title in the toolbar over an AppPagePagerFragment, which lists the
 * page for the same request. The title is the display name of the first row of page 1.
 */
public class AppPageFragment extends BaseFragmentWithToolBar implements AppView {

    private static final String ARG_PARAM1 = "param1";

    @Inject
    AppPresnterImpl appPresenter;

    private HomePageRequestParam mHomePageRequestParam;

    public static AppPageFragment newInstance(HomePageRequestParam param) {
        AppPageFragment fragment = new AppPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHomePageRequestParam = (HomePageRequestParam) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DaggerAppPageComponent.builder()
                .netComponent(getGmrApplication().getNetComponent())
                .appPageModule(new AppPageModule())
                .build()
                .inject(this);
        appPresenter.setView(this);
        // The request is built at once, so the list below may go on changing the param.
        appPresenter.getPageData(mHomePageRequestParam.setPage(1));
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_app_page_container, AppPagePagerFragment.newInstance(mHomePageRequestParam))
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        appPresenter.onStop();
        appPresenter.setView(null);
        super.onDestroyView();
    }

    @Override
    public void onHomePageResponse(HomePageResult homePageResult) {
        if (getToolbar() != null && Util.notNullOrEmpty(homePageResult.selectedTabItems)) {
            getToolbar().setTitle(homePageResult.selectedTabItems.get(0).displayName);
        }
    }

    @Override
    public void onPreHomePageResponse() {
    }

    /**
     * The list below shows the error and its retry.
     */
    @Override
    public void onHomePageError() {
    }
}
