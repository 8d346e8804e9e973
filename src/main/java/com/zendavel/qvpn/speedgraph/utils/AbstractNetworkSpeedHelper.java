/*
 * Measures upload and download traffic, for the whole device and for the VPN interface, by
 * comparing current byte counters against a stored baseline. Non-VPN readings come from
 * TrafficStats totals; VPN readings come from the subclass's getSpeedInfo. Each kind keeps its
 * previous Tx and Rx readings in its own SpeedContainer, which starts at a sentinel built from -1
 * until an init method fills it. Each get call reports the difference and then replaces the
 * baseline with the new reading, so successive calls measure consecutive intervals. reset returns
 * both containers to the sentinel, so init must be called again.
 */
package com.zendavel.qvpn.speedgraph.utils;

import android.net.TrafficStats;

import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.io.IOException;
import java.io.RandomAccessFile;

abstract class AbstractNetworkSpeedHelper implements INetworkSpeedHelper<RandomAccessFile> {

    protected static final String LOGGING_TAG = "SpeedGraph";

    /**
     * One sentinel instance is shared by both containers and is what reset restores.
     */
    private final SpeedInfo mInvalidSpeedInfo;

    private final SpeedContainer mNonVpnSpeedContainer;
    private final SpeedContainer mVpnSpeedContainer;

    public AbstractNetworkSpeedHelper() {
        // This must be assigned before the containers below are created, because their
        // constructors copy it; reversing the order would leave them holding null.
        this.mInvalidSpeedInfo = new SpeedInfo(-1);

        this.mNonVpnSpeedContainer = new SpeedContainer();
        this.mVpnSpeedContainer = new SpeedContainer();
    }


    @Override
    public final void reset() {
        this.mNonVpnSpeedContainer.reset();
        this.mVpnSpeedContainer.reset();
    }

    @Override
    public final void initSetupForNonVpn() {
        // TrafficStats reports -1 (UNSUPPORTED) when the device lacks these counters, which yields
        // a baseline built from the same value as the sentinel.
        this.mNonVpnSpeedContainer.setPrevBytesTx(new SpeedInfo(TrafficStats.getTotalTxBytes()));
        this.mNonVpnSpeedContainer.setPrevBytesRx(new SpeedInfo(TrafficStats.getTotalRxBytes()));
        QnapLog.i("init for non vpn");
        QnapLog.i("mPrevBytesNonVpnTx: " + mNonVpnSpeedContainer.getPrevBytesTx());
        QnapLog.i("mPrevBytesNonVpnRx: " + mNonVpnSpeedContainer.getPrevBytesRx());
    }

    @Override
    public final void initSetupForVpn(final String vpnInterface) throws IOException {
        QnapLog.v("initSetupForVpn: vpn interface" + vpnInterface);
        // VPN baselines are read from the interface counters at this moment. The argument
        // is only logged.
        mVpnSpeedContainer.setPrevBytesTx(getSpeedInfo(true));
        QnapLog.v("mPrevBytesVpnTx:" + mVpnSpeedContainer.getPrevBytesTx());
        mVpnSpeedContainer.setPrevBytesRx(getSpeedInfo(false));
        QnapLog.v("mPrevBytesVpnRx:" + mVpnSpeedContainer.getPrevBytesRx());

        // Both baselines are stored before this check, so after a failure the container keeps the
        // failed readings until reset or the next successful init.
        if (mVpnSpeedContainer.getPrevBytesRx().isInvalid() || mVpnSpeedContainer.getPrevBytesTx().isInvalid()) {
            throw new IOException("unable to initialize values");
        }
    }

    @Override
    public final TxRxSpeedInfo getNonVpnSpeed() {
        // After reset, or before any init, the baselines are the sentinel and this guard throws.
        if (mNonVpnSpeedContainer.getPrevBytesTx().isInvalid() || mNonVpnSpeedContainer.getPrevBytesRx().isInvalid()) {
            throw new IllegalStateException("initSetupForNonVpn must be called before getting speed.");
        }
        final SpeedInfo newSpeedTx = new SpeedInfo(TrafficStats.getTotalTxBytes());
        final SpeedInfo newSpeedRx = new SpeedInfo(TrafficStats.getTotalRxBytes());

        // Throwing here happens before the baselines are replaced, so a failed read leaves the
        // previous baseline in place for the next call.
        if (newSpeedTx.isInvalid() || newSpeedRx.isInvalid()) {
            throw new IllegalStateException("could not get new speeds");
        }

        // calculate deltas
        TxRxSpeedInfo txRxSpeedInfo = TxRxSpeedInfo.newNonVpnInstance(
                newSpeedTx.getDiffOfBytesExchanged(mNonVpnSpeedContainer.getPrevBytesTx()),
                newSpeedRx.getDiffOfBytesExchanged(mNonVpnSpeedContainer.getPrevBytesRx()),
                newSpeedTx.getSpeed(mNonVpnSpeedContainer.getPrevBytesTx()),
                newSpeedRx.getSpeed(mNonVpnSpeedContainer.getPrevBytesRx())
        );

        QnapLog.t("getting non vpn speed");
        QnapLog.t("mPrevBytesNonVpnTx: " + mNonVpnSpeedContainer.getPrevBytesTx());
        QnapLog.t("mPrevBytesNonVpnRx: " + mNonVpnSpeedContainer.getPrevBytesRx());
        QnapLog.t("mNewBytesNonVpnTx: " + newSpeedTx);
        QnapLog.t("mNewBytesNonVpnRx: " + newSpeedRx);
        QnapLog.t("calculated speed: " + txRxSpeedInfo);

        // now save new speeds as old speed.
        mNonVpnSpeedContainer.setPrevBytesRx(newSpeedRx);
        mNonVpnSpeedContainer.setPrevBytesTx(newSpeedTx);

        return txRxSpeedInfo;
    }

