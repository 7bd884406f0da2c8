package com.ralbelor.android.entities;

/**
 * One button of a ButtonGrid: its label and the url of its image.
 */
public class ButtonItem {

    private String name = "";
    private String thumb = "";

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
