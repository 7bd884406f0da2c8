package com.ralbelor.android.entities;

/**
 * Holds a private int view type with no accessors or constructor.
 */
public class HomePageItem {
    private int mViewType;
}
