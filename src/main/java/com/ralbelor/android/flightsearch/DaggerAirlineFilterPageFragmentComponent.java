/*
 * Generated component that fills an AirlineFilterFragment's presenter from a NetComponent. The
 * builder must be given the network component, or build throws. Each inject call creates a new
 * presenter from the Retrofit the network component provides and rejects a null Retrofit.
 */
package com.ralbelor.android.flightsearch;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerAirlineFilterPageFragmentComponent implements AirlineFilterPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerAirlineFilterPageFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AirlineFilterPagePresenterImpl getAirlineFilterPagePresenterImpl() {
    // Nothing is cached here: two inject calls give two presenters, each with its own request
    // state.
    return new AirlineFilterPagePresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(AirlineFilterFragment airlineFilterFragment) {
    injectAirlineFilterFragment(airlineFilterFragment);
  }

  private AirlineFilterFragment injectAirlineFilterFragment(
      AirlineFilterFragment instance) {
    AirlineFilterFragment_MembersInjector.injectMAirlineFilterPagePresenter(instance, getAirlineFilterPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public AirlineFilterPageFragmentComponent build() {
      if (netComponent == null) {
        // Fails at build time, so a component can never exist without its network component.
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAirlineFilterPageFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder airlineFilterPageFragmentModule(
        AirlineFilterPageFragmentModule airlineFilterPageFragmentModule) {
      // The module is null-checked and then dropped, because nothing in this component reads its
      // Context.
      Preconditions.checkNotNull(airlineFilterPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
