/*
 * Each presenter request first calls onPreAPIRequest on the view, then onAPISuccess with a Friends
 * list, onFriendReqSuccess with an action result, or onAPIError. setView must come before any
 * request, and onStart and onStop bracket the requests.
 */
package com.ralbelor.android.friends;

import com.ralbelor.android.AScope;
import com.ralbelor.android.pojoentities.FriendActionableResult;
import com.ralbelor.android.pojoentities.Friends;

/**
 * Contract between the friends pages and their presenter.
 */
@AScope
public interface FriendsPageOrganizer {

    @AScope
    interface FriendsPageView {
        void onPreAPIRequest();

        void onAPISuccess(Friends friends);

        void onAPIError();

        void onFriendReqSuccess(FriendActionableResult result);
    }

    @AScope
    interface FriendsPresenter {
        void onStart();

        void onStop();

        void getFriends(int page, String actionable);
        
        void searchFriends(String query);
        
        void sendFriendRequest(String query);
    
        void acceptFriendRequest(String query);
        
        void rejectFriendRequest(String query);

        void setView(FriendsPageView friendsPageView);
    }

}
