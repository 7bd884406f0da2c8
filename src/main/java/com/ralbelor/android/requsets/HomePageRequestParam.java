/*
 * Callers fill the fields through the chained setters or the public fields, then call build for
 * the query map and buildPost for the body. location and categoryName go only into the body, and
 * every other field goes only into the query. clone gives a copy that can be changed for the next
 * page or tab while the first request stays as it was.
 */
package com.ralbelor.android.requsets;

import com.ralbelor.android.interfaces.QueryPojo;
import com.ralbelor.android.pojoentities.FilterItem;
import com.ralbelor.android.pojoentities.HomePageRequestParamPost;
import com.ralbelor.android.utils.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request holder for /api/gethomepage whose setters return this so calls can be chained. build
 * gives the query parameters and buildPost gives the body with the location and category filters.
 */
public class HomePageRequestParam implements QueryPojo, Serializable, Cloneable {

    public int page = 1;
    /**
     * There is no setter for this, so every request asks for 10 items unless the public field is
     * changed.
     */
    public int perPage = 10;
    /**
     * buildPost sends this in the body; build never puts it in the query map.
     */
    public String location;
    /**
     * Public and without a setter, yet build still sends it when it passes the check.
     */
    public String searchTerm;
    String categoryName;
    String sortBy;
    String tabId;
    String pageId;
    String pageTitle;
    String carouselId;
    String airport;
    String lat;
    String lon;

    public HomePageRequestParam setPage(int page) {
        this.page = page;
        return this;
    }

    public HomePageRequestParam setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public HomePageRequestParam setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public HomePageRequestParam setLocation(String location) {
        this.location = location;
        return this;
    }

    public HomePageRequestParam setSortBy(String sortBy) {
        this.sortBy = sortBy;
        return this;
    }

    public HomePageRequestParam setCarouselId(String carouselId) {
        this.carouselId = carouselId;
        return this;
    }

    public HomePageRequestParam setAirport(String airport) {
        this.airport = airport;
        return this;
    }

    public HomePageRequestParam setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public HomePageRequestParam setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    /**
     * Both values are set together, but build checks each one on its own, so a blank lat with a
     * set lon sends only lon.
     */
    public HomePageRequestParam setLatLon(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
        return this;
    }

    /**
     * Adds the paging values always and the other fields only when they pass Util.notNullOrEmpty.
     */
    @Override
    public Map<String, Object> build() {
        final Map<String, Object> paramMap = new HashMap<>();
        // The paging keys are always present, so page=1 and perPage=10 go out even when nothing
        // else is set.
        paramMap.put("page", page);
        paramMap.put("perPage", perPage);
        // A field that fails the check leaves its key out of the map entirely, rather than mapping
        // the key to null.
        putIfSet(paramMap, "sortBy", sortBy);
        putIfSet(paramMap, "tabId", tabId);
        putIfSet(paramMap, "pageId", pageId);
        putIfSet(paramMap, "pageTitle", pageTitle);
        putIfSet(paramMap, "carouselId", carouselId);
        putIfSet(paramMap, "airport", airport);
        putIfSet(paramMap, "searchTerm", searchTerm);
        putIfSet(paramMap, "lat", lat);
        putIfSet(paramMap, "lon", lon);
        return paramMap;
    }

    private static void putIfSet(Map<String, Object> paramMap, String key, String value) {
        if (Util.notNullOrEmpty(value)) {
            paramMap.put(key, value);
        }
    }

    public HomePageRequestParamPost buildPost() {
        HomePageRequestParamPost post = new HomePageRequestParamPost();
        // A new FilterItem is made on every call, so the body always has a filter object, even
        // with no location or category.
        post.filterItem = new FilterItem();
        // Unlike build, this tests only for null, so an empty location is still copied into the
        // filter.
        if (location != null) {
            post.filterItem.location = location;
        }
        if (categoryName != null) {
            post.filterItem.categoryName = categoryName;
        }
        return post;
    }

    /**
     * super.clone copies the fields, so a clone can be changed without touching the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
