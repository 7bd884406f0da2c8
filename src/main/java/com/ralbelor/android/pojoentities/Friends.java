package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getFriends: one page of friends, pending requests or search hits.
 */
public class Friends {

    @SerializedName("users")
    @Expose
    private List<User> users = new ArrayList<>();

    public List<User> getUsers() {
        return users;
    }
}
