/*
 * Adds or edits one VPN device profile (a NAS or a router) and stores it through
 * VpnEntryDbManager. onCreate reads the intent extras to pick a mode: editing an existing entry by
 * id, filling in from a discovered device model, or manual entry with region default ports. On
 * save the form is validated and checked for duplicates, and then it either saves at once or first
 * logs in through LoginController. A successful login runs VpnPreRequisiteManager to fetch the PSK
 * and VPN port. saveNasProfile then decides whether a location lookup must run before the Realm
 * write, and sendResult returns a NasSetupModel and can open the dashboard to connect.
 */
package com.zendavel.qvpn.nassetup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.NasPwdEyeToggleListener;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.multclrequests.ApiMultCountryLatLongReceiver;
import com.zendavel.qvpn.api.multclrequests.DeviceCountryReceiver;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.configshow.DataBean;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.util.DeviceHelper;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.dashboard.NasViewHelper;
import com.zendavel.qvpn.databinding.ActivityNasSetupBinding;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.discovery.DeviceInfo;
import com.zendavel.qvpn.manageqid.RegionUtils;
import com.zendavel.qvpn.nas.LocationInterface;
import com.zendavel.qvpn.nas.NasRowItemViewModel;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.nas.login.LoginController;
import com.zendavel.qvpn.qnapcloud.CalculateLatencyAsync;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.QnapTextUtils;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.zendavel.qvpn.vpn.VpnPreRequisiteCallback;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManager;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManagerInterface;
import com.zendavel.qvpn.vpn.VpnTypeEnum;
import com.zendavel.storage.database.RealmHelper;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.tables.interfaces.NasMinimalInfoProvider;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.storage.database.utils.PortHelper;
import com.lanmetro.common.library.login.QCL_CloudUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as its own listener for the four switches, for focus on most text fields, and for the
 * location callbacks. The m-prefixed fields hold the form state that is written to the database,
 * and the switch callbacks keep them in step with the UI.
 */
public class NasSetupActivity extends TopBarActivity implements CompoundButton.OnCheckedChangeListener, ApiMultCountryLatLongReceiver, DeviceCountryReceiver, View.OnFocusChangeListener{

    /**
     * Intent extra keys. NAS_ID and FROM_TIER_ONE select edit mode; MODEL_DATA carries a
     * parcelable NasRowItemViewModel for a discovered device.
     */
    private static final String NAS_ID = "nas_id";
    private static final String FROM_TIER_ONE = "FROM_TIER_ONE";
    private static final String MODEL_DATA = "model_data";
    /**
     * Extra key for the NasSetupModel in the result intent. getResult reads it back.
     */
    private static final String PASS_DATA = "102";
    /**
     * Static hand-off to the dashboard: sendResult stores the encoded password here just before it
     * starts the connection action. onCreate clears it, so a value left over from an earlier
     * screen never carries into a new one.
     */
    public static String PASSWORD = "";
    /**
     * Set together with PASSWORD when an immediate connection is requested. It is reset to false
     * each time this screen is created.
     */
    public static boolean iSCONNECT = false;
    private ActivityNasSetupBinding binding;
    /**
     * Mirrors swStaySignedIn. It defaults to true, which onCreate pushes into the switch, and an
     * edited entry overwrites it from its stored properties.
     */
    private boolean mIsRememberMe = true;
    private boolean mIsDetectPortAuto = true;
    /**
     * Set to true only in edit mode. setupEditedDeviceInfo runs before onCreate builds the
     * PasswordTouchListener, so an edited entry starts with the eye toggle in its shown state.
     */
    private boolean eyeShowPwdStatus = false;
    /**
     * Secure login plus the four port sources: the LAN ports and the external ports, each in an
     * SSL and a non-SSL form. PortHelper picks among these when the secure or auto-detect switches
     * change.
     */
    private boolean mIsSecureLogin;
    private String mNasNonSecurePort;
    private String mNasSecurePort;
    private String mExternalSecurePort;
    private String mExternalNonSecurePort;
    /**
     * Ports the user last typed for an entry, taken from the stored properties. For imported
     * entries an empty value falls back to the stored server or external port.
     */
    private String mUserSelectedLanPort;
    private String mUserSelectedInternetPort;
    private String mSelVpnType;
    private String mNasAuthentication;
    private String mNasEncryption;
    private NasTypeEnum mNasTypeEnum;
    private int mNasIconResId;
    /**
     * Mirrors swConnImmediately for the result model. The launch decision in sendResult reads the
     * switch itself.
     */
    private boolean mConnImmediately;
    private boolean mIsFromDashboard;
    /**
     * Written to the database as the user-override flag. It is set to true when an edited entry's
     * IP address changes.
     */
    private boolean mUserOverride;
    private VpnEntry vpnEntry;
    /**
     * Values loaded in edit mode and compared on save. A change in any of them clears mQtoken.
     * mOldIpAddress also tells saveNasProfile whether a new location lookup is needed. In manual
     * mode it stays null, so any entered IP counts as changed.
     */
    private String mOldIpAddress;
    private String mOldUserName;
    private String mOldPassword;

    private Realm mRealm;
    private LoginController mLoginController;
    private AlertDialog mProgressDialog;
    private LocalBroadcastReceiver mLocalBroadcastReceiver = new LocalBroadcastReceiver();
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Token that is saved with the entry. onSaveClicked empties it when the credentials or the
     * address change, and a successful login replaces it.
     */
    private String mQtoken = "";
    private boolean mIsSslCertificated = false;
    private boolean mIsChinaNas = false;
    /**
     * Set to true after any login response, success or failure. isNeedLogin then returns false, so
     * a later save does not repeat the login just because the IP differs.
     */
    private boolean mIsAlreadyLogin = false;
    private String mFirmwareVersion = "";
    private String mQpkgVersion = "";
    private String mModelName = "";
    private String mDisplayModelName = "";
    private String mDeviceType = "";
    private boolean mIsQuRouter = false;
    /**
     * Kept alive while the prerequisite check runs. It is cleared on a prerequisite error and in
     * onDestroy.
     */
    private VpnPreRequisiteManagerInterface mPreRequisiteManager;

    /**
     * Positions in R.array.device_type. The spinner listener and getSelectedRouterType depend on
     * this order, so a reordered array would map rows to the wrong device type.
     */
    private static final int DEVICE_TYPE_NAS = 0;
    private static final int DEVICE_TYPE_QHORA = 1;
    private static final int DEVICE_TYPE_QMIRO = 2;
    private static final int DEVICE_TYPE_QMIROPLUS = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNasSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        binding.nasHeaderLayout.nasHeaderParent.setPadding(ResUtils.getDimen(mContext, R.dimen.nas_setup_padding), ResUtils.getDimen(mContext, R.dimen.nas_header_default_padding), ResUtils.getDimen(mContext, R.dimen.nas_setup_padding), ResUtils.getDimen(mContext, R.dimen.nas_header_default_padding));
        // Realm instance used for transactions on vpnEntry. It is opened here and closed in
        // onDestroy.
        mRealm = Realm.getDefaultInstance();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Region flag. It selects default ports for manual entries and is passed to PortHelper
        // whenever ports are recomputed.
        mIsChinaNas = RegionUtils.isInChina(this);
        PASSWORD = "";
        iSCONNECT = false;
        // The scroll container takes focus in touch mode, and then the name field asks for focus
        // so typing starts there.
        binding.svContainer.setFocusable(true);
        binding.svContainer.setFocusableInTouchMode(true);
        binding.etNasName.requestFocus();

