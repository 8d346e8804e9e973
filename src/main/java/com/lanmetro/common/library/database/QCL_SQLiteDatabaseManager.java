package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the library's table managers. They all share one database file; each manager creates
 * its own table when the file is created or opened.
 */
public abstract class QCL_SQLiteDatabaseManager extends SQLiteOpenHelper {
    private static final String DEFAULT_DATABASE_NAME = "qcl_common.db";
    private static final int DEFAULT_DATABASE_VERSION = 1;

    /** Serialises schema changes made by the managers of the shared file. */
    protected static final Object mDatabaseLock = new Object();

    public QCL_SQLiteDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static String getDefaultDatabaseName(Context context) {
        return DEFAULT_DATABASE_NAME;
    }

    public static int getDefaultDatabaseVersion(Context context) {
        return DEFAULT_DATABASE_VERSION;
    }

    /** Version 1 is the only schema so far: there is nothing to migrate. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
