package com.ralbelor.android.food.cart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoodCartModule_ProvidesFoodMenuPresenterFactory
    implements Factory<FoodCartPresenter> {
  private final FoodCartModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FoodCartModule_ProvidesFoodMenuPresenterFactory(
      FoodCartModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodCartPresenter get() {
    // A null presenter from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFoodMenuPresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodCartPresenter> create(
      FoodCartModule module, Provider<Retrofit> retrofitProvider) {
    return new FoodCartModule_ProvidesFoodMenuPresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link FoodCartModule#providesFoodMenuPresenter(Retrofit)}. */
  public static FoodCartPresenter proxyProvidesFoodMenuPresenter(
      FoodCartModule instance, Retrofit retrofit) {
    return instance.providesFoodMenuPresenter(retrofit);
  }
}
