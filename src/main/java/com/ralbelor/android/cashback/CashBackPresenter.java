/*
 * Contract for a presenter that fetches cash back results page by page for a view attached through
 * setView.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackPostRequest;

public interface CashBackPresenter {

    void setView(CashBackView cashBackView);

    void getCashBackResult(CashBackPostRequest cashBackPostRequest, String transactiontype, int offset, int maxResutls);

    void onStop();

    void onStart();
}
