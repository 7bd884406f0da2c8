/*
 * Builds the FoodCartComponent from a Builder that needs a NetComponent and takes an optional
 * FoodCartModule. inject fills a FoodCartFragment's presenter and cart-result fields. Each
 * injection gets a new FoodCartPresenterImpl built on the NetComponent's Retrofit. The CartResult
 * comes from a DoubleCheck provider, so one component hands the same CartResult to every fragment
 * it injects.
 */
package com.ralbelor.android.food.cart;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.pojoentities.CartResult;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerFoodCartComponent implements FoodCartComponent {
  private Provider<CartResult> provideCartResultProvider;

  private NetComponent netComponent;

  private DaggerFoodCartComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs on every injection. A null Retrofit from the NetComponent throws NullPointerException
   * with the given message.
   */
  private FoodCartPresenterImpl getFoodCartPresenterImpl() {
    return new FoodCartPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    // DoubleCheck caches the first result, so provideCartResult runs at most once for this
    // component.
    this.provideCartResultProvider =
        DoubleCheck.provider(FoodCartModule_ProvideCartResultFactory.create(builder.foodCartModule));
  }

  @Override
  public void inject(FoodCartFragment foodCartFragment) {
    injectFoodCartFragment(foodCartFragment);
  }

  private FoodCartFragment injectFoodCartFragment(FoodCartFragment instance) {
    FoodCartFragment_MembersInjector.injectFoodCartPresenter(instance, getFoodCartPresenterImpl());
    FoodCartFragment_MembersInjector.injectCartResult(instance, provideCartResultProvider.get());
    return instance;
  }

  public static final class Builder {
    private FoodCartModule foodCartModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * A missing FoodCartModule is replaced by a new one. A missing NetComponent throws
     * IllegalStateException, because Retrofit has no other source.
     */
    public FoodCartComponent build() {
      if (foodCartModule == null) {
        this.foodCartModule = new FoodCartModule();
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoodCartComponent(this);
    }

    public Builder foodCartModule(FoodCartModule foodCartModule) {
      this.foodCartModule = Preconditions.checkNotNull(foodCartModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
