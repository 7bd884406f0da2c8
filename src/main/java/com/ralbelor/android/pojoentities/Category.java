/*
 * Models one category node read from JSON by Gson: its id, its parent's id, rank, leaf flag,
 * result count, an ImgMap and a breadcrumb list of strings. Values move in and out only through
 * getters and setters, and no method derives one field from another.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable
{

    /**
     * A fixed stream version keeps a serialized Category readable after compatible field changes,
     * instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = -7763249482677519949L;

    @SerializedName("id")
    @Expose
    private long id;

    /**
     * String fields start as "", so a key missing from the JSON yields an empty string rather than
     * null when Gson builds the object through the implicit no-argument constructor. An explicit
     * JSON null still overwrites the field with null.
     */
    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("parent_id")
    @Expose
    private long parentId;

    @SerializedName("rank")
    @Expose
    private long rank;

    /**
     * The JSON key is literally "isLeaf" in camel case, unlike the snake_case keys around it.
     */
    @SerializedName("isLeaf")
    @Expose
    private boolean isLeaf;

    @SerializedName("numFound")
    @Expose
    private long numFound;

    @SerializedName("response_type")
    @Expose
    private String responseType = "";

    @SerializedName("menu_slug")
    @Expose
    private String menuSlug = "";

    @SerializedName("img_map")
    @Expose
    private ImgMap imgMap;

    /**
     * It starts as an empty ArrayList, so callers can iterate without a null check unless the
     * payload or setBreadcrumbs supplies null.
     */
    @SerializedName("breadcrumbs")
    @Expose
    private List<String> breadcrumbs = new ArrayList<String>();


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public long getNumFound() {
        return numFound;
    }

    public void setNumFound(long numFound) {
        this.numFound = numFound;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public String getMenuSlug() {
        return menuSlug;
    }

    public void setMenuSlug(String menuSlug) {
        this.menuSlug = menuSlug;
    }

    public ImgMap getImgMap() {
        return imgMap;
    }

    public void setImgMap(ImgMap imgMap) {
        this.imgMap = imgMap;
    }

    public List<String> getBreadcrumbs() {
        // Returns the stored list itself, so any change the caller makes alters this category's
        // breadcrumbs.
        return breadcrumbs;
    }

    public void setBreadcrumbs(List<String> breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public boolean isIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

}
