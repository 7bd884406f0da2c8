/*
 * Fills TagFriendFragment's wishlistPresenter field from a provider, taking one value from the
 * provider on each injectMembers call.
 */
package com.ralbelor.android.wishlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagFriendFragment_MembersInjector implements MembersInjector<TagFriendFragment> {
  private final Provider<WishlistPresenterImpl> wishlistPresenterProvider;

  public TagFriendFragment_MembersInjector(Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    this.wishlistPresenterProvider = wishlistPresenterProvider;
  }

  public static MembersInjector<TagFriendFragment> create(Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    return new TagFriendFragment_MembersInjector(wishlistPresenterProvider);
  }

  @Override
  public void injectMembers(TagFriendFragment instance) {
    injectWishlistPresenter(instance, wishlistPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field has package access and this class is
   * in the same package.
   */
  public static void injectWishlistPresenter(TagFriendFragment instance, WishlistPresenterImpl wishlistPresenter) {
    instance.wishlistPresenter = wishlistPresenter;
  }
}
