/*
 * Writes a WishlistPresenterImpl into FriendsItemFragment's package-visible wishlistPresenter
 * field. injectMembers takes a new value from the provider on each call. The static
 * injectWishlistPresenter sets a value that the caller supplies, which is how the fragment
 * component uses it.
 */
package com.ralbelor.android.wishlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsItemFragment_MembersInjector implements MembersInjector<FriendsItemFragment> {
  private final Provider<WishlistPresenterImpl> wishlistPresenterProvider;

  public FriendsItemFragment_MembersInjector(
      Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    this.wishlistPresenterProvider = wishlistPresenterProvider;
  }

  public static MembersInjector<FriendsItemFragment> create(
      Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    return new FriendsItemFragment_MembersInjector(wishlistPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsItemFragment instance) {
    injectWishlistPresenter(instance, wishlistPresenterProvider.get());
  }

  public static void injectWishlistPresenter(FriendsItemFragment instance,
      WishlistPresenterImpl wishlistPresenter) {
    instance.wishlistPresenter = wishlistPresenter;
  }
}
