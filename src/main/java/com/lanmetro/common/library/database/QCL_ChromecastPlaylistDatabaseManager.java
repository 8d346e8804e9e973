/*
 * Manages the playlist table as an ordered list addressed by position rather than by _id.
 * Positions are resolved with a LIMIT offset query, so delete turns each position into a row _id
 * before removing it. Write methods open a writable database and close it afterwards. Query
 * methods return open cursors that callers must close.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class QCL_ChromecastPlaylistDatabaseManager extends QCL_SQLiteDatabaseManager {

    public QCL_ChromecastPlaylistDatabaseManager(Context context) {
        super(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), null, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context));
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            db.execSQL(QCL_ChromecastPlaylistDatabase.CREATE_TABLE_SQL);
        }
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        synchronized (mDatabaseLock) {
            // Creating the table on each open covers a database file that was first created by
            // another manager, since onCreate does not run for it again.
            db.execSQL(QCL_ChromecastPlaylistDatabase.CREATE_TABLE_SQL);
        }
    }

    public Cursor query() {
            SQLiteDatabase db = getReadableDatabase();
            // No ORDER BY is given, so positions rely on SQLite's default row order for this
            // table.
            return db.query(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null, null, null, null, null);
    }

    public Cursor query(int index) {
        SQLiteDatabase db = getReadableDatabase();
        // The limit string "offset,count" skips index rows and returns one, so positions are
        // zero-based. Index 2 gives "2,1", which is the third row, and an index past the end
        // yields an empty cursor.
        return db.query(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null, null, null, null, null, (index) + ",1");
    }

    public void delete(int[] indexes)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorts the caller's array in place. With rows A, B, C and indexes {2, 0}, position 2 (C)
        // is removed first and then position 0 (A), leaving B. A repeated index such as {1, 1}
        // removes the row at 1 and then whichever row moved into 1.
        Arrays.sort(indexes);
        Cursor cursor;
        // Delete from the highest position down so lower positions stay valid
        for(int i = indexes.length - 1 ; i >= 0 ; i--){
            cursor = query(indexes[i]);
            if(cursor != null && cursor.moveToFirst()){
                db.delete(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, "_id=?", new String[]{cursor.getString(cursor.getColumnIndex(QCL_ChromecastPlaylistDatabase.COLUMNNAME_ID))});
            }
            if(cursor != null)
                cursor.close();

        }
        db.close();
    }

    public void deleteAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, null);
        // Clearing the table's entry in sqlite_sequence resets the AUTOINCREMENT counter, so the
        // next insert gets _id 1 again.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '"+QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE+"'");
        db.close();
    }

    public void insert(ContentValues contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, contentValues);
        db.close();
    }

    public void insert(ArrayList<ContentValues> contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        // All inserts share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch; the error is only logged.
        db.beginTransaction();
        try {
            for (ContentValues val : contentValues) {
                db.insert(QCL_ChromecastPlaylistDatabase.TABLENAME_CHROMECAST_PLAYLIST_TABLE, null, val);
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            DebugLog.log(e);
        }finally {
            db.endTransaction();
            db.close();
        }
    }
    /**
     * Counts by running the full query and reading the cursor's row count. Any failure gives 0.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = null;

        try {
            cursor = query();
            if (cursor != null)
                count = cursor.getCount();

            return count;
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            return 0;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
    }
}
