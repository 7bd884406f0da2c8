/*
 * Dagger factory wrapping FoodMenuModule.providesFoodMenuPresenter. Each get() takes a Retrofit
 * from its Provider, calls the module method and rejects a null result. create only pairs a module
 * with a provider. The static proxy calls the module method directly and skips the null check.
 */
package com.ralbelor.android.food.menu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FoodMenuModule_ProvidesFoodMenuPresenterFactory implements Factory<FoodMenuPresenter> {
  private final FoodMenuModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FoodMenuModule_ProvidesFoodMenuPresenterFactory(FoodMenuModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoodMenuPresenter get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module method returns null. The value is never cached, so each get() builds a new presenter.
    return Preconditions.checkNotNull(module.providesFoodMenuPresenter(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodMenuPresenter> create(FoodMenuModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FoodMenuModule_ProvidesFoodMenuPresenterFactory(module, retrofitProvider);
  }

  /** Proxies {@link FoodMenuModule#providesFoodMenuPresenter(Retrofit)}. */
  public static FoodMenuPresenter proxyProvidesFoodMenuPresenter(FoodMenuModule instance,
      Retrofit retrofit) {
    return instance.providesFoodMenuPresenter(retrofit);
  }
}
