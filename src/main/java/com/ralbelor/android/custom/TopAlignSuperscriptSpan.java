package com.ralbelor.android.custom;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * Superscript span that draws smaller text aligned towards the top of the surrounding text.
 */

public class TopAlignSuperscriptSpan extends SuperscriptSpan {
    protected int fontScale = 2; // superscript text is drawn at half the size
    protected float shiftPercentage = 0; // no shift

    TopAlignSuperscriptSpan() {
    }

    public TopAlignSuperscriptSpan(float shiftPercentage) {
        // Values outside the open range (0, 1) are ignored, and the shift stays 0.
        if ((shiftPercentage > 0) && (shiftPercentage < 1.0)) {
            this.shiftPercentage = shiftPercentage;
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Ascent is read before the size is reduced. With an old ascent of -20 and a new one of
        // -10, the shift is (1 - s)(-10): -10 at s = 0 and -5 at s = 0.5.
        float oldAscent = paint.ascent();
        paint.setTextSize(paint.getTextSize()/fontScale);
        float newAscent = paint.getFontMetrics().ascent;
        // shift upwards with percentage of old aligned to new..
        paint.baselineShift = (int) (paint.baselineShift + ((oldAscent - oldAscent*shiftPercentage)-(newAscent-shiftPercentage*newAscent)));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measurement applies the same size and shift, so line height matches what is drawn.
        updateDrawState(paint);
    }

}
