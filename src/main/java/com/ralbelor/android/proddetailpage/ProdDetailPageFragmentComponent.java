/*
 * Dagger component that takes dependencies from NetComponent and the Context module and fills a
 * ProdDetailPageFragment's fields through inject.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = ProdDetailPageFragmentModule.class)
public interface ProdDetailPageFragmentComponent extends ProdDetailPagePresenterComponent {
    void inject(ProdDetailPageFragment fragment);
}
