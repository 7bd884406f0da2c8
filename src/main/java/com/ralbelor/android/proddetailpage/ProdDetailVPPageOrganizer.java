/*
 * Contract between the product-detail pager screen and its presenter. The presenter posts reviews,
 * sends votes and fetches comments, then reports back to the view. In the implementation shown,
 * the view gets onPreAPIRequest before each request and then either a success callback or
 * onAPIError.
 */
package com.ralbelor.android.proddetailpage;

import android.content.Context;

import com.ralbelor.android.AScope;
import com.ralbelor.android.entities.Comments;
import com.ralbelor.android.pojoentities.Comm;

import java.util.List;

@AScope
public interface ProdDetailVPPageOrganizer {

    @AScope
    interface ProdDetailVPPagePresenter {

        void onStart();

        void onStop();

        void postRatingOrReviews(Comments comments, String prodId);

        /**
         * Must be called before any request method, because the implementation calls the view as
         * soon as a request starts.
         */
        void setView(ProdDetailVPPageView prodDetailVPPageView);

        void postUpAndDownVote(String prodId, String airportID, int voteType);

        void getComments(Context context, String prodId, String airportID, String type, String totalReviews);

    }


    @AScope
    interface ProdDetailVPPageView {

        void onPreAPIRequest();

        void onAPISuccess(Object o);

        void onAPIError();

        void onPostVoteSuccess(Object s);

        void onCommentsAPISuccess(List<Comm> comments);
    }
}
