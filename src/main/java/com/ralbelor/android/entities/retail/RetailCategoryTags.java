/*
 * Carries a store's category, subcategory, tags text and a display label as plain strings, with
 * getters and setters for each. None of the four values is checked, so any may be null or empty.
 */
package com.ralbelor.android.entities.retail;

public class RetailCategoryTags {

    String storeCategory;
    String storeTags;
    String storeSubCategory;
    String tagsLabel;

    /**
     * The fourth argument, label, fills tagsLabel. The argument order differs from the field order
     * only in name, so callers must pass category, tags, subcategory, then label.
     */
    public RetailCategoryTags(String storeCategory, String storeTags, String storeSubCategory,String label) {
        this.storeCategory = storeCategory;
        this.storeTags = storeTags;
        this.storeSubCategory = storeSubCategory;
        this.tagsLabel = label;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public void setStoreCategory(String storeCategory) {
        this.storeCategory = storeCategory;
    }

    public String getStoreTags() {
        return storeTags;
    }

    public void setStoreTags(String storeTags) {
        this.storeTags = storeTags;
    }

    public String getStoreSubCategory() {
        return storeSubCategory;
    }

    public void setStoreSubCategory(String storeSubCategory) {
        this.storeSubCategory = storeSubCategory;
    }

    public String getTagsLabel() {
        return tagsLabel;
    }

    public void setTagsLabel(String tagsLabel) {
        this.tagsLabel = tagsLabel;
    }
}
