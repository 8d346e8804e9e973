/*
 * Stores the devices of each cloud account in the table named by QCL_CloudDeviceListDatabase,
 * keyed by account (qid, email or user id) and by device MAC. Rows carry a text time-used stamp,
 * and both list queries sort on it descending, so the most recent rows come first. Reads and
 * writes go through the helper's readable and writable databases. The create statement runs under
 * the shared schema lock on both create and open.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The devices of each cloud account (the table of QCL_CloudDeviceListDatabase), newest first.
 */
public class QCL_CloudDeviceListDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_CloudDeviceListDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The static lock is shared with the other managers, so schema statements on a shared file
        // run one at a time.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_CloudDeviceListDatabase.CREATE_TABLE_SQL);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // onCreate runs only when the file is first made. When another manager made the file, only
        // onOpen reaches this manager, so the create statement is run here too.
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_CloudDeviceListDatabase.CREATE_TABLE_SQL);
        }
    }

    public Cursor query() {
        // The stamp format written by insert puts the fields from largest to smallest with zero
        // padding. Text order therefore matches time order: "2024-05-01 09:00:00.000" sorts after
        // "2024-04-30 23:59:59.999", so DESC gives newest first.
        return getReadableDatabase().query(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, null, null, null,
                null, null, QCL_CloudDeviceListDatabase.COLUMNNAME_TIMEUSED + " DESC");
    }

    /** The devices stored under one account key (qid, email or user id). */
    public Cursor query(String qid) {
        return getReadableDatabase().query(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, null,
                QCL_CloudDeviceListDatabase.COLUMNNAME_QID + "=?", new String[]{qid}, null, null,
                QCL_CloudDeviceListDatabase.COLUMNNAME_TIMEUSED + " DESC");
    }

    /** Adds a device row, stamped with the current time when the values carry none. */
    public void insert(ContentValues values) {
        // The check is on the key, not the value. A caller that puts the key with a null value
        // keeps that null and gets no stamp.
        if (!values.containsKey(QCL_CloudDeviceListDatabase.COLUMNNAME_TIMEUSED)) {
            // Locale.US keeps the digits ASCII, so the stamp sorts as text on any device language.
            values.put(QCL_CloudDeviceListDatabase.COLUMNNAME_TIMEUSED,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        }
        // The caller's ContentValues object is changed when the stamp is added.
        getWritableDatabase().insert(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, null, values);
    }

    /** Rewrites the rows of the device with this MAC address. */
    public void updateByMac0(ContentValues values, String mac0) {
        // Every row with this MAC is rewritten, even when several accounts list the same device.
        getWritableDatabase().update(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, values,
                QCL_CloudDeviceListDatabase.COLUMNNAME_MAC0 + "=?", new String[]{mac0});
    }

    public void delete(String qid) {
        // Removes every device stored under this account key.
        getWritableDatabase().delete(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE,
                QCL_CloudDeviceListDatabase.COLUMNNAME_QID + "=?", new String[]{qid});
    }

    public void deleteAll() {
        getWritableDatabase().delete(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, null, null);
    }

    /** True when devices are stored under the account's qid or its email. */
    public boolean isServerLoginQid(String loginQid, String loginEmail) {
        // Null keys are bound as "" because Android's query rejects null bind values. Either key
        // matching is enough.
        Cursor cursor = getReadableDatabase().query(QCL_CloudDeviceListDatabase.TABLENAME_CLOUD_DEVICE_TABLE, null,
                QCL_CloudDeviceListDatabase.COLUMNNAME_QID + "=? OR " + QCL_CloudDeviceListDatabase.COLUMNNAME_QID + "=?",
                new String[]{loginQid != null ? loginQid : "", loginEmail != null ? loginEmail : ""}, null, null, null);
        try {
            // Only the presence of rows matters here; no row is read.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public int getCount() {
        // Runs the full, sorted query just to count its rows. The cursor is closed in finally even
        // when counting throws.
        Cursor cursor = query();
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
