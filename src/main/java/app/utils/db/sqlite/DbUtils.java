/*
 * Maps plain objects to SQLite rows by reflection, over one shared database file. Each public call
 * is synchronized on the store and creates the class's table on first use. It then converts
 * between fields and columns with toValues and fromCursor, using a field list cached per class.
 * Inserts, updates, deletes and queries share the key detection, type mapping and argument
 * binding, so changing one helper changes all of them. The table layout is set when it is first
 * created: CREATE TABLE IF NOT EXISTS never alters an existing table when fields are added later.
 */
package app.utils.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small object store over SQLite: one table per class, one column per non-static,
 * non-transient field (superclass fields included). Numbers and booleans (1/0) are stored as
 * such, strings as text and any other object (e.g. @Column(bean = true)) as JSON text. The key is
 * the @Column(id = true) field, else a field named "id" or "_id"; a numeric key of 0 is assigned
 * by SQLite on insert. Where strings are SQL with "?" placeholders; their values are bound as
 * parameters.
 */
public class DbUtils {

    /**
     * File name inside the app's private database directory.
     */
    private static final String DB_NAME = "app_data.db";

    /**
     * The shared store handed out by create; it is replaced only as create decides.
     */
    private static DbUtils instance;

    private final SQLiteDatabase db;
    /**
     * Classes whose CREATE TABLE has already run on this instance. A new instance starts empty and
     * simply reruns the harmless IF NOT EXISTS statement.
     */
    private final Set<Class<?>> createdTables = new HashSet<>();
    /**
     * Fields per class, cached because every row read or written walks them.
     */
    private final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();
    private final Gson gson = new Gson();

    /**
     * One store per database file; the same file gives the same instance.
     */
    public static synchronized DbUtils create(Context context) {
        String path = context.getApplicationContext().getDatabasePath(DB_NAME).getPath();
        // A new store is built when there is none yet, when the old database was closed, or when
        // its file path differs from the expected one.
        if (instance == null || !instance.db.isOpen() || !path.equals(instance.db.getPath())) {
            instance = new DbUtils(context.getApplicationContext());
        }
        return instance;
    }

