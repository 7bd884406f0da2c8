package com.ralbelor.android.homepage;

import dagger.internal.Preconditions;

/**
 * Stateless component. create() is shorthand for builder().build().
 */
public final class DaggerHomePagePresenterComponent implements HomePagePresenterComponent {
  private DaggerHomePagePresenterComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static HomePagePresenterComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public HomePagePresenterComponent build() {
      return new DaggerHomePagePresenterComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is harmless to call.
     */
    @Deprecated
    public Builder homePagePresenterModule(HomePagePresenterModule homePagePresenterModule) {
      // Rejects null but keeps nothing.
      Preconditions.checkNotNull(homePagePresenterModule);
      return this;
    }
  }
}
