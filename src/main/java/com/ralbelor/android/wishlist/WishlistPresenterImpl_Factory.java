/*
 * Builds a new WishlistPresenterImpl on every get() call, asking the Retrofit provider for an
 * instance each time, so this factory caches nothing.
 */
package com.ralbelor.android.wishlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WishlistPresenterImpl_Factory implements Factory<WishlistPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public WishlistPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WishlistPresenterImpl get() {
    return new WishlistPresenterImpl(retrofitProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the factory typed as the
   * Factory interface.
   */
  public static Factory<WishlistPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new WishlistPresenterImpl_Factory(retrofitProvider);
  }
}
