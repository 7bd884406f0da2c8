/*
 * Wires the cashback withdraw screen. The builder needs a NetComponent, and each inject call
 * builds a new CashBackWithdrawPresenterImpl from that component's Retrofit and stores it in the
 * fragment through the members injector. No provider is cached, so two injections through one
 * component yield two presenters.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerCashWithDrawViewComponent implements CashWithDrawViewComponent {
  private NetComponent netComponent;

  private DaggerCashWithDrawViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads Retrofit from NetComponent on each call; a null result throws NullPointerException
   * instead of reaching the presenter.
   */
  private CashBackWithdrawPresenterImpl getCashBackWithdrawPresenterImpl() {
    return new CashBackWithdrawPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(CashBackWithdrawFragment cashBackWithdrawFragment) {
    injectCashBackWithdrawFragment(cashBackWithdrawFragment);
  }

  private CashBackWithdrawFragment injectCashBackWithdrawFragment(
      CashBackWithdrawFragment instance) {
    CashBackWithdrawFragment_MembersInjector.injectCashBackWithdrawPresenter(
        instance, getCashBackWithdrawPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {}

    @Deprecated
    public Builder cashBackWithdrawViewModule(CashBackWithdrawViewModule cashBackWithdrawViewModule) {
      Preconditions.checkNotNull(cashBackWithdrawViewModule);
      return this;
    }

    /**
     * NetComponent is the only input checked here; without it build throws IllegalStateException
     * naming the class.
     */
    public CashWithDrawViewComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCashWithDrawViewComponent(this);
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
