/*
 * Checks and prepares a NAS before a VPN connection is made. It queries the package info of the
 * named service. From the login's admin flag and the package's installed, enabled and version
 * fields, it installs or enables the service, or asks the user first. It then reads the VPN config
 * to see whether the requested VPN type is on, and in the setup-page flow it checks and raises the
 * user's privilege. Each step is an asynchronous API call whose receiver inner class starts the
 * next step, so control moves as a chain of callbacks that share the cancel flag, permission
 * flags, poll counter, last config response and setup flags held in fields. ensurePrerequisite
 * must run first, because it sets the service name, VPN type and port that every later request
 * reads.
 */
package com.zendavel.qvpn.vpn;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.check_user_privilege.CheckPrivilegeImplementation;
import com.zendavel.qvpn.api.nas.check_user_privilege.RequireForCheckPrivilege;
import com.zendavel.qvpn.api.nas.check_user_privilege.RequireForSetPrivilege;
import com.zendavel.qvpn.api.nas.check_user_privilege.ResponseForCheckPrivilege;
import com.zendavel.qvpn.api.nas.check_user_privilege.ResponseForSetPrivilege;
import com.zendavel.qvpn.api.nas.check_user_privilege.SetPrivilegeImplementation;
import com.zendavel.qvpn.api.nas.configshow.ReqConfigShow;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.configshow.ShowConfigApiImplementation;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.qpkg.itemenable.QpkgItemEnableApiImplementation;
import com.zendavel.qvpn.api.nas.qpkg.itemenable.ReqQpkgItemEnable;
import com.zendavel.qvpn.api.nas.qpkg.itemenable.ResQpkgItemEnable;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.QpkgItemInfoApiImplementation;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ReqQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ResQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.QpkgItemInstallApiImplementation;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ReqQpkgItemInstall;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ResQpkgItemInstall;
import com.zendavel.qvpn.api.nas.qpkg.qth.EnableQthApiRequest;
import com.zendavel.qvpn.api.nas.qpkg.qth.ReqEnableQth;
import com.zendavel.qvpn.api.nas.qpkg.qth.ResEnableQth;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;

/**
 * Built only through newInstance, one per prerequisite run. Once stopSetup sets the cancel flag
 * nothing clears it, so a stopped instance cannot be restarted and a new one must be created.
 */
public class VpnPreRequisiteManager<T extends NasMinimalInfoProvider> implements VpnPreRequisiteManagerInterface<T> {

    /**
     * Receives every outcome of the chain: progress, dialogs, errors and final success. Its
     * isInActive() also counts as cancellation in isSetupCancelled.
     */
    private final VpnPreRequisiteCallback<T> mCallback;

    /**
     * Set only by stopSetup and never reset. While true, every step that tests isSetupCancelled
     * returns without acting.
     */
    private boolean mIsSetupCancelled = false;

    /**
     * Number of poll responses allowed while the package is still not installed. Works with
     * mCurrentPollCounter: with a frequency of 3, the first and second responses schedule another
     * poll and the third one ends the install as failed.
     */
    private int mPollFrequency = DEFAULT_POLL_FREQ;
    /**
     * Delay before each install-status poll. It is read when each poll is scheduled, so
     * setPollingTimeAndFreq affects the next scheduled poll.
     */
    private int mTimeToWaitBeforePollInMillis = DEFAULT_TIME_TO_WAIT_BEFORE_POLL;
    /**
     * Reset to 1 by startPollingForInstallStatus and incremented after each successful poll
     * response, whichever branch that response took.
     */
    private int mCurrentPollCounter = 0;
    /**
     * Becomes true only in informHandlerOfAllInitialSetupPerformed and is exposed through
     * isSetupDone.
     */
    private boolean mIsSetupDone = false;

    /**
     * Package name set by ensurePrerequisite. It is sent in the info, install and enable requests
     * and compared case-insensitively with the name in the info response.
     */
    private String mServiceName;
    /**
     * Present only while an admin login is in progress. cancelAllApi cancels it and sets it to
     * null, and the activity lifecycle is forwarded to it while it exists.
     */
    private LoginController mLoginController;

    /**
     * One client per API. Each request method cancels the previous request of the same client
     * before making a new one, so at most one call of each kind is in flight.
     */
    private final QpkgItemInstallApiImplementation mQpkgItemInstallApiImplementation;
    private final QpkgItemEnableApiImplementation mQpkgItemEnableApiImplementation;
    private final QpkgItemInfoApiImplementation   mQpkgItemInfoApiImplementation;
    private final ShowConfigApiImplementation     mShowConfigApiImplementation;
    private final EnableQthApiRequest             mEnableQthApiRequest;

    /**
     * Set in attemptsChecks for an admin whose package is installed. QpkgEnableApiCallback reads
     * it after enabling without querying the package again, so that path depends on attemptsChecks
     * having run first.
     */
    private boolean mIsQvpnServiceValid = false;

    /**
     * Compared only with the major part of the package version. For example, "2.1.5" gives 2,
     * which passes, and "1.9" gives 1, which fails.
     */
    public static final String     REQUIRED_QVPN_QPKG_VERSION = "2";

    /**
     * Set by ensurePrerequisite. When it is null, checkIfRequestedVpnIsEnabled skips the config
     * check and reports success straight away. Display strings and the config request use this
     * field, not the vpnType parameters passed along the chain.
     */
    private VpnTypeEnum mVpnType;

    /**
     * Set to true when the user confirms a dialog and never cleared. When attemptsChecks runs
     * again after an admin login, it acts straight away instead of asking again. The final success
     * step also uses these flags to choose between the "met" and "met already" reports.
     */
    private boolean mHasUserPermittedToEnableService;
    private boolean mHasUserPermittedToInstallService;
    private boolean mHasUserPermittedToEnableVpn;

    /**
     * Cleared after the first enable success, or when the delayed continuation after a first
     * enable failure runs. Only the first enable failure gets the one-minute continuation; later
     * failures are reported.
     */
    private boolean isFirstAttempt = true;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object. It
     * carries only the delayed enable retry, and cancelAllApi removes that retry.
     */
    private Handler mRetryHandler = new Handler();

    /**
     * Overwritten in ensurePrerequisite with the port from the login response.
     * getProtocolProperties sends it as the port of every NAS request.
     */
    private String  mLoginLastConnectedPort = "8080";
    /**
     * Chooses the dashboard flow (confirmation dialogs, debug logging, success messages) or the
     * setup flow (error codes instead of many prompts, plus the privilege check).
     */
    private boolean mIsFromSetupPage;

    /**
     * Last config/show response, stored even when the VPN is off. enableVpnType sends its first
     * entry back to the server, and the success callbacks pass it on.
     */
    private ResConfigShow mResConfigShow;

    /**
     * Set in the setup flow once the service has been enabled or found installed by polling. When
     * true, a disabled VPN is enabled without a confirmation dialog, and the privilege can be
     * raised without asking.
     */
    private boolean mIsEnabeQbeltForSetup = false;
    /**
     * Starts true and is cleared in the setup flow after a poll finds the package installed or
     * after the VPN is enabled. When it is false and mIsEnabeQbeltForSetup is true, a low
     * privilege is raised without a prompt.
     */
    private boolean mIsCheckPrivilegeForQbelt=true;

    private final CheckPrivilegeImplementation mCheckPrivilegeImplementation;

    private final SetPrivilegeImplementation mSetPrivilegeImplementation;

    /**
     * When not empty, this address replaces the NAS address in every request built by
     * getProtocolProperties.
     */
    private String mIpForVpnConnected = null;

    /**
     * Minimum privilege value that counts as sufficient. It is also added to the user's current
     * value when the privilege is set; for example, 5 becomes 21.
     */
    public static final int REQUIRED_QBELT_PRIVILEGE = 16;