        // The VPN type is never changed on this screen. It is only turned into a position for the
        // database and copied into the result model.
        mSelVpnType = ResUtils.getString(R.string.vpn_display_string_qbelt);
        // Edit mode is checked first, so an intent carrying both NAS_ID and MODEL_DATA is treated
        // as an edit.
        if (getIntent().hasExtra(NAS_ID)) {
            setupEditedDeviceInfo();
        } else if (getIntent().hasExtra(MODEL_DATA)) {
            setupDiscoveredDeviceInfo();
        } else {
            setupManuallyAddedDeviceInfo();
        }
        // Runs after the mode setup because it reads mIsQuRouter, mDisplayModelName and
        // mNasTypeEnum to choose and lock the spinner row.
        setupDeviceTypeSpinner();
        // Registered after the mode setup has called setChecked. Loading an entry therefore does
        // not fire onCheckedChanged or recompute the loaded ports.
        setupCheckedChangeListener();
        binding.viewHideClick.setOnClickListener(null);
        binding.etNasPassword.setOnTouchListener(new PasswordTouchListener(binding.etNasPassword, eyeShowPwdStatus, new NasPwdEyeToggleListener(binding.etNasPassword)));
        binding.swStaySignedIn.setChecked(mIsRememberMe);
        // While any VPN connection is up, the connect-now option is hidden. If the connected entry
        // is the one being edited, every input is also locked and Save is hidden, so its live
        // settings cannot change.
        if (ConnectionInfo.isEntryConnected()) {
            binding.llConnImmediately.setVisibility(View.GONE);
            if (vpnEntry != null && ConnectionInfo.getNasId() == vpnEntry.getId()) {
                binding.etNasName.setEnabled(false);
                binding.etNasIp.setEnabled(false);
                binding.etNasQthPsk.setEnabled(false);
                binding.etNasQthPort.setEnabled(false);
                binding.etNasUsername.setEnabled(false);
                binding.etNasPassword.setEnabled(false);
                binding.swStaySignedIn.setEnabled(false);
                binding.swSecureLogin.setEnabled(false);
                binding.swDetectPortAuto.setEnabled(false);
                binding.saveBtn.setVisibility(View.GONE);
            }
        }
        // Opening from the dashboard disables connect-now, and sendResult skips the dashboard
        // launch in that case as well.
        binding.swConnImmediately.setEnabled(!mIsFromDashboard);
        setupTextChangedListener();
        setupFocusChangeListener();
        binding.etNasIp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On Next from the IP field, focus jumps to the PSK field when the PSK and port
                // are shown, otherwise to the username. Returning true consumes every editor
                // action, including ones that are not Next.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    if (!isAddNasProfile()) {
                        binding.etNasQthPsk.requestFocus();
                    } else {
                        binding.etNasUsername.requestFocus();
                    }
                }
                return true;
            }
        });

        binding.saveBtn.setOnClickListener(view -> NasSetupActivity.this.onSaveClicked());
        binding.deleteBtn.setOnClickListener(view -> NasSetupActivity.this.onDeleteClicked());
        binding.tvAdvOptions.setOnClickListener(view -> NasSetupActivity.this.onAdvOptionsClicked());
        binding.tvBasicOptions.setOnClickListener(view -> NasSetupActivity.this.onBasicOptionsClicked());
        binding.tvNasNameTitle.setOnClickListener(view -> NasSetupActivity.this.onNasNameTitleClicked());
        binding.tvNasIpTitle.setOnClickListener(view -> NasSetupActivity.this.onNasIpTitleClicked());
        binding.tvNasUsername.setOnClickListener(view -> NasSetupActivity.this.onNasUsernameClicked());
        binding.tvNasPassword.setOnClickListener(view -> NasSetupActivity.this.onNasPasswordClicked());
        binding.ivVpnTypeInfo.setOnClickListener(view -> NasSetupActivity.this.onVpnTypeInfoClicked());
        binding.ivQthPskInfo.setOnClickListener(view -> NasSetupActivity.this.onQthPskInfoClicked());
        binding.ivQthPortInfo.setOnClickListener(view -> NasSetupActivity.this.onQthPortInfoClicked());

        // Turns the system bar and keyboard insets into margins on the root layout, so content
        // stays clear of both. Returning CONSUMED stops child views from applying the same insets
        // a second time.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.nas_setup), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                int typeFlags = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime();
                Insets systemBars = windowInsetsCompat.getInsets(typeFlags);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.leftMargin = systemBars.left;
                marginLayoutParams.bottomMargin = systemBars.bottom;
                marginLayoutParams.rightMargin = systemBars.right;
                marginLayoutParams.topMargin = systemBars.top;
                view.setLayoutParams(marginLayoutParams);

                return WindowInsetsCompat.CONSUMED;
            }
        });

    }

    private void setupEditedDeviceInfo() {
        eyeShowPwdStatus = true;
        // -1 is the default when the extra is absent. The lookup below then finds no entry and the
        // method throws.
        int nasId = getIntent().getIntExtra(NAS_ID, -1);
        mIsFromDashboard = getIntent().getBooleanExtra(FROM_TIER_ONE, false);
        // Called before the entry is loaded. Coming from the dashboard locks the name and IP
        // fields, so only credentials and VPN settings can be edited.
        setupForTierOneEdit(mIsFromDashboard);
        vpnEntry = VpnEntryDbManager.getNasRealmResultsById(nasId);
        if (vpnEntry == null) {
            throw new IllegalArgumentException("No Nas Entry exists for this NasId..");
        }
        changeTitle(vpnEntry.getName());
        binding.tvAddNewNasDescription.setVisibility(View.GONE);
        binding.etNasName.setText(vpnEntry.getName());
        binding.etNasName.setSelection(binding.etNasName.getText().length());
        // Records the loaded IP while filling the field. saveNasProfile compares against it to
        // decide whether the location must be looked up again.
        binding.etNasIp.setText(mOldIpAddress = vpnEntry.getIpAddress());
        // The account header is shown only when the entry is linked to an account with a qid. Its
        // text is the label string followed by the nickname from QCL_CloudUtil.
        if (vpnEntry.getAssociatedQid() != null && vpnEntry.getAssociatedQid().getQid() != null) {
            binding.nasHeaderLayout.nasHeaderParent.setVisibility(View.VISIBLE);
            String qcl_qid = QCL_CloudUtil.getNickInfo(this, vpnEntry.getAssociatedQid().getQid());
            binding.nasHeaderLayout.nasListHeaderTextview.setText(getHeaderText(qcl_qid));
        } else {
            binding.nasHeaderLayout.nasHeaderParent.setVisibility(View.GONE);
        }
        NasProperties nasProperties = vpnEntry.getNasEntryType();
        // Router type, old username and decoded old password are read before the block below. The
        // edit-change check in onSaveClicked uses them.
        mIsQuRouter = DeviceHelper.isQuRouter(nasProperties.getDeviceType());
        mOldUserName = nasProperties.getUsername();
        mOldPassword = RealmHelper.getDecodedText(nasProperties.getPassword());
        if (nasProperties != null) {
            binding.etNasUsername.setText(nasProperties.getUsername());
            if (mIsFromDashboard) {
                if (mIsQuRouter) {
                    binding.etNasQthPsk.requestFocus();
                } else {
                    binding.etNasUsername.requestFocus();
                }
            }
            binding.etNasPassword.setText(RealmHelper.getDecodedText(nasProperties.getPassword()));
            // A stored QTH port of -1 means none, so the field stays empty. isPskAndVpnPortFetched
            // then reports false, and the PSK and port fields stay hidden.
            binding.etNasQthPort.setText(nasProperties.getQthPort() == -1 ? null : String.valueOf(nasProperties.getQthPort()));
            binding.etNasQthPsk.setText(nasProperties.getQthPsk());
            mUserOverride = nasProperties.isUserOverridden();
            mIsSecureLogin = nasProperties.isUseSSL();
            mIsDetectPortAuto = nasProperties.isUseDPA();
            mNasNonSecurePort = nasProperties.getServerNonSecurePort();
            mNasSecurePort = nasProperties.getServerSecurePort();
            mExternalSecurePort = nasProperties.getExternalSSLPort();
            mExternalNonSecurePort = nasProperties.getExternalNonSSLPort();
            mUserSelectedLanPort = nasProperties.getUserSelectedLanPort();
            mUserSelectedInternetPort = nasProperties.getUserSelectedInternetPort();
            mIsRememberMe = nasProperties.isRememberMe();
            mNasTypeEnum = NasTypeEnum.getNasType(nasProperties.getNasType());
            mIsSslCertificated = nasProperties.isSSLCertificatePassed();
            mQtoken = nasProperties.getQtoken();
            mFirmwareVersion = nasProperties.getFirmwareVersion();
            mQpkgVersion = nasProperties.getStationVersion();
            mModelName = nasProperties.getModelName();
            mDisplayModelName = nasProperties.getDisplayModelName();
            mDeviceType = nasProperties.getDeviceType();
            binding.swSecureLogin.setChecked(mIsSecureLogin);
            binding.swDetectPortAuto.setChecked(mIsDetectPortAuto);
        }
        // Imported entries prefer the user-chosen port and otherwise fall back on the SSL flag.
        // For example, with SSL on and an empty user LAN port, the LAN field shows mNasSecurePort
        // and the internet field shows mExternalSecurePort. Other types show only the user-chosen
        // values, which may be empty.
        if (mNasTypeEnum == NasTypeEnum.IMPORTED || mNasTypeEnum == NasTypeEnum.IMPORTED_ORG) {
            updateLanPort(TextUtils.isEmpty(mUserSelectedLanPort) ? (mIsSecureLogin ? mNasSecurePort : mNasNonSecurePort) : mUserSelectedLanPort);
            updateInternetPort(TextUtils.isEmpty(mUserSelectedInternetPort) ? (mIsSecureLogin ? mExternalSecurePort : mExternalNonSecurePort) : mUserSelectedInternetPort);
        } else {
           updateLanPort(mUserSelectedLanPort);
           updateInternetPort(mUserSelectedInternetPort);
        }
    }

    private void setupDiscoveredDeviceInfo() {
        mNasTypeEnum = NasTypeEnum.DISCOVERED;
        // The discovered model supplies the name, IP, device type, icon and both LAN ports. The IP
        // is also stored as mOldIpAddress.
        NasRowItemViewModel viewModel = getIntent().getExtras().getParcelable(MODEL_DATA);
        changeTitle(viewModel.getNasName());
        mDeviceType = viewModel.getDeviceType();
        mIsQuRouter = DeviceHelper.isQuRouter(mDeviceType);
        mDisplayModelName = viewModel.getDisplayModelName();
        binding.tvAddNewNasDescription.setVisibility(View.GONE);
        mNasIconResId = viewModel.getNasIconDrawableRes();
        binding.etNasName.setText(viewModel.getNasName());
        binding.etNasName.setSelection(binding.etNasName.getText().length());
        binding.etNasIp.setText(mOldIpAddress = viewModel.getNasIpAddress());
        mNasNonSecurePort = viewModel.getNasNonSecurePort();
        mNasSecurePort = viewModel.getNasSecurePort();
        // Both fields start from the discovered non-SSL LAN port. The internet field has no port
        // of its own until a login returns the external ports.
        updateLanPort(mNasNonSecurePort);
        updateInternetPort(mNasNonSecurePort);
        if (viewModel.getNasQid() != null) {
            binding.nasHeaderLayout.nasHeaderParent.setVisibility(View.VISIBLE);
            binding.nasHeaderLayout.nasListHeaderTextview.setText(getHeaderText(viewModel.getNasQid()));
        } else {
            binding.nasHeaderLayout.nasHeaderParent.setVisibility(View.GONE);
        }
    }

    private void setupManuallyAddedDeviceInfo() {
        mNasTypeEnum = NasTypeEnum.ADDED_MANUALLY;
        changeTitle(null);
        binding.nasHeaderLayout.nasHeaderParent.setVisibility(View.GONE);
        // Manual entries begin with PortHelper's region defaults, and both fields show the
        // non-secure default.
        mNasSecurePort = PortHelper.getDefaultSecurePort(mIsChinaNas);
        mNasNonSecurePort = PortHelper.getDefaultNonSecurePort(mIsChinaNas);
        updateLanPort(mNasNonSecurePort);
        updateInternetPort(mNasNonSecurePort);
    }

    private void setupDeviceTypeSpinner() {
        ArrayAdapter<CharSequence> states_adapter = ArrayAdapter.createFromResource(this, R.array.device_type, R.layout.spinner_row);
        states_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spnDeviceType.setAdapter(states_adapter);
        // Row 0 marks a NAS and shows the secure login and advanced options. Any other row marks a
        // router with a fixed display model name and hides both. Either way the PSK and port rows
        // are then shown or hidden to match.
        binding.spnDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == DEVICE_TYPE_NAS) {
                    mIsQuRouter = false;
                    mDeviceType = "nas";
                    binding.llSecureLogin.setVisibility(View.VISIBLE);
                    binding.tvAdvOptions.setVisibility(View.VISIBLE);
                } else {
                    mIsQuRouter = true;
                    mDeviceType = "miro";
                    switch (position) {
                        case DEVICE_TYPE_QHORA:
                            mDisplayModelName = "qhora-301w";
                            break;
                        case DEVICE_TYPE_QMIRO:
                            mDisplayModelName = "qmiro-201w";
                            break;
                        case DEVICE_TYPE_QMIROPLUS:
                            mDisplayModelName = "qmiroplus-201w";
                            break;
                    }
                    binding.llSecureLogin.setVisibility(View.GONE);
                    binding.tvAdvOptions.setVisibility(View.GONE);
                }
                setupForPskAndVpnPort();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Routers are locked to their model's row. Imported or discovered NAS entries, and entries
        // that already have both a PSK and a port, are locked to the NAS row. Only a fresh manual
        // entry can change the type. The selection is reported to the listener above, which sets
        // the device fields.
        if (mIsQuRouter) {
            binding.spnDeviceType.setSelection(getSelectedRouterType(mDisplayModelName.toLowerCase()));
            binding.spnDeviceType.setEnabled(false);
        } else if ((mNasTypeEnum == NasTypeEnum.IMPORTED || mNasTypeEnum == NasTypeEnum.IMPORTED_ORG || mNasTypeEnum == NasTypeEnum.DISCOVERED) || isPskAndVpnPortFetched()) {
            binding.spnDeviceType.setSelection(DEVICE_TYPE_NAS);
            binding.spnDeviceType.setEnabled(false);
        } else {
            binding.spnDeviceType.setSelection(DEVICE_TYPE_NAS);
            binding.spnDeviceType.setEnabled(true);
        }
    }

    /**
     * Any name other than the first two maps to the QMIROPLUS row. For example, "qmiro-201w" gives
     * 2, while "qmiroplus-201w" or an unknown name gives 3. The caller lowercases the name first.
     */
    private int getSelectedRouterType(String modelName) {
        if (modelName.equals("qhora-301w")) {
            return DEVICE_TYPE_QHORA;
        } else if (modelName.equals("qmiro-201w")) {
            return DEVICE_TYPE_QMIRO;
        } else {
            return DEVICE_TYPE_QMIROPLUS;
        }
    }

    private void setupCheckedChangeListener() {
        // All four switches are routed to onCheckedChanged, which tells them apart by identity.
        binding.swStaySignedIn.setOnCheckedChangeListener(this);
        binding.swSecureLogin.setOnCheckedChangeListener(this);
        binding.swConnImmediately.setOnCheckedChangeListener(this);
        binding.swDetectPortAuto.setOnCheckedChangeListener(this);
    }

    private void setupTextChangedListener() {
        // Each watcher is tied to its TextInputLayout, so typing in a field can act on that
        // field's error state.
        binding.tilNasName.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasName));
        binding.tilNasIp.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasIp));
        binding.tilNasQthPsk.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasQthPsk));
        binding.tilNasQthPort.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasQthPort));
        binding.tilNasUsername.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasUsername));
        binding.tilNasPassword.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilNasPassword));
        binding.tilLanPortValue.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilLanPortValue));
        binding.tilInternetPortValue.getEditText().addTextChangedListener(new FieldTextWatcher(binding.tilInternetPortValue));
    }

    private void setupFocusChangeListener() {
        binding.etNasName.setOnFocusChangeListener(this);
        binding.etNasIp.setOnFocusChangeListener(this);
        binding.etNasUsername.setOnFocusChangeListener(this);
        // The password field has its own focus listener. The other fields share onFocusChange from
        // this class.
        binding.etNasPassword.setOnFocusChangeListener(new PasswordFocusChangeListener(binding.etNasPassword));
        binding.etNasQthPsk.setOnFocusChangeListener(this);
        binding.etNasQthPort.setOnFocusChangeListener(this);
        binding.etLanPortValue.setOnFocusChangeListener(this);
        binding.etInternetPortValue.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // On gaining focus an edit field moves its cursor to the end of its text. Losing focus
        // does nothing.
        if (view instanceof EditText) {
            if (b) {
                ((EditText) view).setSelection(((EditText) view).getText().length());
            }
        }
    }

    private boolean isAddNasProfile() {
        // True while both PSK and port inputs are hidden. That means those values are unknown and
        // a login must fetch them before the profile can be saved. Validation also skips the two
        // fields in this state.
        return binding.tilNasQthPsk.getVisibility() == View.GONE && binding.tilNasQthPort.getVisibility() == View.GONE;
    }

    private boolean isIpContainMyQnapCloud() {
        // The internet port is used for login when the entry was imported or the host name
        // contains the cloud-domain substring. Otherwise the LAN port is used.
        return (mNasTypeEnum == NasTypeEnum.IMPORTED || mNasTypeEnum == NasTypeEnum.IMPORTED_ORG || binding.etNasIp.getText().toString().contains("myqnapcloud"));
    }

    private boolean isNeedLogin() {
       return !mIsQuRouter && !mIsAlreadyLogin && !binding.etNasIp.getText().toString().equals(mOldIpAddress) && binding.swDetectPortAuto.isChecked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller exists only after loginNas, so lifecycle changes are forwarded only while
        // a login may be running.
        if (mLoginController != null) {
            mLoginController.activityOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoginController != null) {
            mLoginController.activityOnPause();
        }
    }

    private void saveDeviceLocationInfo(double latitude, double longitude, String country, String countryCode) {
        // Wraps the device's own location in a one-entry map keyed by the typed IP, so it goes
        // through the same write path in onLatLongResponse as a looked-up host.
        DeviceInfo.setValues(country, countryCode, latitude, longitude);
        LocationResponse deviceLocationResponse = new LocationResponse(country, latitude, longitude, countryCode);
        HashMap<String, LocationResponse> response = new HashMap<>(1);
        response.put(binding.etNasIp.getText().toString(), deviceLocationResponse);
        onLatLongResponse(response);
    }

    /**
     * Called when error occur while getting device location info
     */
    void saveErrorDeviceInfo(LocationResponse deviceLocationResponse) {
        // The response may be null. The map then holds null under the IP, and onLatLongResponse
        // saves the entry with an empty country.
        HashMap<String, LocationResponse> response = new HashMap<>(1);
        response.put(binding.etNasIp.getText().toString(), deviceLocationResponse);
        onLatLongResponse(response);
    }

    @Override
    protected void onDestroy() {
        // A running login is cancelled before the Realm is closed, so its callbacks do not arrive
        // on a destroyed screen.
        if (mLoginController != null) {
            mLoginController.cancelLoginProcess();
            mLoginController = null;
        }
        if (mRealm != null) {
            mRealm.close();
        }
        mPreRequisiteManager = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for progress broadcasts from LoginController only while the screen is started.
        // onStop unregisters the receiver.
        IntentFilter dialogIntentFilter = new IntentFilter("LOGINCONTROLLER_DIALOG_ACTION");
        mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, dialogIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
    }

    private void setupForTierOneEdit(boolean isFromTierOne) {
        binding.etNasIp.setEnabled(!isFromTierOne);
        binding.etNasName.setEnabled(!isFromTierOne);
    }

    private void setupForPskAndVpnPort() {
        // PSK and port rows are shown for routers, or for a NAS once both values are present.
        // Otherwise they are hidden, which puts the save flow into the login path.
        if (isPskAndVpnPortFetched() || mIsQuRouter) {
            binding.llNasQthPsk.setVisibility(View.VISIBLE);
            binding.tilNasQthPsk.setVisibility(View.VISIBLE);
            binding.llNasQthPort.setVisibility(View.VISIBLE);
            binding.tilNasQthPort.setVisibility(View.VISIBLE);
        } else {
            binding.llNasQthPsk.setVisibility(View.GONE);
            binding.tilNasQthPsk.setVisibility(View.GONE);
            binding.llNasQthPort.setVisibility(View.GONE);
            binding.tilNasQthPort.setVisibility(View.GONE);
        }
    }

    /**
     * Used when fetching the PSK and port failed but the user chose to continue. It shows the
     * fields for manual entry, focuses the PSK, and scrolls to the sibling just before its layout
     * in the parent LinearLayout.
     */
    private void showPskAndVpnPortField() {
        binding.llNasQthPsk.setVisibility(View.VISIBLE);
        binding.tilNasQthPsk.setVisibility(View.VISIBLE);
        binding.llNasQthPort.setVisibility(View.VISIBLE);
        binding.tilNasQthPort.setVisibility(View.VISIBLE);
        binding.etNasQthPsk.requestFocus();
        LinearLayout container = (LinearLayout) binding.tilNasQthPsk.getParent();
        View childView = container.getChildAt(container.indexOfChild(binding.tilNasQthPsk) - 1);
        binding.svContainer.scrollTo((int) childView.getX(), (int) childView.getY());
    }

    private void updateInternetPort(String internetPort) {
        // The old error is cleared before the new value is set, so a recomputed port does not keep
        // a stale validation message.
        binding.etInternetPortValue.setError(null);
        binding.etInternetPortValue.setText(internetPort);
    }

    private void updateLanPort(String landPort) {
        binding.etLanPortValue.setError(null);
        binding.etLanPortValue.setText(landPort);
    }

    private void changeTitle(String nasName) {
        // Null or empty names fall back to the add-new title string.
        String str = getResources().getText(R.string.add_new_nas).toString();
        if (TextUtils.isEmpty(nasName)) {
            nasName = str;
        }
        updateTitle(nasName);
    }

    private String getHeaderText(String qcl_qid) {
        // The label string is joined straight to the qid with no separator added here.
        return ResUtils.getString(this, R.string.qnapcloud_id) + qcl_qid;
    }

    private void onSaveClicked() {
        if (isAllFieldsValid()) {
            if (vpnEntry != null) {
                // Only when editing: the stored token is dropped if the IP, username or password
                // differs from a non-empty original, or if stay-signed-in is off. For example,
                // changing only the password from "a" to "b" clears mQtoken.
                if ((!mOldIpAddress.isEmpty() && !binding.etNasIp.getText().toString().equals(mOldIpAddress)) || (!mOldUserName.isEmpty() && !binding.etNasUsername.getText().toString().equals(mOldUserName)) || (!mOldPassword.isEmpty() && !binding.etNasPassword.getText().toString().equals(mOldPassword)) || !mIsRememberMe) {
                    mQtoken = "";
                }
            }
            showProgressDialog(ResUtils.getString(R.string.saving));
            // Saves directly only when the PSK and port are known and no re-login is needed.
            // Otherwise it logs in first, and the login listeners decide when to save.
            if (!isAddNasProfile() && !isNeedLogin()) {
                saveNasProfile();
            } else {
                loginNas();
            }
        }
    }

    private void onDeleteClicked() {
        // Closes the screen without touching the database.
        ScreenUtils.hideKeyboard(this);
        finish();
    }

    private void onAdvOptionsClicked() {
        // Applies the enabled or disabled state for the current auto-detect setting before the
        // port section becomes visible.
        updatePortsVisibility();
        binding.llDetectPortAutoContainer.setVisibility(View.VISIBLE);
        binding.llPortContainer.setVisibility(View.VISIBLE);
        binding.tvAdvOptions.setVisibility(View.GONE);
        binding.tvBasicOptions.setVisibility(View.VISIBLE);
        // Asks the parent to bring the newly shown toggle into view. The basic-options handler
        // below does the same for its own toggle.
        binding.tvBasicOptions.getParent().requestChildFocus(binding.tvBasicOptions, binding.tvBasicOptions);
    }

    private void onBasicOptionsClicked() {
        binding.llDetectPortAutoContainer.setVisibility(View.GONE);
        binding.llPortContainer.setVisibility(View.GONE);
        binding.tvAdvOptions.setVisibility(View.VISIBLE);
        binding.tvBasicOptions.setVisibility(View.GONE);
        binding.tvAdvOptions.getParent().requestChildFocus(binding.tvAdvOptions, binding.tvAdvOptions);
    }

    private void onNasNameTitleClicked() {
        binding.etNasName.requestFocus();
    }

    private void onNasIpTitleClicked() {
        binding.etNasIp.requestFocus();
    }

    private void onNasUsernameClicked() {
        binding.etNasUsername.requestFocus();
    }

    private void onNasPasswordClicked() {
        binding.etNasPassword.requestFocus();
    }

    private void onVpnTypeInfoClicked() {
        showDialogForFieldDescription(ResUtils.getString(R.string.vpn_type_description));
    }

    private void onQthPskInfoClicked() {
        showDialogForFieldDescription(ResUtils.getString(R.string.nas_qth_psk_description));
    }

    private void onQthPortInfoClicked() {
        showDialogForFieldDescription(ResUtils.getString(R.string.nas_qth_port_description));
    }


    /**
     * Updates the LAN and Internet port based on the current configuration.
     *
     * <p>This method computes the correct ports to be used, based on:
     * <ul>
     *     <li>{@code mNasTypeEnum} – type of NAS (e.g., imported, discovered)</li>
     *     <li>{@code mIsSecureLogin} – whether HTTPS login is enabled</li>
     *     <li>{@code mIsDetectPortAuto} – whether auto-detection is enabled</li>
     *     <li>{@code mIsChinaNas} – whether the app runs in the China region</li>
     * </ul>
     * and applies the resulting port values to the UI input fields.</p>
     */
    void updatePortsDetails() {
        // Both PortHelper calls get the same inputs, so the LAN and internet fields are always
        // recomputed as a pair.
        String lanPort = PortHelper.getLanPort(mNasTypeEnum, mIsSecureLogin, mIsDetectPortAuto, mIsChinaNas, mNasSecurePort, mNasNonSecurePort, mExternalSecurePort, mExternalNonSecurePort);
        String internetPort = PortHelper.getInternetPort(mNasTypeEnum, mIsSecureLogin, mIsDetectPortAuto, mIsChinaNas, mNasSecurePort, mNasNonSecurePort, mExternalSecurePort, mExternalNonSecurePort);
        updateLanPort(lanPort);
        updateInternetPort(internetPort);
    }

    private void showProgressDialog(String message) {
        // A dialog is built only when none exists. A second call while one is open keeps the first
        // message rather than showing a new one.
        if (mProgressDialog == null) {
            View progressView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            TextView progressMessage = progressView.findViewById(R.id.tv_progress_message);
            progressMessage.setText(message);
            mProgressDialog = new AlertDialog.Builder(this)
                    .setView(progressView)
                    .setCancelable(false)
                    .create();
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The reference is cleared, so the next showProgressDialog builds a new dialog with
            // its own message.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void fetchCountryFromIp(String ipAddress) {
        // For a private IP the host cannot be placed by its address. The phone's own location is
        // looked up instead, and both success and error go to onReceiveDeviceCountry. Latency is
        // measured here for this path.
        if (NasSetupFormValidator.isPrivateIP(ipAddress)) {
            showProgressDialog(ResUtils.getString(R.string.saving));
            LocationInterface locationInterface = new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse response) {
                    onReceiveDeviceCountry(response);
                }

                @Override
                public void onError(LocationResponse response) {
                    onReceiveDeviceCountry(response);
                }
            });
            locationInterface.getLocationDetails(this, new LocationRequest.Builder().setIsDeviceIp(true).build());
            calculateLatency(ipAddress);
            if (vpnEntry == null) {
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_39_NAS_ADDED, binding.etNasName.getText().toString());
            } else {
                QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_43_EDIT_NAS, binding.etNasName.getText().toString());
            }
        } else {
            // For a public address or a domain, that host itself is looked up. Both outcomes pass
            // their per-host map to onLatLongResponse, which writes the entry.
            showProgressDialog(ResUtils.getString(R.string.saving));
            LocationInterface locationInterface = new LocationInterface(new LocationControllerCallback() {
                @Override
                public void onSuccess(LocationResponse response) {
                    onLatLongResponse(response.getLocationResponseHashMap());
                }

                @Override
                public void onError(LocationResponse response) {
                    onLatLongResponse(response.getLocationResponseHashMap());
                }

            });
            locationInterface.getLocationDetails(this, new LocationRequest.Builder().setDomainOrIpList(new String[]{ipAddress}).build());
        }
    }

    /**
     * Check whether both PSK and Port are not empty
     */
    private boolean isPskAndVpnPortFetched() {
        // Both fields must be non-empty. A PSK with no port, for example, counts as not fetched.
        return !TextUtils.isEmpty(binding.etNasQthPsk.getText().toString()) && !TextUtils.isEmpty(binding.etNasQthPort.getText().toString());
    }

    /**
     * Validate the all fields
     *
     * @return true when all field are valid and false otherwise
     */
    private boolean isAllFieldsValid() {
        // Every validator runs first. The first error in on-screen field order wins, and only that
        // field is marked and scrolled to.
        String errorNasName = NasSetupFormValidator.validateNasName(this, binding.etNasName.getText().toString());
        String errorNasIp = NasSetupFormValidator.validateDomainIpAddr(this, binding.etNasIp.getText().toString());
        // PSK and port are validated only while they are shown.
        String errorPsk = isAddNasProfile() ? null : NasSetupFormValidator.validatePreSharedKey(this, binding.etNasQthPsk.getText().toString());
        String errorVpnPort = isAddNasProfile() ? null : NasSetupFormValidator.validateQthPort(this, binding.etNasQthPort.getText().toString());
        String errorUsername = NasSetupFormValidator.validateUsername(this, binding.etNasUsername.getText().toString());
        // Password rules depend on stay-signed-in, and the two port checks depend on auto-detect.
        String errorPassword = NasSetupFormValidator.validatePassword(this, binding.etNasPassword.getText().toString(), mIsRememberMe);
        String errorLanPort = NasSetupFormValidator.validateLanPort(this, binding.etLanPortValue.getText().toString(), binding.swDetectPortAuto.isChecked());
        String errorInternetPort = NasSetupFormValidator.validateInternetPort(this, binding.etInternetPortValue.getText().toString(), binding.swDetectPortAuto.isChecked());
        if (errorNasName != null) {
            scrollAndShowError(errorNasName, binding.tilNasName);
            return false;
        } else if (errorNasIp != null) {
            scrollAndShowError(errorNasIp, binding.tilNasIp);
            return false;
        } else if (errorPsk != null) {
            scrollAndShowError(errorPsk, binding.tilNasQthPsk);
            return false;
        } else if (errorVpnPort != null) {
            scrollAndShowError(errorVpnPort, binding.tilNasQthPort);
            return false;
        } else if (errorUsername != null) {
            scrollAndShowError(errorUsername, binding.tilNasUsername);
            return false;
        } else if (errorPassword != null) {
            scrollAndShowError(errorPassword, binding.tilNasPassword);
            return false;
        } else if (errorLanPort != null) {
            scrollAndShowError(errorLanPort, binding.tilLanPortValue);
            return false;
        } else if (errorInternetPort != null) {
            scrollAndShowError(errorInternetPort, binding.tilInternetPortValue);
            return false;
        } else if (!isNasEligibleToAddOrUpdate()) {
            showDialogForDuplicateNas();
            return false;
        }
        return true;
    }

    private void scrollAndShowError(String error, TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(error);
        textInputLayout.getEditText().requestFocus();
        // Scrolls to the sibling just before the input layout, so the field's label is shown too.
        // This requires the layout's parent to be a LinearLayout with a preceding child.
        LinearLayout container = (LinearLayout) textInputLayout.getParent();
        View childView = container.getChildAt(container.indexOfChild(textInputLayout) - 1);
        binding.svContainer.scrollTo((int) childView.getX(), (int) childView.getY());
    }

    private void loginNas() {
        // The port is chosen by isIpContainMyQnapCloud. The protocol follows the secure-login
        // switch.
        String port = isIpContainMyQnapCloud() ? binding.etInternetPortValue.getText().toString() : binding.etLanPortValue.getText().toString();
        ReqNasInfo reqNasInfo = new ReqNasInfo(port, ReqNasInfo.getProtocolFromSsl(binding.swSecureLogin.isChecked()));
        // The password is encoded through RealmHelper before it goes into the login request.
        String encryptedPass = RealmHelper.getEncodedText(binding.etNasPassword.getText().toString());
        ReqNasLoginModel reqNasLoginModel = new ReqNasLoginModel(reqNasInfo, binding.etNasIp.getText().toString(), binding.etNasUsername.getText().toString(), encryptedPass);
        reqNasLoginModel.getProtocolProperties().setDPA(binding.swDetectPortAuto.isChecked());
        reqNasLoginModel.getProtocolProperties().setLanPort(binding.etLanPortValue.getText().toString());
        reqNasLoginModel.getProtocolProperties().setInternetPort(binding.etInternetPortValue.getText().toString());
        // The certificate flag is false and the token is empty, so this request is a fresh login
        // and not a token resume.
        reqNasLoginModel.getProtocolProperties().setSSLCertificatePassed(false);
        reqNasLoginModel.getProtocolProperties().setDoRememberPassword(binding.swStaySignedIn.isChecked());
        reqNasLoginModel.getProtocolProperties().setQtoken("");
        // An entry linked to an account passes its qid and access token, so the login can use that
        // account.
        if (vpnEntry != null && vpnEntry.getAssociatedQid() != null) {
            reqNasLoginModel.getProtocolProperties().setQid(vpnEntry.getAssociatedQid().getQid());
            reqNasLoginModel.getProtocolProperties().setAccessToken(vpnEntry.getAssociatedQid().getAccessToken());
        }
        // Results arrive in NasLoginApiListener. The controller is kept so lifecycle calls and
        // onDestroy can reach it.
        mLoginController = new LoginController(this, reqNasLoginModel, new NasLoginApiListener(), false, true);
        mLoginController.requestLogin();
    }

    private void saveNasProfile() {
        String ipAddress = binding.etNasIp.getText().toString();
        // Editing with a changed IP resets the icon to the generic drawable inside a Realm
        // transaction, marks the entry as user-overridden, and looks up the location of the new
        // address.
        if (vpnEntry != null && !ipAddress.equalsIgnoreCase(mOldIpAddress)) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    vpnEntry.setIconPath(ResUtils.getImageIdentifierFromDrawableRes(R.drawable.ic_nas_0b_t1));
                }
            });
            mUserOverride = true;
            fetchCountryFromIp(ipAddress);
        } else if (vpnEntry == null && getIntent().hasExtra(MODEL_DATA)) {
            fetchCountryFromIp(ipAddress);
        } else {
            // The IP is unchanged only when editing without changing the IP, since mOldIpAddress
            // is null for manual entries. The country then comes from the entry, or from a
            // database lookup by IP, and the entry is written with no lookup. A new manual entry
            // goes to the lookup branch.
            if (ipAddress.equalsIgnoreCase(mOldIpAddress)) {
                String country = vpnEntry != null ? vpnEntry.getCountryName() : VpnEntryDbManager.getCountryName(ipAddress);
                // The database write happens before the result is sent, so the returned id already
                // exists.
                int nasId = updateNasDetailsInDb(country);
                if (vpnEntry == null) {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_39_NAS_ADDED, binding.etNasName.getText().toString());
                } else {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_43_EDIT_NAS, binding.etNasName.getText().toString());
                }
                sendResult(nasId);
            } else {
                fetchCountryFromIp(ipAddress);
            }
        }
    }

    private void sendResult(int nasId) {
        // The result intent carries the form values, with the password as plain text.
        hideProgressDialog();
        Intent intent = new Intent();

        intent.putExtra(PASS_DATA, NasSetupModel.newBuilder()
                .mNasName(binding.etNasName.getText().toString())
                .mNasIp(binding.etNasIp.getText().toString())
                .mVpnType(mSelVpnType)
                .mNasUsername(binding.etNasUsername.getText().toString())
                .mNasPassword(binding.etNasPassword.getText().toString())
                .mStaySignedIn(mIsRememberMe)
                .mSecureLogin(mIsSecureLogin)
                .mNasAuthentication(mNasAuthentication)
                .mNasEncryption(mNasEncryption)
                .mConnImmediately(mConnImmediately)
                .build());
        setResult(RESULT_OK, intent);
        ScreenUtils.hideKeyboard(this);
        // finish() only schedules the close, so the dashboard launch below still runs from this
        // context.
        finish();
        // Connects at once only when the screen was not opened from the dashboard and connect-now
        // is on. The encoded password and flag go through the static fields to the dashboard.
        if (!mIsFromDashboard && binding.swConnImmediately.isChecked()) {
            PASSWORD = RealmHelper.getEncodedText(binding.etNasPassword.getText().toString());
            iSCONNECT = true;
            startActivity(DashboardActivity.createIntentForConnectionAction(this, nasId, true));
        }
    }

    public static NasSetupModel getResult(Intent intent) {
        NasSetupModel nasSetupModel = null;
        // A null intent returns null. A missing extra also gives null through getParcelableExtra.
        if (intent != null) {
            nasSetupModel = intent.getParcelableExtra(PASS_DATA);
        }
        return nasSetupModel;
    }

    private int updateNasDetailsInDb(String countryName) {
        // Edits keep their id. New entries get a generated key, and that key is returned so the
        // caller can connect to it.
        int primaryKeyId = vpnEntry != null ? vpnEntry.getId() : RealmHelper.generatePrimaryKeyId(VpnEntry.class);
        int position = VpnTypeEnum.getVpnPosiitonFromName(mSelVpnType);
        // Without stay-signed-in the stored password comes from NasSetupFormValidator.getPassword
        // and not from the field. The LAN and internet ports are taken from the fields as shown.
        VpnEntryDbManager.addOrUpdateNasDetails(primaryKeyId, binding.etNasName.getText().toString(), binding.etNasIp.getText().toString(), binding.etNasUsername.getText().toString(), NasSetupFormValidator.getPassword(mIsRememberMe, binding.etNasPassword.getText().toString()), countryName, mUserOverride, mNasIconResId,
                mIsSecureLogin,
                mNasNonSecurePort,
                mNasSecurePort,
                mExternalNonSecurePort,
                mExternalSecurePort,
                binding.etLanPortValue.getText().toString(),
                binding.etInternetPortValue.getText().toString(),
                mIsDetectPortAuto, mNasTypeEnum, mIsRememberMe, position, Integer.parseInt(binding.etNasQthPort.getText().toString()), binding.etNasQthPsk.getText().toString(), mQtoken, mIsSslCertificated, mFirmwareVersion, mQpkgVersion, mModelName, mDisplayModelName, mDeviceType);
        return primaryKeyId;
    }

    private void showDialogForDuplicateNas() {
        new AlertDialog.Builder(mContext)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(R.string.error_duplicate_nas_message)
                .setCancelable(true)
                .show();
    }

    private void showDialogForFieldDescription(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showDialogForNeedQidLogin() {
        new AlertDialog.Builder(this).setTitle(R.string.err_qth_server_before_connection)
                .setMessage(R.string.use_import_feature_instead)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shown when enabling the VPN service failed during setup. OK closes the screen.
     */
    private void showDialogForVpnEnabledFailed() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_message_qbelt_not_enabled, getString(R.string.vpn_display_string_qbelt), getString(R.string.qvpn_qpkg)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private boolean isNasEligibleToAddOrUpdate() {
        // Uses its own Realm instance and closes it before returning.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<VpnEntry> where = realm.where(VpnEntry.class);
        String ipAddress = binding.etNasIp.getText().toString();
        String name = binding.etNasName.getText().toString();
        where.equalTo("ipAddress", QnapTextUtils.trim(ipAddress), Case.INSENSITIVE);
        where.equalTo("name", QnapTextUtils.trim(name), Case.INSENSITIVE);
        if (vpnEntry != null && vpnEntry.getAssociatedQid() != null) {
            where.equalTo("associatedQid.qid", vpnEntry.getAssociatedQid().getQid());
        } else {
            where.isNull("associatedQid");
        }
        // When editing, the entry's own row is excluded, so saving unchanged values is not
        // reported as a duplicate.
        if (vpnEntry != null) {
            where.notEqualTo("id", vpnEntry.getId());
        }
        boolean eligibleToAdd = where.findFirst() == null;
        realm.close();
        return eligibleToAdd;
    }

    /**
     * Edit mode. fromTierOne locks the name and IP and turns off connect-now.
     */
    public static Intent createIntent(Context context, int nasId, boolean fromTierOne) {
        Intent intent = new Intent(context, NasSetupActivity.class);
        intent.putExtra(NAS_ID, nasId);
        intent.putExtra(FROM_TIER_ONE, fromTierOne);
        return intent;
    }

    /**
     * No extras, so the screen opens in manual-add mode with default ports.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NasSetupActivity.class);
    }

    public static Intent createIntent(Context context, NasRowItemViewModel model) {
        Intent intent = new Intent(context, NasSetupActivity.class);
        intent.putExtra(MODEL_DATA, model);
        return intent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == binding.swStaySignedIn) {
            // Each switch updates its mirror field. Secure login recomputes both ports, and
            // auto-detect also enables or locks the port inputs before recomputing.
            mIsRememberMe = binding.swStaySignedIn.isChecked();
        } else if (compoundButton == binding.swSecureLogin) {
            mIsSecureLogin = binding.swSecureLogin.isChecked();
            updatePortsDetails();
        } else if (compoundButton == binding.swConnImmediately) {
            mConnImmediately = binding.swConnImmediately.isChecked();
        } else if (compoundButton == binding.swDetectPortAuto) {
            mIsDetectPortAuto = binding.swDetectPortAuto.isChecked();
            updatePortsVisibility();
            updatePortsDetails();
        }
    }

    private void updatePortsVisibility() {
        // With auto-detect on, the port block is dimmed and disabled. The overlay, made clickable
        // in onCreate by its null click listener, is shown over it to absorb touches.
        if (mIsDetectPortAuto) {
            binding.llPortContainer.setAlpha(0.5f);
            binding.etLanPortValue.setEnabled(false);
            binding.etInternetPortValue.setEnabled(false);
            binding.viewHideClick.setVisibility(View.VISIBLE);
        } else {
            binding.llPortContainer.setAlpha(1f);
            binding.etLanPortValue.setEnabled(true);
            binding.etInternetPortValue.setEnabled(true);
            binding.viewHideClick.setVisibility(View.GONE);
        }
    }

    private void calculateLatency(String ipAddress) {
        // Runs the ping task with the IP and stores the measured time in the database for that IP
        // once it finishes.
        CalculateLatencyAsync task = new CalculateLatencyAsync((pingTime) -> VpnEntryDbManager.saveLatencyInDb(ipAddress, pingTime));
        task.execute(ipAddress);
    }

    @Override
    public void onLatLongResponse(HashMap<String, LocationResponse> locationResponse) {
        // Stays -1 when the map is empty. Then nothing is written and -1 is passed on to
        // sendResult.
        int nasId = -1;
        Iterator<String> iterator = locationResponse.keySet().iterator();
        while (iterator.hasNext()) {
            String nasDomainOrIpValue = iterator.next();
            String errorMsg = locationResponse.get(nasDomainOrIpValue) == null ? null : locationResponse.get(nasDomainOrIpValue).getErrorMessage();
            // A null response, or an error message of "ERROR_MESSAGE" in any letter case, saves
            // the entry with an empty country and no coordinates.
            if (locationResponse.get(nasDomainOrIpValue) == null || (!TextUtils.isEmpty(errorMsg) && errorMsg.equalsIgnoreCase("ERROR_MESSAGE"))) {
                String countryName = "";
                nasId = updateNasDetailsInDb(countryName);
            } else {
                double latitude = locationResponse.get(nasDomainOrIpValue).getLatitude();
                double longitude = locationResponse.get(nasDomainOrIpValue).getLongitude();
                String countryCode = locationResponse.get(nasDomainOrIpValue).getCountryCode();
                String countryName = locationResponse.get(nasDomainOrIpValue).getCountryName();
                // On success the entry is written first, then reloaded by id, and then the
                // coordinates and country code are saved against that id.
                nasId = updateNasDetailsInDb(countryName);
                vpnEntry = VpnEntryDbManager.getNasRealmResultsById(nasId);
                VpnEntryDbManager.saveLatLngInDb(nasId, countryName, latitude, longitude, countryCode);
            }
        }
        // Latency is measured for the typed IP once the location step is done.
        calculateLatency(binding.etNasIp.getText().toString());
        hideProgressDialog();
        if (vpnEntry == null) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_39_NAS_ADDED, binding.etNasName.getText().toString());
        } else {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_43_EDIT_NAS, binding.etNasName.getText().toString());
        }
        sendResult(nasId);
    }

    private void showFailToGetPskAndVpnPortDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showPskAndVpnPortField();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .show();

    }

    private void showQvpnErrorWhenEdit(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        saveNasProfile();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .show();

    }

    @Override
    public void onReceiveDeviceCountry(LocationResponse deviceLocationResponse) {
        // A null or unsuccessful device location still saves the entry, with an empty country, and
        // also shows a toast.
        if (deviceLocationResponse == null || !(deviceLocationResponse.isResponseSuccess())) {
            saveErrorDeviceInfo(deviceLocationResponse);
            Toast.makeText(this, ResUtils.getString(R.string.err_13_device_loc), Toast.LENGTH_SHORT).show();
        } else {
            double latitude = deviceLocationResponse.getLatitude();
            double longitude = deviceLocationResponse.getLongitude();
            String countryCode = deviceLocationResponse.getCountryCode();
            String country = deviceLocationResponse.getCountryName();
            saveDeviceLocationInfo(latitude, longitude, country, countryCode);
        }
    }

    class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // State 1 shows the saving dialog and turns on secure login. This fires
            // onCheckedChanged, which recomputes the ports. State 0, which is also the default
            // when the extra is missing, hides the dialog. Other values are ignored.
            if (intent.getAction().equalsIgnoreCase("LOGINCONTROLLER_DIALOG_ACTION")) {
                int dialogActionType = intent.getIntExtra("LOGINCONTROLLER_DIALOG_STATE", 0);
                switch (dialogActionType) {
                    case 1:
                        showProgressDialog(ResUtils.getString(R.string.saving));
                        binding.swSecureLogin.setChecked(true);
                        break;
                    case 0:
                        hideProgressDialog();
                        break;
                }
            }
        }
    }

    private class NasLoginApiListener implements ApiCallResponseReceiver<ResNasLoginModel> {

        @Override
        public void onResponseSuccess(ResNasLoginModel responseSuccess) {
            // Set before anything else so a later save does not log in again.
            mIsAlreadyLogin = true;
            Log.e("login", "success");
            // Model names and icon are replaced only when the model and both names are present.
            if (responseSuccess.getModel() != null && responseSuccess.getModel().ModelName != null && responseSuccess.getModel().DisplayModelName != null) {
                mModelName = responseSuccess.getModel().ModelName;
                mDisplayModelName = responseSuccess.getModel().DisplayModelName;
                mNasIconResId = NasViewHelper.getDrawableResId(responseSuccess.getModel().ModelName, responseSuccess.getModel().DisplayModelName);
            }
            mIsRememberMe = responseSuccess.getIsRememberMe();
            mNasNonSecurePort = responseSuccess.getNonSslLanPort();
            mExternalNonSecurePort = responseSuccess.getNonSslExternetPort();
            mNasSecurePort = responseSuccess.getSslPort();
            mExternalSecurePort = responseSuccess.getSSLExternalPort();
            // An SSL login turns the secure switch on. That fires onCheckedChanged, and ports are
            // recomputed before the auto-detect fill below.
            if (responseSuccess.getIsSsl()) {
                binding.swSecureLogin.setChecked(true);
                mIsSslCertificated = true;
            }
            // With auto-detect on, the returned ports overwrite the fields, SSL or plain according
            // to the login. For example, an SSL login puts mNasSecurePort and mExternalSecurePort
            // in the fields.
            if (mIsDetectPortAuto) {
                binding.etLanPortValue.setText(responseSuccess.getIsSsl() ? mNasSecurePort : mNasNonSecurePort);
                binding.etInternetPortValue.setText(responseSuccess.getIsSsl() ? mExternalSecurePort : mExternalNonSecurePort);
            }
            mQtoken = responseSuccess.getQtoken();
            mFirmwareVersion = responseSuccess.getFirmwareVersion();
            mQpkgVersion = responseSuccess.getQpkgVersion();
            // The prerequisite check targets the port and address that the login actually used.
            String port = responseSuccess.getLastConnectedPort();
            ProtocolEnum protocolEnum = ReqNasInfo.getProtocolFromSsl(binding.swSecureLogin.isChecked());
            String connectedIP = responseSuccess.getLastConnectedAddr();

            ReqNasInfo reqNasInfo = new ReqNasInfo(port, protocolEnum, connectedIP);
            // The handler supplies the dialogs and callbacks for the QTH prerequisite check. Its
            // result comes back in VpnPreRequisiteHandler.
            mPreRequisiteManager = VpnPreRequisiteManager.newInstance(new VpnPreRequisiteHandler(NasSetupActivity.this), true, "");
            mPreRequisiteManager.ensurePrerequisite(reqNasInfo, responseSuccess, "QVPN", VpnTypeEnum.QTH);
        }

        @Override
        public void onResponseFailed(ErrorInfo error) {
            mIsAlreadyLogin = true;
            hideProgressDialog();
            Log.e("nas setup error", error.toString());
            // While the PSK and port are still unknown, each error code picks an outcome: an
            // account-name error explains that importing is needed, bad firmware closes the
            // screen, and any other error offers manual entry. Once the fields are shown, the
            // profile is saved as entered.
            if (isAddNasProfile()) {
                if (error.getErrorCode().equalsIgnoreCase("INCORRECT_MYQNAPCLOUD_NAME")) {
                    showDialogForNeedQidLogin();
                } else if (error.getErrorCode().equalsIgnoreCase("INVALID_FIRMWARE")) {
                    finish();
                } else if (error.getErrorCode().equalsIgnoreCase("NAS_ACCESS_DENIED")) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.cannot_access_nas_message));
                } else {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.cannot_access_nas_message));
                }
            } else {
                saveNasProfile();
            }
        }
    }

    /**
     * Connects the prerequisite manager to this screen. It returns null for the handler and the
     * dialog builder once the activity is finishing, and it does nothing for the admin-login
     * prompts and the integer progress overload.
     */
    private class VpnPreRequisiteHandler implements VpnPreRequisiteCallback {

        private Activity mActivity;

        VpnPreRequisiteHandler(Activity activity) {
            mActivity = activity;
        }

        private boolean isActivityInActive() {
            return mActivity.isFinishing();
        }

        private void setPreRequisiteNull() {
            mPreRequisiteManager = null;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public Handler getMainThreadHandler() {
            // A null handler means the activity is finishing and no work should be posted to it.
            if (isActivityInActive()) {
                return null;
            } else {
                return new Handler(mActivity.getMainLooper());
            }
        }

        @Override
        public void showProgressBar(String message) {
            if (isInActive())
                return;
            showProgressDialog(message);
        }

        @Override
        public void showProgressBar(int messageId) {
        }

        @Override
        public void hideProgressBar(boolean hideImmediately) {
            if (isInActive())
                return;
            hideProgressDialog();
        }

        @Override
        public void showLoginInputDialogForAdminForInstalling(int vpnAction) {
        }

        @Override
        public void showLoginInputDialogForAdminForEnablingVpn(int vpnAction) {
        }

        @Override
        public void showLoginInputDialogForAdminForEnablingService(int vpnAction) {
        }


        @Override
        public AlertDialog.Builder getAlertDialogBuilder() {
            if (isActivityInActive()) {
                return null;
            } else {
                return new AlertDialog.Builder(mActivity);
            }
        }

        @Override
        public void onVpnPrerequisiteAreMet(NasMinimalInfoProvider nasMinimalInfoProvider, ResNasLoginModel responseSuccess, ResConfigShow responseConfigShow, String sharedSecret) {
        }

        @Override
        public void onVpnPrerequisiteAreMetAlready(NasMinimalInfoProvider nasMinimalInfoProvider, ResNasLoginModel responseSuccess, ResConfigShow responseConfigShow) {
            hideProgressDialog();
            Log.e("qth port", Integer.toString(((DataBean) responseConfigShow.getData().get(0)).getPort()));
            binding.etNasQthPsk.setText(((DataBean) responseConfigShow.getData().get(0)).getPsk());
            binding.etNasQthPort.setText(Integer.toString(((DataBean) responseConfigShow.getData().get(0)).getPort()));
            saveNasProfile();
        }

        @Override
        public void parseError(ErrorInfo error) {
            // Clears the dialog and releases the manager before the finishing check, so a closing
            // screen shows no further dialogs.
            hideProgressDialog();
            setPreRequisiteNull();

            if (isActivityInActive()) {
                return;
            }
            Log.e("preRequisite error", error.toString());
            // While the PSK and port are unknown, each error chooses a dialog that can lead to
            // manual entry or to closing the screen. A session expiry also offers manual entry,
            // and any unlisted error closes the screen.
            if (isAddNasProfile()) {
                if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_QPKG_NOT_ENABLED")) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.dialog_message_confirmation_qvpn_enable_for_setup_non_admin));
                } else if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_NO_PRIVILEGE")) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.dialog_message_confirmation_for_setup_non_admin));
                } else if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_QBELT_SERVER_NOT_ENABLED")) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.dialog_message_confirmation_vpn_enable_for_setup_non_admin, ResUtils.getString(R.string.vpn_display_string_qbelt)));
                } else if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_NO_FILE_STATION_PRIVILEGE")) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.cannot_access_nas_message));
                } else if (error.getErrorCode().equalsIgnoreCase("VPN_ENABLED_FAILED")) {
                    showDialogForVpnEnabledFailed();
                } else if (error.isSessionExpired()) {
                    showFailToGetPskAndVpnPortDialog(ResUtils.getString(R.string.cannot_access_nas_message));
                } else {
                    finish();
                }
            } else {
                // When the fields are already shown, only the two not-enabled errors ask for
                // confirmation. Any other error saves the profile as entered.
                if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_QPKG_NOT_ENABLED")) {
                    showQvpnErrorWhenEdit(ResUtils.getString(R.string.dialog_message_confirmation_qvpn_enable_for_edit_non_admin));
                } else if (error.getErrorCode().equalsIgnoreCase("NON_ADMIN_QBELT_SERVER_NOT_ENABLED")) {
                    showQvpnErrorWhenEdit(ResUtils.getString(R.string.dialog_message_confirmation_vpn_enable_for_edit_non_admin, ResUtils.getString(R.string.vpn_display_string_qbelt)));
                } else {
                    saveNasProfile();
                }
            }
        }

        @Override
        public boolean isInActive() {
            return isActivityInActive();
        }
    }
}
