/*
 * Shows a NAS's tier-two adapters and tunnels in a list, lets the user pick one, and returns it to
 * the caller as a ServerProfileModel under PASS_DATA before finishing. Loading is a chain of
 * asynchronous calls: the tunnel list, then NAS info (whose firmware version sets the shared
 * isAPIV3 flag), then adapters, plus a second V3 adapter call when that flag is set, after which
 * prepareList merges everything into rows. Enable, disable, remove and edit actions store what
 * they need in fields first, so that after an expired session SidRefetchListener can replay them
 * by request code once a new SID arrives.
 */
package com.zendavel.qvpn.addtier2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelActivity;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnListener;
import com.zendavel.qvpn.addtier2.virtual_account.GetVirtualAccountApiRequest;
import com.zendavel.qvpn.addtier2.virtual_account.ResVirtualAccountModel;
import com.zendavel.qvpn.addtier2.virtual_account.VirtualAccountCallbackListener;
import com.zendavel.qvpn.addtier2.vyper_vpn.OvpnFileHelper;
import com.zendavel.qvpn.addtier2.vyper_vpn.SelectProtocol;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ResConfigCheckOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ConfigImportOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ReqConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.GetNASInfoApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.GetTierTwoAdaptersApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.GetTierTwoAdaptersApiRequestV3;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.NasInfoModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ReqTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.ResTierTwoAdaptersModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.TierTwoAdapterModel;
import com.zendavel.qvpn.api.nas.tier_two.get_adapters.TierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.GetTierTwoTunnelsApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ReqTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModel;
import com.zendavel.qvpn.api.nas.tier_two.get_tunnels.ResTierTwoTunnelsModelData;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.RemoveTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.remove_tunnel.ReqRemoveTierTwoTunnelModel;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.adapter.ListErrorModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.DashboardConnectivityActivity;
import com.zendavel.qvpn.dashboard.NasBackgroundArcDrawable;
import com.zendavel.qvpn.dashboard.NasViewHelper;
import com.zendavel.qvpn.dashboard.SidRefetchManager;
import com.zendavel.qvpn.dashboard.TierTwoTunnelsCallback;
import com.zendavel.qvpn.dashboard.TierTwoTunnelsListener;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.AuthenticationTypeEnum;
import com.zendavel.qvpn.vpn.EncryptionTypeEnum;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as the NAS-login callback target (onResponseConnect, onErrorConnect) and the
 * virtual-account callback target. mContext, used throughout, comes from TopBarActivity.
 */
public class SelectAvailableNetwork extends TopBarActivity implements Tier2ConnectCallbackListener, VirtualAccountCallbackListener {
   /**
    * Intent extra keys written by createIntent and read back in onCreate. The stored key strings,
    * not the constant names, are what the intent carries.
    */
   private static final String ADAPTER_NAT_NAME = "ADAPTER_NAT_NAME";
   private static final String ADMIN = "ADMIN";
   private static final String DISPLAY_MODE_NAME = "DISPLAY_MODEL_NAME";
   /**
    * Error code that onErrorEnablingTunnel compares case-insensitively against
    * ErrorInfo.getErrorCode() to choose the duplicate-profile message instead of the generic
    * enabling error.
    */
   public static final String DUPLICATE_PROFILE_TIER2 = "51";
   private static final String IMAGE = "IMAGE";
   private static final String IP_ADDRESS = "IP_ADDRESS";
   /**
    * Name of the private SharedPreferences file holding the keys "user", "pass" and "remember".
    * The credentials screen result writes them and connectVyprVpnTunnel reads them.
    */
   private static final String LOGIN = "Login";
   private static final String NAME = "NAME";
   /**
    * Request codes 101 to 105 identify child screens started with startActivityForResult;
    * onActivityResult tells their results apart by these values.
    */
   private static final int NAS_LOGIN_REQUEST = 102;
   private static final String NAS_PROTOCOL = "NAS_PROTOCOL";
   /**
    * Protocol names that sSelectedProtocol holds and getCurrentProtocolOfVyperVpn returns. They
    * are always compared case-insensitively.
    */
   public static final String OPENVPN = "OpenVPN";
   /**
    * Extra key for the parcelable ServerProfileModel put on the result intent in onResponseConnect
    * and read by getDataFromIntent.
    */
   private static final String PASS_DATA = "PASS_DATA";
   private static final String PORT = "PORT";
   public static final String PPTP = "PPTP";
   private static final int PROFILE_EDIT_RESULT = 101;
   private static final String REMEMBER_ME = "REMEMBER_ME";
   /**
    * Codes 106 to 113 tag operations that may hit an expired session. Each is given to a
    * SidRefetchListener, and both onActivityResult and runPendingTask switch on the same values,
    * so a new code has to be added in both places.
    */
   private static final int REQ_ADD_SERVER = 113;
   private static final int REQ_CODE_ADD_NEW_TUNNEL = 103;
   private static final int REQ_CONFIG_IMPORT = 111;
   private static final int REQ_DISABLING_TUNNEL = 112;
   private static final int REQ_ENABLING_SERVER = 106;
   private static final int REQ_FETCH_ADAPTERS = 108;
   private static final int REQ_FETCH_TUNNELS = 107;
   private static final int REQ_REMOVE_TUNNEL = 109;
   private static final int REQ_UPLOAD_FILE = 110;
   private static final String SID = "SID";
   private static final String TEMP_USERNAME = "TEMP_USER";
   /**
    * Suffix appended to the stored username when the OpenVPN config import request is built in
    * ConfigCheckCallback.
    */
   private static final String USERNAME_EXTRA = "|nan";
   /**
    * Prefixes of a tunnel's NAT name that getCurrentProtocolOfVyperVpn maps to OPENVPN ("tun") and
    * PPTP ("ppp").
    */
   public static final String VYPER_VPN_PROTOCOL_OPENVPN = "tun";
   public static final String VYPER_VPN_PROTOCOL_PPTP = "ppp";
   private static final int VYPR_VPN_CREDENTIALS_REQUEST = 104;
   private static final int VYPR_VPN_PROTOCOL = 105;
   /**
    * Static, so it is shared by every instance of this screen. GetNASInfoCallback overwrites it on
    * each load, and getAdapterList and Tier2AdaptersCallback read it to choose the adapter API
    * path.
    */
   private static Boolean isAPIV3 = false;
   /**
    * Static protocol name chosen on the protocol screen. It must be set before
    * connectVyprVpnTunnel runs, because that method calls equalsIgnoreCase on it whenever a tunnel
    * is selected for edit.
    */
   private static String sSelectedProtocol;
   private BaseRecyclerAdapter mAdapter;
   /**
    * Rows after adapters and tunnels are merged and, for non-admins, filtered. The adapter
    * callbacks push this list into mAdapter, or show the empty-list error when it is empty.
    */
   private List<AvailableNetworkListModel> mAvailableNWRowItemViewModels;
   private String mDeviceName;
   private String mDisplayModelName;
   /**
    * This field, mTunnelIndexForEnableOperation and mTunnelTypeForEnableOperation hold the
    * arguments of the last enable request, so the REQ_ENABLING_SERVER replay in runPendingTask can
    * resend it after a new SID.
    */
   private boolean mEditModeForEnableOperation;
   private GetVirtualAccountApiRequest mGetVirtualAccountApiRequest = new GetVirtualAccountApiRequest();
   private TierTwoHelper mHelper;
   private String mIpAddress;
   private boolean mIsAdmin;
   /**
    * Set true when a disable starts in disableTunnel; onErrorDisablingTunnel sets it back to
    * false.
    */
   private boolean mIsDisablingTunnelInProgress;
   /**
    * This field and mServerForRemoveOperation record the last removeTunnel call for its
    * REQ_REMOVE_TUNNEL replay.
    */
   private boolean mIsEditModeForRemoveOperation;
   /**
    * Edit flag of the last connectVyprVpnTunnel call. The REQ_UPLOAD_FILE, REQ_CONFIG_IMPORT and
    * REQ_ADD_SERVER replays reuse it, and onSidFetched passes it to the rebuilt TierTwoHelper.
    */
   private boolean mIsEditModeForVyprVpn;
   /**
    * Set true by enableTunnel and back to false by both EnableTunnelCallback methods.
    */
   private boolean mIsEnablingTunnelInProgress;
   /**
    * Set when a protocol edit is started from the protocol screen and cleared in
    * connectVyprVpnTunnel. onErrorRemoveTunnel uses it to choose the edit error over the removal
    * error.
    */
   private boolean mIsVyprVpnSelected;
   @BindView(R.id.iv_middle_nas)
   ImageView mIvMiddleNas;
   @BindView(R.id.ll_left_nas_background)
   LinearLayout mLlLeftNasBackground;
   @BindView(R.id.ll_middle_nas)
   LinearLayout mLlMiddleNas;
   @BindView(R.id.ll_right_nas_background)
   LinearLayout mLlRightNasBackground;
   private String mMacAddress;
   private String mNasIconPath;
   private String mNasName;
   /**
    * Credentials for the tunnel edit. They come from the credentials screen result or from the
    * LOGIN preferences, and the config import request sends them.
    */
   private String mPasswordForConnection;
   private String mPort;
   /**
    * Assigned at the end of onCreate. Only result handlers and connectVyprVpnTunnel, which run
    * later, read it.
    */
   SharedPreferences mPreferenceCredentials;
   /**
    * Single loading dialog handle that LoadingDialogHelper reuses and replaces across all
    * requests; the callbacks dismiss it through this field.
    */
   private AlertDialog mProgressDialog;
   private ProtocolEnum mProtocol;
   @BindView(R.id.rr_add_tunnel_container)
   RelativeLayout mRRAddNewTunnelContainer;
   @BindView(R.id.rv_available_network_list)
   RecyclerView mRecyclerView;
   /**
    * Port and SSL flag of the selected tunnel's metadata, set in onResponseConnect. The
    * NAS_LOGIN_REQUEST branch uses them to address the login request.
    */
   private boolean mSelectedTunnelIsSsl;
   private String mSelectedTunnelPort;
   /**
    * NAT name of the adapter passed in by the caller. The converter receives it, and the connect
    * button refuses a row that has the same NAT name.
    */
   private String mSelectedAdapterNatName;
   /**
    * Row the user has selected, or null. It is preset from the converter's selected index and
    * changed by onSelectStatusChanged; DisableTunnelCallback clears it when the disabled row was
    * selected.
    */
   private AvailableNetworkListModel mSelectedViewModel;
   /**
    * Row whose enable button was last tapped, kept so the REQ_DISABLING_TUNNEL replay can rerun
    * onEnableBtnClick on it.
    */
   private AvailableNetworkListModel mServerForDisableOperation;
   private AvailableNetworkListModel mServerForRemoveOperation;
   private ServerProfileModel mServerProfileModel;
   /**
    * Session ID sent with every NAS request. It is replaced after profile edit, tunnel add or a
    * session re-login.
    */
   private String mSid;
   private String mTempUsername;
   private String mTunnelIndexForEnableOperation;
   private String mTunnelTypeForEnableOperation;
   @BindView(R.id.tv_left_nas_name)
   TextviewTF mTvLeftNasName;
   @BindView(R.id.tv_middle_nas_name)
   TextviewTF mTvMiddleNasName;
   @BindView(R.id.tv_right_nas_name)
   TextviewTF mTvRightNasName;
   private String mUsernameForConnection;
   /**
    * Tunnel being edited through the protocol screen. connectVyprVpnTunnel rebuilds it from this
    * field, and the edit flow finally removes it after the replacement is enabled.
    */
   private AvailableNetworkListModel mVyprVpnServerSelectedForEdit;
   /**
    * Auto-reconnect choice from the protocol screen. The config import request sends it as "1" or
    * "0", and the PPTP edit path receives it too.
    */
   private boolean mVyprVpnEditAutoReconnect;
   private boolean isRememberMe;
   /**
    * Set with mTempUsername when a virtual-account username arrives.
    */
   private boolean isVirtual;

