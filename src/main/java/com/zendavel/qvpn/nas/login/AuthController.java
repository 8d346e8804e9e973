/*
 * Logs a client in to a NAS through its authLogin CGI and then works with the resulting session.
 * login tries the addresses in the auth info one by one, trying the item port and then fallback
 * ports, turns the XML reply into a QCL_Session and updates the QCL_Server it was given. When a
 * reply asks for two-step verification, the caller collects an answer or code and calls
 * loginTwoStepVerification, sendSecurityCodeByMail or getSecurityQuestion, which reuse the last
 * connection IP and port that login stored on the QBW_CommandResultController. verify, logout,
 * validateStationStatus and enableStation act on an existing session through its sid. Every
 * request goes through one of two setRequest overloads, which send a GET and report failures as
 * error codes on the shared controller; that controller also carries cancellation, break and
 * continue flags and two-step counters between calls.
 */
package com.zendavel.qvpn.nas.login;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Only some interface methods talk to the server: enableWebServer, getStationInstallStatus,
 * installStation, isInstallStationVolumeSelectable, qsyncLogout, updateQDKServerInfo and
 * getQsyncSid return fixed values. The class declares no instance fields and its request helpers
 * are static, so the QCL_Server, QCL_Session and controller passed in hold all the state that
 * changes during a login.
 */
public class AuthController implements QBW_AuthenticationAPI {
    private static final int MAX_LOGIN_RETRY_COUNT = 5;
    public static final String SSLON = "https://";
    public static final String SSLOFF = "http://";
    private static final String SSLOFF_NUMBER = "8080";
    private static final String SSLON_NUMBER = "443";
    public static int mInternalHttpPort = 0;
    public static int mInternalHttpsPort =0;
    public static int mExternalHttpPort = 0;
    public static int mExternalHttpsPort =0;
    public static int getInternalHttpPort(){return mInternalHttpPort;}
    public static int getInternalHttpsPort(){return mInternalHttpsPort;}
    public static int getExternalHttpPort(){return mExternalHttpPort;}
    public static int getExternalHttpsPort(){return mExternalHttpsPort;}

    public static final int QSYNC_HIDDEN = 0;
    public static final int QSYNC_UTILREQUEST = 1;
    public static final int QSYNC_QSYNCCSRV = 2;
    public static final int QSYNC_UNKNOWN = 3;

    public static final int WMF2_NOT_QSYNC_USER = -2;
    public static final int WMF2_QSYNC_NOT_ENABLE = -1;
    public static final int WMF2_SUCCESS = 0;
    public static final int WMF2_FAILED = 1;

    // two-step-verification login method
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 0;
    /**
     * BY_CODE makes loginTwoStepVerification send security_code with the controller's code.
     * BY_ANSWER, and any value other than BY_CODE or BY_NORMAL, sends the URL-encoded
     * security_answer instead.
     */
    public static final int TWO_STEP_VERIFY_BY_CODE = 1;
    /**
     * BY_NORMAL makes loginTwoStepVerification resend only user and password, without the remme
     * flag. login uses this mode itself to retry with the password after the server rejects a
     * stored qtoken.
     */
    public static final int TWO_STEP_VERIFY_BY_NORMAL = 2;

    /**
     * Appended after the credentials in every authLogin request that login and
     * loginTwoStepVerification build. sendSecurityCodeByMail and getSecurityQuestion write the
     * same parameters out inline, so any change here has to be repeated there.
     */
    private final static String loginSubTag = "&service=1&serviceKey=1&force_to_check_2sv=1";

