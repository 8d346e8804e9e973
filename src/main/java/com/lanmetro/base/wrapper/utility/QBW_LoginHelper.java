/*
 * Probes a server and works out which port to reach it on. checkUrlIsExist sends a GET to
 * authLogin.cgi on one address and port through setUrlRequest, then reads the firmware version and
 * cuid from the XML reply into a QBW_QuickLoginInfo. getMappedInitPort and getPortInfo pick a port
 * by layering user settings, cloud link info, ports stored on the server and the
 * VlinkController1_1 connection info. isQtsCloudLicenseVailid reuses setUrlRequest to fetch a
 * license list as JSON. The QBW_CommandResultController passed around is shared state:
 * setUrlRequest keeps the open connection on it while reading, clears it afterwards, and leaves a
 * result code that callers read.
 */
package com.lanmetro.base.wrapper.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.lanmetro.base.wrapper.loginmanager.cloud.QBW_CloudLinkInfoManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_QuickLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_RedirectInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_CommandHelper;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QBW_LoginHelper {
    /**
     * Put in nasFirmware when a non-empty reply holds no "firmware" text, so a reachable address
     * without firmware data differs from a failed probe, which leaves the string empty. The field
     * is public static and not final, so any code can reassign it.
     */
    public static String NO_FIRMWARE_RETURN = "no firmware info";

    /**
     * Checks whether the given url address (PORT) is exist.
     * @param timeout timeout in seconds.
     */
    public static QBW_QuickLoginInfo checkUrlIsExist(Context context, QCL_IPInfoItem ipInfo,  QCL_Server server, int timeout, QBW_CommandResultController ctx) {
        // Each return path stores nasFirmware on this object; on the early failure path it is
        // still the empty string.
        QBW_QuickLoginInfo quickLoginInfo = new QBW_QuickLoginInfo();
        String urlString= "";
        String nasFirmware = "";
        String host = ipInfo.getAddress();
        String port = ipInfo.getPort();
        long processTimeBegin=System.currentTimeMillis();
        try {
            boolean isSSL = (server.getSSL().equals("1"));
            String uniqueId = server.getUniqueID();
            boolean isSslCertificatePass= server.isSslCertificatePass();
            // Check status starts at 2 and becomes 1 only when the reply's cuid matches the cuid
            // stored on the server.
            quickLoginInfo.setCheckCuidStatus(2);

            // Preset so a probe that ends without a newer code reads as a timeout, for instance
            // one cancelled through ctx, because setUrlRequest skips setting codes once ctx is
            // cancelled.
            ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_TIMEOUT);

            Date mStart = new Date();
            String protocol =isSSL ? "https://" : "http://";

            //the cloud link address is served on the local host.
            if(host.equalsIgnoreCase("my_qnap_cloud_link")){
                host = "127.0.0.1";
            }

            DebugLog.log("0824 checkUrlIsExist => timeout:" + timeout);
            urlString = protocol + host + ":" +  port + "/cgi-bin/authLogin.cgi?";

            String result = setUrlRequest(context, urlString, isSSL , ctx, uniqueId, isSslCertificatePass, timeout );

            // setUrlRequest returns "" on every error, redirect or cancellation, so an empty
            // result is the failure signal.
            if(result != null && result.length() > 0){
                // Only replies that contain the text "firmware" are parsed as XML.
                // parseFirmwareVersion yields "" when the version element is absent.
                if(result.contains("firmware")) {
                    QCL_CommonFunctions dom = new QCL_CommonFunctions(result);
                    nasFirmware = parseFirmwareVersion(dom.getDoc());
                }else{
                    nasFirmware=NO_FIRMWARE_RETURN;
                }

                DebugLog.log("0824 putValidAddressToQueue. ping success => " + urlString + " , firmware: "+ nasFirmware + ",processTime : -1");

            }else{
                // The failure kind comes from the code setUrlRequest left on ctx. Only the SSL
                // redirect case copies the redirect address and port into the result, where the
                // caller can read them.
                if(ctx.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE)
                    DebugLog.log("0824 putValidAddressToQueue. ping fail ctx.getErrorCode() == ErrorCode.URL_STATUS_FAIL_INVALID_CERTIFICATE=> " + urlString);
                else if(ctx.getErrorCode() == QCL_LoginResult.URL_STATUS_FAIL_SSL_REDIRECT_ERROR) {
                    DebugLog.log("0824 putValidAddressToQueue. ping fail ctx.getErrorCode() == ErrorCode.URL_STATUS_FAIL_SSL_REDIRECT_ERROR=> " + urlString);
                    quickLoginInfo.setRedirectIpAddress(ctx.getRedirectIpAddress());
                    quickLoginInfo.setRedirectPort(ctx.getRedirectPort());
                }

                DebugLog.log("0824 putValidAddressToQueue. ping fail => " + urlString);
                quickLoginInfo.setNasFirmware(nasFirmware);
                return quickLoginInfo;
            }

            Long diff = new Date().getTime() - mStart.getTime();

            String cuid = "";

            // When the server already has a cuid, a match keeps the firmware and sets status 1,
            // while a mismatch returns an empty firmware string, the same value a failed probe
            // carries. When the reply has no cuid or the server has none stored, control falls
            // through to the final return with status 2 and the firmware kept.
            if(result.contains("cuid"))
            {
                QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(result.toString());
                cuid = commonFunctions.getTagValue("cuid");
                if(cuid != null && !cuid.isEmpty()) {
                    quickLoginInfo.setCuid(cuid);
                    if(server.getCuid() != null && !server.getCuid().isEmpty()) {
                        if (cuid.equalsIgnoreCase(server.getCuid())) {
                            quickLoginInfo.setCheckCuidStatus(1);
                            quickLoginInfo.setNasFirmware(nasFirmware);
                            return quickLoginInfo;
                        }else{
                            quickLoginInfo.setNasFirmware("");
                            return quickLoginInfo;
                        }
                    }
                }
            }

        } catch (IllegalArgumentException e) {
            DebugLog.log("0824 putValidAddressToQueue. ping fail => " + urlString);
            System.out.println("Problem, timeout was invalid:" );
            e.printStackTrace();
            // Replaces whatever code the request left with a response error.
            ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
        } catch (Exception e) {
            DebugLog.log("putValidAddressToQueue. Exception"+  e.getMessage());
        }
        // Reached after a successful reply with no cuid decision, or after an exception, in which
        // case nasFirmware holds whatever had been parsed before the exception.
        quickLoginInfo.setNasFirmware(nasFirmware);
        return quickLoginInfo;
    }

    /**
     * call Rest url, and get http response.
     * @param isSslUrl use https or not.
     * @param ctx context result.
     * @param uniqueId server connect id.
     * @param timeout timeout of this request in seconds.
     * @return http response String
     */
    private static String setUrlRequest(Context context, String urlStr, boolean isSslUrl, QBW_CommandResultController ctx, String uniqueId, boolean isSslCertificatePass, int timeout){

        StringBuilder response = null;

        String userAgentName = QCL_CommandHelper.getAPPUserAgentName(context);

        // If the package lookup fails, versionName stays "", so the User-Agent becomes the app
        // agent name followed by a trailing space.
        String versionName="";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        BufferedReader responseReader = null;
        try {
            HttpsURLConnection urlConnectionSSL = null;
            HttpURLConnection urlConnection = null;
            // The plain and HTTPS branches set up the request the same way. The only difference is
            // that HttpRequestSSLUtil configures the HTTPS connection with uniqueId and
            // isSslCertificatePass before the request settings are applied.
            if (!isSslUrl) {
                urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                String header = userAgentName + " " + versionName;
                urlConnection.setRequestProperty( "User-Agent", header );

                // Seconds become milliseconds, so 5 gives 5000 for both the connect and read
                // timeouts. A value of 0 means no timeout for HttpURLConnection. A negative value
                // makes setConnectTimeout throw IllegalArgumentException, which lands in the final
                // generic catch as a connection exception.
                timeout *= 1000;
                urlConnection.setConnectTimeout(timeout); //if device not response, it will wait timeout second.
                urlConnection.setReadTimeout(timeout);

                // Storing the open connection on ctx lets other code reach it during the read; the
                // finally block clears it on every path.
                if(ctx != null)
                    ctx.setHttpUrlConnection(urlConnection);

                // getInputStream sends the request, so connection, certificate and timeout
                // failures are thrown here and sorted by the catch blocks below.
                responseReader = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
            } else {
                urlConnectionSSL = (HttpsURLConnection) new URL(urlStr).openConnection();

                HttpRequestSSLUtil sslUtil = new HttpRequestSSLUtil(context, uniqueId, isSslCertificatePass);
                sslUtil.setConnectionInfo(urlConnectionSSL);

                urlConnectionSSL.setUseCaches(false);
                urlConnectionSSL.setDoOutput(false);
                urlConnectionSSL.setDoInput(true);
                urlConnectionSSL.setRequestMethod("GET");
                String header = userAgentName + " " + versionName;
                urlConnectionSSL.setRequestProperty( "User-Agent", header );

                timeout *= 1000;
                urlConnectionSSL.setConnectTimeout(timeout); //if device not response, it will wait timeout second.
                urlConnectionSSL.setReadTimeout(timeout);

                if(ctx != null)
                    ctx.setHttpUrlConnection(urlConnectionSSL);

                responseReader = new BufferedReader(new InputStreamReader(
                        urlConnectionSSL.getInputStream()));
            }

            // Only for plain HTTP that has not been cancelled: getRedirectAddress inspects the
            // finished connection against the requested URL. A non-null result is recorded as an
            // SSL redirect error with its IP and port, and "" is returned so checkUrlIsExist
            // treats the probe as failed.
            if (urlConnection != null && !isSslUrl) {
                if (urlStr != null && urlStr.startsWith("http:")) {
                    if (!ctx.isCancelled()) {
                        QCL_RedirectInfo rInfo = QCL_HelperUtil.getRedirectAddress(urlConnection, urlStr);
                        if (rInfo != null) {
                            ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_SSL_REDIRECT_ERROR);
                            ctx.setRedirectIpAddress(rInfo.getRedirectIp());
                            ctx.setRedirectPort(rInfo.getRedirectPort());
                            return "";
                        }
                    }
                }
            }

            String currentLine;
            StringBuilder body = new StringBuilder();
            // Each line is appended with a "\n", so a non-empty body always ends in a newline.
            // Cancellation is checked after every line: the connection is disconnected and the
            // body is nulled, so the method returns "".
            while ((currentLine = responseReader.readLine()) != null) {
                body.append(currentLine + "\n");
                if(ctx != null && ctx.isCancelled()) {
                    if(!isSslUrl) {
                        urlConnection.disconnect();
                    } else {
                        urlConnectionSSL.disconnect();
                    }
                    body = null;
                    break;
                }
            }
            // The success code is set only when the request was not cancelled, so a cancelled
            // request keeps whatever code ctx held before.
            if(ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_SUCCESS_HAS_RESPONSE);
            // The reader is closed again in finally; closing an already closed BufferedReader has
            // no effect.
            responseReader.close();
            response = body;

        } catch (SocketTimeoutException e){
            if(ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_TIMEOUT);
            DebugLog.log(e);
        }catch(EOFException e){
            if(ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
            DebugLog.log(e);
        }catch(SSLHandshakeException e){
            if(ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE);
            DebugLog.log(e);
        }catch(ConnectException e){
            if(ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_CONNECTION_EXCEPTION);
            DebugLog.log(e);

        }
        catch(IOException e){
            if(ctx != null) {
                // Other IOExceptions are sorted by message text: one containing "not verified"
                // counts as an invalid certificate, one containing "Unable to resolve host" as an
                // unknown host, and anything else, including a null message, as a response error.
                if(e.getMessage() != null && e.getMessage().contains("not verified")) {
                    if(!ctx.isCancelled())
                        ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE);
                } else if(e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {
                    if(!ctx.isCancelled())
                        ctx.setErrorCode(QCL_LoginResult.UNKNOWN_HOST_EXCEPTION);
                } else {
                    if(!ctx.isCancelled())
                        ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
                }
            }
            DebugLog.log(e);
        } catch (Exception e){
            DebugLog.log(e);
            if(!ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_CONNECTION_EXCEPTION);
        } finally{
            // Runs on every path, including the early redirect return, so ctx never keeps a
            // reference to a finished connection.
            if(ctx != null)
                ctx.setHttpUrlConnection(null);
            if(responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                    DebugLog.log(e);
                }
            }
        }
        // Never returns null: the body text on success, and "" for failures, redirects and
        // cancellation.
        return (response != null) ? response.toString() : "";

    }

    /**
     * Returns the trimmed text of the first version element inside the first firmware element. For
     * example, <firmware><version> 4.3.6 </version></firmware> gives "4.3.6". A null document, a
     * firmware element with no children, or a missing or empty version all give "".
     */
    public static String parseFirmwareVersion(Document dom){

        if(dom != null){
            String firmwareVersion = "";
            // normalize merges adjacent text nodes, so the version's first child holds its whole
            // text rather than a fragment.
            dom.getDocumentElement().normalize();

            Element firmwareNode = null;
            Element verionNode = null;

            NodeList firmwareNodeList = dom.getElementsByTagName("firmware");
            if(firmwareNodeList != null)
            {
                // item(0) returns null for an empty list, which the null check below catches.
                // getElementsByTagName on an Element searches all descendants, not only direct
                // children.
                firmwareNode = (Element) firmwareNodeList.item(0);
                if (firmwareNode != null && firmwareNode.hasChildNodes()) {

                    NodeList versionNodeList = firmwareNode.getElementsByTagName("version");
                    if(versionNodeList != null) {
                        verionNode = (Element) versionNodeList.item(0);
                        if(verionNode != null) {
                            NodeList textNodeList = verionNode.getChildNodes();
                            if(textNodeList != null && textNodeList.item(0) != null) {
                                String text = textNodeList.item(0).getNodeValue();
                                DebugLog.log("Firmware Version: " + text);
                                if (text != null) {
                                    firmwareVersion = text.trim();
                                } else {
                                    firmwareVersion = "";
                                }
                            }else{
                                firmwareVersion = "";
                                DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?");
                            }
                        }else{
                            firmwareVersion = "";
                            DebugLog.log("versionNode is null! wth!?");
                        }
                    }else{
                        firmwareVersion = "";
                        DebugLog.log("versionNodeList is null! wth!?");
                    }
                }
            }
            return firmwareVersion;
        }else{
            DebugLog.log("doc is null! wth!?");
            return "";
        }
    }

    /**
     * Gets the mapped internal port for the server
     *
     * @param server     The server to get the mapped port for
     * @param vlinkconn The vlink connection
     * @return The mapped port, or the server's port if there is none
     */
    public static  int getMappedInitPort(QCL_Server server, VlinkController1_1 vlinkconn) {

        // Priority order: a null server gets a fixed default port, then a manual user port above
        // zero, then the cloud link mapping's internal port for the current scheme, then the
        // internal port from getPortInfo. If that last step throws, the fallback is
        // server.getPortInt().
        if (server == null) {
            return QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        }

        //Check Cloud SDK info first.
        QCL_Server mappingServer = QBW_CloudLinkInfoManager.getInstance().getServerCloudLinkInfo(server);

        if (!server.isUseAutoPort()) {
            // Parse user port setting while user set the port manually
            try {
                // "8080" gives 8080. "0" falls through, as do "" and non-numeric text, because
                // their NumberFormatException is swallowed.
                int userPort = Integer.parseInt(server.getUserInputInternalPort());
                if (userPort > 0) {
                    return userPort;
                }
            } catch (NumberFormatException e) {
            }
        }

        if(mappingServer != null) {
            if(server.isSSL()) {
                if(mappingServer.getInternalHttpsPort() > 0) {
                    return mappingServer.getInternalHttpsPort();
                }
            }else {
                if (mappingServer.getInternalHttpPort() > 0) {
                    return mappingServer.getInternalHttpPort();
                }
            }
        }

        String internalPortstr;
        try {
            // An empty or non-numeric internal port string makes parseInt throw, and an exception
            // from getPortInfo itself does the same; both end in the server.getPortInt() fallback.
            PortInfo portInfo = getPortInfo(server, vlinkconn);
            internalPortstr =  portInfo.getInternalPort();
            DebugLog.log("getMappedInitPort getPortInfo:" + internalPortstr  );
            return Integer.parseInt(internalPortstr);
        }catch (Exception e){
            e.printStackTrace();
            DebugLog.log("getMappedInitPort default server.getPortInt" + server.getPortInt()  );
            return server.getPortInt();
        }

    }

    /**
     * In manual mode the user's internal and external port strings are used as they are. In auto
     * mode each step may override the one before: first server.getPort(), then a valid system
     * port, then the stored internal and external ports, then the cloud connection ports. For
     * example, with SSL, port "443", system SSL port "8081", internal HTTPS port 0 and external
     * HTTPS port 9443, the result is internal "8081" and external "9443".
     */
    public static PortInfo getPortInfo(QCL_Server server, VlinkController1_1 vlinkconn) {
        PortInfo portInfo = new PortInfo();

        String internalPort = server.getPort();
        String externalPort = server.getPort();

        // SSL counts as on only when the server's SSL string equals "1" exactly.
        boolean isSSL = (server.getSSL().equals("1"));

        if(!server.isUseAutoPort()) {
            internalPort = server.getUserInputInternalPort();
            externalPort = server.getUserInputExternalPort();
        }else{

            //Auto port for QTS Device Default, used when the system port is valid
            String systemPort;
            if(isSSL){
                systemPort = server.getSystemSSLPort();
            }else{
                systemPort = server.getSystemPort();
            }
            // A system port is accepted only when it is non-empty and is neither "0" nor "-1".
            if (!TextUtils.isEmpty(systemPort) && !systemPort.equals("0") && !systemPort.equals("-1")) {
                internalPort = systemPort;
                externalPort = systemPort;
            }

            //Auto port for QTS Device, if Http/Https port is found from getService result, overwrite default port.
            //System port should be replaced by getService result http/https port.
            if( isSSL ) {
                int internalHttpsPort = server.getInternalHttpsPort();
                if(internalHttpsPort > 0)
                    internalPort = Integer.toString(internalHttpsPort);
            } else {
                int internalHttpPort = server.getInternalHttpPort();
                if(internalHttpPort > 0)
                    internalPort = Integer.toString(internalHttpPort);
            }

            if( isSSL ) {
                int externalHttpsPort = server.getExternalHttpsPort();
                if(externalHttpsPort > 0)
                    externalPort = Integer.toString(externalHttpsPort);
            } else {
                int externalHttpPort = server.getExternalHttpPort();
                if(externalHttpPort > 0)
                    externalPort = Integer.toString(externalHttpPort);
            }

            //TUTK port for QTS Device, if Http/Https port is found
            //TUTK port has the highest priority, overwrite system port and getService results.
            if (vlinkconn != null) {
                CloudDeviceConnectionInfo connectionInfo = vlinkconn.getCloudDeviceConnectionInfo();

                // CloudHttpPort holds the internal port and CloudHttpsPort the external port for
                // whichever scheme is in use; each overrides only when it is above zero.
                int CloudHttpPort = (isSSL) ? connectionInfo.getInternalSslPort() : connectionInfo.getInternalPort();
                if (CloudHttpPort > 0)
                    internalPort = Integer.toString(CloudHttpPort);

                int CloudHttpsPort = (isSSL) ? connectionInfo.getExternalSslPort() : connectionInfo.getExternalPort();
                if (CloudHttpsPort > 0)
                    externalPort = Integer.toString(CloudHttpsPort);

            }

            //Port information is not correct
            if (!internalPort.isEmpty() && Integer.parseInt(internalPort) <= 0)
                internalPort = server.getUserInputInternalPort();

            // As with the internal port just above, a value that parses to zero or below falls
            // back to the user's input. Non-numeric text makes parseInt throw out of this method,
            // and getMappedInitPort catches that.
            if (!externalPort.isEmpty() && Integer.parseInt(externalPort) <= 0)
                externalPort = server.getUserInputExternalPort();
        }

        portInfo.setInternalPort(internalPort);
        portInfo.setExternalPort(externalPort);

        return portInfo;

    }

    /**
     * Holds two port strings, both "" until getPortInfo sets them. The values are not checked to
     * be numeric.
     */
    public static class PortInfo {
        private String internalPort = "";
        private String externalPort = "";

        public String getInternalPort() {
            return internalPort;
        }

        public void setInternalPort(String internalPort) {
            this.internalPort = internalPort;
        }

        public String getExternalPort() {
            return externalPort;
        }

        public void setExternalPort(String externalPort) {
            this.externalPort = externalPort;
        }
    }

    /**
     * Check NAS License is valid
     */
    public static boolean isQtsCloudLicenseVailid(Context context, QCL_Session session){
        // A null context or session returns false. Models the isQtsCloud check does not match
        // return true without any request.
        if(context!=null && session!=null){
            String displayModelName = session.getServer().getDisplayModelName();
            boolean ret = QCL_QNAPCommonResource.isQtsCloud(displayModelName);
            boolean licensevalid = false;
            if (!ret) {
                return true;
            } else {
                try {
                    // The session's SSL, host and port values are joined directly, with no
                    // separators added here, before the CGI path and the session id.
                    String destUrl = session.getSSL() +session.getServerHost() +session.getPort()+ "/cgi-bin/qid/qlicenseRequest.cgi?cmd=get_installed_license_list&sid=" + session.getSid();
                    DebugLog.log("isQtsCloudLicenseVailid destUrl: " + destUrl);
                    boolean isSSL = (session.getServer().getSSL().equals("1"));
                    String uniqueId = session.getServer().getUniqueID();
                    boolean isSslCertificatePass = session.getServer().isSslCertificatePass();
                    // Given in seconds; setUrlRequest turns 60 into 60000 ms.
                    int timeout = 60; // license request timeout in seconds

                    // A fresh controller keeps cancellation and error codes local to this request;
                    // only the returned body is examined afterwards.
                    QBW_CommandResultController mResultController = new QBW_CommandResultController();
                    String jsonString = setUrlRequest(context, destUrl, isSSL, mResultController, uniqueId, isSslCertificatePass, timeout);
                    DebugLog.log("isQtsCloudLicenseVailid jsonString: " + jsonString);
                    // An empty body, which covers every request failure, ends in the final false.
                    if(!TextUtils.isEmpty(jsonString)){
                        QCL_JsonParser jParser = new QCL_JsonParser(jsonString);
                        if (jParser.hasTagValue("result")) {
                            JSONArray jArr = jParser.getJsonArray("result");
                            // The first entry whose license_info.app_internal_name matches
                            // ignoring case decides the answer: true only when its status equals
                            // "valid" ignoring case, and a missing status counts as "". No
                            // matching entry, or a JSON exception caught below, gives false.
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jObject = jArr.getJSONObject(i);
                                String status = "";
                                if (jObject.has("status")) {
                                    status = jObject.getString("status");
                                }
                                DebugLog.log("");
                                if (jObject.has("license_info")) {
                                    JSONObject license_info = jObject.getJSONObject("license_info");
                                    if (license_info.has("app_internal_name") && license_info.getString("app_internal_name").equalsIgnoreCase("vqtscloud")) {
                                        if (status.equalsIgnoreCase("valid")) {
                                            licensevalid = true;
                                        } else {
                                            licensevalid = false;
                                        }
                                        return licensevalid;
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    DebugLog.log("e = " + e);
                }
            }

        }
        return false;
    }
}
