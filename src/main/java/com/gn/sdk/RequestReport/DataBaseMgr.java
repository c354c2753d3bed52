/*
 * Wraps one LiteOrm database file for storing, querying, updating and deleting mapped objects,
 * shared through a lazily created singleton. If opening the database fails, liteOrm stays null and
 * every method then does nothing, with the queries returning null instead of a list. Only insert()
 * and delete() catch their own errors; the other methods let failures reach the caller.
 */
package com.gn.sdk.RequestReport;

import android.content.Context;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

public class DataBaseMgr {

    private LiteOrm liteOrm;
    public static volatile DataBaseMgr mDataBaseMgr;

    /**
     * Double-checked locking on the volatile field creates one instance, built from the
     * application context rather than the caller's context.
     */
    public static DataBaseMgr getInstance(Context context) {
        if (mDataBaseMgr == null) {
            synchronized (DataBaseMgr.class) {
                if (mDataBaseMgr == null) {
                    mDataBaseMgr = new DataBaseMgr(context.getApplicationContext());
                }
            }
        }
        return mDataBaseMgr;
    }

    public DataBaseMgr(Context context) {
        // Error is caught as well as Exception, so a failed open leaves liteOrm null instead of
        // failing the caller.
        try {
            liteOrm = LiteOrm.newSingleInstance(context, "StorageModoData.db");
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }

    public <T> void insert(T t) {
        try {
            if (liteOrm != null) {
                liteOrm.insert(t);
            }
        }catch (Exception | Error e){
            e.printStackTrace();
            Log.e("DataBaseMgr",String.valueOf(e.getMessage()));
        }
    }

    public <T> void insertAll(List<T> list) {
        if (liteOrm != null) {
            liteOrm.insert(list);
        }
    }

    public <T> List<T> getQueryAll(Class<T> cls) {
        if (liteOrm != null) {
            return liteOrm.query(cls);
        }
        return null;
    }

    public <T> List<T> getQueryByWhere(Class<T> cls, String field, String[] value) {
        if (liteOrm != null) {
            // The clause is the field name followed by =?, with value bound as the argument; e.g.
            // field status with {"200"} gives status=? bound to 200.
            return liteOrm.query(new QueryBuilder<T>(cls).where(field + "=?", value));
        }
        return null;
    }

    public <T> List<T> getQueryByWhereLength(
            Class<T> cls, String field, String[] value, int start, int length) {
        if (liteOrm != null) {
            return liteOrm.query(
                    new QueryBuilder<T>(cls).where(field + "=?", value)
                            .limit(start, length));
        }
        return null;
    }

    public <T> void delete(T object) {
        try {
            if (liteOrm != null) {
                liteOrm.delete(object);
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }

    public <T> void deleteWhere(Class<T> cls, String field, String[] value) {
        if (liteOrm != null) {
            liteOrm.delete(cls,
                    WhereBuilder.create().where(field + "=?", value));
        }
    }

    public <T> void deleteAll(Class<T> cls) {
        if (liteOrm != null) {
            liteOrm.deleteAll(cls);
        }
    }

    public <T> void update(T object) {
        if (liteOrm != null) {
            // With Replace as the conflict algorithm, a row that clashes with the object's key is
            // replaced.
            liteOrm.update(object, ConflictAlgorithm.Replace);
        }
    }

    public <T> void updateALL(List<T> list) {
        if (liteOrm != null) {
            liteOrm.update(list);
        }
    }


}
