/*
 * Supplies a FoodCartListItem to Dagger by calling the module's provideFoodCartListItem, once per
 * get, with no caching.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.pojoentities.FoodCartListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodMenuModule_ProvideFoodCartListItemFactory implements Factory<FoodCartListItem> {
  private final FoodMenuModule module;

  public FoodMenuModule_ProvideFoodCartListItemFactory(FoodMenuModule module) {
    this.module = module;
  }

  @Override
  public FoodCartListItem get() {
    // checkNotNull throws with this message on a null result, so get never returns null.
    return Preconditions.checkNotNull(module.provideFoodCartListItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoodCartListItem> create(FoodMenuModule module) {
    return new FoodMenuModule_ProvideFoodCartListItemFactory(module);
  }

  /** Proxies {@link FoodMenuModule#provideFoodCartListItem()}. */
  public static FoodCartListItem proxyProvideFoodCartListItem(FoodMenuModule instance) {
    // Unlike get, this returns a null result unchecked.
    return instance.provideFoodCartListItem();
  }
}
