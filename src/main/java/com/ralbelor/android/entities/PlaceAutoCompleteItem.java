/*
 * Persists place suggestions as rows of an ActiveAndroid table named Places, with one column per
 * annotated field, and reads them all back through getAll. Each row carries a type flag, either
 * TYPE_RECENT or TYPE_PLACE, which defaults to TYPE_PLACE.
 */
package com.ralbelor.android.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Places")
public class PlaceAutoCompleteItem extends Model {
    public static final int TYPE_RECENT = 0;
    public static final int TYPE_PLACE = 1;

    @Column(name = "placeName")
    public String mPlaceName;

    @Column(name = "placeId")
    public String mPlaceId;

    /**
     * This column is separate from the row id that Model keeps; setId(int) and getmIdId read and
     * write only this column.
     */
    @Column(name = "mId")
    public int mId;

    @Column(name = "type")
    public int type = TYPE_PLACE;


    public String getPlaceName() {
        return mPlaceName;
    }

    public void setPlaceName(String mPlaceName) {
        this.mPlaceName = mPlaceName;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public void setPlaceId(String mPlaceId) {
        this.mPlaceId = mPlaceId;
    }

    public int getmIdId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs an unfiltered select over the Places table and returns every stored row.
     */
    public static List<PlaceAutoCompleteItem> getAll() {
        return new Select().all().from(PlaceAutoCompleteItem.class).execute();
    }
}
