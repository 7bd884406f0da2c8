/*
 * Contract for a presenter that sends a withdrawal request with an email and amount, reports
 * through CashBackWithDrawView, and can verify the user.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackPostRequest;

public interface CashBackWithDrawPresenter {

    void setView(CashBackWithDrawView cashBackView);

    void getCashBackResult(CashBackPostRequest cashBackPostRequest, String transactiontype, String payEmail, double amount);


    void onStop();

    void onStart();

    void verifyUser();
}
