/*
 * Supplies the Context passed to the constructor as the scoped Context binding; the activity
 * passes itself, so that activity is what gets injected.
 */
package com.ralbelor.android.coupon;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Provides;

@dagger.Module
public class MyCouponsFragmentModule {
    private Context mContext;

    public MyCouponsFragmentModule(Context myCouponsPageView) {
        mContext = myCouponsPageView;
    }

    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
