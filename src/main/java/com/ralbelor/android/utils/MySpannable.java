package com.ralbelor.android.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * Clickable span in the link colour, underlined or not. Subclasses give onClick.
 */
public abstract class MySpannable extends ClickableSpan {

    private final boolean mIsUnderline;

    public MySpannable(boolean isUnderline) {
        mIsUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(mIsUnderline);
    }
}
