/*
 * Creates FoodOrderStatusPresenterImpl for Dagger. It asks the Retrofit provider again on each
 * get, so every call returns a new presenter.
 */
package com.ralbelor.android.food.status;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FoodOrderStatusPresenterImpl_Factory implements Factory<FoodOrderStatusPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public FoodOrderStatusPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodOrderStatusPresenterImpl get() {  
    return new FoodOrderStatusPresenterImpl(retrofitProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<FoodOrderStatusPresenterImpl> create(Provider<Retrofit> retrofitProvider) {    
    return new FoodOrderStatusPresenterImpl_Factory(retrofitProvider);
  }
}
