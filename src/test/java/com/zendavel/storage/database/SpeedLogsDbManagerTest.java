/*
 * Checks how SpeedLogsDbManager buckets time and adds up speeds, on the emptied default Realm.
 * Timestamps map to consecutive integer quadrant keys, five minutes each. insertAverage writes a
 * SpeedLog carrying the VpnEntry's name and linked to the QuadrantLog for its own timestamp, whose
 * speeds are the mean of the averages written into it. The per-connection totals and means group
 * SpeedLog rows by their connection timestamp.
 */
package com.zendavel.storage.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;
import com.zendavel.storage.database.tables.VpnEntry;

import org.junit.Test;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Speed logs: 5-minute quadrants, their means, and a connection's totals.
 */
public class SpeedLogsDbManagerTest extends RealmTestCase {

    @Test
    public void quadrantKeysCutTimeIntoFiveMinutes() {
        long time = 1_700_000_123_456L;
        long key = SpeedLogsDbManager.getQuadrantKeyForTime(time);

        // The key's start time is at or before the given time and the next key starts after it, so
        // each time falls in exactly one bucket.
        assertTrue(SpeedLogsDbManager.getTimeFromQuadrantKey(key) <= time);
        assertTrue(time < SpeedLogsDbManager.getTimeFromQuadrantKey(key + 1));
        // Adding 300000 ms moves to the next key.
        assertEquals(key + 1, SpeedLogsDbManager.getQuadrantKeyForTime(time + 5 * 60 * 1000));
    }

    @Test
    public void eachAverageIsMeanedIntoTheQuadrantItWasWrittenIn() {
        VpnEntry nas = new VpnEntry();
        nas.setId(4);
        nas.setName("nas4");
        store(nas);

        SpeedLogsDbManager.insertAverage(4, 1000L, 800, 80);
        SpeedLogsDbManager.insertAverage(4, 1000L, 400, 40);

        RealmResults<SpeedLog> logs = Realm.getDefaultInstance().where(SpeedLog.class).findAll();
        SpeedLog last = logs.get(1);
        assertEquals("nas4", last.getNasName());
        QuadrantLog quadrant = last.getQuadrant();
        // The quadrant a log links to is the one for that log's own timestamp.
        assertEquals(SpeedLogsDbManager.getQuadrantKeyForTime(last.getTimeStamp()), quadrant.getQuadrantKey());
        // both writes share a quadrant unless a 5-minute boundary fell between them
        boolean shared = logs.get(0).getQuadrant() == quadrant;
        // A quadrant holding both writes has means (800 + 400) / 2 = 600 and (80 + 40) / 2 = 60;
        // one holding only the second write has 400 and 40.
        assertEquals(shared ? 600 : 400, quadrant.getRxAvgSpeed(), 0);
        assertEquals(shared ? 60 : 40, quadrant.getTxAvgSpeed(), 0);
    }

    @Test
    public void connectionTotalsWeighEachAverageByTheTimeItCovers() {
        long start = 1_000_000L;
        // The first two logs share connection time 1000000 and are stamped 60 s and 120 s after
        // it; the third belongs to a connection starting 1 ms later and must not count.
        store(speedLog(start, start + 60_000, 800, 80), speedLog(start, start + 120_000, 400, 40),
                speedLog(start + 1, start + 60_000, 5000, 5000));

        // 60 s at 800 bit/s and 60 s at 400 bit/s
        assertEquals(9000, SpeedLogsDbManager.getTotalRxBytesForConnection(start));
        // The total is (800 × 60 + 400 × 60) / 8 = 9000 bytes, and the time-weighted mean is 72000
        // / 120 = 600; tx gives 900 and 60 the same way.
        assertEquals(600, SpeedLogsDbManager.getAvgRxSpeedForConnection(start));
        assertEquals(900, SpeedLogsDbManager.getTotalTxBytesForConnection(start));
        assertEquals(60, SpeedLogsDbManager.getAvgTxSpeedForConnection(start));
        // A connection time with no logs gives 0.
        assertEquals(0, SpeedLogsDbManager.getAvgTxSpeedForConnection(start + 2));
    }

    private static SpeedLog speedLog(long timeOfConnection, long timeStamp, float rx, float tx) {
        SpeedLog speedLog = new SpeedLog();
        speedLog.setTimeStampOfConnection(timeOfConnection);
        speedLog.setTimeStamp(timeStamp);
        speedLog.setRxAvgSpeed(rx);
        speedLog.setTxAvgSpeed(tx);
        return speedLog;
    }
}
