/*
 * Declares the dependency injection component that builds the fragment's presenter from the
 * network component and fills the fragment's injected field.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = AirlineFilterPageFragmentModule.class
)
public interface AirlineFilterPageFragmentComponent extends AirlineFilterPagePresenterComponent{

    void inject(AirlineFilterFragment airlineFilterFragment);
}