    /**
     * Starts with no user permissions and creates one API client of each kind. Those clients are
     * reused for the whole run.
     */
    private VpnPreRequisiteManager(@NonNull VpnPreRequisiteCallback<T> callback, boolean isFromSetupPage, String ipForVpnConnected) {
        this.mCallback = callback;
        this.mIsFromSetupPage = isFromSetupPage;
        this.mIpForVpnConnected = ipForVpnConnected;

        this.mHasUserPermittedToEnableService = false;
        this.mHasUserPermittedToInstallService = false;
        this.mHasUserPermittedToEnableVpn = false;

        this.mQpkgItemInstallApiImplementation = new QpkgItemInstallApiImplementation();
        this.mQpkgItemEnableApiImplementation = new QpkgItemEnableApiImplementation();
        this.mQpkgItemInfoApiImplementation = new QpkgItemInfoApiImplementation();
        this.mShowConfigApiImplementation = new ShowConfigApiImplementation();
        this.mEnableQthApiRequest  = new EnableQthApiRequest();
        this.mCheckPrivilegeImplementation= new CheckPrivilegeImplementation();
        this.mSetPrivilegeImplementation= new SetPrivilegeImplementation();
    }

    public static <T extends NasMinimalInfoProvider> VpnPreRequisiteManagerInterface<T> newInstance(@NonNull VpnPreRequisiteCallback<T> callback, boolean isFromSetupPage, String ipForVpnConnected) {
        return new VpnPreRequisiteManager<>(callback, isFromSetupPage, ipForVpnConnected);
    }

    @Override
    public void ensurePrerequisite(@NonNull T nasEntry, @NonNull ResNasLoginModel resNasLoginModel, @NonNull String serviceName, VpnTypeEnum vpnType) {
        if (isSetupCancelled()) {
            return;
        }

        this.mVpnType = vpnType;
        this.mServiceName=serviceName;
        this.mLoginLastConnectedPort =resNasLoginModel.getLastConnectedPort();

        queryServerForQvpnServiceStatus(nasEntry, resNasLoginModel);
    }

    @Override
    public boolean isUserAdmin(@NonNull ResNasLoginModel resNasLoginModel) {
        String isAdmin = resNasLoginModel.getIsAdmin();
        return !resNasLoginModel.isLoginFailed() && isAdmin != null && isAdmin.equals("1");
    }

    @Override
    public boolean isQvpnServiceInstalled(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        return resQpkgItemInfo.getFunc() != null
                && resQpkgItemInfo.getFunc().getOwnContent() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName().equalsIgnoreCase(mServiceName)
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus().equalsIgnoreCase("COMPLETE")
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getInstalled() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getInstalled().equalsIgnoreCase("1");
    }

    @Override
    public String getCurrentVpnInstallStatus(T nasEntity, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        if (resQpkgItemInfo.getFunc() != null
                && resQpkgItemInfo.getFunc().getOwnContent() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName().equalsIgnoreCase(mServiceName)
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus() != null) {
            return resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus();
        }
        return null;
    }

