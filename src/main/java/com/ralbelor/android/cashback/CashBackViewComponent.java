/*
 * Dagger component scoped to AScope that takes bindings from NetComponent and CashBackViewModule.
 * It injects three fragments: the cash back list fragment, MyCashBackFragment and
 * BottomBarMenuFragment.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.fragments.BottomBarMenuFragment;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = CashBackViewModule.class)
public interface CashBackViewComponent extends CashBackPresenterComponent {

    void inject(CashBackListFragment cashBackListFragment);

    void inject(MyCashBackFragment myCashBackFragment);

    void inject(BottomBarMenuFragment bottomBarMenuFragment);
}
