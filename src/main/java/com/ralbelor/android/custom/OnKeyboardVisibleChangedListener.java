/*
 * Callback taking a keyboard visibility flag and a keyboard height.
 */
package com.ralbelor.android.custom;

public interface OnKeyboardVisibleChangedListener {

    void onKeyboardVisibleChanged(boolean keyboardVisible, int keyboardHeight);
}
