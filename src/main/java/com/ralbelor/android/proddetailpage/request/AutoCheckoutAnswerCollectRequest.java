/*
 * Wraps a list of answered auto-checkout questions so that Gson writes it as one object whose
 * ACFResp field holds the list. The constructor replaces the default empty list, so passing null
 * leaves the field null.
 */
package com.ralbelor.android.proddetailpage.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoCheckoutAnswerCollectRequest implements Serializable {

    @SerializedName("ACFResp")
    private List<AutoCheckoutItemPost> mAutoCheckoutItemPost = new ArrayList<>();

    public AutoCheckoutAnswerCollectRequest(List<AutoCheckoutItemPost> autoCheckoutItemPost) {
        mAutoCheckoutItemPost = autoCheckoutItemPost;
    }
}
