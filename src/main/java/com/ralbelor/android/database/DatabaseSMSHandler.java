/*
 * Stores SMS items in a single-table SQLite database. Each row keeps the message id as a text
 * primary key and the message data, converted with Java object serialization, as a BLOB. addSMS
 * writes one row. getSMS and getAllItems turn rows back into SMSItem objects by deserializing the
 * BLOB as a HashMap of strings. deleteSMS removes a row by id. Every method gets the database from
 * the helper and closes it before returning, so no connection is held between calls.
 */
package com.ralbelor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbelor.android.entities.SMSItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseSMSHandler extends SQLiteOpenHelper 
{
	private static final int DATABASE_VERSION = 1;
	/**
	 * Version 1 of this file name. Raising DATABASE_VERSION makes the helper call onUpgrade, which
	 * drops and recreates the table, so stored messages are lost.
	 */
	private static final String DATABASE_NAME = "shoppingWish_sms_1";

	//Table name
	private static final String TABLE_RECENT_SMS = "receivedSMS";	

	//Column Names name
	private static final String KEY_SMS_ID       = "ID";
	private static final String KEY_SMS_DATA     = "smsData";
	

	public DatabaseSMSHandler(Context context) 
	{		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);		
	}

	//Create table
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// ID is the primary key, so inserting a second row with the same message id fails. The
		// data column is NOT NULL, so a row without serialized data is rejected.
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_SMS + "(" + KEY_SMS_ID
				+ " TEXT primary key," +  KEY_SMS_DATA + "  BLOB NOT NULL" + ")";
		db.execSQL(CREATE_TABLE);
	}

	// upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_SMS);
		//Create tables again
		onCreate(db);		
	}

	
	/**
	 * Returns the new row id cast to int. SQLiteDatabase.insert returns -1 on failure, for example
	 * on a duplicate ID or when serialization threw and left smsData unset.
	 */
	public int addSMS(SMSItem smsItem)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		//Serializable these values  for blob 
		try 
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			// Writes only the data object; the id goes into its own column so it can be queried
			// without deserializing.
			objectOutputStream.writeObject(smsItem.getMsgData());
			
			// put data in to blob
			values.put(KEY_SMS_DATA, byteArrayOutputStream.toByteArray());
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
			
		values.put(KEY_SMS_ID, smsItem.getMsgId());		
		
		
		//Insert Row
		int id = (int) db.insert(TABLE_RECENT_SMS, null,values);
		if(db !=null && db.isOpen())
			db.close();
		
		return  id;
	}
	
	/**
	 * Returns null when no row has this id, or when the stored bytes cannot be read back into a
	 * HashMap.
	 */
	public SMSItem getSMS(String id)
	{
		
		SQLiteDatabase db = this.getReadableDatabase();
		SMSItem smsItem = null;

		//Select query
		Cursor cursor = db.query(TABLE_RECENT_SMS, new String[] { KEY_SMS_ID, KEY_SMS_DATA },
				KEY_SMS_ID + "=?", new String[] { String.valueOf(id) },
				null, null, null,null);
		HashMap<String, String> smsMap = null;
		if (cursor != null && cursor.moveToFirst())
		{
			try 
			{							
				byte[] data = cursor.getBlob(cursor.getColumnIndex(KEY_SMS_DATA));
				ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(data);
				ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInput);
				// Unchecked cast: the BLOB must hold exactly what addSMS wrote through getMsgData,
				// a HashMap of strings.
				smsMap = (HashMap<String,String>) objectInputStream.readObject();
				smsItem = new SMSItem(smsMap, cursor.getString(cursor.getColumnIndex(KEY_SMS_ID))); 
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		
		
		if (cursor != null)
			cursor.close();
		//close db when you are done reading from it. 
		if(db !=null && db.isOpen())
			db.close();
		return smsItem;
	}	

	
	/**
	 * Reads every row. An empty table gives an empty list, and a row whose BLOB fails to
	 * deserialize is skipped instead of ending the loop.
	 */
	public List<SMSItem> getAllItems()
	{
		List<SMSItem> smsItemList = new ArrayList<SMSItem>();
		
		String selectQuery = "SELECT  * FROM " + TABLE_RECENT_SMS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		
		if (cursor.moveToFirst()) 
		{
			HashMap<String, String> smsMap = null;
			SMSItem smsItem = null;
			
			do 
			{
				try 
				{									
						
					byte[] data = cursor.getBlob(cursor.getColumnIndex(KEY_SMS_DATA));
					ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(data);
					ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInput);
					smsMap = (HashMap<String,String>) objectInputStream.readObject();
					smsItem = new SMSItem(smsMap, cursor.getString(cursor.getColumnIndex(KEY_SMS_ID))); 
							
					smsItemList.add(smsItem);
				} catch (IOException e) 
				{
					e.printStackTrace();
				} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
			
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		if(db !=null && db.isOpen())
			db.close();
		
		return smsItemList;		
	}	
	
	public void deleteSMS(SMSItem smsItem)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on getMsgId only; if no row has that id, nothing is deleted and no error is
		// raised.
		db.delete(TABLE_RECENT_SMS, KEY_SMS_ID + " = ?",new String[] { (smsItem.getMsgId()) }); 
		if(db !=null && db.isOpen())
			db.close();
	}
}
