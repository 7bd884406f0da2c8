/*
 * Callbacks for a withdrawal screen: request start, result, failure and user verification.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackResult;

public interface CashBackWithDrawView {
    void onResponse(CashBackResult cashBackResult);

    void onError();

    void onPreResponse();

    void onuserVerify();

}
