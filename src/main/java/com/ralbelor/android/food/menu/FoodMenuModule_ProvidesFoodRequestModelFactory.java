/*
 * Dagger factory that produces a FoodRequestModel by calling
 * FoodMenuModule.providesFoodRequestModel on every get() and throwing if the result is null. The
 * static proxy makes the same call without that check.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.food.request.FoodRequestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodMenuModule_ProvidesFoodRequestModelFactory implements Factory<FoodRequestModel> {
  private final FoodMenuModule module;

  public FoodMenuModule_ProvidesFoodRequestModelFactory(FoodMenuModule module) {
    this.module = module;
  }

  @Override
  public FoodRequestModel get() {
    // This factory keeps no instance, so each call returns whatever the module method returns,
    // which here is a new FoodRequestModel.
    return Preconditions.checkNotNull(module.providesFoodRequestModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodRequestModel> create(FoodMenuModule module) {
    return new FoodMenuModule_ProvidesFoodRequestModelFactory(module);
  }

  /** Proxies {@link FoodMenuModule#providesFoodRequestModel()}. */
  public static FoodRequestModel proxyProvidesFoodRequestModel(FoodMenuModule instance) {
    return instance.providesFoodRequestModel();
  }
}
