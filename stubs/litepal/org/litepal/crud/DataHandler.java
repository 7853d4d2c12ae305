// Stand-in for LitePal (working replacement): tables made by reflection from the models' fields, queries with parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables hold only plain-value fields: fields that refer to other models or hold collections of
 * them are neither stored nor joined, unlike LitePal, which maps such associations.
 */
public final class DataHandler {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> ready = new HashSet<>();

    private DataHandler() { }

    public static synchronized void init(Context c) {
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (app != context && helper != null) { // another application: its own database
            helper.close();
            helper = null;
            ready.clear();
        }
        context = app;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
            String name = "litepal";
            int version = 1;
            final List<String> mappings = new ArrayList<>();
            // A missing or unreadable litepal.xml falls back to the name "litepal" and version 1,
            // where LitePal itself reports the missing file as an error.
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                    else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                    else if ("mapping".equals(p.getName())) mappings.add(p.getAttributeValue(null, "class"));
                }
            } catch (Exception ignored) {
                // no (readable) litepal.xml: default name and version, tables made on first use
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String m : mappings) {
                        try {
                            ensure(db, Class.forName(m));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("litepal.xml maps a missing class " + m, e);
                        }
                    }
                }

                // Version changes only add columns later through ensure, and columns of removed
                // fields or changed types stay as they were, whereas LitePal rebuilds tables to
                // drop them on a version change.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // columns of new fields are added by ensure() on first use
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Persisted fields: plain values (text, numbers, booleans, dates), not static or transient; "id" only as the integer key. */
    private static Map<String, Field> columns(Class<?> c) {
        Map<String, Field> out = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                String lower = f.getName().toLowerCase();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || lower.equals("id") || !seen.add(lower)) continue;
                f.setAccessible(true);
                out.put(f.getName(), f);
            }
        }
        return out;
    }

    /** The model's own "id" field when it is an integer: it mirrors the row id. */
    private static Field idField(Class<?> c) {
        for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    /**
     * Missing columns are added on the first use of each class in a process, whatever the version,
     * while LitePal changes tables only when the version in litepal.xml goes up.
     */
    private static synchronized void ensure(SQLiteDatabase db, Class<?> c) {
        if (ready.contains(c)) return;
        Map<String, Field> cols = columns(c);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(c) + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : cols.values()) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> have = new HashSet<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + table(c) + "\")", null)) {
            while (info.moveToNext()) have.add(info.getString(1).toLowerCase());
        }
        for (Field f : cols.values()) {
            if (!have.contains(f.getName().toLowerCase()))
                db.execSQL("ALTER TABLE \"" + table(c) + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
        }
        ready.add(c);
    }

    private static SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = db();
        ensure(db, c);
        return db;
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static <T> List<T> find(Class<T> c, String[] conditions, String order) {
        List<T> out = new ArrayList<>();
        Map<String, Field> cols = columns(c);
        Field id = idField(c);
        try (Cursor cur = db(c).query("\"" + table(c) + "\"", null, clause(conditions), args(conditions), null, null, order)) {
            while (cur.moveToNext()) {
                // A no-argument constructor is required here, whereas LitePal can build a model
                // through another constructor by passing default argument values.
                java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                T row = ctor.newInstance();
                long rowId = cur.getLong(cur.getColumnIndexOrThrow("id"));
                if (row instanceof LitePalSupport) ((LitePalSupport) row).baseObjId = rowId;
                if (id != null) setNumber(id, row, rowId);
                for (Field f : cols.values()) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i >= 0) read(cur, i, f, row);
                }
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal can't build " + c.getName() + " (a no-argument constructor is needed)", e);
        }
        return out;
    }

    private static void setNumber(Field f, Object o, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        f.set(o, t == int.class || t == Integer.class ? (Object) (int) v : (Object) v);
    }

    private static void read(Cursor cur, int i, Field f, Object o) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cur.isNull(i)) {
            if (!t.isPrimitive()) f.set(o, null);
            return;
        }
        Object v;
        if (t == String.class) v = cur.getString(i);
        else if (t == char.class || t == Character.class) { String s = cur.getString(i); v = s.isEmpty() ? '\0' : s.charAt(0); }
        else if (t == int.class || t == Integer.class) v = cur.getInt(i);
        else if (t == long.class || t == Long.class) v = cur.getLong(i);
        else if (t == short.class || t == Short.class) v = cur.getShort(i);
        else if (t == byte.class || t == Byte.class) v = (byte) cur.getInt(i);
        else if (t == boolean.class || t == Boolean.class) v = cur.getInt(i) != 0;
        else if (t == Date.class) v = new Date(cur.getLong(i));
        else if (t == float.class || t == Float.class) v = cur.getFloat(i);
        else if (t == double.class || t == Double.class) v = cur.getDouble(i);
        else v = cur.getBlob(i);
        f.set(o, v);
    }

    private static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(o.getClass()).values()) {
            Object v = f.get(o);
            String k = f.getName();
            if (v == null) cv.putNull(k);
            else if (v instanceof String || v instanceof Character) cv.put(k, v.toString());
            else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
            else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
            else cv.put(k, (byte[]) v);
        }
        return cv;
    }

    static synchronized boolean save(LitePalSupport m) {
        Class<?> c = m.getClass();
        SQLiteDatabase db = db(c);
        try {
            ContentValues cv = values(m);
            if (m.baseObjId > 0 && db.update("\"" + table(c) + "\"", cv, "id=?", new String[]{String.valueOf(m.baseObjId)}) > 0) return true;
            long rowId = db.insert("\"" + table(c) + "\"", null, cv);
            if (rowId < 0) return false;
            m.baseObjId = rowId;
            Field id = idField(c);
            if (id != null) setNumber(id, m, rowId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized boolean saveOrUpdate(LitePalSupport m, String[] conditions) {
        if (clause(conditions) == null) return save(m);
        List<?> rows = find(m.getClass(), conditions, null);
        if (rows.isEmpty()) return save(m);
        boolean ok = true;
        for (Object row : rows) {
            m.baseObjId = ((LitePalSupport) row).baseObjId;
            ok &= save(m);
        }
        return ok;
    }

    static synchronized int delete(LitePalSupport m) {
        if (m.baseObjId <= 0) return 0;
        int n = db(m.getClass()).delete("\"" + table(m.getClass()) + "\"", "id=?", new String[]{String.valueOf(m.baseObjId)});
        m.baseObjId = 0;
        return n;
    }

    public static synchronized int deleteAll(Class<?> c, String[] conditions) {
        return db(c).delete("\"" + table(c) + "\"", clause(conditions), args(conditions));
    }

    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) return true;
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T m : models) {
                if (m != null && !save(m)) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
