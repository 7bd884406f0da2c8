/*
 * Groups a list of retail offers into one holder object. The list is kept as given, with no copy
 * and no null check.
 */
package com.ralbelor.android.entities.retail;

import java.util.List;

public class RetailOfferItem {

    List<RetailOffer> retailOffers;

    public RetailOfferItem(List<RetailOffer> retailOffers) {
        this.retailOffers = retailOffers;
    }

    public List<RetailOffer> getRetailOffers() {
        return retailOffers;
    }

    public void setRetailOffers(List<RetailOffer> retailOffers) {
        this.retailOffers = retailOffers;
    }
}
