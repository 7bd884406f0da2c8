/*
 * Wraps CashBackViewModule.providesLinearLayoutManager as a Factory. Because the module creates a
 * new LinearLayoutManager from its context on each call, every get() returns a new manager,
 * checked non-null by Preconditions.checkNotNull. proxyProvidesLinearLayoutManager calls the
 * module method directly without the check.
 */
package com.ralbelor.android.cashback;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CashBackViewModule_ProvidesLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final CashBackViewModule module;

  public CashBackViewModule_ProvidesLinearLayoutManagerFactory(CashBackViewModule module) {
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {
    return Preconditions.checkNotNull(module.providesLinearLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutManager> create(CashBackViewModule module) {
    return new CashBackViewModule_ProvidesLinearLayoutManagerFactory(module);
  }

  public static LinearLayoutManager proxyProvidesLinearLayoutManager(CashBackViewModule instance) {
    return instance.providesLinearLayoutManager();
  }
}
