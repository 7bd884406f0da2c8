/*
 * Fills the friendsPresenter field of a SearchFriendsFragment: injectMembers takes one presenter
 * from the provider and assigns it through the static injectFriendsPresenter.
 */
package com.ralbelor.android.friends;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFriendsFragment_MembersInjector
  implements MembersInjector<SearchFriendsFragment>
{
  private final Provider<FriendsPresenterImpl> friendsPresenterProvider;

  public SearchFriendsFragment_MembersInjector(Provider<FriendsPresenterImpl> friendsPresenterProvider)
  {
    this.friendsPresenterProvider = friendsPresenterProvider;
  }

  public static MembersInjector<SearchFriendsFragment> create(Provider<FriendsPresenterImpl> provider)
  {
    return new SearchFriendsFragment_MembersInjector(provider);
  }

  public static void injectFriendsPresenter(SearchFriendsFragment fragment, FriendsPresenterImpl friendsPresenter)
  {
    // A direct field write, which works because the field is package-private and in the same
    // package; it replaces any earlier value.
    fragment.friendsPresenter = friendsPresenter;
  }

  @Override
  public void injectMembers(SearchFriendsFragment fragment)
  {
    injectFriendsPresenter(fragment, this.friendsPresenterProvider.get());
  }
}
