/*
 * Supplies view-level objects for cash back screens from the values passed to its constructor:
 * context, list, currency and adapter callback. Most provides methods hand those stored values
 * back unchanged. The layout manager and adapter are built from them.
 */
package com.ralbelor.android.cashback;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.CashBackCurrencyObject;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class CashBackViewModule {

    List<Object> objectList;
    private Context mContext;
    private CashBackAdpaterCallBack cashBackAdpaterCallBack;
    CashBackCurrencyObject currency;

    public CashBackViewModule(Context mContext, List<Object> objectList, CashBackCurrencyObject currency, CashBackAdpaterCallBack cashBackAdpaterCallBack) {
        this.cashBackAdpaterCallBack = cashBackAdpaterCallBack;
        this.objectList = objectList;
        this.mContext = mContext;
        this.currency = currency;
    }

    @AScope
    @Provides
    LinearLayoutManager providesLinearLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * The adapter receives the same list instance that provideresults returns, so the adapter and
     * any holder of the provided list refer to one object.
     */
    @AScope
    @Provides
    CashBackAdapter provideCashBackAdapter() {
        return new CashBackAdapter(objectList, cashBackAdpaterCallBack, currency);
    }

    @AScope
    @Provides
    CashBackAdpaterCallBack providesCashBackAdpaterCallBack() {
        return cashBackAdpaterCallBack;
    }

    @AScope
    @Provides
    List<Object> provideresults() {
        return objectList;
    }

    /**
     * This is the only method here without AScope, so Dagger does not cache it per component. It
     * still returns the same stored object on every call.
     */
    @Provides
    CashBackCurrencyObject provideCurrency() {
        return currency;
    }

    @AScope
    @Provides
    Context providesContext() {
        return mContext;
    }
}
