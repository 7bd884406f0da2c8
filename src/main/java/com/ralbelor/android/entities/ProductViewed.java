/*
 * Holds five string fields describing a product: its id, image, airport id, name and location
 * name. The five-argument constructor passes each value through its setter, while the no-argument
 * constructor leaves every field null for setters to fill later.
 */
package com.ralbelor.android.entities;

public class ProductViewed {

    private String mProductId;
    private String mImage;
    private String mAirportId;
    private String mProductName;
    private String mLocationName;

    public ProductViewed(String productId, String image, String airportId, String productName, String locationName) {
        this.setProductId(productId);
        this.setImage(image);
        this.setAirportId(airportId);
        this.setProductName(productName);
        this.setLocationName(locationName);
    }

    /**
     * Leaves all five fields null, so each getter returns null until its setter runs.
     */
    public ProductViewed() {
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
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

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }
}
