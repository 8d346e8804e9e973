/*
 * Declares the steps of readying a NAS for VPN use: query the QVPN package status, decide whether
 * the package is installed, installing, failed or enabled, install or enable it, enable the wanted
 * VPN type, and poll install progress. Each step that needs an administrator has a login method
 * and a fallback for credentials that are not admin. stopSetup and cancelSetup end a run. The
 * informHandlerOf methods have the same shape as the progress, dialog and error calls of
 * VpnPreRequisiteCallback.
 */
package com.zendavel.qvpn.vpn;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ResQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ResQpkgItemInstall;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;

public interface VpnPreRequisiteManagerInterface<T extends NasMinimalInfoProvider> {
    // Constants
    public static final int DEFAULT_TIME_TO_WAIT_BEFORE_POLL = 3000;
    public static final int DEFAULT_POLL_FREQ = 20;
    public static final String VYPER_SERVICE_NAME = "VyprVPN";
    public static final String VPN_SERVICE_NAME = "QVPN";
    /**
     * Two textual forms of true for comparing response fields; IS_ADMIN holds the same text as
     * TRUE_NUMERIC.
     */
    public static final String TRUE = "TRUE";
    public static final String TRUE_NUMERIC = "1";
    public static final String IS_ADMIN = "1";

    /**
     * Package status strings. Empty text and null each have their own constant beside FAIL, so a
     * status check can compare against all three.
     */
    class QpkgInfoStatus{
        public static final String DOWNLOADING = "DOWNLOAD";
        public static final String INSTALLING = "INSTALL";
        public static final String COMPLETED = "COMPLETE";
        public static final String FAILED = "FAIL";
        public static final String FAILED_EMPTY = "";
        public static final String FAILED_NULL = null;
    }

    // Functions


    //VPN inputs
    void setPollingTimeAndFreq(int initialTime, int pollingFreq);

    //Checks
    boolean isUserAllowedToAccessVpn(ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnTypeEnum);

    void queryServerForQvpnServiceStatus(T nasEntry, ResNasLoginModel resNasLoginModel);
    /**
     * The same query, with a receiver passed in for the response.
     */
    void queryServerForQvpnServiceStatus(T nasEntry, ResNasLoginModel resNasLoginModel, ApiCallResponseReceiver<ResQpkgItemInfo> apiCallResponseReceiver);

    boolean isQvpnServiceInstalled(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo);
    String getCurrentVpnInstallStatus(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo);
    boolean isQvpnServiceInstallFailed(ResQpkgItemInfo resQpkgItemInfo);
    boolean isQvpnServiceEnabled(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo);
    boolean isUserAdmin(ResNasLoginModel resNasLoginModel);
    void queryServerForQvpnServiceStatusAfterTimeout(T nasEntry, ResNasLoginModel resNasLoginModel);
    void onLoginAsAdminCancelled();
    void onPauseLoginAsAdmin();
    void onResumeLoginAsAdmin();



    // Actions
    void loginAsAdminForInstalling(T nasEntry, String username, String password, boolean rememberPassword);
    void onLoggedInCredentialsNotAdminForInstalling(T nasEntry);

    void loginAsAdminForEnablingService(T nasEntry, String username, String password, boolean rememberPassword);
    void onLoggedInCredentialsNotAdminForEnablingService(T nasEntry);

    void loginAsAdminForEnablingVpnType(T nasEntry, String username, String password, boolean doRememberPassword);
    void onLoggedInCredentialsNotAdminForEnablingVpn(T nasEntry);

    void startPollingForInstallStatus(T nasEntry, ResNasLoginModel resNasLoginModel,
                                      ResQpkgItemInfo resQpkgItemInfo, ResQpkgItemInstall resQpkgItemInstall);
    void installQvpnService(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo);

    void enableVpnType(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnTypeEnum);
    void checkIfRequestedVpnIsEnabled(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnTypeEnum);
    void enableQvpnService(final T nasEntry, ResNasLoginModel resLoginModel);
    /**
     * Entry point of a setup run; it takes the user name and the VPN type that must be made ready.
     */
    void ensurePrerequisite(T nasEntry, ResNasLoginModel resNasLoginModel, String username, VpnTypeEnum vpnTypeEnum);


    void stopSetup();
    void cancelSetup();
    /**
     * These report whether the current run finished or was cancelled.
     */
    boolean isSetupDone();
    boolean isSetupCancelled();

    void informHandlerOfShowingProgressDialog(@StringRes int msgId);
    void informHandlerOfShowingProgressDialog(String msg);
    void informHandlerOfHidingProgressDialog(boolean forceHide);
    AlertDialog.Builder getAlertDialogBuilderFromHandler();
    void informHandlerOfError(ErrorInfo errorInfo);
    void informHandlerOfError(String msg);
    void informHandlerOfInitialSetupCancelled();
    void informHandlerOfAllInitialSetupPerformed(T nasEntry, ResNasLoginModel resNasLoginModel);

}
