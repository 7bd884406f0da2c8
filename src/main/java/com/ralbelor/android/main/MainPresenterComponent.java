/*
 * AScope Dagger component over MainPresenterModule that declares no injection or provision
 * methods.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = MainPresenterModule.class)
public interface MainPresenterComponent {
}