    private DbUtils(Context context) {
        // Opened once and kept open for the life of the instance.
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * @return the new row id, or -1 on failure
     */
    public synchronized long insert(Object entity) {
        Class<?> cls = entity.getClass();
        createTableIfNeeded(cls);
        Field idField = getIdField(cls);
        // The key is auto only when it is an int or long field holding 0. A long id of 0 is left
        // out, so SQLite assigns it, while an id of 7 is inserted as 7. The cast to Number runs
        // only after isAutoId has confirmed a primitive number.
        boolean autoId = idField != null && isAutoId(idField) && ((Number) getValue(idField, entity)).longValue() == 0;
        ContentValues values = toValues(entity, autoId ? idField : null);
        long rowId = db.insert(tableName(cls), null, values);
        // Writes the assigned id back so a later update(entity) finds the row; a failed insert
        // leaves the field at 0.
        if (autoId && rowId != -1) {
            setNumber(idField, entity, rowId);
        }
        return rowId;
    }

    /**
     * Writes every column of the row whose key equals the entity's key.
     */
    public synchronized void update(Object entity) {
        Class<?> cls = entity.getClass();
        Field idField = getIdField(cls);
        // Without a key there is no row to match, so nothing is written.
        if (idField == null) {
            return;
        }
        createTableIfNeeded(cls);
        // toValues leaves out the key, and the key's value is bound as the only argument: id 5
        // runs "id = ?" with "5".
        db.update(tableName(cls), toValues(entity, idField), idField.getName() + " = ?",
                toArgs(new Object[]{getValue(idField, entity)}));
    }

    /**
     * Writes every column except the key into the rows matched by the where clause.
     */
    public synchronized void update(Object entity, String where, Object... args) {
        Class<?> cls = entity.getClass();
        createTableIfNeeded(cls);
        // The key column is skipped, so matched rows keep their keys. An empty where becomes null,
        // which updates every row.
        db.update(tableName(cls), toValues(entity, getIdField(cls)), emptyToNull(where), toArgs(args));
    }

    public synchronized void delete(Class<?> cls, WhereBuilder whereBuilder) {
        createTableIfNeeded(cls);
        db.delete(tableName(cls), whereBuilder.getWhere(), toArgs(whereBuilder.getArgs()));
    }

    public synchronized void delete(Class<?> cls, String where, Object... args) {
        createTableIfNeeded(cls);
        // An empty where becomes null and deletes every row, as deleteAll does.
        db.delete(tableName(cls), emptyToNull(where), toArgs(args));
    }

    public synchronized void deleteAll(Class<?> cls) {
        createTableIfNeeded(cls);
        db.delete(tableName(cls), null, null);
    }

    public synchronized <T> List<T> queryAll(Class<T> cls) {
        return query(cls, null, null);
    }

    /**
     * The where clause may end with an ORDER BY; the first matching row or null.
     */
    public synchronized <T> T queryFrist(Class<T> cls, String where, Object... args) {
        // LIMIT is appended after the caller's text, so an ORDER BY there still comes first: "age
        // > ? ORDER BY id DESC" ends as "... ORDER BY id DESC LIMIT 1".
        List<T> list = query(cls, where, " LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return the matching rows, never null
     */
    public synchronized <T> List<T> queryList(Class<T> cls, String where, Object... args) {
        return query(cls, where, null, args);
    }

    /**
     * The where text goes into the SQL as written; only the args are bound.
     */
    private <T> List<T> query(Class<T> cls, String where, String tail, Object... args) {
        createTableIfNeeded(cls);
        String sql = "SELECT * FROM " + tableName(cls);
        // A null or empty where selects the whole table.
        if (!TextUtils.isEmpty(where)) {
            sql += " WHERE " + where;
        }
        if (tail != null) {
            sql += tail;
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, toArgs(args));
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cls, cursor));
            }
        } finally {
            // The finally block closes the cursor even when fromCursor throws.
            cursor.close();
        }
        return result;
    }

    private void createTableIfNeeded(Class<?> cls) {
        if (createdTables.contains(cls)) {
            return;
        }
        Field idField = getIdField(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls)).append(" (");
        boolean first = true;
        // Columns follow the field order: the class's own fields first, then each superclass's.
        for (Field field : getFields(cls)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field == idField) {
                // AUTOINCREMENT needs an INTEGER PRIMARY KEY, and int and long keys always map to
                // INTEGER; other key types get a plain PRIMARY KEY.
                sql.append(isAutoId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        // The class is recorded only after execSQL succeeds, so a failed create is tried again on
        // the next call.
        createdTables.add(cls);
    }

    private static String tableName(Class<?> cls) {
        // Dots and the nested-class separator become underscores: app.model.User$Item gives
        // app_model_User_Item.
        return cls.getName().replace('.', '_').replace('$', '_');
    }

    private List<Field> getFields(Class<?> cls) {
        List<Field> fields = fieldCache.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Static, transient and synthetic fields are not object data and get no
                    // column.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    // Lets private fields be read and written by reflection.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldCache.put(cls, fields);
        }
        return fields;
    }

    private Field getIdField(Class<?> cls) {
        Field named = null;
        for (Field field : getFields(cls)) {
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.id()) {
                // An annotated key wins even if a field named id came earlier.
                return field;
            }
            // Otherwise the key is the first field named id or _id in field order, where subclass
            // fields come before superclass ones.
            if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                named = field;
            }
        }
        return named;
    }

    private static boolean isAutoId(Field field) {
        Class<?> type = field.getType();
        // Boxed Integer and Long keys are never auto-assigned; their value, even null, is stored
        // as given.
        return type == int.class || type == long.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            // INTEGER also holds booleans, which are stored as 1 or 0.
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        // Everything else is text, including char fields and objects stored as JSON.
        return "TEXT";
    }

    private ContentValues toValues(Object entity, Field skip) {
        ContentValues values = new ContentValues();
        for (Field field : getFields(entity.getClass())) {
            // The skipped key is left to SQLite on insert and left unchanged on update.
            if (field == skip) {
                continue;
            }
            String name = field.getName();
            Object value = getValue(field, entity);
            if (value == null) {
                // Putting an explicit null makes an update clear the column instead of keeping its
                // old value.
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                // Longs are stored as long so large values are not cut to int.
                values.put(name, (Long) value);
            } else if (value instanceof Float || value instanceof Double) {
                // Floats are widened to double, the type a REAL column holds.
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof String || value instanceof Character) {
                values.put(name, value.toString());
            } else {
                // Any other object, such as a list or a bean field, is written as Gson JSON.
                values.put(name, gson.toJson(value));
            }
        }
        return values;
    }

    private <T> T fromCursor(Class<T> cls, Cursor cursor) {
        try {
            // Each stored class needs a no-argument constructor; without one, the exception is
            // rethrown as IllegalStateException.
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : getFields(cls)) {
                int index = cursor.getColumnIndex(field.getName());
                // A column missing from an older table, or a NULL value, leaves the field at the
                // value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    // The byte is read as an int and narrowed, matching how toValues stored it.
                    value = (byte) cursor.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any non-zero value reads as true.
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    // An empty string gives null, so the field is left as it is.
                    value = s.isEmpty() ? null : s.charAt(0);
                } else {
                    // The field's generic type lets Gson rebuild element types, so a List of beans
                    // comes back as beans and not as maps.
                    value = gson.fromJson(cursor.getString(index), field.getGenericType());
                }
                // A null is never set into a field, which would fail for primitives.
                if (value != null) {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + cls.getName(), e);
        }
    }

    private static Object getValue(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setNumber(Field field, Object entity, long value) {
        try {
            if (field.getType() == int.class) {
                // An int key needs setInt; setLong is used only for long keys.
                field.setInt(entity, (int) value);
            } else {
                field.setLong(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Values as bound text; booleans become 1/0 as they are stored.
     */
    private static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            // A null array runs the SQL with no bound arguments.
            return null;
        }
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // Every value is bound as text: 3 becomes "3", true becomes "1" and false "0".
            result[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return result;
    }

    private static String emptyToNull(String where) {
        // Treats null and the empty string the same, so both mean every row.
        return TextUtils.isEmpty(where) ? null : where;
    }
}
