package com.zendavel.qvpn.addtier2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnCallback;
import com.zendavel.qvpn.addtier2.add_tunnel.ConfigCheckOpenVpnListener;
import com.zendavel.qvpn.addtier2.vyper_vpn.OvpnFileHelper;
import com.zendavel.qvpn.api.download.FileUnzipper;
import com.zendavel.qvpn.api.download.RawFileDownloader;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ConfigCheckOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ReqConfigCheckOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_check.ResConfigCheckOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ConfigImportOpenVpnApiRequest;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ReqConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.openvpn.config_import.ResConfigImportOpenVpnModel;
import com.zendavel.qvpn.api.nas.tier_two.ResEnableDisableTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.add_tunnel.AddTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.EditTierTwoTunnelApiRequest;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ReqEditTierTwoTunnelModel;
import com.zendavel.qvpn.api.nas.tier_two.edit_tunnel.ResEditTierTwoTunnelModel;
import com.zendavel.qvpn.core.service.ErrorResolver;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardConnectivityActivity;
import com.zendavel.qvpn.dashboard.SidRefetchManager;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.location.PermissionUtils;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.nassetup.NasSetupFormValidator;
import com.zendavel.qvpn.nassetup.PasswordFocusChangeListener;
import com.zendavel.qvpn.nassetup.FieldTextWatcher;
import com.zendavel.qvpn.nassetup.PasswordTouchListener;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.AuthenticationTypeEnum;
import com.zendavel.qvpn.vpn.EncryptionTypeEnum;
import com.zendavel.qvpn.vpn.OpenVpnFileDownload;
import com.zendavel.qvpn.vpn.OpenVpnFileDownloadStatus;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.VpnEntry;
import com.lanmetro.common.library.util.QCL_AndroidVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Adds or edits a tier-two tunnel profile. The screen is in edit mode exactly when the intent
 * carries MODEL_DATA. Results go back through PASS_DATA and SID_DATA.
 */
public class ProfileEditActivity extends TopBarActivity implements View.OnFocusChangeListener {

    /**
     * Request codes are matched in onActivityResult, onRequestPermissionsResult and
     * SidRefetchListener, so they must stay distinct from one another, including the non-static
     * codes below.
     */
    private static final int STORAGE_PERMISSION_REQ_CODE = 103;
    private static final String PASS_DATA = "PASS_DATA";
    private static final String SID_DATA = "SID_DATA";
    private static final String MODEL_DATA = "MODEL_DATA";
    private static final String IP_ADDR_DATA = "IP_ADDR_DATA";
    private static final String PORT_DATA = "PORT_DATA";
    private static final String PROTOCOL_DATA = "PROTOCOL_DATA";
    private static final String ADD_NEW_TUNNEL_DATA = "ADD_NEW_TUNNEL_DATA";
    private static final int REQ_ADD_SERVER = 108;
    private static final int REQ_EDIT_SERVER = 110;
    private static final int REQ_CONFIG_IMPORT = 106;
    private static final int REQ_ENABLING_TUNNEL = 105;
    private static final int REQ_UPLOAD_FILE = 107;
    private static final int NAS_LOGIN_REQUEST = 101;
    private static final String REMEMBER_ME = "REMEMBER_ME";

    @BindView(R.id.tv_browse_file_name)
    EditText mEtBrowseFileName;
    @BindView(R.id.et_preshared_key)
    EditTextTF mEtPresharedKey;
    @BindView(R.id.et_vpn_port)
    EditTextTF mEtVpnPort;
    @BindView(R.id.et_server_addr_ip)
    EditTextTF mEtServerAddrIp;
    @BindView(R.id.et_profile_username)
    EditTextTF mEtProfileUsername;
    @BindView(R.id.et_profile_name)
    EditTextTF mEtProfileName;
    @BindView(R.id.et_profile_password)
    EditTextTF mEtProfilePassword;
    @BindView(R.id.sv_container)
    ScrollView mSvContainer;
    @BindView(R.id.spn_server_authentication)
    Spinner mSpnServerAuthentication;
    @BindView(R.id.spn_server_encryption)
    Spinner mSpnServerEncryption;
    @BindView(R.id.spn_server_vpn_type)
    Spinner mSpnServerVpnType;
    @BindView(R.id.sw_use_def_gateway)
    Switch mSwUseDefGateway;
    @BindView(R.id.sw_allow_other_devices_connect)
    Switch mSwAllowOtherDevicesConnect;
    @BindView(R.id.sw_reconnect_vpn_lost)
    Switch mSwReconnectVpnLost;
    @BindView(R.id.sw_conn_immediately)
    Switch mSwConnImmediately;
    @BindView(R.id.sw_ssl)
    Switch mSwSsl;
    @BindView(R.id.tv_adv_options)
    TextviewTF mTvAdvOptions;
    @BindView(R.id.tv_basic_options)
    TextviewTF mTvBasicOptions;
    @BindView(R.id.til_profile_name)
    TextInputLayout mTilProfileName;
    @BindView(R.id.til_server_addr_ip)
    TextInputLayout mTilServerAddrIp;
    @BindView(R.id.til_profile_username)
    TextInputLayout mTilProfileUserName;
    @BindView(R.id.til_profile_password)
    TextInputLayout mTilProfilePassword;
    @BindView(R.id.til_preshared_key)
    TextInputLayout mTilPresharedKey;
    @BindView(R.id.til_vpn_port)
    TextInputLayout mTilVpnPort;
    @BindView(R.id.tv_server_authentication_title)
    TextviewTF mTvServerAuthenticationTitle;
    @BindView(R.id.tv_server_encryption_title)
    TextviewTF mTvServerEncryptionTitle;
    @BindView(R.id.tv_port)
    TextviewTF mTvInternetPort;
    @BindView(R.id.et_port)
    EditTextTF mEtInternetPort;
    @BindView(R.id.til_port)
    TextInputLayout mTilPort;
    @BindView(R.id.tv_vpn_port)
    TextviewTF mTvVpnPort;
    @BindView(R.id.ll_ssl)
    LinearLayout mLlSsl;
    @BindView(R.id.til_browse_file_name)
    TextInputLayout mTilBrowseFileName;
    @BindView(R.id.tv_preshared_key)
    TextviewTF mTvPresharedKey;
    @BindView(R.id.ll_reconnect_vpn_lost)
    LinearLayout mLlReconnectVpnLost;
    @BindView(R.id.ll_browse_layout)
    LinearLayout mLlBrowseLayout;
    @BindView(R.id.ll_use_def_gateway)
    LinearLayout mLlUseDefGateway;
    @BindView(R.id.ll_allow_other_devices_connect)
    LinearLayout mLlAllowOtherDevicesConnect;
    @BindView(R.id.tv_profile_name_title)
    TextView mTvProfileName;
    @BindView(R.id.tv_server_addr_title)
    TextView mTvServerAddrIp;
    private final int FILE_BROWSE_REQUEST_CODE = 102;
    private final String SCREEN_TITLE_FORMAT = "%1$s(%2$s)";
    private final String FILE_CHOOSER_TYPE = "*/*";
    private String mOriginalIpAddr;
    private String mOriginalVpnSelection;
    private String mOriginalPassword;
    private String mOriginalProfileName;
    private String mOriginalAuthSelection;
    private String mOriginalEncSelection;
    private String mOriginalPsk;
    private String mSelServerAuth;
    private String mSelServerEncryption;
    private String mSelVpnType;
    private String mProfileModelName;
    private AlertDialog mProgressDialog;
    private String mSid;
    private String mIpaddress;
    private String mPort;
    private ProtocolEnum mProtocol;
    private boolean mIsUseDefaultGateway;
    private boolean mIsAllowOtherDevicesConnect;
    private boolean mIsReconnectVpnLost;
    private boolean mIsConnectImmediately;
    private AddNewTunnelTypeEnum mAddNewTunnelTypeEnum;
    private String mScreenTitle;
    private boolean mShare;
    private String mSubnetMask;
    private String mType;
    private String mIndex;
    private boolean mIsOpenVPnSelected;
    private String mProfileDisplayModelName;
    private boolean mIsTunnelEnabled;
    private boolean mIsAdvOptnsOpen;
    private String mOriginaluserName;
    private boolean isSsl;
    private LocalBroadcastManager mLocalBroadcastManager;
    private boolean mIsRememberMe;
    private AuthenticationTypeEnum[] authenticationType;
    private ArrayAdapter<EncryptionTypeEnum> encryptionTypeEnumArrayAdapter;
    private ProtocolEnum mTier2Protocol;
    private String mUsernameForConnection;
    private String mAuthSidTierTwo;
    private String mPasswordForConnection;
    private Uri mFileURI;
    private String mfileName;
    private String mfilePath;
    private OpenVpnFileDownload mFileDownload;
    private File mOvpnFile;
    private File mOvpnConfigParentFolder;
    private FileUnzipper mFileUnzipper;
    private RawFileDownloader mRawFileDownloader;
    private LoginController mLoginController;
    private String mOpenVpnPort;
    private boolean isSecure;
    private boolean mIsOpenVpn;
    private BroadcastReceiver mLocalBroadcastReceiver = new LocalBroadcastReceiver();


