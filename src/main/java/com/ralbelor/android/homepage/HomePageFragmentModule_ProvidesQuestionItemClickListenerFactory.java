/*
 * Supplies the QuestionItemClickListener used by HomeQuestionsCardRecyclerAdapter by delegating to
 * HomePageFragmentModule.providesQuestionItemClickListener. Each get() calls the module again, and
 * create() only wraps the module instance.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.adapters.HomeQuestionsCardRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageFragmentModule_ProvidesQuestionItemClickListenerFactory implements Factory<HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener> {
  private final HomePageFragmentModule module;

  public HomePageFragmentModule_ProvidesQuestionItemClickListenerFactory(
      HomePageFragmentModule module) {
    this.module = module;
  }

  @Override
  public HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener get() {
    // A null listener is rejected with NullPointerException here. The static proxy below returns
    // the module's result without this check.
    return Preconditions.checkNotNull(
        module.providesQuestionItemClickListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener> create(
      HomePageFragmentModule module) {
    return new HomePageFragmentModule_ProvidesQuestionItemClickListenerFactory(module);
  }

  /**
   * Proxies {@link HomePageFragmentModule#providesQuestionItemClickListener()}.
   */
  public static HomeQuestionsCardRecyclerAdapter.QuestionItemClickListener proxyProvidesQuestionItemClickListener(
      HomePageFragmentModule instance) {
    return instance.providesQuestionItemClickListener();
  }
}
