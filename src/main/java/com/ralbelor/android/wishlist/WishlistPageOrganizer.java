/*
 * Defines the contract between wishlist screens and their presenter. The presenter calls
 * onPreAPIRequest before each request, then either a result callback or onAPIError. onAPISuccess
 * receives payloads of different types depending on the request, so a view checks the type before
 * using it.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.AddWishlist;

@AScope
public interface WishlistPageOrganizer {

    @AScope
    interface WishlistPageView {
        /**
         * Called for access changes, while both kinds of removal report through onRemoveSuccess.
         */
        void onVisibilityChangeSuccess(AddWishlist addWishlist);

        void onRemoveSuccess(AddWishlist addWishlist);

        void onPreAPIRequest();

        void onAPISuccess(Object o);

        void onAPIError();
    }

    @AScope
    public interface WishlistPresenter {
        void getMyWishlist(int pagenumber);

        void getWishlistItemDetails(String wishlistId);

        void tagFriends(String wishlistId, String itemId, String userId, String visibility, String message);

        void markAsPurchased(String productId, String wishlistId, String comment, String image);

        void getFriendsWishlist(int pageNumber);

        void changeAccess(String id, String accessLevel, int accessMode);

        void removeWishList(String wishlistId, String userId);

        void searchFriendToTag(String friendName, String
            metaPostId);

        void removeFriendsWishList(String itemId, String wishlist, String metaPostId);

        void onStart();

        void onStop();

        void setView(WishlistPageOrganizer.WishlistPageView view);
    }
}
