/*
 * Dagger component, scoped with AScope, built from CartPresenterModule. It declares no methods of
 * its own.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = CartPresenterModule.class)
public interface CartPresenterComponent {
}
