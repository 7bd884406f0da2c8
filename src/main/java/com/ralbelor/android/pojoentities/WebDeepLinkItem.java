/*
 * Holds a serializable deep-link target: an int type, an id, an airport id and a tab name, with
 * string ids default to empty.
 */
package com.ralbelor.android.pojoentities;

import java.io.Serializable;

public class WebDeepLinkItem implements Serializable {

    /**
     * Each constant carries a fixed int, 0 to 2 in declaration order, which getValue returns.
     */
    public static enum WebLinkType {
        store_detail_coupon(0),
        coupon_detail(1),
        product_detail(2);

        private final int value;

        WebLinkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * These string constants are not final, so any code can reassign them.
     */
    public static String TYPE_RETAIL_DETAIL = "retail_detail";

    public static String TYPE_COUPON_DETAIL = "coupon_detail";

    public static String TYPE_PRODUCT_DETAIL = "product_detail";

    public int type;

    public String id = "";

    public String airportid = "";
    public String tabname = "";
}
