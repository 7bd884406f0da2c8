/*
 * Implements CashBackPresenterComponent with no state and nothing to inject. builder() and
 * create() both yield a fresh, empty component, and the builder takes no modules or dependencies.
 */
package com.ralbelor.android.cashback;

public final class DaggerCashBackPresenterComponent implements CashBackPresenterComponent {
  private DaggerCashBackPresenterComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  public static CashBackPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public CashBackPresenterComponent build() {
      return new DaggerCashBackPresenterComponent(this);
    }
  }
}
