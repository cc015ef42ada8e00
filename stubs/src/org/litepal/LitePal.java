// Stands in for LitePal (org.litepal.LitePal): models kept in SQLite, a table per model class
// made from its declared fields; conditions are a WHERE clause with ? and its bound values.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    /** Fields that are neither plain columns nor text are stored as JSON. */
    public static final Gson GSON = new Gson();

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        // LitePal's initialize() only keeps the context, and the database named in litepal.xml is
        // opened when first used; this stub opens litepal.db at once.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database.delete(table(modelClass), conditions.length == 0 ? null : conditions[0],
                conditions.length == 0 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** The model's table name, quoted; the table is made from the model's columns when missing. */
    public static String table(Class<?> modelClass) {
        // LitePal makes tables only for the classes mapped in litepal.xml; here any model class
        // gets one on first use, and an existing table is never altered.
        String table = "\"" + modelClass.getSimpleName() + "\"";
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", \"").append(field.getName()).append("\" ").append(
                    type == float.class || type == double.class || type == Float.class || type == Double.class ? "REAL"
                            : type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class ? "INTEGER"
                            : "TEXT");
        }
        database.execSQL(sql.append(")").toString());
        return table;
    }

    /** The declared non-static fields of the model and its own superclasses, but the id. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    /** Where the model keeps its row id: its own id field, else LitePalSupport's baseObjId. */
    public static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(c == LitePalSupport.class ? "baseObjId" : "id");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }
}
