/*
 * Builds ProdDetailPageFragmentComponent, which injects a presenter into ProdDetailPageFragment. A
 * Builder must receive a NetComponent before build; inject then creates a new
 * ProdDetailPagePresenterImpl from the Retrofit instance NetComponent provides and hands it to the
 * fragment's member injector. The component keeps only the NetComponent reference and holds no
 * presenter itself.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerProdDetailPageFragmentComponent implements ProdDetailPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerProdDetailPageFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh presenter on every call, so each inject gives its fragment a separate instance;
   * a null from providesRetrofit throws NullPointerException with the quoted message.
   */
  private ProdDetailPagePresenterImpl getProdDetailPagePresenterImpl() {
    return new ProdDetailPagePresenterImpl(Preconditions.checkNotNull(
        netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(ProdDetailPageFragment fragment) {
    injectProdDetailPageFragment(fragment);
  }

  private ProdDetailPageFragment injectProdDetailPageFragment(ProdDetailPageFragment instance) {
    ProdDetailPageFragment_MembersInjector.injectMProdDetailPagePresenter(instance, getProdDetailPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if netComponent was never set.
     */
    public ProdDetailPageFragmentComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProdDetailPageFragmentComponent(this);
    }

    /**
     * Only checks the module for null and discards it; the component does not use it.
     */
    @Deprecated
    public Builder prodDetailPageFragmentModule(ProdDetailPageFragmentModule prodDetailPageFragmentModule) {
      Preconditions.checkNotNull(prodDetailPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
