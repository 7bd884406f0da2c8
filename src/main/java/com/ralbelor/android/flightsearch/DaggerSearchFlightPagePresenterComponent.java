package com.ralbelor.android.flightsearch;

import dagger.internal.Preconditions;

/**
 * Component with no bindings of its own. The builder accepts its module only to check it for null.
 */
public final class DaggerSearchFlightPagePresenterComponent implements SearchFlightPagePresenterComponent {
  private DaggerSearchFlightPagePresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Works without a builder because nothing has to be supplied.
   */
  public static SearchFlightPagePresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public SearchFlightPagePresenterComponent build() {
      return new DaggerSearchFlightPagePresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder searchFlightPagePresenterModule(SearchFlightPagePresenterModule searchFlightPagePresenterModule) {
      Preconditions.checkNotNull(searchFlightPagePresenterModule);
      return this;
    }
  }
}
