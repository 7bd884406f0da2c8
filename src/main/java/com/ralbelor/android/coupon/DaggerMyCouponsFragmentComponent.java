/*
 * Supplies the coupon screens with their presenter. The builder must be given a NetComponent
 * before build(). Each inject call then constructs a new MyCouponsPresenterImpl from the Retrofit
 * instance that NetComponent provides, and stores it in the target through its members injector.
 * No presenter is shared between calls or targets.
 */
package com.ralbelor.android.coupon;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerMyCouponsFragmentComponent implements MyCouponsFragmentComponent {
  private NetComponent netComponent;

  private DaggerMyCouponsFragmentComponent(Builder builder) {
      initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MyCouponsPresenterImpl getMyCouponsPresenterImpl() {
    // A null Retrofit from the NetComponent throws NullPointerException with this message instead
    // of building a presenter.
    return new MyCouponsPresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(Builder builder) {
      this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(MyCouponStoreFragment myCouponStoreFragment) {
    injectMyCouponStoreFragment(myCouponStoreFragment);

  }

  @Override
  public void inject(MyCouponsActivity myCouponsActivity) {
    injectMyCouponsActivity(myCouponsActivity);
  }

  /**
   * Returns the same instance after its presenter field is set.
   */
  private MyCouponStoreFragment injectMyCouponStoreFragment(MyCouponStoreFragment instance) {
    MyCouponStoreFragment_MembersInjector.injectMyCouponsPresenter(instance, getMyCouponsPresenterImpl());
    return instance;
  }

  private MyCouponsActivity injectMyCouponsActivity(MyCouponsActivity instance) {
    MyCouponsActivity_MembersInjector.injectMyCouponsPresenter(instance, getMyCouponsPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public MyCouponsFragmentComponent build() {
      // Fails immediately when netComponent(...) was never called, instead of failing later at
      // injection.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCouponsFragmentComponent(this);
    }

    @Deprecated
    public Builder myCouponsFragmentModule(MyCouponsFragmentModule myCouponsFragmentModule) {
      Preconditions.checkNotNull(myCouponsFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // Rejects null at once, so build() sees either a real component or no call at all.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
