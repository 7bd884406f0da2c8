// Stand-in for ActiveAndroid's Select query, which no registry here serves:
// new Select().all().from(Type.class).execute() reads every row of the type's table from the
// SQLite database, in row order, into new model objects.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class Select {

    public Select all() {
        return this;
    }

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {

        private final Class<T> mType;

        From(Class<T> type) {
            mType = type;
        }

        public List<T> execute() {
            List<T> models = new ArrayList<>();
            try (Cursor cursor = Cache.openDatabase(mType).query(Cache.getTableName(mType),
                    null, null, null, null, null, null)) {
                Constructor<T> constructor = mType.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T model = constructor.newInstance();
                    model.loadFromCursor(cursor);
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return models;
        }
    }
}
