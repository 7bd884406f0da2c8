/*
 * Dagger component that takes Retrofit from NetComponent and injects an airport-map presenter into
 * MapsPagerFragment.
 */
package com.ralbelor.android.airportmaps;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = {NetComponent.class}, modules = {AirportMapPresenterModule.class})
public interface AirportMapPresenterComponent {

    void inject(MapsPagerFragment mapsPagerFragment);
}
