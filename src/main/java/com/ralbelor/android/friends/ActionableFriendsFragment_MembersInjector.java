package com.ralbelor.android.friends;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger-generated injector for the package-private friendsPresenter field. Each injectMembers
 * call takes a new value from the provider.
 */
public final class ActionableFriendsFragment_MembersInjector implements MembersInjector<ActionableFriendsFragment> {
  private final Provider<FriendsPresenterImpl> friendsPresenterProvider;

  public ActionableFriendsFragment_MembersInjector(Provider<FriendsPresenterImpl> friendsPresenterProvider) {
    this.friendsPresenterProvider = friendsPresenterProvider;
  }

  public static MembersInjector<ActionableFriendsFragment> create(Provider<FriendsPresenterImpl> friendsPresenterProvider) {
    return new ActionableFriendsFragment_MembersInjector(friendsPresenterProvider);
  }

  @Override
  public void injectMembers(ActionableFriendsFragment instance) {
    injectFriendsPresenter(instance, friendsPresenterProvider.get());
  }

  /**
   * Static so a component can pass in a presenter it built itself, without going through a
   * provider.
   */
  public static void injectFriendsPresenter(ActionableFriendsFragment instance,
      FriendsPresenterImpl friendsPresenter) {
    instance.friendsPresenter = friendsPresenter;
  }
}
