/*
 * Dagger module that keeps the Context passed to its constructor and provides it within AScope.
 */
package com.ralbelor.android.homepage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AirportListFragmentModule {
    /**
     * Kept as given and returned unchanged.
     */
    private Context mContext;

    public AirportListFragmentModule(Context context) {
        mContext = context;
    }

    /**
     * Returns the Context given to the constructor.
     */
    @AScope
    @Provides
    Context providesContext(){
        return mContext;
    }
}
