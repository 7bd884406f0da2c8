/*
 * Provides the Context passed to its constructor to the Dagger graph, one binding per AScope
 * component.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ProdDetailPageFragmentModule {

    private Context mContext;

    public ProdDetailPageFragmentModule(Context context) {
        mContext = context;
    }

    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
