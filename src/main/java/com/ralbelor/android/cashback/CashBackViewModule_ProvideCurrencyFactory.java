/*
 * Wraps CashBackViewModule.provideCurrency as a Factory. get() returns the module's stored
 * currency object and throws through Preconditions.checkNotNull if it is null, such as when the
 * module was built with a null currency. proxyProvideCurrency calls the module directly without
 * that check.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackCurrencyObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashBackViewModule_ProvideCurrencyFactory implements Factory<CashBackCurrencyObject> {
  private final CashBackViewModule module;

  public CashBackViewModule_ProvideCurrencyFactory(CashBackViewModule module) {
    this.module = module;
  }

  @Override
  public CashBackCurrencyObject get() {
    return Preconditions.checkNotNull(module.provideCurrency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CashBackCurrencyObject> create(CashBackViewModule module) {
    return new CashBackViewModule_ProvideCurrencyFactory(module);
  }

  public static CashBackCurrencyObject proxyProvideCurrency(CashBackViewModule instance) {
    return instance.provideCurrency();
  }
}
