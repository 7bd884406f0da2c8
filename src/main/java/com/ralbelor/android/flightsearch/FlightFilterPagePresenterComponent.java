/*
 * Dagger component tied to the presenter module; it exposes no methods of its own.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = FlightFilterPagePresenterModule.class)
public interface FlightFilterPagePresenterComponent {
}
