// Replacement for LiteOrm (com.litesuits.orm, not served here): stores objects over Android's SQLite, one table per @Table class.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns are the class's instance fields under their own names: String as TEXT, int and long as
 * INTEGER, any other type (a Map, a bean) as Gson JSON text, whose untyped numbers read back whole when
 * they were whole. Tables are created on first use.
 */
public class LiteOrm {

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * Returns the new row id, which also fills an AUTO_INCREMENT key; -1 if the insert failed.
     */
    public long insert(Object entity) {
        SQLiteDatabase db = tableFor(entity.getClass());
        Field key = primaryKey(entity.getClass());
        boolean assigned = getLong(key, entity) == 0;
        long rowId = db.insert(tableName(entity.getClass()), null, values(entity, assigned ? key : null));
        if (rowId != -1 && assigned) {
            setLong(key, entity, rowId);
        }
        return rowId;
    }

    public <T> int insert(Collection<T> collection) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (insert(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        SQLiteDatabase db = tableFor(claxx);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableName(claxx), null, qb.getWhere(), qb.getWhereArgs(),
                null, null, null, qb.getLimit());
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(claxx);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + claxx.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the row with the entity's primary key.
     */
    public int delete(Object entity) {
        Class<?> claxx = entity.getClass();
        Field key = primaryKey(claxx);
        return tableFor(claxx).delete(tableName(claxx), key.getName() + "=?",
                new String[]{String.valueOf(get(key, entity))});
    }

    public <T> int delete(Class<T> claxx, WhereBuilder where) {
        return tableFor(claxx).delete(tableName(claxx), where.getWhere(), where.getWhereArgs());
    }

    public <T> int deleteAll(Class<T> claxx) {
        return tableFor(claxx).delete(tableName(claxx), null, null);
    }

    /**
     * Writes all columns of the row with the entity's primary key.
     */
    public int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        return update(entity, conflictAlgorithm.sqliteValue);
    }

    public <T> int update(Collection<T> collection) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                count += update(entity, SQLiteDatabase.CONFLICT_NONE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private int update(Object entity, int conflictAlgorithm) {
        Class<?> claxx = entity.getClass();
        Field key = primaryKey(claxx);
        return tableFor(claxx).updateWithOnConflict(tableName(claxx), values(entity, null),
                key.getName() + "=?", new String[]{String.valueOf(get(key, entity))}, conflictAlgorithm);
    }

    private synchronized SQLiteDatabase tableFor(Class<?> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(claxx)) {
            // The table is made only when it is missing, so a field added to the class after its
            // table exists gets no column here: inserting it then fails with -1, and queries leave
            // that field at its default. LiteOrm instead adds the new column to the existing
            // table.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(claxx)).append(" (");
            String separator = "";
            for (Field field : columns(claxx)) {
                sql.append(separator).append(field.getName()).append(' ').append(sqlType(field.getType()));
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
                separator = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        return table != null ? table.value() : claxx.getSimpleName();
    }

    private static List<Field> columns(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Field field : claxx.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> claxx) {
        for (Field field : columns(claxx)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
    }

    private static String sqlType(Class<?> type) {
        return isWhole(type) ? "INTEGER" : "TEXT";
    }

    private static boolean isWhole(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * All columns but skipKey, which SQLite is left to assign.
     */
    private ContentValues values(Object entity, Field skipKey) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            if (field.equals(skipKey)) {
                continue;
            }
            String name = field.getName();
            Object value = get(field, entity);
            Class<?> type = field.getType();
            if (value == null) {
                values.putNull(name);
            } else if (type == String.class) {
                values.put(name, (String) value);
            } else if (isWhole(type)) {
                values.put(name, ((Number) value).longValue());
            } else {
                // Values of any other type are stored here as Gson JSON text. LiteOrm instead
                // writes a Serializable value as a serialized BLOB, so the stored form differs
                // between the two.
                values.put(name, gson.toJson(value, field.getGenericType()));
            }
        }
        return values;
    }

    private Object read(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        return gson.fromJson(cursor.getString(index), field.getGenericType());
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long getLong(Field field, Object entity) {
        Object value = get(field, entity);
        return value == null ? 0 : ((Number) value).longValue();
    }

    private static void setLong(Field field, Object entity, long value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