   /**
    * Starting state: no operation in progress, no pending edit-mode remove or enable, and
    * auto-reconnect on by default for tunnel edits.
    */
   public SelectAvailableNetwork() {
      this.mIsEditModeForRemoveOperation = false;
      this.mEditModeForEnableOperation = false;
      this.mVyprVpnEditAutoReconnect = true;
      this.mIsEnablingTunnelInProgress = false;
      this.mIsDisablingTunnelInProgress = false;
      this.mIsVyprVpnSelected = false;
   }

   /**
    * Packs the NAS connection data into extras under the keys above. onCreate reads them only when
    * both IP_ADDRESS and SID are present, so a caller must supply at least those two.
    */
   public static Intent createIntent(
           Context context,
           String ipAddress,
           String sid,
           String port,
           ProtocolEnum protocol,
           String image,
           String displayModelName,
           String name,
           boolean isAdmin,
           String adapterNatName,
           boolean rememberMe) {
      Intent intent = new Intent(context, SelectAvailableNetwork.class);
      intent.putExtra(IP_ADDRESS, ipAddress);
      intent.putExtra(SID, sid);
      intent.putExtra(PORT, port);
      intent.putExtra(NAS_PROTOCOL, protocol);
      intent.putExtra(IMAGE, image);
      intent.putExtra(DISPLAY_MODE_NAME, displayModelName);
      intent.putExtra(NAME, name);
      intent.putExtra(ADMIN, isAdmin);
      intent.putExtra(ADAPTER_NAT_NAME, adapterNatName);
      intent.putExtra(REMEMBER_ME, rememberMe);
      return intent;
   }

   /**
    * Reads the profile this activity puts under PASS_DATA before finishing with RESULT_OK; callers
    * pass the result intent they received.
    */
   public static ServerProfileModel getDataFromIntent(Intent intent) {
      return (ServerProfileModel) intent.getExtras().getParcelable(PASS_DATA);
   }

   /**
    * Looks for the interface named wlan0 (case-insensitive) and formats its hardware address as
    * colon-separated uppercase hex. It returns an empty string when that interface reports no
    * hardware address, and the fixed fallback when no such interface exists or enumeration throws.
    */
   public static String getMacAddr() {
      try {
         for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
               continue;
            }

            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
               return "";
            }

            StringBuilder macBuilder = new StringBuilder();
            int length = hardwareAddress.length;
            // Formatter's %02X treats a Byte as unsigned 8-bit, so a negative byte such as -1
            // prints as "FF". For example {0x0A, 0x1B} builds "0A:1B:".
            for (int index = 0; index < length; index++) {
               macBuilder.append(String.format("%02X:", Byte.valueOf(hardwareAddress[index])));
            }

            // Removes the trailing colon ("0A:1B:" becomes "0A:1B"). The length check keeps a
            // zero-length address from throwing here.
            if (macBuilder.length() > 0) {
               macBuilder.deleteCharAt(macBuilder.length() - 1);
            }

