/*
 * Groups an id, a store id and a quantity as package-visible fields with no methods.
 */
package com.ralbelor.android.entities;

public class FoodMenuItems {
    String id;
    String storeid;
    int quantity;
}
