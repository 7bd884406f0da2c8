/*
 * Supplies the AssistantResult binding by calling the module's provideAssistantResult on each
 * get(), so every lookup runs the provider method again and nothing is cached here.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.AssistantResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantDetailFragmentModule_ProvideAssistantResultFactory implements Factory<AssistantResult> {
  private final AssistantDetailFragmentModule module;

  public AssistantDetailFragmentModule_ProvideAssistantResultFactory(AssistantDetailFragmentModule module) {
    this.module = module;
  }

  @Override
  public AssistantResult get() {
    // A null from the provider method throws a NullPointerException with this message, so no
    // injection point ever receives null.
    return Preconditions.checkNotNull(
        module.provideAssistantResult(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssistantResult> create(AssistantDetailFragmentModule module) {
    return new AssistantDetailFragmentModule_ProvideAssistantResultFactory(module);
  }

  /** Proxies {@link AssistantDetailFragmentModule#provideAssistantResult()}. */
  public static AssistantResult proxyProvideAssistantResult(AssistantDetailFragmentModule instance) {
    // Unlike get(), this proxy skips the null check.
    return instance.provideAssistantResult();
  }
}
