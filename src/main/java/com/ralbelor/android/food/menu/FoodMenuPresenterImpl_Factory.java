/*
 * Dagger factory that constructs a new FoodMenuPresenterImpl from a Retrofit pulled from its
 * Provider. It caches nothing, so each get() returns a separate presenter.
 */
package com.ralbelor.android.food.menu;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FoodMenuPresenterImpl_Factory implements Factory<FoodMenuPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FoodMenuPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodMenuPresenterImpl get() {
    return new FoodMenuPresenterImpl(retrofitProvider.get());
  }

  public static Factory<FoodMenuPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new FoodMenuPresenterImpl_Factory(retrofitProvider);
  }
}
