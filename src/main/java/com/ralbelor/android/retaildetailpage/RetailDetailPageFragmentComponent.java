package com.ralbelor.android.retaildetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

/**
 * Store page graph. Bindings not declared here come from NetComponent.
 */
@AScope
@Component(dependencies = NetComponent.class, modules = RetailDetailPageFragmentModule.class)
public interface RetailDetailPageFragmentComponent {
    void inject(RetailDetailPageFragment fragment);
}
