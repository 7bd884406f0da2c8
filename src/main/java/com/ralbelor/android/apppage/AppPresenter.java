/*
 * Presenter contract: start, stop, request page data, and attach the view receiving results.
 */
package com.ralbelor.android.apppage;

import com.ralbelor.android.requsets.HomePageRequestParam;

public interface AppPresenter {
    void onStart();
    void onStop();
    void getPageData(HomePageRequestParam homePageRequestParam);
    void setView(AppView appView);
}
