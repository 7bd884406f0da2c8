package com.ralbelor.android.cutomviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that tells its listener about every backspace, before the backspace is applied, also
 * when the box is already empty and the key changes nothing. The key comes either as a key event
 * or, from soft keyboards, as a delete through the input connection.
 */
public class CustomEditText extends AppCompatEditText {

    private BackSpaceListener mBackSpaceListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackSpaceListener(BackSpaceListener backSpaceListener) {
        mBackSpaceListener = backSpaceListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new BackSpaceInputConnection(super.onCreateInputConnection(outAttrs));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            notifyBackSpace();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void notifyBackSpace() {
        if (mBackSpaceListener != null) {
            mBackSpaceListener.onBackSpacePressed();
        }
    }

    /**
     * Key events sent through the connection reach onKeyDown; a delete of the one character
     * before the cursor is the soft keyboard's backspace.
     */
    private class BackSpaceInputConnection extends InputConnectionWrapper {

        BackSpaceInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                notifyBackSpace();
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface BackSpaceListener {
        void onBackSpacePressed();
    }
}
