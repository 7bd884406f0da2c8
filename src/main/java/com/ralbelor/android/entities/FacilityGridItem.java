/*
 * Holds the logo, name and menu slug for one grid entry, filled either directly or from a JSON
 * object whose nested img_map supplies the logo; getters and setters expose the three strings.
 */
package com.ralbelor.android.entities;

import org.json.JSONObject;

public class FacilityGridItem {

    private String logo = "";
    private String name = "";
    private String menuSlug = "";

    /**
     * menuSlug keeps its empty default on this path.
     */
    public FacilityGridItem(String logo, String name) {
        this.logo = logo;
        this.name = name;
    }


    public FacilityGridItem(JSONObject facilityGridItemObject) {
        // logo stays empty when img_map is absent or not an object, because optJSONObject then
        // returns null.
        JSONObject imgMapObject = facilityGridItemObject.optJSONObject("img_map");
        if (imgMapObject != null)
            this.logo = imgMapObject.optString("icon_category_page");

        this.name = facilityGridItemObject.optString("name");
        this.menuSlug = facilityGridItemObject.optString("menu_slug");
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    @Override
    public String toString() {
        return "FacilityGridItem{" +
                "logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
