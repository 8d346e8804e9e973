/*
 * Drives the connection screen for one saved VPN entry, found in Realm by the id in the launching
 * intent. On open it loads the entry's fields, checks its address, resolves the entry's and the
 * device's locations, then shows a map fragment and a topology fragment. A connect request goes
 * through credentials, VpnService consent and VpnMonitorService; once the tunnel is up, a plain
 * NAS entry is logged in over the tunnel, an optional custom DNS is validated and
 * VpnPreRequisiteManager checks the server setup. The ConnectionInfo singleton outlives the
 * activity and decides, on each create or resume, whether the connected or the disconnected layout
 * is built. Fragment transactions are committed only while the activity is not stopped; otherwise
 * they wait in a queue for onResumeFragments, and service outcomes arrive through overridden
 * SideMenuActivity callbacks and local broadcasts registered in onStart.
 */
package com.zendavel.qvpn.dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zendavel.qth.QThError;
import com.zendavel.qth.QthConnectionBroadcasts;
import com.zendavel.qth.QthVpnService;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.EditTier2TunnelListener;
import com.zendavel.qvpn.addtier2.EditTierTwoTunnelCallback;
import com.zendavel.qvpn.addtier2.SelectAvailableNetwork;
import com.zendavel.qvpn.addtier2.ServerProfileModel;
import com.zendavel.qvpn.addtier2.Tier2Metadata;
import com.zendavel.qvpn.addtier2.Tier2NasTypeEnum;
import com.zendavel.qvpn.addtier2.TierTwoHelper;
import com.zendavel.qvpn.addtier2.VpnTypeTier2Enum;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.multclrequests.ApiMultCountryLatLongReceiver;
import com.zendavel.qvpn.api.multclrequests.DeviceCountryReceiver;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.disconnect_tier1.NasDisconnectApiRequest;
import com.zendavel.qvpn.api.nas.disconnect_tier1.ReqNasDisconnectModel;
import com.zendavel.qvpn.api.nas.disconnect_tier1.ResNasDisconnectModel;
import com.zendavel.qvpn.api.nas.dns_validation.DnsValidationApiRequest;
import com.zendavel.qvpn.api.nas.dns_validation.ReqDnsValidationModel;
import com.zendavel.qvpn.api.nas.dns_validation.ResDnsValidationModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.ordinary_nas_apps.Application;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.EditTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.quwan.login.AzureAdLogin;
import com.zendavel.qvpn.api.quwan.login.ReqUserInfoAzure;
import com.zendavel.qvpn.api.util.DeviceHelper;
import com.zendavel.qvpn.connection_logs.ConnectionLogsActivity;
import com.zendavel.qvpn.connection_logs.ConnectionLogsDbManager;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.fragments.DashboardActionListener;
import com.zendavel.qvpn.dashboard.fragments.RouterHubConnectedTopologyFragment;
import com.zendavel.qvpn.dashboard.fragments.SelectedNasListener;
import com.zendavel.qvpn.dashboard.fragments.Tier1ConnectedTopologyFragment;
import com.zendavel.qvpn.dashboard.fragments.Tier1DisconnectedTopologyFragment;
import com.zendavel.qvpn.dashboard.fragments.Tier1SurroundingNasConnectedTopologyFragment;
import com.zendavel.qvpn.dashboard.fragments.Tier2ConnectedTopologyFragment;
import com.zendavel.qvpn.dashboard.fragments.TierOneUiCreatedCallback;
import com.zendavel.qvpn.dashboard.map.MapDataModel;
import com.zendavel.qvpn.dashboard.map.MapLoadedListener;
import com.zendavel.qvpn.dashboard.map.MapStatesEnum;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.qvpn.location.LocationUtils;
import com.zendavel.qvpn.location.PermissionUtils;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.manageqid.myqnapcloud.CheckAddressValidTask;
import com.zendavel.qvpn.nas.LocationInterface;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.notification.QthConnectionStatus;
import com.zendavel.qvpn.qnapcloud.CalculateLatencyAsync;
import com.zendavel.qvpn.qnapcloud.SpaceItemDecorator;
import com.zendavel.qvpn.quwan.QuWANLoginFragment;
import com.zendavel.qvpn.quwan.QuWANSetupActivity;
import com.zendavel.qvpn.quwan.QuWANUtils;
import com.zendavel.qvpn.quwan.QuwanAzureLogin;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver;
import com.zendavel.qvpn.speedgraph.live.LiveSpeedGraphActivity;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.NetworkUtils;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.zendavel.qvpn.vpn.AuthenticationTypeEnum;
import com.zendavel.qvpn.vpn.EncryptionTypeEnum;
import com.zendavel.qvpn.vpn.VpnMonitorService;
import com.zendavel.qvpn.vpn.VpnPreRequisiteCallback;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManager;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManagerInterface;
import com.zendavel.qvpn.vpn.VpnTypeEnum;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.storage.sharedpreferences.SharedPrefUtils;
import com.lanmetro.common.library.util.QCL_AndroidVersion;

import io.realm.Realm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Implements every listener the fragments, login controllers and location lookups call back into,
 * so all of those results land on this one activity instance and share its fields. The first group
 * of fields is constant configuration; the rest is per-entry and per-connection state that the
 * lifecycle methods rebuild from Realm and ConnectionInfo.
 */
