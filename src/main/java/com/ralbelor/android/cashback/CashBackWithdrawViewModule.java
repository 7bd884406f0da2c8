/*
 * Supplies the withdraw screen's bindings from the Context given to the constructor: a
 * LinearLayoutManager built on it and the Context itself. Both carry AScope, so one component
 * keeps a single instance of each.
 */
package com.ralbelor.android.cashback;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.AScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CashBackWithdrawViewModule {
    private Context mContext;
    public CashBackWithdrawViewModule(Context context) {
        mContext = context;
    }

    @AScope
    @Provides
    LinearLayoutManager providesLinearLayoutManager(){
        return new LinearLayoutManager(mContext);
    }

    @AScope
    @Provides
    Context providesContext(){
        return mContext;
    }

}
