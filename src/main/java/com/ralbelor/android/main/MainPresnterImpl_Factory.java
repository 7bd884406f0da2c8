/*
 * Dagger factory that builds a new MainPresnterImpl on each get() from the Retrofit provider's
 * current value; create() wraps a provider in a new factory.
 */
package com.ralbelor.android.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainPresnterImpl_Factory implements Factory<MainPresnterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public MainPresnterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainPresnterImpl get() {
    return new MainPresnterImpl(retrofitProvider.get());
  }

  public static Factory<MainPresnterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new MainPresnterImpl_Factory(retrofitProvider);
  }
}
