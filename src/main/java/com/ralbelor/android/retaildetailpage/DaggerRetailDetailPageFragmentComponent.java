/*
 * A Dagger component that supplies RetailDetailPageFragment with its presenter. Its Builder must
 * receive a NetComponent before build, and the component keeps it. On each inject call a new
 * RetailDetailPagePresenterImpl is built around the Retrofit instance the NetComponent provides.
 * The presenter is then set through the fragment's members injector.
 */
package com.ralbelor.android.retaildetailpage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerRetailDetailPageFragmentComponent implements RetailDetailPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerRetailDetailPageFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RetailDetailPagePresenterImpl getRetailDetailPagePresenterImpl() {
    // checkNotNull throws a NullPointerException with this message if providesRetrofit returns
    // null.
    return new RetailDetailPagePresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(RetailDetailPageFragment fragment) {
    injectRetailDetailPageFragment(fragment);
  }

  private RetailDetailPageFragment injectRetailDetailPageFragment(RetailDetailPageFragment instance) {
    RetailDetailPageFragment_MembersInjector.injectMProdDetailPagePresenter(instance, getRetailDetailPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public RetailDetailPageFragmentComponent build() {
      if (netComponent == null) {
        // A missing NetComponent fails here at build time, not later at injection.
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRetailDetailPageFragmentComponent(this);
    }

    @Deprecated
    public Builder retailDetailPageFragmentModule(RetailDetailPageFragmentModule retailDetailPageFragmentModule) {
      // The module is null-checked but not stored; building the presenter does not use it.
      Preconditions.checkNotNull(retailDetailPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // A null NetComponent is rejected at once, not at build.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
