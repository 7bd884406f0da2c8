/*
 * Dagger component in @AScope built from HomePagePresenterModule. It declares no accessors.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = HomePagePresenterModule.class)
public interface HomePagePresenterComponent {
}
