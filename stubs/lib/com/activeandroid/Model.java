// Stand-in for ActiveAndroid's Model, which no registry here serves: a row of the SQLite table
// named by the subclass's @Table. save() inserts the @Column field values as a new row, or
// updates the row this object was loaded from or saved to before; values are bound as parameters.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * SQLite row id, null until the model is saved or loaded.
     */
    private Long mRowId;

    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.getColumnFields(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = Cache.openDatabase(getClass());
        String table = Cache.getTableName(getClass());
        if (mRowId != null
                && db.update(table, values, Cache.ID_COLUMN + " = ?", new String[]{String.valueOf(mRowId)}) > 0) {
            return;
        }
        mRowId = db.insertOrThrow(table, null, values);
    }

    /**
     * Sets the row id and the @Column fields from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        mRowId = cursor.getLong(cursor.getColumnIndexOrThrow(Cache.ID_COLUMN));
        try {
            for (Field field : Cache.getColumnFields(getClass())) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(this, null);
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == byte[].class) {
                    field.set(this, cursor.getBlob(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else {
                    field.set(this, cursor.getInt(index) != 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
