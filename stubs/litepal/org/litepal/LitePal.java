// Stand-in for LitePal (working replacement): a small ORM over Android SQLite; see crud/DataHandler for the tables.
package org.litepal;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;

public class LitePal {

    /** Remembers the application; the database (assets/litepal.xml: dbname, version, mappings) opens on first use. */
    public static void initialize(Context context) {
        DataHandler.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return DataHandler.find(modelClass, null, null);
        StringBuilder sql = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = sql.append(')').toString();
        return DataHandler.find(modelClass, conditions, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return DataHandler.saveAll(collection);
    }
}
