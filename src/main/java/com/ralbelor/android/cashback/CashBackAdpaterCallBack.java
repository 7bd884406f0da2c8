/*
 * Receives the row actions the cash-back adapter forwards: withdraw, more and tab-link taps.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.TabLink;

public interface CashBackAdpaterCallBack {
    void withDrawClicked();

    void moreClicked();

    void tabLinkClicked(TabLink tabLink);

    void transactionItemClicked(int pos);
}
