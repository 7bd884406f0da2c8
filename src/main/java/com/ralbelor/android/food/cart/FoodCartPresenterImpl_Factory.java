/*
 * Builds a new FoodCartPresenterImpl on each get, using the Retrofit its provider returns at that
 * moment. create only wraps the provider.
 */
package com.ralbelor.android.food.cart;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoodCartPresenterImpl_Factory implements Factory<FoodCartPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FoodCartPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodCartPresenterImpl get() {
    // No instance is cached here, so each get returns a separate presenter with its own
    // CompositeDisposable.
    return new FoodCartPresenterImpl(retrofitProvider.get());
  }

  public static Factory<FoodCartPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new FoodCartPresenterImpl_Factory(retrofitProvider);
  }
}
