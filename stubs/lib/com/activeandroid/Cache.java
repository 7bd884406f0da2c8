// Stand-in for ActiveAndroid's Cache, which no registry here serves: keeps the application
// context given to ActiveAndroid.initialize and the one SQLite database ("activeandroid.db") in
// which models are stored. Each @Table class gets its table on first use, built by reflection
// from its @Column fields plus an "Id" row-id column.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Cache {

    public static final String ID_COLUMN = "Id";
    private static final String DATABASE_NAME = "activeandroid.db";

    private static Context sContext;
    private static SQLiteOpenHelper sOpenHelper;
    private static final Set<Class<?>> sCreatedTables = new HashSet<>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sOpenHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sCreatedTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Returns the database, with the table of the given model class created if it is not there yet.
     */
    public static synchronized SQLiteDatabase openDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = sOpenHelper.getWritableDatabase();
        if (sCreatedTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(getTableName(type)).append(" (").append(ID_COLUMN)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ')
                        .append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String getTableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    /**
     * The @Column fields of the class and of its superclasses up to Model, made accessible.
     */
    public static List<Field> getColumnFields(Class<? extends Model> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> fieldType) {
        if (fieldType == String.class) return "TEXT";
        if (fieldType == byte[].class) return "BLOB";
        if (fieldType == int.class || fieldType == Integer.class || fieldType == long.class
                || fieldType == Long.class || fieldType == boolean.class || fieldType == Boolean.class) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("Unsupported column type " + fieldType);
    }
}
