/*
 * Carries the cloud device list table across a schema upgrade. beforeUpgradeVersion makes sure the
 * table exists, copies every row into the caller's list as a map keyed by column name, newest
 * time_used first, and then drops the table. afterUpgradeVersion writes those maps back as rows
 * but does not create the table, so the table must exist again before that hook runs. Each hook
 * logs its entry and returns false on a null database or list.
 */
package com.lanmetro.common.library.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_CloudDeviceListDatabase implements QCL_IDatabaseInterface {

    public static final String TABLENAME_CLOUD_DEVICE_TABLE = "cloud_device_list";
    public static final String COLUMNNAME_QID = "qid";
    public static final String COLUMNNAME_ACCESS_TOKEN = "access_token";
    public static final String COLUMNNAME_REFRESH_TOKEN = "refresh_token";
    public static final String COLUMNNAME_MODEL_NAME = "model_name";
    public static final String COLUMNNAME_DISPLAY_MODEL_NAME = "display_model_name";
    public static final String COLUMNNAME_DEVICE_NAME = "device_name";
    public static final String COLUMNNAME_DEVICE_ID = "device_id";
    public static final String COLUMNNAME_MAC0 = "mac0";
    public static final String COLUMNNAME_MYQNAPCLOUD = "myqnapcloud";
    public static final String COLUMNNAME_BELONG_TYPE = "belongtype";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_TIMEUSED = "time_used";
    /**
     * Every column except _id is NOT NULL, so SQLite rejects a restored row that lacks any value.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_CLOUD_DEVICE_TABLE + " ("+COLUMNNAME_ID+" INTEGER primary key autoincrement, " +
            COLUMNNAME_QID + " text not null, " +
            COLUMNNAME_ACCESS_TOKEN + " text not null, " +
            COLUMNNAME_REFRESH_TOKEN + " text not null, " +
            COLUMNNAME_MODEL_NAME + " text not null, " +
            COLUMNNAME_DISPLAY_MODEL_NAME + " text not null, " +
            COLUMNNAME_DEVICE_NAME + " text not null, " +
            COLUMNNAME_DEVICE_ID + " text not null, " +
            COLUMNNAME_MAC0 + " text not null, " +
            COLUMNNAME_MYQNAPCLOUD + " text not null, " +
            COLUMNNAME_BELONG_TYPE + " INTEGER not null," +
            COLUMNNAME_TIMEUSED + " DATETIME not null" +
            ");";

    public QCL_CloudDeviceListDatabase() {
    }

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion) {
        DebugLog.log("[QNAP]---QCL_CloudDeviceListDatabase beforeUpgradeVersion");
        if(db == null || dataBackupList == null)
            return false;

        // Creating the table first, if it is absent, lets the query below succeed on a database
        // that never had it. In that case nothing is backed up and the new empty table is then
        // dropped.
        db.execSQL(CREATE_TABLE_SQL);
        Cursor cursor = null;

        try {
            cursor = db.query(TABLENAME_CLOUD_DEVICE_TABLE, null, null, null, null, null, COLUMNNAME_TIMEUSED+" DESC");
            if(cursor!= null && cursor.moveToFirst()){
                do {
                    HashMap<String, Object> dataMap = new HashMap<String, Object>();

                    // Every column is read without checking getColumnIndex. If an old table lacks
                    // any of these columns, the lookup returns -1, the read throws and the method
                    // returns false before the drop; maps already added stay in dataBackupList.
                    dataMap.put(COLUMNNAME_QID, cursor.getString(cursor.getColumnIndex(COLUMNNAME_QID)));
                    dataMap.put(COLUMNNAME_ACCESS_TOKEN, cursor.getString(cursor.getColumnIndex(COLUMNNAME_ACCESS_TOKEN)));
                    dataMap.put(COLUMNNAME_REFRESH_TOKEN, cursor.getString(cursor.getColumnIndex(COLUMNNAME_REFRESH_TOKEN)));
                    dataMap.put(COLUMNNAME_MODEL_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_MODEL_NAME)));
                    dataMap.put(COLUMNNAME_DISPLAY_MODEL_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_DISPLAY_MODEL_NAME)));
                    dataMap.put(COLUMNNAME_DEVICE_NAME, cursor.getString(cursor.getColumnIndex(COLUMNNAME_DEVICE_NAME)));
                    dataMap.put(COLUMNNAME_DEVICE_ID, cursor.getString(cursor.getColumnIndex(COLUMNNAME_DEVICE_ID)));
                    dataMap.put(COLUMNNAME_MAC0, cursor.getString(cursor.getColumnIndex(COLUMNNAME_MAC0)));
                    dataMap.put(COLUMNNAME_MYQNAPCLOUD, cursor.getString(cursor.getColumnIndex(COLUMNNAME_MYQNAPCLOUD)));
                    // belongtype is stored as an Integer so afterUpgradeVersion can unbox it with
                    // an (int) cast.
                    dataMap.put(COLUMNNAME_BELONG_TYPE, cursor.getInt(cursor.getColumnIndex(COLUMNNAME_BELONG_TYPE)));
                    dataMap.put(COLUMNNAME_TIMEUSED, cursor.getString(cursor.getColumnIndex(COLUMNNAME_TIMEUSED)));
                    dataBackupList.add(dataMap);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }

            // The drop is reached only after every row has been copied into the list.
            db.execSQL("DROP TABLE IF EXISTS "+TABLENAME_CLOUD_DEVICE_TABLE);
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
        DebugLog.log("[QNAP]---QCL_CloudDeviceListDatabase afterUpgradeVersion");
        if(db == null || dataBackupList == null)
            return false;
        try {
            // An empty list skips the loop and falls through to false, so restoring from an empty
            // backup reports false. The auto-upload folder table's hook reports true in that case.
            if(dataBackupList != null && dataBackupList.size() > 0) {
                for (int i = 0; i < dataBackupList.size(); i++) {
                    HashMap<String, Object> dataMap = dataBackupList.get(i);
                    ContentValues contentValues = new ContentValues();

                    // Values are cast back to the types beforeUpgradeVersion stored. A missing
                    // belongtype unboxes null and throws; the catch logs it and returns false, and
                    // rows inserted so far stay in place.
                    contentValues.put(COLUMNNAME_QID, (String)dataMap.get(COLUMNNAME_QID));
                    contentValues.put(COLUMNNAME_ACCESS_TOKEN, (String)dataMap.get(COLUMNNAME_ACCESS_TOKEN));
                    contentValues.put(COLUMNNAME_REFRESH_TOKEN, (String)dataMap.get(COLUMNNAME_REFRESH_TOKEN));
                    contentValues.put(COLUMNNAME_MODEL_NAME, (String)dataMap.get(COLUMNNAME_MODEL_NAME));
                    contentValues.put(COLUMNNAME_DISPLAY_MODEL_NAME, (String)dataMap.get(COLUMNNAME_DISPLAY_MODEL_NAME));
                    contentValues.put(COLUMNNAME_DEVICE_NAME, (String)dataMap.get(COLUMNNAME_DEVICE_NAME));
                    contentValues.put(COLUMNNAME_DEVICE_ID, (String)dataMap.get(COLUMNNAME_DEVICE_ID));
                    contentValues.put(COLUMNNAME_MAC0, (String)dataMap.get(COLUMNNAME_MAC0));
                    contentValues.put(COLUMNNAME_MYQNAPCLOUD, (String)dataMap.get(COLUMNNAME_MYQNAPCLOUD));
                    contentValues.put(COLUMNNAME_BELONG_TYPE, (int)dataMap.get(COLUMNNAME_BELONG_TYPE));
                    contentValues.put(COLUMNNAME_TIMEUSED, (String)dataMap.get(COLUMNNAME_TIMEUSED));
                    // Rows are inserted in list order, newest time_used first, so the newest
                    // device gets the lowest new _id.
                    db.insert(TABLENAME_CLOUD_DEVICE_TABLE, null, contentValues);
                }
                // True is returned once every map has been passed to insert. A row the table
                // rejects does not change this result.
                return true;
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return false;
    }
}
