package com.ralbelor.android.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that tells its listeners, after layout, whether its text is cut: ellipsized, or longer
 * than its max lines. A listener hears the state at the first layout after it is added, then each
 * time the state changes.
 */
public class EllipsisTextView extends AppCompatTextView {

    private final List<EllipsisListener> mEllipsisListeners = new ArrayList<>();

    private boolean mEllipsized;

    private boolean mStateReported;

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEllipsesListener(EllipsisListener listener) {
        mEllipsisListeners.add(listener);
        mStateReported = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean ellipsized = isEllipsized();
        if (!mStateReported || ellipsized != mEllipsized) {
            mEllipsized = ellipsized;
            mStateReported = true;
            for (EllipsisListener listener : mEllipsisListeners) {
                listener.ellipsisStateChanged(ellipsized);
            }
        }
    }

    private boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        int lineCount = layout.getLineCount();
        return layout.getEllipsisCount(lineCount - 1) > 0
                || (getMaxLines() >= 0 && lineCount > getMaxLines());
    }

    public interface EllipsisListener {
        void ellipsisStateChanged(boolean ellipsized);
    }
}
