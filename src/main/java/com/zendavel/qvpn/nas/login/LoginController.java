/*
 * Runs one NAS sign-in for a request model and reports the result to an ApiCallResponseReceiver on
 * the main thread. requestLogin fills the shared mServer from the request on a background
 * AsyncTask and stores or updates it through the server controller. It then calls serverlogin,
 * which starts a UDP-assisted login through QBW_NASLoginHandler with AuthLoginListener as the
 * callback. The listener maps each login result to a failure code, or on success stores the
 * session and messages loginHandler. loginHandler gathers port, cloud-link and package-version
 * data on a worker thread and posts a filled ResNasLoginModel back through callbackHandler;
 * logingFlag, session, mServer and mNasLoginHandler are shared across these steps.
 */
package com.zendavel.qvpn.nas.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.qpkg.common.Model;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_VlinkInfoConfiguration;
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.util.QCL_AutoPasteUtil;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginController {
    /**
     * The codes form a chain of increments: ERROR_NONE is 0, ERROR_UNKNOWN is 1 and
     * ERROR_USERNAME_PASSWORD is 2, so a new code inserted here shifts every value after it.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = ERROR_NONE + 1;
    public static final int ERROR_USERNAME_PASSWORD = ERROR_UNKNOWN + 1;
    /**
     * Used as the broadcast action in sslNotificationError; the state travels under an extra key
     * written there as the same literal as DIALOG_STATE.
     */
    public static final String DIALOG_ACTION = "LOGINCONTROLLER_DIALOG_ACTION";
    public static final String DIALOG_STATE = "LOGINCONTROLLER_DIALOG_STATE";
    /**
     * Used as the broadcast action when the login result is
     * LOGIN_NAS_FIRMWARE_NOT_COMPATIBLE_WITH_APP_VERSION; the intent carries the server's qid
     * under "qid".
     */
    public static final String INVALID_ACCESS_TOKEN = "INVALID_TOKEN";
    private boolean mIsTASServer = false;
    private boolean mNeedDeleteCache = false;
    /**
     * Assigned only in the success branch of AuthLoginListener.loginFinished, then read by
     * loginHandler and by its worker thread and posted runnables.
     */
    private QCL_Session session = null;
    private String serverHostOrig = "";
    private Context mContext;
    /**
     * Built from the request in requestLogin; it can later be replaced by the stored record after
     * login, or by a matching cloud device in loginHandler.
     */
    private QCL_Server mServer = new QCL_Server();
    private QCL_Server mOriginalServer = new QCL_Server();
    private ReqNasLoginModel mReqNasLoginModel;
    /**
     * When true, the server is written to storage before login and its stored record is deleted
     * again on the account-type failures in loginFinished.
     */
    private boolean mAddServer = true;
    /**
     * Set true in serverlogin and cleared at the end of every loginHandler message and on
     * account-type failures; loginFinished only messages loginHandler while it is true, so a
     * success arriving after a failure is dropped.
     */
    private boolean logingFlag = false;
    /**
     * Set by every loginFinished call; loginHandler reuses its cloud-link controller, and it is
     * cancelled when loginHandler runs with logingFlag false.
     */
    private QBW_CommandResultController mCommandResultController = null;
    private QBW_NASLoginHandler mNasLoginHandler = null;
    /**
     * Set from notifyTwoStepVerification; it gates the clipboard auto-paste in activityOnResume
     * and activityOnPause.
     */
    private boolean isShowDlg = false;
    /**
     * Replaced in the constructor by an instance built for the context.
     */
    private QCL_AutoPasteUtil mAutoPasteCtrl = new QCL_AutoPasteUtil();
    /**
     * mStartTime is taken in serverlogin and mEndTime in loginHandler, and their difference is
     * logged as the login duration.
     */
    private long mStartTime;
    private long mEndTime;
    private Thread updateDomainListThread;
    private ApiCallResponseReceiver<ResNasLoginModel> mResponseReceiver;
    /**
     * Bound to the context's main looper in the constructor; every receiver callback and dialog
     * broadcast is posted through it so listeners run on the UI thread.
     */
    private Handler callbackHandler;

    LocalBroadcastManager localBroadcastManager;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * controller, so the controller has to be created on a thread that has one, normally the main
     * thread.
     */
    public Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A fresh server controller is registered for each message, and the worker thread
            // below reads the server record through this same instance.
            ServerRuntimeDataManager.setServerController(new QBW_ServerController(mContext));
            final QBW_ServerController controller = ServerRuntimeDataManager.getServerController();

            if (logingFlag) {
                // Shows the progress dialog again if it was dismissed, because data collection
                // continues after the login itself has finished.
                if ((null != mNasLoginHandler) && (!mNasLoginHandler.progressDialogIsShowing())) {
                    mNasLoginHandler.showProgressDialog();
                }

                // A session with a non-empty sid counts as a successful login; a null session or
                // an empty sid goes to the failure branch.
                if (session != null && !session.getSid().equals("")) {
                    // Captured as a final local so the worker thread reads the record for the
                    // server that logged in, even if mServer is reassigned later.
                    final String serverID = session.getServer().getUniqueID();
                    CommonResource.checkServer(mContext, session.getServer());
                    // When the server has no qid but has a cloud name, and the qid controller
                    // knows at least one cloud device, the matching device data is merged into
                    // mServer and persisted.
                    if (mServer.getQid().isEmpty() && !mServer.getMycloudnas().isEmpty()) {
                        QBW_QidController qidcontroller = QidControllerManager.getInstance(mContext);
                        int devicecount = qidcontroller.getCloudDeviceListCount();
                        if (devicecount != 0) {
                            mServer = qidcontroller.updateSimilarCloudDeviceToServer(mServer);
                            controller.updateServer(mServer.getUniqueID(), mServer);
                        }
                    }
                    // Network work (cloud-link lookup, package version request, domain list) runs
                    // off the handler's thread; the results reach the receiver only through
                    // callbackHandler.
                    updateDomainListThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                QCL_Server currentServer = controller.getServer(serverID);
                                VlinkController1_1 vlinkController = null;
                                // Cloud-link info is fetched only when the server has a link host
                                // name but no link id yet; otherwise the controller from the last
                                // command result is reused, and it may be null.
                                if (QCL_QNAPCommonResource.getVlinkHostName(currentServer).isEmpty() == false
                                        && currentServer.getVlinkId().isEmpty()) {
                                    QBW_CloudLinkInfoManager QBW_CloudLinkInfoManager = com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager.getInstance();

                                    vlinkController = QBW_CloudLinkInfoManager.getVlinkInfo(
                                            new QBW_VlinkInfoConfiguration.Builder()
                                                    .setServer(currentServer)
                                                    .setLoginStatusListener(null)
                                                    .setContext(mContext)
                                                    .build(), mCommandResultController, true);
                                    // The device and link ids found are stored on currentServer,
                                    // which is the record passed to updateServerList below.
                                    if (vlinkController != null) {
                                        currentServer.setDeviceId(vlinkController.getSearchDeviceId());
                                        currentServer.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                                    }
                                } else if (mCommandResultController != null) {
                                    vlinkController = mCommandResultController.getVlinkController();
                                }

                                // Blocking HTTP request; it yields an empty string when the
                                // request or the JSON parsing fails.
                                final String qvpnQpkgVersion = getQvpnQpkgVersion(session);

                                // Below, entries 4 to 7 are used as internal HTTP, internal HTTPS,
                                // external HTTP and external HTTPS ports, and entry 1 as the cloud
                                // name.
                                String[] domainList = ListController.getDomainList(session);
                                // Only positive cloud-link ports override the list; for example an
                                // internal port of 8080 makes domainList[4] "8080", while 0 leaves
                                // the listed value untouched.
                                if (vlinkController != null) {
                                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalPort() > 0)
                                        domainList[4] = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort() > 0)
                                        domainList[5] = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalPort() > 0)
                                        domainList[6] = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort() > 0)
                                        domainList[7] = Integer.toString(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                                }
                                // Empty entries fall back to the session server's values: both
                                // HTTP ports to the system port, both HTTPS ports to the system
                                // SSL port, and the cloud name to the stored one. For example,
                                // domainList[6] "" with system port "8080" gives extPort "8080".
                                final String port = TextUtils.isEmpty(domainList[4]) ? session.getServer().getSystemPort() : domainList[4];
                                final String sslPort = TextUtils.isEmpty(domainList[5]) ? session.getServer().getSystemSSLPort() : domainList[5];
                                final String extPort = TextUtils.isEmpty(domainList[6]) ? session.getServer().getSystemPort() : domainList[6];
                                final String extSSLPort = TextUtils.isEmpty(domainList[7]) ? session.getServer().getSystemSSLPort() : domainList[7];
                                final String mCloudNas = TextUtils.isEmpty(domainList[1]) ? session.getServer().getMycloudnas() : domainList[1];

                                // The server list is saved on its own thread and the response
                                // below does not wait for it to finish.
                                CommonResource.updateServerList serverlist = new CommonResource.updateServerList(mContext, currentServer, currentServer, session, serverID, domainList, vlinkController);
                                new Thread(serverlist).start();
                                // The response is assembled on the main thread only after the
                                // worker has collected all of the values above.
                                callbackHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        mNasLoginHandler.disableProgressDialog();
                                        ResNasLoginModel resNasLoginModel = new ResNasLoginModel();
                                        resNasLoginModel.setAuthSid(session.getSid());
                                        // The admin flag is sent as the string "1" or "0".
                                        resNasLoginModel.setIsAdmin(session.isAdmin() ? "1" : "0");
                                        resNasLoginModel.setUsername(mReqNasLoginModel.getUser());
                                        resNasLoginModel.setSuid(session.getServerUserID());
                                        resNasLoginModel.setAuthPassed(1);
                                        resNasLoginModel.setNonSslPort(port);
                                        resNasLoginModel.setSslPort(sslPort);
                                        // extPort can still be empty when the system port is
                                        // empty; the internal port value is then used for the
                                        // external field, and the same applies to the SSL pair
                                        // below.
                                        if (!TextUtils.isEmpty(extPort)) {
                                            resNasLoginModel.setNonSslExternalPort(extPort);
                                        } else {
                                            resNasLoginModel.setNonSslExternalPort(port);
                                        }
                                        if (!TextUtils.isEmpty(extSSLPort)) {
                                            resNasLoginModel.setSSLExternalPort(extSSLPort);
                                        } else {
                                            resNasLoginModel.setSSLExternalPort(sslPort);
                                        }
                                        resNasLoginModel.setIsSsl(session.getServer().isSSL());
                                        resNasLoginModel.setQtoken(session.getServer().getQtoken());
                                        resNasLoginModel.setCloudNas(mCloudNas);
                                        resNasLoginModel.setLastConnectedIp(session.getServer().getLastConnectAddr());
                                        resNasLoginModel.setLastConnectedPort(session.getServer().getLastConnectPort());
                                        // The model name, display name and platform are copied
                                        // from the session's server into the response.
                                        Model model = new Model();
                                        model.ModelName = session.getServer().getModelName();
                                        model.DisplayModelName = session.getServer().getDisplayModelName();
                                        model.Platform = session.getServer().getPlatform();
                                        resNasLoginModel.setModel(model);
                                        resNasLoginModel.setFirmwareVersion(session.getServer().getFWversion());
                                        resNasLoginModel.setQpkgVersion(qvpnQpkgVersion);
                                        resNasLoginModel.setIsRememberMe(session.getServer().getDoRememberPassword());
                                        mResponseReceiver.onResponseSuccess(resNasLoginModel);
                                    }
                                });

                            } catch (Exception e) {
                                // Any exception in the worker, including a failed cloud lookup or
                                // domain list, dismisses the dialog and reports
                                // QTH_ERROR_BEFORE_CONNECTED instead of a success.
                                DebugLog.log("Exception: " + e.toString());
                                callbackHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNasLoginHandler.disableProgressDialog();
                                        mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                                    }
                                });
                            }
                        }
                    });
                    updateDomainListThread.start();
                    // The active server is set right away on the handler thread, without waiting
                    // for the worker to finish.
                    CommonResource.setActiveServer(session.getServer());
                    // Measured from the start of serverlogin, so it covers the login handshake but
                    // not the worker's data collection.
                    mEndTime = System.currentTimeMillis();
                    DebugLog.log("[Analysis] Login time: " + (mEndTime - mStartTime) + "ms");
                    DebugToast.show(mContext, "Login time: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG);

                    // The success toast appears only when debug toasts are enabled.
                    if (DebugToast.getEnable()) {
                        Toast.makeText(mContext, mContext.getString(R.string.loginOK), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (session != null) {
                        // The unusable session is dropped from the session manager so it is not
                        // reused later.
                        QBW_SessionManager.getSingletonObject().removeSession(session);
                    }

                    mEndTime = System.currentTimeMillis();
                    DebugLog.log("[Analysis] Login failed time: " + (mEndTime - mStartTime) + "ms");
                    DebugToast.show(mContext, "Login time failed: " + (mEndTime - mStartTime) + "ms", Toast.LENGTH_LONG);

                    // The handler's error code only chooses the toast: a firmware error shows
                    // none, and any code not listed here falls to the generic connection-failed
                    // message.
                    int errorCode = mNasLoginHandler.getErrorCode();
                    switch (errorCode) {
                        case QCL_LoginResult.LOGIN_NO_NETWORK: {
                            DebugLog.log("Can't access network");
                            Toast.makeText(mContext, R.string.noNetwork, Toast.LENGTH_LONG).show();
                        }
                        break;
                        case QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD: {
                            DebugLog.log("Wrong username or password");
                            Toast.makeText(mContext, R.string.wrongUsernameorPassword, Toast.LENGTH_LONG).show();
                        }
                        break;
                        case QCL_LoginResult.LOGIN_NAS_FW_ERROR: {
                            DebugLog.log("FW support version error");
                        }
                        break;
                        case QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED:
                        default: {
                            DebugLog.log("Can't connect to server");
                            Toast.makeText(mContext, R.string.str_connection_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                    // The dialog is dismissed before the failure is posted, so the receiver sees
                    // it closed.
                    mNasLoginHandler.disableProgressDialog();
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                        }
                    });
                }

            } else {
                // Reached when a message arrives after the login has been ended; any command still
                // running is cancelled.
                logingFlag = false;
                if (mCommandResultController != null) {
                    mCommandResultController.cancel();
                }
            }
            // Cleared after every message so a repeated message does not run the login path twice.
            logingFlag = false;
        }
    };
    /**
     * Passed to the server as setTryDefaultPort, and it turns a firmware failure into
     * INVALID_FIRMWARE instead of the generic error.
     */
    private boolean mIsLoginForSetup;
    private boolean mIsSurroundingNas;

    /**
     * The context must have a main looper; callbackHandler is created from it here.
     */
    public LoginController(Context context, ReqNasLoginModel reqNasLoginModel, ApiCallResponseReceiver<ResNasLoginModel> responseReceiver, boolean isSurroundingNas, boolean isLoginForSetup) {
        this.mContext = context;
        this.mReqNasLoginModel = reqNasLoginModel;
        this.mResponseReceiver = responseReceiver;
        this.mIsSurroundingNas = isSurroundingNas;
        this.mIsLoginForSetup = isLoginForSetup;
        this.callbackHandler = new Handler(mContext.getMainLooper());
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mAutoPasteCtrl = QCL_AutoPasteUtil.build(mContext);
    }

    /**
     * The AsyncTask orders the steps: request values are read on the calling thread, the server
     * record is built and stored in the background, and serverlogin is started on the main thread
     * only after storage has finished.
     */
    public void requestLogin() {

        new AsyncTask<Void, Void, Void>() {

            boolean isDPA;
            String lanPort;
            String internetPort;
            QBW_ServerController serverController;
            boolean logoutLastSession = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The protocol properties are read before the background step, and lanPort and
                // internetPort must be decimal strings because they are later passed to
                // Integer.parseInt.
                isDPA = mReqNasLoginModel.getProtocolProperties().isDPA();
                lanPort = mReqNasLoginModel.getProtocolProperties().getLanPort();
                internetPort = mReqNasLoginModel.getProtocolProperties().getInternetPort();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The new controller is registered globally and kept in serverController for the
                // update below.
                ServerRuntimeDataManager.setServerController(serverController = new QBW_ServerController(mContext));
                SystemConfig.UPDATE_SERVERLIST = true;
                mNeedDeleteCache = false;
                String Mycloudnas = "";
                mServer.isEnableAutoUpload();
                // A request host that contains the cloud-name marker is also stored as the
                // server's cloud name.
                if (mReqNasLoginModel.getIpAddr().contains("myqnapcloud")) {
                    Mycloudnas = mReqNasLoginModel.getIpAddr();
                }
                // "0" is used only for the HTTP protocol; any other protocol gives "1".
                String useHttpsProtcol = mReqNasLoginModel.getProtocolProperties().getProtocolAsString().equals(ProtocolEnum.HTTP.getProtocol()) ? "0" : "1";
                String rememberAccount = mReqNasLoginModel.getProtocolProperties().getDoRememberPassword() ? "1" : "0";
                HashMap<String, String> useNetworkInterfacePort = new HashMap<>();
                // A new host gets fresh details with the request ports, while the same host keeps
                // what is already known, such as upload settings, uid, firmware, MAC, ports and
                // last-connection data.
                if (!mReqNasLoginModel.getIpAddr().equals(mServer.getHost())) {
                    mServer.setServerInfo(mReqNasLoginModel.getIpAddr(), mReqNasLoginModel.getIpAddr(), mReqNasLoginModel.getUser(),
                            mReqNasLoginModel.getPassword(), rememberAccount, mReqNasLoginModel.getProtocolProperties().getPort(), useHttpsProtcol,
                            useNetworkInterfacePort, "", "", "", "1", false, "", "", "", "", Integer.parseInt(lanPort), Integer.parseInt(lanPort),
                            Integer.parseInt(internetPort), Integer.parseInt(internetPort), "", "",
                            new HashMap<String, String>(), new ArrayList<String>(), -1);
                } else {
                    mServer.setServerInfo(mReqNasLoginModel.getIpAddr(), mReqNasLoginModel.getIpAddr(), mReqNasLoginModel.getUser(),
                            mReqNasLoginModel.getPassword(), rememberAccount, mReqNasLoginModel.getProtocolProperties().getPort(), useHttpsProtcol,
                            useNetworkInterfacePort, "", "", "", "1", mServer.isEnableAutoUpload(), mServer.getPhotoAutoUploadPath(),
                            mServer.getNASUid(), mServer.getFWversion(), mServer.getMAC0(),
                            mServer.getInternalHttpPort(), mServer.getInternalHttpsPort(),
                            mServer.getExternalHttpPort(), mServer.getExternalHttpsPort(), mServer.getLastConnectAddr(), mServer.getLastConnectPort(),
                            mServer.getAlreadytryList(), mServer.getConnectList(), mServer.getLastConnectType());
                }
                // These request values are applied after either branch, so they always override
                // the stored port settings.
                mServer.setUseAutoPort(isDPA);
                mServer.setUserInputInternalPort(lanPort);
                mServer.setUserInputExternalPort(internetPort);
                mServer.setHostUseInputPortMode(0);
                mServer.setSslCertificatePass(mReqNasLoginModel.getProtocolProperties().getSSLCertificatePassed());
                mServer.setQtoken(mReqNasLoginModel.getProtocolProperties().getQtoken());
                mServer.setQid(mReqNasLoginModel.getProtocolProperties().getQid());
                mServer.setIsSurroundingNas(mIsSurroundingNas);
                mServer.setTryDefaultPort(mIsLoginForSetup);

                if (mAddServer) {
                    if (!Mycloudnas.isEmpty()) {
                        mServer.setMycloudnas(Mycloudnas);
                    }
                }
                if (mAddServer) {
                    // An empty unique id means the server is not stored yet; it is added, and the
                    // new id is read back as the controller's latest one.
                    if (mServer.getUniqueID().equals("")) {
                        mServer.updateModifiedTime();
                        CommonResource.addServerAndRelateInfo(mContext, mServer);
                        QBW_ServerController controllerC = ServerRuntimeDataManager.getServerController();
                        String uniqueID = controllerC.getLatestServerUniqueID();
                        if (uniqueID != null && !uniqueID.equals("")) {
                            mServer.setUniqueID(uniqueID);
                        }
                    } else {
                        serverController.updateServer(mServer.getUniqueID(), mServer);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                mServer.updateModifiedTime();
                // The network check runs only when needCheckNetwork reports that this server needs
                // one.
                if (QBW_NetworkUtil.needCheckNetwork(mServer)) {
                    QCL_NetworkCheck.networkIsAvailable(mContext);
                }
                if (logoutLastSession) {
                    QBW_SessionManager.getSingletonObject().removeAllSession(mOriginalServer);
                }
                // The login starts only after the server record has been written in
                // doInBackground.
                serverlogin();
            }
        }.execute();
    }

    /**
     * Starts the handshake; the outcome arrives later through AuthLoginListener.loginFinished.
     */
    private void serverlogin() {
        try {
            mStartTime = System.currentTimeMillis();

            // Must be set before the login starts, because loginFinished messages loginHandler
            // only while this flag is true.
            logingFlag = true;
            mServer.cleanLoginRelatedList();
            if (mNasLoginHandler != null) {
                mNasLoginHandler = null;
            }

            // A new login handler is built for each attempt, with launch behavior 2, redirect
            // support, and AuthController for authentication.
            mNasLoginHandler = new QBW_NASLoginHandler.Builder(mContext).
                    setQBW_AuthenticationAPI(new AuthController())
                    .setLaunchBehavior(2)
                    .setSupportRedirect(true)
                    .create();
            QCL_IPInfoItem ipInfoItem = new QCL_IPInfoItem();
            mNasLoginHandler.NASLoginWithUDP(new AuthLoginListener(), mServer, ipInfoItem);

        } catch (Exception e) {
            // A failure while setting up the handler is reported to the receiver as
            // QTH_ERROR_BEFORE_CONNECTED.
            DebugLog.log(e);
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                }
            });
        }
    }

    /**
     * Does nothing before serverlogin has created a login handler.
     */
    public void cancelLoginProcess() {
        if (mNasLoginHandler != null) {
            mNasLoginHandler.cancelLoginProcess();
        }
    }

    /**
     * While a two-step dialog is shown, changed clipboard text is passed to the login handler as
     * the security code when the activity resumes.
     */
    public void activityOnResume() {
        if (isShowDlg) {
            mAutoPasteCtrl.activityOnResume();
            if (mAutoPasteCtrl.isClipboardChanged()) {
                mNasLoginHandler.setSecurtiyCode(mAutoPasteCtrl.getClipboardText());
            }
        }
    }

    public void activityOnPause() {
        if (isShowDlg) {
            mAutoPasteCtrl.activityOnPause();
        }
    }

    /**
     * Builds the request URL from the session's scheme, host, port and sid, and returns
     * data.version from the JSON reply. For example, {"data":{"version":"2.1"}} gives "2.1", while
     * an empty reply, missing keys or any exception give "".
     */
    private String getQvpnQpkgVersion(QCL_Session session) {
        String version = "";
        try {
            String destUrl = session.getSSL() + session.getServerHost() + session.getPort()
                    + "/qvpn/misc/env?sid=" + session.getSid();
            // Log the URL without the session id
            QnapLog.d("destUrl: " + destUrl.substring(0, destUrl.indexOf("?sid=")));

            final String xmlString = ListController.getRequest(destUrl, session);
            QnapLog.d("xmlString: " + xmlString);

            if (!xmlString.equals("")) {
                final JSONObject dataObject = new JSONObject(xmlString);
                if (dataObject.has("data")) {
                    final JSONObject entryObject = dataObject.getJSONObject("data");
                    if (entryObject.has("version")) {
                        version = entryObject.getString("version");
                        QnapLog.e("Version===" + version);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return version;
    }

    /**
     * Receives login-handler events: loginFinished sorts each result code into a failure report, a
     * broadcast, no action, or success.
     */
    class AuthLoginListener implements QBW_LoginStatusListener {

        @Override
        public void loginFinished(int loginResult, QCL_Session qsession,
                                  QBW_CommandResultController cmdController) {
            QCL_Session localSession = qsession;
            // Stored so that loginHandler can reuse its cloud-link controller or cancel it.
            mCommandResultController = cmdController;
            switch (loginResult) {
                // These three account-type results end the login, remove the stored server and
                // report a failure.
                case QCL_LoginResult.LOGIN_NOT_QSYNC_USER:
                case QCL_LoginResult.LOGIN_USER_NOT_EXIST:
                case QCL_LoginResult.LOGIN_QSYNC_INIT_FAILURE: {
                    String serverUniqueID = mServer.getUniqueID();
                    if (mAddServer) {
                        // The stored record is deleted in the background and the unique id
                        // cleared, so the next attempt adds a new record.
                        new Thread(new Runnable() {
                            public void run() {
                                if (serverUniqueID != null && !serverUniqueID.equals("")) {
                                    ServerRuntimeDataManager.getServerController().deleteServer(serverUniqueID);
                                    mServer.setUniqueID("");
                                }
                            }
                        }).start();
                    }

                    if (mNasLoginHandler != null) {
                        mNasLoginHandler.cancel();
                        mNasLoginHandler.disableProgressDialog();
                    }
                    // Cleared so that any later loginHandler message does nothing.
                    logingFlag = false;
                    Message msg = new Message();
                    // A missing user and an init failure both report QTH_ERROR_BEFORE_CONNECTED;
                    // msg.what records the case.
                    if (loginResult == QCL_LoginResult.LOGIN_USER_NOT_EXIST) {
                        msg.what = 1;
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                            }
                        });
                    } else if (loginResult == QCL_LoginResult.LOGIN_QSYNC_INIT_FAILURE) {
                        msg.what = 2;
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                            }
                        });
                    } else {
                        // For the remaining result, a known firmware version that fails the 4.3.5
                        // check reports INVALID_FIRMWARE during setup and the generic error
                        // otherwise, while a passing or unknown version reports
                        // OPERATION_CANCELLED.
                        if (!TextUtils.isEmpty(qsession.getFirmwareVersion())) {
                            if (!QCL_FirmwareParserUtil.validNASFWversion("4.3.5", qsession.getFirmwareVersion())) {
                                callbackHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Invalid firmware
                                        if (mIsLoginForSetup) {
                                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("INVALID_FIRMWARE"));
                                        } else {
                                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED"));
                                        }
                                    }
                                });
                            } else {
                                msg.what = 0;
                                callbackHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("OPERATION_CANCELLED"));
                                    }
                                });
                            }
                        } else {
                            msg.what = 0;
                            callbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("OPERATION_CANCELLED"));
                                }
                            });
                        }
                    }
                    if (mServer != null) {
                        // The remember-password choice from the handler's session is copied back
                        // onto mServer.
                        mServer.setRememberPassword(qsession.getServer().getDoRememberPassword());
                    }
                }
                break;
                // This result posts nothing to the receiver and leaves the dialog and logingFlag
                // unchanged.
                case QCL_LoginResult.LOGIN_HOME_FOLDER_DISABLED:
                    break;
                case QCL_LoginResult.LOGIN_NAS_ACCOUNT_AUTHENTICATION_FAILED: {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("INCORRECT_MYQNAPCLOUD_NAME"));
                        }
                    });
                }
                break;
                case QCL_LoginResult.LOGIN_NAS_FIRMWARE_NOT_COMPATIBLE_WITH_APP_VERSION: {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This result is broadcast with the server's qid instead of being
                            // reported to the receiver.
                            Intent intent = new Intent(INVALID_ACCESS_TOKEN);
                            intent.putExtra("qid", mServer.getQid());
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    });
                }
                break;
                case QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED_CONTINUE: {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("INCORRECT_CREDENTIALS"));
                        }
                    });
                }
                break;
                case QCL_LoginResult.LOGIN_WAITING_STATION_ENABLE: {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseReceiver.onResponseFailed(ErrorInfo.newInstance("NAS_ACCESS_DENIED"));
                        }
                    });
                }
                break;
                // Every result not matched above is treated as success, and the session becomes
                // the shared one read by loginHandler.
                default: {
                    localSession = qsession;
                    session = localSession;

                    // A copy of the session is kept in CommonResource.
                    CommonResource.selectedSession = new QCL_Session(localSession);
                    QBW_ServerController localServerController = ServerRuntimeDataManager.getServerController();

                    // Add the server when it is not stored yet
                    if (!localServerController.updateServer(localSession.getServer().getUniqueID(), localSession.getServer())) {
                        CommonResource.addServerAndRelateInfo(mContext, localSession.getServer());

                        String latestUniqueID = localServerController.getLatestServerUniqueID();
                        if (!latestUniqueID.isEmpty()) {
                            QCL_Server latestServer = localServerController.getServer(latestUniqueID);
                            session.setServer(latestServer);
                            mServer = latestServer;
                        }
                    }

                    CommonResource.checkOverwriteInfoAfterLogin(mContext, localSession.getServer());
                    if (logingFlag) {
                        // An empty message is enough; loginHandler reads everything it needs from
                        // the shared fields.
                        loginHandler.sendEmptyMessage(0);
                    }
                }
                break;
            }
        }

        @Override
        public void updateServerAsForceSSL(QCL_Server server) {
            // SSL is forced on mServer itself; the passed server is not read.
            mServer.setSSL("1");
        }

        @Override
        public void sendInformation(String Information) {
        }


        @Override
        public void sslNotificationError(final int state) {
            // The SSL state is sent on the main thread as an extra of a DIALOG_ACTION broadcast.
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(DIALOG_ACTION);
                    intent.putExtra("LOGINCONTROLLER_DIALOG_STATE", state);
                    localBroadcastManager.sendBroadcast(intent);
                }
            });
        }

        @Override
        public void notifyTwoStepVerification(boolean needTwoStepDialog) {
            // When true, activityOnResume and activityOnPause start driving the clipboard
            // auto-paste.
            isShowDlg = needTwoStepDialog;
        }

        @Override
        public void notifyBatteryInfo(String status, String level) {
        }

        @Override
        public void notifyConnectionTypeChange(String message) {
        }

        @Override
        public void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem ipInfoItem) {
        }

        @Override
        public void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem ipInfoItem) {
        }
    }
}
