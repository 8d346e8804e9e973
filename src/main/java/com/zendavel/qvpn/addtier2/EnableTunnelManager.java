/*
 * Enables a tier-two tunnel and polls until it reports connected, then gives a single outcome to
 * an EnableTunnelCallbackListener. enableTunnel posts the first request to the activity's main
 * looper. Each response returns through EnableTierTwoTunnelCallback into onResponseEnableTunnel,
 * which either finishes or schedules an identical request after a delay. The poll counter is only
 * ever incremented, so one instance serves one enabling run.
 */
package com.zendavel.qvpn.addtier2;

import android.app.Activity;
import android.os.Handler;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.tier_two.ReqEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.enable_tunnel.EnableTierTwoTunnelApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;

public class EnableTunnelManager implements EnableTier2TunnelListener {

    private EnableTierTwoTunnelApiRequest mEnableTierTwoTunnelApiRequest;

    private final Activity mActivity;

    private String mType;

    private String mIndex;

    private EnableTunnelCallbackListener mEnableTunnelCallbackListener;

    private final Handler mMainThreadHandler;

    /**
     * Counts follow-up requests only, not the first one.
     */
    private int mCurrentPollingCount = 0;

    private final String mSid;

    private final String mPort;

    private final String mIpAddr;

    private final ProtocolEnum mProtocol;

    /**
     * With the counter starting at 0, up to six follow-up requests are sent, so at most seven
     * requests go out before the time-out error.
     */
    private final int POLLING_COUNT = 6;

    private final boolean mIsInEditMode;

    /**
     * Handler.postDelayed takes milliseconds, so each re-poll waits five seconds, about thirty
     * seconds across six re-polls.
     */
    private final int TIME_DELAY_FOR_POLLING_IN_SECS = 5000;

    private EnableTunnelManager(Activity activity, EnableTunnelCallbackListener enableTunnelCallbackListener, String ipAddr, String sid, String port, ProtocolEnum protocol, String type, String index, boolean isInEditMode) {
        mActivity = activity;
        mEnableTunnelCallbackListener = enableTunnelCallbackListener;
        mEnableTierTwoTunnelApiRequest = new EnableTierTwoTunnelApiRequest();
        mIpAddr = ipAddr;
        mSid = sid;
        mPort = port;
        mProtocol = protocol;
        mType = type;
        mIndex = index;
        mMainThreadHandler = new Handler(activity.getMainLooper());
        mIsInEditMode = isInEditMode;
    }

    public static EnableTunnelManager newInstance(Activity activity, EnableTunnelCallbackListener enableTunnelCallbackListener,
                                                  String ipAddr, String sid, String port, ProtocolEnum protocol, String type, String index, boolean isInEditMode) {
        return new EnableTunnelManager(activity, enableTunnelCallbackListener, ipAddr, sid, port, protocol, type, index, isInEditMode);
    }

    /**
     * Only posts the work, so the call returns before anything is sent.
     */
    public void enableTunnel() {
        if (mMainThreadHandler == null) {
            return;
        }

        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                enableTunnelSendRequest();
            }
        });
    }

    /**
     * A fresh request model is built from the constructor values on every poll, so each poll sends
     * identical parameters.
     */
    private void enableTunnelSendRequest() {
        ReqNasInfo reqNasInfo = new ReqNasInfo(mPort, mProtocol);
        ReqEnableDisableTierTwoTunnelModel reqEnableDisableTierTwoTunnelModel
                = new ReqEnableDisableTierTwoTunnelModel(reqNasInfo, mIpAddr, mSid, mType, mIndex);
        mEnableTierTwoTunnelApiRequest.makeRequest(new EnableTierTwoTunnelCallback(this), reqEnableDisableTierTwoTunnelModel);
    }

    @Override
    public void onResponseEnableTunnel(ResEnableDisableTierTwoTunnelModel model) {
        // Success needs both a CONNECTED status and the enable flag; a connected tunnel that is
        // not enabled falls through to polling.
        if (model.getData().getStatus() == TunnelStatusEnum.CONNECTED.getTunnelStatus() && model.getData().getEnable()) {
            mEnableTunnelCallbackListener.onEnabledTunnel(model, mIsInEditMode);
        } else {
            // A DISCONNECTED status ends the run at once, and so does reaching the limit. Any
            // other status, for example with the count at 2, raises the count to 3 and polls
            // again.
            if (mCurrentPollingCount != POLLING_COUNT && model.getData().getStatus() != TunnelStatusEnum.DISCONNECTED.getTunnelStatus()) {
                mCurrentPollingCount++;
                if (mMainThreadHandler == null) {
                    return;
                }
                mMainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableTunnelSendRequest();
                    }
                }, TIME_DELAY_FOR_POLLING_IN_SECS);
            } else {
                // The same locally built time-out ErrorInfo covers both the limit and the
                // disconnected case.
                mEnableTunnelCallbackListener.onErrorEnablingTunnel(ErrorInfo.newInstance("ERROR_ENABLING_TUNNEL_POLL_TIME_OUT"),
                        R.string.err_enabling_tunnel_poll_time_out, mIsInEditMode);
            }
        }
    }

    @Override
    public void onErrorEnableTunnel(ErrorInfo errorInfo, int errorMessageResourceId) {
        // Request failures are not retried; they end the run with the resolved message.
        mEnableTunnelCallbackListener.onErrorEnablingTunnel(errorInfo, errorMessageResourceId, mIsInEditMode);
    }
}
