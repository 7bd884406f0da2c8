/*
 * Dagger component scoped to AScope and built from the presenter module.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = {SearchFlightPagePresenterModule.class})
public interface SearchFlightPagePresenterComponent {
}
