/*
 * Writes a presenter and a CartResult into a FoodCartFragment's fields. injectMembers takes one
 * value from each stored provider and assigns it. The static inject methods let a component assign
 * values it got itself, as DaggerFoodCartComponent does.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.pojoentities.CartResult;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodCartFragment_MembersInjector implements MembersInjector<FoodCartFragment> {
  private final Provider<FoodCartPresenterImpl> foodCartPresenterProvider;

  private final Provider<CartResult> cartResultProvider;

  public FoodCartFragment_MembersInjector(Provider<FoodCartPresenterImpl> foodCartPresenterProvider,
      Provider<CartResult> cartResultProvider) {
    this.foodCartPresenterProvider = foodCartPresenterProvider;
    this.cartResultProvider = cartResultProvider;
  }

  public static MembersInjector<FoodCartFragment> create(
      Provider<FoodCartPresenterImpl> foodCartPresenterProvider,
      Provider<CartResult> cartResultProvider) {
    return new FoodCartFragment_MembersInjector(foodCartPresenterProvider, cartResultProvider);
  }

  @Override
  public void injectMembers(FoodCartFragment instance) {
    // The presenter is assigned before the cart result. Each call takes a value from the provider,
    // so whether values are shared depends on that provider.
    injectFoodCartPresenter(instance, foodCartPresenterProvider.get());
    injectCartResult(instance, cartResultProvider.get());
  }

  public static void injectFoodCartPresenter(FoodCartFragment instance,
      FoodCartPresenterImpl foodCartPresenter) {
    // Plain field writes, so these fragment fields must be visible within the package.
    instance.foodCartPresenter = foodCartPresenter;
  }

  public static void injectCartResult(FoodCartFragment instance, CartResult cartResult) {
    instance.cartResult = cartResult;
  }
}
