package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.AssistantResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binding for AssistantResult. get() throws NullPointerException when the module returns null. The
 * proxy calls the module directly, without that check.
 */
public final class AssistantDetailFragmentModule_ProvideHomePageResultFactory implements Factory<AssistantResult> {
  private final AssistantDetailFragmentModule module;

  public AssistantDetailFragmentModule_ProvideHomePageResultFactory(AssistantDetailFragmentModule module) {
    this.module = module;
  }

  @Override
  public AssistantResult get() {
    return Preconditions.checkNotNull(
        module.provideHomePageResult(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssistantResult> create(AssistantDetailFragmentModule module) {
    return new AssistantDetailFragmentModule_ProvideHomePageResultFactory(module);
  }

  /** Proxies {@link AssistantDetailFragmentModule#provideHomePageResult()}. */
  public static AssistantResult proxyProvideHomePageResult(AssistantDetailFragmentModule instance) {
    return instance.provideHomePageResult();
  }
}
