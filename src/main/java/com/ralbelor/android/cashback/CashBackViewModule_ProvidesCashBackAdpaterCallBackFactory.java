/*
 * Wraps CashBackViewModule.providesCashBackAdpaterCallBack as a Factory. get() returns the
 * callback the module was constructed with and throws through Preconditions.checkNotNull when that
 * callback is null. proxyProvidesCashBackAdpaterCallBack returns the stored callback straight from
 * the module, skipping the check.
 */
package com.ralbelor.android.cashback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashBackViewModule_ProvidesCashBackAdpaterCallBackFactory implements Factory<CashBackAdpaterCallBack> {
  private final CashBackViewModule module;

  public CashBackViewModule_ProvidesCashBackAdpaterCallBackFactory(CashBackViewModule module) {
    this.module = module;
  }

  @Override
  public CashBackAdpaterCallBack get() {
    return Preconditions.checkNotNull(module.providesCashBackAdpaterCallBack(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CashBackAdpaterCallBack> create(CashBackViewModule module) {
    return new CashBackViewModule_ProvidesCashBackAdpaterCallBackFactory(module);
  }

  public static CashBackAdpaterCallBack proxyProvidesCashBackAdpaterCallBack(
      CashBackViewModule instance) {
    return instance.providesCashBackAdpaterCallBack();
  }
}
