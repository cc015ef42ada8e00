// Stands in for LitePal's model base class (org.litepal.crud.LitePalSupport): save() writes the
// model as a row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** The row id of a model that declares no id field of its own; 0 until saved. */
    protected long baseObjId;

    /** Inserts the row, or replaces it when the model already has an id; false if that fails. */
    public boolean save() {
        try {
            Field idField = LitePal.idField(getClass());
            ContentValues values = new ContentValues();
            if (idField.getLong(this) > 0) {
                values.put("id", idField.getLong(this));
            }
            for (Field field : LitePal.columns(getClass())) {
                String name = "\"" + field.getName() + "\"";
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, LitePal.GSON.toJson(value));
                }
            }
            long id = LitePal.getDatabase().insertWithOnConflict(LitePal.table(getClass()), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) {
                return false;
            }
            idField.setLong(this, id);
            return true;
        } catch (IllegalAccessException e) {
            // LitePal's save() catches any exception and returns false; this stub throws here
            // instead.
            throw new IllegalStateException(e);
        }
    }
}
