/*
 * Sets RalbelorMainActivity's mainPresenter field. injectMembers takes a MainPresnterImpl from the
 * provider it was built with. The static injectMainPresenter assigns a given instance, and that is
 * the path DaggerMainComponent uses. The field must not be private for this direct assignment to
 * compile.
 */
package com.ralbelor.android.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RalbelorMainActivity_MembersInjector
    implements MembersInjector<RalbelorMainActivity> {
  private final Provider<MainPresnterImpl> mainPresenterProvider;

  public RalbelorMainActivity_MembersInjector(Provider<MainPresnterImpl> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<RalbelorMainActivity> create(
      Provider<MainPresnterImpl> mainPresenterProvider) {
    return new RalbelorMainActivity_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(RalbelorMainActivity instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(
      RalbelorMainActivity instance, MainPresnterImpl mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
