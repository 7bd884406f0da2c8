/*
 * Serializable request body holding barcode text, which Gson writes under the barcodeInfo key.
 */
package com.ralbelor.android.flightsearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarcodeItemPost implements Serializable {

    @SerializedName("barcodeInfo")
    String barcodeInfo;

    public BarcodeItemPost(String barcodeInfo) {
        this.barcodeInfo = barcodeInfo;
    }
}
