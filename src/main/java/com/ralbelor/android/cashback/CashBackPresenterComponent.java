/*
 * Dagger component scoped to AScope over CashBackPresenterModule, declaring no methods.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = CashBackPresenterModule.class)
public interface CashBackPresenterComponent {

}
