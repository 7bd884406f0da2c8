/*
 * Generated component that fills a FlightFilterFragment's presenter with a new
 * FlightFilterPagePresenterImpl, built from the Retrofit a NetComponent provides. The builder must
 * be given that component, or build throws IllegalStateException. The module method only
 * null-checks its argument.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerFlightFilterPageFragmentComponent implements FlightFilterPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerFlightFilterPageFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private FlightFilterPagePresenterImpl getFlightFilterPagePresenterImpl() {
    // Creates a new presenter for each injection. A null Retrofit from the network component
    // throws NullPointerException with this message.
    return new FlightFilterPagePresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(FlightFilterFragment flightFilterFragment) {
    injectFlightFilterFragment(flightFilterFragment);
  }

  private FlightFilterFragment injectFlightFilterFragment(
      FlightFilterFragment instance) {
    // Sets the fragment's field through the generated member injector for that fragment.
    FlightFilterFragment_MembersInjector.injectMFlightFilterPagePresenter(instance, getFlightFilterPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public FlightFilterPageFragmentComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFlightFilterPageFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder flightFilterPageFragmentModule(
        FlightFilterPageFragmentModule flightFilterPageFragmentModule) {
      Preconditions.checkNotNull(flightFilterPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // A null network component is rejected at this call rather than later at build.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
