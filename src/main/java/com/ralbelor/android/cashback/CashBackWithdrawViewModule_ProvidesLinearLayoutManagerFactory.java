/*
 * Adapts the module's layout manager method to the Factory interface. get() calls that method on
 * the module held here and throws NullPointerException if it returns null, while the static proxy
 * calls the same method without that check.
 */
package com.ralbelor.android.cashback;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashBackWithdrawViewModule_ProvidesLinearLayoutManagerFactory
    implements Factory<LinearLayoutManager> {
  private final CashBackWithdrawViewModule module;

  public CashBackWithdrawViewModule_ProvidesLinearLayoutManagerFactory(
      CashBackWithdrawViewModule module) {
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {
    // Each call yields a new manager, because the module method constructs one every time.
    return Preconditions.checkNotNull(
        module.providesLinearLayoutManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutManager> create(CashBackWithdrawViewModule module) {
    return new CashBackWithdrawViewModule_ProvidesLinearLayoutManagerFactory(module);
  }

  /** Proxies {@link CashBackWithdrawViewModule#providesLinearLayoutManager()}. */
  public static LinearLayoutManager proxyProvidesLinearLayoutManager(
      CashBackWithdrawViewModule instance) {
    return instance.providesLinearLayoutManager();
  }
}
