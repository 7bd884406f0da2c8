package com.ralbelor.android.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes the window insets itself and gives each child the part that applies to
 * it by its size and gravity: a child that fits system windows gets them dispatched, any other
 * child gets them as extra margins. The status bar background is drawn behind the top inset.
 */
public class FitsSystemWindowsFrameLayout extends FrameLayout {

    private Object mLastInsets;

    private boolean mDrawStatusBarBackground;

    private final Drawable mStatusBarBackground;

    public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        FitsSystemWindowsFrameLayoutCompatApi21.configureApplyInsets(this);
        mStatusBarBackground = FitsSystemWindowsFrameLayoutCompatApi21.getDefaultStatusBarBackground(context);
    }

    /**
     * Keeps the insets for the next measure. draw tells whether there is a status bar to draw
     * the background for.
     */
    public void setChildInsets(Object insets, boolean draw) {
        mLastInsets = insets;
        mDrawStatusBarBackground = draw;
        setWillNotDraw(!draw && getBackground() == null);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLastInsets != null) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // An unset gravity is FrameLayout's default, top start.
                int gravity = Gravity.getAbsoluteGravity(
                        lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity,
                        getLayoutDirection());
                if (child.getFitsSystemWindows()) {
                    FitsSystemWindowsFrameLayoutCompatApi21.dispatchChildInsets(child, lp, gravity, mLastInsets);
                } else {
                    FitsSystemWindowsFrameLayoutCompatApi21.applyMarginInsets(lp, gravity, mLastInsets);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        super.measureChildWithMargins(child,
                parentWidthMeasureSpec, widthUsed + lp.leftMargin2 + lp.rightMargin2,
                parentHeightMeasureSpec, heightUsed + lp.topMargin2 + lp.bottomMargin2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A child is moved off the inset on the side it is aligned to. A MATCH_PARENT child was
        // measured narrower by both insets and only moves off the left and top ones.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.offsetLeftAndRight(lp.leftMargin2 - (lp.width == LayoutParams.MATCH_PARENT ? 0 : lp.rightMargin2));
            child.offsetTopAndBottom(lp.topMargin2 - (lp.height == LayoutParams.MATCH_PARENT ? 0 : lp.bottomMargin2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawStatusBarBackground && mStatusBarBackground != null) {
            int inset = FitsSystemWindowsFrameLayoutCompatApi21.getTopInset(mLastInsets);
            if (inset > 0) {
                mStatusBarBackground.setBounds(0, 0, getWidth(), inset);
                mStatusBarBackground.draw(canvas);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * FrameLayout params with the extra margins that the window insets give the child.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int leftMargin2;
        public int topMargin2;
        public int rightMargin2;
        public int bottomMargin2;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
