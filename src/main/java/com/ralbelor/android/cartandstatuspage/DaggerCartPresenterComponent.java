package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Preconditions;

/**
 * Holds no state or bindings; create() is the same as builder().build().
 */
public final class DaggerCartPresenterComponent implements CartPresenterComponent {
  private DaggerCartPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CartPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public CartPresenterComponent build() {
      return new DaggerCartPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder cartPresenterModule(CartPresenterModule cartPresenterModule) {
      // Null is still rejected even though the module is otherwise ignored.
      Preconditions.checkNotNull(cartPresenterModule);
      return this;
    }
  }
}
