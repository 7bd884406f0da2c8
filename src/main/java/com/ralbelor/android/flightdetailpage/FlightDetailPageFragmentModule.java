/*
 * Module that holds a Context passed at construction and offers it, scoped to AScope, to any
 * component listing it.
 */
package com.ralbelor.android.flightdetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Provides;

@dagger.Module
public class FlightDetailPageFragmentModule {
    private Context mContext;

    public FlightDetailPageFragmentModule(Context mContext){
        this.mContext = mContext;
    }

    @AScope
    @Provides
    Context providesContext(){
        return mContext;
    }
}
