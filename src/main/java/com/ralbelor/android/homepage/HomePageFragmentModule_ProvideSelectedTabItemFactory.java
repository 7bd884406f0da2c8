/*
 * Supplies the List<SelectedTabItem> binding by calling
 * HomePageFragmentModule.provideSelectedTabItem. get() repeats the module call each time, so it
 * caches only if the module or a scoped binding does. A null list fails with NullPointerException,
 * while the static proxy returns whatever the module gives.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.pojoentities.SelectedTabItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class HomePageFragmentModule_ProvideSelectedTabItemFactory implements Factory<List<SelectedTabItem>> {
  private final HomePageFragmentModule module;

  public HomePageFragmentModule_ProvideSelectedTabItemFactory(HomePageFragmentModule module) {
    this.module = module;
  }

  @Override
  public List<SelectedTabItem> get() {
    return Preconditions.checkNotNull(
        module.provideSelectedTabItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<SelectedTabItem>> create(HomePageFragmentModule module) {
    return new HomePageFragmentModule_ProvideSelectedTabItemFactory(module);
  }

  /** Proxies {@link HomePageFragmentModule#provideSelectedTabItem()}. */
  public static List<SelectedTabItem> proxyProvideSelectedTabItem(HomePageFragmentModule instance) {
    return instance.provideSelectedTabItem();
  }
}
