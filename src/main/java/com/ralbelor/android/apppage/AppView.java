/*
 * Callbacks from the presenter: request starting, then either a result or a failure.
 */
package com.ralbelor.android.apppage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.HomePageResult;

@AScope
public interface AppView {
    void onHomePageResponse(HomePageResult homePageResult);
    void onPreHomePageResponse();
    void onHomePageError();
}
