package com.ralbelor.android.friends;

import dagger.internal.Preconditions;

/**
 * Holds no dependencies or bindings. create() gives the same result as builder().build().
 */
public final class DaggerFriendsPresenterComponent implements FriendsPresenterComponent {
  private DaggerFriendsPresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static FriendsPresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    public FriendsPresenterComponent build() {
      return new DaggerFriendsPresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder friendsPresenterModule(FriendsPresenterModule friendsPresenterModule) {
      // The module is never stored, yet a null argument still throws.
      Preconditions.checkNotNull(friendsPresenterModule);
      return this;
    }
  }
}
