package com.ralbelor.android.entities;

import java.io.Serializable;

/**
 * A cab service near the pick-up point. The name is the service's id, sent back as "src"; the
 * display name labels its tab.
 */
public class CabSevice implements Serializable {

    private String name;
    private String displayname;

    public String getName() {
        return name;
    }

    public String getDisplayname() {
        return displayname;
    }
}
