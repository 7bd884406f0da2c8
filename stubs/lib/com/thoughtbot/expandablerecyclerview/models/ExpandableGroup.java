// Stand-in for thoughtbot expandablerecyclerview's ExpandableGroup (only 1.0, built on the old
// support library, is served): a titled group of child items for
// MultiTypeExpandableRecyclerViewAdapter.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {

    private final String mTitle;
    private final List<T> mItems;

    public ExpandableGroup(String title, List<T> items) {
        mTitle = title;
        mItems = items;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<T> getItems() {
        return mItems;
    }
}
