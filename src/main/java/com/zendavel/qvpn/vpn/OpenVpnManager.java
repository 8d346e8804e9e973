/*
 * Sets up an OpenVPN connection to a NAS in stages. startVpn stores the NAS entry and login result
 * and downloads the NAS config, unzipping it when needed to find an .ovpn file. That file's URI
 * goes to the handler's config-converter screen, and the resulting profile comes back through
 * onResultFromImportProfile, which fills in credentials and DNS and starts LaunchVPN. Status
 * broadcasts then arrive in onVpnConnectionStatusUpdated, which keeps mIsVpnConnected current and
 * reports connect, failure or disconnect to the handler. The cancel and stop paths cancel the
 * downloader and unzipper, and each download or unzip callback checks isVpnSetupCancelled before
 * acting.
 */
package com.zendavel.qvpn.vpn;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zendavel.qvpn.api.download.FileUnzipper;
import com.zendavel.qvpn.api.download.RawFileDownloader;
import com.zendavel.qvpn.api.download.UnzippedFiles;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.nas.NasEntryDbManager;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.openvpn.DisconnectVPN;
import com.zendavel.qvpn.openvpn.LaunchVPN;
import com.zendavel.qvpn.openvpn.VpnProfile;
import com.zendavel.qvpn.openvpn.core.ConnectionStatus;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.settings.connectionperapp.ConnectionPerAppDbMannager;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.NasEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class OpenVpnManager implements VpnManager<OpenVpnManagerHandler, VpnProfile>, OpenVpnBroadcastListener, OpenVpnFileDownloadStatus {
    /**
     * Receives every progress and failure callback; it is also used to create and start activities
     * and to register and unregister the status receiver.
     */
    private final OpenVpnManagerHandler mVpnManagerHandler;
    /**
     * Resolves to "<given folder>/OpenVpnConfig" and is where the downloaded config is saved.
     */
    private final File mOvpnConfigParentFolder;
    private final RawFileDownloader mRawFileDownloader;
    private final FileUnzipper mFileUnzipper;
    /**
     * The profile last passed to startVPN; stopVpn only acts on it when connected.
     */
    private VpnProfile mOvpnVpnProfile;
    /**
     * Once set, it makes isVpnSetupCancelled return true, so any download or unzip result that
     * arrives later is dropped.
     */
    private boolean mIsCancelled;
    /**
     * Becomes true only on the first LEVEL_CONNECTED after startVPN; it decides between
     * disconnecting and reporting, and it suppresses duplicate connected callbacks.
     */
    private boolean mIsVpnConnected = false;
    /**
     * Set by startVpn and required by the later stages: the download URL, the import result and
     * the status handling all dereference these fields.
     */
    private ResNasLoginModel mResNasLoginModel;
    private NasEntry mNasEntry;

    private OpenVpnManager(@NonNull OpenVpnManagerHandler openVpnManagerHandler, @NonNull File ovpnConfigParentFolder) {
        // Any existing folder is reused; mkdirs simply returns false in that case.
        mOvpnConfigParentFolder = new File(ovpnConfigParentFolder, "OpenVpnConfig");
        mOvpnConfigParentFolder.mkdirs();
        mVpnManagerHandler = openVpnManagerHandler;
        mRawFileDownloader = new RawFileDownloader();
        mFileUnzipper = new FileUnzipper();
    }

    public static VpnManager<OpenVpnManagerHandler, VpnProfile> newInstance(@NonNull OpenVpnManagerHandler openVpnManagerHandler,
                                                                            @NonNull File ovpnConfigParentFolder) {
        return new OpenVpnManager(openVpnManagerHandler, ovpnConfigParentFolder);
    }

    @Override
    public void startVpn(@NonNull NasEntry nasEntry, @NonNull ResNasLoginModel resNasLoginModel) {
        // Both fields must be assigned before downloadOvpnFile, which reads them to build the
        // request.
        mResNasLoginModel = resNasLoginModel;
        mNasEntry = nasEntry;
        downloadOvpnFile();
    }

    @Override
    public IntentFilter getIntentFilterForBroadcast() {
        // Matches only this one action; OpenVpnStatusReceiver parses the broadcast's "status" and
        // "detailstatus" extras.
        IntentFilter filter = new IntentFilter("com.zendavel.qvpn.openvpn.VPN_STATUS");
        return filter;
    }

    @Override
    public void onResultFromImportProfile(VpnProfile vpnProfile, String username, String password, String dns) {
        if (vpnProfile == null) {
            return;
        }
        if (dns != null) {
            vpnProfile.mOverrideDNS = true;
            vpnProfile.mDNS1 = dns;
        }
        vpnProfile.mUsername = username;
        mNasEntry.getNasEntryType().getUsername();
        vpnProfile.mPassword = RealmHelper.getDecodedText(password);
        startVpn(vpnProfile);
    }

    @Override
    public void onVpnHandlerDestroyed() {
        stopEverything();
    }

    private void stopEverything() {
        // Stops pending download and unzip requests before the disconnect activity is launched.
        cancelAllApi();
        forceDisconnectVpn();
    }

    @Override
    public void stopVpn() {
        if (isEligibleToStopVpn(mOvpnVpnProfile)) {
            disconnectOvpn(mOvpnVpnProfile);
        } else {
            mVpnManagerHandler.onVpnDisconnected(mNasEntry, mResNasLoginModel, null, false, false);
        }
    }

    @Override
    public boolean isConnected() {
        return mIsVpnConnected;
    }


    @Override
    public void stopVpnSetup() {
        mIsCancelled = true;
        stopEverything();
    }

    @Override
    public void cancelVpnSetup() {
        QnapLog.i("stop vpn is called");
        mIsCancelled = true;
        cancelAllApi();
        stopVpn();
        if (mVpnManagerHandler != null) {
            mVpnManagerHandler.onVpnConnectionCancelled(ErrorInfo.newInstance("OPERATION_CANCELLED"));
        }
    }

    private void forceDisconnectVpn() {
        Intent disconnectIntent = mVpnManagerHandler.createIntent(DisconnectVPN.class);
        // A null intent from the handler means no disconnect is attempted.
        if (disconnectIntent == null) {
            return;
        }
        mVpnManagerHandler.startActivity(disconnectIntent);
    }

    private void cancelAllApi() {
        mFileUnzipper.cancelRequest();
        mRawFileDownloader.cancelRequest();
    }

    @Override
    public boolean isVpnSetupCancelled() {
        // Callbacks are also treated as cancelled once the handler reports itself inactive, even
        // if no cancel was requested.
        return mIsCancelled || !isVpnHandlerStillActive(mVpnManagerHandler);
    }

    @Override
    public void setOutGoingInterface(String deviceName) {
        throw new NoSuchMethodError("setOutGoingInterface not implemented");
    }

    private void startVpn(@Nullable VpnProfile vpnProfile) {
        // A second imported profile arriving while connected is ignored.
        if (vpnProfile != null && !isEligibleToStopVpn(vpnProfile)) {
            startVPN(vpnProfile);
        }
    }

    private void disconnectOvpn(@Nullable VpnProfile vpnProfile) {
        if (vpnProfile != null && isEligibleToStopVpn(vpnProfile)) {
            forceDisconnectVpn();
        }
    }

    private boolean isEligibleToStopVpn(VpnProfile vpnProfile) {
        // The result depends only on mIsVpnConnected; the profile argument is not consulted.
        return isConnected();
    }

    private void startVPN(VpnProfile vpnProfile) {
        // Reset so that the first LEVEL_CONNECTED of this attempt produces onVpnConnected.
        mIsVpnConnected = false;
        // Must be assigned before updateVpnProfileForIpAddress, which writes through
        // mOvpnVpnProfile.
        mOvpnVpnProfile = vpnProfile;
        updateVpnProfileForIpAddress(vpnProfile);
        checkDnsSetting();
        updateByPassVpn(vpnProfile);
        final Intent openvpnStartIntent = mVpnManagerHandler.createIntent(LaunchVPN.class);
        if (openvpnStartIntent == null) {
            return;
        }
        // Registered only once the launch intent exists and before the activity starts, so status
        // broadcasts from this launch are received.
        mVpnManagerHandler.registerBroadcast(mNasEntry, mResNasLoginModel);
        // LaunchVPN receives the profile only as its UUID string.
        openvpnStartIntent.putExtra("com.zendavel.qvpn.openvpn.shortcutProfileUUID", vpnProfile.getUUID().toString());
        openvpnStartIntent.setAction(Intent.ACTION_MAIN);
        mVpnManagerHandler.startActivity(openvpnStartIntent);
    }

    private void checkDnsSetting() {
    }

    private void updateByPassVpn(VpnProfile vpnProfile) {
        // When the preference is true, the profile's allowed-app settings are left as they are.
        if (SharedPrefManager.getPreferenceValue(BaseApplication.mContext, "PREFERENCE_DONT_USE_CONNECTION_PER_APP", false)) {
            return;
        }
        boolean shouldByPassVpn = ConnectionPerAppDbMannager.isBypassVpnForAll();
        // For example, with bypass-for-all true, packages come from getAppPackagesFor(false) and
        // mAllowedAppsVpnAreDisallowed becomes false; with it false, getAppPackagesFor(true) is
        // used and the flag becomes true.
        List appPackages = ConnectionPerAppDbMannager.getAppPackagesFor(!shouldByPassVpn);
        vpnProfile.mAllowedAppsVpn = new HashSet<>(appPackages);
        vpnProfile.mAllowedAppsVpnAreDisallowed = !shouldByPassVpn;
    }

    private void updateVpnProfileForIpAddress(VpnProfile vpnProfile) {
        // For a private NAS IP, the first connection's server name is replaced with the stored IP.
        // Public addresses, and profiles with no usable first connection, are left unchanged.
        if (NasSetupFormValidator.isPrivateIP(mNasEntry.getIpAddress())) {
            if (vpnProfile.mConnections == null ||
                    vpnProfile.mConnections.length < 1 ||
                    vpnProfile.mConnections[0] == null) {
                return;
            }
            mOvpnVpnProfile.mConnections[0].mServerName = mNasEntry.getIpAddress();
        }
    }

    @Override
    public void onVpnConnectionStatusUpdated(@NonNull VpnManagerHandler vpnManagerHandler,
                                             @NonNull final NasEntry nasEntry,
                                             @NonNull final ResNasLoginModel resNasLoginModel,
                                             @NonNull ConnectionStatus status,
                                             @NonNull String detailStatus) {
        // Statuses other than the four handled here are ignored.
        switch (status) {
            case LEVEL_CONNECTED:
                // Repeated connected broadcasts are ignored; the receiver stays registered while
                // connected.
                if (mIsVpnConnected) {
                    return;
                }
                mIsVpnConnected = true;
                // Posting to the main looper runs the handler callback on the UI thread, one
                // second (1000 ms) after the status arrives.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vpnManagerHandler.onVpnConnected(nasEntry, resNasLoginModel, null, null, null, false);
                    }
                }, 1000);
                break;
            case LEVEL_AUTH_FAILED:
                // An authentication failure ends the attempt: the receiver is unregistered and the
                // failure is reported as AuthFailed.
                mIsVpnConnected = false;
                vpnManagerHandler.unregisterBroadcastReceiver(nasEntry, resNasLoginModel);
                vpnManagerHandler.onVpnConnectionFailed(nasEntry, resNasLoginModel, ErrorInfo.newInstance("AuthFailed"));
                break;
            case LEVEL_NOTCONNECTED:
                // A drop from the connected state is reported as a disconnect, using the stored
                // entry and login fields.
                if (mIsVpnConnected) {
                    vpnManagerHandler.unregisterBroadcastReceiver(nasEntry, resNasLoginModel);
                    vpnManagerHandler.onVpnDisconnected(mNasEntry, mResNasLoginModel, null, false, false);
                    mIsVpnConnected = false;
                } else if (detailStatus.equals("USER_VPN_PERMISSION_CANCELLED")) {
                    vpnManagerHandler.unregisterBroadcastReceiver(nasEntry, resNasLoginModel);
                    vpnManagerHandler.onVpnConnectionFailed(nasEntry, resNasLoginModel, ErrorInfo.newInstance("USER_DENIED_VPN_PERMISSION"));
                }
                break;
            case LEVEL_NONETWORK:
                // Losing the network while connected only shows an error dialog and keeps the
                // receiver registered; before connecting, it fails the attempt.
                if (mIsVpnConnected) {
                    vpnManagerHandler.showErrorDialog(nasEntry,resNasLoginModel,ErrorInfo.newInstance("DISCONNECTING_NO_NETWORK"));
                } else {
                    vpnManagerHandler.unregisterBroadcastReceiver(nasEntry, resNasLoginModel);
                    vpnManagerHandler.onVpnConnectionFailed(nasEntry, resNasLoginModel, ErrorInfo.newInstance("NO_NETWORK"));
                    mIsVpnConnected = false;
                }
            default:
                break;
        }
    }

    private void downloadOvpnFile() {
        ReqNasInfo reqNasInfo = NasEntryDbManager.convertNasEntryToReqNasInfo(mNasEntry);
        // Any earlier download is cancelled first, so only one is in flight at a time.
        mRawFileDownloader.cancelRequest();
        mRawFileDownloader.makeRequest(new RawCallback(), mOvpnConfigParentFolder.getAbsolutePath(),
                "%s://%s:%s/qvpn/config/download?sid=%s",
                reqNasInfo.getProtocolAsString(),
                reqNasInfo.getNasIpAdress(),
                reqNasInfo.getPort(),
                mResNasLoginModel.getAuthSid());
    }

    private void onOvpnFileReceived(NasEntry nasEntry, ResNasLoginModel resNasLoginModel, OpenVpnManagerHandler openVpnManagerHandler, File file) {
        // Builds a file-scheme URI from the absolute path for the converter activity.
        Uri uri = new Uri.Builder().path(file.getAbsolutePath()).scheme("file").build();
        startConfigImport(nasEntry, resNasLoginModel, openVpnManagerHandler, uri);
    }

    private void startConfigImport(NasEntry nasEntry, ResNasLoginModel resNasLoginModel, OpenVpnManagerHandler openVpnManagerHandler, Uri uri) {
        // If the handler is inactive, the import is skipped with no callback.
        if (isVpnHandlerStillActive(openVpnManagerHandler)) {
            openVpnManagerHandler.startActivityForConfigConverter(nasEntry, resNasLoginModel, uri);
        }
    }

    private boolean isVpnHandlerStillActive(@NonNull VpnManagerHandler vpnManagerHandler) {
        return !vpnManagerHandler.isNotActive();
    }

    private File getOvpnConfigFile(UnzippedFiles unzippedFiles) {
        // Returns the first entry in list order with the exact extension "ovpn", since
        // FilenameUtils.isExtension compares case-sensitively. A null list, an empty list or no
        // match gives null.
        if (unzippedFiles != null && unzippedFiles.getFileEntryList() != null && !unzippedFiles.getFileEntryList().isEmpty()) {
            for (File file : unzippedFiles.getFileEntryList()) {
                if (FilenameUtils.isExtension(file.getAbsolutePath(), "ovpn")) {
                    return file;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onSuccessFileDownloadedPath(File file) {

    }

    @Override
    public void onVpnDownloadFailed(ErrorInfo errorInfo) {

    }

    @Override
    public void onZipParsingFailed(ErrorInfo errorInfo) {

    }

    /**
     * Routes the downloaded file by its extension: an .ovpn file goes straight to import, and an
     * archive goes to the unzipper.
     */
    private class RawCallback implements ApiCallResponseReceiver<File> {

        @Override
        public void onResponseSuccess(@NonNull File file) {
            if (isVpnSetupCancelled()) {
                return;
            }
            if (FilenameUtils.isExtension(file.getAbsolutePath(), "ovpn")) {
                onOvpnFileReceived(mNasEntry, mResNasLoginModel, mVpnManagerHandler, file);
            } else if (FilenameUtils.isExtension(file.getAbsolutePath(), "zip") ||
                    FilenameUtils.getName(file.getAbsolutePath()).equals("def_file_name")) {
                // Any earlier unzip is cancelled so that only one runs at a time.
                mFileUnzipper.cancelRequest();
                mFileUnzipper.makeRequest(new FileUnziperApiCallback(), file);
            } else {
                // Unsupported file types are reported through the same path as network failures.
                onResponseFailed(ErrorInfo.newInstance("FILE_TYPE_NOT_SUPPORTED"));
            }
        }

        @Override
        public void onResponseFailed(@NonNull ErrorInfo errorInfo) {
            if (isVpnSetupCancelled()) {
                return;
            }
            mVpnManagerHandler.onVpnConfigDownloadFailed(mNasEntry, mResNasLoginModel, errorInfo);
        }
    }

    private class FileUnziperApiCallback implements ApiCallResponseReceiver<UnzippedFiles> {
        @Override
        public void onResponseSuccess(@NonNull UnzippedFiles unzippedFiles) {
            if (isVpnSetupCancelled()) {
                return;
            }
            if (isVpnHandlerStillActive(mVpnManagerHandler)) {
                File file = getOvpnConfigFile(unzippedFiles);
                // An archive without an existing .ovpn entry is reported as a parsing failure.
                if (file != null && file.exists()) {
                    onOvpnFileReceived(mNasEntry, mResNasLoginModel, mVpnManagerHandler, file);
                } else {
                    onResponseFailed(ErrorInfo.newInstance("FILE_TYPE_NOT_SUPPORTED"));
                }
            }
        }

        @Override
        public void onResponseFailed(@NonNull ErrorInfo errorInfo) {
            if (isVpnSetupCancelled()) {
                return;
            }
            // Unzip failures are reported separately from download failures, through
            // onParsingVpnConfigFailed.
            mVpnManagerHandler.onParsingVpnConfigFailed(mNasEntry, mResNasLoginModel, errorInfo);
        }
    }
}
