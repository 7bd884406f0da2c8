/*
 * Fills the homeRecyclerViewAdapter and mHomePagePresenter fields of an existing HomePageFragment
 * from two providers. injectMembers takes one value from each provider and hands it to the static
 * setters. Those setters assign the fields directly, so the fields must be at least
 * package-visible.
 */
package com.ralbelor.android.homepage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<HomePageRecyclerViewAdapter> homeRecyclerViewAdapterProvider;

  private final Provider<HomePagePresenterImpl> mHomePagePresenterProvider;

  public HomePageFragment_MembersInjector(
      Provider<HomePageRecyclerViewAdapter> homeRecyclerViewAdapterProvider,
      Provider<HomePagePresenterImpl> mHomePagePresenterProvider) {
    this.homeRecyclerViewAdapterProvider = homeRecyclerViewAdapterProvider;
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<HomePageRecyclerViewAdapter> homeRecyclerViewAdapterProvider,
      Provider<HomePagePresenterImpl> mHomePagePresenterProvider) {
    return new HomePageFragment_MembersInjector(
        homeRecyclerViewAdapterProvider, mHomePagePresenterProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    // The adapter is fetched and assigned before the presenter is requested. Each provider is
    // asked exactly once per injectMembers call.
    injectHomeRecyclerViewAdapter(instance, homeRecyclerViewAdapterProvider.get());
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
  }

  /**
   * Injects the {@code homeRecyclerViewAdapter} field.
   */
  public static void injectHomeRecyclerViewAdapter(
      HomePageFragment instance, HomePageRecyclerViewAdapter homeRecyclerViewAdapter) {
    // Static, so a component can inject without building a MembersInjector. It overwrites whatever
    // the field already held.
    instance.homeRecyclerViewAdapter = homeRecyclerViewAdapter;
  }

  /**
   * Injects the {@code mHomePagePresenter} field.
   */
  public static void injectMHomePagePresenter(
      HomePageFragment instance, HomePagePresenterImpl mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }
}
