/*
 * Dagger module that hands out the Context it was built with.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CartFragmentModule {

    private Context mContext;

    public CartFragmentModule(Context context) {
        mContext = context;
    }

    /**
     * Within one component, each request for a Context gets this same instance.
     */
    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
