/*
 * Keeps the signed-in cloud accounts with their tokens and profile fields, in one table created
 * under the shared schema lock. Lookups go by qid, by user id (exact match) or by email. Email
 * search treats the email column as a comma-joined list and matches whole entries only.
 */
package com.lanmetro.common.library.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The signed-in cloud accounts (QID): tokens and profile. Email and phone columns may hold
 * comma-joined lists.
 */
public class QCL_QidInfoDatabaseManager extends QCL_SQLiteDatabaseManager {
    public static final String TABLENAME_QID_INFO = "qid_info";
    public static final String COLUMNNAME_QID = "qid";
    public static final String COLUMNNAME_QID_EMAIL = "qid_email";
    public static final String COLUMNNAME_QID_USER_ID = "qid_user_id";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE if not exists " + TABLENAME_QID_INFO
            + " (_id INTEGER primary key autoincrement, " + COLUMNNAME_QID + " text not null, access_token text, refresh_token text, "
            + COLUMNNAME_QID_EMAIL + " text, qid_phone text, qid_display_name text, " + COLUMNNAME_QID_USER_ID + " text);";

    public QCL_QidInfoDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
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

    public Cursor query() {
        return getReadableDatabase().query(TABLENAME_QID_INFO, null, null, null, null, null, null);
    }

    public Cursor query(String qid) {
        return queryBy(COLUMNNAME_QID, qid);
    }

    /** Accounts whose email list holds this email. */
    public Cursor queryByEmail(String email) {
        return getReadableDatabase().query(TABLENAME_QID_INFO, null,
                "(','||" + COLUMNNAME_QID_EMAIL + "||',') LIKE ? ESCAPE '\\'", new String[]{"%," + escapeLike(email) + ",%"}, null, null, null);
    }

    private static String escapeLike(String value) {
        // The backslash is escaped first so the escapes added next are not doubled. For example,
        // "j_doe%" becomes "j\_doe\%", so "_" and "%" match only themselves under ESCAPE '\'.
        return value == null ? null : value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    public Cursor queryByUserId(String userId) {
        return queryBy(COLUMNNAME_QID_USER_ID, userId);
    }

    /**
     * The column is always one of this class's own constants; only the value is bound as an
     * argument.
     */
    private Cursor queryBy(String column, String value) {
        return getReadableDatabase().query(TABLENAME_QID_INFO, null, column + "=?", new String[]{value}, null, null, null);
    }

    public void delete(String qid) {
        getWritableDatabase().delete(TABLENAME_QID_INFO, COLUMNNAME_QID + "=?", new String[]{qid});
    }

    public void deleteByUserId(String userId) {
        // Removes every account row with this user id.
        getWritableDatabase().delete(TABLENAME_QID_INFO, COLUMNNAME_QID_USER_ID + "=?", new String[]{userId});
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLENAME_QID_INFO, null, null);
    }
}
