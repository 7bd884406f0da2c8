package com.ralbelor.android.custom;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that remembers the object of each page it has instantiated, so it can be looked up
 * by position until the page is destroyed. Subclasses make and drop the pages in
 * instantiateItemObject and destroyItemObject.
 */
public abstract class ObjectAtPositionPagerAdapter extends PagerAdapter implements ObjectAtPositionInterface {

    private final SparseArray<Object> mObjects = new SparseArray<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = instantiateItemObject(container, position);
        mObjects.put(position, object);
        return object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mObjects.remove(position);
        destroyItemObject(container, position, object);
    }

    /**
     * The object of the page at this position, or null when that page is not instantiated.
     */
    @Override
    public Object getObjectAtPosition(int adapterPosition) {
        return mObjects.get(adapterPosition);
    }

    public abstract Object instantiateItemObject(ViewGroup container, int position);

    public abstract void destroyItemObject(ViewGroup container, int position, Object object);
}
