/*
 * Dagger component in the custom AScope that takes network bindings from NetComponent and context
 * from SearchFlightPageFragmentModule, and injects them into SearchedFlightFragment.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = SearchFlightPageFragmentModule.class)
public interface SearchFlightPageFragmentComponent extends SearchFlightPagePresenterComponent{

    void inject(SearchedFlightFragment frag);

}
