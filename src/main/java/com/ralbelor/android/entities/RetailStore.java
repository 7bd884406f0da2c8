/*
 * Holds five string fields for a retail store: its id, image, airport id, location name and store
 * name. The five-argument constructor assigns each value through its setter, and the no-argument
 * constructor leaves every field null until setters run.
 */
package com.ralbelor.android.entities;

public class RetailStore {

    private String mRetailStoreId;
    private String mImage;
    private String mAirportId;
    private String mLocationName;
    private String mStoreName;

    /**
     * The arguments run in the order id, image, airport id, location name, store name; since all
     * five are strings, swapping two of them still compiles.
     */
    public RetailStore(String retailStoreId, String image, String airportId, String locationName, String storeName) {
        this.setRetailStoreId(retailStoreId);
        this.setImage(image);
        this.setAirportId(airportId);
        this.setLocationName(locationName);
        this.setStoreName(storeName);
    }

    public RetailStore() {
    }

    public String getRetailStoreId() {
        return mRetailStoreId;
    }

    public void setRetailStoreId(String mRetailStoreId) {
        this.mRetailStoreId = mRetailStoreId;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    public String getAirportId() {
        return mAirportId;
    }

    public void setAirportId(String mAirportId) {
        this.mAirportId = mAirportId;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }
}
