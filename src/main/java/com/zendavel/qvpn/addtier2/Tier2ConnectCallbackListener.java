/*
 * Receives the outcome of a tier-two connect: the login model on success, or an ErrorInfo on any
 * failure.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

/**
 * Callback interface for {@link Tier2ConnectApiCallback}
 */
public interface Tier2ConnectCallbackListener {
    void onResponseConnect(ResNasLoginModel resNasLoginModel);
    void onErrorConnect(ErrorInfo errorInfo);
}
