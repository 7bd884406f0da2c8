/*
 * Sends each wishlist network request and relays its outcome to the single attached view. Every
 * request method follows the same path: it tells the view a request is starting and builds an
 * APIService from the injected Retrofit. It then runs the call on the io scheduler and delivers on
 * the Android main thread. The response goes to a view callback, or onAPIError on failure, and the
 * subscription is added to a shared CompositeDisposable. setView must be called before any request
 * method, because each one calls the view before subscribing.
 */
package com.ralbelor.android.wishlist;

import com.ralbelor.android.pojoentities.AddWishlist;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.pojoentities.WishListItemDetail;
import com.ralbelor.android.pojoentities.WishlistResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class WishlistPresenterImpl implements WishlistPageOrganizer.WishlistPresenter {

    /**
     * Read when each callback fires, not when the request starts, so a pending response goes to
     * whichever view is set at that moment.
     */
    private WishlistPageOrganizer.WishlistPageView wishlistPageView; // view
    /**
     * Holds every live request subscription. It is not final because onStart swaps in a fresh one
     * after onStop has disposed it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Each request method creates its APIService from this Retrofit on every call.
     */
    private Retrofit retrofit;

    @Inject
    public WishlistPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A container that was never disposed is kept, so requests already running stay tracked.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * clear cancels in-flight requests so no callbacks reach a departed view. dispose then seals
     * the container: anything added later is disposed at once, until onStart replaces it with a
     * fresh container, so requests made between onStop and onStart get onPreAPIRequest but no
     * result callback.
     */
    @Override
    public void onStop() {
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void getMyWishlist(int pagenumber) {
        // Called synchronously on the caller's thread, before the request is even built.
        wishlistPageView.onPreAPIRequest();
        // Uses a fixed page size of 10; pagenumber is passed through as given.
        final Disposable subscribe = retrofit.create(APIService.class)
            .getWishlist(10, pagenumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<WishlistResult>() {
                @Override
                public void onError(Throwable e) {
                    // The wrapper's own error handling runs first, then the view is told. Every
                    // request method orders these two steps the same way.
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onNext(WishlistResult result) {
                    wishlistPageView.onAPISuccess(result);
                }

                // Completion adds no callback; the view's last signal is onAPISuccess or
                // onAPIError.
                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void markAsPurchased(String postId, String itemId, String userId, String
        visibility) {
        wishlistPageView.onPreAPIRequest();
        // The action string is fixed to purchased and sits between userId and visibility in the
        // call.
        final Disposable subscribe = retrofit.create(APIService.class)
            .markPurchased(postId, itemId, userId, "purchased",
                visibility)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<AddWishlist>() {
                @Override
                public void onNext(AddWishlist result) {
                    wishlistPageView.onAPISuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void getFriendsWishlist(int pagenumber) {
        wishlistPageView.onPreAPIRequest();
        // Sends a fixed friends_items filter and a page size of 10 ahead of the page number.
        final Disposable subscribe = retrofit.create(APIService.class)
            .getFriendsWishlist("friends_items", 10,
                pagenumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<WishlistResult>() {
                @Override
                public void onNext(WishlistResult result) {
                    wishlistPageView.onAPISuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void changeAccess(String postId, String userId, int visibility) {
        wishlistPageView.onPreAPIRequest();
        // Arguments are reordered for the call: visibility goes second and userId third, followed
        // by the fixed scope string.
        final Disposable subscribe = retrofit.create(APIService.class)
            .changeAccess(postId, visibility, userId, "scope")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<AddWishlist>() {
                @Override
                public void onNext(AddWishlist result) {
                    // This request reports through onVisibilityChangeSuccess instead of
                    // onAPISuccess.
                    wishlistPageView.onVisibilityChangeSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void removeWishList(String postId, String userId) {
        wishlistPageView.onPreAPIRequest();
        // remove is the fixed action string, and success goes to onRemoveSuccess.
        final Disposable subscribe = retrofit.create(APIService.class)
            .removeWishList(postId, userId, "remove")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<AddWishlist>() {
                @Override
                public void onNext(AddWishlist result) {
                    wishlistPageView.onRemoveSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void removeFriendsWishList(String Id, String actionItemId, String action) {
        wishlistPageView.onPreAPIRequest();
        // All three arguments pass through unchanged, with exclude appended. Success also lands in
        // onRemoveSuccess, so the view gets the same callback and payload type for both kinds of
        // removal.
        final Disposable subscribe = retrofit.create(APIService.class)
            .removeFriendsItemWishList(Id, actionItemId, action, "exclude")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<AddWishlist>() {
                @Override
                public void onNext(AddWishlist result) {
                    wishlistPageView.onRemoveSuccess(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void getWishlistItemDetails(String itemId) {
        wishlistPageView.onPreAPIRequest();
        // The response is a WishListItemDetail, delivered through onAPISuccess.
        final Disposable subscribe = retrofit.create(APIService.class)
            .getWishListDetail(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<WishListItemDetail>() {
                @Override
                public void onNext(WishListItemDetail wishListItemDetail) {
                    wishlistPageView.onAPISuccess(wishListItemDetail);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void tagFriends(String postId, String itemId, String userId, String visibility, String friendId) {
        wishlistPageView.onPreAPIRequest();
        final Disposable subscribe = retrofit.create(APIService.class)
            .tagFriends(postId, itemId, userId, "tag", visibility, friendId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<WishListItemDetail>() {
                @Override
                public void onNext(WishListItemDetail wishListItemDetail) {
                    wishlistPageView.onAPISuccess(wishListItemDetail);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void searchFriendToTag(String friendName, String postId) {
        wishlistPageView.onPreAPIRequest();
        // Earlier searches are not cancelled, so each query's response is delivered when it
        // completes, in completion order. friends is a fixed scope string, and postId is sent as
        // given.
        final Disposable subscribe = retrofit.create(APIService.class)
            .searchFriends(friendName, "friends", postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new CustomCallbackWrapper<Friends>() {
                @Override
                public void onNext(Friends friendsData) {
                    wishlistPageView.onAPISuccess(friendsData);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    wishlistPageView.onAPIError();
                }

                @Override
                public void onComplete() {

                }
            });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void setView(WishlistPageOrganizer.WishlistPageView wishlistPageView) {
        // The presenter keeps only this one view reference, and it must be set before the first
        // request.
        this.wishlistPageView = wishlistPageView;
    }
}
