package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.service.core.ErrorInfo;

import java.io.File;

/**
 * Unzip failures come through their own callback, separate from download failures.
 */
public interface OpenVpnFileDownloadStatus {
    void onSuccessFileDownloadedPath(File file); // file is the received ovpn file
    void onVpnDownloadFailed(ErrorInfo error);
    void onZipParsingFailed(ErrorInfo error);
}
