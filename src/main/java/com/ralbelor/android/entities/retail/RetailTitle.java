/*
 * Holds a store's header data: logo, name, timings text, status text and a count of offers. All
 * are set in the constructor and can be changed through setters. No value is checked, so strings
 * may be null and the count may be any int. Nothing here ties offersCount to an actual list of
 * offers.
 */
package com.ralbelor.android.entities.retail;

public class RetailTitle {

    String storeLogo;
    String storeName;
    String storeTimings;
    int offersCount;
    String storeStatus;

    public RetailTitle(String storeLogo, String storeName, String storeTimings, int offersCount,String storeStatus) {
        this.storeLogo = storeLogo;
        this.storeName = storeName;
        this.storeTimings = storeTimings;
        this.offersCount = offersCount;
        this.storeStatus = storeStatus;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreTimings() {
        return storeTimings;
    }

    public void setStoreTimings(String storeTimings) {
        this.storeTimings = storeTimings;
    }

    public int getOffersCount() {
        return offersCount;
    }

    public void setOffersCount(int offersCount) {
        this.offersCount = offersCount;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }
}