    /**
     * Checks whether the file manager service can be used by an already logged-in session, and
     * reports the result on retController. It returns true only together with LOGIN_SUCCESS. A
     * cancelled request returns false and leaves the error code alone. An empty reply to the first
     * request, or any exception, falls through to LOGIN_CONNECT_TO_SERVER_FAILED at the end.
     */
    @Override
    public boolean validateStationStatus(QCL_Session user, QBW_CommandResultController retController) {
        try {
            String serverHost = user.getServerHost();
            if (serverHost != "") {
                // The session's getSSL() is used as the scheme prefix, and getPort() is appended
                // right after the host with no ':' added here. The URL is therefore well formed
                // only if getPort() supplies its own separator. logout and verify build their URLs
                // the same way.
                String destUrl = user.getSSL() + serverHost + user.getPort() + "/cgi-bin/authLogin.cgi";
                DebugLog.log("destUrl: " + destUrl);
                String response = "";
                if(user.getSSL().equals("http://")) {
                    response = setRequest(user,null,destUrl,true,retController);
                }else{
                    response = setRequest(user,null,destUrl,false,retController);
                }
                DebugLog.log("response: " + response.toString());
                // Checked straight after the request because setRequest returns an empty string
                // when cancelled. Returning here stops the fall-through from replacing the cancel
                // with a connection-failure code.
                if (retController != null && retController.isCancelled()) {
                    return false;
                }
                if (response != null && response.length() > 0) {
                    CommonFunctions xmlParser = new CommonFunctions(response.toString());
                    // If WFM2 is not an integer, parseInt throws and the catch below turns that
                    // into LOGIN_CONNECT_TO_SERVER_FAILED. Only the value 1 leads on to the
                    // per-user permission check. Any other value reports the service as not
                    // enabled, and the session's admin flag picks the admin or non-admin code.
                    if (Integer.parseInt(xmlParser.getTagValue("WFM2")) == 1) {
                        // The user is accepted without the extra apps query when validNASFWversion
                        // rejects the firmware against 4.0.0, or when the username is exactly
                        // admin (case-sensitive). Any other user on firmware that passes the check
                        // goes on to the sysinfoReq request below.
                        if (!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", user.getFirmwareVersion())
                                || user.getUsername().equals("admin")) {
                            retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            return true;
                        }
                        // The second request asks for the installed apps as JSON, using the
                        // session sid. The reply is not parsed. It is only searched for the
                        // substring webFileManager, so any reply containing that text counts as
                        // permission.
                        String appsUrl = user.getSSL() + serverHost + user.getPort()
                                + "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + user.getSid();
                        String appsResponse = "";
                        if(user.getSSL().equals("http://")) {
                            appsResponse = setRequest(user,null,appsUrl,true,retController);
                        }else{
                            appsResponse = setRequest(user,null,appsUrl,false,retController);
                        }
                        if (retController != null && retController.isCancelled()) {
                            return false;
                        }
                        // A non-empty reply without webFileManager means the user has no
                        // permission for the file manager.
                        if (appsResponse.length() > 0) {
                            if (appsResponse.contains("webFileManager")) {
                                retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                                return true;
                            }
                            retController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                        } else {
                            // An empty apps reply also means no permission, but the sid is logged
                            // out first. logout writes its own error code, which is why
                            // LOGIN_FILE_STATION_NO_PERMISSION is set after it and not before.
                            logout(user, retController);
                            retController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                        }
                    } else if (user.isAdmin()) {
                        retController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    } else {
                        retController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN);
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (retController != null) {
            retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        }
        return false;
    }

    /**
     * Sends the appRequest call that switches on the web file management app. It uses the server's
     * last connected address and port and the session sid, and returns true when the reply's
     * authPassed is non-zero. Unlike the session-based methods, it takes scheme, host and port
     * from the QCL_Server, so a successful login must have recorded them first.
     */
    @Override
    public boolean enableStation(Object stationObject, QBW_CommandResultController retController) {
        String response;
        String destUrl = "";
        QCL_Session session = (QCL_Session) stationObject;
        QCL_Server server = session.getServer();
        // The loopback address gets loginMethod 5, which selects the 60 s timeouts in setRequest.
        // login uses the same value after it replaces a cloud-link placeholder host with
        // 127.0.0.1.
        int loginMethod = 0;
        if (server.getLastConnectAddr().equalsIgnoreCase("127.0.0.1")) {
            loginMethod = 5;
        }
        // The scheme follows the server's "1"/"0" flag, not the session's prefix. The HTTPS branch
        // passes isHttp false, so setRequest opens an HttpsURLConnection that matches the https
        // URL.
        if (server.getSSL().equals("1")) {
            destUrl = SSLON + server.getLastConnectAddr() + ":" + server.getLastConnectPort() + "/cgi-bin/application/appRequest.cgi?&subfunc=web_file_mgmt&apply=1&chk_Webfs=1&chk_Port=0&chk_LogoWebfs=1&sid=" + session.getSid();
            response = setRequest(session, server, destUrl, false, loginMethod, retController);
        } else {
            boolean finalBoolean = true;
            destUrl = "http://" + server.getLastConnectAddr() + ":" + server.getLastConnectPort() + "/cgi-bin/application/appRequest.cgi?&subfunc=web_file_mgmt&apply=1&chk_Webfs=1&chk_Port=0&chk_LogoWebfs=1&sid=" + session.getSid();
            DebugLog.log("destUrl: " + destUrl);
            response = setRequest(session, server, destUrl, finalBoolean, loginMethod, retController);
        }
        // An empty reply means setRequest failed or was cancelled. Whatever error code it set
        // stays on retController, and the method returns false.
        if (response.length() > 0) {

            CommonFunctions functions = new CommonFunctions(response.toString());

            String status = functions.getTagValue("authPassed");
            if (Integer.parseInt(status) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed-result implementation: no request is sent and the caller always gets false. The
     * neighbouring stubs likewise return false, 0 or nothing, whatever state the server is in.
     */
    @Override
    public boolean enableWebServer(Object stationObject, QBW_CommandResultController retController) {
        return false;
    }

    @Override
    public int getStationInstallStatus(QBW_CommandResultController retController) {
        return 0;
    }

    @Override
    public boolean installStation(Object stationObject, String partitionId, QBW_CommandResultController retController, Handler responseHandler) {
        return false;
    }

    @Override
    public boolean isInstallStationVolumeSelectable(QBW_CommandResultController retController) {
        return false;
    }

    @Override
    public boolean qsyncLogout(QCL_Session station, QBW_CommandResultController retController) {
        return false;
    }

    @Override
    public void updateQDKServerInfo(QCL_Session newServer) {
        return;
    }

    @Override
    public int getQsyncSid(QCL_Session station, QBW_CommandResultController retController) {
        return 0;
    }

    /**
     * Tries each QCL_IPInfoItem in order and stops at the first decisive outcome: a logged-in
     * session, a two-step prompt, a certificate or redirect problem, or a wrong password. One item
     * can cost up to three requests: the item port, the server port when auto-port is on, and a
     * user-input port. Callers must read retController's error code to learn the outcome.
     * continueLogin is true when the loop moved past a failed item, and false on the terminal
     * paths that return early.
     */
    @Override
    public QCL_Session login(QBW_AuthInfo authInfo, QBW_CommandResultController retController) {
        QCL_Session user = new QCL_Session();
        VlinkController1_1 vlinkController1_1 = authInfo.getVlinkController();
        QCL_Server server = authInfo.getServer();
        String response;
        String destUrl = "";
        // Holds only the ports tried for the current item, and is cleared at the start of each
        // item. The server's isAlreadyTry and addAlreadyTryAddress keep host and port pairs across
        // items and across calls, so both checks guard each attempt.
        HashMap<String, String> triedPorts = new HashMap<>();
        String password = server.getPassword();
        // Starts out as the password credential. Every destUrl written to the log has this string
        // cut out, so the password never reaches the log.
        String qtoken = "";
        qtoken = "&pwd=" + password;
        QBW_LoginStatusListener loginStatusListener = authInfo.getLoginStatusListener();
        // set when a failed attempt was caused by an untrusted SSL certificate
        boolean isSslNotTrusted = false;


        try {
            String sslType = "";
            if (server.getSSL().equals("1")) {
                sslType = SSLON;
            } else {
                sslType = SSLOFF;
            }

            // isHttp comes from the server's "1"/"0" SSL flag. It picks both the URL scheme
            // through sslType and the connection class inside setRequest, so the two always agree
            // for the requests login builds.
            boolean isHttp = (!server.getSSL().equals("1")) ? true : false;

            boolean isFWVersionEmpty = server.getFWversion().isEmpty();
            // Set when no firmware version is stored and either MAC0 or Qid is missing. It only
            // affects authentication failures: with it set, a failure reports a model-specific or
            // connect-failed code, and the loop moves on only for a host with a cloud name.
            boolean isServerInfoIssue = isFWVersionEmpty &&
                    ((null == server.getMAC0() || server.getMAC0().isEmpty()) || (null == server.getQid() || server.getQid().isEmpty()));
            String hostName = "";
            String portString;

            String serverPort = server.getPort();

            for (QCL_IPInfoItem item :
                    authInfo.getIPInfoList()) {
                // continueLogin is reset for every item and set to true only on the paths that
                // move on with continue. After a return, its value therefore reflects that item's
                // outcome.
                retController.setContinueLogin(false);
                triedPorts.clear();
                if (retController != null && retController.isCancelled()) {
                    return user;
                }
                // Host names are lowercased so the tried-pair bookkeeping and later comparisons
                // see one spelling of each host.
                hostName = item.getAddress().toLowerCase();
                int iConnectIPType = item.getConnectIPType();

                portString = item.getPort();
                // A port below 1, for example "0", means the server's configured port is used
                // instead. A port string that is not a number makes Integer.valueOf throw, and the
                // outer catch reports that as LOGIN_CONNECT_TO_SERVER_FAILED.
                if (Integer.valueOf(portString) < 1) {
                    portString = server.getPort();
                }
                // Skips a host and port pair that an earlier item or call already tried. A pair is
                // tried again only when the item is marked one-try or is a CloudLinkRetry item.
                // Skipping sets continueLogin, as the other paths that move on do.
                if (!item.getOneTry() && server.isAlreadyTry(hostName, portString) && iConnectIPType != QCL_IPInfoItem.CloudLinkRetry) {
                    retController.setContinueLogin(true);
                    continue;
                }



                // The listener only receives display text. In debug mode, the two placeholder host
                // names are shown as the loopback port-mapping message instead of their real
                // names.
                if (loginStatusListener != null) {
                    String displayHostName = hostName.equalsIgnoreCase("my_qnap_cloud_link_retry") ? "my_qnap_cloud_link" : hostName;
                    boolean enableDebug = DebugLog.getEnable();
                    if (enableDebug) {
                        if (hostName.equalsIgnoreCase("my_qnap_cloud_link") || hostName.equalsIgnoreCase("my_qnap_cloud_link_retry")) {
                            displayHostName = "127.0.0.1 : prepare port mapping(Retry)";
                        }
                    }
                    loginStatusListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(displayHostName));
                }
                if (retController != null && retController.isCancelled()) {
                    return user;
                }
                int loginMethod = 0;
                // The two placeholder host names are reached through the loopback address.
                // loginMethod becomes 5, or 6 for a CloudLinkRetry item. It is stored on the
                // session on success and makes setRequest use 60 s timeouts instead of 30 s.
                if (hostName.equalsIgnoreCase("my_qnap_cloud_link") || hostName.equalsIgnoreCase("my_qnap_cloud_link_retry")) {
                    hostName = "127.0.0.1";
                    loginMethod = 5;
                    if(iConnectIPType == QCL_IPInfoItem.CloudLinkRetry)
                    {
                        loginMethod = 6;
                    }
                }
                if (loginStatusListener != null) {
                    boolean enableDebug = DebugLog.getEnable();
                    if (enableDebug) {
                        loginStatusListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString);
                    }
                }
                if (retController != null) {
                    if (retController.isCancelled()) {
                        return user;
                    }
                }
                // Recorded before any request so that loginTwoStepVerification,
                // sendSecurityCodeByMail and getSecurityQuestion can reach the same host later.
                // loginTwoStepVerification also copies this IP type onto the server when it
                // succeeds.
                retController.setLastConnectIPType(item.getConnectIPType());
                retController.setLastConnectionIP(hostName);
                String userCuid = server.getCuid();
                DebugLog.log("==== setRequest start ==");
                // With remember-password on and a stored token, the token replaces the password
                // for this item. Because qtoken is never reset inside the loop, it also stays in
                // use for every later item of this call.
                if (server.getDoRememberPassword().equals("1")) {
                    if (server.getQtoken().length() > 0) {
                        qtoken = "&qtoken=" + server.getQtoken();
                    }
                }

                // URLEncoder writes a space as "+", and replaceBlank turns that into "%20", so "a
                // b" becomes "a%20b". The guest checks below compare this encoded form, ignoring
                // case.
                String urlEncodedUsername = URLEncoder.encode(server.getUsername(), "UTF-8");
                urlEncodedUsername = replaceBlank(urlEncodedUsername);
                String authPassed = "0";
                String need_2sv = "0";

                boolean finalBoolean = isHttp;
                // The first attempt uses the item's port. It is skipped when the host is empty or
                // the pair was already tried, leaving response empty so the fallbacks decide. The
                // pair is marked as tried even when the request fails, so it is not tried again
                // later.
                if (!hostName.isEmpty()&&!server.isAlreadyTry(hostName,portString)) {
                    destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString + "/cgi-bin/authLogin.cgi?user=" + urlEncodedUsername + qtoken + loginSubTag;
                    DebugLog.log("destUrl: " + destUrl.replace(qtoken, ""));
                    response = setRequest(user, server, destUrl, finalBoolean, loginMethod, retController);
                    server.addAlreadyTryAddress(hostName,portString);
                    triedPorts.put(portString, portString);
                } else {
                    response = "";
                }
                // A certificate failure on an SSL server ends the whole login at once, without
                // trying the remaining addresses. The host is kept on the controller so the caller
                // knows which address raised it.
                if (retController.getErrorCode() == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION && server.getSSL().equals("1")) {//Login fail
                    retController.setLastConnectionIP(hostName);
                    return user;
                }
                // The http-to-https redirect case also ends the login at once. setRequest has
                // already stored the redirect IP and port on the controller, so the caller can
                // retry over SSL.
                if (retController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
                    retController.setLastConnectionIP(hostName);
                    return user;
                }
                boolean bIsTgbDevice = false;
                // Auto-port fallback. After an empty reply, the same host is retried on the
                // server's own port, unless the host is loopback or that port was already tried.
                // portString switches only when authPassed is 1, so the session records the port
                // that actually accepted the login. Example: item port 8081 gives no reply, port
                // 8080 answers authPassed=1, and portString becomes 8080.
                if (response.isEmpty()) {
                    if (server.isUseAutoPort() && !hostName.equalsIgnoreCase("127.0.0.1") && triedPorts.get(serverPort) == null && !server.isAlreadyTry(hostName, serverPort) && !hostName.isEmpty()) {
                        destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + serverPort + "/cgi-bin/authLogin.cgi?user=" + urlEncodedUsername + qtoken + loginSubTag;
                        DebugLog.log("destUrl: " + destUrl.replace(qtoken, ""));
                        response = setRequest(user, server, destUrl, finalBoolean, loginMethod, retController);
                        server.addAlreadyTryAddress(hostName, serverPort);
                        triedPorts.put(serverPort, serverPort);

                        if (response.length() > 0) {
                            CommonFunctions xmlParser = new CommonFunctions(response.toString());
                            authPassed = xmlParser.getTagValue("authPassed");
                            if (Integer.parseInt(authPassed) == 1)
                                portString = serverPort;
                            need_2sv = (response.contains("need_2sv")) ? xmlParser.getTagValue("need_2sv") : "0";
                        }
                    }
                } else {
                    // ToGoBox devices do not allow guest logins
                    CommonFunctions xmlParser = new CommonFunctions(response.toString());
                    // Parses the first reply to decide whether the user-input-port fallback should
                    // run. If a device whose model name starts with tgb refuses a guest login, the
                    // whole login ends here with the guest-permission code.
                    authPassed = xmlParser.getTagValue("authPassed");
                    need_2sv = (response.contains("need_2sv")) ? xmlParser.getTagValue("need_2sv") : "0";
                    String deviceModeName = xmlParser.getTagValue("DeviceModelName");
                    if (deviceModeName != null) {
                        if (deviceModeName.toLowerCase().startsWith("tgb")) {
                            if (authPassed.equals("0") && urlEncodedUsername.equalsIgnoreCase("guest")) {
                                retController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                                DebugLog.log("====Login fail " + "LOGIN_QGENIE_GUEST_NO_PERMISSION" + "===");
                                return user;
                            }
                            bIsTgbDevice = true;
                        }
                    }
                }
                // The user-input-port fallback runs only when all of these hold: the device is not
                // tgb-model, the host is not loopback, and either nothing answered or
                // authentication failed without asking for two-step verification. The item must
                // also allow the user-input port, and the server's input-port mode must be 0 or 1.
                // A reply that needs two-step verification is kept, so another port's reply cannot
                // replace the prompt.
                if (bIsTgbDevice == false && !hostName.equalsIgnoreCase("127.0.0.1") && ((response.length() == 0) || (Integer.parseInt(authPassed) == 0 && need_2sv.equals("0"))) && item.isUseUserInputPort() && ((server.getHostUseInputPortMode() == 0) || (server.getHostUseInputPortMode() == 1))) {
                    // Port type 1 selects the user's external port, and any other type selects the
                    // internal one.
                    String userInputPort = (item.getPorttype() == 1) ? server.getUserInputExternalPort() : server.getUserInputInternalPort();
                    if (triedPorts.get(userInputPort) == null && !server.isAlreadyTry(hostName, userInputPort)) {
                        if (retController != null) {
                            if (retController.isCancelled()) {
                                return user;
                            }
                            boolean enableDebug = DebugLog.getEnable();
                            if (loginStatusListener != null) {
                                if (enableDebug) {
                                    loginStatusListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + userInputPort);
                                }
                            }
                        }
                        if (!hostName.isEmpty()) {
                            // need_2sv is not re-read after this request. The final parse below
                            // recomputes it from whichever response is current when it runs.
                            destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + userInputPort + "/cgi-bin/authLogin.cgi?user=" + urlEncodedUsername + qtoken + loginSubTag;
                            DebugLog.log("destUrl: " + destUrl.replace(qtoken, ""));

                            response = setRequest(user, server, destUrl, finalBoolean, loginMethod, retController);
                            triedPorts.put(userInputPort, userInputPort);
                            server.addAlreadyTryAddress(hostName, userInputPort);
                            if (response.length() > 0) {
                                CommonFunctions xmlParser = new CommonFunctions(response.toString());
                                authPassed = xmlParser.getTagValue("authPassed");
                                if (Integer.parseInt(authPassed) == 1)
                                    portString = userInputPort;
                            }
                        }
                    }
                }
                DebugLog.log("==== setRequest end ==");
                DebugLog.log("xmlstring length: " + response.length());

                // From here, a single response is judged: the last one obtained for this item,
                // from whichever port was tried last. A non-zero authPassed is success. Zero with
                // need_2sv 1 asks for two-step verification. Zero with a stored qtoken retries
                // with the password. Anything else is a failure for this item.
                if (response.length() > 0) {
                    CommonFunctions xmlParser = new CommonFunctions(response.toString());
                    String status = xmlParser.getTagValue("authPassed");
                    need_2sv = (response.contains("need_2sv")) ? xmlParser.getTagValue("need_2sv") : "0";
                    String newQtoken;
                    if (response.contains("qtoken")) {
                        newQtoken = xmlParser.getTagValue("qtoken");
                    } else {
                        newQtoken = "";
                    }
                    if (Integer.parseInt(status) != 0) {
                        DebugLog.log("====Login success " + " Integer.parseInt(status)==");
                        boolean IsAdminStatus = xmlParser.getTagValue("isAdmin").equals("1");
                        String sid = xmlParser.getTagValue("authSid");
                        String modeniName = xmlParser.getTagValue("DeviceModelName");
                        String internalModelName = xmlParser.getTagValue("internalModelName");
                        String displayModelName = xmlParser.getTagValue("displayModelName");
                        String modelName = xmlParser.getTagValue("modelName");
                        String cuid = xmlParser.getTagValue("cuid");
                        Document doc = xmlParser.getDoc();
                        String fwVersion = parseFirmwareVersion(doc);
                        user.setDeviceModelName(modeniName);

                        // If validNASFWversion rejects the firmware against 4.3.5, the login ends
                        // with LOGIN_NAS_FW_ERROR, unless the server is flagged as a surrounding
                        // NAS. logout runs before the code is set, so the code logout writes
                        // cannot replace it.
                        boolean checkfwversion = QCL_FirmwareParserUtil.validNASFWversion("4.3.5", fwVersion);
                        if (!checkfwversion && !server.getIsSurroundingNas()) {
                            logout(user, retController);
                            if (retController != null)
                                retController.setErrorCode(QCL_LoginResult.LOGIN_NAS_FW_ERROR);
                            DebugLog.log("====Login fail " + "LOGIN_QVPN_FW_LIMIT" + "===");
                            return user;
                        }

                        String QWebPort = xmlParser.getTagValue("QWebPort");
                        String QWebSSLPort = xmlParser.getTagValue("QWebSSLPort");
                        String wfmPort = xmlParser.getTagValue("wfmPort");
                        String wfmSSLPort = xmlParser.getTagValue("wfmSSLPort");

                        // Local device IP, used for the session. The lookup with argument true
                        // runs first, and the one with false is used when the first gives an empty
                        // string.
                        String ipAddress = QCL_NetworkCheck.getIPAddress(true);
                        if (ipAddress.isEmpty()) {
                            ipAddress = QCL_NetworkCheck.getIPAddress(false);
                        }
                        // A non-empty username in the reply overwrites the server's stored
                        // username before the session is built from it, so later requests use the
                        // reply's value.
                        String username = xmlParser.getTagValue("username");
                        if(username!=null&&(!username.isEmpty()))
                        {
                            server.setUsername(username);
                        }

                        // The session is rebuilt from the server record and the reply. portString
                        // here is the port that authenticated, which may be a fallback port rather
                        // than the item's own.
                        user = new QCL_Session(server.getName(), hostName, server.getUsername(),
                                server.getPassword(), IsAdminStatus, sid, portString, server.getSSL(), fwVersion,
                                ipAddress);

                        user.setConnectiveType(QCL_NetworkCheck.getConnectiveType());

                        boolean mbIsTgbDevice = false;

                        if (modeniName != null) {
                            mbIsTgbDevice = modeniName.toLowerCase().startsWith("tgb");
                        }
                        // For tgb-model devices, the AWebPort tag replaces QWebPort, and admin
                        // rights come from the login name, not from the reply's isAdmin. Battery
                        // and charging values are passed to the listener and stored on the server.
                        // A Battery value that is not a number makes parseInt throw into the outer
                        // catch.
                        if (mbIsTgbDevice) {

                            user.setIsToGoBox(true);
                            QWebPort = xmlParser.getTagValue("AWebPort");
                            server.setIsQGenie(true);
                            if (server.isGuestLogin() || server.getUsername().toLowerCase().equals("guest")) {
                                user.setAdmin(false);
                            } else {
                                user.setAdmin(true);
                            }
                            String Battery = xmlParser.getTagValue("Battery");
                            String Charging = xmlParser.getTagValue("Charging");
                            if(loginStatusListener != null) {
                                loginStatusListener.notifyBatteryInfo(Battery, Charging);
                            }

                            if (Battery != null && !Battery.isEmpty()) {
                                server.setBattery(Integer.parseInt(Battery));
                            }
                            if (Charging != null && !Charging.isEmpty()) {
                                server.setCharging(!Charging.equals("0"));
                            }

                        } else {
                            user.setIsToGoBox(false);
                            server.setIsQGenie(false);
                        }

                        // Uptime in milliseconds records when the session was last confirmed.
                        // verify refreshes the same field when it revalidates the sid.
                        user.setVerifiedPeriod(SystemClock .uptimeMillis());
                        user.setLoginMethod(loginMethod);

                        // The vlink id comes from the live cloud connection info when there is
                        // any, and from the server record otherwise.
                        if(vlinkController1_1 != null)
                        {
                            if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                            {
                                user.setVlinkId(vlinkController1_1.getCloudDeviceConnectionInfo().getVlinkId());
                            }
                            else
                            {
                                user.setVlinkId(server.getVlinkId());
                            }
                        }
                        else
                            user.setVlinkId(server.getVlinkId());


                        user.setQWebPort(QWebPort);
                        user.setQWebSSLPort(QWebSSLPort);
                        user.setWfmPort(wfmPort);
                        user.setWfmSSLPort(wfmSSLPort);

                        // Same-device check. The reply's cuid, or the item's cuid when the reply
                        // has none, is compared case-insensitively with the cuid stored before
                        // this login. An empty stored or received cuid is accepted without
                        // confirmation. Example: stored AB12 and reply ab12 set
                        // SameNasConfirmSuccess; stored AB12 and reply CD34 lead to
                        // LOGIN_MAC0_ERROR.
                        String tmpCuid = "";
                        if(TextUtils.isEmpty(cuid))
                        {
                            cuid=item.getCuid();
                        }
                        boolean bSameNasconfirm = false;
                        boolean bCheckMAC0Success = false;
                        if ((userCuid == null) || userCuid.isEmpty() || cuid.isEmpty()) {
                            bCheckMAC0Success = true;
                        } else if (cuid != null && cuid.equalsIgnoreCase(userCuid)) {
                            server.setSameNasConfirmSuccess(true);
                            bSameNasconfirm = true;
                            bCheckMAC0Success = true;
                        }

                        if (bCheckMAC0Success) {
                            tmpCuid = cuid;
                            // The cuid is filled in only when the server had none, so a value
                            // already stored is never replaced.
                            if ((server.getCuid() == null || server.getCuid().isEmpty()) && (tmpCuid != null && (!tmpCuid.isEmpty()))) {
                                server.setCuid(tmpCuid);
                            }

                            // AMac is read only for tgb-model devices, and is stored only while
                            // the server has no MAC0 yet.
                            String AMac = "";
                            if (user.isToGoBox())
                                AMac = xmlParser.getTagValue("AMac");
                            if (!AMac.isEmpty() && server.getMAC0().isEmpty()) {
                                server.setMAC0(AMac);
                            }
                            DebugLog.log("====Login success " + " (bCheckMAC0Success == true)" + "==");
                            // On success, the server records the address, connection type and port
                            // it was reached on, along with the firmware and model names from the
                            // reply. Later session calls such as enableStation read these values
                            // back.
                            user.setServer(server);
                            server.setLastConnectAddr(hostName);
                            server.setLastConnectType(item.getConnectIPType());
                            server.setLastConnectPort(portString);
                            server.cleanLoginRelatedList();
                            server.setFWversoin(fwVersion);
                            server.setModelName(modelName);
                            server.setInternalModelName(internalModelName);
                            server.setDisplayModelName(displayModelName);
                            // A display model name starting with QCL_BoxServerUtil.TAS_DEVICE
                            // marks the server as a TV remote server. The name is renamed to that
                            // display model only when auto-detection is on and it is empty or
                            // still the default.
                            if (displayModelName.startsWith(QCL_BoxServerUtil.TAS_DEVICE)) {
                                server.setTVRemoteServer(true);
                            }

                            if (server.isTVRemoteByAuto() && QCL_BoxServerUtil.isTASDevice()) {
                                if(server.getName().isEmpty() || server.getName().equals(QCL_BoxServerUtil.TAS_DEFAULT_MODULENAME)){
                                    server.setName(displayModelName);
                                }
                            }

                            // With remember-password on, a new qtoken from the reply replaces the
                            // stored one, and an empty reply value keeps the old token. With
                            // remember-password off, any stored token is erased.
                            if (server.getDoRememberPassword().equals("1")) {
                                if (newQtoken != null && newQtoken.length() > 0) {
                                    server.setQtoken(newQtoken);
                                }
                            } else {
                                server.setQtoken("");
                            }

                            if(user.getSSL().equals(SSLON)) {
                                server.setHasSSLLoginPass(true);
                            }

                            // Overwrites the flag set during the cuid check with the final result.
                            // It is then forced to true for the loopback address, whatever the
                            // cuid comparison gave.
                            server.setSameNasConfirmSuccess(bSameNasconfirm);
                            if (hostName.equalsIgnoreCase("127.0.0.1")) {
                                server.setSameNasConfirmSuccess(true);
                            }
                            // Positive ports reported by the cloud connection override the
                            // server's stored internal and external HTTP and HTTPS ports. Zero or
                            // negative values leave the stored ports unchanged.
                            if(vlinkController1_1 != null)
                            {
                                if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                                {
                                    if(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalPort() > 0){
                                        server.setInternalHttpPort(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalPort());
                                    }
                                    if(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalSslPort() > 0){
                                        server.setInternalHttpsPort(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalSslPort());
                                    }
                                }
                            }

                            if(vlinkController1_1 != null)
                            {
                                if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                                {
                                    if(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalPort() > 0){
                                        server.setExternalHttpPort(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalPort());
                                    }
                                    if(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalSslPort() > 0){
                                        server.setExternalHttpsPort(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalSslPort());
                                    }
                                }
                            }

                            // Choosing the system port. A positive internal HTTP port always wins.
                            // Otherwise, on a non-SSL server, cloud-link connection types and the
                            // loopback host get SYSTEM_PORT_SSL_OFF, and a direct connection gets
                            // the port that authenticated. Example: SSL "0", a direct item on 8080
                            // and no cloud port give a system port of 8080.
                            if (server.getInternalHttpPort() > 0) {
                                server.setSystemPort(Integer.toString(server.getInternalHttpPort()));
                            } else if (server.getSSL().equals("0")) {

                                if (item.getConnectIPType() == QCL_IPInfoItem.CloudLink || item.getConnectIPType() == QCL_IPInfoItem.CloudLinkRelay || item.getConnectIPType() == QCL_IPInfoItem.CloudLinkRetry || hostName.equalsIgnoreCase("127.0.0.1")) {
                                    server.setSystemPort(QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF);
                                } else {
                                    server.setSystemPort(portString);
                                }

                            }
                            // The HTTPS system port follows the same rule, applied only when the
                            // server uses SSL, with SYSTEM_PORT_SSL_ON for cloud-link and loopback
                            // connections.
                            if (server.getInternalHttpsPort() > 0) {
                                server.setSystemSSLPort(Integer.toString(server.getInternalHttpsPort()));
                            } else if (server.getSSL().equals("1")) {

                                if (item.getConnectIPType() == QCL_IPInfoItem.CloudLink || item.getConnectIPType() == QCL_IPInfoItem.CloudLinkRelay || item.getConnectIPType() == QCL_IPInfoItem.CloudLinkRetry || hostName.equalsIgnoreCase("127.0.0.1")) {
                                    server.setSystemSSLPort(QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON);
                                } else {
                                    server.setSystemSSLPort(portString);
                                }
                            }
                            // After an SSL login succeeds, the server's unique ID goes on
                            // CertificateHelper's whitelist. setRequest passes that same ID to
                            // CommonResource.setConnectionInfo for every later HTTPS connection to
                            // this server.
                            if (server.getSSL().equals("1")) {

                                CertificateHelper.addWhiteList(server.getUniqueID());
                            }
                            user.setServer(server);
                            // A cancel that arrived during these updates still returns the built
                            // session, but leaves the error code as it was instead of setting
                            // LOGIN_SUCCESS.
                            if (retController != null) {
                                if (retController.isCancelled()) {
                                    return user;
                                }
                                retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            }
                            DebugLog.log("====Login SUCCESS" + "===");
                            return user;
                        } else {
                            // Mismatched cuid. The session is logged out, and LOGIN_MAC0_ERROR is
                            // set after logout so it is not overwritten. The next address is tried
                            // only when no break flag is set and the controller holds no new IP;
                            // otherwise the error is final.
                            logout(user, retController);
                            retController.setErrorCode(QCL_LoginResult.LOGIN_MAC0_ERROR);
                            DebugLog.log("====Login fail" + ":MAC0 error" + "===");
                            if (!retController.getBreakFlag() && retController.getNewIP().isEmpty()) {
                                retController.setContinueLogin(true);
                                continue;
                            }
                            return user;
                        }
                    } else if (Integer.parseInt(status) == 0 && Integer.parseInt(need_2sv) == 1) {
                        // Two-step verification is required. The lost-phone flag, the emergency
                        // counters, the host and the port are copied to the controller, and any
                        // missing tag defaults to "0". The follow-up calls read these values back
                        // from the controller.
                        String lost_phone = (response.contains("lost_phone")) ? xmlParser.getTagValue("lost_phone") : "0";
                        String emergency_try_count = (response.contains("emergency_try_count")) ? xmlParser.getTagValue("emergency_try_count") : "0";
                        String emergency_try_limit = (response.contains("emergency_try_limit")) ? xmlParser.getTagValue("emergency_try_limit") : "0";
                        retController.setErrorCode(QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION);
                        retController.setLostPhone(Integer.valueOf(lost_phone));
                        retController.setEmergencyTryCount(emergency_try_count);
                        retController.setEmergencyTryLimit(emergency_try_limit);
                        retController.setLastConnectionIP(hostName);
                        retController.setLastConnectionPort(portString);
                        return user;
                    } else if (Integer.parseInt(status) == 0 && Integer.parseInt(need_2sv) == 0 && (!server.getQtoken().isEmpty())) {
                        // the stored qtoken was rejected, log in again with the password
                        server.setQtoken("");
                        // The token has been cleared, so this branch cannot fire again for the
                        // same server. loginTwoStepVerification in NORMAL mode builds its own
                        // password credential against the same host and port, and its result ends
                        // this login without trying further items.
                        retController.setLastConnectionIP(hostName);
                        retController.setLastConnectionPort(portString);
                        return loginTwoStepVerification(authInfo, retController,TWO_STEP_VERIFY_BY_NORMAL);
                    } else {
                        // Plain authentication failure. For server entries missing info, or
                        // tgb-model devices, the code names the cause (guest, wrong password or
                        // connect failed), and only a host the cloud-name check accepts moves on.
                        // For other servers the code is LOGIN_CONNECT_TO_SERVER_FAILED, and the
                        // loop continues unless the break flag is set.
                        if (retController != null) {
                            String deviceModeName = xmlParser.getTagValue("DeviceModelName");
                            bIsTgbDevice = false;
                            if (deviceModeName != null) {
                                bIsTgbDevice = deviceModeName.toLowerCase().startsWith("tgb");
                            }

                            if (isServerInfoIssue || bIsTgbDevice) {
                                if (bIsTgbDevice) {
                                    if (urlEncodedUsername.equalsIgnoreCase("guest")) {
                                        retController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                                        DebugLog.log("====Login fail " + "LOGIN_QGENIE_GUEST_NO_PERMISSION" + "===");
                                    } else {
                                        retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                                        DebugLog.log("====Login fail " + "WRONG_USERNAME_OR_PASSWORD" + "===");
                                    }
                                } else {
                                    retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                                    DebugLog.log("====Login fail " + "LOGIN_CONNECT_TO_SERVER_FAILED" + "===");
                                }
                                if (QCL_QNAPCommonResource.checkHasQNAPcloudName(hostName)) {
                                    retController.setContinueLogin(true);
                                    continue;
                                }
                            } else {
                                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                                DebugLog.log("====Login fail " + "LOGIN_CONNECT_TO_SERVER_FAILED" + "===");
                                if (!retController.getBreakFlag()) {
                                    retController.setContinueLogin(true);
                                    continue;
                                }
                            }
                        }

                        // Reached when no continue fired above. A break flag or a wrong-password
                        // result ends the login; anything else moves on to the next item.
                        if (retController.getBreakFlag() || retController.getErrorCode() == QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD) {
                            retController.setContinueLogin(false);
                            return user;
                        }
                        continue;
                    }
                } else {//Unable to connect to server
                    // No reply from any port tried for this item. A certificate failure on an SSL
                    // server, coming from a fallback attempt, is remembered before the code is
                    // overwritten, because a first-attempt certificate error has already returned
                    // above.
                    if (retController.getErrorCode() == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION && server.getSSL().equals("1")) {
                        isSslNotTrusted = true;
                    }
                    retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                    DebugLog.log("====Login fail " + "LOGIN_CONNECT_TO_SERVER_FAILED" + "===");
                    if (!retController.getBreakFlag()) {
                        retController.setContinueLogin(true);
                        continue;
                    }
                    retController.setContinueLogin(false);
                    return user;
                }
            }
            // Every item has been used up. A certificate failure remembered from any item takes
            // precedence over whatever the last item reported.
            if (isSslNotTrusted) {
                retController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                retController.setContinueLogin(false);
                return user;
            }
            // A final wrong-password result clears the continueLogin flag, which the loop would
            // otherwise have left set to true.
            if (retController.getErrorCode() == QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD) {
                retController.setContinueLogin(false);
            }
        } catch (Exception e) {
            // Any exception, such as a reply tag that does not parse as a number, ends the login
            // as a connection failure. The code is not set if the user cancelled.
            if (retController != null && (!retController.isCancelled())) {
                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                retController.setContinueLogin(false);
            }
            DebugLog.log(e);
        }
        return user;

    }



    /**
     * Finishes a login that stopped for two-step verification, or in NORMAL mode retries with the
     * password, against the host and port that login stored on retController. It sends a single
     * request and has no address loop. Success follows the same steps as login, except that
     * loginMethod is stored as 0, the connection type comes from the controller, and system ports
     * depend only on whether the host is loopback.
     */
    @Override
    public QCL_Session loginTwoStepVerification(QBW_AuthInfo authInfo, QBW_CommandResultController retController,int twostepvefiymethod) {
        QCL_Session user = new QCL_Session();
        String response;
        String destUrl = "";
        String password = "";
        String qtoken = "";
        QCL_Server server = authInfo.getServer();
        VlinkController1_1 vlinkController1_1 = authInfo.getVlinkController();
        password = server.getPassword();
        qtoken = "&pwd=" + password;
        String userCuid = server.getCuid();
        String need_2sv = "";
        String hostName = retController.getLastConnectionIP();
        String portString = retController.getLastConnectionPort();
        QBW_LoginStatusListener loginStatusListener = authInfo.getLoginStatusListener();
        try {
            String remmeTag = "";
            if(server.getDoRememberPassword().equals("1")) {
                remmeTag = "&remme=1";
            }else{
                remmeTag = "&remme=0";
            }

            String urlEncodedUsername = "";
            String fwVersion = "";
            String encodedSecurityAnswer = "";
            // A placeholder host stored by login is mapped to loopback here as well. Because
            // loginMethod is 0, the request gets the standard 30 s timeouts rather than 60 s.
            if(hostName.equalsIgnoreCase("my_qnap_cloud_link") || hostName.equalsIgnoreCase("my_qnap_cloud_link_retry")) {
                hostName = "127.0.0.1";
            }
            // The security answer is URL-encoded with spaces written as %20, while a BY_CODE code
            // is sent unencoded. The verification parameter is cut out of the logged URL along
            // with the password.
            encodedSecurityAnswer = URLEncoder.encode(retController.getSecurityAnswer(), "UTF-8");
            String emergencyVerify = "security_answer=" + replaceBlank(encodedSecurityAnswer);
            if(twostepvefiymethod == TWO_STEP_VERIFY_BY_CODE)
                emergencyVerify = "security_code=" + retController.getSecurityCode();

            boolean isFWVersionEmpty = server.getFWversion().isEmpty();
            boolean isServerInfoIssue = isFWVersionEmpty &&
                    ((null == server.getMAC0() || server.getMAC0().isEmpty()) || (null == server.getQid() || server.getQid().isEmpty()));

            urlEncodedUsername = URLEncoder.encode(server.getUsername(), "UTF-8");
            urlEncodedUsername = replaceBlank(urlEncodedUsername);
            String sslType = "";
            if(server.getSSL().equals("1")) {
                sslType = SSLON ;
            }else{
                sslType = SSLOFF;
            }

            boolean finalBoolean = (!server.getSSL().equals("1")) ? true : false;
            if(!hostName.isEmpty())
            {
                // NORMAL sends only user and password, without remme, so it acts like a fresh
                // login attempt. The other methods add the verification parameter and remme, which
                // is 1 only when the server remembers the password.
                if(twostepvefiymethod ==TWO_STEP_VERIFY_BY_NORMAL) {
                    destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString + "/cgi-bin/authLogin.cgi?user=" + urlEncodedUsername + qtoken + loginSubTag;
                }
                else{
                    destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString + "/cgi-bin/authLogin.cgi?" + emergencyVerify + "&user=" + urlEncodedUsername + qtoken + loginSubTag +remmeTag;
                }
                DebugLog.log("destUrl: " + destUrl.replace(qtoken, "").replace(emergencyVerify, ""));
                // With an empty host no request is sent. The method then returns the empty
                // session, and whatever error code the controller already held stays in place.
                response = setRequest(user, server, destUrl, finalBoolean, 0, retController);
            }
            else
                response = "";

            DebugLog.log("loginTwoStepVerification xmlstring length: " + response.length());
            if(response.length() > 0) {
                CommonFunctions xmlParser = new CommonFunctions(response.toString());
                String status = xmlParser.getTagValue("authPassed");
                need_2sv = (response.contains("need_2sv")) ? xmlParser.getTagValue("need_2sv") : "0";
                // qtoken is reused. Until here it held the password credential for the URL; from
                // here it holds the token returned in the reply, or an empty string.
                if (response.contains("qtoken")) {
                    qtoken = xmlParser.getTagValue("qtoken");
                } else {
                    qtoken = "";
                }
                String emergency_try_count = (response.contains("emergency_try_count"))? xmlParser.getTagValue("emergency_try_count") : "0";
                String emergency_try_limit = (response.contains("emergency_try_limit"))? xmlParser.getTagValue("emergency_try_limit") : "0";
                DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryCount:"+emergency_try_count);
                DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryLimit:"+emergency_try_limit);
                retController.setEmergencyTryCount(emergency_try_count);
                retController.setEmergencyTryLimit(emergency_try_limit);
                if (Integer.parseInt(status) != 0) {
                    DebugLog.log("====Login success " + " Integer.parseInt(status)==");
                    boolean IsAdminStatus = xmlParser.getTagValue("isAdmin").equals("1");
                    String sid = xmlParser.getTagValue("authSid");
                    String deviceModelName = xmlParser.getTagValue("DeviceModelName");
                    String modelName = xmlParser.getTagValue("modelName");
                    String internalModelName = xmlParser.getTagValue("internalModelName");
                    String displayModelName = xmlParser.getTagValue("displayModelName");
                    String cuid = xmlParser.getTagValue("cuid");
                    Document doc = xmlParser.getDoc();
                    fwVersion = parseFirmwareVersion(doc);
                    // Same firmware gate as in login. logout runs before LOGIN_NAS_FW_ERROR is
                    // set, so the code logout writes cannot replace it.
                    boolean checkfwversion = QCL_FirmwareParserUtil.validNASFWversion("4.3.5", fwVersion);
                    if (!checkfwversion && !server.getIsSurroundingNas()) {
                        logout(user, retController);
                        if (retController != null)
                            retController.setErrorCode(QCL_LoginResult.LOGIN_NAS_FW_ERROR);
                        DebugLog.log("====Login fail " + "LOGIN_QNOTES3_FW_LIMIT" + "===");
                        return user;
                    }

                    String QWebPort = xmlParser.getTagValue("QWebPort");
                    String QWebSSLPort = xmlParser.getTagValue("QWebSSLPort");
                    String wfmPort = xmlParser.getTagValue("wfmPort");
                    String wfmSSLPort = xmlParser.getTagValue("wfmSSLPort");

                    String ipAddress = QCL_NetworkCheck.getIPAddress(true);
                    if (ipAddress.isEmpty()){
                        ipAddress = QCL_NetworkCheck.getIPAddress(false);
                    }
                    user = new QCL_Session(server.getName(), hostName, server.getUsername(),
                            server.getPassword(), IsAdminStatus, sid, portString, server.getSSL(), fwVersion, ipAddress);
                    user.setConnectiveType(QCL_NetworkCheck.getConnectiveType());

                    boolean mbIsTgbDevice = false;

                    if(deviceModelName != null)
                    {
                        mbIsTgbDevice = deviceModelName.toLowerCase().startsWith("tgb");
                    }
                    if(mbIsTgbDevice) {

                        user.setIsToGoBox(true);
                        QWebPort = xmlParser.getTagValue("AWebPort");
                        server.setIsQGenie(true);
                        if(server.isGuestLogin() || server.getUsername().toLowerCase().equals("guest"))
                        {
                            user.setAdmin(false);
                        }
                        else {
                            user.setAdmin(true);
                        }

                        String Battery = xmlParser.getTagValue("Battery");
                        String Charging = xmlParser.getTagValue("Charging");
                        if(loginStatusListener != null) {
                            loginStatusListener.notifyBatteryInfo(Battery, Charging);
                        }

                        if (Battery != null && !Battery.isEmpty()) {
                            server.setBattery(Integer.parseInt(Battery));
                        }
                        if (Charging != null && !Charging.isEmpty()) {
                            server.setCharging(!Charging.equals("0"));
                        }

                    }else{
                        user.setIsToGoBox(false);
                        server.setIsQGenie(false);
                    }

                    user.setVerifiedPeriod(SystemClock .uptimeMillis());
                    user.setLoginMethod(0);

                    if(vlinkController1_1 != null)
                    {
                        if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                        {
                            user.setVlinkId(vlinkController1_1.getCloudDeviceConnectionInfo().getVlinkId());
                        }
                        else
                        {
                            user.setVlinkId(server.getVlinkId());
                        }
                    }
                    else
                        user.setVlinkId(server.getVlinkId());

                    user.setQWebPort(QWebPort);
                    user.setQWebSSLPort(QWebSSLPort);
                    user.setWfmPort(wfmPort);
                    user.setWfmSSLPort(wfmSSLPort);

                    String tmpCuid = "";
                    // Unlike login, a missing cuid in the reply becomes an empty string instead of
                    // the IP item's cuid. The check below then accepts the device without
                    // confirming it.
                    if(cuid == null)
                    {
                        cuid = "";
                    }
                    boolean bSameNasconfirm = false;
                    boolean bCheckMAC0Success = false;
                    if((userCuid == null) || userCuid.isEmpty() || cuid.isEmpty())
                        bCheckMAC0Success = true;
                    else if(cuid != null && cuid.equalsIgnoreCase(userCuid)) {
                        server.setSameNasConfirmSuccess(true);
                        bSameNasconfirm = true;
                        bCheckMAC0Success = true;
                    }
                    if(bCheckMAC0Success) {
                        tmpCuid = cuid;
                        if ((server.getCuid() == null || server.getCuid().isEmpty()) && (tmpCuid != null && (!tmpCuid.isEmpty()))) {
                            server.setCuid(tmpCuid);
                        }

                        String AMac = "";
                        if (user.isToGoBox())
                            AMac = xmlParser.getTagValue("AMac");
                        if (!AMac.isEmpty() && server.getMAC0().isEmpty()) {
                            server.setMAC0(AMac);
                        }
                        DebugLog.log("====Login success " + " (bCheckMAC0Success == true)" + "==");
                        user.setServer(server);
                        server.setLastConnectAddr(hostName);
                        // The connection type is the one login stored on the controller before it
                        // stopped for verification.
                        server.setLastConnectType(retController.getLastConnectIPType());
                        server.setLastConnectPort(portString);
                        server.cleanLoginRelatedList();
                        server.setFWversoin(fwVersion);
                        server.setModelName(modelName);
                        server.setInternalModelName(internalModelName);
                        server.setDisplayModelName(displayModelName);
                        // Logs only whether a token arrived, never its value.
                        DebugLog.log("qtoken received: " + (qtoken != null && qtoken.length() > 0));
                        if(server.getDoRememberPassword().equals("1")) {
                            if (qtoken != null && qtoken.length() > 0) {
                                server.setQtoken(qtoken);
                            }
                        }else{
                            server.setQtoken("");
                        }

                        if(user.getSSL().equals(SSLON)) {
                            server.setHasSSLLoginPass(true);
                        }

                        server.setSameNasConfirmSuccess(bSameNasconfirm);
                        if(hostName.equalsIgnoreCase("127.0.0.1"))
                        {
                            server.setSameNasConfirmSuccess(true);
                        }
                        if(vlinkController1_1 != null)
                        {
                            if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                            {
                                if(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalPort() > 0){
                                    server.setInternalHttpPort(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalPort());
                                }
                                if(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalSslPort() > 0){
                                    server.setInternalHttpsPort(vlinkController1_1.getCloudDeviceConnectionInfo().getInternalSslPort());
                                }
                            }
                        }

                        if(vlinkController1_1 != null)
                        {
                            if(vlinkController1_1.getCloudDeviceConnectionInfo() != null)
                            {
                                if(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalPort() > 0){
                                    server.setExternalHttpPort(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalPort());
                                }
                                if(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalSslPort() > 0){
                                    server.setExternalHttpsPort(vlinkController1_1.getCloudDeviceConnectionInfo().getExternalSslPort());
                                }
                            }
                        }

                        // Without a positive internal port, a non-SSL server on loopback gets
                        // SYSTEM_PORT_SSL_OFF and any other host gets the authenticated port. The
                        // if under the else-if is its entire body, so nothing here changes for SSL
                        // servers.
                        if (server.getInternalHttpPort() > 0) {
                            server.setSystemPort(Integer.toString(server.getInternalHttpPort()));
                        } else if(server.getSSL().equals("0") )

                            if (hostName.equals("127.0.0.1")) {
                                server.setSystemPort(QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF);
                            }else{
                                server.setSystemPort(portString);
                            }
                        if (server.getInternalHttpsPort() > 0) {
                            server.setSystemSSLPort(Integer.toString(server.getInternalHttpsPort()));
                        }
                        else if(server.getSSL().equals("1")) {

                            if (hostName.equals("127.0.0.1")) {
                                server.setSystemSSLPort(QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON);
                            } else {
                                server.setSystemSSLPort(portString);
                            }
                        }
                        if(server.getSSL().equals("1")) {

                            CertificateHelper.addWhiteList(server.getUniqueID());
                        }
                        user.setServer(server);
                        if (retController != null) {
                            if (retController.isCancelled()) {
                                return user;
                            }
                            retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                        }
                        DebugLog.log("====Login SUCCESS" + "===");
                        return user;
                    } else {
                        // Mismatched cuid. The session is logged out and LOGIN_MAC0_ERROR is set.
                        // continueLogin is set for the caller as in login, but this method returns
                        // at once either way.
                        logout(user,retController);
                        retController.setErrorCode(QCL_LoginResult.LOGIN_MAC0_ERROR);
                        DebugLog.log("====Login fail" + ":MAC0 error" + "===");
                        if(!retController.getBreakFlag() && retController.getNewIP().isEmpty())
                            retController.setContinueLogin(true);
                        return user;
                    }

                }else if (Integer.parseInt(status) == 0 && Integer.parseInt(need_2sv) == 1 ){
                    // Still needs verification. The counters read above are stored again, and
                    // LOGIN_NEED_TWO_STEP_VERIFICATION is returned so the caller can ask the user
                    // once more.
                    String lost_phone = (response.contains("lost_phone"))? xmlParser.getTagValue("lost_phone") : "0";
                    retController.setErrorCode(QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION);
                    retController.setLostPhone(Integer.valueOf(lost_phone));
                    retController.setEmergencyTryCount(emergency_try_count);
                    retController.setEmergencyTryLimit(emergency_try_limit);
                    return user;
                } else {
                    // Failure. tgb-model devices report the guest or wrong-password code. Every
                    // other device reports LOGIN_CONNECT_TO_SERVER_FAILED, whichever way the
                    // server-info check turns out.
                    if (retController != null) {
                        String deviceModeName = xmlParser.getTagValue("DeviceModelName");
                        boolean bIsTgbDevice = false;
                        if (deviceModeName != null) {
                            bIsTgbDevice = deviceModeName.toLowerCase().startsWith("tgb");
                        }

                        if (!isServerInfoIssue || bIsTgbDevice) {
                            if (bIsTgbDevice){
                                if(urlEncodedUsername.equalsIgnoreCase("guest")){
                                    retController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                                    DebugLog.log("====Login fail " + "LOGIN_QGENIE_GUEST_NO_PERMISSION" + "===");
                                }else {
                                    retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                                    DebugLog.log("====Login fail " + "WRONG_USERNAME_OR_PASSWORD" + "===");
                                }
                            }
                            else {
                                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                                DebugLog.log("====Login fail " + "LOGIN_CONNECT_TO_SERVER_FAILED" + "===");
                            }
                        } else {
                            retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                            DebugLog.log("====Login fail " + "LOGIN_CONNECT_TO_SERVER_FAILED" + "===");
                        }

                    }
                    return user;

                }
            }
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught here. Runtime exceptions, such as a
            // NumberFormatException from an authPassed value that is not a number, reach the
            // caller.
            e.printStackTrace();
        }




        return user;

    }


    /**
     * Ends the session's sid through authLogout.cgi. Any non-empty reply counts as success: the
     * sid is cleared and LOGIN_SUCCESS is set. Otherwise, unless the user cancelled, the
     * controller gets LOGIN_CONNECT_TO_SERVER_FAILED. A null session returns false without
     * touching the controller.
     */
    @Override
    public boolean logout(QCL_Session user, QBW_CommandResultController retController) {
        boolean logutSuccess = false;

        if (user == null)
            return false;

        try {
            if (user.getServerHost() != "") {
                DebugLog.log("user.getServerHost(): " + user.getServerHost());
                DebugLog.log("user.getPort(): " + user.getPort());
                String destUrl = user.getSSL() + user.getServerHost() + user.getPort() + "/cgi-bin/authLogout.cgi?sid=" + user.getSid() + "&logout=1";
                String response = "";
                DebugLog.log("destUrl: " + destUrl);
                if(user.getSSL().equals("http://")) {
                    response = setRequest(user,null,destUrl,true,retController);
                }else{
                    response = setRequest(user,null,destUrl,false,retController);
                }

                DebugLog.log("response: " + response.toString());

                if (response != null && response.length() > 0) {
                    logutSuccess = true;
                    user.setSid("");
                    if (retController != null) {
                        retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (retController != null) {
            if (!logutSuccess && (!retController.isCancelled())) {
                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
            }
        }
        return logutSuccess;
    }

    /**
     * Asks the server to mail a security code for a login that stopped for verification, using the
     * IP and port stored on the controller and sending the password again. Returns the integer
     * send_result from the reply, or 0 when there is no reply, no send_result or any exception.
     * The emergency try counters are stored on the controller whenever a reply arrives.
     */
    @Override
    public int sendSecurityCodeByMail(QCL_Server server,QBW_CommandResultController controller) {
        String email_status = "";
        String emergency_try_count = "0";
        String emergency_try_limit = "0";
        int errorcode = 0;
        String response = "";
        String remmeTag = "";
        if(server.getDoRememberPassword().equals("1")) {
            remmeTag = "&remme=1";
        }else{
            remmeTag = "&remme=0";
        }
        String qtoken = "";
        qtoken = "&pwd=" + server.getPassword();
        String hostName = controller.getLastConnectionIP();
        String portString = controller.getLastConnectionPort();
        String destUrl;
        String sslType = "";
        if(server.getSSL().equals("1")) {
            sslType = SSLON ;
        }else{
            sslType = SSLOFF;
        }

        boolean finalBoolean = (!server.getSSL().equals("1")) ? true : false;

        if(server == null)
            return errorcode;
        String urlEncodedUsername = "";
        try {
            urlEncodedUsername = URLEncoder.encode(server.getUsername(), "UTF-8");
            urlEncodedUsername = replaceBlank(urlEncodedUsername);
            String username = "&user=";

            destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString + "/cgi-bin/authLogin.cgi?send_mail=1" + username + urlEncodedUsername + qtoken + "&service=1&serviceKey=1&force_to_check_2sv=1" +remmeTag;
            DebugLog.log("destUrl: " + destUrl.replace(qtoken, ""));
            // The user argument is null, so for an HTTPS request setRequest takes the unique ID
            // and certificate flag from the server argument instead.
            response = setRequest(null, server, destUrl, finalBoolean, 0, controller);
            if (response.length() > 0) {
                CommonFunctions xmlParser = new CommonFunctions(response.toString());
                email_status = (response.contains("send_result"))? xmlParser.getTagValue("send_result") : "";

                emergency_try_count = (response.contains("emergency_try_count"))? xmlParser.getTagValue("emergency_try_count") : "0";
                emergency_try_limit = (response.contains("emergency_try_limit"))? xmlParser.getTagValue("emergency_try_limit") : "0";
                DebugLog.log(" sendSecurityCodeByMail emergencyTryCount:"+emergency_try_count);
                DebugLog.log(" sendSecurityCodeByMail emergencyTryLimit:"+emergency_try_limit);
                controller.setEmergencyTryCount(emergency_try_count);
                controller.setEmergencyTryLimit(emergency_try_limit);

                if(email_status != null && !email_status.isEmpty()) {
                    errorcode = Integer.parseInt(email_status);
                }

            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return errorcode ;
    }

    /**
     * Fetches the security question to show for answer-based verification, in the language that
     * securityQuestionLanguageMapping picks. It sends the same credentials and remme flag as the
     * verification request. Returns an empty string when there is no reply or any exception
     * occurs.
     */
    @Override
    public String getSecurityQuestion(QCL_Server server,QBW_CommandResultController controller) {
        String qtoken = "";
        qtoken = "&pwd=" + server.getPassword();
        String hostName = controller.getLastConnectionIP();
        String portString = controller.getLastConnectionPort();
        String security_question_text = "";
        String system_qustion_text = "";
        String security_question_no = "0";
        String sslType = "";
        if(server.getSSL().equals("1")) {
            sslType = SSLON ;
        }else{
            sslType = SSLOFF;
        }
        boolean finalBoolean = (!server.getSSL().equals("1")) ? true : false;
        String remmeTag = "";
        if(server.getDoRememberPassword().equals("1")) {
            remmeTag = "&remme=1";
        }else{
            remmeTag = "&remme=0";
        }

        if(server == null)
            return security_question_text;
        String response = "";

        String urlEncodedUsername = "";
        String destUrl;
        try {
            urlEncodedUsername = URLEncoder.encode(server.getUsername(), "UTF-8");
            urlEncodedUsername = replaceBlank(urlEncodedUsername);
            String username = "&user=";

            destUrl = sslType + QCL_BoxServerUtil.transferHostNameToIP(hostName) + ":" + portString + "/cgi-bin/authLogin.cgi?get_question=1" + username + urlEncodedUsername + qtoken + remmeTag + "&service=1&serviceKey=1&force_to_check_2sv=1"+"&q_lang="+securityQuestionLanguageMapping();
            DebugLog.log("destUrl: " + destUrl.replace(qtoken, ""));
            response = setRequest(null, server, destUrl, finalBoolean, 0, controller);
            if (response.length() > 0) {
                CommonFunctions xmlParser = new CommonFunctions(response.toString());
                security_question_no = (response.contains("security_question_no"))? xmlParser.getTagValue("security_question_no") : "0";
                security_question_text = (response.contains("security_question_text"))? xmlParser.getTagValue("security_question_text") : "";
                system_qustion_text = (response.contains("system_question_text"))? xmlParser.getTagValue("system_question_text") : "";
                // Question number "4" returns security_question_text. Any other number, including
                // the default "0" used when the tag is missing, returns system_question_text.
                if(security_question_no.equalsIgnoreCase("4")) {
                    return security_question_text;
                }else{
                    return system_qustion_text ;
                }

            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return "";


    }

    /**
     * Maps the default Locale to the three-letter q_lang code that the question request sends.
     * Chinese is split by country: zh with TW gives TCH, and zh with any other country, such as
     * CN, gives SCH. Every language not listed, and any failure reading the locale, falls back to
     * ENG.
     */
    public static String securityQuestionLanguageMapping() {
        String language;
        String country = "";
        try {
            language = Locale.getDefault().getLanguage();
            DebugLog.log("language = " +language);
            country = Locale.getDefault().getCountry();
            DebugLog.log("country is "+country);
        } catch (Exception error) {
            language = "ENG";
            DebugLog.log("e = " + error);
        }

        if (language.equals("zh")) {
            if (country.equalsIgnoreCase("TW")) {
                return "TCH";
            } else {
                return "SCH";
            }
        } else if (language.equalsIgnoreCase("ja")) {
            return "JPN";
        } else if (language.equalsIgnoreCase("ro")) {
            return "ROM";
        } else if (language.equalsIgnoreCase("el")) {
            return "GRK";
        } else if (language.equalsIgnoreCase("de")) {
            return "GER";
        } else if (language.equalsIgnoreCase("es")) {
            return "SPA";
        } else if (language.equalsIgnoreCase("pl")) {
            return "POL";
        } else if (language.equalsIgnoreCase("nl")) {
            return "DUT";
        } else if (language.equalsIgnoreCase("cs")) {
            return "CZE";
        } else if (language.equalsIgnoreCase("it")) {
            return "ITA";
        } else if (language.equalsIgnoreCase("pt")) {
            return "POR";
        } else if (language.equalsIgnoreCase("hu")) {
            return "HUN";
        } else if (language.equalsIgnoreCase("fi")) {
            return "FIN";
        } else if (language.equalsIgnoreCase("fr")) {
            return "FRE";
        } else if (language.equalsIgnoreCase("ko")) {
            return "KOR";
        } else if (language.equalsIgnoreCase("th")) {
            return "THA";
        } else if (language.equalsIgnoreCase("ru")) {
            return "RUS";
        } else if (language.equalsIgnoreCase("da")) {
            return "DAN";
        } else if (language.equalsIgnoreCase("nb")) {
            return "NOR";
        } else if (language.equalsIgnoreCase("tr")) {
            return "TUR";
        } else if (language.equalsIgnoreCase("sv")) {
            return "SWE";
        } else if (language.equalsIgnoreCase("es")) {
            return "ESM";
        } else if (language.equalsIgnoreCase("en")) {
            return "ENG";
        } else
            return "ENG";
    }


    /**
     * Checks that the session's sid is still valid by calling authLogin.cgi with only the sid. If
     * authPassed is exactly 1, the admin flag and verified time are refreshed and true is
     * returned. Any other number reports wrong username or password. An empty host, an empty reply
     * or an exception reports a connection failure.
     */
    @Override
    public boolean verify(QCL_Session user, QBW_CommandResultController retController) {
        try {
            String serverHost = user.getServerHost();
            if (serverHost != null && (!serverHost.isEmpty())) {
                String destUrl = user.getSSL() + serverHost + user.getPort() + "/cgi-bin/authLogin.cgi?sid=" + user.getSid();
                DebugLog.log("destUrl: " + destUrl);
                String response = "";
                if(user.getSSL().equals("http://")) {
                    response = setRequest(user,null,destUrl,true,retController);
                }else{
                    response = setRequest(user,null,destUrl,false,retController);
                }
                DebugLog.log("response length: " + response.length());
                if (response != null && response.length() > 0) {
                    CommonFunctions xmlParser = new CommonFunctions(response.toString());
                    String status = xmlParser.getTagValue("authPassed");
                    if (Integer.parseInt(status) == 1) {
                        String isAdmin = xmlParser.getTagValue("isAdmin");
                        user.setAdmin(isAdmin.equals("1"));
                        user.setVerifiedPeriod(SystemClock.uptimeMillis());
                        if (retController != null)
                            retController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                        return true;
                    } else {
                        if (retController != null)
                            retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (retController != null) {
            retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        }
        return false;

    }

    /**
     * Reads the text of the first version element inside the first firmware element and trims it;
     * for example, a version text of " 4.5.1 " gives "4.5.1". A missing level at any point gives
     * an empty string, which login then passes to validNASFWversion.
     */
    public static String parseFirmwareVersion(Document doc) {
        String result = "";
        if (doc == null) {
            DebugLog.log("doc is null! wth!?");
        } else {
            // normalize merges adjacent text nodes first, so item(0) of the version element holds
            // the whole version text rather than a fragment.
            doc.getDocumentElement().normalize();
            Element rootDoc = doc.getDocumentElement();
            DebugLog.log("Xml document root: " + rootDoc.getNodeName());
            NodeList firmwareNodeList = doc.getElementsByTagName("firmware");
            if (firmwareNodeList != null) {
                Element firmwareNode = (Element) firmwareNodeList.item(0);
                if (firmwareNode != null && firmwareNode.hasChildNodes()) {
                    NodeList versionNodeList = firmwareNode.getElementsByTagName("version");
                    if (versionNodeList != null) {
                        Element versionNode = (Element) versionNodeList.item(0);
                        if (versionNode != null) {
                            NodeList listOfElements = versionNode.getChildNodes();
                            if (listOfElements != null && listOfElements.item(0) != null) {
                                String versionValue = listOfElements.item(0).getNodeValue();
                                DebugLog.log("Firmware Version: " + versionValue);
                                if (versionValue != null) {
                                    result = versionValue.trim();
                                }
                            } else {
                                DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?");
                            }
                        } else {
                            DebugLog.log("versionNode is null! wth!?");
                        }
                    } else {
                        DebugLog.log("versionNodeList is null! wth!?");
                    }
                }
            }
        }

        return result;
    }

    /**
     * GET helper for session calls. It picks HTTP or HTTPS from the isHttp flag, not from the URL,
     * and isHttp must be false only for https URLs because that branch casts the connection to
     * HttpsURLConnection. The connection is registered on the controller while the request runs,
     * and the whole body is returned with a newline after each line. Timeouts are 10 s to connect
     * and 15 s to read. Network failures set a code and return an empty string; other exceptions
     * propagate.
     */
    private static String setRequest(QCL_Session user, QCL_Server server, String address, boolean isHttp, QBW_CommandResultController retController) {
        StringBuilder stringBuilder = null;
        HttpURLConnection httpUrlConn = null;
        HttpsURLConnection httpsUrlConn = null;
        BufferedReader rd = null;
        try {
            URL url = new URL(address);
            String line;

            if (isHttp) {
                httpUrlConn = (HttpURLConnection) url.openConnection();
                httpUrlConn.setUseCaches(false);
                httpUrlConn.setDoOutput(false);
                httpUrlConn.setDoInput(true);
                httpUrlConn.setRequestMethod("GET");
                httpUrlConn.setConnectTimeout(10000);
                httpUrlConn.setReadTimeout(15000);
                if (retController != null) {
                    retController.setHttpUrlConnection(httpUrlConn);
                }
                rd = new BufferedReader(new InputStreamReader(httpUrlConn.getInputStream()));
            } else {
                // The unique ID and certificate-pass flag come from the server when one is given,
                // and otherwise from the session's server, which must then be non-null. They are
                // passed to CommonResource.setConnectionInfo before any input is read.
                httpsUrlConn = (HttpsURLConnection) url.openConnection();
                String uniqueID = "";
                boolean isSslPass = false;
                if(server != null)
                {
                    uniqueID = server.getUniqueID();
                    isSslPass = server.isSslCertificatePass();
                }else if(user != null){
                    uniqueID = user.getServer().getUniqueID();
                    isSslPass = user.getServer().isSslCertificatePass();
                }
                CommonResource.setConnectionInfo(httpsUrlConn, uniqueID, isSslPass, null);
                httpsUrlConn.setUseCaches(false);
                httpsUrlConn.setDoOutput(false);
                httpsUrlConn.setDoInput(true);
                httpsUrlConn.setRequestMethod("GET");
                httpsUrlConn.setConnectTimeout(10000);
                httpsUrlConn.setReadTimeout(15000);
                if (retController != null) {
                    retController.setHttpUrlConnection(httpsUrlConn);
                }
                rd = new BufferedReader(new InputStreamReader(httpsUrlConn.getInputStream()));
            }

            // an HTTP request redirected to HTTPS on the same host is reported to the caller
            if (isHttp && (httpUrlConn != null) && (address != null) && address.startsWith("http:")) {
                if ((retController == null) || (!retController.isCancelled())) {
                    // HttpURLConnection does not follow a redirect that changes from http to
                    // https, so such a reply shows up here as a 3xx code. Only a Location that
                    // starts with https: and names a host contained in the original address is
                    // reported, as LOGIN_SSL_REDIRECT_ERROR with the redirect IP and port. Other
                    // redirects are read as a normal body.
                    int responseCode = httpUrlConn.getResponseCode();
                    if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                            || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                            || (responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            || (responseCode == 307 /*HTTP_TEMP_REDIRECT*/)
                            || (responseCode == 308 /*HTTP_PERM_REDIRECT*/)) {
                        String newUrl = httpUrlConn.getHeaderField("Location");

                        String tmpStr = (newUrl != null) ? newUrl.substring(6) : "";
                        int colonIdx = tmpStr.indexOf(":");
                        String redirectIP = "";
                        String redirectPort = "";
                        if (colonIdx > 0) {
                            redirectIP = tmpStr.substring(2, colonIdx);
                            tmpStr = tmpStr.substring(colonIdx);
                            colonIdx = tmpStr.indexOf("/");
                            redirectPort = (colonIdx > 0) ? tmpStr.substring(1, colonIdx) : tmpStr.substring(1);

                        } else if (!tmpStr.isEmpty()) {
                            int slashIdx = tmpStr.indexOf("/", 2);
                            redirectIP = (slashIdx > 0) ? tmpStr.substring(2, slashIdx) : tmpStr.substring(2);
                            redirectPort = SSLON_NUMBER;
                        }

                        if ((tmpStr != null) && (!tmpStr.isEmpty())) {

                            if ((newUrl != null) && newUrl.startsWith("https:")
                                    && address.contains(redirectIP)) {
                                if (retController != null) {
                                    retController.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                                    retController.setRedirectIpAddress(redirectIP);
                                    retController.setRedirectPort(redirectPort);
                                }
                                return "";
                            }
                        }
                    }
                }
            }

            stringBuilder = new StringBuilder();
            // Cancellation is checked after every line. A cancel disconnects, drops the partial
            // body and makes the method return an empty string, so a partial reply is never
            // parsed.
            while ((line = rd.readLine()) != null) {
                stringBuilder.append(line + "\n");
                if ((retController != null) && retController.isCancelled()) {
                    if (isHttp)
                        httpUrlConn.disconnect();
                    else
                        httpsUrlConn.disconnect();
                    stringBuilder = null;
                    break;
                }
            }
            rd.close();
        } catch (SocketTimeoutException e) {
            // Timeout, handshake and other I/O failures each map to one error code, set only when
            // the user has not cancelled. An IOException whose message contains "not verified" is
            // treated as a certificate failure rather than a connection failure.
            if (retController != null && !retController.isCancelled())
                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TIMEOUT);
            DebugLog.log(e);
            return "";
        }catch (SSLHandshakeException e)
        {
            if (retController != null && !retController.isCancelled())
                retController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
            DebugLog.log(e);
            return "";
        } catch (IOException e) {
            if (retController != null) {
                if(e.getMessage() != null && e.getMessage().contains("not verified"))
                {
                    if (!retController.isCancelled())
                        retController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                }else {
                    if (!retController.isCancelled())
                        retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                }
            }
            DebugLog.log(e);
            return "";
        } finally {
            // finally runs on every exit, including the early redirect return, so the reader and
            // connection are closed and the controller stops holding the finished connection.
            closeConnection(rd, isHttp ? httpUrlConn : httpsUrlConn);
            if(retController != null)
                retController.setHttpUrlConnection(null);
        }

        if (stringBuilder != null)
            return stringBuilder.toString();
        else
            return "";
    }


    /**
     * Login variant of setRequest with the same flow. Timeouts depend on loginMethod: 60 s to
     * connect and read for 5 or 6, and 30 s for anything else. An EOFException maps to
     * LOGIN_SETREQUEST_EOFEXCEPTION. Any Exception is caught, so callers get an empty string on
     * failure instead of an exception.
     */
    private static  String setRequest(QCL_Session user, QCL_Server server, String address, boolean isHttp, int loginMethod, QBW_CommandResultController retController) {
        StringBuilder stringBuilder = null;
        HttpURLConnection httpUrlConn = null;
        BufferedReader rd = null;
        HttpsURLConnection httpsUrlConn =null;

        try {
            URL url = new URL(address);
            String line;

            if (isHttp) {
                httpUrlConn = (HttpURLConnection) url.openConnection();
                httpUrlConn.setUseCaches(false);
                httpUrlConn.setDoOutput(false);
                httpUrlConn.setDoInput(true);
                httpUrlConn.setRequestMethod("GET");
                if (loginMethod == 6) {
                    DebugLog.log("loginMethod: " + loginMethod);
                    httpUrlConn.setConnectTimeout(60000);
                    httpUrlConn.setReadTimeout(60000);
                } else if (loginMethod == 5) {
                    DebugLog.log("loginMethod: " + loginMethod);
                    httpUrlConn.setConnectTimeout(60000);
                    httpUrlConn.setReadTimeout(60000);
                } else {
                    httpUrlConn.setConnectTimeout(30000);
                    httpUrlConn.setReadTimeout(30000);
                }
                if (retController != null) {
                    retController.setHttpUrlConnection(httpUrlConn);
                }
                rd = new BufferedReader(new InputStreamReader(httpUrlConn.getInputStream()));
            } else {
                 httpsUrlConn = (HttpsURLConnection) url.openConnection();
                String uniqueID = "";
                boolean isSslPass = false;
                if(server != null)
                {
                    uniqueID = server.getUniqueID();
                    isSslPass = server.isSslCertificatePass();
                }else if(user != null){
                    uniqueID = user.getServer().getUniqueID();
                    isSslPass = user.getServer().isSslCertificatePass();
                }
                CommonResource.setConnectionInfo(httpsUrlConn, uniqueID, isSslPass, null);
                httpsUrlConn.setUseCaches(false);
                httpsUrlConn.setDoOutput(false);
                httpsUrlConn.setDoInput(true);
                httpsUrlConn.setRequestMethod("GET");
                if (loginMethod == 6) {
                    DebugLog.log("loginMethod: " + loginMethod);
                    httpsUrlConn.setConnectTimeout(60000);
                    httpsUrlConn.setReadTimeout(60000);
                } else if (loginMethod == 5) {
                    DebugLog.log("loginMethod: " + loginMethod);
                    httpsUrlConn.setConnectTimeout(60000);
                    httpsUrlConn.setReadTimeout(60000);
                } else {
                    httpsUrlConn.setConnectTimeout(30000);
                    httpsUrlConn.setReadTimeout(30000);
                }
                if (retController != null) {
                    retController.setHttpUrlConnection(httpsUrlConn);
                }
                rd = new BufferedReader(new InputStreamReader(httpsUrlConn.getInputStream()));
            }

            // an HTTP request redirected to HTTPS on the same host is reported to the caller
            if (isHttp && (httpUrlConn != null) && (address != null) && address.startsWith("http:")) {
                if ((retController == null) || (!retController.isCancelled())) {
                    int responseCode = httpUrlConn.getResponseCode();
                    if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                            || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                            || (responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            || (responseCode == 307 /*HTTP_TEMP_REDIRECT*/)
                            || (responseCode == 308 /*HTTP_PERM_REDIRECT*/)) {
                        String newUrl = httpUrlConn.getHeaderField("Location");

                        // Same positional parsing as in the other overload. Without a colon, the
                        // IP runs up to the next slash and the port defaults to SSLON_NUMBER.
                        String tmpStr = newUrl.substring(6);
                        int colonIdx = tmpStr.indexOf(":");
                        String redirectIP = "";
                        String redirectPort = "";
                        if (colonIdx > 0) {
                            redirectIP = tmpStr.substring(2, colonIdx);
                            tmpStr = tmpStr.substring(colonIdx);
                            colonIdx = tmpStr.indexOf("/");
                            redirectPort = (colonIdx > 0) ? tmpStr.substring(1, colonIdx) : tmpStr.substring(1);

                        } else {
                            int slashIdx = tmpStr.indexOf("/", 2);
                            redirectIP = (slashIdx > 0) ? tmpStr.substring(2, slashIdx) : tmpStr.substring(2);
                            redirectPort = SSLON_NUMBER;
                        }

                        if ((tmpStr != null) && (!tmpStr.isEmpty())) {

                            if ((newUrl != null) && newUrl.startsWith("https:")
                                    && address.contains(redirectIP)) {
                                if (retController != null) {
                                    retController.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                                    retController.setRedirectIpAddress(redirectIP);
                                    retController.setRedirectPort(redirectPort);
                                }
                                return "";
                            }
                        }
                    }
                }
            }

            stringBuilder = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                stringBuilder.append(line + "\n");
                if ((retController != null) && retController.isCancelled()) {
                    if (isHttp)
                        httpUrlConn.disconnect();
                    else
                        httpsUrlConn.disconnect();
                    stringBuilder = null;
                    break;
                }
            }
            rd.close();
        } catch (SocketTimeoutException e) {
            if (retController != null && !retController.isCancelled())
                retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TIMEOUT);
            DebugLog.log(e);
        }catch (EOFException e) {
            // EOFException extends IOException, so this catch has to stay above the IOException
            // one to be reachable.
            if (retController != null && !retController.isCancelled())
                retController.setErrorCode(QCL_LoginResult.LOGIN_SETREQUEST_EOFEXCEPTION);
            DebugLog.log(e);
        }catch (SSLHandshakeException e)
        {
            if (retController != null && !retController.isCancelled())
                retController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
            DebugLog.log(e);
        } catch (IOException e) {
            if (retController != null) {
                if(e.getMessage() != null && e.getMessage().contains("not verified"))
                {
                    if (!retController.isCancelled())
                        retController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                }else {
                    if (!retController.isCancelled())
                        retController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                }
            }
            DebugLog.log(e);
        } catch(Exception e) {
            // Any other exception is logged and leaves the error code unchanged, so the caller
            // sees an empty result. One example is the class cast when isHttp is false for an http
            // URL.
            DebugLog.log(e);
        } finally {
            closeConnection(rd, isHttp ? httpUrlConn : httpsUrlConn);
            if(retController != null)
                retController.setHttpUrlConnection(null);
        }

        if (stringBuilder != null)
            return stringBuilder.toString();
        else
            return "";
    }

    /**
     * Closes the reader, logging rather than throwing if that fails, then disconnects; either
     * argument may be null. An HttpsURLConnection is accepted here because it extends
     * HttpURLConnection. Closing a reader that setRequest already closed does nothing further.
     */
    static void closeConnection(BufferedReader rd, HttpURLConnection conn) {
        if (rd != null) {
            try {
                rd.close();
            } catch (IOException e) {
                DebugLog.log(e);
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * URLEncoder.encode writes a space as "+", and this turns each "+" into "%20": for example "a
     * b" becomes "a+b" and then "a%20b". A real plus sign was already encoded as %2B, so only
     * spaces change. str must not be null, because contains is called on it directly.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str.contains("+")) {
            dest = str.replace("+", "%20");
        } else {
            dest = str;
        }
        return dest;
    }



}
