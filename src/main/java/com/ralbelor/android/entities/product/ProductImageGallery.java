package com.ralbelor.android.entities.product;

import java.util.ArrayList;
import java.util.List;

/**
 * The image gallery row of a product's detail list.
 */
public class ProductImageGallery {

    ArrayList<String> imageUrls;

    public ProductImageGallery(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
