/*
 * Dagger component over AirportListPresenterModule that declares no provision or injection
 * methods.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = {AirportListPresenterModule.class})
public interface AirportListPresenterComponent {

}
