/*
 * Dagger factory for the presenter binding. get() calls the module's provider method with the
 * Retrofit from its provider. It rejects a null result because the method is not marked @Nullable.
 * proxyProvidesCartPagePresenter calls the module method directly with a Retrofit already in hand.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartPresenterModule_ProvidesCartPagePresenterFactory
    implements Factory<CartPageOrganizer.CartPagePresenter> {
  private final CartPresenterModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CartPresenterModule_ProvidesCartPagePresenterFactory(
      CartPresenterModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartPageOrganizer.CartPagePresenter get() {
    // A null from the module causes checkNotNull to throw a NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(
        module.providesCartPagePresenter(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartPageOrganizer.CartPagePresenter>
      create(CartPresenterModule module, Provider<Retrofit> retrofitProvider) {
    return new CartPresenterModule_ProvidesCartPagePresenterFactory(module, retrofitProvider);
  }

  /**
   * Skips both the provider and the null check and returns whatever the module method returns.
   */
  public static CartPageOrganizer.CartPagePresenter proxyProvidesCartPagePresenter(
      CartPresenterModule instance, Retrofit retrofit) {
    return instance.providesCartPagePresenter(retrofit);
  }
}
