/*
 * Holds one date string, which is null until setDate is called.
 */
package com.ralbelor.android.entities;

public class DateInNotification {
    private String mDate;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

}
