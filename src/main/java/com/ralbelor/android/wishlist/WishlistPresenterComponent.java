/*
 * An empty scoped component that only brings in WishlistPresenterModule and serves as the parent
 * interface of WishlistFragmentComponent.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = {WishlistPresenterModule.class})
public interface WishlistPresenterComponent {
}
