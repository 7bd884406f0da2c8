/*
 * Callbacks a cash back presenter uses to report request start, result and failure.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackResult;

public interface CashBackView {
    void onAssistantResponse(CashBackResult cashBackResult);

    void onError();

    void onPreResponse();
}
