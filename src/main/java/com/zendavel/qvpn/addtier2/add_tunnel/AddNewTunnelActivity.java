/*
 * Offers three ways to add a tunnel and returns the outcome to the caller. The QNAP NAS and
 * other-VPN choices open ProfileEditActivity. The VyprVPN choice first collects credentials
 * through DashboardConnectivityActivity, then fetches the server list from the NAS, then opens
 * VyprVpnActivity. The NAS connection details (SID, address, port, protocol, remember flag) arrive
 * as intent extras built by createIntent and are reused by every later request. When the session
 * has expired, SidRefetchManager obtains a new SID and the stored request is sent again, so
 * reqModel and responseReceiver must already be set by fetchVyprServersList before a refetch can
 * replay anything.
 */
package com.zendavel.qvpn.addtier2.add_tunnel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.ProfileEditActivity;
import com.zendavel.qvpn.addtier2.ServerProfileModel;
import com.zendavel.qvpn.addtier2.vyper_vpn.VyprVpnActivity;
import com.zendavel.qvpn.addtier2.vyper_vpn.VyprVpnServersApiCallback;
import com.zendavel.qvpn.addtier2.vyper_vpn.VyprVpnServersCallbackListener;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.GetVyprVpnServersApiRequest;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ReqVyprVpnServersModel;
import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.ResVyprVpnServersModel;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.dashboard.DashboardConnectivityActivity;
import com.zendavel.qvpn.dashboard.SidRefetchManager;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.vpn.VpnPreRequisiteManagerInterface;
import com.zendavel.qvpn.vpn.VyprNasEntry;
import com.zendavel.storage.database.RealmHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends TopBarActivity with the activity_add_new_tunnel.xml layout and lets the user
 * choose which kind of tunnel to add.
 */

public class AddNewTunnelActivity extends TopBarActivity {

