/*
 * Keeps per-server copy/move, upload and download policy values in the shared default database
 * file, addressed by the server's unique ID. Callers read with query or getCount and write with
 * insert or update. unique_id has no unique constraint, so choosing between insert and update is
 * the caller's job.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Per-server extra settings (copy/move, upload and download policies), one row per server
 * unique ID.
 */
public class QCL_QfileServerExtraInfoDatabaseManager extends QCL_SQLiteDatabaseManager {
    public static final String TABLENAME_SERVER_EXTRA_INFO = "server_extra_info";
    public static final String COLUMNNAME_UNIQUE_ID = "unique_id";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_SERVER_EXTRA_INFO
            + " (_id INTEGER primary key autoincrement, " + COLUMNNAME_UNIQUE_ID + " text not null, "
            + "copymove_policy INTEGER, upload_policy INTEGER, download_policy INTEGER);";

    public QCL_QfileServerExtraInfoDatabaseManager(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, getDefaultDatabaseName(context), factory, getDefaultDatabaseVersion(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs under the lock that every manager of the shared file uses.
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // A file first created by another manager never calls this helper's onCreate, so the table
        // is made on open. "if not exists" makes the repeat harmless.
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    public Cursor query(String uniqueId) {
        return getReadableDatabase().query(TABLENAME_SERVER_EXTRA_INFO, null, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId}, null, null, null);
    }

    /**
     * A count of 0 means the server has no settings row yet. A call to insert then adds one, while
     * insert for an ID that already has a row adds a second row.
     */
    public int getCount(String uniqueId) {
        Cursor cursor = query(uniqueId);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public void insert(ContentValues values) {
        getWritableDatabase().insert(TABLENAME_SERVER_EXTRA_INFO, null, values);
    }

    public void update(ContentValues values, String uniqueId) {
        // Changes every row carrying this unique ID.
        getWritableDatabase().update(TABLENAME_SERVER_EXTRA_INFO, values, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId});
    }

    public void delete(String uniqueId) {
        getWritableDatabase().delete(TABLENAME_SERVER_EXTRA_INFO, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId});
    }
}
