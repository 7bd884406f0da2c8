/*
 * Stores recently viewed stores and products in a local SQLite database, one table each, and reads
 * them back as entity lists. Each add first deletes rows with the same name and then inserts the
 * new one. A name viewed again is therefore kept once, under a new ID. Every public method gets
 * the database from the helper and closes it before returning, so callers keep no open handle
 * between calls. Rows are read back by column position, which ties the read methods to the column
 * order set in onCreate.
 */
package com.ralbelor.android.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbelor.android.entities.ProductViewed;
import com.ralbelor.android.entities.RetailStore;

import java.util.ArrayList;
import java.util.List;

public class DatabaseRecentsHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes the helper call onUpgrade on existing installs, which drops both tables
     * and so erases all saved recents.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "shoppingWish_recents_new";
    private static final String TABLE_RECENT_STORE_VIEWED = "recentStoreViewed";
    private static final String TABLE_RECENT_PRODUCTS_VIEWED = "recentProductViewed";
    private static final String KEY_RETAILER_ID = "retailerId";
    private static final String KEY_STORE_NAME = "storeName";
    private static final String KEY_LOCATION_NAME = "locationName";
    private static final String KEY_STORE_IMAGE = "storeImage";

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_NAME = "productName";
    private static final String KEY_PRODUCT_IMAGE = "productImage";

    /**
     * Both tables use this column, and KEY_LOCATION_NAME too.
     */
    private static final String KEY_AIRPORT_ID = "airportId";


    public DatabaseRecentsHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor positions. ID is at 0, then retailer id, airport
        // id, store name, location name and image at 1 to 5, and getStoresViewed reads them by
        // those indices.
        String createStoreViewedTable = "CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_STORE_VIEWED + "(ID integer primary key autoincrement,"
                + KEY_RETAILER_ID + " TEXT," + KEY_AIRPORT_ID + " TEXT,"
                + KEY_STORE_NAME + " TEXT," + KEY_LOCATION_NAME + " TEXT,"
                + KEY_STORE_IMAGE + " TEXT);";

        db.execSQL(createStoreViewedTable);

        // Same layout as the store table, with the product id, name and image at positions 1, 3
        // and 5; getProductsViewed reads by these positions.
        String createProductViewedTable = "CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_PRODUCTS_VIEWED + "(ID integer primary key autoincrement,"
                + KEY_PRODUCT_ID + " TEXT," + KEY_AIRPORT_ID + " TEXT,"
                + KEY_PRODUCT_NAME + " TEXT," + KEY_LOCATION_NAME + " TEXT,"
                + KEY_PRODUCT_IMAGE + " TEXT);";

        db.execSQL(createProductViewedTable);
    }


    //Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_STORE_VIEWED);
        // No data is migrated: for any old and new version, both tables are dropped and rebuilt
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_PRODUCTS_VIEWED);

        // Create tables again
        onCreate(db);
    }

    public void addProductViewed(ProductViewed productViewed) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes any earlier row with this product name before the insert. If "Tea" is already
        // stored as ID 4, that row goes and the new row gets an ID above every one used so far.
        checkIfSameProductViewed(productViewed.getProductName());

        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, productViewed.getProductId());
        values.put(KEY_PRODUCT_IMAGE, productViewed.getImage());
        values.put(KEY_AIRPORT_ID, productViewed.getAirportId());
        values.put(KEY_LOCATION_NAME, productViewed.getLocationName());
        values.put(KEY_PRODUCT_NAME, productViewed.getProductName());
        db.insert(TABLE_RECENT_PRODUCTS_VIEWED,null, values);
        // Closes the connection; the next call through the helper opens it again.
        if (db != null && db.isOpen())
            db.close();
    }

    public void addStoreViewed(RetailStore retailStore) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete-then-insert order as addProductViewed, keyed on store name.
        checkIfSameStoreViewed(retailStore.getStoreName());

        ContentValues values = new ContentValues();
        values.put(KEY_RETAILER_ID, retailStore.getRetailStoreId());
        values.put(KEY_STORE_IMAGE, retailStore.getImage());
        values.put(KEY_AIRPORT_ID, retailStore.getAirportId());
        values.put(KEY_LOCATION_NAME, retailStore.getLocationName());
        values.put(KEY_STORE_NAME, retailStore.getStoreName());
        db.insert(TABLE_RECENT_STORE_VIEWED,null, values);
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * Returns every stored product row in the order the query yields them; an empty table gives an
     * empty list, not null.
     */
    public List<ProductViewed> getProductsViewed() {
        List<ProductViewed> productViewedList = new ArrayList<ProductViewed>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_RECENT_PRODUCTS_VIEWED;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty result, so the loop body never runs and no entity is
        // built.
        if (cursor.moveToFirst()) {
            do {
                ProductViewed productViewed = new ProductViewed();
                // Indices follow the column order in onCreate; index 0, the ID, is not read.
                productViewed.setProductId(cursor.getString(1));
                productViewed.setAirportId(cursor.getString(2));
                productViewed.setProductName(cursor.getString(3));
                productViewed.setLocationName(cursor.getString(4));
                productViewed.setImage(cursor.getString(5));
                productViewedList.add(productViewed);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (db != null && db.isOpen())
            db.close();
        return productViewedList;
    }

    /**
     * Returns every stored store row; an empty table gives an empty list.
     */
    public List<RetailStore> getStoresViewed() {
        List<RetailStore> retailStoreList = new ArrayList<RetailStore>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_RECENT_STORE_VIEWED;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                RetailStore retailStore = new RetailStore();
                // Same positional mapping as the product read, with retailer id at 1 and store
                // name at 3.
                retailStore.setRetailStoreId(cursor.getString(1));
                retailStore.setAirportId(cursor.getString(2));
                retailStore.setStoreName(cursor.getString(3));
                retailStore.setLocationName(cursor.getString(4));
                retailStore.setImage(cursor.getString(5));
                retailStoreList.add(retailStore);
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (db != null && db.isOpen())
            db.close();

        return retailStoreList;
    }

    /**
     * Removes every row whose store name equals the argument. String.valueOf turns a null name
     * into the text "null", so it matches only rows holding that text, not rows whose name is SQL
     * NULL.
     */
    private void checkIfSameStoreViewed(String storeName) {
        // While the database is open, the helper returns the same instance the caller already
        // holds, so the delete and the later insert run on one connection.
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_RECENT_STORE_VIEWED, KEY_STORE_NAME + " = ?",
                new String[]{String.valueOf(storeName)});
    }

    /**
     * Product counterpart of checkIfSameStoreViewed, with the same null-name behaviour.
     */
    private void checkIfSameProductViewed(String productName) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_RECENT_PRODUCTS_VIEWED, KEY_PRODUCT_NAME + " = ?",
                new String[]{String.valueOf(productName)});
    }
}
