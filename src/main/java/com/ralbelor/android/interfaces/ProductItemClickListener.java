package com.ralbelor.android.interfaces;

import com.ralbelor.android.entities.RetailerProduct;

/**
 * Tap on a product in a product list.
 */
public interface ProductItemClickListener {
    void productClicked(RetailerProduct retailerProduct);
}
