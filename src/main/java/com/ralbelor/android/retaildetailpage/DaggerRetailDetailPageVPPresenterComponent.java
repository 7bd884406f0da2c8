/*
 * Implements the presenter component with a single dependency. The Builder takes a NetComponent,
 * and every inject call makes a new RetailDetailVPPagePresenterImpl from that component's
 * Retrofit, then stores it in the fragment through its members injector. Nothing is cached, so
 * each fragment, and each repeated injection, gets its own presenter.
 */
package com.ralbelor.android.retaildetailpage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerRetailDetailPageVPPresenterComponent implements RetailDetailPageVPPresenterComponent {
  private NetComponent netComponent;

  private DaggerRetailDetailPageVPPresenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RetailDetailVPPagePresenterImpl getRetailDetailVPPagePresenterImpl() {
    // Throws a NullPointerException carrying this message if the NetComponent returns no Retrofit.
    return new RetailDetailVPPagePresenterImpl(Preconditions.checkNotNull(
        netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(RetailDetailViewPagerFragment fragment) {
    injectRetailDetailViewPagerFragment(fragment);
  }

  @Override
  public void inject(CouponDetailsFragment fragment) {
    injectCouponDetailsFragment(fragment);
  }

  private RetailDetailViewPagerFragment injectRetailDetailViewPagerFragment(
      RetailDetailViewPagerFragment instance) {
    RetailDetailViewPagerFragment_MembersInjector.injectMProdDetailVPPagePresenter(instance, getRetailDetailVPPagePresenterImpl());
    return instance;
  }

  private CouponDetailsFragment injectCouponDetailsFragment(CouponDetailsFragment instance) {
    CouponDetailsFragment_MembersInjector.injectMProdDetailVPPagePresenter(instance, getRetailDetailVPPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public RetailDetailPageVPPresenterComponent build() {
      // build will not run without a netComponent, since every presenter depends on its Retrofit.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRetailDetailPageVPPresenterComponent(this);
    }

    @Deprecated
    public Builder retailDetailPageVPPresenterModule(
        RetailDetailPageVPPresenterModule retailDetailPageVPPresenterModule) {
      // The module is checked for null and then dropped; it adds nothing to the component.
      Preconditions.checkNotNull(retailDetailPageVPPresenterModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // Null is rejected here at once rather than later in build.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
