/*
 * Implements FoodOrderComponent with Dagger. A Builder takes the required NetComponent, and inject
 * gives a FoodOrderStatusFragment a new CartPresenterImpl built around the Retrofit that
 * NetComponent provides. Each inject call makes a fresh presenter, and this class caches nothing.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.cartandstatuspage.CartPresenterImpl;
import com.ralbelor.android.cartandstatuspage.FoodOrderStatusFragment;
import com.ralbelor.android.cartandstatuspage.FoodOrderStatusFragment_MembersInjector;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerFoodOrderComponent implements FoodOrderComponent {
  private NetComponent netComponent;

  private DaggerFoodOrderComponent(Builder builder) {
    
    
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private CartPresenterImpl getCartPresenterImpl() {
    // Throws NullPointerException with this message if NetComponent returns a null Retrofit.
    return new CartPresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(FoodOrderStatusFragment fragment) {
    injectFoodOrderStatusFragment(fragment);
  }

  @SuppressWarnings("unchecked")
  private FoodOrderStatusFragment injectFoodOrderStatusFragment(FoodOrderStatusFragment instance) {
    FoodOrderStatusFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
      super();
    }

    public FoodOrderComponent build() {
      // build fails with IllegalStateException unless netComponent(...) was called first.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoodOrderComponent(this);
    }

    /**
     * The module is checked for null and then dropped; nothing in this component reads it.
     */
    @Deprecated
    public Builder foodStatusModule(FoodStatusModule foodStatusModule) {
      Preconditions.checkNotNull(foodStatusModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // Rejects null here, so the error shows at this call and not later in build.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
