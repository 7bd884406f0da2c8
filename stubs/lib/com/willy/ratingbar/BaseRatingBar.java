// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), which no registry here
// serves: a View that draws five stars filled up to the rating (fractions shown as part-filled
// stars) and sets a whole-star rating where it is tapped. Both setRating and a tap report the new
// rating to the OnRatingChangeListener, with fromUser telling them apart. A disabled bar
// (android:enabled="false") only shows its rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps one rating, clamped to 0 to 5, that onDraw paints and that setRating or a tap replaces;
 * this stub ignores the library's own XML attributes, such as star count, step size, starting
 * rating and star drawables, so every bar shows five drawn stars at rating 0 until setRating.
 */
public class BaseRatingBar extends View {

    private static final int NUM_STARS = 5;
    private static final int DEFAULT_STAR_SIZE_DP = 20;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private float mRating;
    private OnRatingChangeListener mOnRatingChangeListener;
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        mFilledPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    }

    public void setRating(float rating) {
        mRating = Math.max(0f, Math.min(rating, NUM_STARS));
        invalidate();
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating, false);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(
                resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float getStarSize() {
        return Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS,
                getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getStarSize();
        if (size <= 0) return;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * size;
            float top = getPaddingTop();
            mStarPath.reset();
            for (int point = 0; point < 10; point++) {
                // Outer and inner points alternate, starting at the top.
                double angle = Math.PI * point / 5 - Math.PI / 2;
                float radius = (point % 2 == 0 ? 0.5f : 0.2f) * size;
                float x = left + size / 2 + (float) (radius * Math.cos(angle));
                float y = top + size / 2 + (float) (radius * Math.sin(angle));
                if (point == 0) mStarPath.moveTo(x, y);
                else mStarPath.lineTo(x, y);
            }
            mStarPath.close();
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0f, Math.min(mRating - i, 1f));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mStarPath, mFilledPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float size = getStarSize();
            // A tap counts only when the finger lifts and always gives whole stars: with 60px
            // stars and no padding, x=130 gives ceil(2.17)=3.
            int stars = (int) Math.ceil((event.getX() - getPaddingLeft()) / size);
            mRating = Math.max(1, Math.min(stars, NUM_STARS));
            invalidate();
            if (mOnRatingChangeListener != null) {
                mOnRatingChangeListener.onRatingChange(this, mRating, true);
            }
            performClick();
        }
        return true;
    }
}
