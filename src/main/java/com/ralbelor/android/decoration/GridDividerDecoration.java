package com.ralbelor.android.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the cells of a grid: a vertical line after each cell
 * but the last of its row, and a horizontal line under each cell but those of the last row. The
 * lines are drawn over the cell edges, so the cells keep equal sizes.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private final Drawable mDivider;

    public GridDividerDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int itemCount = state.getItemCount();
        int firstPositionOfLastRow = (itemCount - 1) / spanCount * spanCount;
        int size = mDivider.getIntrinsicHeight();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position % spanCount != spanCount - 1 && position != itemCount - 1) {
                mDivider.setBounds(child.getRight() - size, child.getTop(), child.getRight(), child.getBottom());
                mDivider.draw(c);
            }
            if (position < firstPositionOfLastRow) {
                mDivider.setBounds(child.getLeft(), child.getBottom() - size, child.getRight(), child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
