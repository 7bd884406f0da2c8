/*
 * Dagger component that injects MapsPagerFragment with an airport-map presenter built from
 * NetComponent's Retrofit. The Builder collects the NetComponent, and build() refuses to proceed
 * without it. initialize copies the NetComponent into the component for later injections.
 */
package com.ralbelor.android.airportmaps;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerAirportMapPresenterComponent implements AirportMapPresenterComponent {
  private NetComponent netComponent;

  private DaggerAirportMapPresenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on each call through its constructor, so every inject gets its own
   * instance. A null Retrofit from NetComponent raises NullPointerException with the given
   * message.
   */
  private AirportMapsPresenterImpl getAirportMapsPresenterImpl() {
    return new AirportMapsPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(MapsPagerFragment mapsPagerFragment) {
    injectMapsPagerFragment(mapsPagerFragment);
  }

  /**
   * Sets the fragment's presenter field through the members injector and returns the same
   * fragment.
   */
  private MapsPagerFragment injectMapsPagerFragment(MapsPagerFragment instance) {
    MapsPagerFragment_MembersInjector.injectMAirportMapsPresenter(
        instance, getAirportMapsPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {}

    public AirportMapPresenterComponent build() {
      // Without a NetComponent there is no source of Retrofit, so build fails with
      // IllegalStateException.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAirportMapPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder airportMapPresenterModule(AirportMapPresenterModule airportMapPresenterModule) {
      Preconditions.checkNotNull(airportMapPresenterModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
