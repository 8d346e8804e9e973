package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper;

import android.content.Context;

import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;

/**
 * Collects the app's usage records (login and cloud request timings). The records are written
 * to the debug log as JSON; no analytics service address is configured in this app.
 */
public class QCA_CloudAnalyticsManager {
    private static QCA_CloudAnalyticsManager sInstance = null;

    private QCA_CloudAnalyticsManager() {
    }

    public static synchronized QCA_CloudAnalyticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QCA_CloudAnalyticsManager();
        }
        return sInstance;
    }

    public void addAnalyticsTask(QCA_RecordDataMap record) {
        DebugLog.log("analytics " + record.toJson());
    }
}
