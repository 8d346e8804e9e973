package com.zendavel.qvpn.speedgraph.utils;

/**
 * One speed sample: the bytes exchanged since the previous sample and the speeds, for upload (tx)
 * and download (rx). A VPN sample also names its connection (time of connection and entry id);
 * a non-VPN sample has -1 for both.
 */
public class TxRxSpeedInfo {
    private final long mTxBytes;
    private final long mRxBytes;
    private final long mSpeedTx;
    private final long mSpeedRx;
    private final boolean mIsVpn;
    private final long mTimeOfConnection;
    private final int mNasId;

    private TxRxSpeedInfo(long txBytes, long rxBytes, long speedTx, long speedRx, boolean isVpn,
                          long timeOfConnection, int nasId) {
        mTxBytes = txBytes;
        mRxBytes = rxBytes;
        mSpeedTx = speedTx;
        mSpeedRx = speedRx;
        mIsVpn = isVpn;
        mTimeOfConnection = timeOfConnection;
        mNasId = nasId;
    }

    public static TxRxSpeedInfo newNonVpnInstance(long txBytes, long rxBytes, long speedTx, long speedRx) {
        return new TxRxSpeedInfo(txBytes, rxBytes, speedTx, speedRx, false, -1, -1);
    }

    public static TxRxSpeedInfo newVpnInstance(long txBytes, long rxBytes, long speedTx, long speedRx,
                                               boolean isVpn, long timeOfConnection, int nasId) {
        return new TxRxSpeedInfo(txBytes, rxBytes, speedTx, speedRx, isVpn, timeOfConnection, nasId);
    }

    /**
     * Same connection: both VPN samples of the same entry connected at the same time.
     */
    public boolean doesBelongToSameConnection(TxRxSpeedInfo other) {
        return mIsVpn && other.mIsVpn && mNasId == other.mNasId && mTimeOfConnection == other.mTimeOfConnection;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public long getRxBytes() {
        return mRxBytes;
    }

    public long getSpeedTx() {
        return mSpeedTx;
    }

    public long getSpeedRx() {
        return mSpeedRx;
    }

    public long getUploadSpeed() {
        return mSpeedTx;
    }

    public long getDownloadSpeed() {
        return mSpeedRx;
    }

    public boolean isVpn() {
        return mIsVpn;
    }

    public long getTimeOfConnection() {
        return mTimeOfConnection;
    }

    public int getNasId() {
        return mNasId;
    }

    @Override
    public String toString() {
        return "TxRxSpeedInfo{tx=" + mTxBytes + ", rx=" + mRxBytes + ", speedTx=" + mSpeedTx
                + ", speedRx=" + mSpeedRx + ", vpn=" + mIsVpn + ", time=" + mTimeOfConnection
                + ", nasId=" + mNasId + "}";
    }
}
