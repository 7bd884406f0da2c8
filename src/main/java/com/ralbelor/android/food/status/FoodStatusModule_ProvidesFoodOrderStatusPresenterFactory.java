/*
 * Wraps FoodStatusModule.providesFoodOrderStatusPresenter as a Dagger Factory: each get asks the
 * Retrofit provider for an instance and passes it to the module.
 */
package com.ralbelor.android.food.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FoodStatusModule_ProvidesFoodOrderStatusPresenterFactory implements Factory<FoodOrderStatusPresenter> {
  private final FoodStatusModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FoodStatusModule_ProvidesFoodOrderStatusPresenterFactory(
      FoodStatusModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodOrderStatusPresenter get() {  
    // A null presenter from the module fails here with a NullPointerException before it can reach
    // the injection site.
    return Preconditions.checkNotNull(
        module.providesFoodOrderStatusPresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodOrderStatusPresenter> create(
      FoodStatusModule module, Provider<Retrofit> retrofitProvider) {    
    return new FoodStatusModule_ProvidesFoodOrderStatusPresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link FoodStatusModule#providesFoodOrderStatusPresenter(Retrofit)}. */
  public static FoodOrderStatusPresenter proxyProvidesFoodOrderStatusPresenter(FoodStatusModule instance, Retrofit retrofit) {   
    // Calls the module directly, without the null check done in get.
    return instance.providesFoodOrderStatusPresenter(retrofit);
  }
}
