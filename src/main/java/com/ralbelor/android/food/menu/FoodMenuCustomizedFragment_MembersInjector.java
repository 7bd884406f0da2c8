/*
 * Dagger members injector that fills the fragment's foodMenuPresenter field. Each injectMembers
 * call asks the Provider for a FoodMenuPresenterImpl and assigns it through the static
 * injectFoodMenuPresenter, which can also be called directly with a presenter you supply.
 */
package com.ralbelor.android.food.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodMenuCustomizedFragment_MembersInjector implements MembersInjector<FoodMenuCustomizedFragment> {
  private final Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider;

  public FoodMenuCustomizedFragment_MembersInjector(
      Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider) {
    this.foodMenuPresenterProvider = foodMenuPresenterProvider;
  }

  public static MembersInjector<FoodMenuCustomizedFragment> create(
      Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider) {
    return new FoodMenuCustomizedFragment_MembersInjector(foodMenuPresenterProvider);
  }

  @Override
  public void injectMembers(FoodMenuCustomizedFragment instance) {
    // get() is called on every injection, so whether two fragments share a presenter depends only
    // on how the Provider was built.
    injectFoodMenuPresenter(instance, foodMenuPresenterProvider.get());
  }

  public static void injectFoodMenuPresenter(FoodMenuCustomizedFragment instance,
      FoodMenuPresenterImpl foodMenuPresenter) {
    instance.foodMenuPresenter = foodMenuPresenter;
  }
}
