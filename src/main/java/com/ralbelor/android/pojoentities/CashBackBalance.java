/*
 * A small value holder for an available cashback amount and its currency, set through the
 * constructor or the setters.
 */
package com.ralbelor.android.pojoentities;

public class CashBackBalance {
    /**
     * The fields have package access, so code in the same package can read or write them without
     * the accessors.
     */
    double availableCashback;
    String currency;

    public CashBackBalance(double availableCashback, String currency) {
        this.availableCashback = availableCashback;
        this.currency = currency;
    }

    public double getAvailableCashback() {
        return availableCashback;
    }

    public void setAvailableCashback(double availableCashback) {
        this.availableCashback = availableCashback;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
