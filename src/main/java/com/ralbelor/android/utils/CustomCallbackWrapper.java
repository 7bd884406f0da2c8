package com.ralbelor.android.utils;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer every presenter subscribes with. Subclasses handle onNext and onComplete and call
 * super.onError for the shared error handling: the failure is logged.
 */
public abstract class CustomCallbackWrapper<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        Log.e("gmr_log", "request failed", e);
    }
}
