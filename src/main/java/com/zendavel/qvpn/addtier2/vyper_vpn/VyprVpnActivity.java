/*
 * Lets the user pick a VyprVPN server from the list passed in, then creates and enables a tier-two
 * tunnel for it on the NAS and returns the session id to the caller. The list has a nearest-server
 * header, and a ping request fills in each server's latency as results arrive. Picking a server
 * opens the protocol screen, and its result drives either an OpenVPN path (config check and
 * upload, config import, enable) or a PPTP path (add server profile, enable). The failure
 * callbacks of the upload, import, add-profile and enable steps pass expired sessions to
 * SidRefetchManager, each with its own request code, and the matching step is rerun once a new sid
 * arrives. The selected server lives in a static field that is also saved in the instance state,
 * so it survives recreation while the protocol screen is open.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.AddTier2TunnelListener;
import com.zendavel.qvpn.addtier2.ConfigImportOpenVpnCallback;
import com.zendavel.qvpn.addtier2.ConfigImportOpenVpnListener;
import com.zendavel.qvpn.addtier2.EnableTunnelCallbackListener;
import com.zendavel.qvpn.addtier2.EnableTunnelManager;
import com.zendavel.qvpn.addtier2.Tier2Metadata;
import com.zendavel.qvpn.addtier2.TierTwoHelper;
import com.zendavel.qvpn.addtier2.VpnTypeTier2Enum;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnListener;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ResConfigCheckOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ConfigImportOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ReqConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.api.nas.vypr_vpn.ping.GetVyprVpnPingApiRequest;
import com.zendavel.qvpn.api.nas.vypr_vpn.ping.ReqVyprVpnPingModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.dashboard.SidRefetchManager;
import com.zendavel.qvpn.dashboard.map.MarkerDrawableHelper;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.VpnPreRequisiteCallback;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManager;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManagerInterface;
import com.zendavel.qvpn.vpn.VpnTypeEnum;
import com.zendavel.qvpn.vpn.VyprNasEntry;
import com.zendavel.storage.database.RealmHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself as the listener for server picks, ping results, the OpenVPN config
 * check and the config import, so those results all come back to the methods below.
 */
