package com.ralbelor.android.flightsearch;

import dagger.internal.Preconditions;

/**
 * Has no dependencies and no bindings to expose, so the builder takes nothing.
 */
public final class DaggerAirlineFilterPagePresenterComponent implements AirlineFilterPagePresenterComponent {
  private DaggerAirlineFilterPagePresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AirlineFilterPagePresenterComponent create() {
    // Same as builder().build(), since no inputs are needed.
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public AirlineFilterPagePresenterComponent build() {
      return new DaggerAirlineFilterPagePresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder airlineFilterPagePresenterModule(
        AirlineFilterPagePresenterModule airlineFilterPagePresenterModule) {
      Preconditions.checkNotNull(airlineFilterPagePresenterModule);
      return this;
    }
  }
}
