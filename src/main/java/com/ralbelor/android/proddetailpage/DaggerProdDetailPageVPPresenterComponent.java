/*
 * Builds ProdDetailPageVPPresenterComponent, which injects a ProdDetailVPPagePresenterImpl into
 * two fragment types: the view pager fragment and its comments fragment. A Builder needs a
 * NetComponent, whose Retrofit instance feeds each presenter. Every inject call builds a new
 * presenter, so the two fragments never share one.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerProdDetailPageVPPresenterComponent implements ProdDetailPageVPPresenterComponent {
  private NetComponent netComponent;

  private DaggerProdDetailPageVPPresenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per injection; throws NullPointerException with the quoted message if
   * providesRetrofit returns null.
   */
  private ProdDetailVPPagePresenterImpl getProdDetailVPPagePresenterImpl() {
    return new ProdDetailVPPagePresenterImpl(Preconditions.checkNotNull(
        netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(ProdDetailViewPagerFragment fragment) {
    injectProdDetailViewPagerFragment(fragment);
  }

  @Override
  public void inject(ProdDetailViewPagerCommentsFragment fragment) {
    injectProdDetailViewPagerCommentsFragment(fragment);
  }

  /**
   * Both inject helpers pass the fragment to its member injector with its own new presenter and
   * return the same instance.
   */
  private ProdDetailViewPagerFragment injectProdDetailViewPagerFragment(
      ProdDetailViewPagerFragment instance) {
    ProdDetailViewPagerFragment_MembersInjector.injectMProdDetailVPPagePresenter(instance, getProdDetailVPPagePresenterImpl());
    return instance;
  }

  private ProdDetailViewPagerCommentsFragment injectProdDetailViewPagerCommentsFragment(
      ProdDetailViewPagerCommentsFragment instance) {
    ProdDetailViewPagerCommentsFragment_MembersInjector.injectMProdDetailVPPagePresenter(instance, getProdDetailVPPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException unless netComponent was set first.
     */
    public ProdDetailPageVPPresenterComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProdDetailPageVPPresenterComponent(this);
    }

    /**
     * The module is only null-checked and then dropped; no binding comes from it.
     */
    @Deprecated
    public Builder prodDetailPageVPPresenterModule(
        ProdDetailPageVPPresenterModule prodDetailPageVPPresenterModule) {
      Preconditions.checkNotNull(prodDetailPageVPPresenterModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