    @Override
    public final TxRxSpeedInfo getVpnSpeed() throws IOException {
        // Tx is read before Rx, each from the subclass's getSpeedInfo.
        SpeedInfo newSpeedTx = getSpeedInfo(true);
        QnapLog.t("Speed from Vpn TX file:" + newSpeedTx);
        SpeedInfo newSpeedRx = getSpeedInfo(false);
        QnapLog.t("Speed from Vpn RX file:" + newSpeedRx);

        if (newSpeedTx.isInvalid() || newSpeedRx.isInvalid()) {
            throw new IllegalStateException("could not get new speeds");
        }

        // Each byte delta and rate is multiplied by 8 to give bits. For example, a Tx delta of
        // 1250 bytes becomes 10,000.
        long vpnTxSpeed = 8 * (newSpeedTx.getDiffOfBytesExchanged(mVpnSpeedContainer.getPrevBytesTx()));
        long vpnRxSpeed = 8 * (newSpeedRx.getDiffOfBytesExchanged(mVpnSpeedContainer.getPrevBytesRx()));
        long vpnTxSpeedInBps = 8 * (newSpeedTx.getSpeed(mVpnSpeedContainer.getPrevBytesTx()));
        long vpnRxSpeedInBps = 8 * (newSpeedRx.getSpeed(mVpnSpeedContainer.getPrevBytesRx()));

        // The connection time and NAS id are read from ConnectionInfo's static state at the moment
        // of each sample, not from when init ran.
        TxRxSpeedInfo txRxSpeedInfo = TxRxSpeedInfo.newVpnInstance(
                vpnTxSpeed,
                vpnRxSpeed,
                vpnTxSpeedInBps,
                vpnRxSpeedInBps,
                true,
                ConnectionInfo.getTimeOfConnection(),
                ConnectionInfo.getNasId()
        );

        QnapLog.t("getting vpn speed");
        QnapLog.t("mPrevBytesVpnTx: " + mVpnSpeedContainer.getPrevBytesTx());
        QnapLog.t("mPrevBytesVpnRx: " + mVpnSpeedContainer.getPrevBytesRx());
        QnapLog.t("mNewBytesVpnTx: " + newSpeedTx);
        QnapLog.t("mNewBytesVpnRx: " + newSpeedRx);
        QnapLog.t("calculated speed: " + txRxSpeedInfo);

        // save new speeds as old speed.
        mVpnSpeedContainer.setPrevBytesRx(newSpeedRx);
        mVpnSpeedContainer.setPrevBytesTx(newSpeedTx);

        return txRxSpeedInfo;
    }

    /**
     * The subclass returns the current Tx or Rx counter for the VPN interface. An invalid result
     * makes initSetupForVpn throw IOException and getVpnSpeed throw IllegalStateException.
     */
    protected abstract SpeedInfo getSpeedInfo(final boolean isTx) throws IOException;

    /**
     * This is a non-static inner class so that it can read the outer instance's sentinel.
     */
    private class SpeedContainer {

        private SpeedInfo mPrevBytesTx;
        private SpeedInfo mPrevBytesRx;

        public SpeedContainer() {
            this.mPrevBytesTx = mInvalidSpeedInfo;
            this.mPrevBytesRx = mInvalidSpeedInfo;
        }

        void reset() {
            mPrevBytesTx = mInvalidSpeedInfo;
            mPrevBytesRx = mInvalidSpeedInfo;
        }

        void setPrevBytesTx(SpeedInfo mPrevBytesTx) {
            this.mPrevBytesTx = mPrevBytesTx;
        }

        void setPrevBytesRx(SpeedInfo mPrevBytesRx) {
            this.mPrevBytesRx = mPrevBytesRx;
        }

        public SpeedInfo getPrevBytesTx() {
            return mPrevBytesTx;
        }

        public SpeedInfo getPrevBytesRx() {
            return mPrevBytesRx;
        }
    }
}
