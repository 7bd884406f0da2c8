/*
 * Persists notifications in one SQLite table. The table has an autoincrement integer ID followed
 * by one text column per GmrNotification field, plus a date_time column stamped at insert.
 * addNotificationItem maps the getters onto columns. getAllNotifications reads each row back
 * through the matching setters and takes column 0 as the database id. Each method opens and closes
 * the database itself. onUpgrade drops the table and rebuilds it, so a version change discards
 * every stored notification.
 */
package com.ralbelor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbelor.android.entities.GmrNotification;

import java.util.ArrayList;
import java.util.List;

public class GmrDatabaseHelper extends SQLiteOpenHelper 
{
	/**
	 * Raising this number triggers onUpgrade for existing installs. That drops the notification
	 * table and recreates it empty.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "gmr_db_3";

	// Table name
	private static final String TABLE_NOTIFICATION = "notification_table";

	// Column Names name
	private static final String KEY_NOTIFICATION_ID = "notificationId";
	private static final String KEY_NOTIFICATION_TITLE = "title";
	private static final String KEY_NOTIFICATION_DESC = "desc";
	private static final String KEY_NOTIFICATION_TYPE = "type";
	private static final String KEY_NOTIFICATION_UTMMEDIUM = "utm_medium";
	private static final String KEY_NOTIFICATION_UTMSOURCE = "utm_source";
	private static final String KEY_NOTIFICATION_UTMCAMPAIGN = "utm_campaign";
	private static final String KEY_NOTIFICATION_IMGURL = "img_url";
	private static final String KEY_NOTIFICATION_ICONURL = "icon_url";
	private static final String KEY_NOTIFICATION_DATE = "date";
	private static final String KEY_NOTIFICATION_FLIGHTID = "flight_id";
	private static final String KEY_NOTIFICATION_LEGID = "leg_id";
	private static final String KEY_NOTIFICATION_URL = "url";
	private static final String KEY_DESTINATION = "destination";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_TYPE_ID = "typeID";
	private static final String KEY_AIRPORT_ID = "airportID";
	private static final String KEY_DEST = "dest";
	private static final String KEY_SOURCE = "src";

	/**
	 * Holds the local insertion time written by addNotificationItem. It is separate from the date
	 * column, which comes from the notification itself.
	 */
	private static final String KEY_DATE_TIME = "date_time";
	
	

	public GmrDatabaseHelper(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Create table
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID is declared first, so SELECT * returns it at index 0; getAllNotifications relies on
		// that position. notificationId is an ordinary TEXT column with no UNIQUE constraint, so
		// the same notification id can be stored in several rows.
		String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NOTIFICATION + "(ID integer primary key autoincrement,"
				+ KEY_NOTIFICATION_ID + " TEXT,"
				+ KEY_NOTIFICATION_TITLE + " TEXT,"
				+ KEY_NOTIFICATION_DESC + " TEXT," 
				+ KEY_NOTIFICATION_TYPE + " TEXT,"
				+ KEY_NOTIFICATION_UTMMEDIUM + " TEXT,"
				+ KEY_NOTIFICATION_UTMSOURCE + " TEXT,"
				+ KEY_NOTIFICATION_UTMCAMPAIGN + " TEXT,"
				+ KEY_NOTIFICATION_IMGURL + " TEXT,"
				+ KEY_NOTIFICATION_ICONURL + " TEXT,"
				+ KEY_NOTIFICATION_DATE + " TEXT,"
				+ KEY_NOTIFICATION_FLIGHTID + " TEXT,"
				+ KEY_NOTIFICATION_LEGID + " TEXT,"
				+ KEY_NOTIFICATION_URL + " TEXT,"
				+ KEY_DESTINATION + " TEXT,"
				+ KEY_CATEGORY + " TEXT,"
				+ KEY_TYPE_ID + " TEXT,"
				+ KEY_AIRPORT_ID + " TEXT,"
				+ KEY_DEST + " TEXT,"
				+ KEY_SOURCE + " TEXT,"
				+ KEY_DATE_TIME + " TEXT"
				+ ")";
		db.execSQL(CREATE_NOTIFICATION_TABLE);
	}

