package com.lanmetro.common.library.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A table that keeps its rows across a database version change: it copies them out before the
 * upgrade and writes them back after.
 */
public interface QCL_IDatabaseInterface {

    boolean beforeUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion);

    boolean afterUpgradeVersion(SQLiteDatabase db, ArrayList<HashMap<String, Object>> dataBackupList, int oldVersion, int newVersion);
}
