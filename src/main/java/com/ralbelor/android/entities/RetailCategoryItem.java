/*
 * Builds retail category entries from JSON. getRetailCategoryItems walks a JSONArray and creates
 * one item per element through the JSONObject constructor, which reads id, name, menu_slug and the
 * icon_category_page URL from a nested img_map object. Failures are swallowed at each level, so
 * bad input yields fewer items or blank fields instead of an exception.
 */
package com.ralbelor.android.entities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailCategoryItem implements Serializable {

    String id = "";
    String name = "";
    String menuSlug = "";
    String iconUrl = "";

    public static ArrayList<RetailCategoryItem> getRetailCategoryItems(JSONArray arr){
        ArrayList<RetailCategoryItem> categoryItems = new ArrayList<RetailCategoryItem>();

        if(arr != null){
            try{
                // If an element is not an object, getJSONObject throws, and the inner catch drops
                // only that element; for example, [{...}, 5, {...}] yields two items.
                for(int i = 0; i< arr.length(); i++){
                    try {
                        RetailCategoryItem item = new RetailCategoryItem(arr.getJSONObject(i));
                        categoryItems.add(item);
                    }catch (Exception e){}
                }
            } catch (Exception e){}
        }
        return  categoryItems;

    }

    public RetailCategoryItem(JSONObject jsonObject){
        if(jsonObject != null){
            try{
                // optString returns an empty string for a missing key, so an absent key leaves
                // that field empty. A null jsonObject keeps all four "" defaults.
                id = jsonObject.optString("id");
                name = jsonObject.optString("name");
                menuSlug = jsonObject.optString("menu_slug");

                JSONObject imgObj = jsonObject.optJSONObject("img_map");
                if(imgObj != null){
                    iconUrl = imgObj.optString("icon_category_page");
                }
            } catch (Exception e){}
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuSlug() {
        return menuSlug;
    }

    public void setMenuSlug(String menuSlug) {
        this.menuSlug = menuSlug;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
