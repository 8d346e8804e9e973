/*
 * Turns a stream of network speed samples into per-connection averages stored through
 * SpeedLogsDbManager. VPN samples from the same connection are summed and counted in a window. The
 * window is written as an average and reset when it reaches 60 samples, when a sample from a
 * different connection arrives, or when a non-VPN sample follows a window with a connection time.
 * Each write is followed by clearFieldVariables, so windows never overlap.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.speedgraph.NetworkSpeedAnalyzerCallback;
import com.zendavel.qvpn.speedgraph.utils.SpeedLogsDbManager;
import com.zendavel.qvpn.speedgraph.utils.TxRxSpeedInfo;

import java.util.ArrayList;

class SpeedDbHandler implements NetworkSpeedAnalyzerCallback {
    private final ArrayList<TxRxSpeedInfo> mTxRxSpeedInfoList = new ArrayList<>();
    private long mValuesCounter = 0;
    /**
     * Placeholder last sample; it is not a VPN sample, so saveSpeedInDb writes nothing while it is
     * in place.
     */
    private TxRxSpeedInfo mLastVpnSpeedInfo = TxRxSpeedInfo.newNonVpnInstance(0, 0, 0, 0);
    private long mSpeedTxTotal = 0;
    private long mSpeedRxTotal = 0;

    SpeedDbHandler() {
        clearFieldVariables();
    }

    @Override
    public void onNetworkSpeedReceived(TxRxSpeedInfo txRxSpeedInfo, boolean isVpnConnected) {
        saveInDbIfReq(txRxSpeedInfo);
    }

    private void saveInDbIfReq(TxRxSpeedInfo txRxSpeedInfo) {
        QnapLog.t("saveInDbIfReq: received:" + txRxSpeedInfo);
        QnapLog.t("saveInDbIfReq: last speed:" + mLastVpnSpeedInfo);
        if (txRxSpeedInfo.isVpn()) {
            QnapLog.t("saveInDbIfReq: is vpn");
            if (txRxSpeedInfo.doesBelongToSameConnection(mLastVpnSpeedInfo)) {
                QnapLog.t("saveInDbIfReq:  does belong to same connection");
                mValuesCounter++;

                mSpeedTxTotal += txRxSpeedInfo.getSpeedTx();
                mSpeedRxTotal += txRxSpeedInfo.getSpeedRx();
                QnapLog.t("saveInDbIfReq: new speed added to mLastVpnSpeedInfo");
                // With one sample per call, the 60th same-connection sample flushes the window,
                // and the next VPN sample is compared against the cleared placeholder.
                if (mValuesCounter >= 60) {
                    QnapLog.t("saveInDbIfReq: values counter exceeds the required number of values");
                    saveSpeedInDb();
                }
            } else {
                QnapLog.t("saveInDbIfReq:  does not belong to same connection");
                // The previous window is flushed first; this sample then opens the new window with
                // a count of 1 and becomes the reference for later comparisons.
                saveSpeedInDb();
                mValuesCounter++;
                mSpeedTxTotal += txRxSpeedInfo.getSpeedTx();
                mSpeedRxTotal += txRxSpeedInfo.getSpeedRx();
                mLastVpnSpeedInfo = txRxSpeedInfo;
            }
        } else {
            QnapLog.t("saveInDbIfReq: is not vpn");
            // Flushes only when the last sample has a connection time other than -1; saveSpeedInDb
            // checks this again, along with the VPN flag.
            if (mLastVpnSpeedInfo.getTimeOfConnection() != -1) {
                QnapLog.t("saveInDbIfReq: is not vpn");
                saveSpeedInDb();
            } else {
                QnapLog.t("saveInDbIfReq: no operation performed");
            }
        }
    }

    private void saveSpeedInDb() {
        QnapLog.t("saveInDbIfReq:  saveSpeedInDb called");

        if (mLastVpnSpeedInfo.getTimeOfConnection() != -1 && mLastVpnSpeedInfo.isVpn()) {
            QnapLog.t("saveInDbIfReq:  saveSpeedInDb: mLastVpnSpeedInfo is a valid vpn speed");
            // Averages use integer division, so an Rx total of 300 over 60 samples stores 5. The
            // counter is at least 1 here, because every VPN reference sample was counted when it
            // was stored.
            SpeedLogsDbManager.insertAverage(this.mLastVpnSpeedInfo.getNasId(), this.mLastVpnSpeedInfo.getTimeOfConnection(),
                    mSpeedRxTotal / mValuesCounter, mSpeedTxTotal / mValuesCounter);

            QnapLog.t("saveInDbIfReq:  saveSpeedInDb:values saved in DB");
        } else {
            QnapLog.t("saveInDbIfReq:  saveSpeedInDb: mLastVpnSpeedInfo is not a valid vpn speed");
        }
        clearFieldVariables();
    }

    private void clearFieldVariables() {
        mLastVpnSpeedInfo = TxRxSpeedInfo.newNonVpnInstance(0, 0, 0, 0);
        mValuesCounter = 0;
        mSpeedTxTotal = 0;
        mSpeedRxTotal = 0;
        QnapLog.t("saveInDbIfReq:  clearFieldVariables called");
    }

    private ArrayList<TxRxSpeedInfo> getCurrentSpeedLogs() {
        return mTxRxSpeedInfoList;
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onServiceDisConnected() {

    }
}
