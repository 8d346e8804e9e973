/*
 * Queries a NAS for system settings over HTTP with a logged-in QCL_Session and packs the results
 * into a SystemInfo. getIsSslStatus fetches a sys_setting reply, checks its authPassed value, then
 * hands the parsed DOM Document to parseSslStatus to read the SSL and SSLForce flags.
 * getSystemStatus fetches a JSON reply and copies whichever known keys are present. Both fetch
 * through ListController.getRequest, catch any Exception, log it, and still return a SystemInfo,
 * so callers get default values rather than an error. parseFirmwareVersion is a separate helper
 * that reads a firmware version string from a Document.
 */
package com.zendavel.qvpn.nas.login;

import com.zendavel.qvpn.nas.login.component.SystemInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemController {
    public SystemController() {
    }

    /**
     * Sets SSL and SSLForce to 1 or 0 only when the reply carries authPassed equal to 1. On a null
     * or empty reply, a missing authPassed, any other value, or a thrown exception, both flags
     * keep whatever a new SystemInfo starts with. A non-numeric authPassed makes Integer.parseInt
     * throw, which the catch below logs.
     */
    public static SystemInfo getIsSslStatus(QCL_Session session) {
        SystemInfo systemInfo = new SystemInfo();
        try {

            // The URL is plain concatenation, so getSSL and getPort must already carry any scheme
            // and separator; the sid goes last, so the indexOf in the log line always finds
            // "&sid=" and can cut the sid off.
            String serverUrl = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid=" + session.getSid();
            // The session id is left out of the log
            DebugLog.log("httpURL: " + serverUrl.substring(0, serverUrl.indexOf("&sid=")));
            String responseText = ListController.getRequest(serverUrl, session);
            if (responseText != null && responseText.length() > 0) {
                DebugLog.log("response: " + responseText);
                // The reply is wrapped once for tag lookup and DOM access; the same getDoc result
                // is parsed twice below, once per flag.
                CommonFunctions commonFunctions = new CommonFunctions(responseText.toString());
                String authPassedSSLString = commonFunctions.getTagValue("authPassed");
                if (authPassedSSLString != null) {
                    int authPassedSSL = Integer.parseInt(authPassedSSLString);
                    if (authPassedSSL == 1) {
                        // parseSslStatus yields true only for text exactly "1", so a "1" becomes 1
                        // while "0", " 1" or a missing tag all become 0.
                        boolean isSSLForce = parseSslStatus(commonFunctions.getDoc(), "SSLForce");
                        systemInfo.setSSLForce(isSSLForce ? 1 : 0);

                        boolean isSSL = parseSslStatus(commonFunctions.getDoc(), "SSL");
                        systemInfo.setSSL(isSSL ? 1 : 0);
                    }
                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
        return systemInfo;
    }

    /**
     * Unlike getIsSslStatus there is no authPassed check: each key that is present is copied and
     * absent keys leave the SystemInfo default. A key whose value has the wrong type makes its
     * getter throw JSONException; the catch logs it and the object comes back with only the fields
     * set before that key, so the order of these checks decides what survives.
     */
    public static SystemInfo getSystemStatus(QCL_Session session) {
        SystemInfo systemInfo = new SystemInfo();
        try {
            // Same concatenation and sid placement as getIsSslStatus, but against the file manager
            // endpoint, whose reply is parsed as JSON.
            String serverUrl = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/filemanager/utilRequest.cgi?func=get_sys_setting&sid=" + session.getSid();
            // The session id is left out of the log
            DebugLog.log("0824cuid httpURL: " + serverUrl.substring(0, serverUrl.indexOf("&sid=")));
            String responseText = ListController.getRequest(serverUrl, session);
            if (responseText != null && responseText.length() > 0) {
                DebugLog.log("0824cuid response: " + responseText);
                // A reply that is not a JSON object throws here, so nothing at all is set.
                JSONObject jsonResponse = new JSONObject(responseText);

                if (jsonResponse.has("cloud_link_enable")) {
                    systemInfo.setCloud_link_enable(jsonResponse.getInt("cloud_link_enable"));
                }

                if (jsonResponse.has("SSL")) {
                    systemInfo.setSSL(jsonResponse.getInt("SSL"));
                }

                if (jsonResponse.has("SSLForce")) {
                    systemInfo.setSSLForce(jsonResponse.getInt("SSLForce"));
                }

                if (jsonResponse.has("rtt_support")) {
                    systemInfo.setRtt_support(jsonResponse.getInt("rtt_support"));
                }

                if (jsonResponse.has("show_qsync")) {
                    systemInfo.setShow_qsync(jsonResponse.getInt("show_qsync"));
                }

                if (jsonResponse.has("qsync_version")) {
                    systemInfo.setQsync_version(jsonResponse.getString("qsync_version"));
                }

                if (jsonResponse.has("qsirch_enable")) {
                    systemInfo.setQsirch_enable(jsonResponse.getString("qsirch_enable"));
                }

                if (jsonResponse.has("transcode_server_status")) {
                    systemInfo.setTranscode_server_status(jsonResponse.getInt("transcode_server_status"));
                }

                if (jsonResponse.has("video_enable")){
                    systemInfo.setVideoEnable(jsonResponse.getInt("video_enable"));
                }

                if (jsonResponse.has("video_version")){
                    systemInfo.setVideoVersion(jsonResponse.getString("video_version"));
                }

                if (jsonResponse.has("func_bits")){
                    // func_bits is read as a long, unlike the other numeric keys, so a value
                    // beyond int range is kept whole.
                    systemInfo.setFuncBits(jsonResponse.getLong("func_bits"));
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return systemInfo;
    }

    /**
     * Walks the first func element, its first ownContent, that one's first system, then the first
     * element named tagName, and returns true only if that element's first child node has the
     * value "1". For <func><ownContent><system><SSL>1</SSL></system></ownContent></func> and
     * tagName "SSL" it returns true; a missing level, an empty element or any other text gives
     * false. getElementsByTagName searches all descendants, so each level may sit deeper than a
     * direct child.
     */
    public static boolean parseSslStatus(Document doc, String tagName) {
        if (doc != null) {
            // Merging adjacent text nodes makes item(0) further down hold the whole text rather
            // than a fragment of it.
            doc.getDocumentElement().normalize();
            DebugLog.log("Xml document root: " + doc.getDocumentElement().getNodeName());
            NodeList funcList = doc.getElementsByTagName("func");
            if (funcList != null) {
                Element funcElement = (Element) funcList.item(0);
                if (funcElement != null && funcElement.hasChildNodes()) {
                    NodeList ownContentNodeList = funcElement.getElementsByTagName("ownContent");
                    if (ownContentNodeList != null) {
                        Element ownContentElement = (Element) ownContentNodeList.item(0);
                        if (ownContentElement != null && ownContentElement.hasChildNodes()) {
                            NodeList systemNodeList = ownContentElement.getElementsByTagName("system");
                            if (systemNodeList != null) {
                                Element systemElement = (Element) systemNodeList.item(0);
                                if (systemElement != null && systemElement.hasChildNodes()) {
                                    NodeList versionNodeList = systemElement.getElementsByTagName(tagName);
                                    if (versionNodeList != null) {
                                        Element versionNode = (Element) versionNodeList.item(0);
                                        if (versionNode != null) {
                                            NodeList firstNodeList = versionNode.getChildNodes();
                                            if (firstNodeList != null && firstNodeList.item(0) != null) {
                                                String firmwareVersion = firstNodeList.item(0).getNodeValue();
                                                if (firmwareVersion != null) {
                                                    DebugLog.log("sslForce: " + firmwareVersion);
                                                    // The comparison is exact and untrimmed, so
                                                    // whitespace around the 1 yields false.
                                                    return firmwareVersion.equals("1");
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                DebugLog.log("systemNodeList or versionNodeList.item(0) is null! wth!?");
                            }
                        } else {
                            DebugLog.log("ownContentElement is null! wth!?");
                        }
                    } else {
                        DebugLog.log("ownContentNodeList is null! wth!?");
                    }
                }
            }
        } else {
            DebugLog.log("doc is null! wth!?");
        }
        // Reached whenever any step of the walk fails, including the branches that log nothing.
        return false;
    }

    /**
     * Reads the text of the first version element under the first firmware element and returns it
     * trimmed, or "" when an element or its text is absent, so callers never get null. For
     * <firmware><version> 4.2.0 </version></firmware> it returns "4.2.0".
     */
    public static String parseFirmwareVersion(Document doc) {
        if (doc != null) {
            doc.getDocumentElement().normalize();
            DebugLog.log("Xml document root: " + doc.getDocumentElement().getNodeName());
            NodeList firmwareNodeList = doc.getElementsByTagName("firmware");
            if (firmwareNodeList != null) {
                Element firmwareElement = (Element) firmwareNodeList.item(0);
                if (firmwareElement != null && firmwareElement.hasChildNodes()) {
                    NodeList versionNodeList = firmwareElement.getElementsByTagName("version");
                    if (versionNodeList != null) {
                        Element versionNode = (Element) versionNodeList.item(0);
                        if (versionNode != null) {
                            NodeList firstNodeList = versionNode.getChildNodes();
                            if (firstNodeList != null && firstNodeList.item(0) != null) {
                                String firmwareVersion = firstNodeList.item(0).getNodeValue();
                                DebugLog.log("Firmware Version: " + firmwareVersion);
                                return firmwareVersion != null ? firmwareVersion.trim() : "";
                            }
                            // Reached when the version element has no child node, as with
                            // <version/>; control then falls through to return "".
                            DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?");
                        } else {
                            DebugLog.log("versionNode is null! wth!?");
                        }
                    } else {
                        DebugLog.log("versionNodeList is null! wth!?");
                    }
                }
            }
        } else {
            DebugLog.log("doc is null! wth!?");
        }
        return "";
    }
}
