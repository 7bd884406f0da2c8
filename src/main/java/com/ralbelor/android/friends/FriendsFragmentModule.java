/*
 * Dagger module that hands the Context passed to its constructor to the friends component, as one
 * instance per AScope component.
 */
package com.ralbelor.android.friends;

import android.content.Context;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FriendsFragmentModule {
    
    private Context mContext;
    
    public FriendsFragmentModule(Context mContext) {
        this.mContext = mContext;
    }
    
    @Provides
    @AScope
    Context providesContext(){
        return mContext;
    }
}
