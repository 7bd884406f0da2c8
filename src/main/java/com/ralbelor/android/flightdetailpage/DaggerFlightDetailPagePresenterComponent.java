package com.ralbelor.android.flightdetailpage;

import dagger.internal.Preconditions;

/**
 * Exposes no bindings, so the built object has nothing to provide or inject.
 */
public final class DaggerFlightDetailPagePresenterComponent implements FlightDetailPagePresenterComponent {
  private DaggerFlightDetailPagePresenterComponent(
      Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(). No dependency has to be supplied.
   */
  public static FlightDetailPagePresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public FlightDetailPagePresenterComponent build() {
      return new DaggerFlightDetailPagePresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder flightDetailPagePresenterModule(FlightDetailPagePresenterModule flightDetailPagePresenterModule) {
      Preconditions.checkNotNull(flightDetailPagePresenterModule);
      return this;
    }
  }
}
