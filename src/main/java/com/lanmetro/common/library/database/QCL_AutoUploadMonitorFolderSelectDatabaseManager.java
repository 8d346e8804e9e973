/*
 * Reads and writes the auto-upload monitor folder table through the shared database helper. Its
 * column names and CREATE_TABLE_SQL repeat those in QCL_AutoUploadMonitorFolderSelectDatabase, so
 * the two must change together. onCreate and onOpen make sure the table exists, and insert stamps
 * each row with the current time. Each mutator opens a writable database and closes it when done.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QCL_AutoUploadMonitorFolderSelectDatabaseManager extends QCL_SQLiteDatabaseManager {
    private static final String TABLENAME_AUTOUPLOAD_MONITORFOLDER = "autouploadmonitorfoldertable";
    private static final String COLUMNNAME_TIMEUSED = "time_used";
    private static final String COLUMNNAME_SERVER_FOLDER_FULLPATH = "folder_fullpath";
    private static final String COLUMNNAME_SERVER_FOLDER_NAME = "folder_name";
    private static final String COLUMNNAME_ID = "_id";
    private static final String COLUMNNAME_PATH_TYPE = "path_type";
    private static final String COLUMNNAME_ROOT_PATH = "root_path";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_AUTOUPLOAD_MONITORFOLDER + " ("+COLUMNNAME_ID+" INTEGER primary key autoincrement, " + COLUMNNAME_TIMEUSED + " DATETIME not null, " + COLUMNNAME_SERVER_FOLDER_FULLPATH + " text not null, " + COLUMNNAME_SERVER_FOLDER_NAME + " text not null, " + COLUMNNAME_PATH_TYPE + " INTEGER, " + COLUMNNAME_ROOT_PATH + " text);";

    public QCL_AutoUploadMonitorFolderSelectDatabaseManager(Context context, String userName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, userName, factory, version);
    }
    public QCL_AutoUploadMonitorFolderSelectDatabaseManager(Context context) {
        // Uses the default database name and version from QCL_SQLiteDatabaseManager, the same ones
        // QCL_ChromecastPlaylistDatabaseManager passes, so both tables live in one database file.
        this(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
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
            // Repeating the create on every open, under mDatabaseLock, adds this table to a
            // database file that already existed without it. IF NOT EXISTS makes the repeat
            // harmless.
            db.execSQL(CREATE_TABLE_SQL);
        }
    }

    public void deleteAll(){

        // There is no try block here, so any database error reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, null);
        db.close();
    }

    public void insert(ContentValues contentValues){
        try {
            // Overwrites any time_used the caller set. It writes into the caller's own
            // ContentValues, so that object keeps the stamp after the call.
            contentValues.put(COLUMNNAME_TIMEUSED, getDateTimeNow());
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert(TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, contentValues);
            db.close();
        }catch (Exception e){
            DebugLog.log(e);
            // On failure the helper itself is closed, so the next call reopens the database.
            this.close();
        }
    }
    public void delete(String fullPathName){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Matches the full path exactly. Every row with that path is removed, duplicates
            // included, and a path with no row changes nothing.
            db.delete(TABLENAME_AUTOUPLOAD_MONITORFOLDER, COLUMNNAME_SERVER_FOLDER_FULLPATH + "=?", new String[]{fullPathName});
            db.close();
        }catch (Exception e){
            DebugLog.log(e);
            this.close();
        }
    }
    public Cursor queryAll() {
        return query();
    }
    public Cursor query() {
        return query(null);
    }
    /**
     * With a null whereClause this returns a cursor over every row in no specified order, and the
     * caller owns and must close it. If opening or querying throws, the error is logged, the
     * helper closed and null returned.
     */
    public Cursor query(String whereClause) {
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            if (whereClause == null) {
                return db.query(TABLENAME_AUTOUPLOAD_MONITORFOLDER,
                        null, null, null, null, null, null);
            }
        }catch (Exception e){
            DebugLog.log(e);
            this.close();
        }
        return null;
    }

    private String getDateTimeNow(){
        // The zero-padded, fixed-width format sorts as text in time order, which the time_used
        // DESC ordering in the upgrade backup relies on. Times are in the device's default time
        // zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTime = df.format(new Date());
        return currentDateTime;
    }
}
