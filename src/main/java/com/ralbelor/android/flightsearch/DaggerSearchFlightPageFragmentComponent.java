/*
 * Builds the search-page presenter from the Retrofit instance exposed by a NetComponent and hands
 * it to SearchedFlightFragment. The Builder must receive a NetComponent before build(), and the
 * module setter only null-checks its argument. Each inject call creates a fresh presenter.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerSearchFlightPageFragmentComponent implements SearchFlightPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerSearchFlightPageFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private SearchFlightPagePresenterImpl getSearchFlightPagePresenterImpl() {
    // A null Retrofit from NetComponent makes checkNotNull throw a NullPointerException with this
    // message rather than passing null to the presenter.
    return new SearchFlightPagePresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The only state kept; every later presenter creation reads Retrofit through this reference.
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(SearchedFlightFragment f) {
    injectSearchedFlightFragment(f);
  }

  private SearchedFlightFragment injectSearchedFlightFragment(SearchedFlightFragment instance) {
    // Writes the presenter straight into the fragment's field; no other members are injected.
    SearchedFlightFragment_MembersInjector.injectMSearchFlightPagePresenter(instance, getSearchFlightPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public SearchFlightPageFragmentComponent build() {
      // Fails fast, so a component without its network dependency can never be built.
      if(netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchFlightPageFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder searchFlightPageFragmentModule(SearchFlightPageFragmentModule searchFlightPageFragmentModule) {
      Preconditions.checkNotNull(searchFlightPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
