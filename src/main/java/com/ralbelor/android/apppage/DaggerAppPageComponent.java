/*
 * Supplies presenters to AppPageFragment and AppPagePagerFragment. The Builder takes a required
 * NetComponent and build hands it to the component. Each inject call then creates a fresh
 * AppPresnterImpl from the Retrofit instance that NetComponent provides and passes it to the
 * fragment's members injector. No presenter is cached, so two fragments injected through one
 * component get separate presenters.
 */
package com.ralbelor.android.apppage;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

public final class DaggerAppPageComponent implements AppPageComponent {
  private NetComponent netComponent;

  private DaggerAppPageComponent(Builder builder) {

    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call; a null Retrofit from NetComponent fails at once with a
   * NullPointerException carrying the message below.
   */
  private AppPresnterImpl getAppPresnterImpl() {
    return new AppPresnterImpl(
            Preconditions.checkNotNull(
                    netComponent.providesRetrofit(),
                    "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;

  }

  @Override
  public void inject(AppPageFragment appPageFragment) {
    injectAppPageFragment(appPageFragment);
  }

  @Override
  public void inject(AppPagePagerFragment appPagePagerFragment) {
    injectAppPagePagerFragment(appPagePagerFragment);
  }

  private AppPageFragment injectAppPageFragment(AppPageFragment instance) {
    AppPageFragment_MembersInjector.injectAppPresenter(instance, getAppPresnterImpl());
    return instance;
  }

  private AppPagePagerFragment injectAppPagePagerFragment(AppPagePagerFragment instance) {
    AppPagePagerFragment_MembersInjector.injectAppPresnter(instance, getAppPresnterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * netComponent is the only required dependency; calling build without it throws
     * IllegalStateException naming the missing type.
     */
    public AppPageComponent build() {
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppPageComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appPageModule(AppPageModule appPageModule) {
      // Only rejects null; the module instance is then dropped and has no effect on the component.
      Preconditions.checkNotNull(appPageModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
