/*
 * Groups a list of BannerItem entries under one container id, name and type string, together with
 * the MiniBannerAdapter.BannerClickHandler that receives clicks on them. The constructor fills
 * every field, and setters let each field be replaced later.
 */
package com.ralbelor.android.entities;

import com.ralbelor.android.adapters.MiniBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiniBannerArrayItem {

    private String id = "";
    private String bannerContainerName = "";
    private String type = "";
    /**
     * getItemList and setItemList pass the list by reference, so a caller that changes the list
     * changes this item's list too.
     */
    private List<BannerItem> itemList = new ArrayList<BannerItem>();
    private MiniBannerAdapter.BannerClickHandler bannerClickHandler;

    public MiniBannerArrayItem(String id, String bannerContainerName, String type,
                               List<BannerItem> itemList, MiniBannerAdapter.BannerClickHandler bannerClickHandler) {
        // This is the only constructor, and it assigns all five fields from its arguments with no
        // null checks, so the empty defaults are always overwritten; a null argument leaves that
        // field null.
        this.id = id;
        this.bannerContainerName = bannerContainerName;
        this.itemList = itemList;
        this.type = type;
        this.bannerClickHandler = bannerClickHandler;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerContainerName() {
        return bannerContainerName;
    }

    public void setBannerContainerName(String bannerContainerName) {
        this.bannerContainerName = bannerContainerName;
    }

    public List<BannerItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<BannerItem> itemList) {
        this.itemList = itemList;
    }

    public MiniBannerAdapter.BannerClickHandler getBannerClickHandler() {
        return bannerClickHandler;
    }

    public void setBannerClickHandler(MiniBannerAdapter.BannerClickHandler bannerClickHandler) {
        this.bannerClickHandler = bannerClickHandler;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
