package com.ralbelor.android.calendar;

import com.google.gson.annotations.SerializedName;
import com.ralbelor.android.entities.CalendarItem;

import java.util.List;

/**
 * This class holds the list of events for calendar sync
 */
public class CalendarSyncRequest {
  /**
   * Gson writes this list under the JSON key "events". The list is stored as given, without a
   * copy.
   */
  @SerializedName("events")
  private List<CalendarItem> mCalendarItemPost;

  /**
   * Creates the request with the list of events
   *
   * @param mCalendarItemPost Array of events
   */
  public CalendarSyncRequest(List<CalendarItem> mCalendarItemPost) {
    this.mCalendarItemPost = mCalendarItemPost;
  }
}
