package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The saved server list. Each row holds one server record (COLUMNNAME_SERVER) under its unique
 * ID, with its cloud account copied out for lookups. Rows are listed newest first; a row moves
 * to the front when it is written again.
 */
public class QCL_ServerListDatabaseManager extends QCL_SQLiteDatabaseManager {
    public static final String TABLENAME_SERVER_LIST = "server_list";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_UNIQUE_ID = "unique_id";
    public static final String COLUMNNAME_CLOUD_QID = "cloud_qid";
    public static final String COLUMNNAME_SERVER = "server";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_SERVER_LIST + " ("
            + COLUMNNAME_ID + " INTEGER primary key autoincrement, "
            + COLUMNNAME_UNIQUE_ID + " text not null unique, "
            + COLUMNNAME_CLOUD_QID + " text, "
            + COLUMNNAME_SERVER + " blob not null);";

    public QCL_ServerListDatabaseManager(Context context) {
        super(context, getDefaultDatabaseName(context), null, getDefaultDatabaseVersion(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    /** All rows, newest first. */
    public Cursor query() {
        return getReadableDatabase().query(TABLENAME_SERVER_LIST, null, null, null, null, null, COLUMNNAME_ID + " DESC");
    }

    public Cursor query(String uniqueId) {
        return getReadableDatabase().query(TABLENAME_SERVER_LIST, null, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId}, null, null, null);
    }

    /** Adds a row at the front, replacing any row with the same unique ID. */
    public void insert(ContentValues values) {
        getWritableDatabase().insertWithOnConflict(TABLENAME_SERVER_LIST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Rewrites the row in place; returns the number of rows changed. */
    public int update(ContentValues values, String uniqueId) {
        return getWritableDatabase().update(TABLENAME_SERVER_LIST, values, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId});
    }

    public void delete(String uniqueId) {
        getWritableDatabase().delete(TABLENAME_SERVER_LIST, COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId});
    }

    /** One text column of the server's row, or "" when there is no such row. */
    public String getColumnValueByUniqueId(String uniqueId, String columnName) {
        Cursor cursor = getReadableDatabase().query(TABLENAME_SERVER_LIST, new String[]{columnName},
                COLUMNNAME_UNIQUE_ID + "=?", new String[]{uniqueId}, null, null, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
