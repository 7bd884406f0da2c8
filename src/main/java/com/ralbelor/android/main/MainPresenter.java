/*
 * Presenter contract: attach a view, load home page items, and handle start and stop.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.requsets.HomePageRequestParam;

public interface MainPresenter {
    void getHomePageItemList(HomePageRequestParam requestParam);
    void onStart();
    void onStop();
    void setView(MainView mainView);

}
