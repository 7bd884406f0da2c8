/*
 * Dependency injection component that gives HelpSupportFragment a HelpSupportPresenterImpl built
 * from a NetComponent's Retrofit instance. The Builder must receive that NetComponent before
 * build. Each inject call creates a new presenter rather than reusing one.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerHelpSupportFragmentComponent implements HelpSupportFragmentComponent {
  private NetComponent netComponent;

  private DaggerHelpSupportFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(HelpSupportFragment helpSupportFragment) {
    injectHelpSupportFragment(helpSupportFragment);
  }

  /**
   * If the NetComponent returns a null Retrofit, the call fails here with a NullPointerException
   * and the message below. Nothing is cached, so injecting the fragment again replaces its
   * presenter with a new one.
   */
  private HelpSupportPresenterImpl getHelpSupportPresenterImpl() {
    return new HelpSupportPresenterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private HelpSupportFragment injectHelpSupportFragment(HelpSupportFragment instance) {
    HelpSupportFragment_MembersInjector.injectMHelpSupportPresenter(instance, getHelpSupportPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public HelpSupportFragmentComponent build() {
      // A missing NetComponent is reported at build time with IllegalStateException, not later
      // during injection.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHelpSupportFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder helpSupportFragmentModule(HelpSupportFragmentModule helpSupportFragmentModule) {
      Preconditions.checkNotNull(helpSupportFragmentModule);
      return this;
    }

    /**
     * Null is rejected at once; a second call overwrites the first value.
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
