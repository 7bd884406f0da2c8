/*
 * Reads flight events from the device calendar provider and turns them into sorted CalendarItem
 * lists. The public getCalendarItems first queries a window from now to six months ahead. If that
 * yields fewer than fifty items, it fills the remaining room from a window running from six months
 * ago to one day ago, and returns each non-empty list keyed by its CalendarType value. For each
 * row, the private query keeps only titles containing "flight" and takes a last-modified time from
 * SYNC_DATA5 or from a first-seen time it records in default shared preferences. Once a past or
 * future threshold key exists, it keeps only events modified after that threshold.
 */
package com.ralbelor.android.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.util.Log;

import com.ralbelor.android.Constants;
import com.ralbelor.android.entities.CalendarItem;
import com.ralbelor.android.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Handles processing of the Calendar Integration
 */
public class CalendarContentResolver {

  /**
   * Projection for the events query; each column is looked up by name with getColumnIndex, so the
   * order here does not matter.
   */
  private static final String EVENTS_COLUMNS[] = new String[]{
      CalendarContract.Events.TITLE,
      CalendarContract.Events.EVENT_LOCATION,
      CalendarContract.Events.DTSTART,
      CalendarContract.Events.DTEND,
      CalendarContract.Events.LAST_SYNCED,
      CalendarContract.Events.SYNC_DATA5,
      CalendarContract.Events.ORGANIZER,
      CalendarContract.Events._ID,
      CalendarContract.Events.DESCRIPTION,
      CalendarContract.Events.EVENT_TIMEZONE,
      CalendarContract.Events.CALENDAR_ID};

  private static final String[] CALENDAR_COLUMNS = new String[]{CalendarContract.Events.CALENDAR_ID};

  private static final Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");
  /**
   * Default preferences, read for the LAST_MODIFIED_PAST and LAST_MODIFIED_FUTURE thresholds and
   * written with a first-seen time under each non-imported event's _ID; this class never writes
   * the two threshold keys.
   */
  private SharedPreferences sharedPref;

  private ContentResolver contentResolver;
  /**
   * Formats event start and end in the default zone and locale; hh is the 12-hour clock, and the
   * am/pm marker comes separately from the next formatter.
   */
  private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
  private SimpleDateFormat formatterTimeFormat = new SimpleDateFormat("a", Locale.getDefault());

  /**
   * Scratch Calendar reused for every start and end conversion inside the row loop.
   */
  private Calendar calendar;

  /**
   * Initiates the calendar processing
   *
   * @param context - Context
   */
  public CalendarContentResolver(Context context) {
    calendar = Calendar.getInstance();
    sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    contentResolver = context.getContentResolver();
  }

  /**
   * Loads the calendar items from the calendar database
   *
   * @return calendar items keyed by calendar event type
   */
  public HashMap<Integer, List<CalendarItem>> getCalendarItems() {
    HashMap<Integer, List<CalendarItem>> retHashMap = new HashMap<>();
    Calendar cal = Calendar.getInstance();
    // Moves back one day so that startDate, this moment minus one day, becomes the upper end of
    // the past window.
    cal.add(Calendar.DATE, -1);
    Date startDate = cal.getTime();
    int limit = 50;
    List<CalendarItem> retList = getCalendarItems(Constants.CalendarType.FUTURE.getValue(), Calendar.getInstance().getTime(), getFutureDateFromCurrentDate(6), limit);
    if (retList.size() > 0) {
      retHashMap.put(Constants.CalendarType.FUTURE.getValue(), retList);
    }
    // Room left for past items: for example, 30 future items leave 20, while 50 leave 0 and the
    // check below skips the past query.
    int dbLimitOffset = limit - retList.size();
    if (retList.size() < limit) {

      List<CalendarItem> listPast = getCalendarItems(Constants.CalendarType.PAST.getValue(), getPreviousDateFromCurrentDate(6), startDate, dbLimitOffset);
      if (listPast.size() > 0) {
        retHashMap.put(Constants.CalendarType.PAST.getValue(), listPast);
      }
    }
    // An empty map means neither window kept any item.
    return retHashMap;
  }

