/*
 * Dagger factory that builds the pager presenter by calling the module's provides method with a
 * Retrofit taken from its provider.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.retaildetailpage.RetailDetailVPPageOrganizer.RetailDetailVPPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProdDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory
    implements Factory<RetailDetailVPPagePresenter> {
  private final ProdDetailPageVPPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProdDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory(
      ProdDetailPageVPPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetailDetailVPPagePresenter get() {
    // Throws a NullPointerException if the module returns null, because the provides method is not
    // marked @Nullable. The Retrofit provider is queried on every get, so any reuse of the
    // presenter comes from the component's scoping, not from this class.
    return Preconditions.checkNotNull(
        module.providesProdDetailVPPagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as the constructor, so callers can obtain the factory through its Factory type.
   */
  public static Factory<RetailDetailVPPagePresenter> create(
      ProdDetailPageVPPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new ProdDetailPageVPPresenterModule_ProvidesProdDetailVPPagePresenterFactory(
        module, retrofitProvider);
  }

  /** Proxies {@link ProdDetailPageVPPresenterModule#providesProdDetailVPPagePresenter(Retrofit)}. */
  public static RetailDetailVPPagePresenter proxyProvidesProdDetailVPPagePresenter(
      ProdDetailPageVPPresenterModule instance, Retrofit retrofit) {
    // Calls the module directly with a Retrofit the caller already holds, with no null check on
    // the result.
    return instance.providesProdDetailVPPagePresenter(retrofit);
  }
}
