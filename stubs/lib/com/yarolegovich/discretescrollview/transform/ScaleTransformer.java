// Stand-in for DiscreteScrollView's ScaleTransformer, which no registry here serves: scales an
// item from full size at the centre down to the minimum scale one item width or more away.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private final float mMinScale;

    private ScaleTransformer(float minScale) {
        mMinScale = minScale;
    }

    /**
     * position is the item's offset from the centre in item widths.
     */
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(Math.abs(position), 1f);
        float scale = mMinScale + (1f - mMinScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private float mMinScale = 1f;

        public Builder setMinScale(float minScale) {
            mMinScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(mMinScale);
        }
    }
}
