/*
 * Dagger component that injects the coupon activity and store fragment, using the fragment module
 * and depending on NetComponent for bindings that module does not provide.
 */
package com.ralbelor.android.coupon;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(modules = MyCouponsFragmentModule.class, dependencies = NetComponent.class)
public interface MyCouponsFragmentComponent extends MyCouponsPresenterComponent {

    void inject(MyCouponStoreFragment myPurchaseFragment);

    void inject(MyCouponsActivity myCouponsActivity);

}
