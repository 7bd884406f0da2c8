/*
 * Holds one set of maps: a type string, a TreeMap from level name to image URL, and a list of
 * filter strings. It is filled from a JSON object, or from an array of them through getGmrMaps,
 * and is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same order: type, filters, entry count, then key and value pairs.
 */
package com.ralbelor.android.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMRMaps implements Parcelable {

    String type= "";
    /**
     * As a TreeMap it iterates in sorted key order, and two entries with the same levelName keep
     * the later imageUrl.
     */
    TreeMap<String,String> mapUrls = new TreeMap<>();
    ArrayList<String> filters = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on only one
     * side misaligns every later read.
     */
    protected GMRMaps(Parcel in) {
        type = in.readString();
        // readStringList adds into the filters list, which the field initializer has already
        // created empty.
        in.readStringList(filters);
        // The count written by writeToParcel tells how many key and value pairs follow.
        int size = in.readInt();
        for (int i=0;i<size;i++){
            String key= in.readString();
            String value = in.readString();
            getMapUrls().put(key,value);
        }
    }



    /**
     * A null object, or missing "maps" or "filters" arrays, leaves the type "" and the collections
     * empty.
     */
    public GMRMaps(JSONObject maps) {
        try {
            if (maps != null) {
                type = maps.optString("type");

                JSONArray mapsList = maps.optJSONArray("maps");
                if (mapsList != null) {
                    for (int i = 0; i < mapsList.length(); i++) {
                        // A separate try for each entry means one element that is not an object is
                        // skipped while the rest still load.
                        try {
                            getMapUrls().put(mapsList.getJSONObject(i).optString("levelName"),
                                    mapsList.getJSONObject(i).optString("imageUrl"));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }

                JSONArray filtersList = maps.optJSONArray("filters");
                if (filtersList != null) {
                    for (int i = 0; i < filtersList.length(); i++) {
                        // An exception here ends up in the outer catch, which is empty, so filters
                        // stop at the elements read so far.
                        getFilters().add(filtersList.getString(i));
                    }
                }


            }
        }catch (Exception e){
        }

    }

    /**
     * Returns an empty list for a null array; each element that is not an object is printed and
     * skipped, so the result can be shorter than the input.
     */
    public static ArrayList<GMRMaps> getGmrMaps(JSONArray jsonArray) {
        ArrayList<GMRMaps> gmrMaps = new ArrayList<>();
        try {
            if (jsonArray != null)
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            gmrMaps.add(new GMRMaps(jsonArray.getJSONObject(i)));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

        }catch (Exception e){
            e.printStackTrace();
        }
        return gmrMaps;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TreeMap<String, String> getMapUrls() {
        return mapUrls;
    }

    public void setMapUrls(TreeMap<String, String> mapUrls) {
        this.mapUrls = mapUrls;
    }

    public ArrayList<String> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<String> filters) {
        this.filters = filters;
    }

    public static final Creator<GMRMaps> CREATOR = new Creator<GMRMaps>() {
        @Override
        public GMRMaps createFromParcel(Parcel in) {
            return new GMRMaps(in);
        }

        @Override
        public GMRMaps[] newArray(int size) {
            return new GMRMaps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeStringList(filters);
        // The entry count is written before the pairs so the Parcel constructor knows how many
        // pairs to read back.
        dest.writeInt(getMapUrls().size());
        for (Map.Entry<String,String> map: getMapUrls().entrySet()){
            dest.writeString(map.getKey());
            dest.writeString(map.getValue());
        }
    }
}
