/*
 * Backs up and rebuilds the auto-upload monitor folder table across a schema upgrade through the
 * two QCL_IDatabaseInterface hooks. beforeUpgradeVersion copies every row into the caller's list
 * as a map keyed by column name, newest time_used first, and then drops the table.
 * afterUpgradeVersion recreates the table from CREATE_TABLE_SQL and inserts each map back, filling
 * gaps with defaults. The two calls share only that list, so afterUpgradeVersion must receive the
 * same list that beforeUpgradeVersion filled. Both return false on a null database or list and on
 * any caught exception.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_AutoUploadMonitorFolderSelectDatabase implements QCL_IDatabaseInterface{
    public static final String TABLENAME_AUTOUPLOAD_MONITORFOLDER = "autouploadmonitorfoldertable";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    public static final String COLUMNNAME_SERVER_FOLDER_FULLPATH = "folder_fullpath";
    public static final String COLUMNNAME_SERVER_FOLDER_NAME = "folder_name";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_PATH_TYPE = "path_type";
    public static final String COLUMNNAME_ROOT_PATH = "root_path";
    /**
     * Only _id is generated. time_used, folder_fullpath and folder_name are NOT NULL, while
     * path_type and root_path may be null. IF NOT EXISTS lets the statement run against an
     * existing table without error.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_AUTOUPLOAD_MONITORFOLDER + " ("+COLUMNNAME_ID+" INTEGER primary key autoincrement, " + COLUMNNAME_TIMEUSED + " DATETIME not null, " + COLUMNNAME_SERVER_FOLDER_FULLPATH + " text not null, " + COLUMNNAME_SERVER_FOLDER_NAME + " text not null, " + COLUMNNAME_PATH_TYPE + " INTEGER, " + COLUMNNAME_ROOT_PATH + " text);";


    public QCL_AutoUploadMonitorFolderSelectDatabase() {
    }

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion) {
        Cursor cursor = null;

        if(db == null || dataBackupList == null)
            return false;

        try {
            // Rows come back newest first. When they are reinserted in list order, the most recent
            // row gets the lowest new _id.
            cursor = db.query(TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, null, null, null, null, COLUMNNAME_TIMEUSED+" DESC");
            if(cursor!= null && cursor.moveToFirst()){
                do {
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();
                    // Each column is copied only if the old table has it. A table created before
                    // path_type or root_path existed still backs up, and the missing keys are
                    // simply absent from the map.
                    if(cursor.getColumnIndex(COLUMNNAME_TIMEUSED) != -1){
                        dataMap.put(COLUMNNAME_TIMEUSED, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TIMEUSED)));
                    }
                    if(cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_FULLPATH) != -1){
                        dataMap.put(COLUMNNAME_SERVER_FOLDER_FULLPATH, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_FULLPATH)));
                    }
                    if(cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_NAME) != -1){
                        dataMap.put(COLUMNNAME_SERVER_FOLDER_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_SERVER_FOLDER_NAME)));
                    }

                    if(cursor.getColumnIndex(COLUMNNAME_PATH_TYPE) != -1){
                        dataMap.put(COLUMNNAME_PATH_TYPE, cursor.getInt(cursor.getColumnIndex(COLUMNNAME_PATH_TYPE)));
                    }
                    if(cursor.getColumnIndex(COLUMNNAME_ROOT_PATH) != -1){
                        dataMap.put(COLUMNNAME_ROOT_PATH, cursor.getString(cursor.getColumnIndex(COLUMNNAME_ROOT_PATH)));
                    }

                    dataBackupList.add(dataMap);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }

            // The drop runs only after every row is in the list. If the query or a read throws,
            // control jumps to the catch and the table is left in place.
            db.execSQL("DROP TABLE IF EXISTS "+TABLENAME_AUTOUPLOAD_MONITORFOLDER);
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }finally {
            if(cursor!=null)
                cursor.close();
        }
        return true;
    }
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion) {

        if(db == null || dataBackupList == null)
            return false;
        // This runs outside the try, so a failure here propagates to the caller instead of
        // returning false.
        db.execSQL(CREATE_TABLE_SQL);
        try {
            if(dataBackupList != null && dataBackupList.size() > 0) {
                for (int i = 0; i < dataBackupList.size(); i++) {
                    HashMap<String, Object> dataMap = dataBackupList.get(i);
                    ContentValues contentValues = new ContentValues();

                    // Missing keys become empty strings, which satisfies the NOT NULL columns, and
                    // path_type falls back to 0. For example, a map holding only the three
                    // original keys is restored with path_type 0 and an empty root_path.
                    contentValues.put(COLUMNNAME_TIMEUSED, dataMap.get(COLUMNNAME_TIMEUSED) != null ? (String) dataMap.get(COLUMNNAME_TIMEUSED) : "");
                    contentValues.put(COLUMNNAME_SERVER_FOLDER_FULLPATH, dataMap.get(COLUMNNAME_SERVER_FOLDER_FULLPATH) != null ? (String) dataMap.get(COLUMNNAME_SERVER_FOLDER_FULLPATH) : "");
                    contentValues.put(COLUMNNAME_SERVER_FOLDER_NAME, dataMap.get(COLUMNNAME_SERVER_FOLDER_NAME) != null ? (String) dataMap.get(COLUMNNAME_SERVER_FOLDER_NAME) : "");
                    // The (int) cast unboxes the Integer stored by beforeUpgradeVersion. A value
                    // of another type throws ClassCastException, which the catch turns into false,
                    // with earlier rows already inserted.
                    contentValues.put(COLUMNNAME_PATH_TYPE, dataMap.get(COLUMNNAME_PATH_TYPE) != null ? (int) dataMap.get(COLUMNNAME_PATH_TYPE) : 0);
                    contentValues.put(COLUMNNAME_ROOT_PATH, dataMap.get(COLUMNNAME_ROOT_PATH) != null ? (String) dataMap.get(COLUMNNAME_ROOT_PATH) : "");

                    db.insert(TABLENAME_AUTOUPLOAD_MONITORFOLDER, null, contentValues);
                }

            }
        }catch (Exception e){
            DebugLog.log(e);
            return false;
        }
        // An empty list also reaches here, so an upgrade with no rows reports success and leaves
        // an empty, recreated table.
        return true;
    }
}
