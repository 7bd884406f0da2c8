/*
 * Supplies the Context given to the constructor to the store page graph, scoped by AScope to that
 * component.
 */
package com.ralbelor.android.retaildetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class RetailDetailPageFragmentModule {

    private Context mContext;

    public RetailDetailPageFragmentModule(Context context) {
        mContext = context;
    }

    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
