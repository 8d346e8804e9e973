/*
 * Disables a tier-two tunnel on the NAS and polls until the NAS reports the tunnel disconnected
 * and not enabled. disableTunnel posts the first request onto the main thread. Each response
 * arrives through onResponseDisableTunnel, which reports success, schedules another request five
 * seconds later, or gives up with an error. Results go to the DisableTunnelCallbackListener given
 * at construction.
 */
package com.zendavel.qvpn.addtier2;

import android.app.Activity;
import android.os.Handler;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.tier_two.ReqEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.disable_tunnel.DisableTierTwoTunnelApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;

@SuppressWarnings("WeakerAccess")
class DisableTunnelManager implements DisableTier2TunnelListener {
    private final Activity mActivity;
    private final String SID;
    private final String mIpAddr;
    private DisableTunnelCallbackListener mDisableTunnelCallbackListener;
    /**
     * Static, so all instances share one request object, and each new manager replaces it.
     */
    private static DisableTierTwoTunnelApiRequest mDisableTierTwoTunnelApiRequest;
    /**
     * Supplies the type and index sent in every request; the model passed to disableTunnel is only
     * carried through to the callback.
     */
    private AvailableNetworkListModel mAvailableNetworkListModel;
    private final ProtocolEnum mProtocol;
    private final String mPort;
    private final Handler mMainThreadHandler;
    /**
     * Maximum number of re-sends after the first request, so at most seven requests go out.
     */
    private final int POLLING_COUNT = 6;
    /**
     * Counts re-sends for this instance and is never reset. A second disableTunnel call on the
     * same manager therefore starts with those retries already used.
     */
    private int mCurrentPollingCount = 0;
    /**
     * postDelayed takes milliseconds, so this gives a five-second gap between polls.
     */
    private final int TIME_DELAY_FOR_POLLING_IN_SECS = 5000;

    public DisableTunnelManager(Activity activity, DisableTunnelCallbackListener callBackListener,
                                String ipAddr, String sid, String port, ProtocolEnum protocol,
                                AvailableNetworkListModel availableNetworkListModel) {
        mActivity = activity;
        mDisableTunnelCallbackListener = callBackListener;
        mDisableTierTwoTunnelApiRequest = new DisableTierTwoTunnelApiRequest();
        mIpAddr = ipAddr;
        SID = sid;
        mPort = port;
        mProtocol = protocol;
        mAvailableNetworkListModel = availableNetworkListModel;
        mMainThreadHandler = new Handler(activity.getMainLooper());
    }

    public static DisableTunnelManager newInstance(Activity activity,
                                                   DisableTunnelCallbackListener callBackListener,
                                                   String ipAddr, String sid, String port,
                                                   ProtocolEnum protocol,
                                                   AvailableNetworkListModel availableNetworkListModel) {
        return new DisableTunnelManager(activity, callBackListener, ipAddr, sid, port, protocol,
                availableNetworkListModel);
    }

    public void disableTunnel(final AvailableNetworkListModel model) {
        if (mMainThreadHandler == null) {
            return;
        }
        // Posting starts the request on the main looper whatever thread calls this method.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                disableTunnelSendRequest(model);
            }
        });

    }

    private void disableTunnelSendRequest(final AvailableNetworkListModel model) {
        ReqNasInfo nasInfo = new ReqNasInfo(mPort, mProtocol);
        ReqEnableDisableTierTwoTunnelModel reqEnableDisableTierTwoTunnelModel = new ReqEnableDisableTierTwoTunnelModel(
                nasInfo, mIpAddr, SID, mAvailableNetworkListModel.getType().toString(),
                String.valueOf(mAvailableNetworkListModel.getIndex()));
        mDisableTierTwoTunnelApiRequest.makeRequest(new DisableTierTwoTunnelCallback(this, model),
                reqEnableDisableTierTwoTunnelModel);
    }

    public void onResponseDisableTunnel(ResEnableDisableTierTwoTunnelModel response,
                                        final AvailableNetworkListModel model) {
        // Done only when the status equals DISCONNECTED and the enable flag is false; a response
        // meeting just one of these still counts as pending.
        if (response.getData().getStatus() == TunnelStatusEnum.DISCONNECTED.getTunnelStatus() &&
                !response.getData().getEnable()) {
            mDisableTunnelCallbackListener.onDisableTunnel(response, model);
        } else if (mCurrentPollingCount != POLLING_COUNT &&
                response.getData().getStatus() != TunnelStatusEnum.CONNECTED.getTunnelStatus()) {
            // Reached while the cap is not hit and the status is not CONNECTED. Trace: after six
            // re-sends the count is 6, so the seventh non-final response falls through to the
            // error branch.
            mCurrentPollingCount++;
            if (mMainThreadHandler == null) {
                return;
            }
            mMainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disableTunnelSendRequest(model);
                }
            }, TIME_DELAY_FOR_POLLING_IN_SECS);
        } else {
            // Reached when the retries are used up, or at once when the NAS reports the tunnel
            // CONNECTED.
            mDisableTunnelCallbackListener.onErrorDisablingTunnel(
                    ErrorInfo.newInstance(R.string.err_17_disabling_tunnel));
        }
    }

    /**
     * Request failures are forwarded straight away, with no retry.
     */
    public void onErrorDisableTunnel(ErrorInfo errorInfo) {
        mDisableTunnelCallbackListener.onErrorDisablingTunnel(errorInfo);
    }

}
