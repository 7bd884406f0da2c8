/*
 * Supplies HomePageRecyclerViewAdapter to Dagger by passing the list from the SelectedTabItem
 * provider into the module's provideHomeRecyclerAdapter. get() asks the provider for the list
 * again on every call. create() only wraps the module and provider. The static proxy calls the
 * same module method directly, without the null check.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.pojoentities.SelectedTabItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class HomePageFragmentModule_ProvideHomeRecyclerAdapterFactory implements Factory<HomePageRecyclerViewAdapter> {
  private final HomePageFragmentModule module;

  private final Provider<List<SelectedTabItem>> selectedTabItemsProvider;

  public HomePageFragmentModule_ProvideHomeRecyclerAdapterFactory(
      HomePageFragmentModule module,
      Provider<List<SelectedTabItem>> selectedTabItemsProvider) {
    this.module = module;
    this.selectedTabItemsProvider = selectedTabItemsProvider;
  }

  @Override
  public HomePageRecyclerViewAdapter get() {
    // If the module method returns null, this throws NullPointerException with the given message,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideHomeRecyclerAdapter(selectedTabItemsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageRecyclerViewAdapter> create(
      HomePageFragmentModule module,
      Provider<List<SelectedTabItem>> selectedTabItemsProvider) {
    return new HomePageFragmentModule_ProvideHomeRecyclerAdapterFactory(
        module, selectedTabItemsProvider);
  }

  /** Proxies {@link HomePageFragmentModule#provideHomeRecyclerAdapter(List)}. */
  public static HomePageRecyclerViewAdapter proxyProvideHomeRecyclerAdapter(
      HomePageFragmentModule instance, List<SelectedTabItem> selectedTabItems) {
    return instance.provideHomeRecyclerAdapter(selectedTabItems);
  }
}
