/*
 * Fills the fragment's presenter field from a provider. injectMembers takes one
 * WishlistPresenterImpl from the provider on each call and hands it to the static helper. The
 * helper writes the package-visible field directly, which is why that field cannot be private.
 */
package com.ralbelor.android.wishlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyItemsFragment_MembersInjector implements MembersInjector<MyItemsFragment> {
  private final Provider<WishlistPresenterImpl> wishlistPresenterProvider;

  public MyItemsFragment_MembersInjector(Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    this.wishlistPresenterProvider = wishlistPresenterProvider;
  }

  public static MembersInjector<MyItemsFragment> create(
      Provider<WishlistPresenterImpl> wishlistPresenterProvider) {
    return new MyItemsFragment_MembersInjector(wishlistPresenterProvider);
  }

  @Override
  public void injectMembers(MyItemsFragment instance) {
    // Calls get() once per injection; whether repeated calls return the same presenter depends on
    // the provider's binding.
    injectWishlistPresenter(instance, wishlistPresenterProvider.get());
  }

  public static void injectWishlistPresenter(MyItemsFragment instance,
      WishlistPresenterImpl wishlistPresenter) {
    instance.wishlistPresenter = wishlistPresenter;
  }
}
