/*
 * Declares the scoped injector that wishlist screens build from the app's NetComponent plus a
 * WishlistFragmentModule, with one inject method for each of four fragment types.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = {NetComponent.class}, modules = {WishlistFragmentModule.class})
public interface WishlistFragmentComponent extends WishlistPresenterComponent {
    void inject(MyItemsFragment myItemsFragment);
    void inject(FriendsItemFragment friendsItemFragment);
    void inject(WishlistProdDetailFragment wishlistProdDetailFragment);
    void inject(TagFriendFragment tagFriendFragment);
}
