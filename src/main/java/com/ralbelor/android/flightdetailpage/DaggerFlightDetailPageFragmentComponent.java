/*
 * Wires a FlightDetailFragment with its presenter. The Builder collects the one required
 * NetComponent, and build() passes it to the component. Each inject() call then creates a new
 * FlightDetailPagePresenterImpl from the Retrofit that NetComponent supplies and writes it into
 * the fragment. The presenter is not cached, so two injections give two separate presenters.
 */
package com.ralbelor.android.flightdetailpage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerFlightDetailPageFragmentComponent implements FlightDetailPageFragmentComponent {
  private NetComponent netComponent;

  private DaggerFlightDetailPageFragmentComponent(
      Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs on every injection. A null Retrofit from NetComponent stops here with a
   * NullPointerException and never reaches the presenter constructor.
   */
  private FlightDetailPagePresenterImpl getFlightDetailPagePresenterImpl() {
    return new FlightDetailPagePresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(FlightDetailFragment flightDetailFragment) {
    injectFlightDetailFragment(flightDetailFragment);
  }

  private FlightDetailFragment injectFlightDetailFragment(FlightDetailFragment instance) {
    // Uses the static helper, which writes the field directly, so the injector's Provider is never
    // involved.
    FlightDetailFragment_MembersInjector.injectMFlightDetailPagePresenter(instance, getFlightDetailPagePresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public FlightDetailPageFragmentComponent build() {
      // NetComponent is the only required input. Failing here means initialize and inject never
      // see a null netComponent.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFlightDetailPageFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder flightDetailPageFragmentModule(FlightDetailPageFragmentModule flightDetailPageFragmentModule) {
      Preconditions.checkNotNull(flightDetailPageFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