  /**
   * Loads the calendar items from the calendar database
   *
   * @param type - calendar event type - future or past
   * @param limit - maximum number of items to return
   * @return List of calendar items
   */
  private List<CalendarItem> getCalendarItems(int type, Date startDate, Date endDate, int limit) {
    long dateFrom = startDate.getTime();
    long dateTo = endDate.getTime();

    // Only events lying wholly inside the window match: start at or after dateFrom and end at or
    // before dateTo, both passed as epoch-millisecond strings.
    String selection = CalendarContract.Events.DTSTART+">=? and "+CalendarContract.Events.DTEND+"<=?";
    String[] selectionArgs = new String[] { ""+dateFrom ,""+ dateTo};

    Cursor cur = contentResolver.query(CalendarContract.Events.CONTENT_URI, EVENTS_COLUMNS, selection, selectionArgs, null);
    // A set, so rows that build equal CalendarItem values collapse into one, as far as
    // CalendarItem's equals and hashCode decide.
    Set<CalendarItem> retSet = new HashSet<>();
    long lastModifiedThreshold = System.currentTimeMillis();
    boolean wasSyncedBefore = false;
    try {
      // Any type other than PAST reads the future key.
      if (type == Constants.CalendarType.PAST.getValue()) {
        // If the key is absent, the threshold defaults to now, but wasSyncedBefore is then false, so the
        // threshold is not used.
        lastModifiedThreshold = sharedPref.getLong("LAST_MODIFIED_PAST", System.currentTimeMillis());
        wasSyncedBefore = sharedPref.contains("LAST_MODIFIED_PAST");
      } else {
        lastModifiedThreshold = sharedPref.getLong("LAST_MODIFIED_FUTURE", System.currentTimeMillis());
        wasSyncedBefore = sharedPref.contains("LAST_MODIFIED_FUTURE");
      }
      if (cur.getCount() > 0) {
        while (cur.moveToNext()) {
          try {
            String startDateString = "", endDateString = "", startAMPM = "";
            long lastModifiedTimeStamp;
            String startDateLong = cur.getString(cur.getColumnIndex(CalendarContract.Events.DTSTART));
            // When the column is null or empty the string stays blank, and the item is still built
            // with a blank date.
            if (startDateLong != null && !startDateLong.isEmpty()) {
              calendar.setTimeInMillis(Long.parseLong(startDateLong));

              Date startDateDate = calendar.getTime();
              startDateString = formatter.format(startDateDate);
              startAMPM = formatterTimeFormat.format(startDateDate);
            }
            String endDateLong = cur.getString(cur.getColumnIndex(CalendarContract.Events.DTEND));

            if (endDateLong != null && !endDateLong.isEmpty()) {
              calendar.setTimeInMillis(Long.parseLong(endDateLong));
              Date endDateDate = calendar.getTime();
              endDateString = formatter.format(endDateDate);
            }



            String importedEvent = cur.getString(cur.getColumnIndex(CalendarContract.Events.SYNC_DATA5));
            String eventModifiedTime = "";
            String idStr = cur.getString(cur.getColumnIndex(CalendarContract.Events._ID));
            Log.i("app_log", "Last modified incoming: " + importedEvent);

            // A non-empty SYNC_DATA5 is read as imported last-modified text; otherwise the row
            // takes the first-seen path below.
            if (Util.notNullOrEmpty(importedEvent)) {
              //Imported event
              lastModifiedTimeStamp = getLastModifiedTimeStamp(importedEvent);
              eventModifiedTime = getPrintableTimeStringFormat13(importedEvent);
            } else {
              //Generated event
              if (sharedPref.contains(idStr)) {
                lastModifiedTimeStamp = sharedPref.getLong(idStr, System.currentTimeMillis());
              } else {
                // On the first sighting the current time is saved under the event _ID, so later
                // runs reuse it and an unchanged event keeps this stamp.
                lastModifiedTimeStamp = System.currentTimeMillis();
                sharedPref.edit().putLong(idStr, lastModifiedTimeStamp).apply();
              }
              // The display string uses the 24-hour HH pattern in the default zone.
              eventModifiedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastModifiedTimeStamp);
            }

            // Case-insensitive title filter using the default locale; rows whose title is null or
            // lacks "flight" are dropped.
            if (cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE)) != null && cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE)).toLowerCase().contains("flight")) {
              // Caps the kept items at limit; later rows are still read and their first-seen times
              // stored, but they are discarded.
              if (retSet.size() < limit) {
                CalendarItem item = new CalendarItem(cur.getString(cur.getColumnIndex(CalendarContract.Events.TITLE)),
                    cur.getString(cur.getColumnIndex(CalendarContract.Events.ORGANIZER)),
                    startDateString, endDateString, eventModifiedTime, cur.getString(cur.getColumnIndex(CalendarContract.Events._ID)), "",
                    cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)), cur.getString(cur.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)),
                    lastModifiedTimeStamp, startAMPM);

                Log.i("app_log", "wasSyncedBefore : " + wasSyncedBefore + "  " + (lastModifiedTimeStamp > lastModifiedThreshold));
                // Once the key exists, only events modified strictly after the threshold pass: a
                // threshold of 1000 keeps a stamp of 1001 and drops 1000. Without the key, every
                // flight event in the window is kept.
                if (wasSyncedBefore) {

                  if (lastModifiedTimeStamp > lastModifiedThreshold) {
                    retSet.add(item);
                  }
                } else {
                  retSet.add(item);
                }
              }
            }
          } catch (Exception e) {
            //This may be one of the imported event
            Log.i("app_log", "Issue is one of the imported event");
            // A failing row, for example one with an unparsable DTSTART, is logged and skipped,
            // and the loop goes on to the next row.
            e.printStackTrace();
          }
        }
      }
    } catch (AssertionError e) {
      // ignored, the items collected so far are returned
    } finally {
      // Closes the cursor on every exit from the try, including the AssertionError path.
      cur.close();
    }
    List<CalendarItem> retList = new ArrayList<>(retSet);
    // The order comes from CalendarItem's own natural ordering.
    Collections.sort(retList);
    return retList;
  }

  /**
   * Calendar.add moves by whole months and clamps to the target month's last day when the current
   * day does not exist there.
   */
  private Date getPreviousDateFromCurrentDate(int monthCount) {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, -monthCount);
    return cal.getTime();
  }

  private Date getFutureDateFromCurrentDate(int monthCount) {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, monthCount);
    return cal.getTime();
  }

  /**
   * Converts last modified time stamp from a string to a long value
   * @param importedEvent - String with timestamp
   * @return long time stamp
   */
  private long getLastModifiedTimeStamp(String importedEvent) {
    // Returns 0 for null or empty input; the only caller passes non-empty text.
    long ret = 0L;
    if (Util.notNullOrEmpty(importedEvent)) {
      try {

        // The quoted 'Z' is a literal, so the zone is set to UTC explicitly and the text is read
        // as UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date sTime = sdf.parse(importedEvent);
        ret = sTime.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
        // On a parse failure the current time is used, so the event counts as just modified and
        // passes any threshold stored earlier.
        ret = new Date().getTime();
      }
    }
    return ret;
  }

  /**
   * Converts the imported UTC text into a "yyyy-MM-dd HH:mm:ss" string in the device zone; a parse
   * failure yields "--:--".
   */
  private String getPrintableTimeStringFormat13(String strDate) {

    try {
      SimpleDateFormat sdfInp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

      sdfInp.setTimeZone(TimeZone.getTimeZone("UTC"));
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      formatter.setTimeZone(TimeZone.getDefault());

      Date sTime = sdfInp.parse(strDate);

      return formatter.format(sTime);
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("APP_LOG", e.getMessage());
      return "--:--";
    }
  }
}
