/*
 * Prepares requests that add or check tier-two VPN tunnels on a NAS, and rewrites OpenVPN config
 * files to upload with them. The constructor fixes the NAS port, protocol, IP address, sid and
 * edit mode, and both request methods copy these into their request models and callbacks. The
 * config-check path builds a file from a bundled template with getOvpnFileToUpload, wraps it with
 * OvpnFileHelper and sends it. The PPTP path sends an add-tunnel request directly.
 * getOvpnFileToUpload and both updateIpInFileForNonQnapNas overloads rebuild the same
 * ovpnFile.ovpn on each call, so a File returned earlier is overwritten by the next call.
 */
package com.zendavel.qvpn.addtier2;

import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnCallback;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnListener;
import com.zendavel.qvpn.addtier2.vyper_vpn.OvpnFileHelper;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ConfigCheckOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ReqConfigCheckOpenVpnModel;
import com.zendavel.qvpn.api.nas.tier_two.add_tunnel.AddTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.IServer;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.vpn.AuthenticationTypeEnum;
import com.zendavel.qvpn.vpn.EncryptionTypeEnum;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.file.QnapFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class TierTwoHelper {

    /**
     * Shared output name: getOvpnFileToUpload and both updateIpInFileForNonQnapNas overloads write
     * to this one file, so each call replaces the previous result.
     */
    private static final String OVPN_FILE_NAME = "ovpnFile.ovpn";
    private static final String DEFAULT_SHARE_VALUE = "0";
    private static final String DEFAULT_RECONNECT_VALUE = "1";
    private static final String DEFAULT_GATEWAY_VALUE = "1";
    private static final String DEFAULT_MASK_VALUE = "24";
    /**
     * Literal text searched for in each config line and replaced with the given IP address by the
     * stream overload of updateIpInFileForNonQnapNas.
     */
    private static final String NON_QNAP_NAS_IP_PLACEHOLDER = "YOUR_SERVER_IP";
    /**
     * Appended verbatim to the username in the PPTP request, so user "abc" is sent as "abc|nan".
     */
    private static final String USERNAME_EXTRA = "|nan";
    private static final String FILE_FOLDER_NAME = "ovpn";
    /**
     * Passed as an extra path argument to createFile, only by getOvpnFileToUploadOpenVpnTierTwo.
     */
    private static final String FILE_FOLDER_TIER_TWO_NAME = "ovpnconfigfile";

    /**
     * Defaults are kept as strings because the request model takes them as strings; the PPTP
     * request sends share "0", gateway "1" and mask "24" from these constants.
     */
    public static String getDefaultShareValue() {
        return DEFAULT_SHARE_VALUE;
    }

    public static String getDefaultReconnectValue() {
        return DEFAULT_RECONNECT_VALUE;
    }

    public static String getDefaultGatewayValue() {
        return DEFAULT_GATEWAY_VALUE;
    }

    public static String getDefaultMaskValue() {
        return DEFAULT_MASK_VALUE;
    }

    /**
     * Passed to every callback this class creates, while the four fields below are copied into
     * every request model.
     */
    private final boolean mIsInEditMode;
    private String mPort;
    private ProtocolEnum mProtocol;
    private String mIpaddress;
    private String mSid;

    public TierTwoHelper(final String port, final ProtocolEnum protocol, String ipaddress, String sid, boolean isEditMode) {
        mPort = port;
        mProtocol = protocol;
        mIpaddress = ipaddress;
        mSid = sid;
        mIsInEditMode = isEditMode;
    }

    /**
     * Builds a template-based config whose remote is the server's hostname, attaches it as a file
     * part next to the connection fields, and sends a config-check request; the callback receives
     * the listener, the server and the edit mode.
     */
    public <T extends IServer> void connectToVyprVpnServer(final T server, final ConfigCheckOpenVpnListener<T> listener) {
        final ReqConfigCheckOpenVpnModel reqModel = new ReqConfigCheckOpenVpnModel(new ReqNasInfo(mPort, mProtocol), mIpaddress, mSid,
                OvpnFileHelper.prepareFilePart(getOvpnFileToUpload(server.getHostname())));
        final ConfigCheckOpenVpnApiRequest request = new ConfigCheckOpenVpnApiRequest();
        request.makeRequest(new ConfigCheckOpenVpnCallback(listener, server, mIsInEditMode), reqModel);
    }

    //Connect To VYpr vpn server with PPTP VPN
    public void connectToVyprVpnServerPPTP(int mencryption, String username, String password, String tunnelName, String serverHostName, String category, AddTier2TunnelListener listener, boolean enableRoutedInternetTraffic, Double longitude, Double latitude, String selctedServerLocation) {
        // The same mencryption code is looked up both as an authentication name and as an
        // encryption name, and each name is then mapped back to its own config value for the
        // request.
        String mCurrentAuth = AuthenticationTypeEnum.getAuthNameFromType(mencryption);
        String mCurrentEncType = EncryptionTypeEnum.getEncNameFromType(mencryption);
        AddNewTunnelTypeEnum mAddNewTunnelTypeEnum = AddNewTunnelTypeEnum.VYPRVPN_NAS;


        ReqNasInfo reqNasInfo = new ReqNasInfo(mPort, mProtocol);
        // VPN type is sent as "256" from PPTP's config code, the username gets USERNAME_EXTRA
        // appended, the password goes through RealmHelper.getEncodedText, routing becomes "1" or
        // "0", and the metadata JSON records the tunnel type and chosen location.
        ReqEditTierTwoTunnelModel reqModel = new ReqEditTierTwoTunnelModel(reqNasInfo, tunnelName, String.valueOf(VpnTypeTier2Enum.PPTP.getConfigApiVpnType()), serverHostName, username + USERNAME_EXTRA, RealmHelper.getEncodedText(password), category, String.valueOf(AuthenticationTypeEnum.getAuthConfigFromName(mCurrentAuth)), String.valueOf(EncryptionTypeEnum.getEncConfigFromName(mCurrentEncType)), DEFAULT_SHARE_VALUE, enableRoutedInternetTraffic ? "1" : "0", DEFAULT_GATEWAY_VALUE, DEFAULT_MASK_VALUE, mSid, null, null, mIpaddress,
                Tier2Metadata.newInstanceForVyprVpn(mAddNewTunnelTypeEnum, longitude, latitude, selctedServerLocation).toJson()

        );

        AddTierTwoTunnelApiRequest request = new AddTierTwoTunnelApiRequest();
        // Result handling is left to AddTierTwoTunnelCallback, which receives the listener and the
        // edit mode.
        request.makeRequest(new AddTierTwoTunnelCallback(listener, mIsInEditMode), reqModel);
    }

    /**
     * This method will create a new ovpn file to upload to NAS
     * from assets folder, it will read the ovpnFile
     * append the new remote address (hostname) for Vypr VPN server
     *
     * @param hostName
     * @return
     */
    public File getOvpnFileToUpload(String hostName) {
        // First delete the ovpnFile if it exists
        File ovpnFile = deleteFileIfExists();
        final String REMOTE = "remote";
        // Must equal a whole template line, ignoring case only, so a line "dev tun " with a
        // trailing space gets no remote line after it.
        final String FILE_DEV_TUN = "dev tun";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(BaseApplication.mContext.getAssets()
                    .open("openvpn_256_template.ovpn"), "UTF-8"));
            OutputStreamWriter writer;
            // Append mode works here only because the file was just deleted; without the delete, a
            // second call would add another copy of the template to the old one.
            writer = new OutputStreamWriter(new FileOutputStream(ovpnFile, true));
            // do reading, usually loop until end of file reading
            String mLine;
            // Each template line is copied with the platform separator, and right after the "dev
            // tun" line a remote entry for hostName on port 1194 is inserted, e.g. "dev tun" then
            // "remote host1 1194"; a template without that line gets no remote entry.
            while ((mLine = reader.readLine()) != null) {
                writer.append(mLine);
                writer.append(System.lineSeparator());
                if (mLine.equalsIgnoreCase(FILE_DEV_TUN)) {
                    writer.append(REMOTE + " " + hostName + " 1194");
                    writer.append(System.lineSeparator());
                }
            }
            writer.flush();
            writer.close();
        } catch (UnsupportedEncodingException e) {
            QnapLog.e(e);
        } catch (IOException e) {
            QnapLog.e(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                QnapLog.e(e);
            }
        }
        return ovpnFile;
    }

    /**
     * Gets the shared ovpnFile.ovpn File from QnapFileUtils.createFile and removes any old
     * content; the returned File object is still used as the write target.
     */
    private static File deleteFileIfExists() {
        File ovpnFile = QnapFileUtils.createFile(BaseApplication.mContext, OVPN_FILE_NAME);
        if (ovpnFile.exists()) {
            ovpnFile.delete();
        }
        return ovpnFile;
    }

    /**
     * @param openVPNCert OVPN file
     * @param ipAddress   IP address of other NAS
     * @return modified file
     */
    public static File updateIpInFileForNonQnapNas(File openVPNCert, String ipAddress) {
        // First delete the ovpnFile if it exists
        File ovpnFile = deleteFileIfExists();
        // After a successful delete this branch creates an empty file, which the stream overload
        // called below deletes and rewrites.
        if (!ovpnFile.exists()) {
            try {
                ovpnFile.createNewFile();
            } catch (IOException e) {
                QnapLog.e(e);
            }
        }
        try {
            return updateIpInFileForNonQnapNas(new FileInputStream(openVPNCert), ipAddress);
        } catch (FileNotFoundException e) {
            QnapLog.e(e);
        }
        // Reached only when openVPNCert cannot be opened; the caller then gets the source file
        // back unchanged.
        return openVPNCert;

    }

    /**
     * Copies the stream line by line into the shared file, replacing each occurrence of
     * NON_QNAP_NAS_IP_PLACEHOLDER with ipAddress, so "remote YOUR_SERVER_IP 1194" becomes "remote
     * " + ipAddress + " 1194"; closing the reader in finally also closes the given stream.
     */
    public static File updateIpInFileForNonQnapNas(final InputStream in, final String ipAddress) {
        final File ovpnFile = deleteFileIfExists();
        BufferedReader reader = null;
        try {
            // Decodes with the platform default charset, unlike the template reader above, which
            // is fixed to UTF-8.
            reader = new BufferedReader(new InputStreamReader(in));
            final OutputStreamWriter writer;
            writer = new OutputStreamWriter(new FileOutputStream(ovpnFile, true));
            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                if (mLine.contains(NON_QNAP_NAS_IP_PLACEHOLDER)) {
                    mLine = mLine.replace(NON_QNAP_NAS_IP_PLACEHOLDER, ipAddress);
                }
                writer.append(mLine);
                writer.append(System.lineSeparator());
            }
            writer.flush();
            writer.close();
        } catch (final UnsupportedEncodingException e) {
            QnapLog.e(e);
        } catch (final IOException e) {
            QnapLog.e(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (final IOException e) {
                QnapLog.e(e);
            }
        }
        return ovpnFile;
    }

    /**
     * Every line containing "remote " is replaced by a remote entry for ipAdress on port 1194, as
     * getOvpnFileToUploadOpenVpnTierTwo does.
     */
    public static File updateIpAddressInFile(File ipFile, String ipAdress) {
        return getOvpnFileToUploadOpenVpnTierTwo(ipFile, ipAdress);
    }

    /**
     * This method will create a new ovpn file to upload to NAS
     * from the given ovpn file, replacing every remote line
     * with the given host name
     *
     * @param ovpnFile source ovpn file
     * @param hostName new remote address
     * @return the new ovpn file
     */
    public static File getOvpnFileToUploadOpenVpnTierTwo(File ovpnFile, String hostName) {
        // The old copy is deleted first because the writer below opens the file in append mode.
        File file = QnapFileUtils.createFile(BaseApplication.mContext, FILE_FOLDER_TIER_TWO_NAME, OVPN_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ovpnFile));
            OutputStreamWriter writer;
            writer = new OutputStreamWriter(new FileOutputStream(file, true));
            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // The separator is written before each line, so output starts with an empty line
                // and a replaced line adds one more after it: "client", "remote a 443" becomes
                // newline, "client", newline, "remote host 1194", newline.
                writer.append(System.lineSeparator());
                // The check ignores case and needs the trailing space, so "remote-cert-tls server"
                // is kept while "Remote a 443" and even "# remote a" are replaced.
                if (mLine.toLowerCase().contains("remote ")) {
                    writer.append("remote" + " " + hostName + " 1194");
                    writer.append(System.lineSeparator());
                } else {
                    writer.append(mLine);
                }

            }
            writer.flush();
            writer.close();
        } catch (UnsupportedEncodingException e) {
            // Errors are only printed, and the possibly partial file is still returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return file;
    }


}
