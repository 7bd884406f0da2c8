package com.ralbelor.android.friends;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger-generated injector setting the package-private friendsPresenter field. It pulls one
 * presenter from the provider for each injectMembers call.
 */
public final class AddedFriendsFragment_MembersInjector implements MembersInjector<AddedFriendsFragment> {
  private final Provider<FriendsPresenterImpl> friendsPresenterProvider;

  public AddedFriendsFragment_MembersInjector(Provider<FriendsPresenterImpl> friendsPresenterProvider) {
    this.friendsPresenterProvider = friendsPresenterProvider;
  }

  public static MembersInjector<AddedFriendsFragment> create(
      Provider<FriendsPresenterImpl> friendsPresenterProvider) {
    return new AddedFriendsFragment_MembersInjector(friendsPresenterProvider);
  }

  @Override
  public void injectMembers(AddedFriendsFragment instance) {
    injectFriendsPresenter(instance, friendsPresenterProvider.get());
  }

  /**
   * Static so a component can inject a presenter it created directly.
   */
  public static void injectFriendsPresenter(AddedFriendsFragment instance,
      FriendsPresenterImpl friendsPresenter) {
    instance.friendsPresenter = friendsPresenter;
  }
}