	/**
	 * Returns the new autoincrement row id cast to int, or -1 when SQLiteDatabase.insert fails.
	 */
	public int addNotificationItem(GmrNotification notificationItem) 
	{

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_NOTIFICATION_ID, notificationItem.getId());
		values.put(KEY_NOTIFICATION_TITLE, notificationItem.getTitle());
		values.put(KEY_NOTIFICATION_DESC, notificationItem.getDesc());
		values.put(KEY_NOTIFICATION_TYPE, notificationItem.getType());
		values.put(KEY_NOTIFICATION_UTMMEDIUM, notificationItem.getUtmMedium());
		values.put(KEY_NOTIFICATION_UTMSOURCE, notificationItem.getUtmSource());
		values.put(KEY_NOTIFICATION_UTMCAMPAIGN, notificationItem.getUtmCampaign());
		values.put(KEY_NOTIFICATION_IMGURL, notificationItem.getImgUrl());
		values.put(KEY_NOTIFICATION_ICONURL, notificationItem.getIconUrl());
		values.put(KEY_NOTIFICATION_DATE, notificationItem.getDate());
		values.put(KEY_NOTIFICATION_FLIGHTID, notificationItem.getFlightId());
		values.put(KEY_NOTIFICATION_LEGID, notificationItem.getLegId());
		values.put(KEY_NOTIFICATION_URL, notificationItem.getUrl());
		values.put(KEY_DESTINATION, notificationItem.getDestination());
		values.put(KEY_CATEGORY, notificationItem.getCategory());
		values.put(KEY_TYPE_ID, notificationItem.getTypeID());
		values.put(KEY_AIRPORT_ID, notificationItem.getAirportId());
		values.put(KEY_DEST, notificationItem.getDest());
		values.put(KEY_SOURCE, notificationItem.getSource());
		// Stored as decimal milliseconds in a TEXT column. SQL comparisons on it are textual, and
		// they match numeric order only while the digit counts are equal.
		values.put(KEY_DATE_TIME, String.valueOf(System.currentTimeMillis()));

		// Insert Row
		int id = (int) db.insert(TABLE_NOTIFICATION, null, values);
		if (db != null && db.isOpen())
			db.close();

		return id;
	}

	/**
	 * Upgrading database
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
		// Create tables again
		onCreate(db);
	}


	/**
	 * Returns all rows in the order SQLite yields them, since the query has no ORDER BY. An empty
	 * table gives an empty list.
	 */
	public List<GmrNotification> getAllNotifications() 
	{

		List<GmrNotification> notificationList = new ArrayList<GmrNotification>();

		String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			GmrNotification notificationItem = null;
			do {
				try {
					notificationItem = new GmrNotification();
					// Index 0 is the autoincrement ID because it is the first column in the CREATE
					// statement.
					notificationItem.setDbId(cursor.getInt(0));
					notificationItem.setId(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_ID)));
					notificationItem.setTitle(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TITLE)));
					notificationItem.setDesc(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_DESC)));
					notificationItem.setType(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TYPE)));
					notificationItem.setUtmMedium(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_UTMMEDIUM)));
					notificationItem.setUtmSource(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_UTMSOURCE)));
					notificationItem.setUtmCampaign(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_UTMCAMPAIGN)));
					notificationItem.setImgUrl(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_IMGURL)));
					notificationItem.setIconUrl(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_ICONURL)));
					notificationItem.setDate(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_DATE)));
					notificationItem.setFlightId(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_FLIGHTID)));
					notificationItem.setLegId(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_LEGID)));
					notificationItem.setUrl(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_URL)));
					notificationItem.setDestination(cursor.getString(cursor.getColumnIndex(KEY_DESTINATION)));
					notificationItem.setCategory(cursor.getString(cursor.getColumnIndex(KEY_CATEGORY)));
					notificationItem.setTypeID(cursor.getString(cursor.getColumnIndex(KEY_TYPE_ID)));
					notificationItem.setAirportId(cursor.getString(cursor.getColumnIndex(KEY_AIRPORT_ID)));
					notificationItem.setSource(cursor.getString(cursor.getColumnIndex(KEY_SOURCE)));
					notificationItem.setDest(cursor.getString(cursor.getColumnIndex(KEY_DEST)));
					notificationItem.setDateTime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));

					// Adding notification to list
					notificationList.add(notificationItem);
				}

				catch (Exception e) 
				{
					// Any exception while mapping a row drops only that row; the loop continues
					// with the next one.
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db != null && db.isOpen())
			db.close();

		return notificationList;
	}
	}