    @Override
    public void installQvpnService(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        if (isSetupCancelled()) {
            return;
        }
        //Install service
        if (!mIsFromSetupPage) {
            QnapLog.add(BaseApplication.mContext,
                    DebugLogMessagesEnum.S_NUM_48_INSTALL_SERVICE,
                    nasEntry.getId(),
                    ConnectionInfo.getSessionId());
        }
        informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_downloading, mServiceName));
        ReqNasInfo reqNasInfo = getProtocolProperties(nasEntry);
        mQpkgItemInstallApiImplementation.cancelRequest();
        mQpkgItemInstallApiImplementation.makeRequest(new QvpnInstallApiCallback(nasEntry, resNasLoginModel, resQpkgItemInfo),
                new ReqQpkgItemInstall(reqNasInfo, mServiceName, resNasLoginModel.getAuthSid()));
    }

    @Override
    public boolean isQvpnServiceEnabled(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        return resQpkgItemInfo.getFunc() != null
                && resQpkgItemInfo.getFunc().getOwnContent() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName().equalsIgnoreCase(mServiceName)
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getEnable() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getEnable().equalsIgnoreCase("TRUE")
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus().equalsIgnoreCase("COMPLETE")
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getInstalled() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getInstalled().equalsIgnoreCase("1");
    }

    /**
     * Takes the text before the first dot of the version; for example, "2.0.1" gives 2, and 2 >= 2
     * returns true. It is called only after isQvpnServiceInstalled returned true, which has
     * already checked every link up to the attribute object.
     */
    private boolean isQvpnServiceValid(ResQpkgItemInfo resQpkgItemInfo) {
        if(Integer.valueOf(resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getVersion().split("\\.")[0]) >= Integer.valueOf(REQUIRED_QVPN_QPKG_VERSION)){
            return true;
        }
        return false;
    }

    @Override
    public void enableQvpnService(T nasEntry, ResNasLoginModel resNasLoginModel) {
        if (isSetupCancelled()) {
            return;
        }
        //enabling service
        if (!mIsFromSetupPage) {
            QnapLog.add(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_50_ENABLE_SERVICE, nasEntry.getId(), ConnectionInfo.getSessionId());
        }
        if(!mIsFromSetupPage) {
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_enabling, mServiceName));
        }else{
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_enabling_for_setup, ResUtils.getString(R.string.vpn_display_string_qbelt)));
        }
        ReqNasInfo reqNasInfo = getProtocolProperties(nasEntry);
        mQpkgItemEnableApiImplementation.cancelRequest();
        mQpkgItemEnableApiImplementation.makeRequest(new QpkgEnableApiCallback(nasEntry, resNasLoginModel),
                new ReqQpkgItemEnable(reqNasInfo, mServiceName, resNasLoginModel.getAuthSid()));
    }

    @Override
    public void queryServerForQvpnServiceStatus(T nasEntry, ResNasLoginModel resNasLoginModel) {
        if (isSetupCancelled()) {
            return;
        }
        if(!mIsFromSetupPage) {
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_getting_service_status, mServiceName));
        }
        queryServerForQvpnServiceStatus(nasEntry, resNasLoginModel, new QpkgItemInfoApiCallback(nasEntry, resNasLoginModel));
    }

    @Override
    public void enableVpnType(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
        mEnableQthApiRequest.cancelRequest();

        if(!mIsFromSetupPage) {
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.enabling_vpn, mVpnType.getVpnDisplayString()));
        } else if (!mIsEnabeQbeltForSetup) {
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.enabling_vpn_for_setup, mVpnType.getVpnDisplayString()));
        }

        EnableQthReceiver enableQthReceiver=new EnableQthReceiver(nasEntry, resNasLoginModel,vpnType);
        // Only the request is built here. The server's success flag is judged in
        // EnableQthReceiver.
        mEnableQthApiRequest.makeRequest(enableQthReceiver,
                new ReqEnableQth(nasEntry.getProtocolAsString(),
                        nasEntry.getIpAddress(),
                        nasEntry.getPort(),
                        resNasLoginModel.getAuthSid(),
                        mResConfigShow.getData().get(0).isEnable(),
                        mResConfigShow.getData().get(0).isEnableDns(),
                        mResConfigShow.getData().get(0).getIpPool(),
                        mResConfigShow.getData().get(0).getManualDns(),
                        mResConfigShow.getData().get(0).getMaximum(),
                        mResConfigShow.getData().get(0).getOutEif(),
                        mResConfigShow.getData().get(0).getPort(),
                        mResConfigShow.getData().get(0).getPsk(),
                        mResConfigShow.getData().get(0).getType()));
    }



    @Override
    public void queryServerForQvpnServiceStatus(T nasEntry,
                                                ResNasLoginModel resNasLoginModel,
                                                ApiCallResponseReceiver<ResQpkgItemInfo> apiCallResponseReceiver) {
        if (isSetupCancelled()) {
            return;
        }
        mQpkgItemInfoApiImplementation.cancelRequest();
        mQpkgItemInfoApiImplementation.makeRequest(apiCallResponseReceiver,
                new ReqQpkgItemInfo(getProtocolProperties(nasEntry), mServiceName, resNasLoginModel.getAuthSid()));
    }

    @Override
    public void queryServerForQvpnServiceStatusAfterTimeout(T nasEntry, ResNasLoginModel resNasLoginModel) {
        if (isSetupCancelled() || mCallback == null) {
            return;
        }
        Handler mainHandler = mCallback.getMainThreadHandler();
        if (mainHandler != null) {
            mainHandler.postDelayed(new QvpnServiceStatusRunnable(nasEntry, resNasLoginModel), mTimeToWaitBeforePollInMillis);
        }
    }

    @Override
    public void setPollingTimeAndFreq(int timeBetweenPollsInMillis, int frequency) {
        this.mPollFrequency = frequency;
        this.mTimeToWaitBeforePollInMillis = timeBetweenPollsInMillis;
    }

    @Override
    public void loginAsAdminForEnablingService(T nasEntry, String userName, String password,boolean isForEnableSerice) {
        if (isSetupCancelled()) {
            return;
        }
        informHandlerOfShowingProgressDialog(R.string.qvpn_progress_message_logging_as_admin);
        // The protocol info comes from getProtocolProperties, so the address override applies
        // there, while the separate host argument is always the NAS entry's own address.
        ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(getProtocolProperties(nasEntry), nasEntry.getIpAddress(), userName, password);
        reqNasLoginModel.getProtocolProperties().setDPA(false);
        reqNasLoginModel.getProtocolProperties().setLanPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setInternetPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setQtoken("");

        reqNasLoginModel.getProtocolProperties().setSSLCertificatePassed(nasEntry.getSSLCertificatePassed());
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(nasEntry.getDoRememberPassword());

        mLoginController = new LoginController(mCallback.getActivity(), reqNasLoginModel, new AdminLoginApiCallbackForEnablingService(nasEntry), false, false);
        mLoginController.requestLogin();
    }

    @Override
    public void loginAsAdminForEnablingVpnType(T nasEntry, String userName, String password,boolean isForEnableVpn) {
        if (isSetupCancelled()) {
            return;
        }
        informHandlerOfShowingProgressDialog(R.string.qvpn_progress_message_logging_as_admin);
        ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(getProtocolProperties(nasEntry), nasEntry.getIpAddress(), userName, password);
        reqNasLoginModel.getProtocolProperties().setDPA(false);
        reqNasLoginModel.getProtocolProperties().setLanPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setInternetPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setQtoken("");

        reqNasLoginModel.getProtocolProperties().setSSLCertificatePassed(nasEntry.getSSLCertificatePassed());
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(nasEntry.getDoRememberPassword());

        mLoginController = new LoginController(mCallback.getActivity(), reqNasLoginModel,
                new AdminLoginApiCallbackForEnablingVpnType(nasEntry, mVpnType), false, false);
        mLoginController.requestLogin();
    }

    /**
     * The port is the one from the earlier login, not nasEntry.getPort(). The address is
     * mIpForVpnConnected when it is not empty; otherwise, for example when it is null, the NAS
     * entry's address is used.
     */
    private ReqNasInfo getProtocolProperties(T nasEntry) {
        return new ReqNasInfo(mLoginLastConnectedPort,
                ProtocolEnum.getFromString(nasEntry.getProtocolAsString()),
                TextUtils.isEmpty(mIpForVpnConnected) ? nasEntry.getIpAddress() : mIpForVpnConnected);
    }

    @Override
    public void loginAsAdminForInstalling(T nasEntry, String userName, String password,boolean isForInstall) {
        if (isSetupCancelled()) {
            return;
        }
        informHandlerOfShowingProgressDialog(R.string.qvpn_progress_message_logging_as_admin);
        ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(getProtocolProperties(nasEntry), nasEntry.getIpAddress(), userName, password);
        reqNasLoginModel.getProtocolProperties().setDPA(false);
        reqNasLoginModel.getProtocolProperties().setLanPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setInternetPort(nasEntry.getPort());
        reqNasLoginModel.getProtocolProperties().setQtoken("");

        reqNasLoginModel.getProtocolProperties().setSSLCertificatePassed(nasEntry.getSSLCertificatePassed());
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(nasEntry.getDoRememberPassword());

        mLoginController = new LoginController(mCallback.getActivity(), reqNasLoginModel, new AdminLoginApiCallbackForInstalling(nasEntry), false, false);
        mLoginController.requestLogin();
    }

    @Override
    public void onLoggedInCredentialsNotAdminForInstalling(T nasEntry) {
        if (isSetupCancelled()) {
            return;
        }
        QnapLog.add(BaseApplication.mContext,
                DebugLogMessagesEnum.S_NUM_47_ACC_NO_PERMISSION,
                nasEntry.getId(),
                ConnectionInfo.getSessionId(),
                ResUtils.getString(R.string.install_service,mServiceName));
        showAdminCredentialsInputDialogForInstalling(R.string.dialog_title_invalid_admin_credentials);
    }

    @Override
    public void onLoggedInCredentialsNotAdminForEnablingService(T nasEntry) {
        if (isSetupCancelled()) {
            return;
        }
        QnapLog.add(BaseApplication.mContext,
                DebugLogMessagesEnum.S_NUM_47_ACC_NO_PERMISSION,
                nasEntry.getId(),
                ConnectionInfo.getSessionId(),
                ResUtils.getString(R.string.enable_service,mServiceName));
        showAdminCredentialsInputDialogForEnablingService(R.string.dialog_title_invalid_admin_credentials);
    }

    @Override
    public void onLoggedInCredentialsNotAdminForEnablingVpn(T nasEntry){
        if (isSetupCancelled()) {
            return;
        }
        showAdminCredentialsInputDialogForEnablingVpn(R.string.dialog_title_invalid_admin_credentials);
    }

    @Override
    public void informHandlerOfAllInitialSetupPerformed(T nasEntry, ResNasLoginModel resNasLoginModel) {
        if (isSetupCancelled()) {
            return;
        }
        // installation/enable/activate completed. Let UI know
        mIsSetupDone = true;
        if (mCallback != null) {
            if (mHasUserPermittedToEnableService || mHasUserPermittedToInstallService || mHasUserPermittedToEnableVpn) {
                informHandlerOfHidingProgressDialog(true);
                if (!mIsFromSetupPage) {
                    mCallback.onVpnPrerequisiteAreMet(nasEntry, resNasLoginModel, mResConfigShow,
                            mHasUserPermittedToEnableService ?
                                    ResUtils.getString(R.string.dialog_message_after_enabling, mServiceName) :
                                    ResUtils.getString(R.string.dialog_message_after_installing, mServiceName));

                } else {
                    mCallback.onVpnPrerequisiteAreMetAlready(nasEntry, resNasLoginModel, mResConfigShow);
                }
            } else {
                informHandlerOfHidingProgressDialog(false);
                //everything is already done
                mCallback.onVpnPrerequisiteAreMetAlready(nasEntry, resNasLoginModel, mResConfigShow);
            }
        }
    }

    @Override
    public void informHandlerOfError(ErrorInfo errorInfo) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.parseError(errorInfo);
        }
    }

    @Override
    public void informHandlerOfError(String errorString) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.parseError(ErrorInfo.newInstance(errorString));
        }
    }

    @Override
    public void informHandlerOfShowingProgressDialog(String message) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.showProgressBar(message);
        }
    }

    @Override
    public void informHandlerOfShowingProgressDialog(@StringRes int resId) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.showProgressBar(resId);
        }
    }

    @Override
    public AlertDialog.Builder getAlertDialogBuilderFromHandler() {
        if (isSetupCancelled()) {
            return null;
        }
        if (mCallback == null) {
            return null;
        }
        return mCallback.getAlertDialogBuilder();
    }

    @Override
    public void informHandlerOfHidingProgressDialog(boolean actionIsSuccessful) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.hideProgressBar(actionIsSuccessful);
        }
    }

    @Override
    public void cancelSetup() {
        stopSetup();
        informHandlerOfInitialSetupCancelled();
    }

    @Override
    public void stopSetup() {
        mIsSetupCancelled = true;
        cancelAllApi();
    }

    /**
     * Cancels each API client, drops the pending enable retry from mRetryHandler, and ends any
     * admin login. Polls posted on the callback's main handler are not removed here and instead
     * stop on the cancel check when they run.
     */
    private void cancelAllApi() {
        mShowConfigApiImplementation.cancelRequest();
        mQpkgItemInstallApiImplementation.cancelRequest();
        mQpkgItemEnableApiImplementation.cancelRequest();
        mQpkgItemInfoApiImplementation.cancelRequest();
        mEnableQthApiRequest.cancelRequest();
        mCheckPrivilegeImplementation.cancelRequest();
        mSetPrivilegeImplementation.cancelRequest();
        mRetryHandler.removeCallbacksAndMessages(null);
        if (mLoginController != null) {
            mLoginController.cancelLoginProcess();
            mLoginController = null;
        }
    }

    @Override
    public void onResumeLoginAsAdmin() {
        if (mLoginController != null) {
            mLoginController.activityOnResume();
        }
    }

    @Override
    public void onPauseLoginAsAdmin() {
        if (mLoginController != null) {
            mLoginController.activityOnPause();
        }
    }

    @Override
    public void informHandlerOfInitialSetupCancelled() {
        if (mCallback!=null && !mCallback.isInActive()) {
            mCallback.parseError(ErrorInfo.newInstance("OPERATION_CANCELLED"));
        }
    }

    @Override
    public boolean isSetupCancelled() {
        return mIsSetupCancelled || (mCallback != null && mCallback.isInActive());
    }

    @Override
    public boolean isSetupDone() {
        return mIsSetupDone;
    }

    /**
     * Core decision on a package-info response. Admin: installed and enabled goes to the version
     * check and then the VPN-type check; installed but not enabled enables the service, or asks
     * first; not installed installs, or asks first. Non-admin: on the dashboard an enabled, valid
     * package is reported as done without the VPN-type check, and a missing step prompts an admin
     * login; on the setup page each non-admin case ends with an error code.
     */
    private void attemptsChecks(@NonNull T nasEntry, @NonNull ResNasLoginModel resNasLoginModel, @NonNull ResQpkgItemInfo resQpkgItemInfo) {
        if (isSetupCancelled()) {
            return;
        }
        if (isUserAdmin(resNasLoginModel)) {
            if (isQvpnServiceInstalled(nasEntry, resNasLoginModel, resQpkgItemInfo)) {
                //service already installed
                mIsQvpnServiceValid = isQvpnServiceValid(resQpkgItemInfo);
                if (isQvpnServiceEnabled(nasEntry, resNasLoginModel, resQpkgItemInfo)) {
                    //service already enabled
                    //do not handle success call here; let chained checks handle it

                    if(!mIsQvpnServiceValid){
                        showQvpnQpkgNotSupportDialog();
                    }else {
                        //check whether the requested vpn is enabled
                        checkIfRequestedVpnIsEnabled(nasEntry, resNasLoginModel, mVpnType);
                    }
                } else if (mHasUserPermittedToEnableService) {
                    //service not yet enabled and user has already allowed to enable service
                    enableQvpnService(nasEntry, resNasLoginModel);
                } else {
                    //ask for permission to enable service
                    showConfirmationDialogForEnabling(nasEntry, resNasLoginModel, resQpkgItemInfo);
                }
            } else if (mHasUserPermittedToInstallService) {
                //service not installed and user has already allowed to install service
                installQvpnService(nasEntry, resNasLoginModel, resQpkgItemInfo);
            } else {
                //ask for permission to install service
                showConfirmationDialogForInstalling(nasEntry, resNasLoginModel, resQpkgItemInfo);
            }
        } else {
            //user is non admin
            if (isQvpnServiceInstalled(nasEntry, resNasLoginModel, resQpkgItemInfo)) {
                //service already installed
                if (isQvpnServiceEnabled(nasEntry, resNasLoginModel, resQpkgItemInfo)) {
                    //service already enabled
                    if(!isQvpnServiceValid(resQpkgItemInfo)){
                        showQvpnQpkgNotSupportDialog();
                    }else {
                        if (!mIsFromSetupPage) {
                            informHandlerOfAllInitialSetupPerformed(nasEntry, resNasLoginModel);
                        } else {
                            // On the setup page a non-admin with a working package still cannot
                            // continue, so the setup receives an error instead of success.
                            informHandlerOfError("NON_ADMIN_NO_PRIVILEGE");
                        }
                    }
                } else {
                    if (!mIsFromSetupPage) {
                        QnapLog.add(BaseApplication.mContext,
                                DebugLogMessagesEnum.S_NUM_47_ACC_NO_PERMISSION,
                                nasEntry.getId(),
                                ConnectionInfo.getSessionId(),
                                ResUtils.getString(R.string.enable_service,mServiceName));
                        showLoginAsAdminForEnablingDialog();
                    } else {
                        informHandlerOfError("NON_ADMIN_QPKG_NOT_ENABLED");
                    }
                }
            } else {
                if (!mIsFromSetupPage) {
                    QnapLog.add(BaseApplication.mContext,
                            DebugLogMessagesEnum.S_NUM_47_ACC_NO_PERMISSION,
                            nasEntry.getId(),
                            ConnectionInfo.getSessionId(),
                            ResUtils.getString(R.string.install_service,mServiceName));
                    showLoginAsAdminForInstallingDialog();
                } else {
                    informHandlerOfError("NON_ADMIN_QPKG_NOT_ENABLED");
                }
            }
        }
    }

    @Override
    public void checkIfRequestedVpnIsEnabled(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
        if (isSetupCancelled()) {
            return;
        }

        if (mVpnType == null) {
            //if null then there are no vpn to check
            informHandlerOfAllInitialSetupPerformed(nasEntry, resNasLoginModel);
            return;
        }
        if(!mIsFromSetupPage) {
            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.dialog_message_checking_specific_vpn_enabled, mVpnType.getVpnDisplayString()));
        }

        mShowConfigApiImplementation.cancelRequest();
        mShowConfigApiImplementation.makeRequest(new ConfigShowApiCallback(nasEntry, resNasLoginModel, vpnType),
                new ReqConfigShow(getProtocolProperties(nasEntry), mVpnType.getConfigApiVpnType(), resNasLoginModel.getAuthSid()));
    }

    /**
     * Ends the chain: on the dashboard, OK only dismisses the dialog and no further report is
     * made, while on the setup page OK reports OPERATION_CANCELLED. The setup-specific message is
     * used only after the service was enabled for setup.
     */
    private void showQvpnQpkgNotSupportDialog(){
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }
        builder.setMessage(ResUtils.getString((mIsFromSetupPage&&mIsEnabeQbeltForSetup)?R.string.qvpn_enabled_fw_version_not_support: R.string.only_support_qvpn_qpkg_version_and_above))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (mIsFromSetupPage) {
                            informHandlerOfError("OPERATION_CANCELLED");
                        }
                    }
                }).create().show();
    }

    /**
     * On the setup page the message names the setup display string and the positive button reads
     * as enable. The same listener class serves both buttons and tells them apart by the button
     * code.
     */
    private void showConfirmationDialogForInstalling(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        if (isSetupCancelled()) {
            return;
        }
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }

        builder.setMessage(!mIsFromSetupPage ? ResUtils.getString(R.string.dialog_message_confirmation_qvpn_install) : ResUtils.getString(R.string.dialog_message_confirmation_qvpn_install_for_setup, ResUtils.getString(R.string.vpn_display_string_qbelt)))
                .setPositiveButton(!mIsFromSetupPage? R.string.action_install:R.string.enable, new InstallConfirmationDialogListener(nasEntry, resNasLoginModel, resQpkgItemInfo))
                .setNegativeButton(android.R.string.cancel, new InstallConfirmationDialogListener(nasEntry, resNasLoginModel, resQpkgItemInfo))
                .create().show();
    }

    /**
     * Both buttons share EnableConfirmationDialogListener; a positive answer records permission
     * and enables the service.
     */
    private void showConfirmationDialogForEnabling(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
        if (isSetupCancelled()) {
            return;
        }
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }
        builder.setMessage(!mIsFromSetupPage ? ResUtils.getString(R.string.dialog_message_confirmation_qvpn_enable) :
                ResUtils.getString(R.string.dialog_message_confirmation_qvpn_enable_for_setup, ResUtils.getString(R.string.vpn_display_string_qbelt)))
                .setPositiveButton(R.string.enable, new EnableConfirmationDialogListener(nasEntry, resNasLoginModel, resQpkgItemInfo))
                .setNegativeButton(android.R.string.cancel, new EnableConfirmationDialogListener(nasEntry, resNasLoginModel, resQpkgItemInfo))
                .create().show();
    }

    /**
     * A positive answer records install permission before asking for credentials, so after the
     * admin login the re-query installs without a second confirmation.
     */
    private void showLoginAsAdminForInstallingDialog() {
        if (isSetupCancelled()) {
            return;
        }
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }
        builder.setMessage(ResUtils.getString(R.string.dialog_message_qvpn_not_install_login_as_admin))
                .setPositiveButton(R.string.login, new AdminLoginInstallDialogListener())
                .setNegativeButton(android.R.string.cancel, new AdminLoginInstallDialogListener())
                .create().show();
    }

    /**
     * A positive answer records enable permission before asking for credentials, so after the
     * admin login the re-query enables without a second confirmation.
     */
    private void showLoginAsAdminForEnablingDialog() {
        if (isSetupCancelled()) {
            return;
        }
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }
        builder.setMessage(ResUtils.getString(R.string.dialog_message_qvpn_not_enabled_login_as_admin))
                .setPositiveButton(R.string.login, new AdminLoginEnableDialogListener())
                .setNegativeButton(android.R.string.cancel, new AdminLoginEnableDialogListener())
                .create().show();
    }

    /**
     * Continue reports the "NON_ADMIN" code and Cancel reports "OPERATION_CANCELLED", so the
     * caller receives an error code whichever button is chosen.
     */
    private void showConfirmDialogForNonAdminForSetup(String dialogMessage) {
        if (isSetupCancelled()) {
            return;
        }
        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }
        builder.setMessage(dialogMessage)
                .setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        informHandlerOfError("NON_ADMIN");
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                informHandlerOfError("OPERATION_CANCELLED");
            }
        }).create().show();
    }

    @Override
    public void startPollingForInstallStatus(@NonNull T nasEntry, @NonNull ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo, ResQpkgItemInstall resQpkgItemInstall) {
        if (isSetupCancelled()) {
            return;
        }
        mCurrentPollCounter = 1;
        //start polling for status
        queryServerForQvpnServiceStatusAfterTimeout(nasEntry, resNasLoginModel);
    }

    @Override
    public void onLoginAsAdminCancelled() {
        if (isSetupCancelled()) {
            return;
        }
        informHandlerOfError("OPERATION_CANCELLED");
    }

    @Override
    public boolean isQvpnServiceInstallFailed(ResQpkgItemInfo resQpkgItemInfo) {
        return !(resQpkgItemInfo.getFunc() != null
                && resQpkgItemInfo.getFunc().getOwnContent() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getName().equalsIgnoreCase(mServiceName)
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr() != null
                && resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus() != null)
                || resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus().equalsIgnoreCase("FAIL")
                || resQpkgItemInfo.getFunc().getOwnContent().getQItem().getAttr().getStatus().equalsIgnoreCase("");
    }

    /**
     * Exact equality with the counter. With a frequency of 3, responses one and two are below the
     * limit and the third reaches it.
     */
    private boolean isPollingCounterReachedMax() {
        return mCurrentPollCounter == mPollFrequency;
    }

    /**
     * Delegates the credential input dialog to the callback; the title resource tells a first
     * request apart from a retry after non-admin credentials.
     */
    private void showAdminCredentialsInputDialogForInstalling(int resId) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.showLoginInputDialogForAdminForInstalling(resId);
        }
    }

    private void showAdminCredentialsInputDialogForEnablingService(int resId) {
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.showLoginInputDialogForAdminForEnablingService(resId);
        }
    }

    private void showAdminCredentialsInputDialogForEnablingVpn(int resId){
        if (isSetupCancelled()) {
            return;
        }
        if (mCallback != null) {
            mCallback.showLoginInputDialogForAdminForEnablingVpn(resId);
        }
    }

    /**
     * Gets the builder directly from the callback after doing the same checks itself. A positive
     * answer records VPN permission and asks for admin credentials.
     */
    private void showLoginAsAdminConfirmationDialogForEnablingVpn(T nasEntry,ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
        if (isSetupCancelled() || mCallback == null) {
            return;
        }
        AlertDialog.Builder builder = mCallback.getAlertDialogBuilder();
        if (builder == null) {
            return;
        }
        EnableVpnLoginAsAdminDialogListener enableVpnLoginAsAdminDialogListener=new EnableVpnLoginAsAdminDialogListener(nasEntry, resNasLoginModel, vpnType);
        builder.setMessage(ResUtils.getString(R.string.dialog_message_vpn_not_enabled_login_as_admin, mVpnType.getVpnDisplayString()))
                .setPositiveButton(R.string.ok, enableVpnLoginAsAdminDialogListener)
                .setNegativeButton(R.string.cancel, enableVpnLoginAsAdminDialogListener)
                .create().show();
    }

    /**
     * The dashboard uses an OK button and the setup page an enable button; a positive answer
     * records permission and enables the VPN type at once.
     */
    private void showConfirmationDialogForEnablingVpn(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
        if (isSetupCancelled() || mCallback == null) {
            return;
        }
        String messageString;
        if(!mIsFromSetupPage) {
             messageString=ResUtils.getString(R.string.dialog_message_confirmation_vpn_enable, mVpnType.getVpnDisplayString());
        }else{
            messageString=ResUtils.getString(R.string.dialog_message_confirmation_vpn_enable_for_setup, mVpnType.getVpnDisplayString());
        }
        AlertDialog.Builder builder = mCallback.getAlertDialogBuilder();
        if (builder == null) {
            return;
        }
        EnableVpnDialogListener enableVpnDialogListener=new EnableVpnDialogListener(nasEntry, resNasLoginModel, vpnType);
        builder.setMessage(messageString)
                .setPositiveButton(!mIsFromSetupPage ? R.string.ok : R.string.enable, enableVpnDialogListener)
                .setNegativeButton(R.string.cancel, enableVpnDialogListener)
                .create().show();
    }

    @Override
    public boolean isUserAllowedToAccessVpn(ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
        return true;
    }

    /**
     * Looks only at the first data entry: its type must equal the config type of the requested
     * VPN, and it must be enabled. A null data list gives false.
     */
    private boolean isRequestedVpnIsEnabled(ResConfigShow resConfigShow, VpnTypeEnum vpnType) {
        return resConfigShow.getData() != null
                && resConfigShow.getData().get(0) != null
                && resConfigShow.getData().get(0).getType() == vpnType.getConfigApiVpnType()
                && resConfigShow.getData().get(0).isEnable();
    }
    /**
     * Asks the server for privileges; CheckPrivilegeApiCallback compares the result with
     * REQUIRED_QBELT_PRIVILEGE.
     */
    private void checkIfUserHasPrivilege(T nasEntry, ResNasLoginModel resNasLoginModel){
        if (isSetupCancelled()) {
            return;
        }
        mCheckPrivilegeImplementation.cancelRequest();
        mCheckPrivilegeImplementation.makeRequest(new CheckPrivilegeApiCallback(nasEntry, resNasLoginModel),new RequireForCheckPrivilege(getProtocolProperties(nasEntry), resNasLoginModel.getAuthSid()));
    }
    /**
     * privilegeNum is the user's current value. If the user accepts, that value is passed on and
     * raised by REQUIRED_QBELT_PRIVILEGE.
     */
    private void showConfirmDialogForAddPrivilege(T nasEntry, ResNasLoginModel resNasLoginModel,int privilegeNum){
        if (isSetupCancelled()) {
            return;
        }

        AlertDialog.Builder builder = getAlertDialogBuilderFromHandler();
        if (builder == null) {
            return;
        }

        SetPrivilegeDialogListener setPrivilegeDialogListener=new SetPrivilegeDialogListener(nasEntry, resNasLoginModel,privilegeNum);
        builder.setMessage(R.string.dialog_message_confirmation_add_privilege_for_qbelt)
                .setPositiveButton(R.string.btn_add, setPrivilegeDialogListener)
                .setNegativeButton(R.string.cancel, setPrivilegeDialogListener)
                .create().show();
    }

    /**
     * Builds "username|value", where value is the current privilege plus REQUIRED_QBELT_PRIVILEGE.
     * For example, a current value of 0 sends the user name followed by "|16".
     */
    private void setUserPrivilegeForQbelt(T nasEntry, ResNasLoginModel resNasLoginModel,int privilege){
        if (isSetupCancelled()) {
            return;
        }
        informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.dialog_message_update_user_privilege));

        String userPrivilege=resNasLoginModel.getUsername()+"|"+Integer.toString(privilege +REQUIRED_QBELT_PRIVILEGE);
        mSetPrivilegeImplementation.cancelRequest();
        mSetPrivilegeImplementation.makeRequest(new SetPrivilegeApiCallback(nasEntry, resNasLoginModel),new RequireForSetPrivilege(getProtocolProperties(nasEntry), resNasLoginModel.getAuthSid(),userPrivilege));
    }

    /**
     * A successful install request only starts polling, because the package is not treated as
     * installed until a poll reports it. A failure ends the chain with the server's error.
     */
    private class QvpnInstallApiCallback implements ApiCallResponseReceiver<ResQpkgItemInstall> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final ResQpkgItemInfo mResQpkgItemInfo;

        QvpnInstallApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mResQpkgItemInfo = resQpkgItemInfo;
        }

        @Override
        public void onResponseSuccess(ResQpkgItemInstall resQpkgItemInstall) {
            startPollingForInstallStatus(mNasEntry, mResNasLoginModel, mResQpkgItemInfo, resQpkgItemInstall);
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (!mIsFromSetupPage) {
                QnapLog.add(BaseApplication.mContext,
                        DebugLogMessagesEnum.S_NUM_49_INSTALL_SERVICE_FAIL,
                        mNasEntry.getId(),
                        ConnectionInfo.getSessionId());
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }

    /**
     * Stores every response, so enableVpnType can send the settings back even when the VPN is off.
     * It then chooses between done, privilege check, enabling the VPN, asking for confirmation,
     * asking for an admin login, or an error code.
     */
    private class ConfigShowApiCallback implements ApiCallResponseReceiver<ResConfigShow> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final VpnTypeEnum mVpnType;

        ConfigShowApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mVpnType = vpnType;
        }

        @Override
        public void onResponseSuccess(ResConfigShow resConfigShow) {
            mResConfigShow = resConfigShow;
            // Uses the outer field, which the receiver's own mVpnType of the same name hides here.
            if (isRequestedVpnIsEnabled(resConfigShow, VpnPreRequisiteManager.this.mVpnType)) {
                if (!mIsFromSetupPage) {
                    // enabled already
                    informHandlerOfAllInitialSetupPerformed(mNasEntry, mResNasLoginModel);
                }else{
                    // On the setup page a VPN that is already on still needs the privilege check,
                    // which only an admin can pass.
                    if(mResNasLoginModel.isAdmin()) {
                        //qbelt, check to see if privilege allows qbelt to run
                        checkIfUserHasPrivilege(mNasEntry, mResNasLoginModel);
                    }else{
                        informHandlerOfError("NON_ADMIN_NO_PRIVILEGE");
                    }

                }
            } else {
                if (!mIsFromSetupPage) {
                    //cancel progress bar when showing confirmation dialog
                    informHandlerOfHidingProgressDialog(true);
                }

                // After the service was enabled or installed during setup, the VPN is enabled
                // without another question; otherwise an admin is asked to confirm.
                if(mResNasLoginModel.isAdmin()) {
                    if(mIsEnabeQbeltForSetup){
                        enableVpnType(mNasEntry,mResNasLoginModel,mVpnType);
                    }else {
                        showConfirmationDialogForEnablingVpn(mNasEntry, mResNasLoginModel, mVpnType);
                    }
                }else{
                    // A non-admin cannot enable the VPN: the dashboard offers an admin login, and
                    // the setup page receives an error code.
                    if(!mIsFromSetupPage) {
                        showLoginAsAdminConfirmationDialogForEnablingVpn(mNasEntry, mResNasLoginModel, mVpnType);
                    }else{
                        informHandlerOfError("NON_ADMIN_QBELT_SERVER_NOT_ENABLED");
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            informHandlerOfHidingProgressDialog(true);
            if(!mIsFromSetupPage && ConnectionInfo.isEntryConnected()) {
                // A config/show failure while already connected is not taken as the VPN
                // being disabled; proceed as connected instead of reporting an error.
                QnapLog.i("config/show failed while connected; keeping VPN alive. error=" + errInfo.getErrorCode());
                informHandlerOfAllInitialSetupPerformed(mNasEntry, mResNasLoginModel);
                return;
            }
            informHandlerOfError(errInfo);
        }

    }

    /**
     * Receiver for normal package queries. It hides the progress bar as not successful before
     * attemptsChecks, so the next step can show its own dialog or message.
     */
    private class QpkgItemInfoApiCallback implements ApiCallResponseReceiver<ResQpkgItemInfo> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;

        QpkgItemInfoApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
        }

        @Override
        public void onResponseSuccess(ResQpkgItemInfo resQpkgItemInfo) {
            informHandlerOfHidingProgressDialog(false);
            attemptsChecks(mNasEntry, mResNasLoginModel, resQpkgItemInfo);
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            // On the setup page every query failure is reported as
            // "NON_ADMIN_NO_FILE_STATION_PRIVILEGE", whatever the server returned.
            informHandlerOfHidingProgressDialog(true);
            if(!mIsFromSetupPage) {
                informHandlerOfError(errInfo);
            }else{
                informHandlerOfError("NON_ADMIN_NO_FILE_STATION_PRIVILEGE");
            }
        }

    }

    /**
     * After a successful enable it continues with the stored validity. Clearing isFirstAttempt
     * means any later enable failure is reported at once instead of waiting.
     */
    private class QpkgEnableApiCallback implements ApiCallResponseReceiver<ResQpkgItemEnable> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;

        QpkgEnableApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
        }

        @Override
        public void onResponseSuccess(ResQpkgItemEnable resQpkgItemEnable) {
            if (isSetupCancelled()) {
                return;
            }
            isFirstAttempt = false;
            if(mIsFromSetupPage){
                mIsEnabeQbeltForSetup=true;
            }
            informHandlerOfHidingProgressDialog(false);
            if(mIsQvpnServiceValid) {
                checkIfRequestedVpnIsEnabled(mNasEntry, mResNasLoginModel, mVpnType);
            }else{
                showQvpnQpkgNotSupportDialog();
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (isSetupCancelled()) {
                return;
            }
            if (!mIsFromSetupPage) {
                QnapLog.add(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_51_ENABLE_SERVICE_FAIL, mNasEntry.getId(), ConnectionInfo.getSessionId());
            }

            // On the first failure, wait a minute and then continue with the checks
            // as if enabling had succeeded; later failures are reported.
            if (isFirstAttempt) {
                // Posted on mRetryHandler so that cancelAllApi can remove it. When it runs,
                // checkIfRequestedVpnIsEnabled, or the dialog's null builder, stops the chain if
                // the run was cancelled meanwhile.
                mRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstAttempt = false;
                        if (mIsFromSetupPage) {
                            mIsEnabeQbeltForSetup = true;
                        }
                        if (mIsQvpnServiceValid) {
                            checkIfRequestedVpnIsEnabled(mNasEntry, mResNasLoginModel, mVpnType);
                        } else {
                            showQvpnQpkgNotSupportDialog();
                        }
                    }
                }, (long) 60 * 1000);
            } else {
                informHandlerOfHidingProgressDialog(true);
                informHandlerOfError(ErrorInfo.newInstance("VPN_ENABLE_FAILED"));
            }
        }

    }

    /**
     * Runs on the main handler after the poll delay, checks cancellation at that moment, and then
     * posts the actual package query to the same handler.
     */
    private class QvpnServiceStatusRunnable implements Runnable {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;

        QvpnServiceStatusRunnable(T nasEntry, ResNasLoginModel resNasLoginModel) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
        }

        @Override
        public void run() {
            if (isSetupCancelled() || mCallback == null) {
                return;
            }
            Handler mainHandler = mCallback.getMainThreadHandler();
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        queryServerForQvpnServiceStatus(mNasEntry, mResNasLoginModel, new PolledInfoApiCallback(mNasEntry, mResNasLoginModel));
                    }
                });
            }
        }
    }

    /**
     * Handles each poll answer. Installed ends polling: the dashboard reruns attemptsChecks, which
     * may still ask to enable, and the setup flow goes straight to the version and VPN checks. Not
     * yet installed either ends at the poll limit or schedules another poll. A failed or unknown
     * status ends with "VPN_INSTALL_FAILED".
     */
    private class PolledInfoApiCallback implements ApiCallResponseReceiver<ResQpkgItemInfo> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;

        PolledInfoApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
        }

        @Override
        public void onResponseSuccess(ResQpkgItemInfo resQpkgItemInfo) {
            if (isSetupCancelled()) {
                return;
            }

            if (!isQvpnServiceInstallFailed(resQpkgItemInfo)) {
                // install has not failed
                if (isQvpnServiceInstalled(mNasEntry, mResNasLoginModel, resQpkgItemInfo)) {
                    //service already installed
                    if (!mIsFromSetupPage) {
                        informHandlerOfHidingProgressDialog(false);
                        attemptsChecks(mNasEntry, mResNasLoginModel, resQpkgItemInfo);
                    } else {
                        // Both setup flags change here, so a later disabled VPN is enabled without
                        // a question and a low privilege is raised without a prompt.
                        mIsEnabeQbeltForSetup = true;
                        mIsCheckPrivilegeForQbelt=false;
                        if (!isQvpnServiceValid(resQpkgItemInfo)) {
                            showQvpnQpkgNotSupportDialog();
                        } else {
                            checkIfRequestedVpnIsEnabled(mNasEntry, mResNasLoginModel, mVpnType);
                        }
                    }
                } else if (isPollingCounterReachedMax()) {
                    onPollingForInstallingReachedMax();
                } else {
                    String qvpnInstallStatus = getCurrentVpnInstallStatus(mNasEntry, mResNasLoginModel, resQpkgItemInfo);
                    if (qvpnInstallStatus != null && qvpnInstallStatus.equalsIgnoreCase("INSTALL")) {
                        if (!mIsFromSetupPage) {
                            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_installing, mServiceName));
                        }else {
                            // The counter is 1 only on the first response after
                            // startPollingForInstallStatus, so the downloading progress is hidden
                            // once before the installing message replaces it.
                            if(mCurrentPollCounter==1) {
                                informHandlerOfHidingProgressDialog(false);
                            }
                            informHandlerOfShowingProgressDialog(ResUtils.getString(R.string.qvpn_progress_message_installing_for_setup, mServiceName));
                        }
                    }
                    // Schedules the next poll. The counter increment below runs before that poll
                    // answers, so the next response sees a value one higher.
                    queryServerForQvpnServiceStatusAfterTimeout(mNasEntry, mResNasLoginModel);
                }
            } else {
                if (!mIsFromSetupPage) {
                    QnapLog.add(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_49_INSTALL_SERVICE_FAIL, mNasEntry.getId(), -1);
                }
                informHandlerOfHidingProgressDialog(true);
                informHandlerOfError(ErrorInfo.newInstance("VPN_INSTALL_FAILED"));
            }
            // Incremented after the branch above, so the limit check used this response's value.
            // For example, a counter of 2 becomes 3 for the next response.
            mCurrentPollCounter++;
        }

        /**
         * A failed query is not retried: polling ends with "VPN_INSTALL_FAILED" instead of the
         * server's error.
         */
        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (isSetupCancelled()) {
                return;
            }
            if (!mIsFromSetupPage) {
                QnapLog.add(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_49_INSTALL_SERVICE_FAIL, mNasEntry.getId(), ConnectionInfo.getSessionId());
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(ErrorInfo.newInstance("VPN_INSTALL_FAILED"));
        }

        private void onPollingForInstallingReachedMax() {
            if (!mIsFromSetupPage) {
                QnapLog.add(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_49_INSTALL_SERVICE_FAIL, mNasEntry.getId(), ConnectionInfo.getSessionId());
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(ErrorInfo.newInstance("VPN_INSTALL_FAILED"));
        }
    }

    /**
     * A positive answer records install permission. On the setup page it hides the current
     * progress before installing, and installQvpnService shows the downloading message. Any other
     * button reports "OPERATION_CANCELLED".
     */
    private class InstallConfirmationDialogListener implements DialogInterface.OnClickListener {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final ResQpkgItemInfo mResQpkgItemInfo;

        InstallConfirmationDialogListener(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mResQpkgItemInfo = resQpkgItemInfo;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (isSetupCancelled()) {
                return;
            }
            if (i == DialogInterface.BUTTON_POSITIVE) {
                mHasUserPermittedToInstallService = true;
                if(mIsFromSetupPage){
                    //dismiss progress dialog
                    informHandlerOfHidingProgressDialog(true);
                }
                installQvpnService(mNasEntry, mResNasLoginModel, mResQpkgItemInfo);
            } else {
                informHandlerOfError("OPERATION_CANCELLED");
            }
        }
    }

    /**
     * A positive answer records enable permission and enables the service; any other button
     * reports "OPERATION_CANCELLED".
     */
    private class EnableConfirmationDialogListener implements DialogInterface.OnClickListener {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final ResQpkgItemInfo mResQpkgItemInfo;

        EnableConfirmationDialogListener(T nasEntry, ResNasLoginModel resNasLoginModel, ResQpkgItemInfo resQpkgItemInfo) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mResQpkgItemInfo = resQpkgItemInfo;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (isSetupCancelled()) {
                return;
            }
            if (i == DialogInterface.BUTTON_POSITIVE) {
                mHasUserPermittedToEnableService = true;
                enableQvpnService(mNasEntry, mResNasLoginModel);
            } else {
                informHandlerOfError("OPERATION_CANCELLED");
            }
        }
    }

    /**
     * An admin login restarts from the package query with the new login, so every later request
     * uses the admin's auth sid, and the permission already given lets attemptsChecks install at
     * once. A non-admin login asks for credentials again.
     */
    private class AdminLoginApiCallbackForInstalling implements ApiCallResponseReceiver<ResNasLoginModel> {
        private final T mNasEntry;

        AdminLoginApiCallbackForInstalling(T nasEntry) {
            this.mNasEntry = nasEntry;
        }

        @Override
        public void onResponseSuccess(ResNasLoginModel resNasLoginModel) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(false);
            if (isUserAdmin(resNasLoginModel)) {
                queryServerForQvpnServiceStatus(mNasEntry, resNasLoginModel);
            } else {
                onLoggedInCredentialsNotAdminForInstalling(mNasEntry);
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }

    /**
     * An admin login enables the outer mVpnType directly, reusing the config/show response stored
     * before the login.
     */
    private class AdminLoginApiCallbackForEnablingVpnType implements ApiCallResponseReceiver<ResNasLoginModel> {
        private final T mNasEntry;

        AdminLoginApiCallbackForEnablingVpnType(T nasEntry, VpnTypeEnum vpnType) {
            this.mNasEntry = nasEntry;
        }

        @Override
        public void onResponseSuccess(ResNasLoginModel resNasLoginModel) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(false);
            if (isUserAdmin(resNasLoginModel)) {
                enableVpnType(mNasEntry, resNasLoginModel, mVpnType);
            } else {
                onLoggedInCredentialsNotAdminForEnablingVpn(mNasEntry);
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }

    /**
     * An admin login re-queries the package so attemptsChecks enables the service with the admin's
     * session; a non-admin login asks for credentials again.
     */
    private class AdminLoginApiCallbackForEnablingService implements ApiCallResponseReceiver<ResNasLoginModel> {
        private final T mNasEntry;

        AdminLoginApiCallbackForEnablingService(T nasEntry) {
            this.mNasEntry = nasEntry;
        }

        @Override
        public void onResponseSuccess(ResNasLoginModel resNasLoginModel) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(false);
            if (isUserAdmin(resNasLoginModel)) {
                queryServerForQvpnServiceStatus(mNasEntry, resNasLoginModel);
            } else {
                onLoggedInCredentialsNotAdminForEnablingService(mNasEntry);
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            if (isSetupCancelled()) {
                return;
            }
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }

    /**
     * A positive answer records install permission before the credentials dialog opens. Any other
     * button reports "OPERATION_CANCELLED".
     */
    private class AdminLoginInstallDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (isSetupCancelled() || mCallback == null) {
                return;
            }
            if(!mCallback.isInActive()) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    mHasUserPermittedToInstallService = true;
                    showAdminCredentialsInputDialogForInstalling(R.string.enter_admin_credentials);
                } else {
                    informHandlerOfError("OPERATION_CANCELLED");
                }
            }
        }
    }

    /**
     * A positive answer records service-enable permission before the credentials dialog opens. Any
     * other button reports "OPERATION_CANCELLED".
     */
    private class AdminLoginEnableDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (isSetupCancelled() || mCallback == null) {
                return;
            }
            if (!mCallback.isInActive()) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    mHasUserPermittedToEnableService = true;
                    showAdminCredentialsInputDialogForEnablingService(R.string.enter_admin_credentials);
                } else {
                    informHandlerOfError("OPERATION_CANCELLED");
                }
            }
        }
    }

    /**
     * Positive records VPN permission and asks for admin credentials, negative reports
     * cancellation, and any other button code does nothing.
     */
    private class EnableVpnLoginAsAdminDialogListener implements DialogInterface.OnClickListener{
        private final T mNasEntry ;
        private final ResNasLoginModel mResNasLoginModel;
        private final VpnTypeEnum mVpnType;

        public EnableVpnLoginAsAdminDialogListener(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType){
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mVpnType = vpnType;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    mHasUserPermittedToEnableVpn = true;
                    showAdminCredentialsInputDialogForEnablingVpn(R.string.enter_admin_credentials);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    informHandlerOfError("OPERATION_CANCELLED");
                    break;
            }
        }
    }

    /**
     * Positive records VPN permission and enables the type at once; negative reports cancellation.
     */
    private class EnableVpnDialogListener implements DialogInterface.OnClickListener{
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final VpnTypeEnum mVpnType;

        public EnableVpnDialogListener(T nasEntry, ResNasLoginModel resNasLoginModel, VpnTypeEnum vpnType){
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mVpnType = vpnType;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    mHasUserPermittedToEnableVpn = true;
                    enableVpnType(mNasEntry, mResNasLoginModel, mVpnType);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    informHandlerOfError("OPERATION_CANCELLED");
                    break;
            }
        }
    }
    /**
     * A response whose success flag is false is handled like a failed call. Every failure reports
     * "VPN_ENABLED_FAILED" instead of the server's own error.
     */
    private class EnableQthReceiver implements ApiCallResponseReceiver<ResEnableQth>{
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final VpnTypeEnum mVpnType;

        EnableQthReceiver(T nasEntry, ResNasLoginModel resNasLoginModel,VpnTypeEnum vpnType) {
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mVpnType = vpnType;
        }

        @Override
        public void onResponseSuccess(ResEnableQth resEnableQth) {
            if(resEnableQth.isEnableQthSuccessful()){
                if(!mIsFromSetupPage) {
                    informHandlerOfHidingProgressDialog(true);
                    informHandlerOfAllInitialSetupPerformed(mNasEntry, mResNasLoginModel);
                }else{
                    // Clearing the flag lets CheckPrivilegeApiCallback raise a low privilege
                    // without a prompt, but only when mIsEnabeQbeltForSetup is also true.
                    mIsCheckPrivilegeForQbelt=false;
                    checkIfUserHasPrivilege(mNasEntry, mResNasLoginModel);
                }
            }
            else{

                onResponseFailed(ErrorInfo.newInstance("VPN_ENABLED_FAILED"));

            }
        }


        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(ErrorInfo.newInstance("VPN_ENABLED_FAILED"));
        }
    }

    /**
     * A total of 0 prompts to add the privilege starting from 0. Otherwise the user's value is
     * read from a JSON object keyed by user name; a missing key or a non-object body leaves it at
     * 0. A value of 16 or more finishes the run. A lower value, for example 4, is raised to 20
     * without a prompt when the setup flags allow it, and the user is asked otherwise.
     */
    private class CheckPrivilegeApiCallback implements ApiCallResponseReceiver<ResponseForCheckPrivilege> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;

        CheckPrivilegeApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel){
            this.mNasEntry=nasEntry;
            this.mResNasLoginModel=resNasLoginModel;
        }

        @Override
        public void onResponseSuccess(ResponseForCheckPrivilege responseForCheckPrivilege) {
            String username=mResNasLoginModel.getUsername();
            int totalUser=responseForCheckPrivilege.getTotal();
            if(totalUser==0){
                showConfirmDialogForAddPrivilege(mNasEntry, mResNasLoginModel,0);
            }else{

                JsonObject data = null;
                int userPrivilege=0;
                if (responseForCheckPrivilege.getData() instanceof JsonObject) {
                    data = (JsonObject) responseForCheckPrivilege.getData();
                }
                if(data != null && data.has(username)) {
                    userPrivilege = data.get(username).getAsInt();
                }
                if(userPrivilege>=REQUIRED_QBELT_PRIVILEGE){
                    informHandlerOfAllInitialSetupPerformed(mNasEntry, mResNasLoginModel);
                }else if(!mIsCheckPrivilegeForQbelt && mIsEnabeQbeltForSetup){
                    setUserPrivilegeForQbelt(mNasEntry,mResNasLoginModel,userPrivilege);
                }else{
                    showConfirmDialogForAddPrivilege(mNasEntry, mResNasLoginModel,userPrivilege);
                }
            }

        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            Log.e("fail privilege",errInfo.toString());
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }
    /**
     * Positive raises the privilege from the value stored here; negative reports cancellation.
     */
    private class  SetPrivilegeDialogListener implements DialogInterface.OnClickListener{

        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        private final int mPrivilegeNum;

        public SetPrivilegeDialogListener(T nasEntry, ResNasLoginModel resNasLoginModel, int privilegeNum){
            this.mNasEntry = nasEntry;
            this.mResNasLoginModel = resNasLoginModel;
            this.mPrivilegeNum=privilegeNum;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    setUserPrivilegeForQbelt(mNasEntry,mResNasLoginModel,mPrivilegeNum);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    informHandlerOfError("OPERATION_CANCELLED");
                    break;
            }
        }
    }

    /**
     * Success finishes the run without checking the privilege again. A failure hides progress and
     * reports the server's error.
     */
    private class SetPrivilegeApiCallback implements ApiCallResponseReceiver<ResponseForSetPrivilege> {
        private final T mNasEntry;
        private final ResNasLoginModel mResNasLoginModel;
        SetPrivilegeApiCallback(T nasEntry, ResNasLoginModel resNasLoginModel){
            this.mNasEntry=nasEntry;
            this.mResNasLoginModel=resNasLoginModel;
        }

        @Override
        public void onResponseSuccess(ResponseForSetPrivilege responseForSetPrivilege) {
            informHandlerOfAllInitialSetupPerformed(mNasEntry, mResNasLoginModel);
        }

        @Override
        public void onResponseFailed(ErrorInfo errInfo) {
            Log.e("fail set privilege",errInfo.toString());
            informHandlerOfHidingProgressDialog(true);
            informHandlerOfError(errInfo);
        }
    }
}
