/*
 * Dagger factory that returns the assistant screen's recycler adapter by calling
 * provideHomeRecyclerAdapter on the module it holds. get asks the module each time it is called,
 * and Preconditions.checkNotNull turns a null return into an exception with the given message.
 * create wraps a module in a new factory. The static proxy calls the provider directly, without
 * the null check.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantDetailFragmentModule_ProvideHomeRecyclerAdapterFactory implements Factory<HomePageRecyclerViewAdapter> {
  private final AssistantDetailFragmentModule module;

  public AssistantDetailFragmentModule_ProvideHomeRecyclerAdapterFactory(AssistantDetailFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomePageRecyclerViewAdapter get() {
    return Preconditions.checkNotNull(
        module.provideHomeRecyclerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageRecyclerViewAdapter> create(AssistantDetailFragmentModule module) {
    return new AssistantDetailFragmentModule_ProvideHomeRecyclerAdapterFactory(module);
  }

  /** Proxies {@link AssistantDetailFragmentModule#provideHomeRecyclerAdapter()}. */
  public static HomePageRecyclerViewAdapter proxyProvideHomeRecyclerAdapter(
      AssistantDetailFragmentModule instance) {
    return instance.provideHomeRecyclerAdapter();
  }
}
