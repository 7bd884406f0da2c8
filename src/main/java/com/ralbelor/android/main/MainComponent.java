/*
 * Dagger component in AScope that draws bindings from NetComponent and MainModule and injects
 * RalbelorMainActivity.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = {MainModule.class})
public interface MainComponent extends MainPresenterComponent {
    void inject(RalbelorMainActivity activity);
}
