/*
 * Dagger component that injects the two product-detail pager fragments, taking its Retrofit
 * binding from NetComponent and holding AScope-scoped bindings such as the presenter.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(modules = ProdDetailPageVPPresenterModule.class,dependencies = NetComponent.class)
public interface ProdDetailPageVPPresenterComponent {


    void inject(ProdDetailViewPagerCommentsFragment prodDetailViewPagerCommentsFragment);

    void inject(ProdDetailViewPagerFragment prodDetailViewPagerFragment);
}
