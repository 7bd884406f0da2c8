/*
 * Adjusts app bar fling handling so a fling's sign always follows the direction of the latest
 * nested pre-scroll, which is tracked in isPositive. For a RecyclerView target with negative fling
 * velocity, the fling is reported as consumed only when the first attached child is past adapter
 * position 0.
 */
package com.ralbelor.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 0;
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                 View target, float velocityX, float velocityY, boolean consumed) {

        // Flips the velocity when its sign disagrees with the last pre-scroll: after dy = 12, a
        // velocityY of -800 becomes 800, and after dy = 0 a positive velocity turns negative.
        if (velocityY > 0 && !isPositive || velocityY < 0 && isPositive) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // The constant doubles as child index 0, the first attached child.
            final View firstChild = recyclerView.getChildAt(TOP_CHILD_FLING_THRESHOLD);
            final int firstChildPosition = recyclerView.getChildAdapterPosition(firstChild);
            // For example, a first child at adapter position 3 gives true, while position 0 gives
            // false.
            consumed = firstChildPosition > TOP_CHILD_FLING_THRESHOLD;

        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Recorded after super so the next onNestedFling can compare its velocity against this
        // direction.
        isPositive = dy > 0;
    }
}
