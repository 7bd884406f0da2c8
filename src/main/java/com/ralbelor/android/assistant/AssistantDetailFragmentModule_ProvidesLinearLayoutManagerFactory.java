/*
 * Dagger factory for the screen's LinearLayoutManager. get calls providesLinearLayoutManager each
 * time, and that method builds a new manager from the module's context on every call. A null
 * return becomes an exception through Preconditions.checkNotNull. create wraps a module, and the
 * static proxy skips the null check.
 */
package com.ralbelor.android.assistant;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantDetailFragmentModule_ProvidesLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final AssistantDetailFragmentModule module;

  public AssistantDetailFragmentModule_ProvidesLinearLayoutManagerFactory(
      AssistantDetailFragmentModule module) {
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {
    return Preconditions.checkNotNull(
        module.providesLinearLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutManager> create(AssistantDetailFragmentModule module) {
    return new AssistantDetailFragmentModule_ProvidesLinearLayoutManagerFactory(module);
  }

  /** Proxies {@link AssistantDetailFragmentModule#providesLinearLayoutManager()}. */
  public static LinearLayoutManager proxyProvidesLinearLayoutManager(
      AssistantDetailFragmentModule instance) {
    return instance.providesLinearLayoutManager();
  }
}
