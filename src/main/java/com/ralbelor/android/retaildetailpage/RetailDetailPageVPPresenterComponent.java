package com.ralbelor.android.retaildetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

/**
 * Graph of the store page's tabs and coupon sheet. The Retrofit the module needs comes from
 * NetComponent.
 */
@AScope
@Component(modules = RetailDetailPageVPPresenterModule.class, dependencies = NetComponent.class)
public interface RetailDetailPageVPPresenterComponent {

    void inject(RetailDetailViewPagerFragment retailDetailViewPagerFragment);

    void inject(CouponDetailsFragment couponDetailsFragment);
}
