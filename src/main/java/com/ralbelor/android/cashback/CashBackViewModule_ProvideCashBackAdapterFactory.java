/*
 * Wraps CashBackViewModule.provideCashBackAdapter as a Factory. Since the module builds a new
 * adapter on each call, every get() yields a new adapter and throws through
 * Preconditions.checkNotNull if the result is null. proxyProvideCashBackAdapter calls the module
 * directly, skipping that check.
 */
package com.ralbelor.android.cashback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashBackViewModule_ProvideCashBackAdapterFactory implements Factory<CashBackAdapter> {
  private final CashBackViewModule module;

  public CashBackViewModule_ProvideCashBackAdapterFactory(CashBackViewModule module) {
    this.module = module;
  }

  @Override
  public CashBackAdapter get() {
    return Preconditions.checkNotNull(module.provideCashBackAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CashBackAdapter> create(CashBackViewModule module) {
    return new CashBackViewModule_ProvideCashBackAdapterFactory(module);
  }

  public static CashBackAdapter proxyProvideCashBackAdapter(CashBackViewModule instance) {
    return instance.provideCashBackAdapter();
  }
}
