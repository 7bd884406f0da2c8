/*
 * Dagger factory whose get() builds a new CartPresenterImpl on every call from the Retrofit its
 * provider supplies. It caches nothing, so any scoping comes from the component that wraps it.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartPresenterImpl_Factory implements Factory<CartPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public CartPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartPresenterImpl get() {
    return new CartPresenterImpl(retrofitProvider.get());
  }

  /**
   * Static entry point that wraps the given Retrofit provider in a new factory.
   */
  public static Factory<CartPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new CartPresenterImpl_Factory(retrofitProvider);
  }
}
