/*
 * Supplies the presenter interface by calling
 * HelpSupportPresenterModule.providesHelpSupportPagePresenter with a Retrofit taken from the
 * provider. get checks the result, because the provides method is not marked @Nullable. create
 * wraps a module and a provider in a new factory. proxyProvidesHelpSupportPagePresenter calls the
 * module method directly, without that null check.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HelpSupportPresenterModule_ProvidesHelpSupportPagePresenterFactory
    implements Factory<HelpSupportPageOrganizer.HelpSupportPagePresenter> {
  private final HelpSupportPresenterModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HelpSupportPresenterModule_ProvidesHelpSupportPagePresenterFactory(
      HelpSupportPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HelpSupportPageOrganizer.HelpSupportPagePresenter get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null; otherwise it returns the presenter unchanged.
    return Preconditions.checkNotNull(
        module.providesHelpSupportPagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpSupportPageOrganizer.HelpSupportPagePresenter>
      create(HelpSupportPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new HelpSupportPresenterModule_ProvidesHelpSupportPagePresenterFactory(
        module, retrofitProvider);
  }

  /**
   * Proxies {@link HelpSupportPresenterModule#providesHelpSupportPagePresenter(Retrofit)}.
   */
  public static HelpSupportPageOrganizer.HelpSupportPagePresenter
      proxyProvidesHelpSupportPagePresenter(
          HelpSupportPresenterModule instance, Retrofit retrofit) {
    return instance.providesHelpSupportPagePresenter(retrofit);
  }
}
