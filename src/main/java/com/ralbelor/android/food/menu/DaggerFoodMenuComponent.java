/*
 * Builds and wires the objects behind the food menu screens. A Builder collects a required
 * NetComponent and an optional FoodMenuModule, and initialize turns the module's factories into
 * cached providers. The inject methods then fill fragment fields through their MembersInjector
 * helpers. Each fragment gets a fresh FoodMenuPresenterImpl built on the Retrofit instance from
 * NetComponent, while FoodMenuFragment also receives the shared cart item and request model.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.FoodCartListItem;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFoodMenuComponent implements FoodMenuComponent {
  /**
   * Cached per component, so every FoodMenuFragment injected by one component shares the same
   * FoodCartListItem.
   */
  private Provider<FoodCartListItem> provideFoodCartListItemProvider;

  private Provider<FoodRequestModel> providesFoodRequestModelProvider;

  /**
   * Source of the Retrofit instance handed to each presenter.
   */
  private NetComponent netComponent;

  private DaggerFoodMenuComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new presenter on each call; a null Retrofit from NetComponent throws a
   * NullPointerException with the given message.
   */
  private FoodMenuPresenterImpl getFoodMenuPresenterImpl() {
    return new FoodMenuPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * DoubleCheck makes each module factory run at most once for this component instance, even when
   * several threads ask at once.
   */
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.provideFoodCartListItemProvider =
        DoubleCheck.provider(FoodMenuModule_ProvideFoodCartListItemFactory.create(builder.foodMenuModule));
    this.providesFoodRequestModelProvider =
        DoubleCheck.provider(FoodMenuModule_ProvidesFoodRequestModelFactory.create(builder.foodMenuModule));
  }

  @Override
  public void inject(FoodMenuCustomizedFragment foodMenuCustomizedFragment) {
    injectFoodMenuCustomizedFragment(foodMenuCustomizedFragment);
  }

  @Override
  public void inject(FoodMenuCustSingleLevelFragment foodMenuCustomizedFragment) {
  }


  /**
   * FoodMenuFragment receives a new presenter plus the two cached objects, so its cart item and
   * request model are shared with other fragments from this component.
   */
  private FoodMenuFragment injectFoodMenuFragment(FoodMenuFragment instance) {
    FoodMenuFragment_MembersInjector.injectFoodMenuPresenter(instance, getFoodMenuPresenterImpl());
    FoodMenuFragment_MembersInjector.injectFoodResult(instance, provideFoodCartListItemProvider.get());
    FoodMenuFragment_MembersInjector.injectFoodRequestModel(instance, providesFoodRequestModelProvider.get());
    return instance;
  }

  /**
   * This fragment only receives a presenter; it gets no cart item or request model.
   */
  private FoodMenuCustomizedFragment injectFoodMenuCustomizedFragment(FoodMenuCustomizedFragment instance) {
    FoodMenuCustomizedFragment_MembersInjector.injectFoodMenuPresenter(instance, getFoodMenuPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private FoodMenuModule foodMenuModule;

    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * The module is optional and defaults to a new FoodMenuModule, but a missing NetComponent
     * stops the build with an IllegalStateException.
     */
    public FoodMenuComponent build() {
      if (foodMenuModule == null) {
        this.foodMenuModule = new FoodMenuModule();
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoodMenuComponent(this);
    }

    /**
     * Rejects null at once instead of at build time.
     */
    public Builder foodMenuModule(FoodMenuModule foodMenuModule) {
      this.foodMenuModule = Preconditions.checkNotNull(foodMenuModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }

    /**
     * Delegates to injectFoodMenuFragment and ignores the returned instance, because the fields
     * are set in place.
     */
    @Override
    public void inject(FoodMenuFragment foodMenuFragment) {
        injectFoodMenuFragment(foodMenuFragment);
    }
}
