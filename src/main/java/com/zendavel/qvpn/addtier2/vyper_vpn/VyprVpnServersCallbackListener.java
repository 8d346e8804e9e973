/*
 * Callback contract for the server-list request: one method receives the sorted response, the
 * other an error, a resolved int and a returned Bundle.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.os.Bundle;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ResVyprVpnServersModel;
import com.zendavel.qvpn.service.core.ErrorInfo;

public interface VyprVpnServersCallbackListener {

    void onResponseServerListSuccess(ResVyprVpnServersModel responseModel);

    void onErrorServerList(ErrorInfo errorInfo, int errorMessageResId, Bundle returnData);

}
