/*
 * Dagger module that holds the Context passed to its constructor and provides it in AScope to the
 * search page component.
 */
package com.ralbelor.android.flightsearch;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchFlightPageFragmentModule{

    private Context mContext;

    public SearchFlightPageFragmentModule(Context context){
        this.mContext =context;

    }

   @Provides@AScope
   Context providesContext(){
       return mContext;

   }

}