public class DashboardActivity extends SideMenuActivity implements NasLoginListener, NasLocalDisconnectListener,
        DashboardActionListener, DeviceCountryReceiver, SelectedNasListener, TierOneEditListener, TierTwoClickListener, TierOneUiCreatedCallback, MapLoadedListener
{

    /**
     * Besides tagging log lines, this value is passed to NetworkAnalyserService.createIntent when
     * the analyser is started and bound.
     */
    private static final String LOGGING_TAG             = DashboardActivity.class.getSimpleName();
    /**
     * Opened through the clickable span that showLimitedAccessAlertDialog places over the FAQ
     * phrase of its message.
     */
    public static final  String LIMIT_ACCESS_FAQ_LINK   = "https://faq.example/go/how-to/faq/con_show.php?cid=2058";
    /**
     * openMapLayout replaces the map container under this tag, and changeMapView and
     * onVpnDisconnected find the current map fragment by it.
     */
    public static final  String FRAGMENT_TAG_MAP        = "map_fragment";
    /**
     * Public because the QuwanAzureLogin screen is started with it from AzureLoginCallabck; its
     * result is handled at the end of onActivityResult.
     */
    public static final  int    REQ_AZURE_LOGIN_WEBVIEW = 898;
    /**
     * The result request key for the resultCode when connection page closed
     */
    private static final int    CONNECTIVITY_DIALOG_RESULT                      = 110;
    /**
     * Request codes for startActivityForResult: onActivityResult tells results apart only by these
     * values, so together with NAS_SETUP_RESULT (117), REQ_START_VPN (1234), the re-login code
     * (128) and the web login code (898) they must stay distinct; 130 is used only for the
     * notification permission request.
     */
    private static final int    REQ_SELECT_TIER_1_SURROUNDING_NAS               = 111;
    private static final int    REQ_LOGIN_AS_ADMIN_FOR_ENABLING_SERVICE         = 112;
    private static final int    REQ_LOGIN_AS_ADMIN_FOR_INSTALLING               = 113;
    private static final int    REQ_LOGIN_AS_ADMIN_FOR_ENABLING_VPN             = 114;
    private static final int    SELECT_AVAIL_NW_REQUEST                         = 115;
    private static final int    REQ_SELECT_TIER_2_SURROUNDING_NAS               = 116;
    private static final int    TIER2_LOGIN_REQUEST                             = 118;
    private static final int    REQ_SETUP_QTH_DETAILS                           = 121;
    private static final int    LOGIN_WITH_INVALID_ACCESS_TOKEN                 = 122;
    /**
     * Delay before onVpnDisconnected calls onConnectButtonClicked again after the user switched
     * back to the default adapter, giving the old tunnel time to close first.
     */
    private static final int    DELAY_MILLIS_RECONNECT                          = 3000;
    private static final int REQ_RE_LOGIN_QUWAN_START_VPN_SERVICE = 128;
    /**
     * The two values of the KEY_CONNECTION_TYPE extra; performActionIfRequired and
     * onNewIntentHelper turn them into a connect or disconnect request and then remove the extra
     * so the same request is not run twice.
     */
    private static final String VALUE_CONNECT       = "connect";
    private static final String VALUE_DISCONNECT    = "disconnect";
    private static final String KEY_CONNECTION_TYPE = "key_connection_request_type";
    /**
     * Key for the entry id extra; its missing-value default is DEF_ENTRY_ID.
     */
    private static final String KEY_ENTRY_ID                                        = "KEY_NAS_ID";
    /**
     * When this extra equals "SCREEN_NAME_HOME", performActionIfRequired does not run the
     * requested connect or disconnect on its own.
     */
    private static final String KEY_SCREEN                                          = "KEY_SCREEN";
    /**
     * Every topology fragment is put into the topology container under this one tag, so
     * findFragmentByTag returns whichever tier layout is current and instanceof tells which one it
     * is.
     */
    private static final String TOPOLOGY_FRAGMET_TAG                                = "TOPOLOGY_FRAGMET_TAG";
    /**
     * Ids for the three coach-mark sequences; which marks are shown is also decided by the shared
     * preference flags set in their dismiss listeners.
     */
    private static final String DASHBOARD_MENU_SHOWCASE_ID                          = "sequence_dashboard_menu";
    private static final String NAS_VPN_CONNECTED_SHOWCASE_ID                       = "sequence_nas_vpn_connected";
    private static final String ROUTER_HUB_VPN_CONNECTED_SHOWCASE_ID                       = "sequence_router_hub_vpn_connected";
    private static final int    NAS_SETUP_RESULT = 117;
    /**
     * Request code for the system VPN consent screen returned by VpnService.prepare.
     */
    private static final int REQ_START_VPN = 1234;
    /**
     * Used when the intent has no entry id; doesEntryExists then looks this id up in the database
     * like any other.
     */
    private static final int DEF_ENTRY_ID            = -1;
    /**
     * Tap guard for onViewClicked: a tap is handled only if more than CLICK_THRESHOLD_MILLIS
     * passed since the last handled one. Example: a tap at 5000 ms is handled, one at 5800 ms is
     * dropped (800 is not above 1000), one at 6100 ms is handled.
     */
    private              long mLastClickTime         = 0;
    private static final long CLICK_THRESHOLD_MILLIS = 1000;
    /**
     * Layout instances
     */
    @BindView ( R.id.tv_profile_name )
    TextviewTF            mTvProfileName;
    @BindView ( R.id.tv_ip_addr_value )
    TextviewTF            mTvIpAddrValue;
    @BindView ( R.id.tv_time_conn_value )
    TextviewTF            mTvTimeConnValue;
    /**
     * Device location (from DeviceInfo or a device-IP lookup) and entry location (from the Realm
     * entry or a lookup of its address); changeMapView draws the line between these two points
     * plus the tier 2 point.
     */
    private String mDeviceCountryCode;
    private String mDeviceCountryName;
    private double mDeviceLatitude;
    private double mDeviceLongitude;
    private String mEntryCountryCode;
    private String mEntryCountryName;
    private double mEntryLatitude;
    private double mEntryLongitude;

    /**
     * Its text doubles as state: onViewClicked refuses to start a connection while it reads the
     * "disconnecting" string.
     */
    @BindView ( R.id.btn_connect )
    ButtonTF mBtnConnect;
    @BindView ( R.id.fl_map )
    FrameLayout            mFlMap;
    @BindView ( R.id.fl_net_topology_container )
    FrameLayout            mFlNetTopologyContainer;
    /**
     * Sent to loginToNas and to the start-VPN intent. After the credentials screen it holds the
     * RealmHelper-encoded form of the typed password, and onNasLoginSuccessful decodes it before
     * storing it when remember-me is on.
     */
    private String mEntryUsername;
    private String mEntryPassword;
    /**
     * The class hold variables used in our activity
     */
    private String mEntryIpAddress;
    /**
     * Starts empty so that updateQuWANEntryVariables can compare against it with equalsIgnoreCase
     * before any hub entry has been loaded.
     */
    private String mEntryDeviceId= "";
    private String          mEntryName;
    private VpnTypeEnum     mVpnType;
    private String          mVpnTypeDisplayString;
    private int             mEntryId;
    private String          mNasIconPath;
    private String          mNasDisplayModelName;
    /**
     * The Realm object for the current entry; every write to it below is made inside
     * mRealm.executeTransaction, and doesEntryExists(mVpnEntry) gates most actions that read it.
     */
    private VpnEntry        mVpnEntry;
    private boolean         mIsAdmin;
    private Realm           mRealm;
    /**
     * Set after the disconnect confirmation is shown and cleared by that dialog's dismiss and
     * cancel listeners, so a second tap cannot stack a second confirmation.
     */
    private boolean mIsDisconnectConfirmationShown;
    private boolean mMapFirstInitFlag = true;
    // transactions queued while the activity is stopped, committed in onResumeFragments()
    private ArrayList< FragmentTransaction > mPendingFragmentTransactions = new ArrayList<>();

    /**
     * One request object per kind, reused: cancelRequest is called before each new request so an
     * earlier reply cannot arrive for a later attempt.
     */
    private final NasLoginApiRequest               mNasLoginApiRequest       = new NasLoginApiRequest();
    private final NasDisconnectApiRequest          mNasDisconnectApiRequest  = new NasDisconnectApiRequest();
    /**
     * Kept in fields so later events can dismiss them: a new connect attempt or onVpnConnected
     * closes any of these that are still showing.
     */
    private       AlertDialog                      mCancelConfirmDialog;
    private       AlertDialog                      mDisconnectNoNetworkDialog;
    private       AlertDialog                      mInfoDialog;
    /**
     * The single loading dialog; see showLoadingDialog for when it is created, reused and cleared.
     */
    private       AlertDialog                      mProgressDialog;
    /**
     * Is the first time vpn has been connected, meaning a new connection has not been established
     * after application open
     */
    private       boolean                          isFirstConnection                     = true;
    /**
     * Non-null while a prerequisite check is running or waiting for the user;
     * isAnyOperationInProgress treats that as a busy screen, which blocks new-intent actions and
     * makes Back ask for cancellation.
     */
    private       VpnPreRequisiteManagerInterface  mPreRequisiteManager;
    /**
     * Works as a start guard: onAllVpnPreRequisitesAreMet returns while it is true and sets it
     * true itself, so a second call in the same attempt does nothing. A connect tap, the
     * prerequisite handler and updateAfterTierOneConnected reset it; Back and the cancel or
     * disconnect confirmations set it.
     */
    private       boolean                          isDisconnected;
    private       LoginController                  mLoginController;
    private       FragmentManager                  mSupportFragmentManager;
    /**
     * Set when the user goes back to the default adapter; onVpnDisconnected then reconnects after
     * DELAY_MILLIS_RECONNECT and clears it.
     */
    private boolean                      mIsDefaultAdapterCase;
    private final int                    POST_NOTIFICATIONS_REQ_CODE                     = 130;
    /**
     * Set once the entry's location step is finished, whether the lookup succeeded or not;
     * onCreateUiDeviceInfo applies a cached device location only after that.
     */
    private       boolean                mEntryLocationUpdated                           = false;

    /*Tier2 network variables*/
    private int                  mTier2ImageResId;
    private String               mTier2DisplayModelName;
    private LocalBroadcastManager  mLocalBroadcastManager;
    private LocalBroadcastReceiver mLocalBroadcastReceiver = new LocalBroadcastReceiver();
    /**
     * Tell the LOGINCONTROLLER_DIALOG_ACTION branch of LocalBroadcastReceiver which login is in
     * progress: tier 1 switches the entry to SSL, tier 2 marks the tunnel for editing. Opening a
     * surrounding NAS list clears both.
     */
    private boolean                isTier1Login            = true;
    private boolean              isTier2Login                                    = false;
    private boolean              isTier2NeedEdit                                 = false;
    private LoginController      mLoginControllerForTer2;
    /**
     * The tier 2 network chosen in SelectAvailableNetwork, mirrored into ConnectionInfo; set to
     * null whenever the disconnected state is built.
     */
    private ServerProfileModel   mServerProfileModel;
    private String               mTier2NasIpAddr;
    private String               mTier2Name;
    private String               mTier2Port;
    private boolean              mTier2IsSsl;
    /**
     * Set by a failed tier 1 login and cleared by a successful one; while set, surrounding-NAS and
     * tier 2 actions only show the limited-access dialog.
     */
    private boolean                       isLimitedAccess             = false;
    /**
     * The address reached through the tunnel; empty when disconnected. It is written to the
     * entry's VPN address in Realm and preferred over the entry address for DNS validation.
     */
    private String                       mIpForVpnConnected = "";
    private boolean                      mIsQuRouter                                 = false;
    private boolean       mIsQuWAN                                    = false;

    private NetworkSpeedServiceConnection mNetworkSpeedServiceConnection;

    private QthServiceConnection mQthServiceConnection;

    /**
     * Which node of the topology was chosen last; set by fragment clicks, surrounding-NAS results
     * and onVpnConnected.
     */
    private SelectedNasEnum mSelectedNasEnum;

    /**
     * Target view of the first connected-state coach mark, handed over by the tier 1 fragment in
     * onTier1ConnectedUiCreated.
     */
    private TextView mTvSurroundingNas;

    /**
     * Last surrounding-NAS choices and the visible list for each tier, handed back to
     * SurroundingNasActivity so it reopens on the same selection. They are mirrored into
     * ConnectionInfo so setupValuesForConnectedState can restore them after the activity is
     * recreated.
     */
    private String mLastConnectedTier1SurroundingNasSid;
    private SurroundingNasItemModel mLastConnectedTier1SurroundingNas;
    private ArrayList<SurroundingNasItemModel> mVisibleTier1SurroundingNases;
    private String mLastConnectedTier2SurroundingNasSid;
    private SurroundingNasItemModel mLastConnectedTier2SurroundingNas;
    private ArrayList<SurroundingNasItemModel> mVisibleTier2SurroundingNases;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Closed in onDestroy; the Realm transactions below run on this instance.
        mRealm = Realm.getDefaultInstance();

        // clear cached device info while no entry is connected
        if (!ConnectionInfo.isEntryConnected()) {
            DeviceInfo.clearInfo();
        }

        // Set before the invalid-entry return because onStart and onStop use the manager even when
        // the screen only shows the error dialog.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // An unknown id skips the layout and shows a dialog whose OK finishes the activity;
        // onResume then sees a null mVpnEntry and does nothing more.
        final boolean shouldFinishActivity = !doesEntryExists(getIntentEntryId());
        if (shouldFinishActivity) {
            showDialogForInvalidEntry(!doesEntryExists(getIntentEntryId()));
            return;
        }

        setContentViewWithToolbar(R.layout.activity_dashboard);

        // Starts the chain that fills the screen: entry fields, connected or disconnected state,
        // address check, entry location, device location, map, then any requested action.
        onCreateUiSetup();
        // The stamp is taken only while no tunnel is up, so during a connection the logs menu
        // keeps showing logs from the dashboard visit that started it.
        if (ConnectionInfo.getInstance().getTierOneTunnelIp() == null) {
            ConnectionInfo.getInstance().setDashboardEntryTimeStamp(System.currentTimeMillis());
        }
    }

    private int getIntentEntryId()
    {
        // Returns DEF_ENTRY_ID (-1) when the extra is missing.
        return getIntent().getIntExtra(KEY_ENTRY_ID, DEF_ENTRY_ID);
    }

    /**
     * Copies the Realm entry into the m-fields that the rest of the screen reads, so later code
     * does not need to touch the Realm object for these values. An entry is either a NAS entry
     * with a NasEntryType or a hub entry with HubProperties; each shape fills the fields
     * differently.
     */
    private void updateEntryFieldVariables()
    {
        mVpnEntry = VpnEntryDbManager.getAllNasRealmResultsFromId(mEntryId);
        // With no tunnel up, the stored VPN address is cleared so no stale tunnel address is left
        // on the entry.
        if(ConnectionInfo.getInstance().getTierOneTunnelIp() ==null)
        {
            mRealm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    mVpnEntry.setIpAddressForVpn("");
                }
            });
        }

        // NAS entry: the VPN type comes from the stored position, and mIsQuRouter from the device
        // type, which later picks the router/hub topology and skips the NAS login.
        if(mVpnEntry != null && mVpnEntry.getNasEntryType() != null)
        {
            mEntryUsername = mVpnEntry.getNasEntryType().getUsername();
            mEntryPassword = mVpnEntry.getNasEntryType().getPassword();
            mEntryIpAddress = mVpnEntry.getIpAddress();
            mEntryName = mVpnEntry.getName();
            mEntryLatitude = mVpnEntry.getLatitude();
            mEntryLongitude = mVpnEntry.getLongitude();
            mEntryCountryName = mVpnEntry.getCountryName();
            mEntryCountryCode = mVpnEntry.getCountryCode();
            mVpnType = VpnTypeEnum.getVpnTypeFromPos(mVpnEntry.getNasEntryType().getVpnType());
            mVpnTypeDisplayString = mVpnType.getVpnDisplayString();
            mNasIconPath = mVpnEntry.getIconPath();
            mNasDisplayModelName = mVpnEntry.getNasEntryType().getDisplayModelName();
            mIsQuRouter = DeviceHelper.isQuRouter(mVpnEntry.getNasEntryType().getDeviceType());
            mIsQuWAN = false;
        } else if(mVpnEntry != null && mVpnEntry.getHubProperties() != null)
        {
            mEntryUsername = mVpnEntry.getHubProperties().getQuWANUser().getUserName();
            mEntryPassword = mVpnEntry.getHubProperties().getQuWANUser().getPassword();
            mEntryIpAddress = mVpnEntry.getIpAddress();
            mEntryDeviceId = mVpnEntry.getHubProperties().getDeviceId();
            mEntryName = mVpnEntry.getName();
            mEntryLatitude = mVpnEntry.getLatitude();
            mEntryLongitude = mVpnEntry.getLongitude();
            mEntryCountryName = mVpnEntry.getCountryName();
            mEntryCountryCode = mVpnEntry.getCountryCode();
            mVpnType = VpnTypeEnum.QTH;
            mVpnTypeDisplayString = mVpnType.getVpnDisplayString();
            mIsQuWAN = true;
        }
    }
    /**
     * For hub entries, picks up address and location changes made to the Realm entry while this
     * screen was in the background. The address label is updated only when the address text
     * differs, and the location fields only when the hub device id changed.
     */
    private void updateQuWANEntryVariables()
    {
        if (!mEntryIpAddress.equalsIgnoreCase(mVpnEntry.getIpAddress())) {
            mEntryIpAddress = mVpnEntry.getIpAddress();
            mTvIpAddrValue.setText(mVpnEntry.getIpAddress());
        }

        if(!mEntryDeviceId.equalsIgnoreCase(mVpnEntry.getHubProperties().getDeviceId())) {
            mEntryDeviceId = mVpnEntry.getHubProperties().getDeviceId();
            mEntryLatitude = mVpnEntry.getLatitude();
            mEntryLongitude = mVpnEntry.getLongitude();
            mEntryCountryName = mVpnEntry.getCountryName();
            mEntryCountryCode = mVpnEntry.getCountryCode();
        }
    }
    /**
     * Runs from onCreate and again from onNewIntentHelper when another entry is opened, so it must
     * fully reset the screen for the entry id in the current intent.
     */
    private void onCreateUiSetup()
    {
        if (!doesEntryExists(getIntentEntryId())) {
            QnapLog.d("nas entry is invalid for qth connection:"+getIntentEntryId());
            showDialogForInvalidEntry(true);
            return;
        }

        // set to retrieve broadcast
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        new LocationUtils(this);
        setupNotificationPermission();
        setTitleBackgroundColor(R.color.dashboard_background);
        updateTitle(R.string.sidemenu_item_current_connection);
        // Order matters: the fields must be loaded before updateDashboardState, because in the
        // connected case it may call loginToNas with the entry's credentials.
        mEntryId = getIntentEntryId();
        updateEntryFieldVariables();
        mSupportFragmentManager = getSupportFragmentManager();
        updateDashboardState();

        if (mTvIpAddrValue != null) {
            mTvIpAddrValue.setText(mEntryIpAddress);
        }
        // Ends with the address check; the rest of the chain continues from its callback.
        checkIpAddressValid();
    }

    private CheckAddressValidTask mCheckAddressTask;

    /**
     * Resolves the entry address in a CheckAddressValidTask while the wait dialog shows. The
     * callback replaces mEntryIpAddress only in memory when the task reports another address, then
     * continues with onCreateUiEntryCountry.
     */
    private void checkIpAddressValid()
    {
        // Kill any existing CheckAddressValidTask that is still running.
        if (mCheckAddressTask != null) {
            mCheckAddressTask.cancel(true);
        }

        showLoadingDialog(R.string.dialog_message_please_wait, false);

        // Any running task is cancelled first, so after an onNewIntent only the newest entry's
        // task continues the chain.
        mCheckAddressTask = new CheckAddressValidTask(this, newServerAddr -> {
            if (!mEntryIpAddress.equals(newServerAddr)) {
                mEntryIpAddress = (newServerAddr);
            }
            onCreateUiEntryCountry();
        });
        mCheckAddressTask.execute(mEntryIpAddress);
    }


    /**
     * Picks how the entry's location is obtained. A stored, valid country is used as is; an
     * address that NasSetupFormValidator.isPrivateIP calls private cannot be located, so the
     * device's own public location stands in for it; any other address is looked up. Every route
     * ends in onCreateUiDeviceInfo.
     */
    private void onCreateUiEntryCountry()
    {
        if (!doesEntryExists(mVpnEntry)) {
            QnapLog.d("nas entry is invalid for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            showDialogForInvalidEntry(true);
            return;
        }
        if (VpnEntryDbManager.isNasCountryValid(mVpnEntry)) {
            mEntryLocationUpdated = true;
            onCreateUiDeviceInfo();
        } else if (NasSetupFormValidator.isPrivateIP(mEntryIpAddress)) {
            fetchCountryForDeviceIp();
        } else {
            fetchCountryForIp(mEntryIpAddress,new EntryCountryFetchApiCallback());
        }
    }

    /**
     * Looks up the location of one address and hands the result map to responseReceiver. Success
     * and error both forward the map, so each receiver checks isResponseSuccess for its own
     * address key itself.
     */
    private void fetchCountryForIp(String ipAddress,ApiMultCountryLatLongReceiver responseReceiver)
    {

        LocationInterface mLocationInterface = new LocationInterface(new LocationControllerCallback()
        {
            @Override
            public void onSuccess(LocationResponse locationResponse)
            {
                responseReceiver.onLatLongResponse(locationResponse.getLocationResponseHashMap());
            }

            @Override
            public void onError(LocationResponse locationResponse)
            {
                responseReceiver.onLatLongResponse(locationResponse.getLocationResponseHashMap());
            }
        });

        LocationRequest locationRequest =new LocationRequest.Builder()
                .setDomainOrIpList(new String[] { ipAddress})
                .build();
        mLocationInterface.getLocationDetails(this,locationRequest);

    }

    /**
     * Looks up the device's public IP and stores it as the entry's location. On error it records a
     * failed fetch, which still moves the chain on to onCreateUiDeviceInfo, then shows a
     * device-location toast and closes the loading dialog.
     */
    private void fetchCountryForDeviceIp()
    {
        LocationInterface mLocationInterface = new LocationInterface(new LocationControllerCallback()
        {
            @Override
            public void onSuccess(LocationResponse locationResponse)
            {
                onEntryCountryFetchResponse(true, locationResponse);
            }

            @Override
            public void onError(LocationResponse locationResponse)
            {
                onEntryCountryFetchResponse(false, null);
                Toast.makeText(DashboardActivity.this, R.string.err_13_device_loc, Toast.LENGTH_SHORT).show();
                DashboardActivity.this.dismissLoadingDialog(true);
            }
        });
        LocationRequest locationRequest =new LocationRequest.Builder()
                .setIsDeviceIp(true)
                .build();
        mLocationInterface.getLocationDetails(this,locationRequest);


    }

    /**
     * Uses the cached DeviceInfo values when they exist, and otherwise asks for the device-IP
     * location and continues in onReceiveDeviceCountry. Both routes end in
     * onReceiveDeviceLocation, which opens the map.
     */
    private void onCreateUiDeviceInfo()
    {
        if (!DeviceInfo.isValuesNotFetched()) {
            // A cached device location is applied only after the entry location step has finished,
            // so the map is opened with both ends known.
            if (!mEntryLocationUpdated) {
                return;
            }
            dismissLoadingDialog(true);
            mDeviceCountryCode = DeviceInfo.sDeviceCountryCode;
            mDeviceCountryName = DeviceInfo.sDeviceCountryName;
            mDeviceLatitude = DeviceInfo.sDeviceCountryLat;
            mDeviceLongitude = DeviceInfo.sDeviceCountryLong;
            onReceiveDeviceLocation();
        } else {
            LocationInterface mLocationInterface = new LocationInterface(new LocationControllerCallback()
            {
                @Override
                public void onSuccess(LocationResponse locationResponse)
                {
                    onReceiveDeviceCountry(locationResponse);
                }

                @Override
                public void onError(LocationResponse locationResponse)
                {
                    // As with no response: the toast, then the map and the intent's request anyway.
                    onReceiveDeviceCountry(null);
                }
            });
            LocationRequest locationRequest =new LocationRequest.Builder()
                    .setIsDeviceIp(true)
                    .build();
            mLocationInterface.getLocationDetails(this,locationRequest);
        }

    }

    /**
     * Binds QthVpnService afresh and builds the connected or disconnected state from
     * ConnectionInfo. Any earlier binding is released first, so reloading for another entry leaves
     * a single binding.
     */
    private void updateDashboardState()
    {
        ConnectionInfo connInfo = ConnectionInfo.getInstance();
        if (mQthServiceConnection != null) {
            unbindService(mQthServiceConnection);
        }
        mQthServiceConnection = new QthServiceConnection();
        QthVpnService.createAndBindService(mContext, mQthServiceConnection);

        // No tier 1 tunnel address means disconnected; isReconnecting is false here, so the
        // prerequisite manager is dropped.
        if (connInfo.getTierOneTunnelIp() == null) {
            setupForDisconnectedState(false);
        } else {
            setupForConnectedState();
            // The tunnel is up but no tier 1 session is known, for example after the activity was
            // recreated; a plain NAS entry logs in again through the tunnel address that
            // setupForConnectedState has just filled in.
            if(connInfo.getTier1SessionId() == null && !mIsQuRouter && !mIsQuWAN) {

                loginToNas(mIpForVpnConnected, mEntryUsername, mEntryPassword);
            }
        }
    }

    /**
     * Last step of the opening chain: the map is shown and then any connect or disconnect carried
     * by the intent runs.
     */
    private void onReceiveDeviceLocation()
    {
        openMapLayout();
        performActionIfRequired(getIntent());
    }

    private void openMapLayout()
    {
        // The device's country name is passed in the fragment arguments; the points themselves are
        // set later by changeMapView.
        MapOpenedFragment fragment = new MapOpenedFragment();
        fragment.setArguments(MapOpenedFragment.getBundle(mDeviceCountryName));
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction()
                .replace(R.id.fl_map, fragment, FRAGMENT_TAG_MAP);
        commitFragById(transaction);
        mMapFirstInitFlag = false;
    }

    /**
     * On the first visit the menu coach marks run and the intent's action is deferred: dismissing
     * the second coach mark sets the preference and calls this method again. Otherwise a connect
     * or disconnect extra is acted on unless the intent came from the home screen.
     */
    private void performActionIfRequired(Intent intent)
    {
        boolean isCoachMarksShown = SharedPrefManager.getPreferenceValue(DashboardActivity.this, "PREFERENCE_COACH_MARK_DASHBOARD", false);
        if (!isCoachMarksShown) {
            // Posted so the menu item views used as coach-mark targets exist by the time the
            // sequence looks them up.
            new Handler().post(() -> launchCoachMarksVPNDisconnected());
        } else {
            String connectTypeOperationReq = intent.getStringExtra(KEY_CONNECTION_TYPE);
            String openFromWhichScreen = intent.getStringExtra(KEY_SCREEN);
            //If connection request type  is not null and not coming from home
            if (connectTypeOperationReq != null && (openFromWhichScreen == null || !openFromWhichScreen.equals("SCREEN_NAME_HOME"))) {

                if (connectTypeOperationReq.equals(VALUE_CONNECT)) {
                    QnapLog.i("connectTypeOperationReq: VALUE_CONNECT");
                    // The extra is removed before acting so a later pass through this method for
                    // the same intent does not repeat the request.
                    getIntent().removeExtra(KEY_CONNECTION_TYPE);
                    onConnectButtonClicked();
                } else if (connectTypeOperationReq.equals(VALUE_DISCONNECT)) {
                    QnapLog.i("connectTypeOperationReq: VALUE_DISCONNECT");
                    getIntent().removeExtra(KEY_CONNECTION_TYPE);
                    onDisconnectButtonClicked();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        QnapLog.i(LOGGING_TAG + ": onNewIntent");
        // setIntent is not called here; onNewIntentHelper replaces the activity's intent only for
        // requests it accepts.
        onNewIntentHelper(intent);
    }

    private boolean mIsStopped;

    /**
     * Commits, in arrival order, the transactions commitFragById queued while the state was saved,
     * then empties the queue. mIsStopped is cleared first, so from here on new transactions commit
     * at once.
     */
    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();
        mIsStopped = false;

        if (mPendingFragmentTransactions.isEmpty()) {
            return;
        }

        for (int i = 0; i < mPendingFragmentTransactions.size(); i++) {
            mPendingFragmentTransactions.get(i).commit();
        }

        mPendingFragmentTransactions.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Screen width in pixels minus the dashboard padding on both sides. Example: 1080 px wide with
     * 16 px padding gives 1080 - 32 = 1048.
     */
    private int calculateRecyclerViewWidth()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scWidth = metrics.widthPixels;
        float padding = getResources().getDimension(R.dimen.dashboard_padding);
        return (int) (scWidth - (2 * padding));
    }

    /**
     * Sets a vertical grid on the list and returns the adapter to keep for the next call.
     * itemWidth must be positive for the column division to make sense.
     */
    public static BaseRecyclerAdapter updateRecyclerViewSpan(Context context, BaseRecyclerAdapter adapter, RecyclerView recyclerView, int itemWidth, int recyclerViewWidth)
    {
        // as many columns as fit into the available width, at least one
        int spanCount = Math.max(1, (int) Math.floor((float) recyclerViewWidth / itemWidth));
        // Example: 1048 px available and 300 px items give floor(3.49) = 3 columns; 1200 px items
        // give 0, raised to 1 by Math.max.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false));
        // The adapter and its spacing decoration are created only on the first call, so repeated
        // calls do not stack extra spacing.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter();
            adapter.registerViewManager(Application.class, new NasAppsViewManager());
            recyclerView.addItemDecoration(new SpaceItemDecorator(context, R.dimen.nas_list_divider, true));
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    @Override
    protected void onPause()
    {
        // The package is set so the broadcast reaches only receivers inside this app.
        Intent intentService = new Intent("ACTION_UPDATE_CONNECTION_INFO");
        intentService.setPackage(getPackageName());
        sendBroadcast(intentService);
        QnapLog.i("Dashboard:onPause called");
        super.onPause();
        // Pause is passed on to both login controllers and to the prerequisite manager.
        if (mLoginController != null) {
            mLoginController.activityOnPause();
        }
        if(mLoginControllerForTer2 !=null)
        {
            mLoginControllerForTer2.activityOnPause();
        }
        if (mPreRequisiteManager != null) {
            mPreRequisiteManager.onPauseLoginAsAdmin();
        }
    }

    @OnClick ( R.id.btn_connect )
    @Optional
    public void onViewClicked(View view)
    {
        // Example with the 1000 ms threshold: a tap 800 ms after the last handled one is ignored.
        if (System.currentTimeMillis() - mLastClickTime > CLICK_THRESHOLD_MILLIS) {
            mLastClickTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.btn_connect:
                    // The button's action follows ConnectionInfo, not its label: connected means
                    // ask to disconnect; otherwise a new log session id is taken and a connection
                    // starts unless the button reads "disconnecting".
                    if (ConnectionInfo.isEntryConnected()) {
                        onDisconnectButtonClicked();
                    } else{
                        ConnectionInfo.setSessionId(ConnectionLogsDbManager.getNextSessionId(mEntryId));
                        if (!mBtnConnect.getText().toString().trim().equals(ResUtils.getString(R.string.disconnecting))) {
                            onConnectButtonClicked();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only acts while connected, and shows at most one confirmation at a time.
     */
    private void onDisconnectButtonClicked()
    {
        if (ConnectionInfo.isEntryConnected()) {
            // if there is already a disconnection confirmation
            // dialog active, don't display one again.
            if (!mIsDisconnectConfirmationShown) {
                showDisconnectConfirmationDialog(false);
                mIsDisconnectConfirmationShown = true;
            }
        }
    }

    /**
     * Runs the checks before a connection and returns at the first that fails. Checked in order:
     * network available, QTH details present, credentials known, VPN type supported. It then hands
     * a login model holding only the username to onAllVpnPreRequisitesAreMet, which starts the VPN
     * service.
     */
    private void onConnectButtonClicked()
    {
        // Leftover dialogs from an earlier attempt are closed so they do not cover the new
        // attempt's messages.
        if (mDisconnectNoNetworkDialog != null && mDisconnectNoNetworkDialog.isShowing()) {
            mDisconnectNoNetworkDialog.dismiss();
        }
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }

        // Clears the start guard so onAllVpnPreRequisitesAreMet accepts this attempt.
        isDisconnected = false;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInfoMessage(R.string.error_internet);
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_19_NO_INTERNET, mEntryId, ConnectionInfo.getSessionId());
            return;
        } else if (((mVpnType == VpnTypeEnum.AUTO || mVpnType == VpnTypeEnum.QTH) && mVpnEntry.getNasEntryType() != null) && (mVpnEntry.getNasEntryType().getQthPort() == -1 || mVpnEntry.getNasEntryType().getQthPsk().equals(NasProperties.INCORRECT_QTH_PSK))) {
            QnapLog.d("nas entry is not eligible for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            DashboardActivity.this.showConfirmationMessage(R.string.edit_nas_detail_confirmation, (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = NasSetupActivity.createIntent(DashboardActivity.this, mEntryId, true);
                    startActivityForResult(intent, REQ_SETUP_QTH_DETAILS);
                }
                dialog.dismiss();
            });

            return;
        }

        // Reloads credentials from Realm in case they changed since the screen opened.
        if (mVpnEntry != null && mVpnEntry.getNasEntryType() != null) {
            mEntryUsername = mVpnEntry.getNasEntryType().getUsername();
            mEntryPassword = mVpnEntry.getNasEntryType().getPassword();
            if(TextUtils.isEmpty(mEntryPassword))
            {
                // A password handed over through NasSetupActivity's static fields is used once and
                // then cleared there, so it cannot be picked up by a later attempt.
                if(NasSetupActivity.iSCONNECT && !TextUtils.isEmpty(NasSetupActivity.PASSWORD))
                {
                    mEntryPassword = NasSetupActivity.PASSWORD;
                    NasSetupActivity.PASSWORD = "";
                    NasSetupActivity.iSCONNECT = false;
                }
            }
        }

        // Each new attempt starts on the default adapter; choosing another network later clears
        // this.
        ConnectionInfo.setTierOneDefaultAdapter(true);
        // Asks for credentials when username or password is empty, and for every hub entry whose
        // login type is not "azure"; the result comes back under CONNECTIVITY_DIALOG_RESULT and
        // resumes the same path.
        if (TextUtils.isEmpty(mEntryUsername) || TextUtils.isEmpty(mEntryPassword) || (mVpnEntry.getHubProperties() != null && !mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("azure"))) {
            Intent intent = DashboardConnectivityActivity.createIntent(this, mEntryId, R.string.enter_credentials, R.string.connect);
            startActivityForResult(intent, CONNECTIVITY_DIALOG_RESULT);
            return;
        }

        // Only OPEN_VPN, AUTO and QTH go on; any other type stops with a toast.
        if (mVpnType != VpnTypeEnum.OPEN_VPN && mVpnType != VpnTypeEnum.AUTO && mVpnType != VpnTypeEnum.QTH) {
            Toast.makeText(this, R.string.vpn_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        ResNasLoginModel loginRes = new ResNasLoginModel();
        loginRes.setUsername(mEntryUsername);
        onAllVpnPreRequisitesAreMet(mVpnEntry, loginRes);

    }

    /**
     * An entry is usable only when it has either NAS data or hub properties; a null entry is not
     * usable.
     */
    public static boolean doesEntryExists(VpnEntry entry)
    {
        return entry != null && (entry.getNasEntryType() != null || entry.getHubProperties() != null);
    }

    public static boolean doesEntryExists(int entryId)
    {
        return doesEntryExists(VpnEntryDbManager.getEntryForEntryId(entryId));
    }

    /**
     * Re-syncs the screen with ConnectionInfo, since the connection may have changed while the
     * activity was not in front.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Without a valid entry the screen only shows the invalid-entry dialog, so nothing else is
        // started.
        if (!doesEntryExists(mVpnEntry)) {
            return;
        }

        // The network analyser runs only while disconnected; onStop stops it under the same
        // condition.
        if(ConnectionInfo.getInstance().getTierOneTunnelIp()==null)
        {
            startNetworkAnalyserService();
            initiateNetworkAnalyser();
        }


        if (mLoginController != null) {
            mLoginController.activityOnResume();
        }
        if(mLoginControllerForTer2 !=null)
        {
            mLoginControllerForTer2.activityOnResume();
        }
        if (mPreRequisiteManager != null) {
            mPreRequisiteManager.onResumeLoginAsAdmin();
        }

        // mTimeVpnConnect is set from ConnectionInfo by setupValuesForConnectedState; a connected
        // entry with a different connection time means a connection was made while the screen was
        // not in front, so the connected UI is rebuilt.
        if (ConnectionInfo.isEntryConnected() && ConnectionInfo.getTimeOfConnection() != mTimeVpnConnect) {
            if (mIsQuWAN) {
                updateQuWANEntryVariables();
            }
            String ipAddresstoPing = ConnectionInfo.getInstance().getTierOneTunnelIp();
            onVpnConnected(ipAddresstoPing, true);
            return;
        } else if (!ConnectionInfo.isEntryConnected() && mTimeVpnConnect != -1) {
            if (mIsQuWAN) {
                updateQuWANEntryVariables();
            }

            boolean isReconnecting = ConnectionInfo.getInstance().getRetryConnection();
            if (isReconnecting) {
                onVpnConnectionRetry();
            } else {
                Throwable error = ConnectionInfo.getInstance().getDisconnectError();
                String errorCode = ConnectionInfo.getInstance().getDisconnectErrorCode();
                onVpnDisconnected(error, errorCode, false, false);
            }

        }
    }

    /**
     * Every result this activity asks for is handled here, told apart by the request codes above;
     * each branch returns or ends the chain so one result triggers exactly one branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Credentials from the connectivity screen: the typed password goes to saveDetailsInDb as
        // returned, while mEntryPassword keeps its RealmHelper-encoded form, then the connection
        // starts as if the button had been tapped with stored credentials.
        if (requestCode == CONNECTIVITY_DIALOG_RESULT && resultCode == RESULT_OK && data != null) {

            boolean isRememberCreds = DashboardConnectivityActivity.getSaveInDbFromIntent(data);
            mEntryUsername = DashboardConnectivityActivity.getUsernameFromIntent(data);
            String password = DashboardConnectivityActivity.getPasswordFromIntent(data);
            mEntryPassword = RealmHelper.getEncodedText(password);
            saveDetailsInDb(isRememberCreds, mEntryId, mEntryUsername, password);
            ResNasLoginModel loginRes = new ResNasLoginModel();
            loginRes.setUsername(mEntryUsername);
            onAllVpnPreRequisitesAreMet(mVpnEntry, loginRes);
            return;
        }
        else if (requestCode == CONNECTIVITY_DIALOG_RESULT && resultCode == RESULT_CANCELED) {
            dismissLoadingDialog(true);
            return;
        }
        else if (requestCode == REQ_SELECT_TIER_1_SURROUNDING_NAS && resultCode == RESULT_OK) {
            mLastConnectedTier1SurroundingNas = SurroundingNasActivity.getSelectedSurroundingNasFromIntent(data);
            mLastConnectedTier1SurroundingNasSid = SurroundingNasActivity.getSelectedSurroundingNasSidFromIntent(data);
            mVisibleTier1SurroundingNases = SurroundingNasActivity.getVisibleSurroundingNasesFromIntent(data);
            ConnectionInfo connectionInfo = ConnectionInfo.getInstance();
            connectionInfo.setTierOneSurroundingNas(mLastConnectedTier1SurroundingNas);
            connectionInfo.setTierOneSurroundingNasSid(mLastConnectedTier1SurroundingNasSid);
            connectionInfo.setTierOneSurroundNasList(mVisibleTier1SurroundingNases);
            connectionInfo.setTier1SessionId(SurroundingNasActivity.getNasSidFromIntent(data));
            if (mLastConnectedTier1SurroundingNas != null && mLastConnectedTier1SurroundingNas.getNasName() != null) {
                mTierOneSurrNasName = mLastConnectedTier1SurroundingNas.getNasName();
                mTierOneSurrNasDisPlayModelName = mLastConnectedTier1SurroundingNas.getNasDisplayModelName();
                mTierOneSurrNasImageResId = ResUtils.getDrawableResFromImageIdentifier(mLastConnectedTier1SurroundingNas.getNasIconPath());
                ResUtils.getString(this, R.string.available_apps_heading, mTierOneSurrNasName);
                mIsTierOneSurrNASConnected = true;
                showNTForT1SurrNas(mTierOneSurrNasName, mTierOneSurrNasImageResId,mTierOneSurrNasDisPlayModelName);
            } else {
                mIsTierOneSurrNASConnected = false;
                ResUtils.getString(this, R.string.available_apps_heading, mEntryName);
                showNTForT1SurrNas(null, 0,"");
            }
            // The ConnectionInfo copy of the surrounding NAS is reset to null, 0 and "" when
            // nothing was chosen, matching what setupValuesForConnectedState checks.
            if (mLastConnectedTier1SurroundingNas != null) {
                connectionInfo.setTierOneSurroundingNasIp(mLastConnectedTier1SurroundingNas.getNasIpAddress()).setTierOneSurroundingNasName(mLastConnectedTier1SurroundingNas.getNasName()).setTierOneSurroundingNasIcon(mTierOneSurrNasImageResId);
                connectionInfo.setTierOneSurroundingNasDisplayModelName(mTierOneSurrNasDisPlayModelName);
            } else {
                connectionInfo.setTierOneSurroundingNasIp(null).setTierOneSurroundingNasName(null).setTierOneSurroundingNasIcon(0);
                connectionInfo.setTierOneSurroundingNasDisplayModelName("");
            }
            mSelectedNasEnum = SelectedNasEnum.SURROUNDING_NAS_TIER_1;
            return;
        }
        else if (requestCode == REQ_SELECT_TIER_2_SURROUNDING_NAS && resultCode == RESULT_OK) {
            mLastConnectedTier2SurroundingNas = SurroundingNasActivity.getSelectedSurroundingNasFromIntent(data);
            mLastConnectedTier2SurroundingNasSid = SurroundingNasActivity.getSelectedSurroundingNasSidFromIntent(data);
            mVisibleTier2SurroundingNases = SurroundingNasActivity.getVisibleSurroundingNasesFromIntent(data);
            ConnectionInfo connectionInfo = ConnectionInfo.getInstance();
            connectionInfo.setTierTwoSurroundingNas(mLastConnectedTier2SurroundingNas);
            connectionInfo.setTierTwoSurroundingNasSid(mLastConnectedTier2SurroundingNasSid);
            connectionInfo.setTierTwoSurroundingNasList(mVisibleTier2SurroundingNases);
            connectionInfo.setTier2SessionId(SurroundingNasActivity.getNasSidFromIntent(data));
            if (mLastConnectedTier2SurroundingNas != null && mLastConnectedTier2SurroundingNas.getNasName() != null) {
                mTierTwoSurrNasName = mLastConnectedTier2SurroundingNas.getNasName();
                mTierTwoSurrNasDisplayModelName = mLastConnectedTier2SurroundingNas.getNasDisplayModelName();
                mTierTwoSurrNasImageResId = ResUtils.getDrawableResFromImageIdentifier(mLastConnectedTier2SurroundingNas.getNasIconPath());
                mIsTierTwoSurrNASConnected = true;
                ResUtils.getString(this, R.string.available_apps_heading, mTierTwoSurrNasName);
                showNTForT2SurrNas(true);
            } else {
                showNTForT2SurrNas(false);
                mIsTierTwoSurrNASConnected = false;
                ResUtils.getString(this, R.string.available_apps_heading, mEntryName);
                if (mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG) != null) {
                    Fragment fragment = mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG);
                    if (fragment instanceof Tier2ConnectedTopologyFragment) {
                        ((Tier2ConnectedTopologyFragment) fragment).highlightTier1Nas();
                    }
                }
            }
            if (mLastConnectedTier2SurroundingNas != null) {
                connectionInfo.setTierTwoSurroundingNasIp(mLastConnectedTier2SurroundingNas.getNasIpAddress()).setTierTwoSurroundingNasName(mLastConnectedTier2SurroundingNas.getNasName()).setTierTwoSurroundingNasIcon(mTierTwoSurrNasImageResId);
                connectionInfo.setTierTwoSurroundingNasDisplayModelName(mTierTwoSurrNasDisplayModelName);
            } else {
                connectionInfo.setTierTwoSurroundingNasIp(null).setTierTwoSurroundingNasName(null).setTierTwoSurroundingNasIcon(0);
                connectionInfo.setTierTwoSurroundingNasDisplayModelName("");
            }
            mSelectedNasEnum = SelectedNasEnum.SURROUNDING_NAS_TIER_2;
            return;
        }
        else if (requestCode == REQ_LOGIN_AS_ADMIN_FOR_ENABLING_SERVICE || requestCode == REQ_LOGIN_AS_ADMIN_FOR_INSTALLING ||requestCode == REQ_LOGIN_AS_ADMIN_FOR_ENABLING_VPN)
        {
            if (mPreRequisiteManager == null) {
                return;
            }

            if (resultCode != RESULT_OK) {
                mPreRequisiteManager.onLoginAsAdminCancelled();
                return;
            }

            String userName = DashboardConnectivityActivity.getUsernameFromIntent(data);
            String password = DashboardConnectivityActivity.getPasswordFromIntent(data);
            password = RealmHelper.getEncodedText(password);

            if (requestCode == REQ_LOGIN_AS_ADMIN_FOR_ENABLING_SERVICE) {
                mPreRequisiteManager.loginAsAdminForEnablingService(mVpnEntry, userName, password, false);
            } else if (requestCode == REQ_LOGIN_AS_ADMIN_FOR_INSTALLING) {
                mPreRequisiteManager.loginAsAdminForInstalling(mVpnEntry, userName, password, false);
            }
            else if (requestCode == REQ_LOGIN_AS_ADMIN_FOR_ENABLING_VPN) {
                mPreRequisiteManager.loginAsAdminForEnablingVpnType(mVpnEntry, userName, password, false);
            }
            return;
        }
        else if (requestCode == NAS_SETUP_RESULT && resultCode == RESULT_OK && data != null) {

            String updatedVpnType = NasSetupActivity.getResult(data).getVpnType();
            if (!updatedVpnType.equalsIgnoreCase(mVpnTypeDisplayString)) {
                mVpnTypeDisplayString = updatedVpnType;
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_7_ERR_VPN_CONN, mEntryId, ConnectionInfo.getSessionId());

                disconnectNas(true);
            }
            return;
        }
        else if(requestCode == SELECT_AVAIL_NW_REQUEST && resultCode == RESULT_OK && data!= null)
        {
            mServerProfileModel = SelectAvailableNetwork.getDataFromIntent(data);
            ConnectionInfo.getInstance().setTierTwoNas(mServerProfileModel);
            if(!mServerProfileModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.DEFAULT.toString()))
            {
                ConnectionInfo.setTierOneDefaultAdapter(false);
                String currentNatName = ConnectionInfo.getSelectedAdapterNatName();
                String selectedNatName = mServerProfileModel.getNatName();
                // Only the log message differs: switching away from another adapter is logged as a
                // reassignment, anything else as a first assignment.
                if(currentNatName !=null && !currentNatName.equalsIgnoreCase(selectedNatName))
                {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_13_REASSIGN_OG_NW, mEntryId, ConnectionInfo.getSessionId());

                }  else
                {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_10_ASSIGNING_OG_NW, mEntryId, ConnectionInfo.getSessionId());

                }
                Intent intent = VpnMonitorService.createSetOutgoingInterfaceIntent(this, mServerProfileModel.getNatName());
                startForegroundService(intent);
            }
            else
            {
                if(!ConnectionInfo.isTierOneDefaultAdapter())
                {
                    ConnectionInfo.setTierOneDefaultAdapter(true);
                    mIsDefaultAdapterCase = true;
                    disconnectNas(true);
                }

            }
        }
        else if(requestCode == TIER2_LOGIN_REQUEST && resultCode == RESULT_OK)
        {
            isTier1Login = false;
            isTier2Login = true;
            String username = DashboardConnectivityActivity.getUsernameFromIntent(data);
            String password = DashboardConnectivityActivity.getPasswordFromIntent(data);
            ReqNasInfo reqNasInfo = new ReqNasInfo(mTier2Port,ProtocolEnum.getProtocol(mTier2IsSsl));
            ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(reqNasInfo,mTier2NasIpAddr,username,RealmHelper.getEncodedText(password));
            showLoadingDialog(R.string.connecting, false);
            mNasLoginApiRequest.cancelRequest();
            reqNasLoginModel.getProtocolProperties().setDPA(false);
            reqNasLoginModel.getProtocolProperties().setLanPort(mTier2Port);
            reqNasLoginModel.getProtocolProperties().setInternetPort(mTier2Port);
            reqNasLoginModel.getProtocolProperties().setDoRememberPassword(false);
            reqNasLoginModel.getProtocolProperties().setQtoken("");
            mLoginControllerForTer2 = new LoginController(this, reqNasLoginModel, new NasLoginApiCallback(true,this), false, false);
            mLoginControllerForTer2.requestLogin();

        }
        //Coming back from the edit vpn page
        else if (requestCode == REQ_SETUP_QTH_DETAILS && resultCode == RESULT_OK && data != null) {

            // The entry is reloaded after editing so the connect retry sees the new QTH details.
            if (doesEntryExists(mVpnEntry)) {
                updateEntryFieldVariables();
                onConnectButtonClicked();
            } else {
                Toast.makeText(this,R.string.invalid_values_for_qth,Toast.LENGTH_LONG).show();
            }
        }
        else if(requestCode == LOGIN_WITH_INVALID_ACCESS_TOKEN && resultCode == RESULT_OK)
        {
            // A successful cloud login after an invalid token retries the connection from the
            // start.
            boolean isLoginSuccessFull = QnapCloudLoginActivity.isLoginSuccessFull(data);

            if (isLoginSuccessFull) {
                onConnectButtonClicked();
            }
        }
        else if(requestCode == REQ_START_VPN) {
            if (resultCode == RESULT_OK) {
                startVpnMonitorService(VpnMonitorService.createStartVpnIntent(mContext, mEntryId,mEntryIpAddress,mEntryUsername,mEntryPassword));
            } else {
                QthConnectionBroadcasts.sendBroadcastForError(this, QThError.newInstance(QThError.Code.E_PERMISSION_DENIED), "CONNECTION");
            }
        }
        else if(requestCode == REQ_RE_LOGIN_QUWAN_START_VPN_SERVICE && resultCode == RESULT_OK) {
            // QuRouter login
            mEntryPassword = mVpnEntry.getHubProperties().getQuWANUser().getPassword();
            startVpnService();
        } else if(requestCode == REQ_RE_LOGIN_QUWAN_START_VPN_SERVICE && resultCode != RESULT_OK) {
            QnapLog.e("Fail to re-login QuWAN to get hub list");
        } else if(requestCode == REQ_AZURE_LOGIN_WEBVIEW && resultCode == RESULT_OK) {
            // Azure login
            QuWANLoginFragment.Companion.setAzureLoginSuccess(data.getStringExtra("data"), mVpnEntry.getHubProperties().getQuWANUser().getUserId());
            mEntryPassword = mVpnEntry.getHubProperties().getQuWANUser().getPassword();
            startVpnService();
        } else if(requestCode == REQ_AZURE_LOGIN_WEBVIEW && resultCode != RESULT_OK) {
            QnapLog.e("Fail to re-login QuWAN to get hub list");
        }

    }

    /**
     * With the tier 2 layout showing, only its tier 2 surrounding part is refreshed from the tier
     * 2 fields, so the tier 1 arguments are not used. Otherwise the topology becomes the plain
     * tier 1 layout when the name is null, or the tier 1 surrounding layout.
     */
    private void showNTForT1SurrNas(String tierOneSurNasName, int tierOneSurNasImageResId,String surNasDisplayModelName)
    {
        if (mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG) != null) {
            Fragment fragment = mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG);
            if (fragment instanceof Tier2ConnectedTopologyFragment) {
                ((Tier2ConnectedTopologyFragment) fragment).updateTier2SurrNasConnectUi(mIsTierTwoSurrNASConnected, mTierTwoSurrNasName, mTierTwoSurrNasImageResId, mTierTwoSurrNasDisplayModelName);
            } else {
                if (tierOneSurNasName == null) {
                    showNetworkTopologyForTier1Connected();
                } else {
                    showNwTplgyForTier1SurroundingConnected(tierOneSurNasName, tierOneSurNasImageResId,surNasDisplayModelName);
                }
            }
        } else {
            if (tierOneSurNasName == null) {
                showNetworkTopologyForTier1Connected();
            } else {
                showNwTplgyForTier1SurroundingConnected(tierOneSurNasName, tierOneSurNasImageResId,surNasDisplayModelName);
            }
        }
    }

    /**
     * Acts only when the tier 2 layout is the current topology fragment; any other layout is left
     * alone.
     */
    private void showNTForT2SurrNas(boolean isT2SurNasConnected)
    {

        if (mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG) != null) {
            Fragment fragment = mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG);
            if (fragment instanceof Tier2ConnectedTopologyFragment) {
                ((Tier2ConnectedTopologyFragment) fragment).updateTier2SurrNasConnectUi(isT2SurNasConnected, mTierTwoSurrNasName, mTierTwoSurrNasImageResId,mTierTwoSurrNasDisplayModelName);
            }
        }
    }


    /**
     * The Cancel button asks to cancel the attempt. If a loading dialog already exists, it is
     * reused as is and keeps its earlier text and listener.
     */
    private void showConnectingDialog()
    {
        showLoadingDialog(ResUtils.getString(R.string.connecting), false, (DialogInterface.OnClickListener) (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                cancelConnectingOperation();
            }
        });
    }

    /**
     * Only when a dialog is showing or a prerequisite check is pending is there something to
     * cancel.
     */
    private void cancelConnectingOperation()
    {
        if (isAnyOperationInProgress()) {
            showCancelConnectingConfirmDialog();
        }
    }

    /**
     * Confirming stops the VPN through VpnMonitorService and sets the button to "disconnecting",
     * which keeps onViewClicked from starting a new connection meanwhile.
     */
    private void showCancelConnectingConfirmDialog()
    {
        if (mCancelConfirmDialog != null && mCancelConfirmDialog.isShowing()) {
            mCancelConfirmDialog.dismiss();
        }

        mCancelConfirmDialog = new AlertDialog.Builder(mContext).setMessage(R.string.dialog_message_cancel_confirmation).setPositiveButton(android.R.string.yes, (dialog, which) -> {
            Intent stopVpnIntent = VpnMonitorService.createStopVpnIntent(DashboardActivity.this);
            startForegroundService(stopVpnIntent);
            mBtnConnect.setText(getString(R.string.disconnecting));
            mCancelConfirmDialog.dismiss();
        }).setNegativeButton(android.R.string.no, (dialog, which) -> mCancelConfirmDialog.dismiss()).create();

        mCancelConfirmDialog.show();
    }

    /**
     * isTablet is passed along through every overload but does not change what is shown.
     */
    private void showLoadingDialog(int messageResId,boolean isTablet)
    {
        String msg = ResUtils.getString(mContext,messageResId);
        showLoadingDialog(msg, isTablet);
    }

    private void showLoadingDialog(String message,boolean isTablet)
    {
        showLoadingDialog(message, isTablet, new DialogCancelClickListsener());
    }

    /**
     * Builds the single loading dialog on first use and shows it when hidden. Once built, it is
     * reused as is: a later call changes neither its text nor its Cancel listener until
     * dismissLoadingDialog(true) clears it.
     */
    private void showLoadingDialog(String message,boolean isTablet, DialogInterface.OnClickListener onCancelClicked)
    {
        QnapLog.i("showLoadingDialog: message: " + message);
        // No dialog is shown for an inactive activity.
        if (isInactive()) {
            return;
        }


        if(mProgressDialog == null)
        {
            View progressDialog = getLayoutInflater().inflate(R.layout.dialog_progress,null);
            TextView textView = progressDialog.findViewById(R.id.tv_progress_message);
            textView.setText(message);
             mProgressDialog =new AlertDialog.Builder(this).setView(progressDialog).setCancelable(false).create();
            // The "disconnecting" dialog gets no Cancel button; every other message gets one that
            // calls onCancelClicked.
            if(!message.equalsIgnoreCase(ResUtils.getString(R.string.disconnecting))) {
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResUtils.getString(R.string.cancel), onCancelClicked);
            }
        }

        if(!mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }

    }

    /**
     * true dismisses the dialog and drops it, so the next show builds a new one with a new text.
     * false does not close anything: it shows the existing dialog again, and it stays until a
     * later call with true. Example: handleNasError passes false, so its dialog stays up.
     */
    private void dismissLoadingDialog(boolean isTablet)
    {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            if(isTablet) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }else {
                showLoadingDialog(R.string.dialog_message_please_wait, false);
            }
        }
    }

    private void saveDetailsInDb(boolean isSave, final int nasEntryId, String userName, String password)
    {
        VpnEntryDbManager.saveNewCredentials(isSave,nasEntryId,userName,password);

    }

    /**
     * Handles both logins. Tier 2 records session and icon, may rewrite the tunnel to SSL, and
     * opens the tier 2 surrounding list for admins. Tier 1 stores the reply's ports, tokens and
     * model in the entry, updates the topology image, records the session id and goes on to DNS
     * validation and the VPN start.
     */
    @Override
    public void onNasLoginSuccessful(boolean isTierTwo, ResNasLoginModel nasLoginResponse)
    {
       QnapLog.i("Nas Login Success");
        if (isFinishing()) {
            return;
        }
        isLimitedAccess = false;
        String nasDeviceModelName;
        // When the reply lacks model data, the image id stays -1 and the display name empty, and
        // mIsAdmin keeps its earlier value.
        int nasImageResId = -1;
        String nasDisplayModelName = "";
        if (nasLoginResponse != null && nasLoginResponse.getModel() != null && nasLoginResponse.getModel().ModelName != null && nasLoginResponse.getModel().DisplayModelName != null) {
            nasDeviceModelName = nasLoginResponse.getModel().ModelName;
            mIsAdmin = nasLoginResponse.isAdmin();
            ConnectionInfo.getInstance().setTier1SessionAdmin(nasLoginResponse.isAdmin());
            nasImageResId = NasViewHelper.getDrawableResId(nasDeviceModelName, nasLoginResponse.getModel().DisplayModelName);
            nasDisplayModelName = nasLoginResponse.getModel().DisplayModelName;
        }

        final String imagePath = ResUtils.getImageIdentifierFromDrawableRes(nasImageResId);
        if(isTierTwo)
        {
            dismissLoadingDialog(true);
            ConnectionInfo.getInstance().setTier2SessionId(nasLoginResponse.getAuthSid());
            mTier2ImageResId = nasImageResId;
            mTier2DisplayModelName = nasDisplayModelName;
            ConnectionInfo.getInstance().setTierTwoIcon(mTier2ImageResId);
            ConnectionInfo.getInstance().setTierTwoDisplayModelName(mTier2DisplayModelName);
            if (mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG) != null) {
                Fragment fragment = mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG);
                if (fragment instanceof Tier2ConnectedTopologyFragment) {
                    ((Tier2ConnectedTopologyFragment) fragment).updateTier2Image(mTier2ImageResId,mTier2DisplayModelName);
                }
            }
            // The tunnel is edited only when a login dialog appeared during this tier 2 login and
            // the profile is not SSL; the tunnel is then rewritten with the SSL port and flag from
            // the reply.
            if(isTier2NeedEdit && !mServerProfileModel.isSsl())
            {
                isTier2NeedEdit = false;
                mTier2Port = nasLoginResponse.getSslPort();
                mTier2IsSsl = nasLoginResponse.getIsSsl();
                editTunnel(VpnTypeTier2Enum.getVpnTypeFromName(mServerProfileModel.getVpnType()),nasLoginResponse);
            }

            // The surrounding list needs the admin flag, which for tier 2 is the one from the tier
            // 1 login.
            if(mIsAdmin) {
                Intent intent = SurroundingNasActivity.createIntent(DashboardActivity.this, mEntryId, mTier2NasIpAddr, mTier2ImageResId, mTier2DisplayModelName, mTier2Name,mTier2Port,mTier2IsSsl, ConnectionInfo.getInstance().getTier2SessionId(), mLastConnectedTier2SurroundingNas, mLastConnectedTier2SurroundingNasSid, mVisibleTier2SurroundingNases, true);
                startActivityForResult(intent, REQ_SELECT_TIER_2_SURROUNDING_NAS);
            }
            else {
                DialogCreator.infoDialog(this,ResUtils.getString(this, R.string.login_access_surrounding_nas));
            }
            return;

        } else
        {

            mRealm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {

                    mVpnEntry.setIconPath(imagePath);
                    // With DPA on, the user-selected ports follow the entry's SSL choice: SSL
                    // takes the reply's SSL ports, otherwise the non-SSL ones.
                    if (mVpnEntry.getNasEntryType().isUseDPA()) {
                        mVpnEntry.getNasEntryType().setUserSelectedLanPort(mVpnEntry.getNasEntryType().isUseSSL() ? nasLoginResponse.getSslPort() : nasLoginResponse.getNonSslLanPort());
                        mVpnEntry.getNasEntryType().setUserSelectedInternetPort(mVpnEntry.getNasEntryType().isUseSSL() ? nasLoginResponse.getSSLExternalPort() : nasLoginResponse.getNonSslExternetPort());
                    }


                    mVpnEntry.getNasEntryType().setServerSecurePort(nasLoginResponse.getSslPort());
                    mVpnEntry.getNasEntryType().setExternalSSLPort(nasLoginResponse.getSSLExternalPort());
                    mVpnEntry.getNasEntryType().setServerNonSecurePort(nasLoginResponse.getNonSslLanPort());
                    mVpnEntry.getNasEntryType().setExternalNonSSLPort(nasLoginResponse.getNonSslExternetPort());
                    mVpnEntry.getNasEntryType().setQtoken(nasLoginResponse.getQtoken());
                    mVpnEntry.getNasEntryType().setFirmwareVersion(nasLoginResponse.getFirmwareVersion());
                    mVpnEntry.getNasEntryType().setStationVersion(nasLoginResponse.getQpkgVersion());
                    if (nasLoginResponse.getModel() != null) {
                        mVpnEntry.getNasEntryType().setModelName(nasLoginResponse.getModel().ModelName);
                        mVpnEntry.getNasEntryType().setDisplayModelName(nasLoginResponse.getModel().DisplayModelName);
                    }
                    mVpnEntry.getNasEntryType().setRememberMe(nasLoginResponse.getIsRememberMe());
                    // The password is stored, decoded, only when remember-me is on; otherwise an
                    // empty string is stored.
                    mVpnEntry.getNasEntryType().setPassword(nasLoginResponse.getIsRememberMe() ? RealmHelper.getDecodedText(mEntryPassword) : "");
                }
            });
        }
        if (mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG) != null) {
            Fragment fragment = mSupportFragmentManager.findFragmentByTag(TOPOLOGY_FRAGMET_TAG);
            if (fragment instanceof Tier1ConnectedTopologyFragment) {
                ((Tier1ConnectedTopologyFragment) fragment).updateTier1Image(nasDisplayModelName,  ResUtils.getDrawableResFromImageIdentifier(imagePath));
            }
        }
        dismissLoadingDialog(true);
        // The session id must be set before validateDns, because the DNS request and later NAS
        // calls use it.
        if(nasLoginResponse!=null)
        {
            ConnectionInfo.getInstance().setTier1SessionId(nasLoginResponse.getAuthSid());
            validateDns(nasLoginResponse.getAuthSid(), nasLoginResponse);
        }

    }

    /**
     * A null DNS setting means the default DNS is in use, so the VPN starts without a check. A
     * custom DNS is sent to the NAS for validation first, through the tunnel address when one is
     * known.
     */
    private void validateDns(String sessionId, ResNasLoginModel nasLoginResponse)
    {
        ReqNasInfo reqNasInfo = VpnEntryDbManager.convertNasEntryToReqNasInfo(mVpnEntry);
        String dns = checkDnsSetting();
        if (dns == null) {
            QnapLog.i("Default DNS set.. Not validating it");
            startVpnConnection(nasLoginResponse);
        } else {
            QnapLog.i("Validating manually entered DNS: " + dns);
            DnsValidationApiRequest validationApi = new DnsValidationApiRequest();
            String mServerAddr = TextUtils.isEmpty(mIpForVpnConnected) ? mEntryIpAddress : mIpForVpnConnected;
            ReqDnsValidationModel model = new ReqDnsValidationModel(mServerAddr, reqNasInfo, sessionId, dns);
            validationApi.makeRequest(new DnsValidationCallback(nasLoginResponse, dns), model);
        }
    }

    /**
     * Carries the login reply and the DNS being checked, so a positive answer can start the VPN
     * with the same reply.
     */
    private class DnsValidationCallback implements ApiCallResponseReceiver<ResDnsValidationModel>
    {

        private ResNasLoginModel mResNasLoginModel;
        private String           mDnsToValidate;

        DnsValidationCallback(ResNasLoginModel resNasLoginModel, String dnsToValidate)
        {
            this.mResNasLoginModel = resNasLoginModel;
            this.mDnsToValidate = dnsToValidate;
        }

        @Override
        public void onResponseSuccess(ResDnsValidationModel responseModel)
        {
            // The reply's data is keyed by the DNS string and holds a boolean "status"; false and
            // a failed request end the same way.
            if (responseModel.getData().get(mDnsToValidate).getAsJsonObject().get("status").getAsBoolean()) {
                QnapLog.i("DNS " + mDnsToValidate + " is valid, starting VPN connection process");
                startVpnConnection(mResNasLoginModel);
            } else {
                showErrorForInvalidDns();
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo error)
        {
            showErrorForInvalidDns();
        }

        /**
         * Stops the attempt: the error is shown and the loading dialog closed, nothing else is
         * started.
         */
        private void showErrorForInvalidDns()
        {
            QnapLog.e("DNS " + mDnsToValidate + " is Invalid.. Aborting VPN");
            showInfoMessage(R.string.err_41_dns_invalid);
            dismissLoadingDialog(true);
        }
    }

    /**
     * Starts the VPN service at most once per attempt: a finishing activity or a set guard
     * returns, then the guard is set. Any disconnect request still pending is cancelled so it
     * cannot end the new connection.
     */
    private void onAllVpnPreRequisitesAreMet(VpnEntry entry, ResNasLoginModel nasLoginResponse)
    {
        if (isFinishing() || isDisconnected) {
            return;
        }
        isDisconnected = true;
        if(mNasDisconnectApiRequest!=null)
        {
            mNasDisconnectApiRequest.cancelRequest();
        }
        startVpnService();
    }

    /**
     * Shows the connecting dialog and button text, then asks for VPN consent. When prepare returns
     * null, consent was already given, and onActivityResult is called directly with RESULT_OK so
     * both routes start the monitor service in one place.
     */
    private void startVpnService()
    {
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_6_ESTABLISHING_VPN_CONN, mEntryId, ConnectionInfo.getSessionId());
        showConnectingDialog();
        mBtnConnect.setText(ResUtils.getString(R.string.connecting));
        Intent vpnIntent = VpnService.prepare(this);
        if (vpnIntent != null) {
            startActivityForResult(vpnIntent, REQ_START_VPN);
        }
        else {
            onActivityResult(REQ_START_VPN, RESULT_OK, null);
        }
    }

    private void startVpnMonitorService(Intent intent)
    {
        Intent serviceIntent = intent;
        startForegroundService(serviceIntent);
    }


    /**
     * Switches to the tier 1 connected layout, the "disconnect" label, the solid map line and the
     * connection timer, and clears the start guard.
     */
    private void updateAfterTierOneConnected()
    {
        showNetworkTopologyForTier1Connected();
        mBtnConnect.setText(ResUtils.getString(R.string.disconnect));

        isDisconnected = false;
        changeMapView();
        updateTimer();
    }

    private void updateTimer()
    {
        if (mTvTimeConnValue != null) {
            TimerHelper.updateTimeConnected(this, mTvTimeConnValue);
        }
    }

    /**
     * With the map loaded, draws device, entry and tier 2 points, with a solid line when connected
     * and a dashed one when not. A map that is not loaded but supports the internal map is removed
     * and opened again; onMapLoaded later calls back here to draw the points.
     */
    private void changeMapView()
    {
        Fragment mapFragment = mSupportFragmentManager.findFragmentByTag(FRAGMENT_TAG_MAP);
        if(mapFragment != null)
        {
            if (mapFragment instanceof MapOpenedFragment) {
                MapOpenedFragment mapOpenedFragment = (MapOpenedFragment) mapFragment;
                if (mapOpenedFragment.isInternalMapLoaded()) {
                    MapDataModel deviceCoordinate = MapDataModel.newBuilder().latitude(mDeviceLatitude).longitude(mDeviceLongitude).countryCode(mDeviceCountryCode).countryName(mDeviceCountryName).build();
                    MapDataModel entryCoordinate = MapDataModel.newBuilder().latitude(mEntryLatitude).longitude(mEntryLongitude).countryCode(mEntryCountryCode).countryName(mEntryCountryName).build();
                    // Indexes into ConnectionInfo's tier 2 pair: element 0 is the latitude,
                    // element 1 the longitude.
                    int tier2Lat = 0;
                    int tier2Long = 1;
                    MapDataModel tier2Coordinate = MapDataModel.newBuilder().latitude(ConnectionInfo.getInstance().getTierTwoLatLong()[tier2Lat]).longitude(ConnectionInfo.getInstance().getTierTwoLatLong()[tier2Long]).countryCode(ConnectionInfo.getInstance().getTier2CountryCode()).countryName(ConnectionInfo.getInstance().getTier2CountryName()).build();
                    MapStatesEnum mapState = ConnectionInfo.isEntryConnected() ? MapStatesEnum.SOLID_LINE : MapStatesEnum.DASHED_LINE;
                    mapOpenedFragment.setMapStateTo(mapState, new MapDataModel[] { deviceCoordinate, entryCoordinate, tier2Coordinate });
                    return;
                }
            }
            if (mapFragment instanceof MapOpenedFragment && (((MapOpenedFragment) mapFragment).isInternalMapSupported())) {

                FragmentTransaction fragTransaction = mSupportFragmentManager.beginTransaction().remove(mapFragment);
                commitFragById(fragTransaction);
                openMapLayout();
            }
        }

    }

    /**
     * For tier 2 only the QTH_ERROR_BEFORE_CONNECTED code shows a message. For tier 1 the screen
     * is marked limited-access, and the error is handled only while no tunnel is up; with a tunnel
     * the connection stays as it is.
     */
    @Override
    public void onNasLoginFailed(boolean isTierTwo, ErrorInfo error)
    {
        if (isFinishing()) {
            return;
        }
        Log.e("login failed", error.getErrorCode());
        if(isTierTwo)
        {
            dismissLoadingDialog(true);
            String errorCode = error.getErrorCode();
            ErrorResolver errorResolver = ErrorResolver.newInstance();
            int strErrorResId = errorResolver.resolve(errorCode);
            if(errorCode.equalsIgnoreCase("QTH_ERROR_BEFORE_CONNECTED"))
            {
                showInfoMessage(strErrorResId);
            }
        }
        else {
            isLimitedAccess = true;
            if (!ConnectionInfo.isEntryConnected()) {
                handleNasError(error);
            }
            dismissLoadingDialog(true);
        }
    }

    /**
     * Resolves with a new ErrorResolver; the overload below takes one as a parameter.
     */
    void handleNasError(ErrorInfo error)
    {
        handleNasError(ErrorResolver.newInstance(), error);
    }

    /**
     * Resets the button, keeps the loading dialog up, then reacts to the error code: network-type
     * codes are only logged, credential codes stop everything with a titled message, other known
     * codes disconnect, and unknown codes disconnect and show the resolved message. errorCode must
     * not be null, since a switch on a null String throws NullPointerException.
     */
    void handleNasError(ErrorResolver errorResolver, ErrorInfo error)
    {
        // false keeps the loading dialog showing; see dismissLoadingDialog.
        dismissLoadingDialog(false);
        mBtnConnect.setText(ResUtils.getString(R.string.connect));
        String errorCode = error.getErrorCode();
        int strErrorResId = errorResolver.resolve(errorCode);
        switch (errorCode) {

            case "CONNECTION_EXCEPTION":
            case "NETWORK_NOT_REACHABLE":
            case "UNKNOWN_HOST_EXCEPTION":
            case "DATA_PARSING_EXCEPTION":
            case "SSL_EXCEPTION":
            case "DISCONNECTING_NO_NETWORK":
            case "INTERRUPTED_IO_EXCEPTION":
            case "IP_ADDRESS_NOT_CORRECT":
            case "OPERATION_CANCELLED":
            case "NO_NETWORK":
            case "PROTOCOL_EXCEPTION":
            case "IO_EXCEPTION":
            case "UNSUPPORTED_ENCODING_EXCEPTION":
            case "SOCKET_EXCEPTION":
            case "SOCKET_TIME_OUT_EXCEPTION":
            case "VPN_ENABLE_FAILED":
            case "VPN_INSTALL_FAILED":
            case "2":
            case "ZIP_EXCEPTION":
            case "USER_DENIED_VPN_PERMISSION":
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_19_NO_INTERNET, mEntryId, ConnectionInfo.getSessionId());
                return;
            case "AuthFailed":
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_4_INVALID_UN_PWD, mEntryId, ConnectionInfo.getSessionId());
                return;
            case "INVALID_FIRMWARE":
                disconnectNas(true);
                break;
            case "AUTH_FAIL":
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_5_CANNOT_REACH_NAS, mEntryId, ConnectionInfo.getSessionId());

                disconnectNas(true);
                showInfoMessage(strErrorResId);
                break;
            case "INCORRECT_MYQNAPCLOUD_NAME":
                stopEverything();
                showInfoMessageWithTitle(R.string.use_import_feature_instead);
                break;
            // Nothing more than the button reset and log above.
            case "SPECIFIC_VPN_NOT_ENABLED":
                break;
            case "INCORRECT_CREDENTIALS":
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_4_INVALID_UN_PWD, mEntryId, ConnectionInfo.getSessionId());

                stopEverything();
                showInfoMessageWithTitle(R.string.incorrect_account_password);
                break;
            default:
                QnapLog.e(errorCode + ": " + ResUtils.getString(strErrorResId));
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_5_CANNOT_REACH_NAS, mEntryId, ConnectionInfo.getSessionId());
                disconnectNas(true);
                showInfoMessage(strErrorResId);
                break;
        }
    }

    /**
     * Built anew each time and kept so a later connect attempt or onVpnConnected can dismiss it.
     */
    private void showDisconnectNoNetworkDialog()
    {
        mDisconnectNoNetworkDialog = new AlertDialog.Builder(DashboardActivity.this).setMessage(R.string.dialog_message_disconnected_no_network).setPositiveButton(android.R.string.ok, null).create();
        mDisconnectNoNetworkDialog.show();
    }

    /**
     * Kept in mInfoDialog so a later attempt or a connection can close it; skipped for an inactive
     * activity.
     */
    private void showInfoMessage(int messageResId)
    {
        if (isInactive()) {
            return;
        }
        mInfoDialog = new AlertDialog.Builder(mContext).setMessage(messageResId).setPositiveButton(android.R.string.ok, null).create();
        mInfoDialog.show();
    }

    private void showInfoMessageWithTitle(int messageResId)
    {
        if (isInactive()) {
            return;
        }
        AlertDialog infoDialog = new AlertDialog.Builder(mContext).setTitle(R.string.err_qth_fail_to_connect).setMessage(messageResId).setPositiveButton(android.R.string.ok, null).create();
        infoDialog.show();
    }

    private void showConfirmationMessage(int messageResId, DialogInterface.OnClickListener onPositiveButtonClicked)
    {
        if (isInactive()) {
            return;
        }
        AlertDialog infoDialog = new AlertDialog.Builder(mContext).setMessage(messageResId).setPositiveButton(android.R.string.ok, onPositiveButtonClicked).setNegativeButton(android.R.string.cancel, null).create();
        infoDialog.show();
    }

    /**
     * Once the NAS has ended the session, it is cleared and everything is stopped.
     */
    @Override
    public void onDisconnectLocalNas(ResNasDisconnectModel nasDisconnectResponse, boolean isToStop)
    {
        if (isInactive()) return;
        // the tier 1 session is gone, so no further nas api call uses it
        ConnectionInfo.getInstance().setTier1SessionId(null);
        QnapLog.i("stopEverything called");
        stopEverything();
    }

    /**
     * A failed NAS disconnect still stops everything when isToStop is set; otherwise only the
     * loading dialog closes.
     */
    @Override
    public void onErrorDisconnectLocalNas(String error, boolean isToStop)
    {
        if(isToStop)
        {
            QnapLog.i("stopEverything called");
            stopEverything();
        } else
        {
            dismissLoadingDialog(true);
        }
    }


    /**
     * Picks one toast: with no entry country the given string resource (passed as connectionSpeed)
     * is shown; with a known device country that differs, the relocation text names the entry
     * country; otherwise the same-country text. Example: device "Japan", entry "Germany" gives the
     * relocation text; both "Germany" give the same-country text.
     */
    private void showMessageOnCountryRelocate(String deviceCountryNameLocal, String entryCountryNameLocal, int connectionSpeed)
    {

        String message;
        if (QnapTextUtils.isTrimmedEmpty(entryCountryNameLocal)) {

            message = ResUtils.getString(connectionSpeed);
        } else if (!QnapTextUtils.isTrimmedEmpty(deviceCountryNameLocal) && !deviceCountryNameLocal.equalsIgnoreCase(entryCountryNameLocal)) {

            message = ResUtils.getString(this, R.string.on_connect_country_relocate, entryCountryNameLocal);
        } else {

            message = ResUtils.getString(this, R.string.on_connect_country_relocate_same_country, entryCountryNameLocal);
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Shows the Network Topology with the connected tier 1 surrounding NAS
     */

    private void showNwTplgyForTier1SurroundingConnected(String tierOneSurName, int tierOneSurImageResId, String surNasDisPlayModelName)
    {
        // This activity serves as all three listeners the fragment takes.
        setNetworkTopologyFragment(Tier1SurroundingNasConnectedTopologyFragment.createFragment(mEntryId,tierOneSurName, tierOneSurImageResId, surNasDisPlayModelName,this,this,this));
    }


    /**
     * Shows the Network Topology between NAS and qth server for disconnected scenario
     */
    private void showNetworkTopologyForTier1Disconnected()
    {
         setNetworkTopologyFragment(Tier1DisconnectedTopologyFragment.createFragment(mEntryId));
     }

    /**
     * Shows the Network Topology between mobile device and qth server for connected scenario
     */
    private void showNetworkTopologyForTier1Connected()
    {
        // mIsQuRouter and mIsQuWAN entries get the router/hub layout; every other entry gets the
        // tier 1 NAS layout.
        if(mIsQuRouter || mIsQuWAN)
        {
            setNetworkTopologyFragment(RouterHubConnectedTopologyFragment.newInstance(mEntryId,this));
        }
        else
        setNetworkTopologyFragment(Tier1ConnectedTopologyFragment.createFragment(mEntryId, this,this,this));
    }

    /**
     * Tier 2 and surrounding-NAS display state shared by onActivityResult and the topology
     * helpers; the tier 2 ones are restored from ConnectionInfo in setupValuesForConnectedState.
     */
    private boolean mIsTierOneSurrNASConnected;
    private boolean mIsTierTwoSurrNASConnected;
    private String mTierOneSurrNasName;
    private String mTierOneSurrNasDisPlayModelName;
    private String mTierTwoSurrNasName;
    private String mTierTwoSurrNasDisplayModelName;
    private int mTierOneSurrNasImageResId;
    private int mTierTwoSurrNasImageResId;
    private boolean mIsTier2Qnap = false;

    /**
     * Picks the tier 2 icon from the tunnel type: the two known non-QNAP_NAS types get their own
     * drawables, while a null type or QNAP_NAS gets the NAS icon and marks the node as a NAS. Any
     * other type keeps the previous icon. When a tier 2 session exists, the icon and model name
     * from that login replace it. The node is then shown and selected.
     */
    private void showNetworkTopologyForTier2Connected(ServerProfileModel serverProfileModel)
    {
        String tunnelType = serverProfileModel.getTunnelType();
        if(tunnelType!=null && !tunnelType.equalsIgnoreCase(AddNewTunnelTypeEnum.QNAP_NAS.name()))
        {
            if(tunnelType.equalsIgnoreCase(AddNewTunnelTypeEnum.NON_QNAP_NAS.name()))
            {
                mTier2ImageResId = R.drawable.synology;
                mIsTier2Qnap = false;
            }
            else if(tunnelType.equalsIgnoreCase(AddNewTunnelTypeEnum.VYPRVPN_NAS.name()))
            {
                mTier2ImageResId = R.drawable.vyprvpn;
                mIsTier2Qnap = false;
            }
        } else {
            mIsTier2Qnap = true;
            mTier2ImageResId = R.drawable.nas_icon;
        }
        mTier2NasIpAddr = serverProfileModel.getServerAddress();
        mTier2Port = serverProfileModel.getPort();
        mTier2IsSsl = serverProfileModel.isSsl();
        mTier2Name =serverProfileModel.getProfileName();
        if (ConnectionInfo.getInstance().getTier2SessionId() != null) {
            mTier2ImageResId =  ConnectionInfo.getInstance().getTierTwoIcon();
            mTier2DisplayModelName = ConnectionInfo.getInstance().getTierTwoDisplayModelName();
        }
        setNetworkTopologyFragment(Tier2ConnectedTopologyFragment.createFragment(mEntryId,mTier2Name,mTier2ImageResId,mTier2DisplayModelName,this,this,false,mIsTier2Qnap));
        mIsTierOneSurrNASConnected = false;
        mSelectedNasEnum = SelectedNasEnum.RIGHT_NAS;
    }



    /**
     * Every topology layout goes into the same container under the same tag, so it replaces
     * whichever layout was there.
     */
    private void setNetworkTopologyFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_net_topology_container,fragment, TOPOLOGY_FRAGMET_TAG);
        commitFragById(fragmentTransaction);
    }

    /**
     * From here on commitFragById queues transactions. The receiver is removed because onStart
     * registers it again; the analyser stops only when no tunnel is up, matching onResume.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        mIsStopped = true;

        if (mLocalBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
        }
        if(ConnectionInfo.getInstance().getTierOneTunnelIp() == null)
        {
            destructNetworkAnalyser();
            stopNetworkAnalyserService();
        }

    }

    /**
     * After the state is saved a commit would throw IllegalStateException, so commitFragById
     * queues transactions from here until onResumeFragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mIsStopped = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
        mIsStopped = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the state makes direct commits possible again.
        mIsStopped = false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        mIsStopped = false;
    }

    /**
     * Every action added here must also have a branch in LocalBroadcastReceiver.onReceive, and the
     * reverse.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        mIsStopped = false;


        IntentFilter intentFiler = new IntentFilter("ACTION_QTH_SERVICE_ALREADY_STARTED");
        intentFiler.addAction("LOGINCONTROLLER_DIALOG_ACTION");
        intentFiler.addAction("INVALID_TOKEN");
        intentFiler.addAction("action_connect_automatically");
        intentFiler.addAction("action_select_offline_hub");
        intentFiler.addAction("action_show_unknown_error");
        intentFiler.addAction("err_qthings_vpn_user_multi_login");
        intentFiler.addAction("action_re_login_pw_reset");
        intentFiler.addAction("action_show_hub_unavailable");
        intentFiler.addAction("action_show_wan_port_unavailable");
        intentFiler.addAction("action_update_quwan_ip");
        intentFiler.addAction("action_update_hub_location");
        intentFiler.addAction("action_re_login_azure_ad");
        intentFiler.addAction("action_auth_servers_disabled");
        mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, intentFiler);
    }

    /**
     * This method commit fragment if activity is in active state or add the transaction in
     * pending queue and allow {@link #onResumeFragments()} to commit it later on.
     * <p>
     * This method must be used if {@link #onSaveInstanceState(Bundle)} has already been invoked.
     */
    private void commitFragById(FragmentTransaction fragTransactionById)
    {
        // executePendingTransactions runs the commit at once, so findFragmentByTag sees the new
        // fragment on the next line of the caller, as changeMapView relies on after openMapLayout.
        if (!mIsStopped) {
            fragTransactionById.commit();
            mSupportFragmentManager.executePendingTransactions();
        } else {
            mPendingFragmentTransactions.add(fragTransactionById);
        }
    }

    /**
     * Values first, then UI, because the UI step reads the restored tier 2 profile.
     */
    private void setupForConnectedState()
    {
        setupValuesForConnectedState();
        setupUiForConnectedState();
    }

    /**
     * Restores this screen's fields from ConnectionInfo after a create or resume while connected.
     * Without tier 2 only the tier 1 surrounding choice is restored; with tier 2 the profile and
     * the tier 2 surrounding details are restored.
     */
    private void setupValuesForConnectedState()
    {
        isFirstConnection = false;
        isDisconnected = false;
        mTimeVpnConnect = ConnectionInfo.getTimeOfConnection();
        ConnectionInfo connInfo = ConnectionInfo.getInstance();
        mIpForVpnConnected = connInfo.getTierOneTunnelIp();
        mIsAdmin = connInfo.getTier1SessionAdmin();
        if (connInfo.getTierTwoIp() == null) {
            if (connInfo.getTierOneSurroundingNasIp() != null) {
                mLastConnectedTier1SurroundingNas = connInfo.getTierOneSurroundingNas();
                mLastConnectedTier1SurroundingNasSid = connInfo.getTierOneSurroundingNasSid();
                mVisibleTier1SurroundingNases = connInfo.getTierOneSurroundingNasList();
            }
        } else {
            mServerProfileModel = connInfo.getTierTwoNas();
            if (connInfo.getTierTwoSurroundingNasIp() != null) {
                mTierTwoSurrNasName = connInfo.getTierTwoSurroundingNasName();
                mTierTwoSurrNasImageResId = connInfo.getTierTwoSurroundingNasIcon();
                mTierTwoSurrNasDisplayModelName = connInfo.getTierTwoSurroundingNasDisplayModelName();
                mLastConnectedTier2SurroundingNas = connInfo.getTierTwoSurroundingNas();
                mLastConnectedTier2SurroundingNasSid = connInfo.getTierTwoSurroundingNasSid();
                mVisibleTier2SurroundingNases = connInfo.getTierTwoSurroundingNasList();
            }


        }


    }

    private void setupUiForConnectedState()
    {
        // Views filled for the connected state; the topology depends on whether a tier 2 network
        // and surrounding NASes are active.
        mTvProfileName.setText(mEntryName);
        mBtnConnect.setText(getString(R.string.disconnect));
        mFlMap.setVisibility(View.VISIBLE);
        updateTimer();
        ConnectionInfo connInfo = ConnectionInfo.getInstance();
        if (connInfo.getTierTwoIp() == null) {
            if (connInfo.getTierOneSurroundingNasIp() == null) {
                showNetworkTopologyForTier1Connected();
            } else {
                showNTForT1SurrNas(connInfo.getTierOneSurroundingNasName(), connInfo.getTierOneSurroundingNasIcon(),connInfo.getTierOneSurroundingNasDisplayModelName());
            }
        } else {
            showNetworkTopologyForTier2Connected(mServerProfileModel);
            if(connInfo.getTierTwoSurroundingNasIp() != null)
            {
                Handler handler = new Handler();
                // The tier 2 surrounding highlight is applied 200 ms later instead of in the same
                // pass as the fragment replacement just above.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showNTForT2SurrNas(true);
                    }
                }, 200);
            }
        }
    }

    /**
     * isReconnecting is passed down so a retry keeps the prerequisite manager.
     */
    private void setupForDisconnectedState(boolean isReconnecting)
    {
        setupValuesForDisconnectedState(isReconnecting);
        setupUiForDisconnectedState();
    }

    /**
     * Drops tier 2 and surrounding-NAS state; while reconnecting the prerequisite manager is kept,
     * so the screen still counts as busy.
     */
    private void setupValuesForDisconnectedState(boolean isReconnecting)
    {
        mServerProfileModel = null;
        mLastConnectedTier1SurroundingNas =null;
        mLastConnectedTier1SurroundingNasSid =null;
        mVisibleTier1SurroundingNases = null;
        mLastConnectedTier2SurroundingNas =null;
        mLastConnectedTier2SurroundingNasSid = null;
        mVisibleTier2SurroundingNases = null;
        if (!isReconnecting) {
            mPreRequisiteManager = null;
        }
    }

    private void setupUiForDisconnectedState()
    {
        mTvProfileName.setText(mEntryName);
        mBtnConnect.setText(ResUtils.getString(R.string.connect));
        showNetworkTopologyForTier1Disconnected();
        mFlMap.setVisibility(View.VISIBLE);
        changeMapView();
        updateTimer();
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP an existing dashboard on top receives the intent in
     * onNewIntent instead of being created again.
     */
    public static Intent createIntentClearTop(final Intent intent)
    {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createIntent(final Context context, int entryId)
    {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra(KEY_ENTRY_ID, entryId);
        intent.setData(Uri.parse("http://" + entryId));
        return intent;
    }

    public static Intent createIntentForConnectionAction(Context context, int entryId, boolean isConnect)
    {
        Intent intent;
        if (VpnEntryDbManager.getAllNasRealmResultsFromId(entryId)==null){
            intent = new Intent(context, NoRecentlyConnNASActivity.class);
        }else
        {
            intent = new Intent(context, DashboardActivity.class);
            intent.putExtra(KEY_CONNECTION_TYPE, isConnect ? VALUE_CONNECT : VALUE_DISCONNECT);
            intent.putExtra(KEY_ENTRY_ID, entryId);
            intent.setData(Uri.parse("http://" + isConnect + entryId));
        }
        return intent;
    }

    public static Intent createIntentForConnectionAction(Context context, int entryId, boolean isConnect, String openFromWhichScreen)
    {
        Intent intent;
        if (VpnEntryDbManager.getAllNasRealmResultsFromId(entryId)==null){
            intent = new Intent(context, NoRecentlyConnNASActivity.class);
        }else
        {
            intent = new Intent(context, DashboardActivity.class);
            intent.putExtra(KEY_CONNECTION_TYPE, isConnect ? VALUE_CONNECT : VALUE_DISCONNECT);
            intent.putExtra(KEY_ENTRY_ID, entryId);
            intent.setData(Uri.parse("http://" + isConnect + entryId));
            intent.putExtra(KEY_SCREEN, openFromWhichScreen);
        }
        return intent;
    }

    public static Intent createIntentForConnectionActionFromNotification(Context context, int entryId, boolean isConnect, String openFromWhichScreen)
    {
        // The notification flag makes onNewIntentHelper ignore the intent when the dashboard is
        // already open.
        Intent intent = createIntentForConnectionAction(context, entryId, isConnect, openFromWhichScreen);
        intent.putExtra("key_open_app_from_notification",true);
        return intent;

    }

    /**
     * Back first offers to cancel a running operation or to disconnect; only with neither does the
     * activity close. A shown dialog also sets the start guard so no VPN start follows.
     */
    @Override
    public void onBackPressed()
    {

        boolean isProgressShowing = cancelCurrentOperation(true);
        if (isProgressShowing) {
            isDisconnected = true;
        } else {
            super.onBackPressed();
        }
    }

    private boolean cancelCurrentOperation(boolean isCancellationFromBackPress)
    {
        if (isAnyOperationInProgress()) {
            showOperationCancelConfirmationDialog();
            return true;
        } else if (isVpnConnected()) {
            showDisconnectConfirmationDialog(isCancellationFromBackPress);
            return true;
        }
        return false;
    }

    private boolean isVpnConnected()
    {
        return ConnectionInfo.isEntryConnected();
    }

    /**
     * Only a prerequisite manager or a showing loading dialog counts; a connected VPN alone does
     * not.
     */
    private boolean isAnyOperationInProgress()
    {
        // if prerequisite !=null mean one api or processing are in progress
        return (mProgressDialog != null && mProgressDialog.isShowing()) || mPreRequisiteManager != null;
    }

    /**
     * Yes disconnects, sets the start guard and shows the disconnecting notification. Both dismiss
     * and cancel clear mIsDisconnectConfirmationShown so the next tap can show the dialog again.
     */
    private void showDisconnectConfirmationDialog(boolean isCancellationFromBackPress)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        int messageResId;
        if (isCancellationFromBackPress) {
            messageResId = R.string.disconnect_confirm_on_back_press;
        } else {
            messageResId = R.string.disconnect_confirm_on_disconnect_click;
        }
        String msg = ResUtils.getString(this, messageResId, mEntryName);
        builder.setMessage(msg).setPositiveButton(ResUtils.getString(android.R.string.yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                isDisconnected = true;
                disconnectNas(true);
                NotificationsHelper.showNotificationFor(QthConnectionStatus.DISCONNECTING, DashboardActivity.this, mEntryId);
            }
        }).setNegativeButton(ResUtils.getString(android.R.string.no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                mIsDisconnectConfirmationShown = false;
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                mIsDisconnectConfirmationShown = false;
            }
        }).show();
    }

    /**
     * Both buttons use the same listener, which reacts only to the positive one.
     */
    private void showOperationCancelConfirmationDialog()
    {
        if (mCancelConfirmDialog != null && mCancelConfirmDialog.isShowing()) {
            mCancelConfirmDialog.dismiss();
        }

        mCancelConfirmDialog = new AlertDialog.Builder(mContext).setMessage(R.string.dialog_message_cancel_confirmation).setPositiveButton(android.R.string.yes, new CancelConfirmationDialogListener()).setNegativeButton(android.R.string.no, new CancelConfirmationDialogListener()).create();

        mCancelConfirmDialog.show();
    }

    /**
     * With a tier 1 session the NAS is told to end it, using the tunnel address when up and the
     * entry address otherwise, and its callback stops everything. Without a session everything
     * stops at once. The loading dialog reads "disconnecting" and so has no Cancel button.
     */
    private void disconnectNas(boolean showDialog) {

        if (!doesEntryExists(mVpnEntry)) {
            QnapLog.d("nas entry is invalid for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            showDialogForInvalidEntry(true);
            return;
        }

        if (ConnectionInfo.getInstance().getTier1SessionId() != null) {
            ReqNasInfo nasInfo = VpnEntryDbManager.convertNasEntryToReqNasInfo(mVpnEntry);
            mBtnConnect.setText(ResUtils.getString(R.string.connect));
            showLoadingDialog(R.string.disconnecting, false);
            mNasDisconnectApiRequest.cancelRequest();
            ConnectionInfo connInfo = ConnectionInfo.getInstance();
            ReqNasDisconnectModel reqNasDisconnectModel = new ReqNasDisconnectModel(nasInfo, connInfo.getTierOneTunnelIp() == null ? mEntryIpAddress : connInfo.getTierOneTunnelIp(), ConnectionInfo.getInstance().getTier1SessionId(), 1);
            mNasDisconnectApiRequest.makeRequest(new NasDisconnectApiCallback(this, showDialog), reqNasDisconnectModel);
        } else {
            mBtnConnect.setText(ResUtils.getString(R.string.connect));
            showLoadingDialog(R.string.disconnecting,false);
            QnapLog.i("stopEverything called");
            stopEverything();
        }
    }

    @Override
    public void onClickNas(SelectedNasEnum selectedNas, String mVpnType)
    {
        // Only the selection is recorded; the VPN type argument is not used here.
        mSelectedNasEnum = selectedNas;

    }

    @Override
    public void onClickTierOneEdit()
    {
        Intent intent = NasSetupActivity.createIntent(this, mEntryId,true);
        startActivityForResult(intent, NAS_SETUP_RESULT);
    }

    /**
     * Falls back to the raw error code when the resolver returns 0 for it.
     */
    private void showAlertAccordingToError(ErrorInfo error)
    {
        if (isFinishing()) {
            return;
        }

        ErrorResolver errorResolver = ErrorResolver.newInstance();
        int strErrorResId = errorResolver.resolve(error.getErrorCode());

        String message = strErrorResId == 0 ? error.getErrorCode() : ResUtils.getString(strErrorResId);
        showAlertDialog(message, null);
    }

    private void showAlertDialog(String message, DialogInterface.OnClickListener onClickListener)
    {
        new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).create().show();
    }

    /**
     * Builds the limited-access message with the FAQ phrase made clickable when that phrase is
     * found in the text, so indexOf returns -1 otherwise.
     */
    private void showLimitedAccessAlertDialog()
    {
        String mLimited_access_FAQ_hyperlink = getString(R.string.limited_access_FAQ_hyperlink);
        String STR_limited_access_FAQ = getString(R.string.limited_access_FAQ,mLimited_access_FAQ_hyperlink);
        String STR_limited_access_Entire = getString(R.string.limited_access_text)+"\n\n"+ STR_limited_access_FAQ;
        SpannableString ss= new SpannableString(STR_limited_access_Entire);
        int state = STR_limited_access_Entire.indexOf(mLimited_access_FAQ_hyperlink);
        int end = state + mLimited_access_FAQ_hyperlink.length();
        if(state != -1) {
            ClickableSpan clickableSpan = new ClickableSpan()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LIMIT_ACCESS_FAQ_LINK));
                    mContext.startActivity(intent);
                }
            };
            ss.setSpan(clickableSpan, state , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(ss).setPositiveButton(android.R.string.ok, null).create();

        dialog.show();
        // The message view exists only after show(), so the movement method that makes the span
        // clickable is set afterwards.
        TextView dialogText = dialog.findViewById(android.R.id.message);
        dialogText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Returns the DNS saved in shared preferences; null means the default DNS, as validateDns
     * reads it.
     */
    private String checkDnsSetting() {
        return  SharedPrefUtils.getDns(mContext);
    }

    /**
     * Routes loader calls to this activity's single loading dialog.
     */
    private class AppUiPresenter implements IAppUiPresenter
    {


        @Override
        public void showLoader(int messageId, DialogInterface.OnClickListener listener)
        {
            showLoadingDialog(ResUtils.getString(messageId), false,listener);
        }

        @Override
        public boolean isInActive()
        {
            if( DashboardActivity.this.isInactive())
            {
                return true;
            }

            return false;
        }

        @Override
        public void hideLoader()
        {

            DashboardActivity.this.dismissLoadingDialog(true);
        }
    }

    /**
     * Reads the result for mEntryIpAddress, the same key fetchCountryForIp was called with. A
     * missing key counts as a failure just like an unsuccessful response.
     */
    private class EntryCountryFetchApiCallback implements ApiMultCountryLatLongReceiver
    {
        @Override
        public void onLatLongResponse(HashMap<String, LocationResponse> countryLatLongResList)
        {
            // false keeps the loading dialog up while the chain goes on to the device location.
            DashboardActivity.this.dismissLoadingDialog(false);
            if (countryLatLongResList.get(mEntryIpAddress) == null || !countryLatLongResList.get(mEntryIpAddress).isResponseSuccess()) {
                onEntryCountryFetchResponse(false, null);
            } else {

                onEntryCountryFetchResponse(true, countryLatLongResList.get(mEntryIpAddress));
            }
        }


    }

    /**
     * Marks the entry location step done, stores a successful result in the fields and in Realm,
     * then moves the chain to the device location. A failure only shows a toast and keeps any
     * earlier fields.
     */
    private void onEntryCountryFetchResponse(boolean isSuccess, LocationResponse response)
    {
        mEntryLocationUpdated = true;
        if (!isSuccess) {
            Toast.makeText(mContext, R.string.error_msg_failed_to_fetch_country_for_nas, Toast.LENGTH_SHORT).show();
        }

        if (isSuccess && response != null) {
            mEntryCountryCode = response.getCountryCode();
            mEntryCountryName = response.getCountryName();
            mEntryLatitude = response.getLatitude();
            mEntryLongitude = response.getLongitude();
            // The entry is read again by id inside the transaction and the country and coordinates
            // are written to that object.
            mRealm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm realm)
                {
                    VpnEntry nas = VpnEntryDbManager.getAllNasRealmResultsFromId(mEntryId);
                    nas.setCountryCode(response.getCountryCode());
                    nas.setCountryName(response.getCountryName());
                    nas.setLatitude(response.getLatitude());
                    nas.setLongitude(response.getLongitude());
                }
            });
        }

        onCreateUiDeviceInfo();
    }


    /**
     * Called by a connected-topology fragment with its surrounding-NAS label. NAS entries get the
     * NAS coach marks and router or hub entries the shorter set, both only while the map
     * coach-mark preference is unset.
     */
    @Override
    public void onTier1ConnectedUiCreated(TextView tvSurroundingNas)
    {
        mTvSurroundingNas = tvSurroundingNas;
        boolean isCoachMarksShown = SharedPrefManager.getPreferenceValue(DashboardActivity.this, "PREFERENCE_COACH_MARKS_DASHBOARD_MAP", false);
        if (!isCoachMarksShown) {
            boolean isCoachMarksRouterHubShown = SharedPrefManager.getPreferenceValue(DashboardActivity.this, "PREFERENCE_COACH_MARKS_DASHBOARD_ROUTER_HUB", false);
            if (!mIsQuRouter && !mIsQuWAN) {
                launchCoachNASMarksVPNConnected(isCoachMarksRouterHubShown);
            } else {

                launchCoachRouterHubMarksVPNConnected(isCoachMarksRouterHubShown);
            }

        }
    }

    /**
     * Builds the tier 1 login from the stored entry (ports, DPA, SSL certificate state,
     * remember-me, token, and the linked account when one exists) and starts it with a new
     * LoginController. The reply comes back through onNasLoginSuccessful or onNasLoginFailed with
     * isTierTwo false.
     */
    private void loginToNas(String mServerAddr, String userName, String password)
    {

        if (!doesEntryExists(mVpnEntry)) {
            QnapLog.d("nas entry is invalid for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            showDialogForInvalidEntry(true);
            return;
        }

        if (mDisconnectNoNetworkDialog != null && mDisconnectNoNetworkDialog.isShowing()) {
            mDisconnectNoNetworkDialog.dismiss();
        }

        // Marks a tier 1 login for the dialog broadcast, which then switches the entry to SSL.
        isTier1Login = true;
        isTier2Login = false;
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_2_CONNECT_NAS, mEntryId, ConnectionInfo.getSessionId(), ConnectionLogUtils.prepareArgsForConnecting(mContext, mVpnEntry, userName));
        ReqNasInfo nasInfo = VpnEntryDbManager.convertNasEntryToReqNasInfo(mVpnEntry);

        ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(nasInfo, mServerAddr, userName, password);
        reqNasLoginModel.getProtocolProperties().setDPA(mVpnEntry.getNasEntryType().isUseDPA());
        reqNasLoginModel.getProtocolProperties().setLanPort(mVpnEntry.getNasEntryType().getUserSelectedLanPort());
        reqNasLoginModel.getProtocolProperties().setInternetPort(mVpnEntry.getNasEntryType().getUserSelectedInternetPort());
        reqNasLoginModel.getProtocolProperties().setSSLCertificatePassed(mVpnEntry.getNasEntryType().isSSLCertificatePassed());
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(mVpnEntry.getNasEntryType().isRememberMe());
        reqNasLoginModel.getProtocolProperties().setQtoken(mVpnEntry.getNasEntryType().getQtoken());
        if (mVpnEntry.getAssociatedQid() != null) {
            reqNasLoginModel.getProtocolProperties().setQid(mVpnEntry.getAssociatedQid().getQid());
            reqNasLoginModel.getProtocolProperties().setAccessToken(mVpnEntry.getAssociatedQid().getAccessToken());
        }


        showLoadingDialog(R.string.qvpn_progress_message_logging, true);
        // An earlier login request still in flight is cancelled before the new controller starts.
        mNasLoginApiRequest.cancelRequest();
        mLoginController = new LoginController(this, reqNasLoginModel, new NasLoginApiCallback(false,this), false, false);
        mLoginController.requestLogin();
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_3_AUTHENTICATING, mEntryId, ConnectionInfo.getSessionId());
    }


    /**
     * Opens the tier 1 surrounding-NAS list for admins, restoring the last choice; non-admins get
     * an info dialog and limited access gets its own dialog.
     */
    @Override
    public void onGetTier1SurroundingClicked()
    {
        if (!isLimitedAccess) {
            if(mIsAdmin) {
                isTier1Login = false;
                isTier2Login = false;
                Intent intent = SurroundingNasActivity.createIntent(this, mEntryId, ConnectionInfo.getInstance().getTierOneTunnelIp(), ConnectionInfo.getInstance().getTier1SessionId(), mLastConnectedTier1SurroundingNas, mLastConnectedTier1SurroundingNasSid, mVisibleTier1SurroundingNases, mVpnEntry.getNasEntryType().isRememberMe());
                startActivityForResult(intent, REQ_SELECT_TIER_1_SURROUNDING_NAS);
            }else {
                DialogCreator.infoDialog(this, ResUtils.getString(this, R.string.login_access_surrounding_nas));
            }
        } else {
            showLimitedAccessAlertDialog();
        }
    }


    /**
     * Without a tier 2 session the user is asked to log in to tier 2 first; the result arrives
     * under TIER2_LOGIN_REQUEST.
     */
    @Override
    public void onGetTier2SurroundingClicked()
    {
        if (!isLimitedAccess) {
            if(ConnectionInfo.getInstance().getTier2SessionId() == null) {
                showTier2LoginDialog(R.string.enter_credentials);
            }
            else {

                if(mIsAdmin) {
                    isTier1Login = false;
                    isTier2Login = false;
                    Intent intent = SurroundingNasActivity.createIntent(DashboardActivity.this, mEntryId, mTier2NasIpAddr, mTier2ImageResId, mTier2DisplayModelName, mTier2Name,mTier2Port,mTier2IsSsl, ConnectionInfo.getInstance().getTier2SessionId(), mLastConnectedTier2SurroundingNas, mLastConnectedTier2SurroundingNasSid, mVisibleTier2SurroundingNases, true);
                    startActivityForResult(intent, REQ_SELECT_TIER_2_SURROUNDING_NAS);
                }
                else
                {
                    DialogCreator.infoDialog(this,ResUtils.getString(this, R.string.login_access_surrounding_nas));
                }
            }
        } else {
            showLimitedAccessAlertDialog();
        }

    }

    private void showTier2LoginDialog(int loginMsg)
    {
        // -1 is passed as entry id, so the connectivity screen asks for credentials not bound to a
        // stored entry.
        Intent intent = DashboardConnectivityActivity.createIntent(this, -1, loginMsg, null, true, R.string.connect);
        startActivityForResult(intent, TIER2_LOGIN_REQUEST);
    }

    /**
     * Receives the actions registered in onStart and maps each to a UI change, mostly closing the
     * loading dialog, resetting the button and showing a message.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            if(intent.getAction().equalsIgnoreCase("LOGINCONTROLLER_DIALOG_ACTION"))
            {
                // 0: dismiss the dialog, 1: show the logging in dialog
                int dialogType = intent.getIntExtra("LOGINCONTROLLER_DIALOG_STATE", 0);
                if (dialogType == 0) {
                    dismissLoadingDialog(true);
                } else if (dialogType == 1) {
                    showLoadingDialog(R.string.qvpn_progress_message_logging, true);
                    // A login dialog during tier 1 login switches the entry to SSL and DPA when it
                    // was not on SSL, and marks the SSL certificate as passed.
                    if (isTier1Login) {
                        if (!mVpnEntry.getNasEntryType().isUseSSL()) {
                            VpnEntryDbManager.updateSSLConnection(mVpnEntry, true);
                            VpnEntryDbManager.updateDPA(mVpnEntry, true);
                        }
                        VpnEntryDbManager.updateSSLCertifate(mVpnEntry, true);
                    } else if(isTier2Login) {
                        isTier2NeedEdit = true;
                    }
                }
            }
            else if(intent.getAction().equalsIgnoreCase("ACTION_QTH_SERVICE_ALREADY_STARTED"))
            {
                // Only reported while this screen has an operation in progress.
                if(isAnyOperationInProgress())
                {
                    dismissLoadingDialog(true);
                    showInfoMessage(R.string.err_qth_server_before_connection);
                }
            }
            else if(intent.getAction().equalsIgnoreCase("INVALID_TOKEN"))
            {
                dismissLoadingDialog(true);
                // Opens the cloud login for the account in the "qid" extra; success retries the
                // connection.
                Intent intentQnapCloud = QnapCloudLoginActivity.createIntent(DashboardActivity.this, intent.getStringExtra("qid"), null, true);
                startActivityForResult(intentQnapCloud, LOGIN_WITH_INVALID_ACCESS_TOKEN);

            }
            else if(intent.getAction().equalsIgnoreCase("action_connect_automatically")) {
                showConnectingDialog();
            }
            else if(intent.getAction().equalsIgnoreCase("action_select_offline_hub")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.str_hub_offline), (dialog,which) -> {
                    dialog.dismiss();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_show_unknown_error")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.common_error_string), (dialog,which) -> {
                    dialog.dismiss();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_re_login_azure_ad")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                // OK on the expired-token message starts the web login again through azurAdLogin.
                showConfirmationMessage(R.string.error_msg_azure_token_expired, (dialog, which)-> {
                    dialog.dismiss();
                    azurAdLogin();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_auth_servers_disabled")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showConfirmationMessage(R.string.error_auth_server_disabled,(dialog, which) -> {
                    dialog.dismiss();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_re_login_pw_reset")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.str_quwan_password_is_reset), (dialog,which) -> {
                    dialog.dismiss();

                    // QuRouter login
                    Intent quWanIntent = QuWANSetupActivity.createIntent(DashboardActivity.this, mEntryId, "extra_pw_reset");
                    startActivityForResult(quWanIntent, REQ_RE_LOGIN_QUWAN_START_VPN_SERVICE);
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_show_hub_unavailable")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.str_hub_unavailable),(dialog,which) -> {
                    dialog.dismiss();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_show_wan_port_unavailable")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.str_wan_port_unavailable), (dialog,which) -> {
                    dialog.dismiss();
                });
            }
            else if(intent.getAction().equalsIgnoreCase("action_update_quwan_ip")) {
                // The hub address changed in Realm; the field and label follow it.
                mEntryIpAddress = mVpnEntry.getIpAddress();
                mTvIpAddrValue.setText(mVpnEntry.getIpAddress());
            }
            else if(intent.getAction().equalsIgnoreCase("action_update_hub_location")) {
                // The hub location changed in Realm; the map picks it up on the next
                // changeMapView.
                mEntryLatitude = mVpnEntry.getLatitude();
                mEntryLongitude = mVpnEntry.getLongitude();
                mEntryCountryName = mVpnEntry.getCountryName();
                mEntryCountryCode = mVpnEntry.getCountryCode();
            }
            else if(intent.getAction().equalsIgnoreCase("err_qthings_vpn_user_multi_login")) {
                dismissLoadingDialog(true);
                mBtnConnect.setText(ResUtils.getString(R.string.connect));
                showAlertDialog(getString(R.string.str_err_multiLogin), (dialog,which) -> {
                    dialog.dismiss();
                });
            }
        }
    }

    /**
     * On binding, relink is asked for only when the entry counts as connected and the service
     * reports its VPN active.
     */
    private class QthServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            QthVpnService.QthServiceBinder binder = (QthVpnService.QthServiceBinder) service;
            if (ConnectionInfo.isEntryConnected() && binder.isVpnActive()) {
                binder.relink();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }

    private class DialogCancelClickListsener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Only the negative (Cancel) button of the loading dialog acts.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                cancelCurrentOperation(false);
            }
        }
    }


    private class CancelConfirmationDialogListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Confirming closes the loading dialog, sets the start guard, cancels a running login
            // and disconnects.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dismissLoadingDialog(true);
                isDisconnected = true;
                if (mLoginController != null) {
                    mLoginController.cancelLoginProcess();
                }
                disconnectNas(true);
            }
        }
    }


    /**
     * Connects VpnPreRequisiteManager to this activity: it shows dialogs and progress, asks for
     * admin logins, and starts the VPN when the prerequisites hold. Most calls do nothing once the
     * activity is finishing.
     */
    private class VpnPreRequisiteHandler implements VpnPreRequisiteCallback<VpnEntry>
    {
        private final Activity mActivity;

        VpnPreRequisiteHandler(Activity activity, @SuppressWarnings ( "unused") VpnEntry entry)
        {
            this.mActivity = activity;
        }

        @Override
        public Activity getActivity()
        {
            return mActivity;
        }

        private boolean isActivityInActive()
        {
            return mActivity.isFinishing();
        }

        @Override
        public Handler getMainThreadHandler()
        {
            // Returns null once the activity is finishing.
            if(isActivityInActive()) {
                return null;
            }else {
                return new Handler(mActivity.getMainLooper());
            }
        }

        /**
         * The server asked for a message: a fresh manager is set so the screen stays busy while
         * the message shows, and OK clears it and starts the VPN.
         */
        @Override
        public void onVpnPrerequisiteAreMet(final VpnEntry entry, final ResNasLoginModel nasLoginResponse, final ResConfigShow resConfigShow, String serverMessage)
        {
            if(isActivityInActive()) {
                return;
            }
            mPreRequisiteManager = VpnPreRequisiteManager.newInstance(new VpnPreRequisiteHandler(DashboardActivity.this, mVpnEntry), false,mIpForVpnConnected);
            new AlertDialog.Builder(mActivity).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    isDisconnected = false;
                    makePreRequisiteNull();
                    onAllVpnPreRequisitesAreMet(entry, nasLoginResponse);
                }
            }).setMessage(serverMessage).setCancelable(false).create().show();


        }

        /**
         * Starts the VPN only when no connection exists; either way the manager is dropped, ending
         * the busy state.
         */
        @Override
        public void onVpnPrerequisiteAreMetAlready(VpnEntry entry, ResNasLoginModel nasLoginResponse, ResConfigShow resConfigShow)
        {
            if (!ConnectionInfo.isEntryConnected()) {
                isDisconnected = false;
                makePreRequisiteNull();
                onAllVpnPreRequisitesAreMet(entry, nasLoginResponse);
            } else {
                makePreRequisiteNull();
            }
        }

        @Override
        public AlertDialog.Builder getAlertDialogBuilder()
        {
            if(isActivityInActive()) {
                return null;
            }
            return new AlertDialog.Builder(mActivity);
        }

        @Override
        public void showLoginInputDialogForAdminForInstalling(int messageId)
        {
            if(isActivityInActive()) {
                return;
            }
            Intent intent = DashboardConnectivityActivity.createIntent(mActivity, -1, messageId, null, true, R.string.action_install);
            startActivityForResult(intent, REQ_LOGIN_AS_ADMIN_FOR_INSTALLING);
        }

        @Override
        public void showLoginInputDialogForAdminForEnablingService(int messageId)
        {
            if(isActivityInActive()) {
                return;
            }
            Intent intent = DashboardConnectivityActivity.createIntent(mActivity, -1, messageId, null, true, R.string.enable);
            startActivityForResult(intent, REQ_LOGIN_AS_ADMIN_FOR_ENABLING_SERVICE);
        }
        @Override
        public void showLoginInputDialogForAdminForEnablingVpn(int messageId) {
            if(isActivityInActive()) {
                return;
            }
            Intent intent = DashboardConnectivityActivity.createIntent(mActivity, -1, messageId, null, true, R.string.enable);
            startActivityForResult(intent, REQ_LOGIN_AS_ADMIN_FOR_ENABLING_VPN);
        }

        /**
         * The manager is dropped first. A cancelled operation is shown as
         * QTH_ERROR_BEFORE_CONNECTED; any other error also stops the VPN service. Both cases show
         * an alert and disconnect from the NAS.
         */
        @Override
        public void parseError(ErrorInfo error)
        {
            makePreRequisiteNull();
            if(isInActive()) {
                return;
            }
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_14_UNEXPECTED_DISCONNECT, mEntryId, ConnectionInfo.getSessionId(), mVpnEntry.getName());
            if (error != null && error.getErrorCode().equalsIgnoreCase("OPERATION_CANCELLED")) {
                error = ErrorInfo.newInstance("QTH_ERROR_BEFORE_CONNECTED");
            } else {
                Intent stopVpnIntent = VpnMonitorService.createStopVpnIntent(DashboardActivity.this);
                startForegroundService(stopVpnIntent);
            }
            showAlertAccordingToError(error);
            disconnectNas(true);
        }

        private void makePreRequisiteNull()
        {
            mPreRequisiteManager = null;
        }

        @Override
        public boolean isInActive()
        {
            return isActivityInActive();
        }

        /**
         * The int and String forms differ only in the isTablet flag passed on, which does not
         * change the dialog.
         */
        @Override
        public void showProgressBar(int messageId)
        {
            if(isInActive()) {
                return;
            }
            showLoadingDialog(messageId, true);
        }

        @Override
        public void showProgressBar(String message)
        {
            if(isInActive()) {
                return;
            }
            showLoadingDialog(message, false);
        }

        @Override
        public void hideProgressBar(boolean immediately)
        {
            if(isInActive()) {
                return;
            }
            dismissLoadingDialog(true);
        }
    }

    /*Menu Option*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Graph and logs open their screens; the logs screen gets the dashboard timestamp set in
        // onCreate or onNewIntentHelper.
        switch (item.getItemId()){
            case R.id.menu_action_item_graph:
                mContext.startActivity(LiveSpeedGraphActivity.createIntent(mContext));
                break;
            case R.id.menu_action_item_logs:
                mContext.startActivity(ConnectionLogsActivity.createIntent(this, ConnectionInfo.getInstance().getDashboardEntryTimeStamp()));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Two coach marks on the graph and logs menu items. Dismissing the second (position 1) stores
     * the preference and runs the intent action that performActionIfRequired deferred.
     */
    private void launchCoachMarksVPNDisconnected()
    {

        ActionMenuItemView speedGraphMenuItem = findViewById(R.id.menu_action_item_graph);
        ActionMenuItemView logsMenuItem = findViewById(R.id.menu_action_item_logs);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300);
        config.setDismissOnTouch(true);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, DASHBOARD_MENU_SHOWCASE_ID);
        sequence.setConfig(config);
        sequence.setOnItemDismissedListener((itemView, position) -> {

            if (position == 1) {
                SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARK_DASHBOARD", true);
                performActionIfRequired(getIntent());
            }
        });

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(speedGraphMenuItem).setContentText(getString(R.string.label_live_speed_graph)).build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(logsMenuItem).setContentText(getString(R.string.conn_logs_help_coach_marks)).build());
        sequence.start();
    }

    /**
     * On phones, when the router/hub marks were not shown, three marks run and the preference is
     * set at position 2; otherwise only the surrounding-NAS mark runs and it is set at position 0.
     */
    private void launchCoachNASMarksVPNConnected(boolean isQuRouterShown)
    {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300);
        config.setDismissOnTouch(true);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, NAS_VPN_CONNECTED_SHOWCASE_ID);

        sequence.setConfig(config);
        sequence.setOnItemDismissedListener((itemView, position) -> {


            if(!ScreenUtils.isTablet() && !isQuRouterShown  ){
                if (position == 2) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_DASHBOARD_MAP", true);

                }
            } else {
                if (position == 0) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_DASHBOARD_MAP", true);
                }
            }

        });

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(mTvSurroundingNas).setContentText(getString(R.string.surrounding_nas_help_coach_marks)).withOvalShape()
                .build());

        // For Tablet Devices MAP and APPS Coach Marks are NOT ENABLED
        if (!ScreenUtils.isTablet() &&  !isQuRouterShown) {


            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(mFlNetTopologyContainer).setContentText(getString(R.string.map_pull_over_help_coach_marks)).withOvalShape().build());
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(mFlNetTopologyContainer).setContentText(getString(R.string.apps_pull_down_help_coach_marks)).withOvalShape().build());
        }

        sequence.start();
    }

    /**
     * Two marks on the topology container, skipped when already shown or on tablets; dismissing
     * the second stores the preference.
     */
    private void launchCoachRouterHubMarksVPNConnected(boolean  isCoachMarksRouterShown)
    {
        if (isCoachMarksRouterShown) {
            return;
        }

        // For Tablet Devices MAP and APPS Coach Marks are NOT ENABLED
        if (ScreenUtils.isTablet()) {
            return;
        }

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(300);
        config.setDismissOnTouch(true);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, ROUTER_HUB_VPN_CONNECTED_SHOWCASE_ID);

        sequence.setConfig(config);
        sequence.setOnItemDismissedListener((itemView, position) ->
        {
                if (position == 1) {
                    SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_COACH_MARKS_DASHBOARD_ROUTER_HUB", true);
                }
        });

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(mFlNetTopologyContainer).setContentText(getString(R.string.map_pull_over_help_coach_marks)).withOvalShape().build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(mFlNetTopologyContainer).setContentText(getString(R.string.apps_pull_down_help_coach_marks)).withOvalShape().build());


        sequence.start();
    }

    /**
     * Pending requests and the address task are cancelled before the Realm instance is closed, the
     * controllers are released and the service bindings undone.
     */
    @Override
    protected void onDestroy()
    {
        cancelAllApi();
        if (mCheckAddressTask != null) {
            mCheckAddressTask.cancel(true);
            mCheckAddressTask = null;
        }
        if (mRealm != null) {
            mRealm.close();
        }
        mPreRequisiteManager = null;
        mLoginController = null;
        mLoginControllerForTer2 = null;
        ConnectionLogsDbManager.removeConnLogsNotToBeSaved();
        if (mQthServiceConnection != null) {
            unbindService(mQthServiceConnection);
        }
        destructNetworkAnalyser();
        super.onDestroy();
    }

    /**
     * An IllegalStateException from startForegroundService is logged and the analyser does not
     * start.
     */
    private void startNetworkAnalyserService()
    {
        Intent intent = NetworkAnalyserService.createIntent(this, 0, ResUtils.getDeviceDimens(this).x, LOGGING_TAG);

        try {

            mContext.startForegroundService(intent);
        } catch (IllegalStateException e) {
            Log.e("ERROR", "IllegalState Exception");
            e.printStackTrace();
        }

    }

    /**
     * Binds only once; destructNetworkAnalyser clears the connection so the next call binds again.
     */
    private void initiateNetworkAnalyser()
    {

        if (mNetworkSpeedServiceConnection != null) {
            return;
        }
        Intent intent = NetworkAnalyserService.createIntent(this, 0, ResUtils.getDeviceDimens(this).x, LOGGING_TAG);
        mNetworkSpeedServiceConnection = new NetworkSpeedServiceConnection(new SpeedDbHandler());
        mContext.bindService(intent, mNetworkSpeedServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Tells the connection it is being unbound before unbinding, then clears it so
     * initiateNetworkAnalyser can bind afresh.
     */
    private void destructNetworkAnalyser()
    {
        if (mNetworkSpeedServiceConnection != null) {
            mNetworkSpeedServiceConnection.onServiceUnbind();
            this.unbindService(mNetworkSpeedServiceConnection);
            mNetworkSpeedServiceConnection = null;
        }
    }

    private void stopNetworkAnalyserService()
    {

        Intent intent = NetworkAnalyserService.createIntentToStop(this, getClass().getSimpleName());
        stopService(intent);
    }


    private void cancelAllApi() {
        mNasLoginApiRequest.cancelRequest();
        mNasDisconnectApiRequest.cancelRequest();
    }

    /**
     * Stores a successful device location in the fields and in DeviceInfo, so later loads reuse it
     * until onCreate clears it while disconnected. A null response only shows a toast; the map
     * still opens.
     */
    @Override
    public void onReceiveDeviceCountry(LocationResponse response) {
        dismissLoadingDialog(true);
        if (!doesEntryExists(mVpnEntry)) {
            QnapLog.d("nas entry is invalid for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            showDialogForInvalidEntry(true);
            return;
        }
        if (response != null) {
            mDeviceLatitude = response.getLatitude();
            mDeviceLongitude = response.getLongitude();
            mDeviceCountryName = response.getCountryName();
            mDeviceCountryCode = response.getCountryCode();
            DeviceInfo.setValues(mDeviceCountryName, mDeviceCountryCode, mDeviceLatitude, mDeviceLongitude);
        } else {
            Toast.makeText(this, R.string.err_13_device_loc, Toast.LENGTH_SHORT).show();
        }
        onReceiveDeviceLocation();
    }

    private String checkDnsSettingUnused;

    /**
     * Cancels requests and prerequisite setup. While connected it only asks VpnMonitorService to
     * stop and leaves the loading dialog up for the disconnect callback; otherwise it stops
     * QthVpnService and closes the dialog.
     */
    private void stopEverything()
    {
        cancelAllApi();
        if (mPreRequisiteManager != null) {
            mPreRequisiteManager.stopSetup();
            mPreRequisiteManager = null;
        }
        if (ConnectionInfo.isEntryConnected()) {
            Intent stopVpnIntent = VpnMonitorService.createStopVpnIntent(this);
            startForegroundService(stopVpnIntent);
            return;
        }
        stopQthVpnService();
        dismissLoadingDialog(true);
    }

    private void stopQthVpnService()
    {
        stopService(new Intent(this, QthVpnService.class));
    }


    /**
     * Opens network selection for admins with full access, passing the tier 1 tunnel, session,
     * port, protocol and current adapter.
     */
    @Override
    public void onClickTierTwo()
    {
        if (isLimitedAccess) {
            showLimitedAccessAlertDialog();
            return;
        }
        if (!doesEntryExists(mVpnEntry)) {
            QnapLog.d("nas entry is invalid for qth connection:" + (mVpnEntry == null ? "null" : mVpnEntry.print()));
            showDialogForInvalidEntry(true);
            return;
        }
       if(!mIsAdmin) {
           DialogCreator.infoDialog(this, ResUtils.getString(this, R.string.login_access_surrounding_nas));
           return;
        }
        ReqNasInfo nasInfo = VpnEntryDbManager.convertNasEntryToReqNasInfo(mVpnEntry);
        Intent intent = SelectAvailableNetwork.createIntent(this, ConnectionInfo.getInstance().getTierOneTunnelIp(), ConnectionInfo.getInstance().getTier1SessionId(), mVpnEntry.getNasEntryType().getUserSelectedLanPort(), nasInfo.getProtocol(), mNasIconPath, mNasDisplayModelName, mEntryName, mIsAdmin, ConnectionInfo.getSelectedAdapterNatName(), mVpnEntry.getNasEntryType().isRememberMe());
        startActivityForResult(intent, SELECT_AVAIL_NW_REQUEST);

    }



    @Override
    public void onMapLoaded()
    {
        changeMapView();
    }


    /**
     * Restores the connect label after the base class ends reconnecting.
     */
    @Override
    public void cancelReconnectingVpn()
    {
        super.cancelReconnectingVpn();
        mBtnConnect.setText(ResUtils.getString(R.string.connect));
    }


    /**
     * Closes every open dialog, records the tunnel address in the entry, and shows the connected
     * layout, map and timer. A local NAS selects the middle node. A plain NAS entry without a tier
     * 1 session then logs in through the tunnel.
     */
    @Override
    public void onVpnConnected(String ipToPing, boolean isLocalNas)
    {
        super.onVpnConnected(ipToPing, isLocalNas);
        isFirstConnection = false;
        if (mCancelConfirmDialog != null && mCancelConfirmDialog.isShowing()) {
            mCancelConfirmDialog.dismiss();
        }
        if (mDisconnectNoNetworkDialog != null && mDisconnectNoNetworkDialog.isShowing()) {
            mDisconnectNoNetworkDialog.dismiss();
        }
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        dismissLoadingDialog(true);

        mIpForVpnConnected = ipToPing;
        mRealm.executeTransaction(realm -> mVpnEntry.setIpAddressForVpn(mIpForVpnConnected));


        if (isLocalNas) {


            mSelectedNasEnum = SelectedNasEnum.MIDDLE_NAS;
            mIsTier2Qnap = false;
        }
        showMessageOnCountryRelocate(mDeviceCountryName, mEntryCountryName, R.string.error_msg_relocated_and_nas_country_not_available);
        updateAfterTierOneConnected();
        // The empty interface name is not null, so it still reaches the analyser connection.
        updateVpnInterfaceToNetworkAnalysers("");

        if(!mIsQuRouter && !mIsQuWAN && ConnectionInfo.getInstance().getTier1SessionId() == null) {

            loginToNas(mIpForVpnConnected, mEntryUsername, mEntryPassword);
        }
    }

    /**
     * Handles the end of a connection or attempt. A first failure that is not an authentication
     * error falls back to a direct NAS login for NAS entries. An error while another VPN is still
     * up only asks for a stop. Otherwise the VPN address is cleared, the map shown, errors
     * reported unless shouldStopEverything, the disconnected state built, and the latency of the
     * entry measured.
     */
    @Override
    public void onVpnDisconnected(Throwable vpnError, String vpnErrorCode, boolean shouldStopEverything, boolean isVpnReconnecting)
    {
        super.onVpnDisconnected(vpnError, vpnErrorCode, shouldStopEverything, isVpnReconnecting);
        // The direct login uses the entry's stored address, since no tunnel exists yet.
        if(isFirstConnection && !(vpnError instanceof QThError && isAuthenticationFailed( (QThError) vpnError)) && !mIsQuRouter && !mIsQuWAN) {
            isFirstConnection = false;
            loginToNas(mVpnEntry.getIpAddress(), mEntryUsername, mEntryPassword);
            return;
        }
        else  if (vpnError != null ) {
            Log.e("Error_Value", "==" + vpnError);
            // The stop request leads to another disconnect callback, which then does the rest.
            if (ConnectionInfo.isAnyVpnConnected()) {
                Intent stopVpnIntent = VpnMonitorService.createStopVpnIntent(this);
                startForegroundService(stopVpnIntent);
                Log.e("Error_Value", "==ERROR_MANAGEMENT=================================================" + vpnError);
                return;
            }

        }
        dismissLoadingDialog(true);
        mIpForVpnConnected = "";
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mVpnEntry.setIpAddressForVpn(mIpForVpnConnected);
            }
        });
        Fragment fragment = mSupportFragmentManager.findFragmentByTag(FRAGMENT_TAG_MAP);
        if (fragment != null) {
            FragmentTransaction fragTransMapById = mSupportFragmentManager.beginTransaction().show(fragment);
            commitFragById(fragTransMapById);
        }


        if (!shouldStopEverything) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showDisconnectNoNetworkDialog();
            } else if (vpnError != null) {
                try {
                    // For a web-login hub user, an authentication failure offers a new login
                    // instead of the error text.
                    if (mVpnEntry.getHubProperties() != null && mVpnEntry.getHubProperties().getQuWANUser().getLoginTypeString().equalsIgnoreCase("azure")) {
                        if (((QThError) vpnError).getCode() == QThError.Code.E_AUTHENTICATION_FAILED) {
                            showAlertDialog(getString(R.string.error_msg_azure_token_expired), (dialog, which) -> {
                                dialog.dismiss();
                                azurAdLogin();
                            });
                            return;
                        }
                    }
                    int strErrorResId = ErrorResolver.newInstance().resolve((QThError) vpnError, vpnErrorCode);
                    showInfoMessage(strErrorResId);
                } catch (ClassCastException e) {
                    showInfoMessage(ErrorResolver.newInstance().resolve(QThError.newInstance(QThError.Code.E_DISCONNECT), vpnErrorCode));
                }
            }
            releaseVPN();
        }
        setupForDisconnectedState(isVpnReconnecting);
        // Reconnects after DELAY_MILLIS_RECONNECT when the user had switched back to the default
        // adapter.
        if (mIsDefaultAdapterCase) {
            mBtnConnect.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    onConnectButtonClicked();
                }
            }, DELAY_MILLIS_RECONNECT);
            mIsDefaultAdapterCase = false;
        }

        // save the latency of this entry in the database
        CalculateLatencyAsync calculateLatencyAsync = new CalculateLatencyAsync(latency -> VpnEntryDbManager.saveLatencyInDb(mVpnEntry.getIpAddress(), latency));
        calculateLatencyAsync.execute(mEntryIpAddress);
    }

    @Override
    public void onVpnConnectionRetry()
    {
        super.onVpnConnectionRetry();
        // The label reads "connecting" while the base class retries.
        mBtnConnect.setText(R.string.connecting);
    }


    /**
     * Matches on the enum name; null counts as not an authentication failure.
     */
    private boolean isAuthenticationFailed(QThError error)
    {
        if(error==null)
            return false;
        return ( (QThError)error).getCode().name().equals(QThError.Code.E_AUTHENTICATION_FAILED.name());
    }

    /**
     * Ends the NAS session and brings this dashboard back to the top.
     */
    private void releaseVPN()
    {
        disconnectNas(true);
        clearTopAndRestartThisActivity();
    }

    /**
     * Reopens this dashboard with the same entry id and no connection type. With clear-top the
     * existing instance gets onNewIntent, which leaves the screen as it is unless an operation is
     * in progress.
     */
    private void clearTopAndRestartThisActivity()
    {

        if (isInactive()) {
            return;
        }
        QnapLog.i("clearTopAndRestartThisActivity:called");

        Intent intent = DashboardActivity.createIntent(this, mEntryId);
        intent = DashboardActivity.createIntentClearTop(intent);
        startActivity(intent);
    }

    /**
     * ADAPTER records the chosen adapter's NAT name. TUNNEL records tier 2 in ConnectionInfo and
     * shows the tier 2 layout; its stored coordinates are used when valid, otherwise its country
     * is looked up.
     */
    @Override
    public void onVpnSetOutgoingInterfaceSuccess()
    {
        super.onVpnSetOutgoingInterfaceSuccess();
        if(mServerProfileModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.ADAPTER.toString()))
        {
            ConnectionInfo.setSelectedAdapterNatName(mServerProfileModel.getNatName());
        }

        if(mServerProfileModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.TUNNEL.toString()))
        {
            ConnectionInfo.getInstance().setTierTwoName(mServerProfileModel.getProfileName()).setTierTwoIp(mServerProfileModel.getNatName());
            showNetworkTopologyForTier2Connected(mServerProfileModel);
            if(!ServerProfileModel.isLatLngValid(mServerProfileModel.getLatitude(), mServerProfileModel.getLongitude())) {
                fetchCountryForTier2(mServerProfileModel);

            } else
            {
                LocationResponse response = new LocationResponse();
                response.setLatitude(mServerProfileModel.getLatitude());
                response.setLongitude(mServerProfileModel.getLongitude());
                response.setCountryCode(mServerProfileModel.getCountryCode());
                onTier2CountryFetched(response,true);
            }

        }


    }

    /**
     * Finds the VPN interface and passes it to the analyser connection; nothing is passed when
     * none is found.
     */
    private void updateVpnInterfaceToNetworkAnalysers()
    {
        String vpnInterface = getVpnInterface();

        updateVpnInterfaceToNetworkAnalysers(vpnInterface);
    }

    private void updateVpnInterfaceToNetworkAnalysers(String vpnInterface)
    {
        QnapLog.v("updateVpnInterfaceToNetworkAnalysers vpn interface:" + vpnInterface);

        if (vpnInterface != null) {
            if (mNetworkSpeedServiceConnection != null) {
                mNetworkSpeedServiceConnection.updateVpnService(vpnInterface);
            }
        }
    }

    /**
     * Returns the name of the first interface that is up, has an address and starts with "tun" or
     * "ppp", for example "tun0"; null when none matches or the list cannot be read.
     */
    private String getVpnInterface()
    {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                try {
                    if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
                        if (intf.getName().startsWith("tun") || intf.getName().startsWith("ppp")) {
                            return intf.getName();
                        }
                    }
                } catch (SocketException e) {
                    QnapLog.i("exception:" + e);
                }
            }
        } catch (SocketException e) {
            QnapLog.i("exception:" + e);
        }
        return null;
    }

    /**
     * This method handle the new intent.
     *
     * @return returns true if new intent is properly entertained. returns false otherwise
     */
    private boolean onNewIntentHelper(Intent intent) {
        // Intents from a notification are not acted on when the dashboard is already open.
        if (intent.getBooleanExtra("key_open_app_from_notification",false)) {
            return false;
        }
        int intentEntryId = intent.getIntExtra(KEY_ENTRY_ID, DEF_ENTRY_ID);
        // An unknown entry shows the error without finishing, since the current screen stays
        // valid.
        if (!doesEntryExists(intentEntryId)) {
            QnapLog.d("nas entry is invalid for qth connection:"+intentEntryId);
            showDialogForInvalidEntry(false);
            return false;
        }

        if(intentEntryId != mEntryId)
        {
            // a different entry is opened, so update the timestamp
            ConnectionInfo.getInstance().setDashboardEntryTimeStamp(System.currentTimeMillis());
        }
        QnapLog.i("intentNasId:" + intentEntryId);
        String connectTypeOperationReq = intent.getStringExtra(KEY_CONNECTION_TYPE);
        QnapLog.i("connectTypeOperationReq: " + connectTypeOperationReq);
        // Requests are refused while an operation runs, a connect while already connected, and a
        // disconnect while already disconnected.
        if (isAnyOperationInProgress()) {
            QnapLog.i("isAnyOperationInProgress(): true");
            showInfoMessage(R.string.dialog_message_vpn_operation_not_permitted_other_operation_still_in_progress);
            return false;
        } else {
            QnapLog.i("isAnyOperationInProgress(): false");
        }

        if (isVpnConnected() && connectTypeOperationReq != null && connectTypeOperationReq.equals(VALUE_CONNECT)) {
            QnapLog.i("already connected: true");
            showInfoMessage(R.string.dialog_message_vpn_operation_not_permitted_already_connected);
            return false;
        } else {
            QnapLog.i("already connected: false");
        }

        if (!isVpnConnected() && connectTypeOperationReq != null && connectTypeOperationReq.equals(VALUE_DISCONNECT)) {
            QnapLog.i("disconnecting: true");
            showInfoMessage(R.string.dialog_message_vpn_operation_not_permitted_already_disconnected);
            return false;
        } else {
            QnapLog.i("disconnecting: false");
        }


        // Without an action, only another entry's id reloads the screen. With connect or
        // disconnect, another entry reloads first and performActionIfRequired runs the request
        // from the kept extra; the same entry acts at once after the extra is removed.
        if (connectTypeOperationReq == null) {
            QnapLog.i("connectTypeOperationReq: null");
            if (intentEntryId != mEntryId) {
                setIntent(intent);
                QnapLog.i("intent nas id is equal to current nas id true");
                onCreateUiSetup();
                return true;
            } else {
                QnapLog.i("intent nas id is equal to current nas id false");
                return false;
            }
        } else if (connectTypeOperationReq.equals(VALUE_CONNECT)) {
            setIntent(intent);
            QnapLog.i("connectTypeOperationReq: VALUE_CONNECT");
            if (intentEntryId != mEntryId) {
                QnapLog.i("intent nas id is equal to current nas id true");
                onCreateUiSetup();
            } else {
                QnapLog.i("intent nas id is equal to current nas id false");
                getIntent().removeExtra(KEY_CONNECTION_TYPE);
                onConnectButtonClicked();
            }
            return true;
        } else if (connectTypeOperationReq.equals(VALUE_DISCONNECT)) {
            setIntent(intent);
            QnapLog.i("connectTypeOperationReq: VALUE_DISCONNECT");
            if (intentEntryId != mEntryId) {
                QnapLog.i("intent nas id is equal to current nas idtrue");
                onCreateUiSetup();
            } else {
                QnapLog.i("intent nas id is equal to current nas id false");
                getIntent().removeExtra(KEY_CONNECTION_TYPE);
                onDisconnectButtonClicked();
            }
            return true;
        }
        return false;
    }

    /**
     * With shouldFinishActivity the OK button closes the activity; otherwise the dialog only
     * closes.
     */
    private void showDialogForInvalidEntry(boolean shouldFinishActivity) {
        showAlertDialog(ResUtils.getString(R.string.invalid_nas_id), !shouldFinishActivity ? null: (dialog,which)-> finish());
    }

    /**
     * Resolves the tier 2 server address off the main thread. A public address is looked up
     * directly. A site-local or unresolved one triggers a device-IP lookup whose map goes to the
     * same listener, which reads it by this address.
     */
    private void fetchCountryForTier2(ServerProfileModel serverProfileModel)
    {
        final String ipAdd = serverProfileModel.getServerAddress();
        if(ipAdd == null)
            return;

        AsyncTask<Void,Void,Boolean> task = new AsyncTask<Void,Void,Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... voids)
            {
                try {
                    InetAddress address = InetAddress.getByName(ipAdd);
                    if (address != null && !address.isSiteLocalAddress()) {
                        return true;
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean isPublicAddress)
            {
                super.onPostExecute(isPublicAddress);
                if (isPublicAddress) {
                    fetchCountryForIp(ipAdd,new Tier2CountryFetchListener(ipAdd));
                } else {
                    LocationInterface mLocationInterface = new LocationInterface(new LocationControllerCallback()
                    {
                        @Override
                        public void onSuccess(LocationResponse response)
                        {
                            new Tier2CountryFetchListener(ipAdd).onLatLongResponse(response.getLocationResponseHashMap());

                        }

                        @Override
                        public void onError(LocationResponse response)
                        {

                        }
                    });
                    LocationRequest locationRequest =new LocationRequest.Builder()
                            .setIsDeviceIp(true)
                            .build();
                    mLocationInterface.getLocationDetails(DashboardActivity.this,locationRequest);
                }
            }
        };
        task.execute();
    }

    private void startVpnConnection(ResNasLoginModel nasLoginResponse) {

        // AUTO is checked as QTH; other types start no prerequisite check.
        if (mVpnType == VpnTypeEnum.OPEN_VPN || mVpnType == VpnTypeEnum.QTH || mVpnType == VpnTypeEnum.AUTO) {
            mPreRequisiteManager = VpnPreRequisiteManager.newInstance(new VpnPreRequisiteHandler(this, mVpnEntry), false,mIpForVpnConnected);
            mPreRequisiteManager.ensurePrerequisite(mVpnEntry, nasLoginResponse, "QVPN", (mVpnType == VpnTypeEnum.AUTO ? VpnTypeEnum.QTH : mVpnType));
        }
    }

    /**
     * Stores the tier 2 country and coordinates in ConnectionInfo and redraws the map; a failure
     * is only logged.
     */
    private void onTier2CountryFetched(LocationResponse response, boolean isSuccess)
    {
        if (isSuccess && response != null) {
            ConnectionInfo.getInstance().setTier2CountryName(response.getCountryName()).setTier2CountryCode(response.getCountryCode()).setTierTwoLatLong(response.getLatitude(), response.getLongitude());
            changeMapView();
        } else {
            QnapLog.d("Failed to fetch country for tier 2");
        }
    }

    /**
     * Reads the result under the tier 2 address; a missing key or an unsuccessful response counts
     * as failure.
     */
    private class Tier2CountryFetchListener implements ApiMultCountryLatLongReceiver
    {
        private final String mIpAdd;

        private Tier2CountryFetchListener(String ipAdd)
        {
            this.mIpAdd = ipAdd;
        }

        @Override
        public void onLatLongResponse(HashMap<String, LocationResponse> countryLatLongResList)
        {
            dismissLoadingDialog(true);
            if (countryLatLongResList.get(mIpAdd) == null || !countryLatLongResList.get(mIpAdd).isResponseSuccess()) {
                QnapLog.d("Failed to fetch country for tier 2, ip is: " + mIpAdd);
                onTier2CountryFetched(null, false);
            } else {
                LocationResponse res = countryLatLongResList.get(mIpAdd);
                QnapLog.i("Successful country fetch for tier 2, ip is: " + mIpAdd + "details:" + res);
                onTier2CountryFetched(res, true);
            }
        }
    }

    /**
     * Rewrites the tier 2 tunnel profile, keeping its fields and adding metadata with the SSL port
     * and flag from the login reply. Each VPN type fills different fields: QBELT sends the
     * pre-shared key and VPN port, PPTP the authentication and encryption types, LT2P
     * authentication and pre-shared key, OPEN_VPN neither. The reply is only logged.
     */
    private void editTunnel(VpnTypeTier2Enum vpnTypeTier2Enum, ResNasLoginModel resNasLoginModel)
    {
        ReqEditTierTwoTunnelModel reqEditTierTwoTunnelModel = null;
        ReqNasInfo nasInfo = VpnEntryDbManager.convertNasEntryToReqNasInfo(mVpnEntry);
        String tier2Port = resNasLoginModel.getSslPort();
        boolean isSsl = resNasLoginModel.getIsSsl();
        String metaData = Tier2Metadata.newInstanceForQnapNAS(AddNewTunnelTypeEnum.QNAP_NAS, tier2Port, isSsl).toJson();

        switch (vpnTypeTier2Enum) {
            case QBELT:
                reqEditTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(nasInfo,
                        mServerProfileModel.getProfileIndex(),
                        String.valueOf(VpnTypeTier2Enum.getVpnTypeFromName(mServerProfileModel.getVpnType()).getConfigApiVpnType()),
                        mServerProfileModel.getProfileName(),
                        mServerProfileModel.getUsernameName(),
                        mServerProfileModel.getPasswordName(),
                        mServerProfileModel.getServerAddress(),
                        null,
                        null,
                        TierTwoHelper.getDefaultShareValue(),
                        TierTwoHelper.getDefaultReconnectValue(),
                        TierTwoHelper.getDefaultGatewayValue(),
                        TierTwoHelper.getDefaultMaskValue(),
                        ConnectionInfo.getInstance().getTier1SessionId(),
                        mServerProfileModel.getPreSharedkey(),
                        mServerProfileModel.getVpnPort(),
                        ConnectionInfo.getInstance().getTierOneTunnelIp(),
                        metaData);
                break;
            case PPTP:
                reqEditTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(nasInfo,
                        mServerProfileModel.getProfileIndex(),
                        String.valueOf(VpnTypeTier2Enum.getVpnTypeFromName(mServerProfileModel.getVpnType()).getConfigApiVpnType()),
                        mServerProfileModel.getProfileName(),
                        mServerProfileModel.getUsernameName(),
                        mServerProfileModel.getPasswordName(),
                        mServerProfileModel.getServerAddress(),
                        String.valueOf(AuthenticationTypeEnum.getAuthConfigFromName(mServerProfileModel.getAuthenticationType())),
                        String.valueOf(EncryptionTypeEnum.getEncConfigFromName(mServerProfileModel.getEncryptionType())),
                        TierTwoHelper.getDefaultShareValue(),
                        TierTwoHelper.getDefaultReconnectValue(),
                        TierTwoHelper.getDefaultGatewayValue(),
                        TierTwoHelper.getDefaultMaskValue(),
                        ConnectionInfo.getInstance().getTier1SessionId(),
                        null,
                        null,
                        ConnectionInfo.getInstance().getTierOneTunnelIp(),
                        metaData);
                break;

            case LT2P:
                reqEditTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(nasInfo,
                        mServerProfileModel.getProfileIndex(),
                        String.valueOf(VpnTypeTier2Enum.getVpnTypeFromName(mServerProfileModel.getVpnType()).getConfigApiVpnType()),
                        mServerProfileModel.getProfileName(),
                        mServerProfileModel.getUsernameName(),
                        mServerProfileModel.getPasswordName(),
                        mServerProfileModel.getServerAddress(),
                        String.valueOf(AuthenticationTypeEnum.getAuthConfigFromName(mServerProfileModel.getAuthenticationType())),
                        null,
                        TierTwoHelper.getDefaultShareValue(),
                        TierTwoHelper.getDefaultReconnectValue(),
                        TierTwoHelper.getDefaultGatewayValue(),
                        TierTwoHelper.getDefaultMaskValue(),
                        ConnectionInfo.getInstance().getTier1SessionId(),
                        mServerProfileModel.getPreSharedkey(),
                        null,
                        ConnectionInfo.getInstance().getTierOneTunnelIp(),
                        metaData);
                break;
            case OPEN_VPN:
                reqEditTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(nasInfo,
                        mServerProfileModel.getProfileIndex(),
                        String.valueOf(VpnTypeTier2Enum.getVpnTypeFromName(mServerProfileModel.getVpnType()).getConfigApiVpnType()),
                        mServerProfileModel.getProfileName(),
                        mServerProfileModel.getUsernameName(),
                        mServerProfileModel.getPasswordName(),
                        mServerProfileModel.getServerAddress(),
                        null,
                        null,
                        TierTwoHelper.getDefaultShareValue(),
                        TierTwoHelper.getDefaultReconnectValue(),
                        TierTwoHelper.getDefaultGatewayValue(),
                        TierTwoHelper.getDefaultMaskValue(),
                        ConnectionInfo.getInstance().getTier1SessionId(),
                        null,
                        null,
                        ConnectionInfo.getInstance().getTierOneTunnelIp(),
                        metaData);
                break;
        }
        new EditTierTwoTunnelApiRequest().makeRequest(new EditTierTwoTunnelCallback(new EditTier2TunnelListener()
        {
            @Override
            public void onResponseEditServerProfile(ResEditTierTwoTunnelModel resEditTierTwoTunnelModel)
            {
                Log.e("DashboardActivity", "edit tunnel profile successfully");
            }

            @Override
            public void onErrorEditServerProfile(ErrorInfo error)
            {
                int error_rest_id = ErrorResolver.newInstance().resolve(error);
                String error_message = ResUtils.getString(error_rest_id);
                Log.e("DashboardActivity", "edit failed " + error_message);
            }

        }), reqEditTierTwoTunnelModel);
    }

    /**
     * From Android 13, asks for the notification permission when it has not been granted.
     */
    private void setupNotificationPermission() {
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            if (!PermissionUtils.isPermissionGranted(this, "android.permission.POST_NOTIFICATIONS")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"},POST_NOTIFICATIONS_REQ_CODE);
            }
        }
    }

    /**
     * Opens QuwanAzureLogin with the returned page in the "html" extra; its result comes back
     * under REQ_AZURE_LOGIN_WEBVIEW. A failed request does nothing.
     */
    public class AzureLoginCallabck implements QuWANApiResponseReceiver<String> {
        @Override
        public void onResponseSuccess(String response, int response_code) {
            Intent intent = new Intent(mContext, QuwanAzureLogin.class);
            intent.putExtra("html", response);
            startActivityForResult(intent, REQ_AZURE_LOGIN_WEBVIEW);
        }

        @Override
        public void onResponseFailed(String error, int error_code) {

        }
    }

    /**
     * Requests the login page for the hub user's organisation id with the app id and redirect URI
     * from QuWANUtils; the page is opened by AzureLoginCallabck.
     */
    private void azurAdLogin() {
        AzureAdLogin azureAdLogin = new AzureAdLogin(QuWANUtils.getQuWANHostUrl());
        String corpId = mVpnEntry.getHubProperties().getQuWANUser().getOrgId();
        ReqUserInfoAzure.Info azureInfo = new ReqUserInfoAzure.Info(corpId, QuWANUtils.getQuWANAppId(), QuWANUtils.getQuWANRedirectUri());
        ReqUserInfoAzure reqUserInfoAzure = new ReqUserInfoAzure(azureInfo);
        azureAdLogin.makeRequest(new AzureLoginCallabck(), reqUserInfoAzure);
    }
}
