/*
 * Fetches text over HTTP or HTTPS with GET and turns one server reply into a fixed array of
 * addresses and ports. getDomainList builds the request URL from the session's scheme, host, port
 * and sid, sends it through the session-aware getRequest, and parses the body as JSON. The
 * getRequest overloads share one pattern: open the connection, turn off caching, use GET, connect,
 * then read the body line by line into a string. They return an empty string when anything fails
 * before reading starts. They differ in how HTTPS is chosen, whether CommonResource sets up the
 * TLS connection, and whether timeouts are in seconds or milliseconds.
 */
package com.zendavel.qvpn.nas.login;

import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ListController {
    /**
     * Compared with session.getSSL() to pick the HTTPS branch. getDomainList also starts its URL
     * with getSSL(), so the URL's scheme and the branch chosen stay in step.
     */
    private final static String SSLON = "https://";

    /**
     * Returns eight strings, each empty unless the reply fills it: 0 local IP, 1 mycloudnas_hn, 2
     * ddns_hn, 3 external_ip, 4 port, 5 sslPort, 6 extPort, 7 extSslPort. Failures are caught and
     * logged, so the caller always gets the array, possibly only partly filled.
     */
    public static String[] getDomainList(QCL_Session session) {
        String destUrl;
        String xmlString = "";
        String[] serverInfoArray = new String[8];
        try {
            destUrl = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/filemanager/utilRequest.cgi?func=get_domain_ip_list&sid=" + session.getSid();
            // Slots start as "" so a key the reply lacks, or a slot left after a parse failure,
            // reads as empty rather than null.
            serverInfoArray[0] = "";
            serverInfoArray[1] = "";
            serverInfoArray[2] = "";
            serverInfoArray[3] = "";
            serverInfoArray[4] = "";
            serverInfoArray[5] = "";
            serverInfoArray[6] = "";
            serverInfoArray[7] = "";
            String localIp = null;
            DebugLog.log("destUrl: " + destUrl);
            xmlString = getRequest(destUrl, session);
            DebugLog.log("xmlString: " + xmlString);
            // getRequest returns an empty body on any connection failure; that skips parsing and
            // leaves all eight slots empty.
            if (!xmlString.equals("")) {
                //Response is Json
                JSONObject obj = new JSONObject(xmlString);
                // has() guards getString, which throws on a missing key.
                if(obj.has("local_ip_list")) {
                    localIp = obj.getString("local_ip_list");
                }
                // local_ip_list wins when present and non-empty. Otherwise local_ip is read
                // without a has() guard, so a missing local_ip throws and parsing ends with every
                // later slot still empty.
                if (localIp != null && !localIp.equals("")) {
                    serverInfoArray[0] = localIp;
                } else {
                    localIp = obj.getString("local_ip");
                    if (localIp != null && !localIp.isEmpty())
                        serverInfoArray[0] = localIp;
                }
                // mycloudnas_hn, ddns_hn and external_ip are read without has(), so each must be
                // in the reply. If ddns_hn is missing, slot 1 keeps its value, the exception is
                // logged, and slots 2 to 7 stay empty.
                String mycloudnasDomain = obj.getString("mycloudnas_hn");
                if (mycloudnasDomain != null && !mycloudnasDomain.isEmpty()) {
                    serverInfoArray[1] = mycloudnasDomain;
                }
                String ddnsDomain = obj.getString("ddns_hn");
                if (ddnsDomain != null && !ddnsDomain.isEmpty()) {
                    serverInfoArray[2] = ddnsDomain;
                }
                String wan_ip = obj.getString("external_ip");
                if (wan_ip != null && !wan_ip.isEmpty()) {
                    serverInfoArray[3] = wan_ip;
                }
                // The four port keys are optional: has() skips an absent one without stopping the
                // rest.
                if(obj.has("port")) {
                    String httpPort = obj.getString("port");
                    if (httpPort != null && !httpPort.isEmpty()) {
                        serverInfoArray[4] = httpPort;
                    }
                }
                if(obj.has("sslPort")) {
                    String httpsPort = obj.getString("sslPort");
                    if (httpsPort != null && !httpsPort.isEmpty()) {
                        serverInfoArray[5] = httpsPort;
                    }
                }
                if(obj.has("extPort")) {
                    String extPort = obj.getString("extPort");
                    if (extPort != null && !extPort.isEmpty()) {
                        serverInfoArray[6] = extPort;
                    }
                }
                if(obj.has("extSslPort")) {
                    String extHttpsPort = obj.getString("extSslPort");
                    if (extHttpsPort != null && !extHttpsPort.isEmpty()) {
                        serverInfoArray[7] = extHttpsPort;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return serverInfoArray;
    }

    /**
     * Uses 30 seconds, which the three-argument overload turns into a 30000 ms connect timeout and
     * a 60000 ms read timeout.
     */
    public static String getRequest(String destUrl, QCL_Session session) {
        return getRequest(destUrl, session, 30);
    }

    /**
     * timeout is in seconds, and the read timeout is twice the connect timeout, so a timeout of 10
     * gives 10000 ms to connect and 20000 ms to read.
     */
    public static String getRequest(String destUrl, QCL_Session session, int timeout) {
        URL url;
        HttpsURLConnection connURL;
        HttpURLConnection conn;
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;

        try {
            // The branch follows the session, not destUrl, and this branch casts the connection to
            // HttpsURLConnection. A destUrl with another scheme fails the cast; the exception is
            // logged and the result is empty.
            if (session.getSSL().equals(SSLON)) {
                url = new URL(destUrl);
                connURL = (HttpsURLConnection) url.openConnection();
                if (session.getServer() != null) {
                    CommonResource.setConnectionInfo(connURL, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                } else {
                    CommonResource.setConnectionPass(connURL, null);
                }
                connURL.setUseCaches(false);
                connURL.setDoOutput(false);
                connURL.setDoInput(true);
                connURL.setRequestMethod("GET");
                connURL.setConnectTimeout(timeout * 1000);
                connURL.setReadTimeout(timeout*2*1000);
                connURL.connect();
                // For an error status of 400 or above, HttpURLConnection's getInputStream throws,
                // so such a reply yields an empty string rather than the error body.
                reader = new BufferedReader(new InputStreamReader(connURL.getInputStream()));
            } else {
                url = new URL(destUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(timeout * 1000);
                conn.setReadTimeout(timeout*2*1000);
                conn.connect();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            // The builder is created only after the stream opens. A failed connection therefore
            // gives an empty result, while a failure mid-read returns the lines read so far.
            stringBuilder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and every line gets one newline back, so a one-line
                // body "ok" is returned as "ok" followed by a newline.
                stringBuilder.append(line).append("\n");
            }
            reader.close();

        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            AuthController.closeConnection(reader, null);
        }
        return stringBuilder != null ? stringBuilder.toString() : "";
    }
    /**
     * Session-free variant. HTTPS is picked when destUrl starts with "https:", and no
     * CommonResource setup is applied, so the connection keeps its default TLS settings. Failures
     * go to printStackTrace instead of DebugLog. Timeouts are in seconds, as in the session
     * overload.
     */
    public static String getRequest(String destUrl, int timeout) {
        URL url;
        HttpsURLConnection connURL;
        HttpURLConnection conn;
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;

        try {
            if (destUrl.startsWith("https:")) {
                url = new URL(destUrl);
                connURL = (HttpsURLConnection) url.openConnection();
                connURL.setUseCaches(false);
                connURL.setDoOutput(false);
                connURL.setDoInput(true);
                connURL.setRequestMethod("GET");
                connURL.setConnectTimeout(timeout * 1000);
                connURL.setReadTimeout(timeout * 2 * 1000);
                connURL.connect();
                reader = new BufferedReader(new InputStreamReader(connURL.getInputStream()));
            } else {
                url = new URL(destUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(timeout * 1000);
                conn.setReadTimeout(timeout * 2 * 1000);
                conn.connect();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            stringBuilder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AuthController.closeConnection(reader, null);
        }
        return stringBuilder != null ? stringBuilder.toString() : "";
    }

    /**
     * Both timeouts are in milliseconds and are passed on unchanged, so 5000 and 15000 mean 5 s to
     * connect and 15 s to read. HTTPS selection and setup follow the session, as in the
     * three-argument overload.
     */
    public static String getRequest(String destUrl, QCL_Session session, int connectTimeout, int readTimeout) {
        URL url;
        HttpsURLConnection connURL;
        HttpURLConnection conn;
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;

        try {
            if (session.getSSL().equals(SSLON)) {
                url = new URL(destUrl);
                connURL = (HttpsURLConnection) url.openConnection();
                if (session.getServer() != null) {
                    CommonResource.setConnectionInfo(connURL, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                } else {
                    CommonResource.setConnectionPass(connURL, null);
                }
                connURL.setUseCaches(false);
                connURL.setDoOutput(false);
                connURL.setDoInput(true);
                connURL.setRequestMethod("GET");
                connURL.setConnectTimeout(connectTimeout);
                connURL.setReadTimeout(readTimeout);
                connURL.connect();
                reader = new BufferedReader(new InputStreamReader(connURL.getInputStream()));
            } else {
                url = new URL(destUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setUseCaches(false);
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.connect();
                // Only the plain-HTTP branch logs the status code. getResponseCode reads the
                // status line before the body is read.
                DebugLog.log("Connection_response_code" + conn.getResponseCode());
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            stringBuilder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            reader.close();

        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            AuthController.closeConnection(reader, null);
        }
        return stringBuilder != null ? stringBuilder.toString() : "";
    }
}
