/*
 * Describes one selectable option with id, name, price, nested options and a food type from JSON,
 * plus local selection state, control type and category. It can travel both as Serializable and as
 * Parcelable; the parcel constructor and writeToParcel must keep the same field order.
 * CONTROL_TYPE_RADIO and CONTROL_TYPE_CHECKBOX are the named values for controlType.
 */
package com.ralbelor.android.pojoentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Values implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    public String id = "";
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("price")
    @Expose
    public String price = "";
    @SerializedName("options")
    @Expose
    public Options options;
    /**
     * The JSON key food_type maps to the field named type.
     */
    @SerializedName("food_type")
    @Expose
    public String type = "";

    public boolean isSelected;

    private String controlType = "";
    public static final String CONTROL_TYPE_RADIO = "radio";
    public static final String CONTROL_TYPE_CHECKBOX = "checkbox";

    private String mCategory = "";

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side alone
     * shifts every later value.
     */
    protected Values(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        options = (Options) in.readValue(Options.class.getClassLoader());
        type = in.readString();
        // The boolean was written as byte 1 or 0, so any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        controlType = in.readString();
        mCategory = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeValue(options);
        dest.writeString(type);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(controlType);
        dest.writeString(mCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; newArray returns an
     * array of null slots.
     */
    public static final Parcelable.Creator<Values> CREATOR = new Parcelable.Creator<Values>() {
        @Override
        public Values createFromParcel(Parcel in) {
            return new Values(in);
        }

        @Override
        public Values[] newArray(int size) {
            return new Values[size];
        }
    };
}
