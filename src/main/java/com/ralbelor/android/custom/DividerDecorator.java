package com.ralbelor.android.custom;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a vertical list.
 */
public class DividerDecorator extends DividerItemDecoration {

    public DividerDecorator(Context context) {
        super(context, VERTICAL);
    }
}
