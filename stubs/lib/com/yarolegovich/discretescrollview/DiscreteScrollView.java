// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), which no registry here
// serves: a RecyclerView that lays its items out in a horizontal row, snaps one item at a time to
// the centre, scales the items through an item transformer by their distance from the centre,
// and can have the user's scrolling turned off.
package com.yarolegovich.discretescrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {

    private ScaleTransformer mItemTransformer;
    private boolean mScrollEnabled = true;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformer();
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mScrollEnabled && super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mScrollEnabled && super.onTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    /**
     * Gives each item its offset from the centre, in item widths (0 for the centred item).
     */
    private void applyItemTransformer() {
        if (mItemTransformer == null) return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            mItemTransformer.transformItem(child, (childCenter - center) / child.getWidth());
        }
    }
}
