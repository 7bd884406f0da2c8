/*
 * Supplies a CartResult by calling provideCartResult on the module it holds. get throws
 * NullPointerException if the module returns null. proxyProvideCartResult calls the same method
 * with no null check.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.pojoentities.CartResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoodCartModule_ProvideCartResultFactory implements Factory<CartResult> {
  private final FoodCartModule module;

  public FoodCartModule_ProvideCartResultFactory(FoodCartModule module) {
    this.module = module;
  }

  // Each call reaches the module again, so sharing one instance depends on the caller wrapping
  // this factory, as DoubleCheck does in DaggerFoodCartComponent.
  @Override
  public CartResult get() {
    return Preconditions.checkNotNull(
        module.provideCartResult(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CartResult> create(FoodCartModule module) {
    return new FoodCartModule_ProvideCartResultFactory(module);
  }

  /** Proxies {@link FoodCartModule#provideCartResult()}. */
  public static CartResult proxyProvideCartResult(FoodCartModule instance) {
    return instance.provideCartResult();
  }
}
