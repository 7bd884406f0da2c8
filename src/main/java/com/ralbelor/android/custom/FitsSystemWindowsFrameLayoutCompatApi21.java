package com.ralbelor.android.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * API 21 helpers for FitsSystemWindowsFrameLayout. Insets arrive as Object and are cast to
 * WindowInsets, so callers must pass a WindowInsets instance or the cast throws.
 */
public class FitsSystemWindowsFrameLayoutCompatApi21 {

    /**
     * Index 0 read in getDefaultStatusBarBackground relies on this single entry's position.
     */
    private static final int[] THEME_ATTRS = new int[] {
            android.R.attr.colorPrimaryDark
    };

    /** Lets the layout draw behind the system bars and receive the window insets itself. */
    public static void configureApplyInsets(FitsSystemWindowsFrameLayout layout) {
        layout.setOnApplyWindowInsetsListener(new InsetsListener());
        // LAYOUT_FULLSCREEN lets content draw under the status bar. LAYOUT_STABLE keeps the
        // reported insets as if the bars were shown, even while they are hidden.
        layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Dispatches to the given child the insets that apply to it, based on its size and gravity.
     */
    public static void dispatchChildInsets(View child, FitsSystemWindowsFrameLayout.LayoutParams lp,
                                    int gravity, Object insets) {
        final WindowInsets windowInsets = (WindowInsets) insets;
        int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;
        // MATCH_PARENT takes precedence over gravity and gets both sides. Otherwise LEFT is tested
        // before RIGHT, and a gravity matching neither, such as center, gets 0 on this axis.
        if (lp.width == FrameLayout.LayoutParams.MATCH_PARENT) {
            // If the child is match parent horizontally, then both left / right insets
            // are passed on.
            leftMargin = windowInsets.getSystemWindowInsetLeft();
            rightMargin = windowInsets.getSystemWindowInsetRight();
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            leftMargin = windowInsets.getSystemWindowInsetLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            rightMargin = windowInsets.getSystemWindowInsetRight();
        }
        // Same rule vertically, with TOP tested before BOTTOM.
        if (lp.height == FrameLayout.LayoutParams.MATCH_PARENT) {
            topMargin = windowInsets.getSystemWindowInsetTop();
            bottomMargin = windowInsets.getSystemWindowInsetBottom();
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            topMargin = windowInsets.getSystemWindowInsetTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            bottomMargin = windowInsets.getSystemWindowInsetBottom();
        }

        // Dispatch a new insets object to the child with the appropriate margin added to it.
        final WindowInsets wi = windowInsets.replaceSystemWindowInsets(
                leftMargin,
                topMargin,
                rightMargin,
                bottomMargin);
        child.dispatchApplyWindowInsets(wi);
    }

    /**
     * Stores the insets that apply to a child, based on its size and gravity, as its extra margins.
     */
    public static void applyMarginInsets(FitsSystemWindowsFrameLayout.LayoutParams lp, int gravity,
                                  Object compatInsets) {
        // Only the LayoutParams fields are written here; no layout is requested.
        final WindowInsets wi = (WindowInsets) compatInsets;
        int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;
        if (lp.width == FrameLayout.LayoutParams.MATCH_PARENT) {
            // If the child is match parent horizontally, then both left / right insets
            // are applied as margins.
            leftMargin = wi.getSystemWindowInsetLeft();
            rightMargin = wi.getSystemWindowInsetRight();
        } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            leftMargin = wi.getSystemWindowInsetLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            rightMargin = wi.getSystemWindowInsetRight();
        }
        if (lp.height == FrameLayout.LayoutParams.MATCH_PARENT) {
            topMargin = wi.getSystemWindowInsetTop();
            bottomMargin = wi.getSystemWindowInsetBottom();
        } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
            topMargin = wi.getSystemWindowInsetTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            bottomMargin = wi.getSystemWindowInsetBottom();
        }
        // All four fields are always assigned, so sides not chosen are reset to 0 instead of
        // keeping values from earlier insets.
        lp.leftMargin2 = leftMargin;
        lp.topMargin2 = topMargin;
        lp.rightMargin2 = rightMargin;
        lp.bottomMargin2 = bottomMargin;
    }

    public static int getTopInset(Object compatInsets) {
        // A null insets object yields 0.
        return compatInsets != null ? ((WindowInsets) compatInsets).getSystemWindowInsetTop() : 0;
    }

    public static Drawable getDefaultStatusBarBackground(Context context) {
        final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        try {
            // Returns null when the theme does not define colorPrimaryDark.
            return a.getDrawable(0);
        } finally {
            // Recycle runs in finally, so the TypedArray is released even if reading the drawable
            // throws.
            a.recycle();
        }
    }

    static class InsetsListener implements View.OnApplyWindowInsetsListener {
        @Override
        public WindowInsets onApplyWindowInsets( View v, WindowInsets insets ) {
            if (v instanceof FitsSystemWindowsFrameLayout) {
                final FitsSystemWindowsFrameLayout view = (FitsSystemWindowsFrameLayout) v;
                // The flag is true only when there is a non-zero top inset.
                view.setChildInsets( insets, insets.getSystemWindowInsetTop() > 0 );
            }
            // Returning consumed insets stops the default dispatch to children, so they receive
            // insets only through dispatchChildInsets.
            return insets.consumeSystemWindowInsets();
        }
    }
}
