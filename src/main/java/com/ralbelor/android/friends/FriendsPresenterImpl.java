/*
 * Runs the friends network calls for a page view. Each method tells the view a request is
 * starting, builds the APIService from the injected Retrofit, runs the call on the io scheduler
 * and delivers the result on the Android main thread. Every subscription goes into one
 * CompositeDisposable, which onStop clears and disposes and onStart replaces, so calls must fall
 * between onStart and onStop. setView must be called before any request, since each request calls
 * the view at once. The three friend-request actions share the addFriend endpoint and differ only
 * in the number passed first.
 */
package com.ralbelor.android.friends;

import com.ralbelor.android.pojoentities.FriendActionableResult;
import com.ralbelor.android.pojoentities.Friends;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FriendsPresenterImpl implements FriendsPageOrganizer.FriendsPresenter {
    
    private FriendsPageOrganizer.FriendsPageView friendsPageView;
    private Retrofit retrofit;
    /**
     * Holds every running request; onStart replaces it once it has been disposed.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    
    @Inject
    public FriendsPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
    
    @Override
    public void onStart() {
        // A disposed container cannot take new work, so a fresh one is made for the next start.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }
    
    @Override
    public void onStop() {
        // clear() drops running requests so no callback reaches a stopped view. After dispose(),
        // anything added to the container is disposed at once, so requests started on this
        // instance after onStop do not run until onStart replaces it.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }
    
    @Override
    public void getFriends(int page, String actionable) {
        friendsPageView.onPreAPIRequest();
        // Requests a page size of 10 and the given page number, filtered by the actionable
        // argument.
        compositeDisposable.add(retrofit.create(APIService.class).getFriends(actionable,10,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<Friends>() {
                    @Override
                    public void onNext(Friends friends) {
                        friendsPageView.onAPISuccess(friends);
                    }
    
                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, then the view is told the
                        // request failed.
                        super.onError(e);
                        friendsPageView.onAPIError();
                    }
    
                    @Override
                    public void onComplete() {
        
                    }
                })
    
        );
    }

    /**
     * Searched and added friends list
     */
    @Override
    public void searchFriends(String type) {
        friendsPageView.onPreAPIRequest();
        // Sends the argument with the fixed second value "all"; results come back through the same
        // onAPISuccess as getFriends.
        compositeDisposable.add(retrofit.create(APIService.class).searchFriends(type,"all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<Friends>() {
                    @Override
                    public void onNext(Friends friends) {
                        friendsPageView.onAPISuccess(friends);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        friendsPageView.onAPIError();
                    }

                    @Override
                    public void onComplete() {

                    }
                })

        );
    }


    @Override
    public void sendFriendRequest(String id) {
        friendsPageView.onPreAPIRequest();
        // Passes 0 as the action code; acceptFriendRequest passes 1 and rejectFriendRequest 2 to
        // the same endpoint.
        compositeDisposable.add(retrofit.create(APIService.class).addFriend(0, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<FriendActionableResult>() {
                    @Override
                    public void onNext(FriendActionableResult friendAcceptReq) {
                        // Action results go to onFriendReqSuccess, not onAPISuccess, so the view
                        // can tell them apart from list loads.
                        friendsPageView.onFriendReqSuccess(friendAcceptReq);
                    }
    
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        friendsPageView.onAPIError();
                    }
    
                    @Override
                    public void onComplete() {
    
                    }
                })
        );
    }
    
    @Override
    public void acceptFriendRequest(String id) {
        friendsPageView.onPreAPIRequest();
        // Action code 1 on the shared addFriend endpoint.
        compositeDisposable.add(retrofit.create(APIService.class).addFriend(1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<FriendActionableResult>() {
                    @Override
                    public void onNext(FriendActionableResult friendAcceptReq) {
                        friendsPageView.onFriendReqSuccess(friendAcceptReq);
                    }
    
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        friendsPageView.onAPIError();
                    }
    
                    @Override
                    public void onComplete() {
    
                    }
                })
        );
    }
    
    @Override
    public void rejectFriendRequest(String id) {
        friendsPageView.onPreAPIRequest();
        // Action code 2 on the shared addFriend endpoint.
        compositeDisposable.add(retrofit.create(APIService.class).addFriend(2, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<FriendActionableResult>() {
                    @Override
                    public void onNext(FriendActionableResult friendAcceptReq) {
                        friendsPageView.onFriendReqSuccess(friendAcceptReq);
                    }
            
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        friendsPageView.onAPIError();
                    }
            
                    @Override
                    public void onComplete() {
            
                    }
                })
        );
    }
    
    @Override
    public void setView(FriendsPageOrganizer.FriendsPageView friendsPageView) {
        // Must run before any request method, because each one calls this view straight away.
        this.friendsPageView = friendsPageView;
    }
}
