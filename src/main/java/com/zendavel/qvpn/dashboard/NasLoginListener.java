/*
 * Receives the result of a NAS login attempt, success model or ErrorInfo, with its tier-2 flag.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface NasLoginListener {

    void onNasLoginSuccessful(boolean isTier2, ResNasLoginModel model);
    void onNasLoginFailed(boolean isTier2, ErrorInfo errorInfo);
}
