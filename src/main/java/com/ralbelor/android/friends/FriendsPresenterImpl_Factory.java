/*
 * Creates a new FriendsPresenterImpl on each get(), taking the Retrofit instance from its provider
 * at that moment; the static create method wraps a provider into such a factory.
 */
package com.ralbelor.android.friends;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendsPresenterImpl_Factory implements Factory<FriendsPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FriendsPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendsPresenterImpl get() {
    return new FriendsPresenterImpl(retrofitProvider.get());
  }

  public static Factory<FriendsPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new FriendsPresenterImpl_Factory(retrofitProvider);
  }
}
