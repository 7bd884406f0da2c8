/*
 * Callbacks from the presenter: before a request, on a result, and on failure.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.AssistantResult;

public interface AssistantView {

    void onPreResponse();

    void onAssistantResponse(AssistantResult assistantResult);

    void onError();

}
