package com.ralbelor.android.main;

import dagger.internal.Preconditions;

/**
 * Has no bindings, so the constructor ignores the builder.
 */
public final class DaggerMainPresenterComponent implements MainPresenterComponent {
  private DaggerMainPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MainPresenterComponent create() {
    return builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public MainPresenterComponent build() {
      return new DaggerMainPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder mainPresenterModule(MainPresenterModule mainPresenterModule) {
      // Null is still rejected even though the module is then discarded.
      Preconditions.checkNotNull(mainPresenterModule);
      return this;
    }
  }
}
