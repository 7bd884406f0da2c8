package com.ralbelor.android.pojoentities;

/**
 * The "cartList" object of a FoodResultItem; nothing in the app reads into it.
 */
public class FoodCartList {
}
