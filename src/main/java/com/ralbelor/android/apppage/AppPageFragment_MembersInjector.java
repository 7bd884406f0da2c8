/*
 * Each injectMembers call gets a presenter from the provider and passes it to the static
 * injectAppPresenter. Whether fragments share one presenter therefore depends on the provider
 * given to create, not on this class.
 */
package com.ralbelor.android.apppage;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field from the provider on each injectMembers call. The field must stay
 * non-private for this.
 */
public final class AppPageFragment_MembersInjector implements MembersInjector<AppPageFragment> {
  private final Provider<AppPresnterImpl> appPresenterProvider;

  public AppPageFragment_MembersInjector(Provider<AppPresnterImpl> appPresenterProvider) {
    this.appPresenterProvider = appPresenterProvider;
  }

  public static MembersInjector<AppPageFragment> create(
      Provider<AppPresnterImpl> appPresenterProvider) {
    return new AppPageFragment_MembersInjector(appPresenterProvider);
  }

  @Override
  public void injectMembers(AppPageFragment instance) {
    injectAppPresenter(instance, appPresenterProvider.get());
  }

  /**
   * Can be called on its own to set any presenter, without a provider.
   */
  public static void injectAppPresenter(AppPageFragment instance, AppPresnterImpl appPresenter) {
    instance.appPresenter = appPresenter;
  }
}
