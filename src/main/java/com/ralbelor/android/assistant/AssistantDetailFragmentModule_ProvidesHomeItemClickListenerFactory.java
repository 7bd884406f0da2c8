/*
 * Dagger factory that returns the click listener held by the module, through
 * providesHomeItemClickListener. Since the module only hands back the listener stored at
 * construction, every get returns that same object. Preconditions.checkNotNull turns a null
 * listener into an exception with the given message. create wraps a module in a new factory, and
 * the static proxy calls the provider without the check.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantDetailFragmentModule_ProvidesHomeItemClickListenerFactory implements Factory<HomePageRecyclerViewAdapter.HomeItemClickListener> {
  private final AssistantDetailFragmentModule module;

  public AssistantDetailFragmentModule_ProvidesHomeItemClickListenerFactory(
      AssistantDetailFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomePageRecyclerViewAdapter.HomeItemClickListener get() {
    return Preconditions.checkNotNull(
        module.providesHomeItemClickListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageRecyclerViewAdapter.HomeItemClickListener> create(
      AssistantDetailFragmentModule module) {
    return new AssistantDetailFragmentModule_ProvidesHomeItemClickListenerFactory(module);
  }

  /** Proxies {@link AssistantDetailFragmentModule#providesHomeItemClickListener()}. */
  public static HomePageRecyclerViewAdapter.HomeItemClickListener proxyProvidesHomeItemClickListener(
      AssistantDetailFragmentModule instance) {
    return instance.providesHomeItemClickListener();
  }
}
