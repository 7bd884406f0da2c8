/*
 * AScope component declaring the presenter module but exposing no provision or inject methods.
 */
package com.ralbelor.android.flightdetailpage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = {FlightDetailPagePresenterModule.class})
public interface FlightDetailPagePresenterComponent {
}