    /**
     * Opens in edit mode. The model's metadata must carry a tunnel type, or onCreate throws.
     */
    static Intent createIntent(Context context, AvailableNetworkListModel model, String sid, String ipAddress, String port,
                               ProtocolEnum protocol, boolean remember_me) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(MODEL_DATA, model);
        intent.putExtra(SID_DATA, sid);
        intent.putExtra(IP_ADDR_DATA, ipAddress);
        intent.putExtra(PORT_DATA, port);
        intent.putExtra(PROTOCOL_DATA, protocol);
        intent.putExtra(REMEMBER_ME, remember_me);
        return intent;
    }

    /**
     * Opens in add mode. currentTunnelType must be non-null, because isAddEditQnapNas dereferences
     * it while the views are set up.
     */
    public static Intent createIntent(Context context, String sid, String ipAddress, String port,
                                      ProtocolEnum protocol, AddNewTunnelTypeEnum currentTunnelType, boolean remember_me) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(SID_DATA, sid);
        intent.putExtra(IP_ADDR_DATA, ipAddress);
        intent.putExtra(PORT_DATA, port);
        intent.putExtra(PROTOCOL_DATA, protocol);
        intent.putExtra(ADD_NEW_TUNNEL_DATA, currentTunnelType);
        intent.putExtra(REMEMBER_ME, remember_me);
        return intent;
    }

    /**
     * Reads the profile that sendResult put under PASS_DATA. The intent must have extras.
     */
    public static ServerProfileModel getDataFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        return bundle.getParcelable(PASS_DATA);
    }

    /**
     * Order matters here. initViews builds the adapters and authenticationType first, because the
     * edit branch below calls setSelection and getAuthPosFromType on them. The listeners are also
     * attached first, so the setChecked calls below go through OnCheckedChangeCallback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_profile_edit);
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        updateTitle(R.string.add_new_tunnel);
        initViews();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        boolean isEdit;
        if (isEditProfileCase()) {
            isEdit = true;
            mScreenTitle = ResUtils.getString(this, R.string.edit_vpn_conn);
            AvailableNetworkListModel model = getIntent().getParcelableExtra(MODEL_DATA);
            mIndex = model.getIndex();
            mType = model.getType();
            mShare = model.getShare();
            mSubnetMask = String.valueOf(model.getMask());
            // The connect-immediately switch starts checked only for a tunnel that is both enabled
            // and currently connected.
            mIsTunnelEnabled = model.getIsEnabled() && model.getStatus() == TunnelStatusEnum.CONNECTED.getTunnelStatus();
            mSwConnImmediately.setChecked(mIsTunnelEnabled);
            mOriginalProfileName = model.getProfileName();
            mEtProfileName.setText(mOriginalProfileName);
            mEtProfileName.setSelection(mOriginalProfileName.length());
            mOriginalIpAddr = model.getServerIp();
            mEtServerAddrIp.setText(mOriginalIpAddr);
            // The stored type must be numeric text, or parseInt throws NumberFormatException.
            mSelVpnType = VpnTypeTier2Enum.getVpnNameFromType(Integer.parseInt(model.getType()));
            mOriginalVpnSelection = mSelVpnType;
            int selectedVpnPos = VpnTypeTier2Enum.getVpnPosiitonFromName(mSelVpnType);
            mSpnServerVpnType.setSelection(selectedVpnPos);
            // The VPN type cannot be changed while editing.
            mSpnServerVpnType.setEnabled(false);
            changeTitle(selectedVpnPos);
            // The tunnel type must be known before the per-type setup switch below, because
            // setupPortViews decides the port and SSL rows from it.
            mAddNewTunnelTypeEnum = model.getMetadata() == null ? null : model.getMetadata().getTunnelType();
            if(mAddNewTunnelTypeEnum == null){
                throw new IllegalStateException("Invalid Metadata passed to profile edit actvity" +
                    "This activity should not be opened with invalid meta-data.");
            }
            if(mAddNewTunnelTypeEnum==AddNewTunnelTypeEnum.QNAP_NAS) {
                mEtInternetPort.setText(model.getMetadata().getPort());
                mSwSsl.setChecked(model.getMetadata().isSsl());
                // The saved VPN port is loaded only for QBELT on QNAP_NAS, matching where
                // setupPortViews shows it.
                if(mSelVpnType.equals(VpnTypeTier2Enum.QBELT.getVpnDisplayString())) {
                    mEtVpnPort.setText(model.getVpnPort());
                }
            }

            switch (VpnTypeTier2Enum.getVpnTypeFromName(mSelVpnType)) {
                case OPEN_VPN:
                    mIsOpenVPnSelected = true;
                    setupForOpenVpn();
                    break;
                case LT2P:
                    mIsOpenVPnSelected = false;
                    setUpForL2tp();
                    break;
                case PPTP:
                    mIsOpenVPnSelected = false;
                    setUpForPptp();
                    break;
                case QBELT:
                    mIsOpenVPnSelected = false;
                    setUpForQbelt();
                    break;
            }
            mOriginaluserName = model.getUser();
            mEtProfileUsername.setText(mOriginaluserName);
            mOriginalPassword = model.getPass();
            mEtProfilePassword.setText(mOriginalPassword);
            mOriginalPsk = model.getPsk();
            mEtPresharedKey.setText(mOriginalPsk);
            // mSelServerAuth is set directly so it holds the saved value no matter when the auth
            // listener fires.
            mSpnServerAuthentication.setSelection(getAuthPosFromType(model.getAuth()));
            mSelServerAuth = AuthenticationTypeEnum.getAuthNameFromType(model.getAuth());
            mOriginalAuthSelection = mSelServerAuth;
            // The encryption spinner is not positioned here. The auth listener does that in
            // updateEncryptionSpinnerItems, using mOriginalEncSelection.
            mSelServerEncryption = EncryptionTypeEnum.getEncNameFromType(model.getEnc());
            mOriginalEncSelection = mSelServerEncryption;
            mIsUseDefaultGateway = model.getGateway();
            mSwUseDefGateway.setChecked(mIsUseDefaultGateway);
            mIsAllowOtherDevicesConnect = model.getShare();
            mSwAllowOtherDevicesConnect.setChecked(mIsAllowOtherDevicesConnect);
            mIsReconnectVpnLost = model.getReconnect();
            mSwReconnectVpnLost.setChecked(mIsReconnectVpnLost);
        } else {
            isEdit = false;
            mSpnServerVpnType.setEnabled(true);
            if(getIntent().hasExtra(ADD_NEW_TUNNEL_DATA)){
                mAddNewTunnelTypeEnum = (AddNewTunnelTypeEnum)getIntent().getSerializableExtra(ADD_NEW_TUNNEL_DATA);
                // Adding to QNAP_NAS preselects QBELT in place of the general default.
                if((mAddNewTunnelTypeEnum.getNasIdentifier()) == AddNewTunnelTypeEnum.QNAP_NAS.getNasIdentifier()){
                    mSpnServerVpnType.setSelection(VpnTypeTier2Enum.QBELT.getVpnPosition());
                    mSelVpnType = VpnTypeTier2Enum.QBELT.getVpnDisplayString();
                }
            }
        }

        if (getIntent() != null) {
            mSid = getIntent().getStringExtra(SID_DATA);
            mIpaddress = getIntent().getStringExtra(IP_ADDR_DATA);
            mPort = getIntent().getStringExtra(PORT_DATA);
            mProtocol = (ProtocolEnum)getIntent().getSerializableExtra(PROTOCOL_DATA);
            // Remember-me defaults to true when the extra is absent.
            mIsRememberMe = getIntent().getBooleanExtra(REMEMBER_ME, true);
        }
        // The switch in setupUiFieldTitles would throw on a null enum.
        if (mAddNewTunnelTypeEnum != null) setupUiFieldTitles();

        // Default is hidden password
        mEtProfilePassword.setOnTouchListener(new PasswordTouchListener(mEtProfilePassword,
            isEdit, new NasPwdEyeToggleListener(mEtProfilePassword)));
        mEtProfilePassword.setOnFocusChangeListener(new PasswordFocusChangeListener(mEtProfilePassword));
        // Shows the no-file placeholder in grey. A picked file replaces it in white.
        setNoFileSelectedError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION_REQ_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    selectFileFromDevice();
                } else {
                    DialogCreator.infoDialog(this, ResUtils.getString(R.string.err_30_storage_perm_granted));
                }
        }
    }

    /**
     * VYPRVPN_NAS keeps the layout's default titles.
     */
    private void setupUiFieldTitles() {
        switch (mAddNewTunnelTypeEnum) {
            case QNAP_NAS:
                mTvServerAddrIp.setText(ResUtils.getString(this, R.string.profile_server_addr_qnap_nas_title));
                mTvProfileName.setText(ResUtils.getString(this, R.string.profile_name_qnap_nas_title));
                mAddNewTunnelTypeEnum=AddNewTunnelTypeEnum.QNAP_NAS;
                break;
            case NON_QNAP_NAS:
                mTvServerAddrIp.setText(ResUtils.getString(this, R.string.profile_server_addr_other_vpn_title));
                mTvProfileName.setText(ResUtils.getString(this, R.string.profile_name_non_qnap_nas_title));
                mAddNewTunnelTypeEnum=AddNewTunnelTypeEnum.NON_QNAP_NAS;
                break;
            case VYPRVPN_NAS:
                mAddNewTunnelTypeEnum=AddNewTunnelTypeEnum.VYPRVPN_NAS;
                break;
        }
    }

    private void initViews() {
        setUpVpnSpinner();
        setUpAuthenticationSpinner();
        setUpEncryptionSpinner();
        OnCheckedChangeCallback onCheckedChangeCallback = new OnCheckedChangeCallback();
        OnItemSelectedCallback onItemSelectedCallback = new OnItemSelectedCallback();
        mSpnServerVpnType.setOnItemSelectedListener(onItemSelectedCallback);
        mSpnServerAuthentication.setOnItemSelectedListener(onItemSelectedCallback);
        mSpnServerEncryption.setOnItemSelectedListener(onItemSelectedCallback);
        mSwConnImmediately.setOnCheckedChangeListener(onCheckedChangeCallback);
        mSwUseDefGateway.setOnCheckedChangeListener(onCheckedChangeCallback);
        mSwAllowOtherDevicesConnect.setOnCheckedChangeListener(onCheckedChangeCallback);
        mSwReconnectVpnLost.setOnCheckedChangeListener(onCheckedChangeCallback);
        mSwSsl.setOnCheckedChangeListener(onCheckedChangeCallback);

        mSvContainer.setFocusable(true);
        mSvContainer.setFocusableInTouchMode(true);

        mEtProfileName.requestFocus();
        // Each watcher clears its layout's error as soon as the text changes.
        mTilProfileName.getEditText().addTextChangedListener(new FieldTextWatcher(mTilProfileName));
        mTilServerAddrIp.getEditText().addTextChangedListener(new FieldTextWatcher(mTilServerAddrIp));
        mTilProfileUserName.getEditText().addTextChangedListener(new FieldTextWatcher(mTilProfileUserName));
        mTilProfilePassword.getEditText().addTextChangedListener(new FieldTextWatcher(mTilProfilePassword));
        mTilPresharedKey.getEditText().addTextChangedListener(new FieldTextWatcher(mTilPresharedKey));
        mTilVpnPort.getEditText().addTextChangedListener(new FieldTextWatcher(mTilVpnPort));
        mTilPort.getEditText().addTextChangedListener(new FieldTextWatcher(mTilPort));
        mTilBrowseFileName.getEditText().addTextChangedListener(new FieldTextWatcher(mTilBrowseFileName));
        setFocusChangeListener();

    }

    private void setFocusChangeListener() {
        mEtProfileName.setOnFocusChangeListener(this);
        mEtServerAddrIp.setOnFocusChangeListener(this);
        mEtProfileUsername.setOnFocusChangeListener(this);
        mEtPresharedKey.setOnFocusChangeListener(this);
        mEtVpnPort.setOnFocusChangeListener(this);
        mEtInternetPort.setOnFocusChangeListener(this);
    }

    /**
     * Puts the cursor at the end of the text whenever a field gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText && hasFocus) {
            ((EditText) v).setSelection(((EditText) v).getText().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoginController != null) {
            mLoginController.activityOnResume();
        }
    }

    /**
     * The receiver is registered in onStart and unregistered in onStop, so dialog broadcasts from
     * LoginController arrive only while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("LOGINCONTROLLER_DIALOG_ACTION");
        mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoginController != null) {
            mLoginController.activityOnPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
    }


    /**
     * The adapter starts empty and is filled with addAll, which keeps its backing list resizable.
     * updateEncryptionSpinnerItems later calls clear() and addAll(); an ArrayAdapter built
     * directly from an array has a fixed-size list, and clear() on it throws
     * UnsupportedOperationException.
     */
    private void setUpEncryptionSpinner() {
        encryptionTypeEnumArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_row);
        encryptionTypeEnumArrayAdapter.addAll(EncryptionTypeEnum.values());
        encryptionTypeEnumArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnServerEncryption.setAdapter(encryptionTypeEnumArrayAdapter);
        if (!isEditProfileCase()) {
            // The default's position is used as the index into the full values list, so the two
            // must match.
            mSpnServerEncryption.setSelection(EncryptionTypeEnum.getDefaultSelection().getEncryptionPosition());
            mSelServerEncryption = EncryptionTypeEnum.getDefaultSelection().getEncryptionDisplayString();
        }
    }

    /**
     * Returns an index into the adapter's current items, which may be a reduced list, or -1 when
     * the name is absent.
     */
    private int getEncrptPosFromName(String nameFromType) {
        for(int i=0;i<encryptionTypeEnumArrayAdapter.getCount();i++){
            if (encryptionTypeEnumArrayAdapter.getItem(i).getEncryptionDisplayString().equals(nameFromType)){
                return i;
            }
        }
        return -1;
    }

    /**
     * QNAP_NAS offers only MS-CHAP v2 and PAP. Other tunnels get a copy of every value.
     */
    private void setUpAuthenticationSpinner() {
        if (isAddEditQnapNas()) {
            authenticationType = new AuthenticationTypeEnum[]{AuthenticationTypeEnum.MS_CHAP_V2, AuthenticationTypeEnum.PAP};
        } else {
            authenticationType = Arrays.copyOfRange(AuthenticationTypeEnum.values(), 0, AuthenticationTypeEnum.values().length);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, authenticationType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnServerAuthentication.setAdapter(arrayAdapter);
        if (!isEditProfileCase()) {
            mSpnServerAuthentication.setSelection(AuthenticationTypeEnum.getDefaultSelection().getAuthPosition());
            mSelServerAuth = AuthenticationTypeEnum.getDefaultSelection().getAuthenticationDisplayString();
        }
    }

    /**
     * Matches the config API code against the list this screen built, which holds only two entries
     * for QNAP_NAS. Returns -1 when the code is absent.
     */
    private int getAuthPosFromType(int auth) {
        for (int i = 0; i < authenticationType.length; i++) {
            if (authenticationType[i].getConfigApiAuthType() == auth) return i;
        }
        return -1;
    }

    /**
     * The first enum value is never offered, and outside QNAP_NAS the last one is dropped too.
     * Spinner position p therefore shows values()[p + 1]. With five values v0..v4, QNAP_NAS lists
     * v1..v4 and other tunnels list v1..v3. Every position-based lookup (getVpnPosition,
     * getVpnTypeFromPosition) must use the same offset.
     */
    private void setUpVpnSpinner() {

        VpnTypeTier2Enum[] temp;
        if (isAddEditQnapNas()) {
            temp = Arrays.copyOfRange(VpnTypeTier2Enum.values(), 1, VpnTypeTier2Enum.values().length);
        } else {
            temp = Arrays.copyOfRange(VpnTypeTier2Enum.values(), 1, VpnTypeTier2Enum.values().length - 1);
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, temp);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnServerVpnType.setAdapter(arrayAdapter);
        if (!isEditProfileCase()) {
            mSpnServerVpnType.setSelection(VpnTypeTier2Enum.getDefaultSelection().getVpnPosition());
            mSelVpnType = VpnTypeTier2Enum.getDefaultSelection().getVpnDisplayString();
        }
    }

    private void setupForPptpBasicOptns() {

        mTvAdvOptions.setVisibility(View.VISIBLE);
        mTvBasicOptions.setVisibility(View.GONE);


        mTvServerEncryptionTitle.setVisibility(View.GONE);
        mSpnServerEncryption.setVisibility(View.GONE);

        mSpnServerAuthentication.setVisibility(View.GONE);
        mTvServerAuthenticationTitle.setVisibility(View.GONE);
    }

    private void setupForPptpAdvOptns() {

        mTvAdvOptions.setVisibility(View.GONE);
        mTvBasicOptions.setVisibility(View.VISIBLE);

        mTvServerEncryptionTitle.setVisibility(View.VISIBLE);
        mSpnServerEncryption.setVisibility(View.VISIBLE);

        mSpnServerAuthentication.setVisibility(View.VISIBLE);
        mTvServerAuthenticationTitle.setVisibility(View.VISIBLE);
    }

    /**
     * PPTP hides the preshared key and the file picker. Auth and encryption appear only in
     * advanced mode.
     */
    void setUpForPptp() {
        mEtServerAddrIp.setEnabled(true);

        setupPortViews();

        mTvPresharedKey.setVisibility(View.GONE);
        mEtPresharedKey.setVisibility(View.GONE);
        mLlBrowseLayout.setVisibility(View.GONE);

        if (mIsAdvOptnsOpen) {
            setupForPptpAdvOptns();
        } else {
            setupForPptpBasicOptns();
        }
    }

    /**
     * L2TP always shows the preshared key and always hides encryption. Authentication appears only
     * in advanced mode.
     */
    private void setUpForL2tp() {
        mEtServerAddrIp.setEnabled(true);

        setupPortViews();

        mTvPresharedKey.setVisibility(View.VISIBLE);
        mEtPresharedKey.setVisibility(View.VISIBLE);

        mTvServerEncryptionTitle.setVisibility(View.GONE);
        mSpnServerEncryption.setVisibility(View.GONE);

        mLlBrowseLayout.setVisibility(View.GONE);
        if (mIsAdvOptnsOpen) {
            setupForL2tpAdvOptns();
        } else {
            setupForL2tpBasicOptns();
        }

    }

    private void setupForL2tpAdvOptns() {

        mTvAdvOptions.setVisibility(View.GONE);
        mTvBasicOptions.setVisibility(View.VISIBLE);

        mSpnServerAuthentication.setVisibility(View.VISIBLE);
        mTvServerAuthenticationTitle.setVisibility(View.VISIBLE);
    }

    private void setupForL2tpBasicOptns() {

        mTvAdvOptions.setVisibility(View.VISIBLE);
        mTvBasicOptions.setVisibility(View.GONE);

        mSpnServerAuthentication.setVisibility(View.GONE);
        mTvServerAuthenticationTitle.setVisibility(View.GONE);
    }

    /**
     * The file picker is offered only when adding to NON_QNAP_NAS. When adding to QNAP_NAS, the
     * file is downloaded after login instead. While editing, the server address is locked because
     * the imported config depends on it.
     */
    private void setupForOpenVpn() {

        // hide all the basic and advance option views.
        mTvPresharedKey.setVisibility(View.GONE);
        mEtPresharedKey.setVisibility(View.GONE);

        mTvServerEncryptionTitle.setVisibility(View.GONE);
        mSpnServerEncryption.setVisibility(View.GONE);

        mSpnServerAuthentication.setVisibility(View.GONE);
        mTvServerAuthenticationTitle.setVisibility(View.GONE);


        if (mAddNewTunnelTypeEnum == AddNewTunnelTypeEnum.NON_QNAP_NAS && !isEditProfileCase()) {
            mLlBrowseLayout.setVisibility(View.VISIBLE);
        } else {
            mTvAdvOptions.setVisibility(View.GONE);
            mLlBrowseLayout.setVisibility(View.GONE);
        }

        mTvAdvOptions.setVisibility(View.GONE);
        mTvBasicOptions.setVisibility(View.GONE);

        setupPortViews();
        mEtServerAddrIp.setEnabled(!isEditProfileCase());
    }

    /**
     * QBELT has no advanced section, so both toggle links stay hidden.
     */
    private void setUpForQbelt() {
        mEtServerAddrIp.setEnabled(true);

        setupPortViews();

        mTvPresharedKey.setVisibility(View.VISIBLE);
        mEtPresharedKey.setVisibility(View.VISIBLE);

        mTvServerEncryptionTitle.setVisibility(View.GONE);
        mSpnServerEncryption.setVisibility(View.GONE);

        mTvServerAuthenticationTitle.setVisibility(View.GONE);
        mSpnServerAuthentication.setVisibility(View.GONE);
        mLlBrowseLayout.setVisibility(View.GONE);

        mTvAdvOptions.setVisibility(View.GONE);
        mTvBasicOptions.setVisibility(View.GONE);
    }


    /**
     * Reads mSelVpnType, so that must be non-null for QNAP_NAS. Only QNAP_NAS shows the SSL switch
     * and the internet port, and only QBELT adds the VPN port. These visibilities also decide
     * which ports isAllFieldsValid checks.
     */
    private void setupPortViews() {
        if(mAddNewTunnelTypeEnum==AddNewTunnelTypeEnum.QNAP_NAS) {
            mLlSsl.setVisibility(View.VISIBLE);
            mTvInternetPort.setVisibility(View.VISIBLE);
            mEtInternetPort.setVisibility(View.VISIBLE);
            if(mSelVpnType.equals(VpnTypeTier2Enum.QBELT.getVpnDisplayString())) {
                mTvVpnPort.setVisibility(View.VISIBLE);
                mEtVpnPort.setVisibility(View.VISIBLE);
            }else{
                mTvVpnPort.setVisibility(View.GONE);
                mEtVpnPort.setVisibility(View.GONE);
            }
        }else{
            mLlSsl.setVisibility(View.GONE);
            mTvInternetPort.setVisibility(View.GONE);
            mEtInternetPort.setVisibility(View.GONE);
            mTvVpnPort.setVisibility(View.GONE);
            mEtVpnPort.setVisibility(View.GONE);
        }
    }


    private void setupForOpenVpnBasicOptns() {
        mTvAdvOptions.setVisibility(View.VISIBLE);
        mTvBasicOptions.setVisibility(View.GONE);
        mLlBrowseLayout.setVisibility(View.GONE);
    }

    private void setupForOpenVpnAdvOptns() {

        mTvAdvOptions.setVisibility(View.GONE);
        mTvBasicOptions.setVisibility(View.VISIBLE);
        mLlBrowseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The per-type setup methods read mIsAdvOptnsOpen, so the caller must set it before calling.
     * The last two lines then set the toggle links from the argument.
     */
    private void showAdvancedOptions(boolean advanceOptnsState) {

        int basicVisibleFlag = advanceOptnsState ? View.VISIBLE : View.GONE;
        int advVisibleFlag = advanceOptnsState ? View.GONE : View.VISIBLE;
        switch (VpnTypeTier2Enum.getVpnTypeFromName(mSelVpnType)) {
            case OPEN_VPN:
                setupForOpenVpn();
                break;
            case LT2P:
                setUpForL2tp();
                break;
            case PPTP:
                setUpForPptp();
                break;
            case QBELT:
                setUpForQbelt();
                break;

        }

        mTvBasicOptions.setVisibility(basicVisibleFlag);
        mTvAdvOptions.setVisibility(advVisibleFlag);

    }

    private void changeTitle(int position) {
        updateTitle(mOriginalProfileName);
    }

    /**
     * From API 33, READ_EXTERNAL_STORAGE no longer grants file access, so the picker opens without
     * asking. The URI returned by the picker carries its own read grant.
     */
    @OnClick({R.id.save_btn, R.id.delete_btn, R.id.tv_basic_options, R.id.tv_adv_options,
            R.id.btn_browse_openvpn_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_browse_openvpn_file:
                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        QCL_AndroidVersion.isTiramisuOrLatter()) {
                    selectFileFromDevice();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQ_CODE);
                }
                break;
            case R.id.tv_basic_options:
                mIsAdvOptnsOpen = false;
                showAdvancedOptions(mIsAdvOptnsOpen);
                // Asks the parent to bring the link that just appeared into view after the layout
                // changes.
                mTvAdvOptions.getParent().requestChildFocus(mTvAdvOptions, mTvAdvOptions);
                break;
            case R.id.tv_adv_options:
                mIsAdvOptnsOpen = true;
                showAdvancedOptions(mIsAdvOptnsOpen);
                mTvBasicOptions.getParent().requestChildFocus(mTvBasicOptions, mTvBasicOptions);
                break;
            case R.id.delete_btn:
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.save_btn:

                // The file is rebuilt before validation so that validateOvpnFile sees the chosen
                // file, with the server address currently entered written into it.
                createOpenVPNFile();
                if (isAllFieldsValid()) {

                    // When adding OpenVPN to QNAP_NAS, there is no file to upload yet. The flow
                    // first logs into the entered server, downloads its config, and only then
                    // calls makeRequest from OpenVpnFileDownloadCallback.
                    if (VpnTypeTier2Enum.getVpnTypeFromName(mSelVpnType) == VpnTypeTier2Enum.OPEN_VPN &&
                        mAddNewTunnelTypeEnum == AddNewTunnelTypeEnum.QNAP_NAS && !isEditProfileCase()) {
                        mIsOpenVpn = true;
                        getTier2Sid();
                    } else {
                        makeRequest();
                    }

                }
                break;
        }

    }

    protected void selectFileFromDevice() {
        Intent fileSelectionIntent = new Intent();
        fileSelectionIntent.setType(FILE_CHOOSER_TYPE);
        fileSelectionIntent.setAction(Intent.ACTION_GET_CONTENT);
        fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileSelectionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fileSelectionIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


        try {
            startActivityForResult(Intent.createChooser(fileSelectionIntent, ResUtils.getString(R.string.msg_ovpn_file_chooser)),
                    FILE_BROWSE_REQUEST_CODE);
        } catch (ActivityNotFoundException activityNotFoundException) {

            DialogCreator.infoDialog(this, ResUtils.getString(R.string.err_29_no_file_manager));
        }
    }

    private void makeRequest() {
        // Any earlier loading dialog is dismissed first, because this method is also reached from
        // the download and SID-refetch callbacks while a dialog may still be up.
        LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, R.string.saving, false);
        ReqNasInfo info = new ReqNasInfo(mPort, mProtocol);
        ReqEditTierTwoTunnelModel editTierTwoTunnelModel = null;
        switch (VpnTypeTier2Enum.getVpnTypeFromName(mSelVpnType)) {
            case PPTP:
                // Fields sent per type: PPTP sends auth and encryption; L2TP sends auth and the
                // preshared key; OpenVPN sends neither; QBELT sends the preshared key and the VPN
                // port. mType is null only when adding, so the type code comes from the enum.
                editTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(info, mIndex, mType == null ? String.valueOf(VpnTypeTier2Enum.PPTP.getConfigApiVpnType()) : mType,
                    mEtProfileName.getText().toString(),
                    mEtProfileUsername.getText().toString(),
                    getPassword(),
                    mEtServerAddrIp.getText().toString(),
                    String.valueOf(AuthenticationTypeEnum.getAuthConfigFromName(mSelServerAuth)),
                    String.valueOf(EncryptionTypeEnum.getEncConfigFromName(mSelServerEncryption)),
                    mIsAllowOtherDevicesConnect ? "1" : "0", mIsReconnectVpnLost ? "1" : "0",
                    mIsUseDefaultGateway ? "1" : "0", TierTwoHelper.getDefaultMaskValue(),
                    mSid, null, null, mIpaddress, getTier2Metadata());
                break;
            case LT2P:
                editTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(info, mIndex, mType == null ? String.valueOf(VpnTypeTier2Enum.LT2P.getConfigApiVpnType()) : mType,
                    mEtProfileName.getText().toString(),
                    mEtProfileUsername.getText().toString(),
                    getPassword(),
                    mEtServerAddrIp.getText().toString(),
                    String.valueOf(AuthenticationTypeEnum.getAuthConfigFromName(mSelServerAuth)),
                    null,
                    mIsAllowOtherDevicesConnect ? "1" : "0", mIsReconnectVpnLost ? "1" : "0",
                    mIsUseDefaultGateway ? "1" : "0", TierTwoHelper.getDefaultMaskValue(),
                    mSid, mEtPresharedKey.getText().toString(), null, mIpaddress, getTier2Metadata());
                break;
            case OPEN_VPN:
                editTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(info, mIndex, mType == null ? String.valueOf(VpnTypeTier2Enum.OPEN_VPN.getConfigApiVpnType()) : mType,
                    mEtProfileName.getText().toString(),
                    mEtProfileUsername.getText().toString(),
                    getPassword(),
                    mEtServerAddrIp.getText().toString(),
                    null,
                    null,
                    mIsAllowOtherDevicesConnect ? "1" : "0", mIsReconnectVpnLost ? "1" : "0",
                    mIsUseDefaultGateway ? "1" : "0", TierTwoHelper.getDefaultMaskValue(),
                    mSid, null, null, mIpaddress, getTier2Metadata());
                // When adding, OpenVPN goes through a config check and then an import instead of
                // the add call. The model built above only carries the field values into that
                // chain, and the method returns before reaching the add/edit dispatch.
                if (!isEditProfileCase()) {
                    ReqConfigCheckOpenVpnModel reqConfigCheckOpenVpnModel = new ReqConfigCheckOpenVpnModel(editTierTwoTunnelModel.getProtocolProperties(), mIpaddress,
                        mSid, OvpnFileHelper.prepareFilePart(mOvpnFile));
                    ConfigCheckOpenVpnApiRequest configCheckOpenVpnApiRequest = new ConfigCheckOpenVpnApiRequest();
                    configCheckOpenVpnApiRequest.makeRequest(new ConfigCheckOpenVpnCallback(new ConfigCheckOPENVPNCallbackHolder(info),
                            editTierTwoTunnelModel, false), reqConfigCheckOpenVpnModel);
                    return;
                }
                break;
            case QBELT:
                editTierTwoTunnelModel = new ReqEditTierTwoTunnelModel(info, mIndex, mType == null ? String.valueOf(VpnTypeTier2Enum.QBELT.getConfigApiVpnType()) : mType,
                    mEtProfileName.getText().toString(),
                    mEtProfileUsername.getText().toString(),
                    getPassword(),
                    mEtServerAddrIp.getText().toString(),
                    null,
                    null,
                    mIsAllowOtherDevicesConnect ? "1" : "0", mIsReconnectVpnLost ? "1" : "0",
                    mIsUseDefaultGateway ? "1" : "0", TierTwoHelper.getDefaultMaskValue(),
                    mSid, mEtPresharedKey.getText().toString(), mEtVpnPort.getText().toString(), mIpaddress, getTier2Metadata());
                break;
        }

        if (isEditProfileCase()) {
            editProfileSendRequest(editTierTwoTunnelModel);
        } else {
            AddProfileSendRequest(editTierTwoTunnelModel);
        }
    }

    /**
     * The content URI, which carries the picker's read grant, wins over a resolved filesystem
     * path. An unusable file sets mOvpnFile to null so validation can report it. When neither a
     * path nor a URI was chosen, mOvpnFile keeps whatever it held before.
     */
    private void createOpenVPNFile() {
        if (mFileURI == null && mfilePath != null) {
            File ovpnFile = new File(mfilePath);
            if (NasSetupFormValidator.isValidOvpnFile(ovpnFile)) {
                mOvpnFile = TierTwoHelper.updateIpInFileForNonQnapNas(ovpnFile, mEtServerAddrIp.getText().toString());
            } else {
                mOvpnFile = null;
            }
        } else if (mFileURI != null) {
            InputStream ovpnInputStream = null;
            try {
                // If the stream cannot be opened, the failure is logged and the file counts as
                // unusable.
                ovpnInputStream = getContentResolver().openInputStream(mFileURI);
            } catch (FileNotFoundException exception) {
                QnapLog.e(exception);
            }
            if (ovpnInputStream != null && NasSetupFormValidator.isValidOvpnFile(mfileName)) {
                mOvpnFile = TierTwoHelper.updateIpInFileForNonQnapNas(ovpnInputStream, mEtServerAddrIp.getText().toString());
            } else {
                mOvpnFile = null;
            }
        }
    }

    /**
     * A null result means the password is unchanged, since it still equals the loaded one. Any
     * other value is sent encoded. In add mode mOriginalPassword is null, so the password is
     * always encoded.
     */
    private String getPassword() {
        String pwd;
        if (mOriginalPassword != null && mOriginalPassword.equals(mEtProfilePassword.getText().toString())) {
            pwd = null;
        } else {
            pwd = RealmHelper.getEncodedText(mEtProfilePassword.getText().toString());
        }
        return pwd;
    }


    /**
     * Logs into the entered server with the internet port field and the SSL switch. The same port
     * serves as both LAN and internet port, and nothing is remembered. The controller is kept in a
     * field so that onResume and onPause can forward to it.
     */
    private void getTier2Sid() {
        mOpenVpnPort = mEtInternetPort.getText().toString();
        isSecure = mSwSsl.isChecked();
        mTier2Protocol = ProtocolEnum.getProtocol(isSecure);
        ReqNasInfo info;
        info = new ReqNasInfo(mOpenVpnPort, mTier2Protocol);
        ReqNasLoginModel reqNasLoginModel;
        reqNasLoginModel = new ReqNasLoginModel(info, mEtServerAddrIp.getText().toString(), mEtProfileUsername.getText().toString(), RealmHelper.getEncodedText(mEtProfilePassword.getText().toString()));
        reqNasLoginModel.getProtocolProperties().setDPA(false);
        reqNasLoginModel.getProtocolProperties().setLanPort(mOpenVpnPort);
        reqNasLoginModel.getProtocolProperties().setInternetPort(mOpenVpnPort);
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(false);
        reqNasLoginModel.getProtocolProperties().setQtoken("");
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, R.string.saving, false);
        mLoginController = new LoginController(ProfileEditActivity.this, reqNasLoginModel, new Tier2ConnectApiCallback(new Tier2ConnectCallback()), false, false);
        mLoginController.requestLogin();
    }

    private boolean isEditProfileCase() {
        return getIntent().hasExtra(MODEL_DATA);
    }

    private boolean isAddEditQnapNas() {
        if (isEditProfileCase()) {
            return (((AvailableNetworkListModel) getIntent().getParcelableExtra(MODEL_DATA)).getMetadata().getTunnelType().getNasIdentifier() ==
                AddNewTunnelTypeEnum.QNAP_NAS.getNasIdentifier());
        } else {
            return ((AddNewTunnelTypeEnum)getIntent().getSerializableExtra(ADD_NEW_TUNNEL_DATA)).getNasIdentifier() ==
                    AddNewTunnelTypeEnum.QNAP_NAS.getNasIdentifier();
        }
    }

    private void AddProfileSendRequest(ReqEditTierTwoTunnelModel editTierTwoTunnelModel) {
        AddTierTwoTunnelApiRequest addTierTwoTunnelApiRequest = new AddTierTwoTunnelApiRequest();
        addTierTwoTunnelApiRequest.makeRequest(new AddTierTwoTunnelCallback(new AddTier2TunnelCallback(new ReqNasInfo(mPort, mProtocol)), false), editTierTwoTunnelModel);
    }

    private void editProfileSendRequest(ReqEditTierTwoTunnelModel editTierTwoTunnelModel) {
        EditTierTwoTunnelApiRequest addTierTwoTunnelApiRequest = new EditTierTwoTunnelApiRequest();
        addTierTwoTunnelApiRequest.makeRequest(new EditTierTwoTunnelCallback(new EditTier2TunnelCallback(new ReqNasInfo(mPort, mProtocol))), editTierTwoTunnelModel);
    }

    /**
     * Closes the screen with RESULT_OK. PASS_DATA carries the password exactly as typed, not
     * encoded, and SID_DATA carries the SID, possibly refreshed.
     */
    private void sendResult(boolean isAddEditSuccess, boolean isConnectSuccess) {
        Intent intent = new Intent();
        intent.putExtra(PASS_DATA, ServerProfileModel.newBuilder().
                mProfileName(mEtProfileName.getText().toString()).
                mServerAddress(mEtServerAddrIp.getText().toString()).
                mVpnType(mSelVpnType).
                mUsernameName(mEtProfileUsername.getText().toString()).
                mPasswordName(mEtProfilePassword.getText().toString()).
                mPreSharedkey(mEtPresharedKey.getText().toString()).
                mVpnPort(mEtVpnPort.getText().toString()).
                mAuthenticationType(mSelServerAuth).
                mEncryptionType(mSelServerEncryption).
                mIsUseDefGateway(mIsUseDefaultGateway).
                mIsAllowOtherDevicesConnect(mIsAllowOtherDevicesConnect).
                mIsReconnectVpnLost(mIsReconnectVpnLost).
                mIsAddEditSuccess(isAddEditSuccess).
                mIsConnectSuccess(isConnectSuccess).
                mUsernameForConnection(mUsernameForConnection).
                mPasswordForConnection(mPasswordForConnection).
                mAuthSidTierTwo(mAuthSidTierTwo).
                mTunnelModelName(mProfileModelName).
                mTunnelDisplaymodelName(mProfileDisplayModelName).
                countryCode(null).countryName(null).build());
        intent.putExtra(SID_DATA, mSid);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static String getSidFromIntent(Intent intent) {
        return intent.getStringExtra(SID_DATA);
    }

    /**
     * Every validator runs up front, but only the first failure is shown, in on-screen order. The
     * preshared key, VPN port, internet port and file checks count only while their views are
     * visible, so the setup methods' visibility choices decide what is validated.
     */
    private boolean isAllFieldsValid() {
        String tunnelNameErrorMsg = NasSetupFormValidator.validateNasName(this, mEtProfileName.getText().toString());
        String tunnelNasIpErrorMsg = NasSetupFormValidator.validateDomainIpAddr(this, mEtServerAddrIp.getText().toString());

        if (tunnelNasIpErrorMsg == null) {
            tunnelNasIpErrorMsg = validateEqualityOfTunnelNasIp(mEtServerAddrIp.getText().toString());
        }

        String tunnelNasUsernameErrorMsg = NasSetupFormValidator.validateUsername(this, mEtProfileUsername.getText().toString());
        String tunnelNasPasswordErrorMsg = NasSetupFormValidator.validatePasswordDashboard(this, mEtProfilePassword.getText().toString());
        String tunnelNasPskErrorMsg = NasSetupFormValidator.validatePreSharedKey(this, mEtPresharedKey.getText().toString());
        String tunnelNasQbeltPortErrorMsg = null;
        if(mSelVpnType.equals(VpnTypeTier2Enum.QBELT.getVpnDisplayString())) {
            tunnelNasQbeltPortErrorMsg = NasSetupFormValidator.validateQthPort(this, mEtVpnPort.getText().toString());
        }

        String mInternetPortErrorMsg = NasSetupFormValidator.validatePort(this, mEtInternetPort.getText().toString());
        String tunnelOpenVpnFileErrorMsg = NasSetupFormValidator.validateOvpnFile(this, mOvpnFile);

        if (tunnelNameErrorMsg != null) {
            scrollAndShowError(tunnelNameErrorMsg, mTilProfileName);
            return false;
        } else if (tunnelNasIpErrorMsg != null) {
            scrollAndShowError(tunnelNasIpErrorMsg, mTilServerAddrIp);
            return false;
        } else if (tunnelNasUsernameErrorMsg != null) {
            scrollAndShowError(tunnelNasUsernameErrorMsg, mTilProfileUserName);
            return false;
        } else if (tunnelNasPasswordErrorMsg != null) {
            scrollAndShowError(tunnelNasPasswordErrorMsg, mTilProfilePassword);
            return false;
        } else if (mEtPresharedKey.getVisibility() == View.VISIBLE && tunnelNasPskErrorMsg != null) {
            scrollAndShowError(tunnelNasPskErrorMsg, mTilPresharedKey);
            return false;
        } else if (mEtVpnPort.getVisibility() == View.VISIBLE && tunnelNasQbeltPortErrorMsg != null) {
            scrollAndShowError(tunnelNasQbeltPortErrorMsg, mTilVpnPort);
            return false;
        } else if (mEtInternetPort.getVisibility() == View.VISIBLE && mInternetPortErrorMsg != null) {
            scrollAndShowError(mInternetPortErrorMsg, mTilPort);
            return false;
        } else if (mLlBrowseLayout.getVisibility() == View.VISIBLE && tunnelOpenVpnFileErrorMsg != null) {
            showFileSelectionError(tunnelOpenVpnFileErrorMsg);
            return false;
        }
        return true;
    }

    /**
     * The field's parent must be a LinearLayout, or the cast throws ClassCastException. The view
     * scrolls to the sibling above the field so its title shows too. For a field at index 0,
     * getChildAt(-1) returns null, and the field itself becomes the scroll target.
     */
    private void scrollAndShowError(String errorMessage, TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);
        textInputLayout.getEditText().requestFocus();

        LinearLayout linearLayout = (LinearLayout) textInputLayout.getParent();
        int index = linearLayout.indexOfChild(textInputLayout);
        View prevViewTOScroll = linearLayout.getChildAt(index - 1) == null ? linearLayout.getChildAt(index)
                : linearLayout.getChildAt(index - 1);
        mSvContainer.scrollTo((int) prevViewTOScroll.getX(), (int) prevViewTOScroll.getY());
    }

    private String validateEqualityOfTunnelNasIp(String tunnelEnteredIp) {
        VpnEntry activeLoggedVpnEntry = VpnEntryDbManager.getEntryForEntryId(ConnectionInfo.getNasId());

        if (activeLoggedVpnEntry == null) return null;

        if (tunnelEnteredIp.equalsIgnoreCase(activeLoggedVpnEntry.getIpAddress()))
            return ResUtils.getString(R.string.tunnel_ip_nas_ip_equal);
        else
            return null;
    }

    private void showFileSelectionError(String errMsg) {
        scrollAndShowError(errMsg, mTilBrowseFileName);
    }

    private void setNoFileSelectedError() {
        mEtBrowseFileName.setTextColor(ResUtils.getColor(this, R.color.c8_hit_gray));
        mEtBrowseFileName.setText(R.string.err_28_no_file_selected);
    }

    /**
     * For QNAP_NAS the encryption list itself is replaced: PAP and CHAP allow only NONE, while
     * MS-CHAP and MS-CHAP v2 allow MEDIUM and HIGH. Other tunnels keep the full list; for them,
     * PAP and CHAP select NONE and lock the spinner. A null auth type changes nothing.
     */
    private void updateEncryptionSpinnerItems(AuthenticationTypeEnum enumAuthType) {
        if (enumAuthType != null) {
            switch (enumAuthType) {
                case PAP:
                case CHAP:
                    if(mAddNewTunnelTypeEnum==AddNewTunnelTypeEnum.QNAP_NAS) {
                        encryptionTypeEnumArrayAdapter.clear();
                        EncryptionTypeEnum[] temp = new EncryptionTypeEnum[]{EncryptionTypeEnum.NONE};
                        encryptionTypeEnumArrayAdapter.addAll(temp);
                        encryptionTypeEnumArrayAdapter.notifyDataSetChanged();
                        mSpnServerEncryption.setSelection(getEncrptPosFromName(EncryptionTypeEnum.NONE.getEncryptionDisplayString()), true);
                        mSpnServerEncryption.setEnabled(true);
                    }else{
                        mSpnServerEncryption.setSelection(getEncrptPosFromName(EncryptionTypeEnum.NONE.getEncryptionDisplayString()), true);
                        mSpnServerEncryption.setEnabled(false);
                    }
                    break;
                case MS_CHAP:
                case MS_CHAP_V2:
                    if(mAddNewTunnelTypeEnum==AddNewTunnelTypeEnum.QNAP_NAS) {
                        encryptionTypeEnumArrayAdapter.clear();
                        EncryptionTypeEnum[] temp = new EncryptionTypeEnum[]{EncryptionTypeEnum.MEDIUM, EncryptionTypeEnum.HIGH};
                        encryptionTypeEnumArrayAdapter.addAll(temp);
                        encryptionTypeEnumArrayAdapter.notifyDataSetChanged();
                        // Editing restores the saved encryption. getEncrptPosFromName gives -1
                        // when that name is not among the current items.
                        if (isEditProfileCase()) {
                            mSpnServerEncryption.setSelection(getEncrptPosFromName(mOriginalEncSelection), true);
                            mSpnServerEncryption.setEnabled(true);
                        } else {
                            mSpnServerEncryption.setSelection(getEncrptPosFromName(EncryptionTypeEnum.MEDIUM.getEncryptionDisplayString()), true);
                            mSpnServerEncryption.setEnabled(true);
                        }
                    }else{
                        if (isEditProfileCase()) {
                            mSpnServerEncryption.setSelection(getEncrptPosFromName(mOriginalEncSelection), true);
                            mSpnServerEncryption.setEnabled(true);
                        } else {
                            mSpnServerEncryption.setSelection(getEncrptPosFromName(EncryptionTypeEnum.MEDIUM.getEncryptionDisplayString()), true);
                            mSpnServerEncryption.setEnabled(true);
                        }
                    }
                    break;
            }
            // A swapped QNAP list can keep the selected position, and the spinner then reports no
            // new selection, so the shown item is recorded here.
            if (mSpnServerEncryption.getSelectedItem() != null) {
                mSelServerEncryption = mSpnServerEncryption.getSelectedItem().toString();
            }
        }
    }

    /**
     * The parameter shadows the mSelVpnType field but holds the enum, not the display string.
     */
    private void updateViewForSpecificVpn(VpnTypeTier2Enum mSelVpnType) {
        switch (mSelVpnType) {
            case PPTP:
                mIsOpenVPnSelected = false;
                setUpForPptp();
                break;
            case LT2P:
                mIsOpenVPnSelected = false;
                setUpForL2tp();
                break;
            case OPEN_VPN:
                mIsOpenVPnSelected = true;
                setupForOpenVpn();
                break;
            case QBELT:
                mIsOpenVPnSelected = false;
                setUpForQbelt();
                break;
        }
    }

    /**
     * Mirrors each switch into a field that is read later by makeRequest, sendResult, the save
     * callbacks and getTier2Metadata. setChecked only fires this listener when the state actually
     * changes. A switch that stays unchecked in onCreate therefore leaves its field at false, which
     * matches.
     */
    private class OnCheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == mSwConnImmediately) {
                mIsConnectImmediately = mSwConnImmediately.isChecked();
            } else if (buttonView == mSwUseDefGateway) {
                mIsUseDefaultGateway = mSwUseDefGateway.isChecked();
            } else if (buttonView == mSwAllowOtherDevicesConnect) {
                mIsAllowOtherDevicesConnect = mSwAllowOtherDevicesConnect.isChecked();
            } else if (buttonView == mSwReconnectVpnLost) {
                mIsReconnectVpnLost = mSwReconnectVpnLost.isChecked();
            } else if (buttonView == mSwSsl) {
                // This is the only place isSsl is set. The edit branch of onCreate and
                // Tier2ConnectCallback both change mSwSsl with setChecked, and through this line
                // the metadata sent later follows the switch.
                isSsl = mSwSsl.isChecked();
            }
        }
    }

    /**
     * A single listener serves all three spinners and tells them apart by view id.
     */
    private class OnItemSelectedCallback implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == mSpnServerVpnType.getId()) {
                mSelVpnType = parent.getItemAtPosition(position).toString();
                // In add mode, choosing QBELT shows the reminder dialog. This also covers QBELT
                // being preselected from code in onCreate.
                if (!isEditProfileCase() && mSelVpnType.equals(VpnTypeTier2Enum.QBELT.getVpnDisplayString())) {
                    showCheckIpDialog();
                }

                updateViewForSpecificVpn(VpnTypeTier2Enum.getVpnTypeFromPosition(position));
            } else if (parent.getId() == mSpnServerAuthentication.getId()) {
                Object authObj = parent.getItemAtPosition(position);
                mSelServerAuth = authObj.toString();
                updateEncryptionSpinnerItems(authObj instanceof AuthenticationTypeEnum ? (AuthenticationTypeEnum) authObj : null);
            } else if (parent.getId() == mSpnServerEncryption.getId()) {
                mSelServerEncryption = parent.getItemAtPosition(position).toString();
            }
        }

        /**
         * Resets all three selections, whichever spinner reported no selection.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            mSelVpnType = VpnTypeTier2Enum.getDefaultSelection().getVpnDisplayString();
            mSelServerAuth = AuthenticationTypeEnum.getDefaultSelection().getAuthenticationDisplayString();
            mSelServerEncryption = EncryptionTypeEnum.getDefaultSelection().getEncryptionDisplayString();
        }
    }

    /**
     * Handles the tier-two login started by getTier2Sid or by the NAS_LOGIN_REQUEST result.
     * mIsOpenVpn tells the two apart.
     */
    private class Tier2ConnectCallback implements Tier2ConnectCallbackListener {

        @Override
        public void onResponseConnect(ResNasLoginModel resNasLoginModel) {
            if (mIsOpenVpn) {
                // The SSL switch and the port field are overwritten with the server's reported
                // values. The external port is used when the address contains that host fragment,
                // and the LAN port otherwise. The loading dialog stays up until makeRequest
                // replaces it.
                mSwSsl.setChecked(resNasLoginModel.getIsSsl());
                mTier2Protocol = ProtocolEnum.getProtocol(mSwSsl.isChecked());
                if (mSwSsl.isChecked()) {
                    mEtInternetPort.setText(mEtServerAddrIp.getText().toString().contains("myqnapcloud") ? resNasLoginModel.getSSLExternalPort() : resNasLoginModel.getSslPort());
                } else {
                    mEtInternetPort.setText(mEtServerAddrIp.getText().toString().contains("myqnapcloud") ? resNasLoginModel.getNonSslExternetPort() : resNasLoginModel.getNonSslLanPort());
                }
                mRawFileDownloader = new RawFileDownloader();
                mFileUnzipper = new FileUnzipper();
                mOvpnConfigParentFolder = new File(mContext.getFilesDir(), "OpenVpnTierTwoConfig");
                // mkdirs returns false when the folder already exists. Its result is ignored, so
                // repeated downloads reuse the same folder.
                mOvpnConfigParentFolder.mkdirs();
                mAuthSidTierTwo = resNasLoginModel.getAuthSid();
                mFileDownload = new OpenVpnFileDownload(mFileUnzipper, mRawFileDownloader,
                    new OpenVpnFileDownloadCallback());
                mFileDownload.downloadOvpnFile(mOvpnConfigParentFolder.getAbsolutePath(),
                    mTier2Protocol.getProtocol(), mEtServerAddrIp.getText().toString(),
                    mEtInternetPort.getText().toString(), mAuthSidTierTwo);
            } else {
                LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
                mProfileModelName = resNasLoginModel.getModel().ModelName;
                mProfileDisplayModelName = resNasLoginModel.getModel().DisplayModelName;
                mAuthSidTierTwo = resNasLoginModel.getAuthSid();
                sendResult(true, true);
            }
        }

        @Override
        public void onErrorConnect(ErrorInfo errorInfo) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResult(true, false);
                    }
                });
        }

    }

    private class OpenVpnFileDownloadCallback implements OpenVpnFileDownloadStatus {

        @Override
        public void onSuccessFileDownloadedPath(File downloadedOvpnFile) {

            // A downloaded file for a private address gets the entered address written into it.
            // For other addresses the file is used as downloaded.
            if (NasSetupFormValidator.isPrivateIP(mEtServerAddrIp.getText().toString())) {
                mOvpnFile = TierTwoHelper.updateIpAddressInFile(downloadedOvpnFile, mEtServerAddrIp.getText().toString());
            } else
                mOvpnFile = downloadedOvpnFile;


            makeRequest();
        }

        @Override
        public void onVpnDownloadFailed(ErrorInfo errorInfo) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(R.string.err_33_creating_tunnel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        @Override
        public void onZipParsingFailed(ErrorInfo errorInfo) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(R.string.err_33_creating_tunnel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private class AddTier2TunnelCallback implements AddTier2TunnelListener {
        private ReqNasInfo mProtocolProperties;

        AddTier2TunnelCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onResponseAddServerProfile(ResEditTierTwoTunnelModel resEditTierTwoTunnelModel, boolean isThisBlockExecuted) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (mIsConnectImmediately) {
                makeReqToEnableTunnel(resEditTierTwoTunnelModel);
            } else {
                sendResult(true, false);
            }
        }

        @Override
        public void onErrorAddServerProfile(ErrorInfo errorInfo, boolean isThisBlockExecuted) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            // A handled session expiry ends here. SidRefetchListener reruns the request once a new
            // SID arrives.
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    ProfileEditActivity.this, new SidRefetchListener(REQ_ADD_SERVER),
                    mIsRememberMe, mProtocolProperties, mIpaddress)) {
                return;
            }
            // Error code "51" is shown as the duplicate-tunnel message. Any other code goes
            // through ErrorResolver.
            if (errorInfo.getErrorCode().equalsIgnoreCase("51")) {
                DialogCreator.infoDialog(mContext, R.string.err_42_duplicate_tier2);
            } else {
                DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
            }
        }

    }

    private class EditTier2TunnelCallback implements EditTier2TunnelListener {
        private ReqNasInfo mProtocolProperties;

        EditTier2TunnelCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onResponseEditServerProfile(ResEditTierTwoTunnelModel resEditTierTwoTunnelModel) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (mIsConnectImmediately) {
                makeReqToEnableTunnel(resEditTierTwoTunnelModel);
            } else {
                sendResult(true, false);
            }
        }

        @Override
        public void onErrorEditServerProfile(ErrorInfo errorInfo) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    ProfileEditActivity.this, new SidRefetchListener(REQ_EDIT_SERVER),
                    mIsRememberMe, mProtocolProperties, mIpaddress)) {
                return;
            }

            if (errorInfo.getErrorCode().equalsIgnoreCase("51")) {
                DialogCreator.infoDialog(mContext, R.string.err_42_duplicate_tier2);
            } else {
                DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
            }
        }
    }

    private class EnableTunnelCallback implements EnableTunnelCallbackListener {
        private ReqNasInfo mProtocolProperties;

        EnableTunnelCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onEnabledTunnel(ResEnableDisableTierTwoTunnelModel resEnableDisableTierTwoTunnelModel, boolean isThisBlockExecuted) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            sendResult(true, true);
        }

        /**
         * By this point the profile has already been saved, so after the dialog the screen still
         * reports the add/edit as successful, but not connected.
         */
        @Override
        public void onErrorEnablingTunnel(ErrorInfo errorInfo, int requestCode, boolean isThisBlockExecuted) {
            QnapLog.e("error in enabling tunnel: " + errorInfo);
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    ProfileEditActivity.this, new SidRefetchListener(REQ_ENABLING_TUNNEL),
                    mIsRememberMe, mProtocolProperties, mIpaddress)) {
                return;
            }
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(R.string.err_16_enabling_tunnel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendResult(true, false);
                }
            });
        }
    }

    /**
     * The tunnel's type and index come from the server's response, not from this screen's fields.
     */
    private void makeReqToEnableTunnel(ResEditTierTwoTunnelModel resEditTierTwoTunnelModel) {
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(ProfileEditActivity.this, mProgressDialog, R.string.enabling_msg, false);
        EnableTunnelManager.newInstance(ProfileEditActivity.this, new EnableTunnelCallback(new ReqNasInfo(mPort, mProtocol)),
            mIpaddress,
            mSid,
            mPort,
            mProtocol,
            String.valueOf(resEditTierTwoTunnelModel.getData().getType()),
            String.valueOf(resEditTierTwoTunnelModel.getData().getIndex()),
            false).enableTunnel();
    }

    private void makeReqToEnableTunnel(ResConfigImportOpenVpnModel resConfigImportOpenVpnModel) {
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(ProfileEditActivity.this, mProgressDialog, R.string.enabling_msg, false);
        EnableTunnelManager.newInstance(ProfileEditActivity.this, new EnableTunnelCallback(new ReqNasInfo(mPort, mProtocol)),
            mIpaddress,
            mSid,
            mPort,
            mProtocol,
            String.valueOf(resConfigImportOpenVpnModel.getData().getType()),
            String.valueOf(resConfigImportOpenVpnModel.getData().getIndex()),
            false).enableTunnel();
    }

    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the state extra counts as 0 and dismisses the dialog.
            if (intent.getAction().equalsIgnoreCase("LOGINCONTROLLER_DIALOG_ACTION")) {
                // 0: no dialog, 1: progress dialog
                switch (intent.getIntExtra("LOGINCONTROLLER_DIALOG_STATE", 0)) {
                    case 0:
                        LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
                        break;
                    case 1:
                        mProgressDialog = LoadingDialogHelper.showLoadingDialog(ProfileEditActivity.this, mProgressDialog, R.string.saving, false);
                        break;
                }
            }
        }
    }

    /**
     * QNAP_NAS metadata carries the internet port and SSL flag. Other tunnel types carry only the
     * type, serialized as JSON.
     */
    private String getTier2Metadata() {
        if(mAddNewTunnelTypeEnum == AddNewTunnelTypeEnum.QNAP_NAS) {
            Tier2Metadata metadata = Tier2Metadata.newInstanceForQnapNAS(mAddNewTunnelTypeEnum, mEtInternetPort.getText().toString(), isSsl);
            return metadata.toJson();
        }else{
            Tier2Metadata metadata = Tier2Metadata.newInstanceForNonQnapNAS(mAddNewTunnelTypeEnum);
            return metadata.toJson();
        }
    }


    /**
     * The login screen returns the plain password. It is kept as is for the result and sent
     * encoded in the login request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case NAS_LOGIN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    mUsernameForConnection = DashboardConnectivityActivity.getUsernameFromIntent(intent);
                    mPasswordForConnection = DashboardConnectivityActivity.getPasswordFromIntent(intent);

                    ReqNasInfo info;
                    info = new ReqNasInfo(mPort, mProtocol);
                    ReqNasLoginModel reqNasLoginModel;
                    reqNasLoginModel = new ReqNasLoginModel(info, mEtServerAddrIp.getText().toString(), mUsernameForConnection, RealmHelper.getEncodedText(mPasswordForConnection));
                    mProgressDialog = LoadingDialogHelper.showLoadingDialog(ProfileEditActivity.this, mProgressDialog, R.string.connecting, false);
                    NasLoginApiRequest apiRequest = new NasLoginApiRequest();
                    apiRequest.makeRequest(new Tier2ConnectApiCallback(new Tier2ConnectCallback()), reqNasLoginModel);
                }
                break;
            case FILE_BROWSE_REQUEST_CODE:
                // The path may be null when the provider has no data column, or unreadable by the
                // app. The URI is therefore kept as well, and createOpenVPNFile reads through it.
                if (intent != null && intent.getData() != null) {
                    mfilePath = getFilePathFromURI(intent.getData());
                    mfileName = getFileNameFromUri(intent.getData());
                    mFileURI = intent.getData();
                    mEtBrowseFileName.setTextColor(ResUtils.getColor(this, R.color.c11_white));
                    mEtBrowseFileName.setText(mfileName);
                    mEtBrowseFileName.setError(null);
                    break;
                }
                break;
            case REQ_ADD_SERVER:
            case REQ_CONFIG_IMPORT:
            case REQ_EDIT_SERVER:
            case REQ_ENABLING_TUNNEL:
            case REQ_UPLOAD_FILE:
                // Only a successful re-login continues the pending request. The false keeps the
                // new credentials from being stored.
                if (resultCode == RESULT_OK)
                    SidRefetchManager.onActivityResultOfLogin(intent, mIpaddress, mPort, mProtocol, false/*Not to be stored*/, this, new SidRefetchListener(requestCode));
                break;
        }
    }

    /**
     * Returns null for schemes other than content and file, or when the provider has no data
     * column or no rows.
     */
    public String getFilePathFromURI(Uri contentUri) {
        if (contentUri.getScheme().equals("content")) {
            String filePath = null;
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                } catch (IllegalArgumentException exception) {
                    // the provider has no data column; no path can be resolved
                } finally {
                    cursor.close();
                }
            }
            return filePath;
        } else if (contentUri.getScheme().equals("file")) {
            return contentUri.getPath();
        } else
            return null;
    }

    /**
     * For a file URI the part after the last slash is returned: a path ending in "/dl/b.ovpn"
     * gives "b.ovpn". A path with no slash is returned whole.
     */
    public String getFileNameFromUri(Uri uri) {
        if (uri.getScheme().equals("content")) {
            String fileName = null;
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return fileName;
        } else if (uri.getScheme().equals("file")) {
            String fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1)
                return fileName.substring(cut + 1);
            return fileName;
        } else
            return null;
    }

    /**
     * The dialog cannot be cancelled; the user must tap the button to close it.
     */
    private void showCheckIpDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_custom_title, null);
        new AlertDialog.Builder(this)
                .setCustomTitle(dialogLayout)
                .setMessage(R.string.check_ip_before_add_vpn_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.got_it_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private class ConfigImportCallback implements ConfigImportOpenVpnListener {

        private ReqNasInfo mProtocolProperties;

        ConfigImportCallback(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onSuccessConfigImport(ResConfigImportOpenVpnModel resConfigImportOpenVpnModel, boolean isThisBlockExecuted) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (mIsConnectImmediately) {
                makeReqToEnableTunnel(resConfigImportOpenVpnModel);
            } else {
                sendResult(true, false);
            }
        }

        @Override
        public void onErrorConfigImport(ErrorInfo errorInfo) {
            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    ProfileEditActivity.this, new SidRefetchListener(REQ_CONFIG_IMPORT),
                    mIsRememberMe, mProtocolProperties, mIpaddress)) {
                return;
            }
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
        }

    }

    private class ConfigCheckOPENVPNCallbackHolder implements ConfigCheckOpenVpnListener<ReqEditTierTwoTunnelModel> {

        private ReqNasInfo mProtocolProperties;

        ConfigCheckOPENVPNCallbackHolder(ReqNasInfo protocolProperties) {
            mProtocolProperties = protocolProperties;
        }


        @Override
        public void onSuccessUploadFile(ResConfigCheckOpenVpnModel configCheckOpenVpnModel, ReqEditTierTwoTunnelModel reqObj, boolean aBoolean) {
            // The import is sent only when the check reports error 0; another error is shown. The
            // same mOvpnFile is uploaded by both the check and the import.
            if (reqObj != null && reqObj instanceof ReqEditTierTwoTunnelModel && configCheckOpenVpnModel.getError() == 0) {
                ReqEditTierTwoTunnelModel reqEditTierTwoTunnelModel = reqObj;
                ReqConfigImportOpenVpnModel reqConfigImportOpenVpnModel = new ReqConfigImportOpenVpnModel(mProtocolProperties,
                    reqEditTierTwoTunnelModel.getType(), reqEditTierTwoTunnelModel.getName(),
                    reqEditTierTwoTunnelModel.getUser(), reqEditTierTwoTunnelModel.getPass(),
                    reqEditTierTwoTunnelModel.getShare(), reqEditTierTwoTunnelModel.getReconnect(), reqEditTierTwoTunnelModel.getGateway(), reqEditTierTwoTunnelModel.getMask(), reqEditTierTwoTunnelModel.getSid(), reqEditTierTwoTunnelModel.getIpAddr(), OvpnFileHelper.prepareFilePart(mOvpnFile), getTier2Metadata());
                ConfigImportOpenVpnApiRequest importOpenVpnApiRequest = new ConfigImportOpenVpnApiRequest();
                importOpenVpnApiRequest.makeRequest(new ConfigImportOpenVpnCallback(new ConfigImportCallback(mProtocolProperties), aBoolean), reqConfigImportOpenVpnModel);
            } else {
                LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
                DialogCreator.infoDialog(ProfileEditActivity.this, R.string.err_33_creating_tunnel);
            }
        }

        @Override
        public void onErrorUploadFile(ErrorInfo errorInfo, boolean isSessionError) {

            LoadingDialogHelper.dismissLoadingDialog(ProfileEditActivity.this, mProgressDialog);
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    ProfileEditActivity.this, new SidRefetchListener(REQ_UPLOAD_FILE),
                    mIsRememberMe, mProtocolProperties, mIpaddress)) {
                return;
            }
            DialogCreator.infoDialog(ProfileEditActivity.this, ResUtils.getString(ErrorResolver.newInstance().resolve(errorInfo)));
        }
    }

    /**
     * Every pending request code restarts from makeRequest using the refreshed mSid. A refetch
     * after a failed enable or upload therefore sends the whole add or edit chain again, not just
     * the failed step.
     */
    private class SidRefetchListener implements SidRefetchManager.SidRefetchCallback{

        private int mRequestCode;

        SidRefetchListener(int requestCode) {
            mRequestCode = requestCode;
        }

        @Override
        public void showConnectingDialog() {
            LoadingDialogHelper.showLoadingDialog(mContext, mProgressDialog, R.string.connecting,false);
        }

        @Override
        public void dismissDialog() {
            LoadingDialogHelper.dismissLoadingDialog(mContext,mProgressDialog);
        }

        /**
         * mSid must be stored before the rerun, because makeRequest copies it into the new request
         * model.
         */
        @Override
        public void onSidFetched(String sid) {
            mSid = sid;
            runPendingTask(mRequestCode,null);
        }

        @Override
        public void onInvalidCredentialsEntered() {
            SidRefetchManager.showSidLoginDialog(R.string.invalid_credentials,ProfileEditActivity.this,mRequestCode,null);
        }

        @Override
        public void runPendingTask(int nRequestCode, Bundle arg) {
            switch (nRequestCode){
                case REQ_ADD_SERVER:
                case REQ_CONFIG_IMPORT:
                case REQ_EDIT_SERVER:
                case REQ_ENABLING_TUNNEL:
                case REQ_UPLOAD_FILE:
                    makeRequest();
                    break;
            }
        }

        @Override
        public int getRequestCode() {
            return mRequestCode;
        }
    }
}
