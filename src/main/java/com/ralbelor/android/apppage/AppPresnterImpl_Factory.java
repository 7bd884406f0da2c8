package com.ralbelor.android.apppage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a new AppPresnterImpl on every get call, pulling a Retrofit from the provider each time;
 * create wraps a provider in a new factory.
 */
public final class AppPresnterImpl_Factory implements Factory<AppPresnterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public AppPresnterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppPresnterImpl get() {
    return new AppPresnterImpl(retrofitProvider.get());
  }

  public static Factory<AppPresnterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new AppPresnterImpl_Factory(retrofitProvider);
  }
}
