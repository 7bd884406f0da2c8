/*
 * A Dagger factory for FoodCartPresenter. Each get asks retrofitProvider for a Retrofit and passes
 * it to FoodCartModule.providesFoodCartPresenter. It caches nothing, so caching depends on how the
 * factory is wrapped. The static proxy calls the module directly.
 */
package com.ralbelor.android.food.cart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoodCartModule_ProvidesFoodCartPresenterFactory
    implements Factory<FoodCartPresenter> {
  private final FoodCartModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FoodCartModule_ProvidesFoodCartPresenterFactory(
      FoodCartModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    // The provider is only stored here and is first asked for a Retrofit when get runs.
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodCartPresenter get() {
    // A null presenter from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFoodCartPresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodCartPresenter> create(
      FoodCartModule module, Provider<Retrofit> retrofitProvider) {
    // Each call returns a new factory over the same module and provider.
    return new FoodCartModule_ProvidesFoodCartPresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link FoodCartModule#providesFoodCartPresenter(Retrofit)}. */
  public static FoodCartPresenter proxyProvidesFoodCartPresenter(
      FoodCartModule instance, Retrofit retrofit) {
    // Unlike get, this passes a null presenter straight through.
    return instance.providesFoodCartPresenter(retrofit);
  }
}
