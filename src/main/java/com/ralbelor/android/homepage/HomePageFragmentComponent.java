/*
 * Dagger component in AScope that takes Retrofit from NetComponent and the HomePageFragmentModule
 * bindings to inject a HomePageFragment.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = HomePageFragmentModule.class)
public interface HomePageFragmentComponent extends HomePagePresenterComponent {
    void inject(HomePageFragment homePageFragment);
}
