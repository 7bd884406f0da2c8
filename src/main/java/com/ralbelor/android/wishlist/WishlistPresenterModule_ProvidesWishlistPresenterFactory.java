/*
 * Wraps WishlistPresenterModule's provider method as a Factory. Each get() takes a Retrofit from
 * the provider, passes it to the module and rejects a null result. The static create method builds
 * one such factory. The proxy method calls the module directly with a Retrofit already in hand,
 * which skips both the provider and the null check.
 */
package com.ralbelor.android.wishlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WishlistPresenterModule_ProvidesWishlistPresenterFactory
    implements Factory<WishlistPageOrganizer.WishlistPresenter> {
  private final WishlistPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WishlistPresenterModule_ProvidesWishlistPresenterFactory(
      WishlistPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WishlistPageOrganizer.WishlistPresenter get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.providesWishlistPresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishlistPageOrganizer.WishlistPresenter> create(
      WishlistPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new WishlistPresenterModule_ProvidesWishlistPresenterFactory(
        module, retrofitProvider);
  }

  /** Proxies {@link WishlistPresenterModule#providesWishlistPresenter} */
  public static WishlistPageOrganizer.WishlistPresenter proxyProvidesWishlistPresenter(
      WishlistPresenterModule instance, Retrofit retrofit) {
    return instance.providesWishlistPresenter(retrofit);
  }
}
