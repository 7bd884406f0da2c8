/*
 * Supplies a WishlistPresenterComponent that has no dependencies and holds no state, so create and
 * builder().build() give equivalent instances. A module passed to the builder is checked for null
 * and then dropped.
 */
package com.ralbelor.android.wishlist;

import dagger.internal.Preconditions;

public final class DaggerWishlistPresenterComponent implements WishlistPresenterComponent {
  private DaggerWishlistPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), possible because the builder needs nothing.
   */
  public static WishlistPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public WishlistPresenterComponent build() {
      return new DaggerWishlistPresenterComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder wishlistPresenterModule(WishlistPresenterModule wishlistPresenterModule) {
      Preconditions.checkNotNull(wishlistPresenterModule);
      return this;
    }
  }
}
