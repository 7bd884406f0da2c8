/*
 * Dagger module that supplies the Context passed to its constructor, scoped to AScope so a
 * component returns one instance.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Provides;

@dagger.Module
public class FlightFilterPageFragmentModule {
    private Context mContext;

    public FlightFilterPageFragmentModule(Context context) {
        mContext = context;
    }

    @AScope
    @Provides
    Context providesContext() {
        // Returns the constructor's Context unchanged, or null if null was given.
        return mContext;
    }
}
