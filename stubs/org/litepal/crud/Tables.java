// Part of the LitePal stand-in (see org.litepal.LitePal, which is not served here): maps model
// classes to SQLite tables and runs the reads and writes of LitePal, FluentQuery and
// LitePalSupport. A table is named after its model class, has an id column and one column per
// stored field; a List<Model> field is a one-to-many association, kept as the owner's id in a
// column <owner>_id of the listed model's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Tables {

    private static SQLiteOpenHelper helper;

    private Tables() {
    }

    /**
     * Opens (replacing any open one) the database file name, whose tables are those of models.
     */
    public static synchronized void open(Context context, String name, int version, final List<Class<?>> models) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, models);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // On an upgrade, this only creates missing tables and adds missing columns. Tables
                // and columns of models or fields that were removed are kept. LitePal differs: it
                // drops them so the schema matches the current models.
                createTables(db, models);
            }
        };
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * Creates the tables that are missing and adds the columns an older table lacks.
     */
    private static void createTables(SQLiteDatabase db, List<Class<?>> models) {
        for (Class<?> model : models) {
            Map<String, String> columns = new LinkedHashMap<>();
            for (Field f : fields(model)) {
                columns.put(f.getName(), sqlType(f.getType()));
            }
            for (Class<?> owner : models) {
                for (Field f : associations(owner)) {
                    // When two models list each other, each table just gets the other's _id
                    // column. LitePal differs: it keeps a many-to-many link in an intermediate
                    // table.
                    if (elementType(f) == model) {
                        columns.put(foreignKey(owner), "INTEGER");
                    }
                }
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(model))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, String> column : columns.entrySet()) {
                sql.append(", ").append(column.getKey()).append(' ').append(column.getValue());
            }
            db.execSQL(sql.append(')').toString());
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table(model) + ")", null)) {
                while (cursor.moveToNext()) {
                    columns.remove(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            for (Map.Entry<String, String> column : columns.entrySet()) {
                db.execSQL("ALTER TABLE " + table(model) + " ADD COLUMN " + column.getKey() + " " + column.getValue());
            }
        }
    }

    private static String table(Class<?> model) {
        return model.getSimpleName();
    }

    private static String foreignKey(Class<?> owner) {
        return owner.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static String[] idArg(long id) {
        return new String[]{String.valueOf(id)};
    }

    /**
     * Fields of type Date, byte[], short or char map to null here, so they get no column and are
     * neither saved nor loaded. LitePal differs: it stores such fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    /**
     * The non-static, non-transient fields of the model and its superclasses up to LitePalSupport
     * that match the filter.
     */
    private static List<Field> declaredFields(Class<?> model, boolean associations) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = model; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()) {
                    continue;
                }
                // A field holding a single other model is neither a column nor an association
                // here, so one-to-one and many-to-one links are not kept. LitePal differs: it
                // stores them as a foreign key column.
                boolean isAssociation = f.getType().isAssignableFrom(ArrayList.class) && elementType(f) != null;
                boolean isColumn = sqlType(f.getType()) != null && !f.getName().equalsIgnoreCase("id");
                if (associations ? isAssociation : isColumn) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Stored fields, one column each. A field named id is the id column itself.
     */
    private static List<Field> fields(Class<?> model) {
        return declaredFields(model, false);
    }

    /**
     * List fields of another model: the one-to-many associations.
     */
    private static List<Field> associations(Class<?> model) {
        return declaredFields(model, true);
    }

    private static Class<?> elementType(Field f) {
        if (!(f.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type[] types = ((ParameterizedType) f.getGenericType()).getActualTypeArguments();
        if (types.length == 1 && types[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) types[0])) {
            return (Class<?>) types[0];
        }
        return null;
    }

    /**
     * Copies the row id into the model's own id field, if it declares one.
     */
    private static void setId(Object model, long id) throws IllegalAccessException {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(model, (int) id);
                    } else if (f.getType() == long.class || f.getType() == Long.class) {
                        f.set(model, id);
                    }
                    return;
                }
            }
        }
    }

    private static ContentValues values(LitePalSupport model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            Object v = f.get(model);
            String name = f.getName();
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else {
                values.put(name, (String) v);
            }
        }
        return values;
    }

    /**
     * A new model through its constructor with the fewest parameters, given zeros, false and
     * nulls (models such as PointBean may have no no-argument constructor); read() then sets
     * the fields.
     */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (constructor == null || c.getParameterCount() < constructor.getParameterCount()) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) {
                args[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
        }
        constructor.setAccessible(true);
        return modelClass.cast(constructor.newInstance(args));
    }

    private static <T> T read(Cursor cursor, Class<T> modelClass) throws ReflectiveOperationException {
        T model = newInstance(modelClass);
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        ((LitePalSupport) model).baseObjId = id;
        setId(model, id);
        for (Field f : fields(modelClass)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(model, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else {
                f.set(model, cursor.getString(i));
            }
        }
        return model;
    }

    /**
     * Rows of modelClass's table matching where (values bound from args), in orderBy's order, at
     * most limit of them. With eager, each model's associated lists are loaded in saving order.
     */
    public static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit,
                                    boolean eager) {
        List<T> list = new ArrayList<>();
        try {
            try (Cursor cursor = db().query(table(modelClass), null, where, args, null, null, orderBy, limit)) {
                while (cursor.moveToNext()) {
                    list.add(read(cursor, modelClass));
                }
            }
            if (eager) {
                for (T model : list) {
                    String[] owner = idArg(((LitePalSupport) model).baseObjId);
                    for (Field f : associations(modelClass)) {
                        f.set(model, query(elementType(f), foreignKey(modelClass) + " = ?", owner, "id", null, false));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't load " + modelClass.getName(), e);
        }
        return list;
    }

    static boolean save(LitePalSupport model) {
        SQLiteDatabase db = db();
        String table = table(model.getClass());
        db.beginTransaction();
        try {
            ContentValues values = values(model);
            boolean written;
            if (model.baseObjId > 0) {
                written = db.update(table, values, "id = ?", idArg(model.baseObjId)) > 0;
            } else {
                long id = db.insert(table, null, values);
                written = id != -1;
                if (written) {
                    model.baseObjId = id;
                    setId(model, id);
                }
            }
            if (written) {
                ContentValues link = new ContentValues();
                link.put(foreignKey(model.getClass()), model.baseObjId);
                for (Field f : associations(model.getClass())) {
                    List<?> children = (List<?>) f.get(model);
                    if (children == null) {
                        continue;
                    }
                    for (Object child : children) {
                        LitePalSupport c = (LitePalSupport) child;
                        if (c != null && c.baseObjId > 0) {
                            db.update(table(c.getClass()), link, "id = ?", idArg(c.baseObjId));
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
            return written;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("can't save " + model.getClass().getName(), e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Saves each model, all in one transaction; returns whether every one was written.
     */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            boolean all = true;
            for (LitePalSupport model : models) {
                all &= model.save();
            }
            db.setTransactionSuccessful();
            return all;
        } finally {
            db.endTransaction();
        }
    }

    static int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        // Only the model's own row is deleted here. LitePal also deletes the rows that reference
        // it by foreign key and counts them in the returned number.
        int rows = db().delete(table(model.getClass()), "id = ?", idArg(model.baseObjId));
        model.baseObjId = 0;
        return rows;
    }

    public static int delete(Class<?> modelClass, String where, String[] args) {
        return db().delete(table(modelClass), where, args);
    }
}