    /**
     * Extra keys shared by createIntent, onCreate and the result intent built in onActivityResult;
     * PASS_DATA only ever appears in the result.
     */
    private static final String SID_DATA = "SID_DATA";
    private static final String IP_ADDR_DATA = "IP_ADDR_DATA";
    private static final String PORT_DATA = "PORT_DATA";
    private static final String PROTOCOL_DATA = "PROTOCOL_DATA";
    private static final String PASS_DATA = "PASS_DATA";
    private static final String REMEMBER_ME = "REMEMBER_ME";
    /**
     * Request codes that onActivityResult matches; the credential screen uses the literal 102
     * instead of a named constant.
     */
    private static final int PROFILE_EDIT_RESULT = 109;
    private static final int VYPER_VPN_RESULT = 110;
    private static final int AUTH_REFETCH_SID_VYPR = 111;
    ResNasLoginModel resNasLoginModel;
    private String mIpAddress;
    private String mPort;
    private ProtocolEnum mProtocol;
    private String mSid;
    private AlertDialog mProgressDialog;
    private VpnPreRequisiteManagerInterface mPreRequisiteManager;
    /**
     * Kept from the last server-list request so runPendingTask can resend the same request with a
     * refreshed SID and the same callback.
     */
    private ReqVyprVpnServersModel reqModel;
    private VyprVpnServersApiCallback responseReceiver;
    private boolean mIsRememberMe;
    VyprNasEntry mVyprNasEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_add_new_tunnel);
        setLeftIcon(R.drawable.left_arrow, CrossIconClickListener.newInstance(this));
        updateTitle(R.string.select_protocol);
        // The extras are read only when the IP extra is present; otherwise all five fields keep
        // their defaults (null or false) and are passed on as such.
        if (getIntent().hasExtra(IP_ADDR_DATA)) {
            mIpAddress = getIntent().getStringExtra(IP_ADDR_DATA);
            mSid = getIntent().getStringExtra(SID_DATA);
            mPort = getIntent().getStringExtra(PORT_DATA);
            mProtocol = (ProtocolEnum) getIntent().getSerializableExtra(PROTOCOL_DATA);
            mIsRememberMe = getIntent().getBooleanExtra(REMEMBER_ME, false); //By default, it is
            // false
        }
    }


    /**
     * Each tunnel kind leads to a different screen; both profile choices share PROFILE_EDIT_RESULT
     * and differ only in the tunnel type enum passed along.
     */
    @OnClick({R.id.tv_add_qnap_nas, R.id.tv_add_other_vpn_service, R.id.tv_add_vyper_vpn_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_qnap_nas:
                startActivityForResult(ProfileEditActivity.createIntent(AddNewTunnelActivity.this,
                        mSid, mIpAddress, mPort, mProtocol, AddNewTunnelTypeEnum.QNAP_NAS,
                        mIsRememberMe), PROFILE_EDIT_RESULT);
                break;
            case R.id.tv_add_other_vpn_service:
                startActivityForResult(ProfileEditActivity.createIntent(AddNewTunnelActivity.this,
                        mSid, mIpAddress, mPort, mProtocol, AddNewTunnelTypeEnum.NON_QNAP_NAS,
                        mIsRememberMe), PROFILE_EDIT_RESULT);
                break;
            case R.id.tv_add_vyper_vpn_service:
                onVyprVpnServiceSelected();
                break;
        }
    }

    /**
     * Prefills the credential screen only when the "remember" flag in the "Login" preferences is
     * true; saveCredentials stores a null password whenever that flag is false.
     */
    private void onVyprVpnServiceSelected() {
        String username;
        String password;
        boolean isRememberMe;
        SharedPreferences loginPrefs = getSharedPreferences("Login", MODE_PRIVATE);
        isRememberMe = loginPrefs.getBoolean("remember", false);
        if (isRememberMe) {
            username = loginPrefs.getString("user", null);
            password = loginPrefs.getString("pass", null);
            enterCredentialsFromDialog(username, password, true);
        } else {
            enterCredentialsFromDialog(null, null, false);
        }
    }

    private void enterCredentialsFromDialog(@Nullable final String username,
                                            @Nullable final String password,
                                            final boolean savePassword) {
        Intent loginIntent;
        // A null username means nothing was remembered, so empty strings are sent instead of
        // nulls; the result comes back to onActivityResult under request code 102.
        loginIntent = username != null ? DashboardConnectivityActivity.createIntentForVyprVpn(this,
                R.string.enter_credentials, 0, savePassword, username, password, R.string.login) :
                DashboardConnectivityActivity.createIntentForVyprVpn(this,
                R.string.enter_credentials, 0, savePassword, "", "", R.string.login);
        startActivityForResult(loginIntent, 102);
    }

    /**
     * Builds the launch intent; onCreate reads the extras back only if the IP address is included.
     */
    public static Intent createIntent(Context context, String sid, String mIpData,
                                      String port, ProtocolEnum protocol,
                                      boolean isRememberMe) {
        Intent intent = new Intent(context, AddNewTunnelActivity.class);
        intent.putExtra(SID_DATA, sid);
        intent.putExtra(IP_ADDR_DATA, mIpData);
        intent.putExtra(PORT_DATA, port);
        intent.putExtra(PROTOCOL_DATA, protocol);
        intent.putExtra(REMEMBER_ME, isRememberMe);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Read by the caller on the result intent to get the profile that onActivityResult placed
     * under PASS_DATA.
     */
    public static ServerProfileModel getDataFromIntent(Intent intent) {
        return intent.getExtras().getParcelable(PASS_DATA);
    }

    public static String getSidFromIntent(Intent intent) {
        return intent.getStringExtra(SID_DATA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile result is forwarded only when the returned model reports a successful add or
        // edit; otherwise this screen stays open for another choice.
        if ((requestCode == PROFILE_EDIT_RESULT) && (resultCode == RESULT_OK) && (data != null)) {
            mSid = ProfileEditActivity.getSidFromIntent(data);
            ServerProfileModel serverProfileModel = ProfileEditActivity.getDataFromIntent(data);
            if (serverProfileModel != null && serverProfileModel.isAddEditSuccess()) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(PASS_DATA, serverProfileModel);
                resultIntent.putExtra(SID_DATA, mSid);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

        } else if ((requestCode == VYPER_VPN_RESULT) && (resultCode == RESULT_OK)) {
            // A VyprVPN result returns only the SID, with no profile attached.
            mSid = VyprVpnActivity.getSidFromIntent(data);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(SID_DATA, mSid);
            setResult(RESULT_OK, resultIntent);
            finish();
        }//Once the VyprVPN credentials are entered, fetch the servers
        else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                fetchVyprServersList(data);
            }
        } else if (AUTH_REFETCH_SID_VYPR == requestCode) {
            if (resultCode == RESULT_OK) {
                // Login for a SID refetch; SidRefetchManager uses the stored connection details
                // and reports back through SidRefetchListener, which replays the pending request.
                SidRefetchManager.onActivityResultOfLogin(data, mIpAddress, mPort, mProtocol,
                        false, this, new SidRefetchListener(AUTH_REFETCH_SID_VYPR));
            }
        }
    }

    /**
     * Stores the credentials first, then builds the request with the encoded password while the
     * callback keeps the raw values for the next screen or a re-prompt. The login result's extras
     * bundle travels with the API callback and comes back in onErrorServerList.
     */
    private void fetchVyprServersList(Intent data) {
        String username, password;
        boolean saveInDb;
        username = DashboardConnectivityActivity.getUsernameFromIntent(data);
        password = DashboardConnectivityActivity.getPasswordFromIntent(data);
        saveInDb = DashboardConnectivityActivity.getSaveInDbFromIntent(data);
        // This runs before the request, so the preferences are updated even when the NAS later
        // rejects the credentials.
        saveCredentials(username, password, saveInDb);
        Bundle bundle = data.getExtras();
        ReqNasInfo protocolProperties = new ReqNasInfo(mPort, mProtocol);
        reqModel = new ReqVyprVpnServersModel(protocolProperties, mIpAddress, mSid, username,
                RealmHelper.getEncodedText(password));
        showLoadingDialog(R.string.connecting, true);
        VyprServerCallback callback = new VyprServerCallback(username, password, saveInDb,
                protocolProperties);
        responseReceiver = new VyprVpnServersApiCallback(callback, bundle);
        doMakeServerApiCall(reqModel, responseReceiver);
    }

    private void doMakeServerApiCall(ReqVyprVpnServersModel req, VyprVpnServersApiCallback responseReceiver) {
        GetVyprVpnServersApiRequest getVyprVpnServersApiRequest = new GetVyprVpnServersApiRequest();
        getVyprVpnServersApiRequest.makeRequest(responseReceiver, req);
    }

    /**
     * When savePassword is false the password is written as null, which removes it, and "remember"
     * is cleared, so the next VyprVPN attempt opens an empty credential screen. commit writes
     * synchronously.
     */
    private void saveCredentials(String username, String password, boolean savePassword) {
        SharedPreferences loginPrefs = getSharedPreferences("Login",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPrefs.edit();
        editor.putString("user", username);
        editor.putString("pass", savePassword ? password : null);
        editor.putBoolean("remember", savePassword);
        editor.commit();
    }

    private void showLoadingDialog(int message, boolean actvityValue_udi) {
        String msgStr = ResUtils.getString(mContext, message);
        showLoadingDialog(msgStr, actvityValue_udi);
    }

    private void showLoadingDialog(String message, boolean loginActivity) {
        // Skipped while the activity is inactive; the helper receives the existing
        // mProgressDialog, and the returned dialog replaces the field.
        if (isInactive()) return;
        mProgressDialog = LoadingDialogHelper.showLoadingDialog(mContext, mProgressDialog,
                message, false);
        mProgressDialog.setOnKeyListener(new ProgressDialogKeyListener());
    }


    /**
     * Does nothing if the activity is finishing or no dialog exists. True dismisses the dialog and
     * clears the field; false keeps it open with the "please wait" message.
     */
    private void dismissLoadingDialog(boolean activityValue_undropInvitationId) {
        if (!isFinishing()) {
            if (mProgressDialog == null) return;
            if (activityValue_undropInvitationId) {
                LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
                mProgressDialog = null;
            } else {
                String msgStr = ResUtils.getString(R.string.dialog_message_please_wait);
                LoadingDialogHelper.showLoadingDialog(this, mProgressDialog, msgStr, false);
            }
        }
    }


    /**
     * Routes a back press while the loading dialog is showing to the activity's own back handling.
     */
    private class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Every non-down event is consumed, so back acts once per press rather than on both
            // its down and up events.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Handles the server-list response, holding the credentials used for this attempt so they can
     * be passed on to VyprVpnActivity or shown again on a re-prompt.
     */
    private class VyprServerCallback implements VyprVpnServersCallbackListener {
        public static final String AUTH_INVALID_CAN_NOT_ACCESS = "45";

        private final String mUsernameForConnection;
        private final String mPasswordForConnection;
        private final boolean mSaveInDb;
        private ReqNasInfo mProtocolProperties = null;

        public VyprServerCallback(String username, String password, boolean saveInDb, ReqNasInfo protocolProperties) {
            mUsernameForConnection = username;
            mPasswordForConnection = password;
            mSaveInDb = saveInDb;
            mProtocolProperties = protocolProperties;
        }

        @Override
        public void onResponseServerListSuccess(ResVyprVpnServersModel resModel) {
            dismissLoadingDialog(true);
            // The list is copied into an ArrayList for the intent; a null list is passed on as
            // null.
            List vyprServerList = resModel.getData().getServers();
            startActivityForResult(VyprVpnActivity.createIntent(AddNewTunnelActivity.this, mSid,
                    mIpAddress, mPort, mProtocol, mUsernameForConnection,
                    mPasswordForConnection, vyprServerList == null ? null : new ArrayList<>
                            (vyprServerList), mIsRememberMe),
                    VYPER_VPN_RESULT);
        }

        @Override
        public void onErrorServerList(ErrorInfo errorInfo, int defaultMessage, Bundle bundle) {
            dismissLoadingDialog(true);

            //Invalid credentials: ask the user for them again
            if (errorInfo.getErrorCode().equals(AUTH_INVALID_CAN_NOT_ACCESS)) {
                Intent loginIntent;
                loginIntent = DashboardConnectivityActivity.createIntentForVyprVpn
                        (AddNewTunnelActivity.this, R.string.invalid_credentials, 0,
                                mSaveInDb, mUsernameForConnection, mPasswordForConnection,
                                R.string.login);
                startActivityForResult(loginIntent, 102);
                return;
            }
            // Returns true when the manager has taken over a session-expiry error; any other error
            // falls through to a plain info dialog with the default message.
            if (SidRefetchManager.handleSessionExpired(errorInfo, R.string.session_invalid_title,
                    AddNewTunnelActivity.this, new SidRefetchListener(AUTH_REFETCH_SID_VYPR), bundle,
                    mIsRememberMe, mProtocolProperties, mIpAddress))
                return;
            DialogCreator.infoDialog(AddNewTunnelActivity.this, defaultMessage);
        }
    }

    /**
     * Bridges SidRefetchManager back to this activity, carrying the request code that tells
     * runPendingTask which request to replay.
     */
    private class SidRefetchListener implements SidRefetchManager.SidRefetchCallback {
        private final int mReqCode;

        private SidRefetchListener(int reqCodeLogin) {
            this.mReqCode = reqCodeLogin;
        }

        @Override
        public void onSidFetched(String newSid) {
            // The new SID is stored before the replay so that runPendingTask puts it into the
            // saved request.
            mSid = newSid;
            runPendingTask(mReqCode, null);
        }

        @Override
        public void dismissDialog() {
            LoadingDialogHelper.dismissLoadingDialog(mContext, mProgressDialog);
        }

        @Override
        public void onInvalidCredentialsEntered() {
            SidRefetchManager.showSidLoginDialog(R.string.invalid_credentials,
                    AddNewTunnelActivity.this, mReqCode, null);
        }

        @Override
        public void runPendingTask(int refetchReqCode, Bundle origBundle) {
            // Only AUTH_REFETCH_SID_VYPR has a pending task, and other codes are ignored; reqModel
            // must be non-null here, which holds once fetchVyprServersList has run.
            switch (refetchReqCode) {
                case AUTH_REFETCH_SID_VYPR:
                    reqModel.setSid(mSid);
                    doMakeServerApiCall(reqModel, responseReceiver);
                    break;
            }
        }

        @Override
        public void showConnectingDialog() {
            showLoadingDialog(R.string.connecting, true);
        }

        @Override
        public int getRequestCode() {
            return mReqCode;
        }
    }
}
