/*
 * Presenter contract: attach a view with setView, send requests through getAssistantResult, and
 * bracket its lifetime with onStart and onStop.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.AssistantPostRequest;

public interface AssistantPresenter {
    void onStart();

    void onStop();

    void setView(AssistantView assistantView);

    /** Requests assistant results for the given request */
    void getAssistantResult(AssistantPostRequest assistantSearchKey, String countryCode, String partnerKey, String pageSource);

}
