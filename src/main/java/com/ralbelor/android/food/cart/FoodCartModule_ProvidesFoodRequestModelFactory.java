/*
 * Supplies a FoodRequestModel by calling providesFoodRequestModel on the module it holds.
 * proxyProvidesFoodRequestModel does the same without get's null check.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.food.request.FoodRequestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoodCartModule_ProvidesFoodRequestModelFactory
    implements Factory<FoodRequestModel> {
  private final FoodCartModule module;

  public FoodCartModule_ProvidesFoodRequestModelFactory(FoodCartModule module) {
    this.module = module;
  }

  @Override
  public FoodRequestModel get() {
    return Preconditions.checkNotNull(
        module.providesFoodRequestModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodRequestModel> create(FoodCartModule module) {
    return new FoodCartModule_ProvidesFoodRequestModelFactory(module);
  }

  /** Proxies {@link FoodCartModule#providesFoodRequestModel()}. */
  public static FoodRequestModel proxyProvidesFoodRequestModel(FoodCartModule instance) {
    return instance.providesFoodRequestModel();
  }
}
