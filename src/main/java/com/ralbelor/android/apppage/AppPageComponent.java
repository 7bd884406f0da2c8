/*
 * A Dagger component with the AScope scope. It uses the bindings exposed by NetComponent plus
 * AppPageModule, injects the app page fragment and its pager fragment, and also inherits
 * MainPresenterComponent's methods.
 */
package com.ralbelor.android.apppage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.main.MainPresenterComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = AppPageModule.class)
public interface AppPageComponent extends MainPresenterComponent {
    void inject(AppPageFragment appPageFragment);
    void inject(AppPagePagerFragment appPagePagerFragment);
}
