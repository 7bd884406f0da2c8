package com.ralbelor.android.homepage;

import dagger.internal.Preconditions;

/**
 * Component with no state. Both builder().build() and create() return an empty instance.
 */
public final class DaggerAirportListPresenterComponent implements AirportListPresenterComponent {
  private DaggerAirportListPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AirportListPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public AirportListPresenterComponent build() {
      return new DaggerAirportListPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is harmless to call.
     */
    @Deprecated
    public Builder airportListPresenterModule(AirportListPresenterModule airportListPresenterModule) {
      // Only rejects null. The module itself is not stored.
      Preconditions.checkNotNull(airportListPresenterModule);
      return this;
    }
  }
}
