package com.ralbelor.android.trail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbelor.android.R;

import java.util.List;

/**
 * Laid over a map: the route between two points on the screen, drawn as a trail that grows from
 * the first point to the last.
 */
public class RouteOverlayView extends View {

    /**
     * The shape of the route: ARC bends it to one side of the straight line.
     */
    public enum AnimType {
        ARC
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mRoute = new Path();
    private final Path mTrail = new Path();
    private float mProgress = 1;

    public RouteOverlayView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.spacing_small));
        mPaint.setColor(ContextCompat.getColor(context, R.color.button_blue));
    }

    /**
     * Sets the route from the first screen point to the last; fewer than two points clear it.
     */
    public void setRoute(List<Point> points, AnimType animType) {
        mRoute.reset();
        if (points.size() > 1) {
            Point start = points.get(0);
            Point end = points.get(points.size() - 1);
            mRoute.moveTo(start.x, start.y);
            switch (animType) {
                case ARC:
                    // The control point lies off the midpoint, a quarter of the distance to the side.
                    float dx = end.x - start.x;
                    float dy = end.y - start.y;
                    mRoute.quadTo(start.x + dx / 2 - dy / 4, start.y + dy / 2 + dx / 4, end.x, end.y);
                    break;
            }
        }
        invalidate();
    }

    /**
     * Draws the route again from its start, growing to its end in a second and a half.
     */
    public void startTrail() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PathMeasure measure = new PathMeasure(mRoute, false);
        mTrail.reset();
        measure.getSegment(0, measure.getLength() * mProgress, mTrail, true);
        canvas.drawPath(mTrail, mPaint);
    }
}
