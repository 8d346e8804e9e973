package com.zendavel.qvpn.speedgraph.utils;

import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Realm store of VPN speeds for the speed graph. Time is cut into quadrants of 5 minutes, the
 * interval SpeedDbHandler writes at (BarChartUtils.INTERVAL_TO_SAVE_IN_DB_IN_MILLIS); a quadrant's
 * key counts them from the epoch. Each
 * SpeedLog row is one average written by SpeedDbHandler and links the QuadrantLog of the quadrant
 * it was written in, which holds the mean of all rows of that quadrant.
 */
public final class SpeedLogsDbManager {

    private static final long QUADRANT_IN_MILLIS = 5 * 60 * 1000;

    private SpeedLogsDbManager() {
    }

    public static long getQuadrantKeyForTime(long timeInMillis) {
        return timeInMillis / QUADRANT_IN_MILLIS;
    }

    /**
     * The start of the quadrant.
     */
    public static long getTimeFromQuadrantKey(long quadrantKey) {
        return quadrantKey * QUADRANT_IN_MILLIS;
    }

    /**
     * Stores one average (in bits per second) of the connection to nasId that started at
     * timeOfConnection, and updates the current quadrant's means.
     */
    public static void insertAverage(int nasId, long timeOfConnection, long rxAvgSpeed, long txAvgSpeed) {
        long now = System.currentTimeMillis();
        long quadrantKey = getQuadrantKeyForTime(now);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            VpnEntry vpnEntry = realm.where(VpnEntry.class).equalTo(VpnEntry.ColumnNames.ID, nasId).findFirst();
            QuadrantLog quadrant = realm.where(QuadrantLog.class)
                    .equalTo(QuadrantLog.ColumnNames.QUADRANT_KEY, quadrantKey).findFirst();
            if (quadrant == null) {
                quadrant = realm.createObject(QuadrantLog.class, quadrantKey);
            }
            SpeedLog speedLog = new SpeedLog();
            speedLog.setNasEntryId(nasId);
            if (vpnEntry != null) {
                speedLog.setNasName(vpnEntry.getName());
                speedLog.setIpAddr(vpnEntry.getIpAddress());
                speedLog.setNasCountry(vpnEntry.getCountryName());
                speedLog.setVpnType(vpnEntry.getNasEntryType() == null ? 0 : vpnEntry.getNasEntryType().getVpnType());
            }
            speedLog.setTimeStamp(now);
            speedLog.setTimeStampOfConnection(timeOfConnection);
            speedLog.setRxAvgSpeed(rxAvgSpeed);
            speedLog.setTxAvgSpeed(txAvgSpeed);
            speedLog.setQuadrantId(quadrantKey);
            speedLog.setQuadrant(quadrant);
            realm.insert(speedLog);

            RealmResults<SpeedLog> quadrantLogs = realm.where(SpeedLog.class)
                    .equalTo(SpeedLog.ColumnNames.QUADRANT_ID, quadrantKey).findAll();
            quadrant.setRxAvgSpeed(quadrantLogs.average(SpeedLog.ColumnNames.AVG_DOWNLOAD_SPEED));
            quadrant.setTxAvgSpeed(quadrantLogs.average(SpeedLog.ColumnNames.AVG_UPLOAD_SPEED));
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    public static long getTotalTxBytesForConnection(long connectionId) {
        return (long) (getBitsAndSeconds(connectionId, true)[0] / 8);
    }

    public static long getTotalRxBytesForConnection(long connectionId) {
        return (long) (getBitsAndSeconds(connectionId, false)[0] / 8);
    }

    /**
     * In bits per second, over the time the stored averages cover.
     */
    public static long getAvgTxSpeedForConnection(long connectionId) {
        double[] bitsAndSeconds = getBitsAndSeconds(connectionId, true);
        return bitsAndSeconds[1] == 0 ? 0 : (long) (bitsAndSeconds[0] / bitsAndSeconds[1]);
    }

    public static long getAvgRxSpeedForConnection(long connectionId) {
        double[] bitsAndSeconds = getBitsAndSeconds(connectionId, false);
        return bitsAndSeconds[1] == 0 ? 0 : (long) (bitsAndSeconds[0] / bitsAndSeconds[1]);
    }

    /**
     * Each average covers the time since the previous one of the connection, or since the
     * connection started. Returns the bits sent or received and the seconds covered.
     */
    private static double[] getBitsAndSeconds(long connectionId, boolean isTx) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<SpeedLog> speedLogs = realm.where(SpeedLog.class)
                    .equalTo(SpeedLog.ColumnNames.TIME_STAMP_OF_CONNECTION, connectionId)
                    .sort(SpeedLog.ColumnNames.TIME_STAMP, Sort.ASCENDING)
                    .findAll();
            double bits = 0;
            long previous = connectionId;
            for (SpeedLog speedLog : speedLogs) {
                double speed = isTx ? speedLog.getTxAvgSpeed() : speedLog.getRxAvgSpeed();
                bits += speed * (speedLog.getTimeStamp() - previous) / 1000d;
                previous = speedLog.getTimeStamp();
            }
            return new double[]{bits, (previous - connectionId) / 1000d};
        } finally {
            realm.close();
        }
    }
}
