package com.lanmetro.base.wrapper.loginmanager.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The saved servers. A server gets its unique ID when first saved. Saving it again with
 * updateServer makes it the most recent one; the "NoChangeOrder" updates keep its place.
 */
public class QBW_ServerController {
    private static Context sAppContext = null;
    private static QCL_ServerListDatabaseManager sDatabase = null;
    private final QCL_ServerListDatabaseManager mDatabase;

    /** All controllers of the app share one connection to the server list. */
    public QBW_ServerController(Context context) {
        synchronized (QBW_ServerController.class) {
            if (sDatabase == null || sAppContext != context.getApplicationContext()) {
                sAppContext = context.getApplicationContext();
                sDatabase = new QCL_ServerListDatabaseManager(sAppContext);
            }
            mDatabase = sDatabase;
        }
    }

    /** Saves the server as the most recent one, giving it a new unique ID when it has none. */
    public void newServer(QCL_Server server) {
        if (server.getUniqueID().isEmpty()) {
            server.setUniqueID(UUID.randomUUID().toString());
        }
        mDatabase.insert(toValues(server));
    }

    /** Stores the server under uniqueID as the most recent one; false when no such server is saved. */
    public boolean updateServer(String uniqueID, QCL_Server server) {
        if (uniqueID == null || getServer(uniqueID) == null) return false;
        QCL_Server stored = new QCL_Server(server);
        stored.setUniqueID(uniqueID);
        mDatabase.delete(uniqueID);
        mDatabase.insert(toValues(stored));
        return true;
    }

    /** Stores the server under uniqueID in its current place; false when no such server is saved. */
    public boolean updateServerNoChangeOrderToDB(String uniqueID, QCL_Server server) {
        QCL_Server stored = new QCL_Server(server);
        stored.setUniqueID(uniqueID);
        return uniqueID != null && mDatabase.update(toValues(stored), uniqueID) > 0;
    }

    public void updateServerTryDefaultPort(String uniqueID, boolean tryDefaultPort) {
        QCL_Server stored = getServer(uniqueID);
        if (stored != null) {
            stored.setTryDefaultPort(tryDefaultPort);
            mDatabase.update(toValues(stored), uniqueID);
        }
    }

    /** Copies the server's myQNAPcloud name and DDNS names into the saved record. */
    public void updateServerMyqnapcloudDDNS(String uniqueID, QCL_Server server) {
        QCL_Server stored = getServer(uniqueID);
        if (stored != null) {
            stored.setMycloudnas(server.getMycloudnas());
            stored.setDdnsList(server.getDdnsList());
            mDatabase.update(toValues(stored), uniqueID);
        }
    }

    public void deleteServer(String uniqueID) {
        mDatabase.delete(uniqueID);
    }

    /** A copy of the saved server, or null when there is none. */
    public QCL_Server getServer(String uniqueID) {
        if (uniqueID == null) return null;
        ArrayList<QCL_Server> list = read(mDatabase.query(uniqueID));
        return list.isEmpty() ? null : list.get(0);
    }

    public QCL_Server getServerByUniqueID(String uniqueID) {
        return getServer(uniqueID);
    }

    /** All saved servers, most recent first. */
    public ArrayList<QCL_Server> getServerList() {
        return read(mDatabase.query());
    }

    /** The saved servers of one cloud account, most recent first. */
    public ArrayList<QCL_Server> getServerList(String qid, boolean ignoreCase) {
        ArrayList<QCL_Server> list = new ArrayList<QCL_Server>();
        for (QCL_Server server : getServerList()) {
            if (ignoreCase ? server.getQid().equalsIgnoreCase(qid) : server.getQid().equals(qid)) {
                list.add(server);
            }
        }
        return list;
    }

    /** The unique ID of the most recently saved server, or "" when none is saved. */
    public String getLatestServerUniqueID() {
        Cursor cursor = mDatabase.query();
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(QCL_ServerListDatabaseManager.COLUMNNAME_UNIQUE_ID)) : "";
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(QCL_Server server) {
        ContentValues values = new ContentValues();
        values.put(QCL_ServerListDatabaseManager.COLUMNNAME_UNIQUE_ID, server.getUniqueID());
        values.put(QCL_ServerListDatabaseManager.COLUMNNAME_CLOUD_QID, server.getQid());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(server);
            out.close();
            values.put(QCL_ServerListDatabaseManager.COLUMNNAME_SERVER, bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static ArrayList<QCL_Server> read(Cursor cursor) {
        ArrayList<QCL_Server> list = new ArrayList<QCL_Server>();
        try {
            int column = cursor.getColumnIndex(QCL_ServerListDatabaseManager.COLUMNNAME_SERVER);
            while (cursor.moveToNext()) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(column)));
                    list.add((QCL_Server) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
