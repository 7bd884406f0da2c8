/*
 * Declares the scoped component that injects the withdraw fragment, taking Retrofit from
 * NetComponent and local bindings from CashBackWithdrawViewModule.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(modules = CashBackWithdrawViewModule.class, dependencies = NetComponent.class)
public interface CashWithDrawViewComponent {

        void inject(CashBackWithdrawFragment cashBackWithdrawFragment);

}
