/*
 * Dagger component that injects FlightFilterFragment, taking Context from its module and other
 * dependencies, such as Retrofit, from NetComponent.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(modules = FlightFilterPageFragmentModule.class, dependencies = NetComponent.class)
public interface FlightFilterPageFragmentComponent extends FlightFilterPagePresenterComponent {
    void inject(FlightFilterFragment flightFilterFragment);
}
