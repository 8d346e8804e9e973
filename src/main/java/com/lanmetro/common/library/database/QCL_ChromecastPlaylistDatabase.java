/*
 * Defines the playlist table's name, columns and create statement for
 * QCL_ChromecastPlaylistDatabaseManager. It joins the table to the upgrade process with hooks that
 * do nothing. Because both hooks return true without touching the database, an upgrade neither
 * backs up nor drops this table.
 */
package com.lanmetro.common.library.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class QCL_ChromecastPlaylistDatabase implements QCL_IDatabaseInterface{

    public static final String TABLENAME_CHROMECAST_PLAYLIST_TABLE= "chromecast_playlist_table";
    public static final String COLUMNNAME_ID = "_id";
    public static final String COLUMNNAME_KEY_SUBTITLE = "key_subtitle";
    public static final String COLUMNNAME_KEY_TITLE = "key_title";
    public static final String COLUMNNAME_KEY_STUDIO = "key_studio";
    public static final String COLUMNNAME_KEY_FILE_URL = "key_file_url";
    public static final String COLUMNNAME_KEY_UNIQUE_ID = "key_unique_id";
    public static final String COLUMNNAME_KEY_APP_PACKAGE_NAME = "key_app_package_name";
    public static final String COLUMNNAME_KEY_IMAGE_URL = "key_image_url";
    public static final String COLUMNNAME_KEY_BIG_IMAGE_URL = "key_big_image_url";
    public static final String COLUMNNAME_KEY_MIME_TYPE = "key_mime_type";
    public static final String COLUMNNAME_KEY_UUID = "key_uuid";
    public static final String COLUMNNAME_KEY_CUID = "key_cuid";
    public static final String COLUMNNAME_KEY_MAC0 = "key_mac0";
    public static final String COLUMNNAME_KEY_USERNAME = "key_username";
    public static final String COLUMNNAME_KEY_ANDROID_DEVICE_ID = "key_android_device_id";
    public static final String COLUMNNAME_KEY_CUSTOM_DATA = "key_custom_data";
    public static final String COLUMNNAME_KEY_INDEX = "key_index";
    /**
     * Every column except _id is nullable text, so a row may omit any field. _id is AUTOINCREMENT,
     * which keeps its counter in sqlite_sequence; this lets the manager's deleteAll reset it.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_CHROMECAST_PLAYLIST_TABLE+" ("+COLUMNNAME_ID+" INTEGER primary key autoincrement, "
            + COLUMNNAME_KEY_SUBTITLE + " text, "
            + COLUMNNAME_KEY_TITLE + " text, "
            + COLUMNNAME_KEY_STUDIO + " text, "
            + COLUMNNAME_KEY_FILE_URL + " text, "
            + COLUMNNAME_KEY_UNIQUE_ID + " text, "
            + COLUMNNAME_KEY_APP_PACKAGE_NAME + " text, "
            + COLUMNNAME_KEY_IMAGE_URL + " text, "
            + COLUMNNAME_KEY_BIG_IMAGE_URL + " text, "
            + COLUMNNAME_KEY_MIME_TYPE + " text, "
            + COLUMNNAME_KEY_UUID + " text, "
            + COLUMNNAME_KEY_CUID + " text, "
            + COLUMNNAME_KEY_MAC0 + " text, "
            + COLUMNNAME_KEY_USERNAME + " text, "
            + COLUMNNAME_KEY_ANDROID_DEVICE_ID + " text, "
            + COLUMNNAME_KEY_CUSTOM_DATA + " text "
            + ");";

    public QCL_ChromecastPlaylistDatabase() {
    }

    @Override
    public boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion) {
        // Returns success without reading or dropping anything, so dataBackupList is left
        // unchanged for this table.
        return true;
    }
    @Override
    public boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion) {
        // Also does nothing and returns success, leaving the existing rows untouched.
        return true;
    }
}
