/*
 * Dagger component implementation that injects an AirportListPresenterImpl into an
 * AirportListFragment. Its Builder requires a NetComponent, which supplies the Retrofit. Each
 * inject builds a new presenter, so two injections get two separate instances. An
 * AirportListFragmentModule passed to the builder is checked for null and then dropped.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.fragments.AirportListFragment;
import com.ralbelor.android.fragments.AirportListFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAirportListFragmentComponent implements AirportListFragmentComponent {
  private NetComponent netComponent;

  private DaggerAirportListFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AirportListPresenterImpl getAirportListPresenterImpl() {
    // NetComponent.providesRetrofit is called on every presenter build; a null result throws with
    // the given message.
    return new AirportListPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(AirportListFragment airportListFragment) {
    injectAirportListFragment(airportListFragment);
  }

  private AirportListFragment injectAirportListFragment(AirportListFragment instance) {
    AirportListFragment_MembersInjector.injectMAirportListPresenter(instance, getAirportListPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {}

    public AirportListFragmentComponent build() {
      // A missing NetComponent fails here at build time, not at inject.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAirportListFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is harmless to call.
     */
    @Deprecated
    public Builder airportListFragmentModule(AirportListFragmentModule airportListFragmentModule) {
      Preconditions.checkNotNull(airportListFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      // Null is rejected at once, so the check in build only catches a builder that was never
      // given one.
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
