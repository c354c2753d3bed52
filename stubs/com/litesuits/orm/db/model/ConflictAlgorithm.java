// Replacement for LiteOrm (com.litesuits.orm, not served here): how an update resolves a conflict, as SQLiteDatabase's CONFLICT_* value.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    /**
     * Only Replace in this stub; LiteOrm also has None, Rollback, Abort, Fail and Ignore.
     */
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int sqliteValue;

    ConflictAlgorithm(int sqliteValue) {
        this.sqliteValue = sqliteValue;
    }
}
