/*
 * Holds the money figures of a food cart bill and works out the sum to pay once, in the
 * constructor, as items' total plus delivery plus tax minus discount; for example 200 + 30 + 18 −
 * 20 gives 228.
 */
package com.ralbelor.android.entities.food;

/**
 * The food cart's bill row: the items' total, the charges and taxes, and the sum to pay.
 */
public class CartBill {
    private double mTotalAmout;
    private double mDeliveryCharges;
    private double mTax;
    private double mDiscount;
    private double mTotalAmountSum;

    public CartBill(double totalAmout, double deliveryCharges, double tax, double discount) {
        this.mTotalAmout = totalAmout;
        this.mDeliveryCharges = deliveryCharges;
        this.mTax = tax;
        this.mDiscount = discount;
        // The sum is computed only here: setTotalAmout does not update it, so a change to the
        // total needs a matching setTotalAmountSum.
        this.mTotalAmountSum = totalAmout + deliveryCharges + tax - discount;
    }

    public double getTotalAmout() {
        return mTotalAmout;
    }

    public void setTotalAmout(double totalAmout) {
        this.mTotalAmout = totalAmout;
    }

    public double getTax() {
        return mTax;
    }

    public double getTotalAmountSum() {
        return mTotalAmountSum;
    }

    public void setTotalAmountSum(double totalAmountSum) {
        this.mTotalAmountSum = totalAmountSum;
    }
}
