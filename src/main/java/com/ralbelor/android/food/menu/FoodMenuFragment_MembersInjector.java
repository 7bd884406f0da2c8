/*
 * Dagger members injector for FoodMenuFragment that holds three Providers and, on each
 * injectMembers call, pulls one value from each and writes it into the fragment's package-visible
 * fields. The values are the presenter, a FoodCartListItem result and a FoodRequestModel. Each
 * static inject method performs one assignment and can be used on its own. The constructor and
 * create only capture the providers, so no value is produced until injection runs.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.FoodCartListItem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodMenuFragment_MembersInjector implements MembersInjector<FoodMenuFragment> {
  private final Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider;

  private final Provider<FoodCartListItem> foodResultProvider;

  private final Provider<FoodRequestModel> foodRequestModelProvider;

  public FoodMenuFragment_MembersInjector(
      Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider,
      Provider<FoodCartListItem> foodResultProvider,
      Provider<FoodRequestModel> foodRequestModelProvider) {
    this.foodMenuPresenterProvider = foodMenuPresenterProvider;
    this.foodResultProvider = foodResultProvider;
    this.foodRequestModelProvider = foodRequestModelProvider;
  }

  public static MembersInjector<FoodMenuFragment> create(
      Provider<FoodMenuPresenterImpl> foodMenuPresenterProvider,
      Provider<FoodCartListItem> foodResultProvider,
      Provider<FoodRequestModel> foodRequestModelProvider) {
    return new FoodMenuFragment_MembersInjector(foodMenuPresenterProvider, foodResultProvider, foodRequestModelProvider);
  }

  @Override
  public void injectMembers(FoodMenuFragment instance) {
    // Fields are assigned in this order: presenter, then result, then request model. A Provider
    // that throws leaves the later fields untouched.
    injectFoodMenuPresenter(instance, foodMenuPresenterProvider.get());
    injectFoodResult(instance, foodResultProvider.get());
    injectFoodRequestModel(instance, foodRequestModelProvider.get());
  }

  public static void injectFoodMenuPresenter(FoodMenuFragment instance,
      FoodMenuPresenterImpl foodMenuPresenter) {
    instance.foodMenuPresenter = foodMenuPresenter;
  }

  public static void injectFoodResult(FoodMenuFragment instance, FoodCartListItem foodResult) {
    instance.foodResult = foodResult;
  }

  public static void injectFoodRequestModel(FoodMenuFragment instance,
      FoodRequestModel foodRequestModel) {
    instance.foodRequestModel = foodRequestModel;
  }
}
