/*
 * Callbacks for the result of removing a tunnel, one for success and one carrying the error.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.service.core.ErrorInfo;

interface RemoveTier2TunnelListener {

    void onResponseRemoveTunnel();

    void onErrorRemoveTunnel(ErrorInfo errorInfo);
}
