package com.ralbelor.android.coupon;

import com.ralbelor.android.AScope;

import dagger.Component;

/**
 * Specifies the class for which the dependencies written in the module will be provided.
 */
@AScope
@Component(modules = MyCouponsPresenterModule.class)
public interface MyCouponsPresenterComponent {

}
