package com.ralbelor.android.entities.retail;

import java.util.ArrayList;

/**
 * A titled row of images in a store's detail list: its menu or its photos.
 */
public class RetailMenuOrGallery {

    ArrayList<String> imageList;
    String title;

    public RetailMenuOrGallery(ArrayList<String> imageList, String title) {
        this.imageList = imageList;
        this.title = title;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public String getTitle() {
        return title;
    }
}
