/*
 * Wraps FoodStatusModule.provideFoodOrderStatus as a Dagger Factory, so a provider can ask the
 * module for a FoodOrderStatus on each get.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.pojoentities.FoodOrderStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodStatusModule_ProvideFoodOrderStatusFactory implements Factory<FoodOrderStatus> {
  private final FoodStatusModule module;

  public FoodStatusModule_ProvideFoodOrderStatusFactory(FoodStatusModule module) {
    this.module = module;
  }

  @Override
  public FoodOrderStatus get() {  
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideFoodOrderStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodOrderStatus> create(FoodStatusModule module) {    
    return new FoodStatusModule_ProvideFoodOrderStatusFactory(module);
  }

  /** Proxies {@link FoodStatusModule#provideFoodOrderStatus()}. */
  public static FoodOrderStatus proxyProvideFoodOrderStatus(FoodStatusModule instance) {   
    // Calls the module directly, without the null check done in get.
    return instance.provideFoodOrderStatus();
  }
}
