/*
 * Component with no dependencies or state: the private constructor ignores its builder, so every
 * instance behaves the same.
 */
package com.ralbelor.android.coupon;

import dagger.internal.Preconditions;

public final class DaggerMyCouponsPresenterComponent implements MyCouponsPresenterComponent {
  private DaggerMyCouponsPresenterComponent(Builder builder) {  
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(), possible because the builder needs nothing set.
   */
  public static MyCouponsPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public MyCouponsPresenterComponent build() {
      return new DaggerMyCouponsPresenterComponent(this);
    }

    @Deprecated
    public Builder myCouponsPresenterModule(MyCouponsPresenterModule myCouponsPresenterModule) {
      Preconditions.checkNotNull(myCouponsPresenterModule);
      return this;
    }
  }
}
