package com.ralbelor.android.entities.retail;

/**
 * Holds a single order charge and its type.
 */
public class OrderChargesItem {
    /**
     * Both fields start as 0 and null until set. Nothing here checks the sign of the amount or the
     * type string.
     */
    private float mCharges;
    private String mChargesType;

    /**
     *
     * @return Order charges in float format
     */
    public float getCharges() {
        return mCharges;
    }

    /**
     *
     * @param charges Takes in a float
     */
    public void setCharges(float charges) {
        this.mCharges = charges;
    }

    /**
     *
     * @return Returns Type of charges in a String format.
     */
    public String getChargesType() {
        return mChargesType;
    }

    /**
     *
     * @param chargesType Type of order charge
     */
    public void setChargesType(String chargesType) {
        this.mChargesType = chargesType;
    }
}
