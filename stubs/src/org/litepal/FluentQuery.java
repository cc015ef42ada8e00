// Stands in for LitePal's query builder (org.litepal.FluentQuery): the conditions of
// LitePal.where(..), run against the model's table.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String... conditions) {
        this.conditions = conditions;
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> found = find(modelClass, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matching rows, oldest first, read back into new model objects. */
    <T> List<T> find(Class<T> modelClass, String limit) {
        boolean all = conditions.length == 0;
        List<T> found = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.table(modelClass), null,
                all ? null : conditions[0], all ? null : Arrays.copyOfRange(conditions, 1, conditions.length),
                null, null, "id", limit)) {
            List<Field> columns = LitePal.columns(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                LitePal.idField(modelClass).setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    // Other field types are read back from JSON in this stub; LitePal itself maps
                    // only basic types, Date and byte[] to columns and keeps other model classes
                    // as associations.
                    Object value = cursor.isNull(i) ? null
                            : type == String.class ? cursor.getString(i)
                            : type == boolean.class || type == Boolean.class ? (Object) (cursor.getLong(i) != 0)
                            : LitePal.GSON.fromJson(cursor.getString(i), field.getGenericType());
                    if (value != null || !type.isPrimitive()) {
                        field.set(model, value);
                    }
                }
                found.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
