/*
 * Wraps CashBackViewModule.provideresults as a Factory. get() returns the list the module was
 * built with and throws through Preconditions.checkNotNull if it is null. proxyProvideresults
 * returns it directly, with no null check.
 */
package com.ralbelor.android.cashback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CashBackViewModule_ProvideresultsFactory implements Factory<List<Object>> {
  private final CashBackViewModule module;

  public CashBackViewModule_ProvideresultsFactory(CashBackViewModule module) {
    this.module = module;
  }

  @Override
  public List<Object> get() {
    return Preconditions.checkNotNull(module.provideresults(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<Object>> create(CashBackViewModule module) {
    return new CashBackViewModule_ProvideresultsFactory(module);
  }

  public static List<Object> proxyProvideresults(CashBackViewModule instance) {
    return instance.provideresults();
  }
}
