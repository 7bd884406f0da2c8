package com.ralbelor.android.friends;

import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.internal.Preconditions;

/**
 * Its only dependency is NetComponent. Every inject call builds a new FriendsPresenterImpl, so
 * fragments never share a presenter.
 */
public final class DaggerFriendsFragmentComponent implements FriendsFragmentComponent {
  private NetComponent netComponent;

  private DaggerFriendsFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null Retrofit from NetComponent fails here with that message, instead of later inside the
   * presenter.
   */
  private FriendsPresenterImpl getFriendsPresenterImpl() {
    return new FriendsPresenterImpl(Preconditions.checkNotNull(
        netComponent.providesRetrofit(),
        "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(AddedFriendsFragment addedFriendsFragment) {
    injectAddedFriendsFragment(addedFriendsFragment);
  }

  @Override
  public void inject(SearchFriendsFragment searchFriendsFragment) {
    injectSearchFriendsFragment(searchFriendsFragment);
  }

  @Override
  public void inject(ActionableFriendsFragment actionableFriendsFragment) {
    injectActionableFriendsFragment(actionableFriendsFragment);
  }

  private AddedFriendsFragment injectAddedFriendsFragment(AddedFriendsFragment instance) {
    AddedFriendsFragment_MembersInjector.injectFriendsPresenter(instance, getFriendsPresenterImpl());
    return instance;
  }

  private SearchFriendsFragment injectSearchFriendsFragment(SearchFriendsFragment instance) {
    SearchFriendsFragment_MembersInjector.injectFriendsPresenter(instance, getFriendsPresenterImpl());
    return instance;
  }

  private ActionableFriendsFragment injectActionableFriendsFragment(
      ActionableFriendsFragment instance) {
    ActionableFriendsFragment_MembersInjector.injectFriendsPresenter(instance, getFriendsPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private NetComponent netComponent;

    private Builder() {
    }

    public FriendsFragmentComponent build() {
      // Building without netComponent fails at once, rather than at the first injection.
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendsFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder friendsFragmentModule(FriendsFragmentModule friendsFragmentModule) {
      // The module is discarded, yet passing null still throws.
      Preconditions.checkNotNull(friendsFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
