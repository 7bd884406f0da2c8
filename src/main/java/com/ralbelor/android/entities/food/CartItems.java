package com.ralbelor.android.entities.food;

import com.ralbelor.android.pojoentities.Item;

import java.util.List;

/**
 * The food cart's lines, shown as one row of the cart list.
 */
public class CartItems {
    private List<Item> mItems;

    public CartItems(List<Item> items) {
        this.mItems = items;
    }

    public List<Item> getItems() {
        return mItems;
    }
}
