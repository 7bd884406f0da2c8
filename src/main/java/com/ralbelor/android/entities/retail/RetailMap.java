package com.ralbelor.android.entities.retail;

/**
 * The map image row of a store's detail list.
 */
public class RetailMap {

    String mapUrl;

    public RetailMap(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
