/*
 * Sets the fragment's wishlistPresenter field from a provider. injectMembers asks the provider for
 * one WishlistPresenterImpl on each call and passes it to the static setter. Callers that already
 * hold an instance can use the setter directly. It can assign the field directly because the field
 * is package-private and this class is in the same package.
 */
package com.ralbelor.android.wishlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WishlistProdDetailFragment_MembersInjector
    implements MembersInjector<WishlistProdDetailFragment> {
  private final Provider<WishlistPresenterImpl> wishlistPresenterProvider;

  public WishlistProdDetailFragment_MembersInjector(
      Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    this.wishlistPresenterProvider = wishlistPresenterProvider;
  }

  public static MembersInjector<WishlistProdDetailFragment> create(
      Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    return new WishlistProdDetailFragment_MembersInjector(wishlistPresenterProvider);
  }

  @Override
  public void injectMembers(WishlistProdDetailFragment instance) {
    injectWishlistPresenter(instance, wishlistPresenterProvider.get());
  }

  public static void injectWishlistPresenter(
      WishlistProdDetailFragment instance, WishlistPresenterImpl wishlistPresenter) {
    instance.wishlistPresenter = wishlistPresenter;
  }
}
