/*
 * Gson model of an about section: type, description, locations, comma-separated tags, outlets,
 * features and a rating, with public constants matching the JSON keys. The constructor sets empty
 * strings and lists, so absent keys read as empty. rating has no default and stays null when
 * absent. The split tag list is derived lazily: getTagList reflects tags only after getTags has
 * been called.
 */
package com.ralbelor.android.pojoentities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class About implements Serializable {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("des")
    private String des;
    @Expose
    @SerializedName("loc")
    private List<Loc> loc;
    @Expose
    @SerializedName("tags")
    private String tags;
    @Expose
    @SerializedName("outlets")
    private List<Outlet> outlets;
    @Expose
    @SerializedName("features")
    private List<String> features;

    @Expose
    @SerializedName("rating")
    private Rating rating;

    /**
     * Derived from tags by getTags; it starts empty and setTags does not update it.
     */
    private ArrayList<String> mTagList;

    public static final String ABOUT_RATING = "rating";
    public static final String ABOUT_FEATURE = "features";
    public static final String ABOUT_OUTLETS = "outlets";
    public static final String ABOUT_TAGS = "tags";
    public static final String ABOUT_LOC = "loc";
    public static final String ABOUT_DES = "des";

    public About(){
        type = "";
        des = "";
        loc = new ArrayList<>();
        tags = "";
        outlets = new ArrayList<>();
        features = new ArrayList<>();

        mTagList = new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<Loc> getLoc() {
        return loc;
    }

    public void setLoc(List<Loc> loc) {
        this.loc = loc;
    }

    public String getTags() {
        // For example, "a,b" gives ["a","b"] and "a" gives ["a"]. Parts are not trimmed, so "a, b"
        // gives "a" and " b". split drops trailing empties, so "a,b," gives two items. Null or
        // empty tags leave the previous list untouched.
        try{
            if(tags!=null && !tags.isEmpty()){
                if(tags.contains(",")){
                    String[] tagsArray = tags.split(",");
                    mTagList = new ArrayList<String>(Arrays.asList(tagsArray));
                }
                else{
                    mTagList = new ArrayList<>();
                    mTagList.add(tags);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<Outlet> getOutlets() {
        return outlets;
    }

    public List<String> getFeatures() {
        return features;
    }

    public Rating getRating() {
        return rating;
    }

    public ArrayList<String> getTagList() {
        return mTagList;
    }
}
