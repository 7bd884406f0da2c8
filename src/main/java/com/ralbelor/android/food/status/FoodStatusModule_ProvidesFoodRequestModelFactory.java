/*
 * Wraps FoodStatusModule.providesFoodRequestModel as a Dagger Factory that returns the model the
 * module makes on each get.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.food.request.FoodRequestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodStatusModule_ProvidesFoodRequestModelFactory implements Factory<FoodRequestModel> {
  private final FoodStatusModule module;

  public FoodStatusModule_ProvidesFoodRequestModelFactory(FoodStatusModule module) {
    this.module = module;
  }

  @Override
  public FoodRequestModel get() {  
    // A null model from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFoodRequestModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodRequestModel> create(FoodStatusModule module) {    
    return new FoodStatusModule_ProvidesFoodRequestModelFactory(module);
  }

  /** Proxies {@link FoodStatusModule#providesFoodRequestModel()}. */
  public static FoodRequestModel proxyProvidesFoodRequestModel(FoodStatusModule instance) {   
    // Calls the module directly, without the null check that get applies.
    return instance.providesFoodRequestModel();
  }
}
