/*
 * Dagger module that gives the graph the Context it was built with, as one instance per AScope
 * component.
 */
package com.ralbelor.android.cartandstatuspage;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpSupportFragmentModule {
    private Context mContext;


    public HelpSupportFragmentModule(Context context) {
        mContext = context;
    }

    @Provides
    @AScope
    Context providesContext(){
        return mContext;
    }
}
