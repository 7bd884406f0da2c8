/*
 * Fills the @Inject field of HelpSupportFragment. injectMembers takes one presenter from the
 * provider and assigns it straight to mHelpSupportPresenter; the direct assignment works because
 * that field is package-private in the same package.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpSupportFragment_MembersInjector
    implements MembersInjector<HelpSupportFragment> {
  private final Provider<HelpSupportPresenterImpl> mHelpSupportPresenterProvider;

  public HelpSupportFragment_MembersInjector(
      Provider<HelpSupportPresenterImpl> mHelpSupportPresenterProvider) {
    this.mHelpSupportPresenterProvider = mHelpSupportPresenterProvider;
  }

  public static MembersInjector<HelpSupportFragment> create(
      Provider<HelpSupportPresenterImpl> mHelpSupportPresenterProvider) {
    return new HelpSupportFragment_MembersInjector(mHelpSupportPresenterProvider);
  }

  @Override
  public void injectMembers(HelpSupportFragment instance) {
    // The provider is asked on every call, so whether the same presenter comes back depends on
    // that provider's scoping.
    injectMHelpSupportPresenter(instance, mHelpSupportPresenterProvider.get());
  }

  public static void injectMHelpSupportPresenter(
      HelpSupportFragment instance, HelpSupportPresenterImpl mHelpSupportPresenter) {
    instance.mHelpSupportPresenter = mHelpSupportPresenter;
  }
}
