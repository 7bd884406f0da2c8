package com.ralbelor.android.flightsearch;

import dagger.internal.Preconditions;

/**
 * Component with no bindings of its own. It exists only so the fragment component can extend its
 * interface.
 */
public final class DaggerFlightFilterPagePresenterComponent implements FlightFilterPagePresenterComponent {
  private DaggerFlightFilterPagePresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Usable without a builder because no module instance or dependency is required.
   */
  public static FlightFilterPagePresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public FlightFilterPagePresenterComponent build() {
      return new DaggerFlightFilterPagePresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder flightFilterPagePresenterModule(FlightFilterPagePresenterModule flightFilterPagePresenterModule) {
      // Still rejects null even though the module is otherwise ignored.
      Preconditions.checkNotNull(flightFilterPagePresenterModule);
      return this;
    }
  }
}
