/*
 * Dependency injection module that supplies the Context passed to its constructor, scoped with
 * AScope within its component.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AirlineFilterPageFragmentModule{
    private Context mContext;

    public AirlineFilterPageFragmentModule(Context mContext) {
        this.mContext = mContext;
    }

    @AScope
    @Provides
    Context providesContext()
    {
        return mContext;
    }
}
