/*
 * Airport maps response that Gson fills from JSON and Android can pass as a Parcelable. It holds a
 * type, string filters and a list of AirportMaps levels, each starting empty. CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package com.ralbelor.android.pojoentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AirportMapsResult implements Serializable, Parcelable {

    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("maps")
    private List<AirportMaps> airportMaps = new ArrayList<>();
    @Expose
    @SerializedName("filters")
    private List<String> filters = new ArrayList<>();

    /**
     * Reads type, filters, then the maps, in writeToParcel's order.
     */
    protected AirportMapsResult(Parcel in) {
        type = in.readString();
        filters = in.createStringArrayList();
        // readList appends to the list the field initializer already created, since initializers
        // run before this body.
        in.readList(airportMaps, AirportMaps.class.getClassLoader());
    }

    public static final Creator<AirportMapsResult> CREATOR = new Creator<AirportMapsResult>() {
        @Override
        public AirportMapsResult createFromParcel(Parcel in) {
            return new AirportMapsResult(in);
        }

        @Override
        public AirportMapsResult[] newArray(int size) {
            return new AirportMapsResult[size];
        }
    };

    public List<String> getFilters() {
        return filters;
    }

    public List<AirportMaps> getAirportMaps() {
        return airportMaps;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: type first, then filters, then the maps.
        parcel.writeString(type);
        parcel.writeStringList(filters);
        // AirportMaps is Serializable rather than Parcelable, so each level is written through
        // Java serialization.
        parcel.writeList(airportMaps);

    }
}
