/*
 * Dependency injection component that fills the presenter field of the cart, order and cancel
 * fragments. Its Builder must receive a NetComponent before build. Each inject call then goes to a
 * private helper, which builds a new CartPresenterImpl from the NetComponent's Retrofit and hands
 * it to that fragment's MembersInjector. No presenter is cached, so every injected fragment gets
 * its own instance.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.food.order.MyOrderFoodFragment;
import com.ralbelor.android.food.order.MyOrderFoodFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCartFragmentComponent implements CartFragmentComponent {
  /**
   * Copied from the builder during construction; build guarantees it is non-null.
   */
  private NetComponent netComponent;

  private DaggerCartFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(ProductCartFragment productCartFragment) {
    injectProductCartFragment(productCartFragment);
  }

  @Override
  public void inject(CancelOrderFragment cancelOrderFragment) {
    injectCancelOrderFragment(cancelOrderFragment);
  }

  @Override
  public void inject(FoodOrderStatusFragment foodOrderStatusFragment) {
    injectFoodOrderStatusFragment(foodOrderStatusFragment);
  }

  @Override
  public void inject(MyOrderRetailFragment myOrderRetailFragment) {
    injectMyOrderRetailFragment(myOrderRetailFragment);
  }

  @Override
  public void inject(MyOrderFoodFragment myOrderFoodFragment) {
    injectMyOrderFoodFragment(myOrderFoodFragment);
  }

  @Override
  public void inject(PickUpTimeFragment pickUpTimeFragment) {
    injectPickUpTimeFragment(pickUpTimeFragment);
  }

  @Override
  public void inject(OrderConfirmedFragment orderConfirmedFragment) {
    injectOrderConfirmedFragment(orderConfirmedFragment);
  }

  @Override
  public void inject(OrderPlacedFragment orderPlacedFragment) {
    injectOrderPlacedFragment(orderPlacedFragment);
  }

  @Override
  public void inject(ProductOrderStatusFragment productOrderStatusFragment) {
    injectProductOrderStatusFragment(productOrderStatusFragment);
  }

  @Override
  public void inject(CancelConfirmationFragment cancelConfirmationFragment) {
    injectCancelConfirmationFragment(cancelConfirmationFragment);
  }

  @Override
  public void inject(CancelOrderFoodFragment cancelOrderFoodFragment) {
    injectCancelOrderFoodFragment(cancelOrderFoodFragment);
  }

  /**
   * Runs once per injection with no caching, so two fragments, or one fragment injected twice, get
   * separate presenters. If the NetComponent returns a null Retrofit, the call fails here with a
   * NullPointerException carrying the message below, not later inside the presenter.
   */
  private CartPresenterImpl getCartPresenterImpl() {
    return new CartPresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each helper returns the instance it filled, but the inject methods above discard that value.
   */
  private ProductCartFragment injectProductCartFragment(ProductCartFragment instance) {
    ProductCartFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private CancelOrderFragment injectCancelOrderFragment(CancelOrderFragment instance) {
    CancelOrderFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private FoodOrderStatusFragment injectFoodOrderStatusFragment(FoodOrderStatusFragment instance) {
    FoodOrderStatusFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private MyOrderRetailFragment injectMyOrderRetailFragment(MyOrderRetailFragment instance) {
    // This fragment and MyOrderFoodFragment receive the same CartPresenterImpl type, through a
    // field named for an order presenter rather than a cart presenter.
    MyOrderRetailFragment_MembersInjector.injectMOrderPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  /**
   * MyOrderFoodFragment comes from the food.order package, which is why its injector is imported
   * from there.
   */
  private com.ralbelor.android.food.order.MyOrderFoodFragment injectMyOrderFoodFragment(com.ralbelor.android.food.order.MyOrderFoodFragment instance) {
    MyOrderFoodFragment_MembersInjector.injectMOrderPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private PickUpTimeFragment injectPickUpTimeFragment(PickUpTimeFragment instance) {
    PickUpTimeFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private OrderConfirmedFragment injectOrderConfirmedFragment(OrderConfirmedFragment instance) {
    OrderConfirmedFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private OrderPlacedFragment injectOrderPlacedFragment(OrderPlacedFragment instance) {
    OrderPlacedFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private ProductOrderStatusFragment injectProductOrderStatusFragment(ProductOrderStatusFragment instance) {
    ProductOrderStatusFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private CancelConfirmationFragment injectCancelConfirmationFragment(CancelConfirmationFragment instance) {
    CancelConfirmationFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  private CancelOrderFoodFragment injectCancelOrderFoodFragment(CancelOrderFoodFragment instance) {
    CancelOrderFoodFragment_MembersInjector.injectMCartPresenter(instance, getCartPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public CartFragmentComponent build() {
      // Fails fast with IllegalStateException when netComponent was never set, so a built
      // component never holds a null NetComponent.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCartFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder cartFragmentModule(CartFragmentModule cartFragmentModule) {
      Preconditions.checkNotNull(cartFragmentModule);
      return this;
    }

    /**
     * Rejects null at once with a NullPointerException; a second call replaces the earlier value.
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
