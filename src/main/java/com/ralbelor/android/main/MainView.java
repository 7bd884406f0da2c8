/*
 * Callbacks around one home page request: before it starts, on its result, and on error.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.HomePageResult;

@AScope
public interface MainView {
    void onPreHomePageResponse();
    void onHomePageResponse(HomePageResult result);
    void onHomePageError(int errorCode);
}
