/*
 * Wraps one entry of a retail listing: a retailer, a retailer product, or a block of category
 * items. The JSONObject constructor picks product or retailer by the "listing_id" field. The
 * JSONArray constructor builds the category block. RetailerAdapter reads these fields to choose a
 * row type for each entry.
 */
package com.ralbelor.android.adapters;

import com.ralbelor.android.entities.RetailCategoryItem;
import com.ralbelor.android.entities.RetailerProduct;
import com.ralbelor.android.entities.retail.Retailer;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This item holds a retailer, a product or a list of categories
 * Only one will be available at a time
 */
public class RetailStoreListItem implements Serializable {
    /**
     * The fields are package-visible so adapters in this package can test retailCategoryItems for
     * null directly; it has no getter or setter.
     */
    Retailer retailer;
    RetailerProduct retailerProduct;
    ArrayList<RetailCategoryItem> retailCategoryItems;

    public RetailStoreListItem(JSONObject itemJsonObject) {
        if (Util.notNullOrEmpty(itemJsonObject)) {
            // A non-empty "listing_id" makes the entry a product; otherwise, including when the
            // key is absent, it becomes a retailer. If the object fails the outer check, all three
            // fields stay null.
            if(Util.notNullOrEmpty(itemJsonObject.optString("listing_id",""))){
                this.retailerProduct = new RetailerProduct(itemJsonObject);
            } else {
                this.retailer = new Retailer(itemJsonObject);
            }
        }
    }

    /**
     * Only the category list is set here, so the retailer and product stay null.
     */
    public RetailStoreListItem(JSONArray berry) {
        this.retailCategoryItems = RetailCategoryItem.getRetailCategoryItems(berry);
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public RetailerProduct getRetailerProduct() {
        return retailerProduct;
    }

    public void setRetailerProduct(RetailerProduct retailerProduct) {
        this.retailerProduct = retailerProduct;
    }
}
