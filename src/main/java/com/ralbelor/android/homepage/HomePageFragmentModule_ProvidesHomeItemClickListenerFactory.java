/*
 * Supplies the home list's HomeItemClickListener by delegating to
 * HomePageFragmentModule.providesHomeItemClickListener. get() calls the module method each time
 * and throws NullPointerException if it returns null. create() wraps a module instance for the
 * component, and the static proxy invokes the same method without the null check.
 */
package com.ralbelor.android.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageFragmentModule_ProvidesHomeItemClickListenerFactory implements Factory<HomePageRecyclerViewAdapter.HomeItemClickListener> {
  private final HomePageFragmentModule module;

  public HomePageFragmentModule_ProvidesHomeItemClickListenerFactory(HomePageFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomePageRecyclerViewAdapter.HomeItemClickListener get() {
    return Preconditions.checkNotNull(
        module.providesHomeItemClickListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageRecyclerViewAdapter.HomeItemClickListener> create(
      HomePageFragmentModule module) {
    return new HomePageFragmentModule_ProvidesHomeItemClickListenerFactory(module);
  }

  /**
   * Proxies {@link HomePageFragmentModule#providesHomeItemClickListener()}.
   */
  public static HomePageRecyclerViewAdapter.HomeItemClickListener proxyProvidesHomeItemClickListener(
      HomePageFragmentModule instance) {
    return instance.providesHomeItemClickListener();
  }
}
