/*
 * AScope component for the detail fragment that takes Retrofit from NetComponent and fills the
 * fragment's presenter through inject.
 */
package com.ralbelor.android.flightdetailpage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(modules = FlightDetailPageFragmentModule.class, dependencies = NetComponent.class)
public interface FlightDetailPageFragmentComponent extends FlightDetailPagePresenterComponent{
    void inject(FlightDetailFragment mFlightDetailFragment);
}
