/*
 * Builds the injector that fills a RalbelorMainActivity's presenter field. A NetComponent must be
 * handed to the Builder before build(). Every inject call then creates a fresh MainPresnterImpl
 * from the Retrofit that NetComponent provides.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
  private NetComponent netComponent;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is no caching: each call yields a new presenter, and a null Retrofit from NetComponent
   * fails here with a NullPointerException.
   */
  private MainPresnterImpl getMainPresnterImpl() {
    return new MainPresnterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(RalbelorMainActivity activity) {
    injectRalbelorMainActivity(activity);
  }

  private RalbelorMainActivity injectRalbelorMainActivity(RalbelorMainActivity instance) {
    RalbelorMainActivity_MembersInjector.injectMainPresenter(instance, getMainPresnterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {}

    public MainComponent build() {
      // Failing at build time means a missing dependency is not first met as a null during
      // injection.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
