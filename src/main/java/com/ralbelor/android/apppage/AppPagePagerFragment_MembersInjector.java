/*
 * Fills the fragment's appPresnter field. injectMembers asks the provider for an instance on each
 * call and passes it to the static injectAppPresnter, which writes the field directly; that is why
 * the field is package-visible rather than private.
 */
package com.ralbelor.android.apppage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppPagePagerFragment_MembersInjector implements MembersInjector<AppPagePagerFragment> {
  private final Provider<AppPresnterImpl> appPresnterProvider;

  public AppPagePagerFragment_MembersInjector(Provider<AppPresnterImpl> appPresnterProvider) {
    this.appPresnterProvider = appPresnterProvider;
  }

  public static MembersInjector<AppPagePagerFragment> create(
      Provider<AppPresnterImpl> appPresnterProvider) {
    return new AppPagePagerFragment_MembersInjector(appPresnterProvider);
  }

  @Override
  public void injectMembers(AppPagePagerFragment instance) {
    injectAppPresnter(instance, appPresnterProvider.get());
  }

  public static void injectAppPresnter(
      AppPagePagerFragment instance, AppPresnterImpl appPresnter) {
    instance.appPresnter = appPresnter;
  }
}
