/*
 * Empty Dagger module; it contributes no bindings to CashBackPresenterComponent.
 */
package com.ralbelor.android.cashback;

import dagger.Module;

@Module
public interface CashBackPresenterModule {
}
