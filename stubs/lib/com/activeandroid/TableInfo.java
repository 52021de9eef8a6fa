// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Table name and @Column fields (superclasses included) of a model class, read by reflection. */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();
    /** One instance per stored row, as ActiveAndroid keeps them: a reload refreshes that instance. */
    static final Map<String, Model> ROWS = new HashMap<>();

    public final String name;
    private final Class<? extends Model> type;
    private final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        name = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    private static String column(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    /** The value as stored: booleans 1/0, dates in epoch milliseconds, models by their id. */
    public static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Model) {
            return ((Model) value).mId;
        }
        return value;
    }

    /** CREATE TABLE, then one CREATE INDEX per indexed column. */
    List<String> schema() {
        List<String> sql = new ArrayList<>();
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, String> groups = new LinkedHashMap<>();
        Map<String, Column.ConflictAction> actions = new HashMap<>();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            String col = column(field);
            // Each field that is not a String gets INTEGER affinity, whereas ActiveAndroid maps
            // float and double fields to REAL and byte arrays to BLOB.
            create.append(", ").append(col).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (column.unique()) {
                create.append(" UNIQUE");
            }
            if (column.index()) {
                sql.add("CREATE INDEX IF NOT EXISTS index_" + name + "_" + col + " ON " + name + " (" + col + ")");
            }
            for (int i = 0; i < column.uniqueGroups().length; i++) {
                String group = column.uniqueGroups()[i];
                groups.put(group, groups.containsKey(group) ? groups.get(group) + ", " + col : col);
                if (i < column.onUniqueConflicts().length) {
                    actions.put(group, column.onUniqueConflicts()[i]);
                }
            }
        }
        for (Map.Entry<String, String> group : groups.entrySet()) {
            create.append(", UNIQUE (").append(group.getValue()).append(")");
            if (actions.containsKey(group.getKey())) {
                create.append(" ON CONFLICT ").append(actions.get(group.getKey()));
            }
        }
        sql.add(0, create.append(")").toString());
        return sql;
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = toSql(field.get(model));
                if (value == null) {
                    values.putNull(column(field));
                } else if (value instanceof Long) {
                    values.put(column(field), (Long) value);
                } else if (value instanceof Integer) {
                    values.put(column(field), (Integer) value);
                } else {
                    // Any value other than a Long or an Integer, such as a Double, is stored as
                    // its toString text; ActiveAndroid stores doubles, floats and byte arrays with
                    // their own types.
                    values.put(column(field), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static String key(Model model) {
        return of(model.getClass()).name + ":" + model.mId;
    }

    /** Fills the row's instance (made on its first load) from the cursor's current row; NULL columns leave primitives as they are. */
    @SuppressWarnings("unchecked")
    public Model load(Cursor cursor) {
        try {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            Model model;
            synchronized (ROWS) {
                model = ROWS.get(name + ":" + id);
                if (model == null) {
                    model = type.newInstance();
                    model.mId = id;
                    ROWS.put(key(model), model);
                }
            }
            for (Field field : fields) {
                int i = cursor.getColumnIndexOrThrow(column(field));
                Class<?> t = field.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                    continue;
                }
                Object value;
                if (t == String.class) {
                    value = cursor.getString(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getInt(i) != 0;
                } else if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(i);
                } else if (t == Date.class) {
                    value = new Date(cursor.getLong(i));
                } else {
                    // Every other field type is treated as a model class and loaded by the id in
                    // this column; ActiveAndroid also reads float, double, short, byte array and
                    // enum fields directly.
                    value = new Select().from((Class<? extends Model>) t).where("Id = ?", cursor.getLong(i)).executeSingle();
                }
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
