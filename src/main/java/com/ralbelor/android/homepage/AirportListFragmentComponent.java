/*
 * Dagger component in AScope that injects an AirportListFragment using NetComponent; it extends
 * the presenter component interface, which declares no members.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.fragments.AirportListFragment;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class,modules = AirportListFragmentModule.class)
public interface AirportListFragmentComponent extends AirportListPresenterComponent {
    void inject(AirportListFragment airportListFragment);
}
