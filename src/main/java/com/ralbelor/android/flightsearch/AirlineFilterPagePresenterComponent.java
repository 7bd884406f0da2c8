/*
 * An empty dependency injection component whose only module provides the airline filter presenter.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = AirlineFilterPagePresenterModule.class)
public interface AirlineFilterPagePresenterComponent {

}
