package com.ralbelor.android.pojoentities;

/**
 * The currency that cashback amounts are shown in. A screen hands one instance to its adapter and
 * changes it in place when a response names the currency.
 */
public class CashBackCurrencyObject {

    private String currency;

    public CashBackCurrencyObject(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