public class VyprVpnActivity extends TopBarActivity implements VyprVpnSelectListener, VyprVpnPingCallbackListener, ConfigCheckOpenVpnListener,
        ConfigImportOpenVpnListener {

    public static final int VYPR_VPN_REQUEST = 102;
    /**
     * Private extra keys written by createIntent and read back in onCreate, next to the public
     * keys declared below.
     */
    private static final String INTENT_EXTRA_KEY_SERVERS = "INTENT_EXTRA_KEY_SERVERS";
    private static final String INTENT_EXTRA_KEY_USERNAME = "INTENT_EXTRA_KEY_USERNAME";
    private static final String INTENT_EXTRA_KEY_PASSWORD = "INTENT_EXTRA_KEY_PASSWORD";
    private static final String STATE_SELECTED_SERVER = "STATE_SELECTED_SERVER";

    public static final String REMEMBER = "remember";
    public static final String USER = "user";
    public static final String LOGIN = "Login";
    public static final String PASS = "pass";
    public static final String REMEMBER_ME = "REMEMBER_ME";

    /**
     * Appended to the connecting username to form the client field of the config import, so a
     * username of alice is sent as alice|nan.
     */
    public static final String USERNAME_EXTRA = "|nan";

    /**
     * Key for the sid in both the start intent and the result intent that getSidFromIntent reads.
     */
    public static final String SID_DATA = "SID_DATA";
    /**
     * Request codes handed to SidReFetchManager. onActivityResult routes all four to
     * SidRefetchManager, and runPendingTask uses them to choose which step to rerun, so they must
     * stay distinct from VYPR_VPN_PROTOCOL.
     */
    private static final int AUTH_REFETCH_SID_CONFIG_IMPORT = 1;
    private static final int AUTH_REFETCH_SID_ENABLE_TUNNEL = 2;
    private static final int AUTH_REFETCH_SID_ADD_SERVER = 3;
    private static final int AUTH_REFETCH_SID_ERROR_UPLOAD = 4;

    /**
     * Request code for the protocol screen started from onSelectVyprVpnServer.
     */
    public static final int VYPR_VPN_PROTOCOL = 103;

    public static final String IP_ADDR_DATA = "IP_ADDR_DATA";

    public static final String PORT_DATA = "PORT_DATA";

    public static final String PROTOCOL_DATA = "PROTOCOL_DATA";

    /**
     * One ping request covers all servers. It is held here so that onDestroy can cancel it.
     */
    GetVyprVpnPingApiRequest mPingRequest = new GetVyprVpnPingApiRequest();
    private TierTwoHelper mHelper;
    @BindView(R.id.lv_vypr_vpn_servers)
    ListView mLvVyprVpnServers;

    /**
     * Static, so every instance of this activity shares it. It is also written to the saved state
     * and restored in onCreate, because the protocol screen's result may reach a recreated
     * instance that still needs the pick.
     */
    private static Server selectedServer;
    private List<Server> mServerList;
    private VyprVpnServersAdapter mServerAdapter;
    private VpnPreRequisiteManagerInterface mPreRequisiteManager;
    private View headerView;
    private boolean isAutomaticReconnect;
    /**
     * Built by buildEnableTunnelManager after a tunnel is created, with the sid that is current at
     * that moment.
     */
    private EnableTunnelManager mEnableTunnelManager;
    /**
     * Session id for the NAS. SidReFetchManager replaces it when a session is refetched, and
     * createReturnData returns it to the caller.
     */
    private String mSid;
    private String mIpaddress;
    private String mPort;
    private ProtocolEnum mProtocol;
    private String mUsernameForConnection;
    private String mPasswordForConnection;
    ResNasLoginModel resNasLoginModel;
    VyprNasEntry mVyprNasEntry;
    private String mIndex;
    private AlertDialog mProgressDialog;
    /**
     * Output buffer reused by the nearest-server search. Location.distanceBetween writes the
     * distance in meters into the first element.
     */
    float[] dist = new float[5];
    private Double mLatitude;
    private Double mLongitude;
    private static int mServerCount;

    private boolean mIsRememberMe;
    private ReqConfigImportOpenVpnModel mReqConfigImportOpenVpnModel;
    private ConfigImportOpenVpnCallback mConfigImportOpenVpnCallback;
    private ConfigImportOpenVpnApiRequest mConfigImportOpenVpnApiRequest;
    /**
     * Arguments of the last buildEnableTunnelManager call, kept so that an enable retry after a
     * session refetch can rebuild the manager with the new sid.
     */
    private String mEnableType;
    private String mEnableIndex;
    private boolean mEnableIsTcp;

    /**
     * Packs the connection data and server list into extras under the keys onCreate reads. The
     * list must not be null, because onCreate takes its size without a check. The protocol enum
     * travels as a Serializable extra.
     */
    public static Intent createIntent(Context context, String sid, String ip, String port, ProtocolEnum protocol, String username, String password,
                                      ArrayList<Server> serverList, boolean isRememberMe) {
        Intent intent = new Intent(context, VyprVpnActivity.class);
        intent.putExtra(SID_DATA, sid);
        intent.putExtra(IP_ADDR_DATA, ip);
        intent.putExtra(PORT_DATA, port);
        intent.putExtra(PROTOCOL_DATA, protocol);
        intent.putExtra(INTENT_EXTRA_KEY_USERNAME, username);
        intent.putExtra(INTENT_EXTRA_KEY_PASSWORD, password);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_KEY_SERVERS, serverList);
        intent.putExtra(REMEMBER_ME, isRememberMe);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pick before anything else, so a pending protocol result still finds its
        // server.
        if (savedInstanceState != null) {
            selectedServer = savedInstanceState.getParcelable(STATE_SELECTED_SERVER);
        }
        setContentViewWithToolbar(R.layout.activity_vypr_vpn);
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        updateTitle(R.string.vyper_vpn_screen_title);
        // Device coordinates used as the origin when the header picks the nearest server.
        mLatitude = DeviceInfo.getLatitude();
        mLongitude = DeviceInfo.getLongitude();

        if (getIntent() == null) {
            throw new IllegalArgumentException("Intent extra not passed");
        }

        mSid = getIntent().getStringExtra(SID_DATA);
        mIpaddress = getIntent().getStringExtra(IP_ADDR_DATA);
        mPort = getIntent().getStringExtra(PORT_DATA);
        mProtocol = (ProtocolEnum) getIntent().getSerializableExtra(PROTOCOL_DATA);
        // The helper is built with the initial sid. SidReFetchManager builds a new one whenever
        // the sid changes.
        mHelper = new TierTwoHelper(mPort, mProtocol, mIpaddress, mSid, false);
        mServerList = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_KEY_SERVERS);
        mUsernameForConnection = getIntent().getStringExtra(INTENT_EXTRA_KEY_USERNAME);
        mPasswordForConnection = getIntent().getStringExtra(INTENT_EXTRA_KEY_PASSWORD);
        mIsRememberMe = getIntent().getBooleanExtra(REMEMBER_ME, false);

        mServerCount = mServerList.size();
        showServersListView();
        // The list view is set up first, because ping results call notifyDataSetChanged on the
        // adapter that showServersListView creates.
        makePingRequestForServers();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pick so onCreate can restore it after recreation.
        outState.putParcelable(STATE_SELECTED_SERVER, selectedServer);
    }

    /**
     * Sends a single ping request for the whole server list, along with the NAS address, port,
     * protocol and current sid. Latency results come back through onReceivePingVyprVpnServers.
     */
    private void makePingRequestForServers() {
        ReqNasInfo protocolProperties = new ReqNasInfo(mPort, mProtocol);
        ReqVyprVpnPingModel vyprVpnPingModel = new ReqVyprVpnPingModel(protocolProperties, mSid, mIpaddress, mServerList);
        mPingRequest.makeRequest(new VyprVpnPingApiCallback(this), vyprVpnPingModel);

    }

    /**
     * Runs the VPN prerequisite check for the OpenVPN type through a new manager whose callbacks
     * go to VpnPreRequisiteHandler. The handler clears the field again when the check ends or
     * fails.
     */
    private void checkEnsureandEnable() {
        mPreRequisiteManager = VpnPreRequisiteManager.newInstance(new VpnPreRequisiteHandler(this, mVyprNasEntry), false, "");
        mPreRequisiteManager.ensurePrerequisite(mVyprNasEntry, resNasLoginModel, "VyprVPN", VpnTypeEnum.OPEN_VPN);
    }

    private void onAllVpnPreRequisitesAreMet(VyprNasEntry mVyprNasEntry, ResNasLoginModel resNasLoginModel) {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Connects the prerequisite manager to this screen. Progress calls reuse the shared
     * mProgressDialog, and the progress and error calls do nothing once the activity is finishing.
     */
    private class VpnPreRequisiteHandler implements VpnPreRequisiteCallback<VyprNasEntry> {

        private final Activity mActivity;

        VpnPreRequisiteHandler(Activity activity, VyprNasEntry mVyprNasEntry) {
            this.mActivity = activity;
        }

        private boolean isActivityInActive() {
            return mActivity.isFinishing();
        }

        @Override
        public void showProgressBar(String message) {
            if (isInActive()) {
                return;
            }
            mProgressDialog = LoadingDialogHelper.showLoadingDialog(VyprVpnActivity.this, mProgressDialog, message, true);
        }

        @Override
        public void showProgressBar(int messageResID) {
            if (isInActive()) {
                return;
            }
            mProgressDialog = LoadingDialogHelper.showLoadingDialog(VyprVpnActivity.this, mProgressDialog, messageResID, true);
        }

        @Override
        public void hideProgressBar(boolean isLongDelay) {
            if (isInActive()) {
                return;
            }
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
        }

        @Override
        public void onVpnPrerequisiteAreMet(VyprNasEntry mVyprNasEntry, ResNasLoginModel mResModel, ResConfigShow resConfigShow, String message) {
            if (isActivityInActive()) {
                return;
            }
            new AlertDialog.Builder(mActivity).setPositiveButton(R.string.ok, null).setMessage(message).create().show();
            onVpnPrerequisiteAreMetAlready(mVyprNasEntry, mResModel, resConfigShow);

        }

        @Override
        public void onVpnPrerequisiteAreMetAlready(VyprNasEntry mVyprNasEntry, ResNasLoginModel mResModel, ResConfigShow resConfigShow) {
            makePreRequisiteNull();
            onAllVpnPreRequisitesAreMet(mVyprNasEntry, mResModel);

        }

        /**
         * Drops the manager reference once it has reported a final outcome.
         */
        private void makePreRequisiteNull() {
            mPreRequisiteManager = null;

        }

        @Override
        public void parseError(ErrorInfo errorInfo) {
            // The manager is released before the inactive check, so it is dropped even when the
            // screen is already finishing.
            makePreRequisiteNull();
            if (isInActive()) {
                return;
            }
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
            showAlertAccordingToError(errorInfo);
        }

        @Override
        public boolean isInActive() {
            return isActivityInActive();
        }

        @Override
        public void showLoginInputDialogForAdminForInstalling(int error) {

        }

        @Override
        public void showLoginInputDialogForAdminForEnablingService(int error) {

        }

        @Override
        public void showLoginInputDialogForAdminForEnablingVpn(int error) {

        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        /**
         * Returns null while the activity is finishing, so callers must cope with a missing
         * handler. Otherwise posts go to the activity's main looper.
         */
        @Override
        public Handler getMainThreadHandler() {
            if (isActivityInActive()) {
                return null;
            }
            return new Handler(mActivity.getMainLooper());
        }

        @Override
        public AlertDialog.Builder getAlertDialogBuilder() {
            if (isActivityInActive()) {
                return null;
            }
            return new AlertDialog.Builder(mActivity);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VYPR_VPN_PROTOCOL) {

            if (resultCode == RESULT_OK) {
                final int protocolIndex = SelectProtocol.getProtocolIndex(data);
                isAutomaticReconnect = SelectProtocol.isAutoReconnect(data);
                if (protocolIndex == SelectProtocol.INDEX_OPENVPN) { // for open vpn
                    doCallHelperForOpenVpn();
                } else if (protocolIndex == SelectProtocol.INDEX_PPTP) { // for pptp
                    doCallHelperForPptp();
                }
            }
        } else if (requestCode == AUTH_REFETCH_SID_CONFIG_IMPORT
                || requestCode == AUTH_REFETCH_SID_ENABLE_TUNNEL
                || requestCode == AUTH_REFETCH_SID_ADD_SERVER
                || requestCode == AUTH_REFETCH_SID_ERROR_UPLOAD) {
            SidRefetchManager.onActivityResultOfLogin(data, mIpaddress, mPort, mProtocol, false, this, new SidReFetchManager(requestCode));
            return;
        }

    }

    /**
     * Creates the PPTP tier-two tunnel for selectedServer using the stored credentials and the
     * server's tunnel name, host, coordinates and derived country code. The outcome arrives in
     * AddTier2PptpCallback. selectedServer must already be set.
     */
    private void doCallHelperForPptp() {
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, R.string.dialog_message_please_wait, false);
        mHelper.connectToVyprVpnServerPPTP(2, mUsernameForConnection, mPasswordForConnection,
                mIndex, selectedServer.getNameForServerTunnelCreation(),
                selectedServer.getHostname(), new AddTier2PptpCallback(new ReqNasInfo(mPort, mProtocol))
                , isAutomaticReconnect, selectedServer.getLatitude(), selectedServer.getLongitude(),
                MarkerDrawableHelper.getVyprVpnCountryCode(selectedServer.getHostname(), selectedServer.getName()));
    }

    /**
     * Starts the OpenVPN path. Because this activity is the config-check listener, the result
     * arrives in onSuccessUploadFile or onErrorUploadFile.
     */
    private void doCallHelperForOpenVpn() {
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, R.string.dialog_message_please_wait, false);
        mHelper.connectToVyprVpnServer(selectedServer, this);
    }

    /**
     * Maps the error code to a string resource. When the resolver returns 0, the raw code text is
     * shown instead.
     */
    private void showAlertAccordingToError(ErrorInfo errorInfo) {
        if (isFinishing()) {
            return;
        }
        final ErrorResolver errorResolver = ErrorResolver.newInstance();
        final int err = errorResolver.resolve(errorInfo.getErrorCode());
        final String message = (err == 0) ? errorInfo.getErrorCode() : ResUtils.getString(err);
        new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(android.R.string.ok, null).create().show();

    }

    /**
     * Adds the nearest-server header above the list before setting the adapter. getAdapter is read
     * after setAdapter, so the click listener receives the adapter the list wraps around the
     * header.
     */
    void showServersListView() {
        headerView = LayoutInflater.from(VyprVpnActivity.this).inflate(R.layout.vypr_vpn_fastest_server_header, mLvVyprVpnServers, false);
        mLvVyprVpnServers.addHeaderView(headerView);
        mServerAdapter = new VyprVpnServersAdapter(VyprVpnActivity.this, mServerList);
        mLvVyprVpnServers.setAdapter(mServerAdapter);
        mLvVyprVpnServers.setOnItemClickListener(new VyprVpnServerClickListener(mLvVyprVpnServers.getAdapter(), this));

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linear search for the server closest to the device. A server replaces the
                // current pick only when it is strictly closer, so ties keep the earlier one:
                // distances of 1200, 800 and 800 meters select the second server. With an empty
                // list no server is found, and null is passed on.
                Float minDistance = Float.MAX_VALUE;
                Server vyprVpnServer = null;
                for (Server server : mServerList) {

                    Location.distanceBetween(mLatitude, mLongitude, server.getLatitude(), server.getLongitude(), dist);
                    if (dist.length > 0) {
                        if (dist[0] < minDistance) {
                            minDistance = dist[0];
                            vyprVpnServer = server;
                        }
                    }

                }
                onSelectVyprVpnServer(vyprVpnServer);

            }
        });

    }

    @Override
    public void onErrorPingVyprVpnServers(int err) {

    }

    @Override
    public void onReceivePingVyprVpnServers(Server server) {
        // Matches the pinged server to list entries by hostname, ignoring case, and copies its
        // latency into them. The adapter is refreshed after each match so the list shows the new
        // value.
        for (Server s : mServerList) {
            if (s.getHostname().equalsIgnoreCase(server.getHostname())) {
                s.setLatency(server.getLatency());
                mServerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ping request started in onCreate.
        mPingRequest.cancelRequest();
    }

    @Override
    public void onSelectVyprVpnServer(Server server) {
        selectedServer = server;
        Intent intent = SelectProtocol.createIntent(this, false);
        startActivityForResult(intent, VYPR_VPN_PROTOCOL);

    }

    @Override
    public void onSuccessUploadFile(ResConfigCheckOpenVpnModel res, Object customData, boolean isTcp) {
        // Only a Server payload with error 0 continues to the config import. A nonzero error
        // closes the wait dialog and shows an error.
        if (customData instanceof Server) {
            if (res.getError() == 0) {
                final Server server = (Server) customData;
                final ReqNasInfo protocolProperties = new ReqNasInfo(mPort, mProtocol);
                // Type id that the config API expects for OpenVPN, sent as a string.
                final String type = String.valueOf(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType());
                final String mName = server.getNameForServerTunnelCreation();
                final String client = mUsernameForConnection + USERNAME_EXTRA;
                // The password is sent in the form that RealmHelper.getEncodedText produces.
                final String password = RealmHelper.getEncodedText(mPasswordForConnection);
                // The port, gateway and mask fields are filled with the default values from
                // TierTwoHelper.
                final String port1 = TierTwoHelper.getDefaultShareValue();
                // The auto-reconnect choice from the protocol screen, sent as 1 or 0.
                final String autoReconnect = isAutomaticReconnect ? "1" : "0";
                final String caPort = TierTwoHelper.getDefaultGatewayValue();
                final String tunelMask = TierTwoHelper.getDefaultMaskValue();
                // Metadata JSON carrying the server's coordinates and country code, attached to
                // the import.
                final String result = Tier2Metadata.newInstanceForVyprVpn(AddNewTunnelTypeEnum.VYPRVPN_NAS, server.getLatitude(),
                        server.getLongitude(),
                        MarkerDrawableHelper.getVyprVpnCountryCode(server.getHostname(), server.getName())).toJson();
                // The request, callback and API object are kept in fields. After a session
                // refetch runPendingTask restarts the OpenVPN path, which builds them again.
                mReqConfigImportOpenVpnModel = new ReqConfigImportOpenVpnModel(protocolProperties, type, mName, client, password, port1, autoReconnect, caPort,
                        tunelMask, mSid, mIpaddress, OvpnFileHelper.prepareFilePart(mHelper.getOvpnFileToUpload(server.getHostname())), result);
                // The TCP flag from the config check is carried through to onSuccessConfigImport.
                mConfigImportOpenVpnCallback = new ConfigImportOpenVpnCallback(this, isTcp);
                mConfigImportOpenVpnApiRequest = new ConfigImportOpenVpnApiRequest();
                doConfigImport();
            } else {
                LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
                DialogCreator.infoDialog(this, R.string.err_33_creating_tunnel);
            }

        }
    }

    private void doConfigImport() {
        // Sends the import built in onSuccessUploadFile. Results come back to
        // onSuccessConfigImport or onErrorConfigImport.
        mConfigImportOpenVpnApiRequest.makeRequest(mConfigImportOpenVpnCallback, mReqConfigImportOpenVpnModel);
    }

    @Override
    public void onErrorUploadFile(ErrorInfo err, boolean isTcp) {
        // The wait dialog is closed and the local OpenVPN file deleted first, whether or not the
        // session is then refetched.
        LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
        OvpnFileHelper.deleteOvpnFile(mContext);

        // When SidRefetchManager treats the error as an expired session, it handles the login and
        // the retry through AUTH_REFETCH_SID_ERROR_UPLOAD. Otherwise the resolved error text is
        // shown.
        if (!SidRefetchManager.handleSessionExpired(err, R.string.session_invalid_title,
                this, new SidReFetchManager(AUTH_REFETCH_SID_ERROR_UPLOAD), null,
                mIsRememberMe, new ReqNasInfo(mPort, mProtocol), mIpaddress)) {
            final ErrorResolver errorResolver = ErrorResolver.newInstance();
            final int errorCode = errorResolver.resolve(err);
            DialogCreator.infoDialog(this, errorCode);
        }

    }

    @Override
    public void onSuccessConfigImport(ResConfigImportOpenVpnModel resConfigImportOpenVpnModel, boolean isTcp) {
        // The import is done, so the uploaded file is deleted. The new tunnel's type and index
        // from the response then choose what gets enabled.
        OvpnFileHelper.deleteOvpnFile(mContext);
        LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
        buildEnableTunnelManager(String.valueOf(resConfigImportOpenVpnModel.getData().getType()),
                String.valueOf(resConfigImportOpenVpnModel.getData().getIndex()), isTcp);

        doEnableTunnel();
    }

    @Override
    public void onErrorConfigImport(ErrorInfo err) {
        LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);

        // When SidRefetchManager treats the error as an expired session, it handles the login and
        // the retry through AUTH_REFETCH_SID_CONFIG_IMPORT. Otherwise the resolved error text is
        // shown.
        if (!SidRefetchManager.handleSessionExpired(err, R.string.session_invalid_title,
                this, new SidReFetchManager(AUTH_REFETCH_SID_CONFIG_IMPORT), null,
                mIsRememberMe, new ReqNasInfo(mPort, mProtocol), mIpaddress)) {
            final ErrorResolver errorResolver = ErrorResolver.newInstance();
            final int errorCode = errorResolver.resolve(err);
            DialogCreator.infoDialog(this, errorCode);
        }

    }

    /**
     * Carries one request code through the session refetch so that the right step can be rerun
     * once a new sid is known.
     */
    private class SidReFetchManager implements SidRefetchManager.SidRefetchCallback {

        private final int mReqCode;

        SidReFetchManager(int reqCode) {
            mReqCode = reqCode;
        }

        @Override
        public void onSidFetched(String sid) {
            // Stores the new sid and rebuilds the helper before rerunning the pending step,
            // because the old helper was built with the expired sid.
            mSid = sid;
            mHelper = new TierTwoHelper(mPort, mProtocol, mIpaddress, mSid, false);
            runPendingTask(mReqCode, null);

        }

        @Override
        public void dismissDialog() {
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
        }

        @Override
        public void onInvalidCredentialsEntered() {
            // Asks for credentials again under the same request code, so the retry still targets
            // the same step.
            SidRefetchManager.showSidLoginDialog(R.string.invalid_credentials, VyprVpnActivity.this, mReqCode, null);
        }

        @Override
        public void runPendingTask(int reqCode, Bundle bundle) {
            // Each code repeats the step that hit the expired session. The null checks skip a
            // retry when that step's state was never built. A failed upload restarts the whole
            // OpenVPN path, not just the upload, and so does a failed import.
            switch (reqCode) {
                case AUTH_REFETCH_SID_ENABLE_TUNNEL:
                    // The manager is rebuilt from the saved type, index and TCP flag because the
                    // old one holds the expired sid.
                    if (mEnableTunnelManager != null) {
                        buildEnableTunnelManager(mEnableType, mEnableIndex, mEnableIsTcp);
                        doEnableTunnel();
                    }
                    break;
                case AUTH_REFETCH_SID_ADD_SERVER:
                    if (mHelper != null) {
                        doCallHelperForPptp();
                    }
                    break;
                case AUTH_REFETCH_SID_ERROR_UPLOAD:
                    if (mHelper != null) {
                        doCallHelperForOpenVpn();
                    }
                    break;
                case AUTH_REFETCH_SID_CONFIG_IMPORT:
                    if (mConfigImportOpenVpnApiRequest != null && mConfigImportOpenVpnCallback != null && mReqConfigImportOpenVpnModel != null) {
                        doCallHelperForOpenVpn();
                    }
                    break;
            }
        }

        @Override
        public void showConnectingDialog() {
            LoadingDialogHelper.showLoadingDialog(mContext, mProgressDialog, R.string.connecting, false);

        }

        @Override
        public int getRequestCode() {
            return mReqCode;
        }
    }

    public static String getSidFromIntent(Intent intent) {
        // Reads the sid that createReturnData put into this screen's result.
        return intent.getStringExtra(SID_DATA);
    }

    /**
     * The result extras hold only the current sid, which may differ from the one passed in if a
     * refetch happened.
     */
    private Intent createReturnData() {
        Intent intent = new Intent();
        intent.putExtra(SID_DATA, mSid);
        return intent;
    }


    /**
     * Receives the PPTP add-profile outcome. On success the new tunnel is enabled, and on an
     * expired session the add is retried through AUTH_REFETCH_SID_ADD_SERVER.
     */
    private class AddTier2PptpCallback implements AddTier2TunnelListener {

        private ReqNasInfo mProtocolProperties;

        AddTier2PptpCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onResponseAddServerProfile(ResEditTierTwoTunnelModel res, boolean isTcp) {
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
            // Same enable step as the OpenVPN path, fed from this response's type and index.
            buildEnableTunnelManager(String.valueOf(res.getData().getType()), String.valueOf(res.getData().getIndex()), isTcp);
            doEnableTunnel();

        }

        @Override
        public void onErrorAddServerProfile(ErrorInfo err, boolean isTcp) {
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
            if (!SidRefetchManager.handleSessionExpired(err, R.string.session_invalid_title,
                    VyprVpnActivity.this, new SidReFetchManager(AUTH_REFETCH_SID_ADD_SERVER),
                    null, mIsRememberMe, mProtocolProperties, mIpaddress)) {
                DialogCreator.infoDialog(VyprVpnActivity.this, R.string.err_33_creating_tunnel);
            }
        }
    }

    /**
     * This needs mEnableTunnelManager, which is set by buildEnableTunnelManager.
     */
    private void doEnableTunnel() {
        // The shown dialog is stored so that the enable callbacks can dismiss it.
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, R.string.enabling_msg, false);
        mEnableTunnelManager.enableTunnel();
    }

    /**
     * Records the arguments for a later retry, then builds a manager bound to the current sid,
     * address, port and protocol. It must run before doEnableTunnel.
     */
    private void buildEnableTunnelManager(String type, String index, boolean isTcp) {
        mEnableType = type;
        mEnableIndex = index;
        mEnableIsTcp = isTcp;
        mEnableTunnelManager = EnableTunnelManager.newInstance(this, new EnableTunnelVyprCallback(new ReqNasInfo(mPort, mProtocol)),
                mIpaddress, mSid, mPort, mProtocol, type, index, isTcp);
    }

    /**
     * Ends the flow. A successful enable closes the screen with RESULT_OK and the current sid.
     */
    private class EnableTunnelVyprCallback implements EnableTunnelCallbackListener {
        private ReqNasInfo mProtocolProperties;

        EnableTunnelVyprCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onEnabledTunnel(ResEnableDisableTierTwoTunnelModel res, boolean isTcp) {
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
            VyprVpnActivity.this.setResult(RESULT_OK, createReturnData());
            VyprVpnActivity.this.finish();
        }

        @Override
        public void onErrorEnablingTunnel(ErrorInfo err, int mType, boolean isTcp) {
            LoadingDialogHelper.dismissLoadingDialog(VyprVpnActivity.this, mProgressDialog);
            // An expired session is retried through AUTH_REFETCH_SID_ENABLE_TUNNEL. Any other
            // error shows a message, and once the user acknowledges it the screen closes with
            // RESULT_OK and the current sid, just as on success.
            if (!SidRefetchManager.handleSessionExpired(err, R.string.session_invalid_title,
                    VyprVpnActivity.this, new SidReFetchManager(AUTH_REFETCH_SID_ENABLE_TUNNEL),
                    null, mIsRememberMe, mProtocolProperties, mIpaddress)) {
                DialogCreator.infoDialog(VyprVpnActivity.this, getString(R.string.error_enabling_tunnel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VyprVpnActivity.this.setResult(RESULT_OK, createReturnData());
                        VyprVpnActivity.this.finish();
                    }
                });
            }
        }
    }


}