            return macBuilder.toString();
         }
      } catch (Exception e) {
         // fall back to the default address below
      }

      return "02:00:00:00:00:00";
   }

   /**
    * Draws the three-node picture: the middle node gets the icon resolved from mNasIconPath and a
    * highlighted arc, the side nodes plain arcs. It needs mNasIconPath, mDisplayModelName and
    * mNasName from the intent, so onCreate calls it after reading the extras.
    */
   private void setupNetworkTopologyView() {
      int drawableRes = ResUtils.getDrawableResFromImageIdentifier(this.mNasIconPath);
      NasViewHelper.loadImageIntoNas(this.mIvMiddleNas, this.mDisplayModelName, drawableRes);
      this.mLlLeftNasBackground.setBackground(new NasBackgroundArcDrawable(this.mContext, false, R.color.arc_color));
      this.mLlMiddleNas.setBackground(new NasBackgroundArcDrawable(this.mContext, true, R.color.hort_line_color));
      this.mLlRightNasBackground.setBackground(new NasBackgroundArcDrawable(this.mContext, false, R.color.arc_color));
      this.mTvMiddleNasName.setText(this.mNasName);
      this.mTvLeftNasName.setSelected(true);
      this.mTvRightNasName.setSelected(true);
   }

   /**
    * Each branch requires RESULT_OK, so cancelled child screens are ignored.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Profile edit and tunnel add both return a possibly renewed SID, which must be stored
      // before the list is reloaded with it.
      if (requestCode == PROFILE_EDIT_RESULT && resultCode == RESULT_OK) {
         this.mSid = ProfileEditActivity.getSidFromIntent(data);
         this.getTunnelList(R.string.update_tunnels);
      } else if (requestCode == REQ_CODE_ADD_NEW_TUNNEL && resultCode == RESULT_OK) {
         this.mSid = AddNewTunnelActivity.getSidFromIntent(data);
         this.getTunnelList(R.string.update_tunnels);
      } else if (requestCode == NAS_LOGIN_REQUEST && resultCode == RESULT_OK) {
         String username = DashboardConnectivityActivity.getUsernameFromIntent(data);
         String password = DashboardConnectivityActivity.getPasswordFromIntent(data);
         ReqNasInfo nasInfo = new ReqNasInfo(this.mSelectedTunnelPort, ProtocolEnum.getProtocol(this.mSelectedTunnelIsSsl));
         ReqNasLoginModel loginModel = new ReqNasLoginModel(nasInfo, this.mSelectedViewModel.getServerIp(), username, RealmHelper.getEncodedText(password));
         this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, R.string.connecting, false);
         NasLoginApiRequest loginRequest = new NasLoginApiRequest();
         Tier2ConnectApiCallback connectCallback = new Tier2ConnectApiCallback(this);
         loginRequest.makeRequest(connectCallback, loginModel);
      } else if (requestCode == VYPR_VPN_PROTOCOL && resultCode == RESULT_OK) {
         AvailableNetworkListModel viewModel = SelectProtocol.getViewModel(data);
         if (viewModel != null) {
            int protocolIndex = SelectProtocol.getProtocolIndex(data);
            this.mVyprVpnEditAutoReconnect = SelectProtocol.isAutoReconnect(data);
            boolean reconnect = viewModel.getReconnect();
            String protocolName;
            // Maps the returned index to a protocol name. Any index other than INDEX_OPENVPN or
            // INDEX_PPTP throws IllegalArgumentException.
            if (protocolIndex != SelectProtocol.INDEX_OPENVPN) {
               if (protocolIndex != SelectProtocol.INDEX_PPTP) {
                  throw new IllegalArgumentException("Illegal protocol set");
               }

               protocolName = PPTP;
            } else {
               protocolName = OPENVPN;
            }

            String currentProtocol = this.getCurrentProtocolOfVyperVpn(viewModel);
            // Continues only if the protocol or the auto-reconnect choice differs from the
            // tunnel's current state. For example, NAT name "tun0" gives OPENVPN, so picking
            // OpenVPN with reconnect unchanged does nothing.
            if (currentProtocol == null || !currentProtocol.equalsIgnoreCase(protocolName) || reconnect != this.mVyprVpnEditAutoReconnect) {
               // A second early return skips the edit when the row's type string already equals
               // the chosen protocol name and reconnect is unchanged.
               if (viewModel.getType().equalsIgnoreCase(protocolName) && reconnect == this.mVyprVpnEditAutoReconnect) {
                  return;
               }

               // Saves the target row and protocol for connectVyprVpnTunnel, which reads them
               // after the confirmation dialog, so they must be set before either path below.
               this.mVyprVpnServerSelectedForEdit = viewModel;
               sSelectedProtocol = protocolName;
               this.mIsVyprVpnSelected = true;
               // With remembered credentials the credentials screen is skipped and the stored ones
               // are used.
               boolean remember = this.mPreferenceCredentials.getBoolean("remember", false);
               if (!remember) {
                  this.startActivityForResult(DashboardConnectivityActivity.createIntentForVyprVpn(
                          this.mContext,
                          R.string.enter_credentials,
                          0,
                          remember,
                          "",
                          "",
                          R.string.login), VYPR_VPN_CREDENTIALS_REQUEST);
               } else {
                  this.editVyprVpnTunnel();
               }
            }
         }
      } else if (requestCode == VYPR_VPN_CREDENTIALS_REQUEST && resultCode == RESULT_OK) {
         this.mUsernameForConnection = DashboardConnectivityActivity.getUsernameFromIntent(data);
         this.mPasswordForConnection = DashboardConnectivityActivity.getPasswordFromIntent(data);
         boolean saveInDb = DashboardConnectivityActivity.getSaveInDbFromIntent(data);
         SharedPreferences.Editor editor = this.getSharedPreferences(LOGIN, MODE_PRIVATE).edit();
         editor.putString("user", this.mUsernameForConnection);
         if (saveInDb) {
            editor.putString("pass", this.mPasswordForConnection);
         } else {
            editor.remove("pass");
         }
         editor.putBoolean("remember", saveInDb);
         editor.commit();
         this.editVyprVpnTunnel();
      } else if ((requestCode == REQ_ENABLING_SERVER
              || requestCode == REQ_FETCH_TUNNELS
              || requestCode == REQ_FETCH_ADAPTERS
              || requestCode == REQ_REMOVE_TUNNEL
              || requestCode == REQ_UPLOAD_FILE
              || requestCode == REQ_CONFIG_IMPORT
              || requestCode == REQ_DISABLING_TUNNEL
              || requestCode == REQ_ADD_SERVER)
              && resultCode == RESULT_OK) {
         SidRefetchManager.onActivityResultOfLogin(data, this.mIpAddress, this.mPort, this.mProtocol, false, this, new SidRefetchListener(requestCode));
      }
   }

   /**
    * Order matters: the extras must be read before setupNetworkTopologyView uses them, and the
    * tunnel load starts as soon as the SID is known.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentViewWithToolbar(R.layout.select_network);
      this.updateTitle(R.string.select_available_network);
      boolean coachMarksShown = SharedPrefManager.getPreferenceValue(this, "PREFERENCE_COACH_MARKS_SEL_AVLBLE_NW", false);
      if (!coachMarksShown) {
         this.launchCoachMarks();
      }

      // Without both extras no NAS data is loaded and the list stays empty.
      if (this.getIntent().hasExtra(IP_ADDRESS) && this.getIntent().hasExtra(SID)) {
         this.mIpAddress = this.getIntent().getStringExtra(IP_ADDRESS);
         this.mSid = this.getIntent().getStringExtra(SID);
         this.mPort = this.getIntent().getStringExtra(PORT);
         this.mProtocol = (ProtocolEnum)this.getIntent().getSerializableExtra(NAS_PROTOCOL);
         this.mNasName = this.getIntent().getStringExtra(NAME);
         this.mNasIconPath = this.getIntent().getStringExtra(IMAGE);
         this.mDisplayModelName = this.getIntent().getStringExtra(DISPLAY_MODE_NAME);
         this.mIsAdmin = this.getIntent().getBooleanExtra(ADMIN, false);
         this.mSelectedAdapterNatName = this.getIntent().getStringExtra(ADAPTER_NAT_NAME);
         this.isRememberMe = this.getIntent().getBooleanExtra(REMEMBER_ME, false);
         this.getTunnelList(R.string.fetching_tunnels);
      }

      // Non-admins cannot add tunnels, so the add controls are hidden; mIsAdmin defaults to false
      // when the extra is missing.
      if (!this.mIsAdmin) {
         this.mRRAddNewTunnelContainer.setVisibility(View.GONE);
      }

      this.setupNetworkTopologyView();
      this.setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance((Activity) this.mContext));
      this.setupRecyclerView();
      this.mDeviceName = Build.MODEL;
      this.mPreferenceCredentials = this.mContext.getSharedPreferences(LOGIN, MODE_PRIVATE);
   }

   /**
    * Shows the one-time tutorial over the list. The preference flag is set only on dismissal, so
    * it appears again on later visits until the user dismisses it.
    */
   void launchCoachMarks() {
      new MaterialShowcaseView.Builder(this).setContentText(this.getString(R.string.tunnels_coach_marks_text)).setDelay(300).setDismissOnTouch(true).setTarget(this.mRecyclerView).withRectangleShape().setListener(new IShowcaseListener() {
         @Override
         public void onShowcaseDismissed(final MaterialShowcaseView materialShowcaseView) {
            SharedPrefManager.setPreferenceValue(SelectAvailableNetwork.this, "PREFERENCE_COACH_MARKS_SEL_AVLBLE_NW", true);
         }

         @Override
         public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {
         }
      }).show();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.help_only_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      handled = super.onOptionsItemSelected(item);
      return handled;
   }

   /**
    * First step of the load chain. It shows the loading dialog with the given message and requests
    * tunnels; Tier2TunnelsCallback continues with getNASInfo on success and on most failures.
    */
   void getTunnelList(int messageRes) {
      this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, messageRes, false);
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      ReqTierTwoTunnelsModel tunnelsModel = new ReqTierTwoTunnelsModel(nasInfo, this.mIpAddress, this.mSid);
      GetTierTwoTunnelsApiRequest tunnelsRequest = new GetTierTwoTunnelsApiRequest();
      TierTwoTunnelsCallback tunnelsCallback = new TierTwoTunnelsCallback(new Tier2TunnelsCallback(nasInfo));
      tunnelsRequest.makeRequest(tunnelsCallback, tunnelsModel);
   }

   /**
    * Second step. It requests NAS info to learn the firmware version and carries the tunnel
    * response, which is null after a tunnel error, on to GetNASInfoCallback.
    */
   void getNASInfo(int messageRes, ResTierTwoTunnelsModel resTier2TunnelModel) {
      this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, messageRes, false);
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      ReqTierTwoAdaptersModel adaptersModel = new ReqTierTwoAdaptersModel(nasInfo, this.mIpAddress, this.mSid);
      GetNASInfoApiRequest nasInfoRequest = new GetNASInfoApiRequest();
      GetNASInfoCallback nasInfoCallback = new GetNASInfoCallback(resTier2TunnelModel);
      nasInfoRequest.makeRequest(nasInfoCallback, adaptersModel);
   }

   /**
    * Third step. The request is marked with the isAPIV3 value GetNASInfoCallback just set, and
    * Tier2AdaptersCallback either builds the list or calls getAdapterListV3.
    */
   void getAdapterList(int messageRes, ResTierTwoTunnelsModel resTier2TunnelModel) {
      this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, messageRes, false);
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      ReqTierTwoAdaptersModel adaptersModel = new ReqTierTwoAdaptersModel(nasInfo, this.mIpAddress, this.mSid);
      adaptersModel.setApiV3(isAPIV3);
      GetTierTwoAdaptersApiRequest adaptersRequest = new GetTierTwoAdaptersApiRequest();
      Tier2AdaptersCallback adaptersListener = new Tier2AdaptersCallback(nasInfo);
      TierTwoAdaptersCallback adaptersCallback = new TierTwoAdaptersCallback(adaptersListener, resTier2TunnelModel);
      adaptersRequest.makeRequest(adaptersCallback, adaptersModel);
   }

   /**
    * Extra V3 step without a loading dialog of its own; the one from getAdapterList stays up. The
    * first adapter response travels into Tier2AdaptersCallbackV3 so its adapter items can be
    * combined with this response.
    */
   void getAdapterListV3(ResTierTwoAdaptersModel resTier2AdapterModel, ResTierTwoTunnelsModel resTier2TunnelModel) {
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      ReqTierTwoAdaptersModel adaptersModel = new ReqTierTwoAdaptersModel(nasInfo, this.mIpAddress, this.mSid);
      GetTierTwoAdaptersApiRequestV3 adaptersRequest = new GetTierTwoAdaptersApiRequestV3();
      Tier2AdaptersCallbackV3 adaptersListener = new Tier2AdaptersCallbackV3(nasInfo, resTier2AdapterModel);
      TierTwoAdaptersCallback adaptersCallback = new TierTwoAdaptersCallback(adaptersListener, resTier2TunnelModel);
      adaptersRequest.makeRequest(adaptersCallback, adaptersModel);
   }

   /**
    * Registers one view manager for AvailableNetworkListModel rows. Its ItemSelectCallback
    * receives edit, remove, enable and selection events from every row.
    */
   private void setupRecyclerView() {
      this.mRecyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
      this.mRecyclerView.setLayoutManager(layoutManager);
      BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter();
      this.mAdapter = recyclerAdapter;
      AvailableNetworkListViewManager viewManager = new AvailableNetworkListViewManager(new ItemSelectCallback());
      this.mAdapter.registerViewManager(AvailableNetworkListModel.class, viewManager);
      this.mRecyclerView.setAdapter(this.mAdapter);
   }

   /**
    * Null responses become empty lists, so a failed tunnel or adapter step still yields a
    * (possibly empty) row list. Tunnel items are read from the adapter response as well.
    */
   protected void prepareList(ResTierTwoAdaptersModel resTier2AdapterModel, ResTierTwoTunnelsModel resTier2TunnelModel) {
      List<TierTwoAdapterModel> adapterItems;

      if (resTier2AdapterModel == null) {
         adapterItems = new ArrayList<>();
      } else {
         adapterItems = resTier2AdapterModel.getAdapterItems();
      }

      List<TierTwoTunnelModel> tunnelItems;

      if (resTier2AdapterModel == null) {
         tunnelItems = new ArrayList<>();
      } else {
         tunnelItems = resTier2AdapterModel.getTunnelItems();
      }

      List<ResTierTwoTunnelsModelData> tunnelData;

      if (resTier2TunnelModel == null) {
         tunnelData = new ArrayList<>();
      } else {
         tunnelData = resTier2TunnelModel.getData();
      }

      this.mergeIntoOneList(adapterItems, tunnelItems, tunnelData);
   }

   /**
    * The converter turns adapters into rows and reports which one is preselected (-1 for none).
    * The selection is resolved before tunnels are merged in, so the index refers to the
    * adapter-only list. Tunnels are then merged and the result filtered.
    */
   private void mergeIntoOneList(List<TierTwoAdapterModel> adapteritems, List<TierTwoTunnelModel> tunneItems, List<ResTierTwoTunnelsModelData> data) {
      SelectedAdapterTunnelModel selectedAdapterTunnelModel = new AvailableNetworkAdapterConverter(this.mIsAdmin, this.mSelectedAdapterNatName).convert(adapteritems);
      List<AvailableNetworkListModel> rowItemViewModels = selectedAdapterTunnelModel.getAvailableNWRowItemViewModels();
      this.mAvailableNWRowItemViewModels = rowItemViewModels;
      this.mSelectedViewModel = rowItemViewModels != null && !rowItemViewModels.isEmpty()
              && selectedAdapterTunnelModel.getSelectedModelIndex() != -1
              ? this.mAvailableNWRowItemViewModels.get(selectedAdapterTunnelModel.getSelectedModelIndex()) : null;
      this.mAvailableNWRowItemViewModels = AvailableNetworkTunnelConverter.merge(tunneItems, data, this.mIsAdmin, this.mAvailableNWRowItemViewModels);
      this.mAvailableNWRowItemViewModels = this.filter(this.mAvailableNWRowItemViewModels, this.mIsAdmin);
   }

   /**
    * Admins see every row. Everyone else sees only tunnel rows that are enabled and CONNECTED; for
    * example a non-admin with one adapter and one disabled tunnel gets an empty list and the
    * empty-list error.
    */
   private List<AvailableNetworkListModel> filter(List<AvailableNetworkListModel> list, boolean isAdmin) {
      if (isAdmin) {
         return list;
      }
      ArrayList<AvailableNetworkListModel> arrayList = new ArrayList<>();
      for (AvailableNetworkListModel model : list) {
         if (model.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.TUNNEL.toString()) && model.getIsEnabled() && model.getStatus() == TunnelStatusEnum.CONNECTED.getTunnelStatus()) {
            arrayList.add(model);
         }
      }
      return arrayList;
   }

   /**
    * Counts adapter rows already shown. A count of 0 means a first load, which picks "fetching"
    * instead of "updating" wording in the callbacks. Rows with a null NAS type are skipped.
    */
   private int getExistingNumberOfAdapters() {
      BaseRecyclerAdapter baseRecyclerAdapter = this.mAdapter;
      if (baseRecyclerAdapter == null) {
         return 0;
      }
      int adapterCount = 0;
      for (Object listModel : baseRecyclerAdapter.copyOfData()) {
         if ((listModel instanceof AvailableNetworkListModel) && (((AvailableNetworkListModel) listModel).getNasType() != null) && (((AvailableNetworkListModel) listModel).getNasType().equalsIgnoreCase(Tier2NasTypeEnum.ADAPTER.toString()))) {
            adapterCount++;
         }
      }
      return adapterCount;
   }

   /**
    * Same count for tunnel rows, used to choose between the first-fetch and refresh error for
    * tunnels.
    */
   private int getExistingNumberOfTunnels() {
      BaseRecyclerAdapter baseRecyclerAdapter = this.mAdapter;
      if (baseRecyclerAdapter == null) {
         return 0;
      }
      int tunnelCount = 0;
      for (Object listModel : baseRecyclerAdapter.copyOfData()) {
         if ((listModel instanceof AvailableNetworkListModel) && (((AvailableNetworkListModel) listModel).getNasType() != null) && (((AvailableNetworkListModel) listModel).getNasType().equalsIgnoreCase(Tier2NasTypeEnum.TUNNEL.toString()))) {
            tunnelCount++;
         }
      }
      return tunnelCount;
   }

   /**
    * Stores its arguments for the REQ_REMOVE_TUNNEL replay. In edit mode, where the removed row is
    * the tunnel being replaced after its successor was enabled, no new dialog is shown. The
    * request identifies the tunnel by its type and index.
    */
   private void removeTunnel(AvailableNetworkListModel mServerForRemoveOperation, boolean isEditMode) {
      this.mIsEditModeForRemoveOperation = isEditMode;
      this.mServerForRemoveOperation = mServerForRemoveOperation;
      if (!this.mIsEditModeForRemoveOperation) {
         this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, R.string.msg_removing_tunnel, false);
      }
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      ReqRemoveTierTwoTunnelModel removeModel = new ReqRemoveTierTwoTunnelModel(nasInfo, this.mIpAddress, this.mSid, mServerForRemoveOperation.getType().toString(), String.valueOf(mServerForRemoveOperation.getIndex()));
      RemoveTierTwoTunnelApiRequest removeRequest = new RemoveTierTwoTunnelApiRequest();
      RemoveTunnelCallback removeListener = new RemoveTunnelCallback(nasInfo);
      RemoveTierTwoTunnelCallback removeCallback = new RemoveTierTwoTunnelCallback(removeListener);
      removeRequest.makeRequest(removeCallback, removeModel);
   }

   /**
    * Hands the row to DisableTunnelManager. DisableTunnelCallback receives the same row back and
    * updates it in place instead of reloading the list.
    */
   private void disableTunnel(AvailableNetworkListModel model) {
      this.mIsDisablingTunnelInProgress = true;
      this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, R.string.disabling_msg, false);
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      Activity activity = (Activity)this.mContext;
      DisableTunnelCallback disableCallback = new DisableTunnelCallback(nasInfo);
      DisableTunnelManager disableTunnelManager = DisableTunnelManager.newInstance(
              activity,
              disableCallback,
              this.mIpAddress,
              this.mSid,
              this.mPort,
              this.mProtocol,
              model);
      disableTunnelManager.disableTunnel(model);
   }

   /**
    * Non-edit enable started from a row's button; it shows the dialog here because
    * enableTunnelWithoutDialog never does.
    */
   private void enableTunnel(AvailableNetworkListModel model) {
      this.mIsEnablingTunnelInProgress = true;
      this.showEnablingDialog();
      this.enableTunnelWithoutDialog(model.getType(), model.getIndex(), false);
   }

   private void showEnablingDialog() {
      this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, R.string.enabling_msg, false);
   }

   /**
    * Records type, index and edit flag for the REQ_ENABLING_SERVER replay, then starts the enable.
    * The add and import callbacks call it directly, because their dialog is already showing.
    */
   private void enableTunnelWithoutDialog(String tunnelTypeForEnableOperation, String tunnelIndexForEnableOperation, boolean editModeForEnableOperation) {
      this.mTunnelTypeForEnableOperation = tunnelTypeForEnableOperation;
      this.mTunnelIndexForEnableOperation = tunnelIndexForEnableOperation;
      this.mEditModeForEnableOperation = editModeForEnableOperation;
      ReqNasInfo nasInfo = new ReqNasInfo(this.mPort, this.mProtocol);
      Activity activity = (Activity)this.mContext;
      EnableTunnelCallback enableCallback = new EnableTunnelCallback(nasInfo);
      EnableTunnelManager enableTunnelManager = EnableTunnelManager.newInstance(activity, enableCallback, this.mIpAddress, this.mSid, this.mPort, this.mProtocol, this.mTunnelTypeForEnableOperation, this.mTunnelIndexForEnableOperation, this.mEditModeForEnableOperation);
      enableTunnelManager.enableTunnel();
   }

   /**
    * Tunnels whose metadata names a type other than NON_QNAP_NAS or VYPRVPN_NAS need the user's
    * credentials for that NAS, so the login screen is opened. Rows without metadata or of those
    * two types go straight to onResponseConnect. Nothing happens with no selection.
    */
   private void sendReqToConnect() {
      AvailableNetworkListModel selectedViewModel = this.mSelectedViewModel;
      if (selectedViewModel == null) {
         return;
      }

      if (selectedViewModel.getMetadata() != null
              && this.mSelectedViewModel.getMetadata().getTunnelType() != AddNewTunnelTypeEnum.NON_QNAP_NAS
              && this.mSelectedViewModel.getMetadata().getTunnelType() != AddNewTunnelTypeEnum.VYPRVPN_NAS) {
         Intent intent = DashboardConnectivityActivity.createIntent(this.mContext, -1, R.string.enter_credentials, (Bundle)null, true, R.string.connect);
         this.startActivityForResult(intent, NAS_LOGIN_REQUEST);
         return;
      }

      this.onResponseConnect(null);
   }

   /**
    * One handler for the connect button and both add-tunnel controls.
    */
   @OnClick({R.id.connect_button, R.id.iv_add, R.id.tv_new_tunnel})
   public void onViewClicked(View view) {
      switch(view.getId()) {
      case R.id.connect_button:
         AvailableNetworkListModel selectedViewModel = this.mSelectedViewModel;
         // Connecting needs a selected row.
         if (selectedViewModel == null) {
            this.showAlertDialog(R.string.connect_select_profile_msg);
            return;
         }

         String natName = selectedViewModel.getNatName();
         // A row using the same NAT name as the caller's adapter is rejected with a message asking
         // for a different adapter.
         if (natName != null) {
            String selectedNatName = this.mSelectedViewModel.getNatName();
            String adapterNatName = this.mSelectedAdapterNatName;
            if (selectedNatName.equals(adapterNatName)) {
               this.showAlertDialog(R.string.connect_select_diff_adapter_msg);
               return;
            }
         }

         // Tunnel rows whose type string equals the QBELT config type ask the user to check the IP
         // first; every other row connects at once.
         if (this.mSelectedViewModel.getNasType().equals(Tier2NasTypeEnum.TUNNEL.toString()) && this.mSelectedViewModel.getType().equals(String.valueOf(VpnTypeTier2Enum.QBELT.getConfigApiVpnType()))) {
            this.showCheckIpDialog();
         } else {
            this.onResponseConnect(null);
            return;
         }
         return;
      case R.id.iv_add:
      case R.id.tv_new_tunnel:
         this.addNewTunnel();
         return;
      default:
         return;
      }
   }

   /**
    * Non-cancelable confirmation: Continue proceeds to onResponseConnect and Cancel only closes
    * the dialog, leaving the selection as it was.
    */
   private void showCheckIpDialog() {
      View titleView = this.getLayoutInflater().inflate(R.layout.dialog_custom_title, null);
      (new AlertDialog.Builder(this.mContext))
              .setCustomTitle(titleView)
              .setIcon(R.drawable.ic_info)
              .setMessage(R.string.check_ip_before_connect_tunnel)
              .setCancelable(false)
              .setPositiveButton(
                      R.string.btn_continue,
                      new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                            SelectAvailableNetwork.this.onResponseConnect(null);
                         }
                      })
              .setNegativeButton(
                      R.string.cancel,
                      new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                        	 dialog.dismiss();
                         }
                      })
              .show();
   }

   /**
    * Simple message dialog whose OK button only dismisses it.
    */
   private void showAlertDialog(final int msgId) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
      String okText = ResUtils.getString(android.R.string.ok);
      DialogInterface.OnClickListener okListener = (new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
         }
      });
      builder.setPositiveButton(okText, okListener).setMessage(ResUtils.getString(msgId)).show();
   }

   /**
    * Opens the add-tunnel screen with the current session. Its result returns a SID and triggers a
    * list reload in onActivityResult.
    */
   private void addNewTunnel() {
      Intent intent = AddNewTunnelActivity.createIntent(
              this.mContext,
              this.mSid,
              this.mIpAddress,
              this.mPort,
              this.mProtocol,
              this.isRememberMe
      );
      this.startActivityForResult(intent, REQ_CODE_ADD_NEW_TUNNEL);
   }

   /**
    * Builds the profile of the selected row and finishes with it. resNasLoginModel is null when
    * called without a login, which leaves the connection username, auth SID and model names null.
    * The connection password is always null.
    */
   @Override
   public void onResponseConnect(ResNasLoginModel resNasLoginModel) {
      LoadingDialogHelper.dismissLoadingDialog(this.mContext, this.mProgressDialog);
      String rowCountryCode = this.mSelectedViewModel.getmCountryCode();
      Double latitude = null;
      Double longitude = null;
      String metadataCountryCode = null;
      Tier2Metadata metadata = this.mSelectedViewModel.getMetadata();
      // Without metadata the port is cleared and SSL is false, so the profile carries no tunnel
      // address details.
      if (metadata != null) {
         this.mSelectedTunnelPort = metadata.getPort();
         this.mSelectedTunnelIsSsl = metadata.isSsl();
         latitude = metadata.getLatitude();
         longitude = metadata.getLongitude();
         metadataCountryCode = metadata.getCountryCode();
      } else {
         this.mSelectedTunnelPort = null;
         this.mSelectedTunnelIsSsl = false;
      }

      // Only tunnel rows get a tunnel type. No metadata or NON_QNAP_NAS gives NON_QNAP_NAS,
      // VYPRVPN_NAS and QNAP_NAS keep their own names, and any other metadata type leaves it null.
      String tunnelType = null;
      if (this.mSelectedViewModel.getNasType().equalsIgnoreCase(Tier2NasTypeEnum.TUNNEL.toString())) {
         if (this.mSelectedViewModel.getMetadata() != null && this.mSelectedViewModel.getMetadata().getTunnelType() != AddNewTunnelTypeEnum.NON_QNAP_NAS) {
            if (this.mSelectedViewModel.getMetadata().getTunnelType() == AddNewTunnelTypeEnum.VYPRVPN_NAS) {
               tunnelType = AddNewTunnelTypeEnum.VYPRVPN_NAS.name();
            } else if (this.mSelectedViewModel.getMetadata().getTunnelType() == AddNewTunnelTypeEnum.QNAP_NAS) {
               tunnelType = AddNewTunnelTypeEnum.QNAP_NAS.name();
            }
         } else {
            tunnelType = AddNewTunnelTypeEnum.NON_QNAP_NAS.name();
         }
      }
      // A missing type falls back to the numeric INVALID_VPN_TYPE code so parseInt has a number; a
      // non-numeric type string still throws NumberFormatException.
      String vpnTypeStr = this.mSelectedViewModel.getType();
      if(vpnTypeStr == null) {
         vpnTypeStr = String.valueOf(VpnTypeTier2Enum.INVALID_VPN_TYPE.getConfigApiVpnType());
      }
      int vpnType = Integer.parseInt(vpnTypeStr);
      // The row's country code is used only when it is exactly two characters, otherwise the
      // metadata's: "US" on the row wins, while null or "USA" falls back to metadata.
      this.mServerProfileModel = ServerProfileModel.newBuilder().mProfileIndex(this.mSelectedViewModel.getIndex()).mProfileName(this.mSelectedViewModel.getProfileName()).mServerAddress(this.mSelectedViewModel.getServerIp()).mVpnType(VpnTypeTier2Enum.getVpnNameFromType(vpnType)).mUsernameName(this.mSelectedViewModel.getUser()).mPasswordName(this.mSelectedViewModel.getPass()).mPreSharedkey(this.mSelectedViewModel.getPsk()).mAuthenticationType(AuthenticationTypeEnum.getAuthNameFromType(this.mSelectedViewModel.getAuth())).mEncryptionType(EncryptionTypeEnum.getEncNameFromType(this.mSelectedViewModel.getEnc())).mIsUseDefGateway(this.mSelectedViewModel.getGateway()).mIsAllowOtherDevicesConnect(this.mSelectedViewModel.getShare()).mIsReconnectVpnLost(this.mSelectedViewModel.getReconnect()).mIsAddEditSuccess(true).mIsConnectSuccess(true).mUsernameForConnection(resNasLoginModel != null ? resNasLoginModel.getUsername() : null).mPasswordForConnection((String)null).mAuthSidTierTwo(resNasLoginModel != null ? resNasLoginModel.getAuthSid() : null).mTunnelModelName(resNasLoginModel != null ? resNasLoginModel.getModel().ModelName : null).mTunnelDisplaymodelName(resNasLoginModel != null ? resNasLoginModel.getModel().DisplayModelName : null).mNatName(this.mSelectedViewModel.getNatName()).mNasType(this.mSelectedViewModel.getNasType()).mTunnelType(tunnelType).mVpnPort(this.mSelectedViewModel.getVpnPort()).mPort(this.mSelectedTunnelPort).mIsSsl(this.mSelectedTunnelIsSsl).countryCode(rowCountryCode != null && rowCountryCode.length() == 2 ? rowCountryCode : metadataCountryCode).countryName((String)null).latitude(latitude).longitude(longitude).build();
      // Logs the chosen row and the derived tunnel details before returning them.
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("Tier 2 selected NAS info: \nProfile Name : ");
      logBuilder.append(this.mSelectedViewModel.getProfileName());
      logBuilder.append("\nIP : ");
      logBuilder.append(this.mSelectedViewModel.getServerIp());
      logBuilder.append("\nNAT Name : ");
      logBuilder.append(this.mSelectedViewModel.getNatName());
      logBuilder.append("\nNAS Type : ");
      logBuilder.append(this.mSelectedViewModel.getNasType());
      logBuilder.append("\nTunnel Type : ");
      logBuilder.append(tunnelType);
      logBuilder.append("\nPort : ");
      logBuilder.append(this.mSelectedTunnelPort);
      logBuilder.append("\nis SSL : ");
      logBuilder.append(this.mSelectedTunnelIsSsl);
      logBuilder.append("\ncountryCode : ");
      logBuilder.append(this.mServerProfileModel.getCountryCode());
      logBuilder.append("\nLatitude : ");
      logBuilder.append(latitude);
      logBuilder.append("\nLongitude : ");
      logBuilder.append(longitude);
      QnapLog.i(logBuilder.toString());
      // The caller reads the profile with getDataFromIntent.
      Intent resultIntent = new Intent();
      resultIntent.putExtra(PASS_DATA, this.mServerProfileModel);
      this.setResult(RESULT_OK, resultIntent);
      this.finish();
   }

   /**
    * Shows the invalid-metadata message; a null listener means the button only closes the dialog.
    */
   private void showDialogForInvalidMetadata(DialogInterface.OnClickListener listener) {
      DialogCreator.infoDialog(this.mContext, R.string.err_invalid_metadata, listener);
   }

   /**
    * Resolves the login error to a string resource and shows it; the activity stays open so the
    * user can retry.
    */
   @Override
   public void onErrorConnect(ErrorInfo errorInfo) {
      LoadingDialogHelper.dismissLoadingDialog(this.mContext, this.mProgressDialog);
      DialogCreator.infoDialog(this.mContext, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
   }

   /**
    * Stores the virtual-account username without its first and last character and then continues
    * as a direct connect with no login model. A value shorter than two characters makes substring
    * throw.
    */
   @Override
   public void onReceiveVirtualAccountUsername(ResVirtualAccountModel virtualAccountModel) {
      String tempUsername = virtualAccountModel.getmTempUsername();
      // strip the surrounding quote characters
      this.mTempUsername = tempUsername.substring(1, tempUsername.length() - 1);
      this.isVirtual = true;
      this.onResponseConnect(null);
   }

   /**
    * Shows the virtual-account error after closing the loading dialog.
    */
   @Override
   public void onErrorVirtualAccount(int messageRes) {
      LoadingDialogHelper.dismissLoadingDialog(this.mContext, this.mProgressDialog);
      DialogCreator.infoDialog(this.mContext, ResUtils.getString(messageRes));
   }

   /**
    * Receives the result of the PPTP edit request. Success continues by enabling the newly created
    * tunnel with the same edit flag.
    */
   private class AddTunnelCallback implements AddTier2TunnelListener {
      private ReqNasInfo mProtocolProperties;

      AddTunnelCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onErrorAddServerProfile(ErrorInfo errorInfo, boolean isEditMode) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         // handleSessionExpired returns false when it does not take over; only then is an error
         // shown. Otherwise a re-login runs and REQ_ADD_SERVER replays connectVyprVpnTunnel.
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_ADD_SERVER), null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            // In edit mode a fixed enabling error is shown; otherwise the server's error is
            // resolved to a message.
            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext,
                    isEditMode ? R.string.error_enabling_tunnel : ErrorResolver.newInstance().resolve(errorInfo));
         }
      }

      @Override
      public void onResponseAddServerProfile(ResEditTierTwoTunnelModel resEditTier2TunnelModel, boolean isEditMode) {
         String tunnelType = String.valueOf(resEditTier2TunnelModel.getData().getType());
         String tunnelIndex = String.valueOf(resEditTier2TunnelModel.getData().getIndex());
         SelectAvailableNetwork.this.enableTunnelWithoutDialog(tunnelType, tunnelIndex, isEditMode);
      }
   }

   /**
    * Result of enabling a tunnel, either from a row's button or as the step after an add or import
    * in an edit.
    */
   private class EnableTunnelCallback implements EnableTunnelCallbackListener {
      private ReqNasInfo mProtocolProperties;

      EnableTunnelCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onEnabledTunnel(ResEnableDisableTierTwoTunnelModel resEnableDisableTier2TunnelModel, boolean isEditMode) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         SelectAvailableNetwork.this.mIsEnablingTunnelInProgress = false;
         // After an edit the replaced tunnel is removed, and the removal reloads the list; a plain
         // enable reloads directly.
         if (isEditMode) {
            SelectAvailableNetwork.this.removeTunnel(SelectAvailableNetwork.this.mVyprVpnServerSelectedForEdit, isEditMode);
         } else {
            SelectAvailableNetwork.this.getTunnelList(R.string.update_tunnels);
         }
      }

      @Override
      public void onErrorEnablingTunnel(ErrorInfo errorInfo, int errorCode, boolean isEditMode) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         SelectAvailableNetwork.this.mIsEnablingTunnelInProgress = false;
         if (!SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                 SelectAvailableNetwork.this, new SidRefetchListener(REQ_ENABLING_SERVER), null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            // If the session was not the problem, an edit still removes the old tunnel even though
            // enabling the new one failed. Otherwise a duplicate-profile error code ("51") gets
            // its own message.
            if (isEditMode) {
               SelectAvailableNetwork.this.removeTunnel(SelectAvailableNetwork.this.mVyprVpnServerSelectedForEdit, isEditMode);
            } else if (errorInfo.getErrorCode().equalsIgnoreCase(DUPLICATE_PROFILE_TIER2)) {
               DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, R.string.err_42_duplicate_tier2);
            } else {
               DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, R.string.err_16_enabling_tunnel);
            }
         }
      }
   }

   /**
    * Result of disabling a tunnel. The row is refreshed from the response instead of reloading the
    * whole list.
    */
   private class DisableTunnelCallback implements DisableTunnelCallbackListener {
      private ReqNasInfo mProtocolProperties;

      DisableTunnelCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onDisableTunnel(ResEnableDisableTierTwoTunnelModel resEnableDisableTier2TunnelModel, AvailableNetworkListModel disabledModel) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         // Finds the row, copies the enabled flag, status and country code from the response, and
         // deselects it. mSelectedViewModel is cleared only if it is the same object as the
         // disabled row.
         int itemPosition = SelectAvailableNetwork.this.mAdapter.getItemPosition(disabledModel);
         AvailableNetworkListModel item = (AvailableNetworkListModel) SelectAvailableNetwork.this.mAdapter.getItemAt(itemPosition);
         item.setIsEnabled(resEnableDisableTier2TunnelModel.getData().getEnable());
         item.setStatus(resEnableDisableTier2TunnelModel.getData().getStatus());
         item.setCountryCode(resEnableDisableTier2TunnelModel.getData().getCountryCode());
         item.setSelected(false);
         if (SelectAvailableNetwork.this.mSelectedViewModel != null
                 && SelectAvailableNetwork.this.mSelectedViewModel == disabledModel) {
            SelectAvailableNetwork.this.mSelectedViewModel = null;
         }
         SelectAvailableNetwork.this.mAdapter.set(itemPosition, item);
         SelectAvailableNetwork.this.mAdapter.notifyItemChanged(itemPosition);
      }

      @Override
      public void onErrorDisablingTunnel(ErrorInfo errorInfo) {
         SelectAvailableNetwork.this.mIsDisablingTunnelInProgress = false;
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_DISABLING_TUNNEL),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, ResUtils.getString(R.string.err_17_disabling_tunnel));
         }
      }
   }

   /**
    * Receives row events from the list's view manager.
    */
   private class ItemSelectCallback implements AvailableNetworkRowItemListener {
      @Override
      public void OnAvailableNetworkOptionSelected(AvailableNetworkListModel removeTunnelItem, AvailableNetworkTunnelMenuOptions option) {
         // VYPRVPN_NAS tunnels open the protocol screen with their current protocol and reconnect
         // flag. Other rows need a known numeric VPN type to open the profile editor, and missing
         // metadata or an unknown type shows the invalid-metadata dialog.
         if (option == AvailableNetworkTunnelMenuOptions.EDIT) {
            if (removeTunnelItem != null) {
               try {
                  if (removeTunnelItem.getMetadata() != null) {
                     if (removeTunnelItem.getMetadata().getTunnelType() == AddNewTunnelTypeEnum.VYPRVPN_NAS) {
                           Intent protocolIntent = SelectProtocol.createIntent(SelectAvailableNetwork.this.mContext,
                                   SelectAvailableNetwork.this.getCurrentProtocolOfVyperVpn(removeTunnelItem),
                                   true,
                                   removeTunnelItem,
                                   removeTunnelItem.getReconnect());
                           SelectAvailableNetwork.this.startActivityForResult(protocolIntent, VYPR_VPN_PROTOCOL);
                     } else {
                        int vpnType = Integer.parseInt(removeTunnelItem.getType());
                        if(VpnTypeTier2Enum.getVpnNameFromType(vpnType) == null) {
                            SelectAvailableNetwork.this.showDialogForInvalidMetadata(null);
                        } else {
                           Intent editIntent = ProfileEditActivity.createIntent(
                                   SelectAvailableNetwork.this.mContext,
                                   removeTunnelItem,
                                   SelectAvailableNetwork.this.mSid,
                                   SelectAvailableNetwork.this.mIpAddress,
                                   SelectAvailableNetwork.this.mPort,
                                   SelectAvailableNetwork.this.mProtocol,
                                   SelectAvailableNetwork.this.isRememberMe);
                           SelectAvailableNetwork.this.startActivityForResult(editIntent, PROFILE_EDIT_RESULT);
                        }
                     }
                  } else {
                     SelectAvailableNetwork.this.showDialogForInvalidMetadata(null);
                  }
               } catch (NumberFormatException exception) {
                  QnapLog.e(exception);
               }
            }
         } else {
            // Removal from the row menu is never in edit mode, so it shows its own loading dialog.
            if (option == AvailableNetworkTunnelMenuOptions.REMOVE) {
                SelectAvailableNetwork.this.removeTunnel(removeTunnelItem, false);
            }
         }
      }

      /**
       * The row is stored first so a REQ_DISABLING_TUNNEL replay can run this method again. Only
       * enabled and CONNECTED rows are disabled; any other state, including enabled but not
       * connected, is treated as a request to enable.
       */
      @Override
      public void onEnableBtnClick(AvailableNetworkListModel model) {
         SelectAvailableNetwork.this.mServerForDisableOperation = model;
         if (model.getIsEnabled() && model.getStatus() == TunnelStatusEnum.CONNECTED.getTunnelStatus()) {
            SelectAvailableNetwork.this.disableTunnel(model);
         } else {
            SelectAvailableNetwork.this.enableTunnel(model);
         }
      }

      /**
       * Keeps a single highlighted row. It scans for the first row whose selected flag is set and,
       * if that is not the tapped row, clears it and sets the tapped row, notifying both
       * positions. A model not found in the adapter (position -1) changes no flags.
       */
      @Override
      public void onSelectStatusChanged(AvailableNetworkListModel model, boolean isSelected) {
         AvailableNetworkListModel selectedModel;
         if (isSelected) {
            selectedModel = model;
         } else {
            selectedModel = null;
         }

         SelectAvailableNetwork.this.mSelectedViewModel = selectedModel;
         int itemPosition = SelectAvailableNetwork.this.mAdapter.getItemPosition(model);
         if (itemPosition != -1) {
            int previousPosition = -1;
            int index = 0;

            while(true) {
               int itemCount = SelectAvailableNetwork.this.mAdapter.getItemCount();
               if (index >= itemCount) {
                  break;
               }

               if (((AvailableNetworkListModel)SelectAvailableNetwork.this.mAdapter.getItemAt(index)).isSelected()) {
                  previousPosition = index;
                  break;
               }

               ++index;
            }

            if (previousPosition != itemPosition) {
               if (previousPosition != -1) {
                  ((AvailableNetworkListModel)SelectAvailableNetwork.this.mAdapter.getItemAt(previousPosition)).setSelected(false);
                  SelectAvailableNetwork.this.mAdapter.notifyItemChanged(previousPosition);
               }

               ((AvailableNetworkListModel)SelectAvailableNetwork.this.mAdapter.getItemAt(itemPosition)).setSelected(true);
               SelectAvailableNetwork.this.mAdapter.notifyItemChanged(itemPosition);
            }
         }
      }
   }

   /**
    * Result of removing a tunnel, whether from the menu or as the last step of an edit.
    */
   private class RemoveTunnelCallback implements RemoveTier2TunnelListener {
      private ReqNasInfo mProtocolProperties;

      RemoveTunnelCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onErrorRemoveTunnel(ErrorInfo errorInfo) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_REMOVE_TUNNEL),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            Context context = SelectAvailableNetwork.this.mContext;
            int messageRes;
            // A pending protocol edit gets the editing error and clears the flag; anything else
            // gets the removal error.
            if (SelectAvailableNetwork.this.mIsVyprVpnSelected) {
               SelectAvailableNetwork.this.mIsVyprVpnSelected = false;
               messageRes = R.string.err_34_editing_tunnel;
            } else {
               messageRes = R.string.err_19_removing_tunnels;
            }

            DialogCreator.infoDialog(context, ResUtils.getString(SelectAvailableNetwork.this.mContext, messageRes));
         }
      }

      /**
       * Success reloads the list from the tunnel step so the removed row disappears.
       */
      @Override
      public void onResponseRemoveTunnel() {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         SelectAvailableNetwork.this.getTunnelList(R.string.update_tunnels);
      }
   }

   /**
    * One instance per request code. SidRefetchManager calls it around the re-login, and it replays
    * the matching operation from the state saved in fields.
    */
   private class SidRefetchListener implements SidRefetchManager.SidRefetchCallback {
      private int mRequestCode;

      public SidRefetchListener(int requestCode) {
         this.mRequestCode = requestCode;
      }

      @Override
      public void dismissDialog() {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
      }

      @Override
      public int getRequestCode() {
         return this.mRequestCode;
      }

      @Override
      public void onInvalidCredentialsEntered() {
         // Wrong credentials reopen the login dialog under the same request code, so a later
         // success still replays the right operation.
         SidRefetchManager.showSidLoginDialog(R.string.invalid_credentials, SelectAvailableNetwork.this, this.mRequestCode, null);
      }

      /**
       * The new SID must be stored before the replay, and mHelper is rebuilt because TierTwoHelper
       * receives the SID when it is constructed.
       */
      @Override
      public void onSidFetched(String sid) {
         SelectAvailableNetwork.this.mSid = sid;
         SelectAvailableNetwork.this.mHelper = new TierTwoHelper(
                 SelectAvailableNetwork.this.mPort,
                 SelectAvailableNetwork.this.mProtocol,
                 SelectAvailableNetwork.this.mIpAddress,
                 SelectAvailableNetwork.this.mSid,
                 SelectAvailableNetwork.this.mIsEditModeForVyprVpn);
         this.runPendingTask(this.mRequestCode, null);
      }

      @Override
      public void runPendingTask(int requestCode, Bundle bundle) {
         switch(requestCode) {
         // Enabling replays with the stored type, index and edit flag, and shows the dialog that
         // enableTunnelWithoutDialog leaves out.
         case REQ_ENABLING_SERVER:
            SelectAvailableNetwork.this.showEnablingDialog();
            SelectAvailableNetwork.this.enableTunnelWithoutDialog(
                    SelectAvailableNetwork.this.mTunnelTypeForEnableOperation,
                    SelectAvailableNetwork.this.mTunnelIndexForEnableOperation,
                    SelectAvailableNetwork.this.mEditModeForEnableOperation
            );
            break;
         // Both fetch codes restart the whole chain from the tunnel step, because each step
         // carries the previous response forward.
         case REQ_FETCH_TUNNELS:
         case REQ_FETCH_ADAPTERS:
            SelectAvailableNetwork.this.getTunnelList(R.string.fetching_tunnels);
            break;
         case REQ_REMOVE_TUNNEL:
            SelectAvailableNetwork.this.removeTunnel(SelectAvailableNetwork.this.mServerForRemoveOperation,
                    SelectAvailableNetwork.this.mIsEditModeForRemoveOperation);
            break;
         // Upload, import and add failures all happen inside the tunnel edit, so each restarts
         // connectVyprVpnTunnel with the saved edit flag.
         case REQ_UPLOAD_FILE:
         case REQ_CONFIG_IMPORT:
         case REQ_ADD_SERVER:
            SelectAvailableNetwork.this.connectVyprVpnTunnel(SelectAvailableNetwork.this.mIsEditModeForVyprVpn);
            break;
         // Routes through onEnableBtnClick, which checks the stored row's state again before
         // disabling or enabling.
         case REQ_DISABLING_TUNNEL:
             new ItemSelectCallback().onEnableBtnClick(SelectAvailableNetwork.this.mServerForDisableOperation);
             break;
         default:
            break;
         }

      }

      @Override
      public void showConnectingDialog() {
         LoadingDialogHelper.showLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog, R.string.connecting, false);
      }
   }

   /**
    * Result of the tunnel step. Both outcomes continue to getNASInfo, except when the session
    * handling takes over.
    */
   private class Tier2TunnelsCallback implements TierTwoTunnelsListener {
      private ReqNasInfo mProtocolProperties;

      Tier2TunnelsCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onErrorTier2Tunnels(ErrorInfo errorInfo) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         // When the session handling takes over, the list only shows the empty-tunnels error while
         // the re-login runs. Otherwise adapters are still fetched with no tunnel data, and the
         // error dialog wording depends on whether tunnels were already shown.
         if (SidRefetchManager.handleSessionExpired(errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_FETCH_TUNNELS),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)
         ) {
            SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
            SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();
         } else {
            int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
            int loadingMessageRes;
            if (adapterCount == 0) {
               loadingMessageRes = R.string.fetching_adapters;
            } else {
               loadingMessageRes = R.string.updating_adapters;
            }

            SelectAvailableNetwork.this.getNASInfo(loadingMessageRes, null);

            int tunnelCount = SelectAvailableNetwork.this.getExistingNumberOfTunnels();
            int errorMessageRes;
            if (tunnelCount == 0) {
               errorMessageRes = R.string.err_18_fetching_tunnels;
            } else {
               errorMessageRes = R.string.err_35_refreshing_tunnel;
            }

            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, errorMessageRes);
         }
      }

      /**
       * Passes the tunnels on; the loading text depends on whether adapters are already listed.
       */
      @Override
      public void onReceiveTier2Tunnels(ResTierTwoTunnelsModel resTier2TunnelModel) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
         int loadingMessageRes;
         if (adapterCount == 0) {
            loadingMessageRes = R.string.fetching_adapters;
         } else {
            loadingMessageRes = R.string.updating_adapters;
         }
         SelectAvailableNetwork.this.getNASInfo(loadingMessageRes, resTier2TunnelModel);
      }
   }

   /**
    * Result of the second, V3 adapter request. resTierTwoAdaptersModel holds the response of the
    * first adapter request.
    */
   private class Tier2AdaptersCallbackV3 implements TierTwoAdaptersListener {
      private ReqNasInfo mProtocolProperties;
      private ResTierTwoAdaptersModel resTierTwoAdaptersModel;

      Tier2AdaptersCallbackV3(ReqNasInfo mProtocolProperties, ResTierTwoAdaptersModel resTierTwoAdaptersModel) {
         this.mProtocolProperties = mProtocolProperties;
         this.resTierTwoAdaptersModel = resTierTwoAdaptersModel;
      }

      @Override
      public void onErrorTier2Adapters(ResTierTwoTunnelsModel resTier2TunnelModel, ErrorInfo errorInfo) {
         // The empty-list error is shown before the session check, so it stays visible during a
         // re-login.
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
         SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_FETCH_ADAPTERS),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)
         ) {
            Context context = SelectAvailableNetwork.this.mContext;
            int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
            int errorMessageRes;
            if (adapterCount == 0) {
               errorMessageRes = R.string.err_32_fetching_adapters;
            } else {
               errorMessageRes = R.string.err_36_refreshing_adapter;
            }

            DialogCreator.infoDialog(context, errorMessageRes);
         }
      }

      @Override
      public void onReceiveTier2Adapters(ResTierTwoAdaptersModel resTier2AdapterModel , ResTierTwoTunnelsModel resTier2TunnelModel) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         // Adapter items from the first request replace those in this response; tunnel items come
         // from this response, because prepareList reads tunnels from the adapter model.
         resTier2AdapterModel.setAdapterItems(this.resTierTwoAdaptersModel.getAdapterItems());
         SelectAvailableNetwork.this.prepareList(resTier2AdapterModel, resTier2TunnelModel);
         if (SelectAvailableNetwork.this.mAvailableNWRowItemViewModels.isEmpty()) {
            SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
         } else {
            SelectAvailableNetwork.this.mAdapter.set(SelectAvailableNetwork.this.mAvailableNWRowItemViewModels);
         }
         SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Result of the NAS info step. It decides the adapter API path from the firmware version and
    * continues with getAdapterList.
    */
   class GetNASInfoCallback implements ApiCallResponseReceiver<NasInfoModel> {
      private ResTierTwoTunnelsModel resTierTwoTunnelsModel;

      public GetNASInfoCallback(ResTierTwoTunnelsModel resTierTwoTunnelsModel) {
         this.resTierTwoTunnelsModel = resTierTwoTunnelsModel;
      }

      @Override
      public void onResponseSuccess(NasInfoModel nasInfoModel) {
         int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
         int loadingMessageRes;
         if(adapterCount == 0) {
            loadingMessageRes = R.string.fetching_adapters;
         }else {
            loadingMessageRes = R.string.updating_adapters;
         }
         // Uses only the first two dot-separated parts: "5.1.0" gives 5.1, which is above 3 and
         // selects V3, while "3.0.1" gives 3.0 and does not. A version with fewer than two parts
         // or non-numeric parts throws.
         String[] firmwareVersion = nasInfoModel.getData().getVersion().split("\\.");
         StringBuilder firmwareVersionStringBuilder = new StringBuilder()
                 .append(firmwareVersion[0]).append(".").append(firmwareVersion[1]);
         Double firmwareVersionDouble = Double.parseDouble(firmwareVersionStringBuilder.toString());
         if(firmwareVersionDouble > 3) {
            SelectAvailableNetwork.isAPIV3 = true;
         }else {
            SelectAvailableNetwork.isAPIV3 = false;
         }
         SelectAvailableNetwork.this.getAdapterList(loadingMessageRes, resTierTwoTunnelsModel);
      }

      /**
       * This failure has no session-expiry handling; it shows the empty-list error and a fetch or
       * refresh message based on the adapters already listed.
       */
      @Override
      public void onResponseFailed(ErrorInfo errorInfo) {
         SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
         SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();

         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
         int errorMessageRes;
         if (adapterCount == 0) {
            errorMessageRes = R.string.err_32_fetching_adapters;
         } else {
            errorMessageRes = R.string.err_36_refreshing_adapter;
         }
         DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, errorMessageRes);
      }
   }

   /**
    * Result of the first adapter request. Without V3 it completes the load; with V3 it starts the
    * second request.
    */
   private class Tier2AdaptersCallback implements TierTwoAdaptersListener {
      private ReqNasInfo mProtocolProperties;

      Tier2AdaptersCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onErrorTier2Adapters(ResTierTwoTunnelsModel resTier2TunnelModel, ErrorInfo errorInfo) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
         SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();
         // The same pattern as the V3 error handler: the empty-list error first, then either a
         // re-login with REQ_FETCH_ADAPTERS or an error dialog.
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_FETCH_ADAPTERS),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)
            ) {
            Context context = SelectAvailableNetwork.this.mContext;
            int adapterCount = SelectAvailableNetwork.this.getExistingNumberOfAdapters();
            int errorMessageRes;
            if (adapterCount == 0) {
               errorMessageRes = R.string.err_32_fetching_adapters;
            } else {
               errorMessageRes = R.string.err_36_refreshing_adapter;
            }

            DialogCreator.infoDialog(context, errorMessageRes);
         }
      }

      @Override
      public void onReceiveTier2Adapters(ResTierTwoAdaptersModel resTier2AdapterModel, ResTierTwoTunnelsModel resTier2TunnelModel) {
         // The loading dialog is dismissed only on the non-V3 path; on the V3 path it stays up
         // until Tier2AdaptersCallbackV3 closes it.
         if(!SelectAvailableNetwork.isAPIV3) {
             SelectAvailableNetwork.this.prepareList(resTier2AdapterModel, resTier2TunnelModel);
             LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
             if (SelectAvailableNetwork.this.mAvailableNWRowItemViewModels.isEmpty()) {
                 SelectAvailableNetwork.this.mAdapter.showError(ListErrorModel.newInstanceWithTextOnly(R.string.err_39_tunnels_empty, false));
             } else {
                 SelectAvailableNetwork.this.mAdapter.set(SelectAvailableNetwork.this.mAvailableNWRowItemViewModels);
             }
             SelectAvailableNetwork.this.mAdapter.notifyDataSetChanged();
         }else {
             SelectAvailableNetwork.this.getAdapterListV3(resTier2AdapterModel, resTier2TunnelModel);
         }
      }
   }

   /**
    * Result of the OpenVPN config check in the tunnel edit. Success imports a new config built
    * from the saved credentials and the helper's .ovpn file.
    */
   private class ConfigCheckCallback implements ConfigCheckOpenVpnListener<AvailableNetworkListModel> {
      private ReqNasInfo mProtocolProperties;

      ConfigCheckCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onSuccessUploadFile(ResConfigCheckOpenVpnModel configCheckModel, AvailableNetworkListModel serverModel, boolean isEditMode) {
         // Continues only when the check reports error 0, and requires metadata, throwing
         // IllegalStateException without it. The username gets USERNAME_EXTRA appended, the
         // password is encoded with RealmHelper, and share, gateway and mask use TierTwoHelper
         // defaults.
         if (serverModel instanceof AvailableNetworkListModel && configCheckModel.getError().intValue() == 0) {
            ReqNasInfo nasInfo = new ReqNasInfo(SelectAvailableNetwork.this.mPort, SelectAvailableNetwork.this.mProtocol);
            if (serverModel.getMetadata() == null) {
               throw new IllegalStateException("can not access this method if metadata is null");
            }
            ReqConfigImportOpenVpnModel importModel = new ReqConfigImportOpenVpnModel(nasInfo,
                    String.valueOf(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType()), serverModel.getName(),
                    SelectAvailableNetwork.this.mUsernameForConnection + USERNAME_EXTRA,
                    RealmHelper.getEncodedText(SelectAvailableNetwork.this.mPasswordForConnection),
                    TierTwoHelper.getDefaultShareValue(),
                    SelectAvailableNetwork.this.mVyprVpnEditAutoReconnect ? "1" : "0",
                    TierTwoHelper.getDefaultGatewayValue(), TierTwoHelper.getDefaultMaskValue(),
                    SelectAvailableNetwork.this.mSid, SelectAvailableNetwork.this.mIpAddress,
                    OvpnFileHelper.prepareFilePart(SelectAvailableNetwork.this.mHelper.getOvpnFileToUpload(serverModel.getHostname())),
                    serverModel.getMetadata().toJson());
            new ConfigImportOpenVpnApiRequest()
                    .makeRequest(new ConfigImportOpenVpnCallback(new ConfigImportCallback(mProtocolProperties), isEditMode), importModel);
            // The local .ovpn file is deleted once the import request has been handed its file
            // part.
            OvpnFileHelper.deleteOvpnFile(SelectAvailableNetwork.this.mContext);
         } else {
            // A nonzero check result ends the edit with the editing error.
            LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext, R.string.err_34_editing_tunnel);
         }
      }

      /**
       * A failed upload goes to re-login under REQ_UPLOAD_FILE, or shows a fixed message in edit
       * mode and the resolved error otherwise.
       */
      @Override
      public void onErrorUploadFile(ErrorInfo errorInfo, boolean isEditMode) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_UPLOAD_FILE),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext,
                    isEditMode ? R.string.error_enabling_tunnel : ErrorResolver.newInstance().resolve(errorInfo));
         }
      }
   }

   /**
    * Result of the config import. Success enables the imported tunnel using the type and index the
    * server returned.
    */
   private class ConfigImportCallback implements ConfigImportOpenVpnListener {
      private ReqNasInfo mProtocolProperties;

      ConfigImportCallback(ReqNasInfo mProtocolProperties) {
         this.mProtocolProperties = mProtocolProperties;
      }

      @Override
      public void onSuccessConfigImport(ResConfigImportOpenVpnModel configImportModel, boolean isEditMode) {
         SelectAvailableNetwork.this.enableTunnelWithoutDialog(String.valueOf(configImportModel.getData().getType()),
                 String.valueOf(configImportModel.getData().getIndex()), isEditMode);
      }

      /**
       * A failed import goes to re-login under REQ_CONFIG_IMPORT, or shows the resolved server
       * error.
       */
      @Override
      public void onErrorConfigImport(ErrorInfo errorInfo) {
         LoadingDialogHelper.dismissLoadingDialog(SelectAvailableNetwork.this.mContext, SelectAvailableNetwork.this.mProgressDialog);
         if (!SidRefetchManager.handleSessionExpired(
                 errorInfo,
                 R.string.session_invalid_title,
                 SelectAvailableNetwork.this,
                 new SidRefetchListener(REQ_CONFIG_IMPORT),
                 null,
                 SelectAvailableNetwork.this.isRememberMe,
                 mProtocolProperties,
                 SelectAvailableNetwork.this.mIpAddress)) {
            DialogCreator.infoDialog(SelectAvailableNetwork.this.mContext,
                    ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
         }
      }
   }

   /**
    * Ends the screen with RESULT_CANCELED and an empty intent.
    */
   private class MetaDataErrorDialogOkClickListener implements DialogInterface.OnClickListener {
      @Override
      public void onClick(DialogInterface dialog, int which) {
         Intent intent = new Intent();
         SelectAvailableNetwork.this.setResult(RESULT_CANCELED, intent);
         SelectAvailableNetwork.this.finish();
      }
   }

   /**
    * Asks for confirmation before editing; OK runs connectVyprVpnTunnel in edit mode, and Cancel
    * leaves the tunnel unchanged.
    */
   private void editVyprVpnTunnel() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
      DialogInterface.OnClickListener okListener = (new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            SelectAvailableNetwork.this.connectVyprVpnTunnel(true);
         }
      });
      AlertDialog.Builder withPositive = builder.setPositiveButton(R.string.ok, okListener);
      DialogInterface.OnClickListener cancelListener = (new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
        	 dialog.dismiss();
         }
      });
      AlertDialog.Builder withNegative = withPositive.setNegativeButton(R.string.cancel, cancelListener);
      int messageRes = R.string.vyper_vpn_edit_message;
      withNegative.setMessage(messageRes).show();
   }

   /**
    * Derives the protocol from the NAT name prefix, checked case-sensitively with "ppp" first:
    * "ppp0" gives PPTP, "tun1" gives OpenVPN, and "eth0" or a null NAT name gives null.
    */
   private String getCurrentProtocolOfVyperVpn(AvailableNetworkListModel model) {
      if (model.getNatName() == null) {
         return null;
      } else if (model.getNatName().startsWith(VYPER_VPN_PROTOCOL_PPTP)) {
         return PPTP;
      } else {
         return model.getNatName().startsWith(VYPER_VPN_PROTOCOL_OPENVPN) ? OPENVPN : null;
      }
   }

   /**
    * Runs the tunnel edit for mVyprVpnServerSelectedForEdit. It records the edit flag for replays,
    * reloads the username (and the password when "remember" is set) from preferences, and rebuilds
    * mHelper with the current SID. Nothing is sent when no tunnel is selected for edit.
    */
   private void connectVyprVpnTunnel(boolean isEditMode) {
      this.mIsEditModeForVyprVpn = isEditMode;
      if (this.mIsEditModeForVyprVpn) {
         this.mProgressDialog = LoadingDialogHelper.showLoadingDialog(this.mContext, this.mProgressDialog, R.string.editing_tunnel, false);
      }

      this.mIsVyprVpnSelected = false;
      this.mUsernameForConnection = this.mPreferenceCredentials.getString("user", null);
      if (this.mPreferenceCredentials.getBoolean("remember", false)) {
         this.mPasswordForConnection = this.mPreferenceCredentials.getString("pass", null);
      }
      TierTwoHelper helper = new TierTwoHelper(
              this.mPort,
              this.mProtocol,
              this.mIpAddress,
              this.mSid,
              this.mIsEditModeForVyprVpn
      );
      this.mHelper = helper;
      if (this.mVyprVpnServerSelectedForEdit != null) {
         // PPTP sends the add request directly, and its result reaches AddTunnelCallback. Index,
         // profile name, IP and the metadata's coordinates and country come from the edited row,
         // so its metadata must be non-null.
         if (sSelectedProtocol.equalsIgnoreCase(PPTP)) {
            AddTunnelCallback addTunnelCallback = new AddTunnelCallback(new ReqNasInfo(this.mPort, this.mProtocol));
            this.mHelper.connectToVyprVpnServerPPTP(2,
                    this.mUsernameForConnection,
                    this.mPasswordForConnection,
                    this.mVyprVpnServerSelectedForEdit.getIndex(),
                    this.mVyprVpnServerSelectedForEdit.getProfileName(),
                    this.mVyprVpnServerSelectedForEdit.getServerIp(),
                    addTunnelCallback,
                    this.mVyprVpnEditAutoReconnect,
                    this.mVyprVpnServerSelectedForEdit.getMetadata().getLatitude(),
                    this.mVyprVpnServerSelectedForEdit.getMetadata().getLongitude(),
                    this.mVyprVpnServerSelectedForEdit.getMetadata().getCountryCode());
         } else {
            // OpenVPN first runs a config check through the helper; ConfigCheckCallback then
            // continues with the import.
            ConfigCheckCallback configCheckCallback = new ConfigCheckCallback(new ReqNasInfo(this.mPort, this.mProtocol));
            this.mHelper.connectToVyprVpnServer(this.mVyprVpnServerSelectedForEdit, configCheckCallback);
         }
      }
   }
}
