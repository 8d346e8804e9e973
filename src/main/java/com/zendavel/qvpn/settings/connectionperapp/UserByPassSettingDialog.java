/*
 * Activity shown as a dialog where the user picks "bypass" or "use VPN" for one app and may tick a
 * box to apply the choice to all apps. createIntent packs the app name, package and current flag
 * as extras. onCreate shows the name and checks the matching radio button. OK returns RESULT_OK
 * with the same name and package, the chosen flag and the checkbox state, while Cancel returns
 * RESULT_CANCELED. If a VPN entry is connected, OK first shows an alert saying the setting takes
 * effect from the next VPN connection, and the result is sent only from that alert's positive
 * button. The static getters read extras from both the launch intent and the result intent.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.view.typeface.CheckBoxTF;
import com.zendavel.qvpn.core.ui.view.typeface.RadioButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.QnapLog;

public class UserByPassSettingDialog extends BaseActivity {

    private static final String KEY_APP_PACKAGE_NAME = "KEY_APP_PACKAGE_NAME";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";
    /**
     * Written only into the result intent, so isAllAppsAllowed on a launch intent always returns
     * false.
     */
    private static final String KEY_ALLOW_ALL_APPS = "KEY_ALLOW_ALL_APPS";
    private static final String KEY_APP_IS_BYPASS_VPN = "KEY_APP_IS_BYPASS_VPN";
    @BindView(R.id.user_bypass_vpn_setting_dialog_app_name_textview)
    TextviewTF mUserBypassVpnSettingDialogAppNameTextview;
    @BindView(R.id.user_bypass_vpn_setting_dialog_bypass_radio_button)
    RadioButtonTF mUserBypassVpnSettingDialogBypassRadioButton;
    @BindView(R.id.user_bypass_vpn_setting_dialog_use_vpn_radio_button)
    RadioButtonTF mUserBypassVpnSettingDialogUseVpnRadioButton;
    @BindView(R.id.user_bypass_vpn_setting_dialog_apply_to_all_textview)
    CheckBoxTF mUserBypassVpnSettingDialogApplyToAllTextview;

    public static Intent createIntent(Context context, String appName, String packageName, boolean isBypassVpn) {
        Intent intent = new Intent(context, UserByPassSettingDialog.class);
        prepareIntent(intent, appName, packageName, isBypassVpn);
        return intent;
    }

    /**
     * Shared by createIntent and sendResultOnOk, so the launch intent and the result intent use
     * the same keys and the same getters work on both.
     */
    private static void prepareIntent(Intent intent, String appName, String packageName, boolean isBypassVpn) {
        intent.putExtra(KEY_APP_NAME, appName);
        intent.putExtra(KEY_APP_PACKAGE_NAME, packageName);
        intent.putExtra(KEY_APP_IS_BYPASS_VPN, isBypassVpn);
    }

    public static String getAppPackageName(Intent intent) {
        return intent.getStringExtra(KEY_APP_PACKAGE_NAME);
    }

    public static String getAppName(Intent intent) {
        return intent.getStringExtra(KEY_APP_NAME);
    }

    public static boolean isAllAppsAllowed(Intent intent) {
        return intent.getBooleanExtra(KEY_ALLOW_ALL_APPS, false);
    }

    /**
     * Returns false when the extra is missing, so a launch without it starts on "use VPN".
     */
    public static boolean getAppIsBypassVpn(Intent intent) {
        return intent.getBooleanExtra(KEY_APP_IS_BYPASS_VPN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_by_pass_setting_dialog_activity_layout);
        ButterKnife.bind(this);
        mUserBypassVpnSettingDialogAppNameTextview.setText(getAppName(getIntent()));
        updateCheckStatus(getAppIsBypassVpn(getIntent()));
    }

    /**
     * Both buttons are set explicitly so exactly one stays checked, whatever grouping the layout
     * gives them.
     */
    private void updateCheckStatus(boolean isBypassVpn) {
        mUserBypassVpnSettingDialogBypassRadioButton.setChecked(isBypassVpn);
        mUserBypassVpnSettingDialogUseVpnRadioButton.setChecked(!isBypassVpn);
    }

    /**
     * Reading only the bypass button is enough because updateCheckStatus keeps the two buttons
     * opposite.
     */
    private boolean hasUserByPassedVpn() {
        return mUserBypassVpnSettingDialogBypassRadioButton.isChecked();
    }

    @OnClick({R.id.user_bypass_vpn_setting_dialog_bypass_radio_button, R.id.user_bypass_vpn_setting_dialog_bypass_title_text_view})
    public void onUserBypassVpnSettingDialogBypassRadioButtonClicked() {
        updateCheckStatus(true);
    }

    @OnClick({R.id.user_bypass_vpn_setting_dialog_use_vpn_radio_button, R.id.user_bypass_vpn_setting_dialog_use_vpn_title_text_view})
    public void onUserBypassVpnSettingDialogUseVpnRadioButtonClicked() {
        updateCheckStatus(false);
    }

    @OnClick(R.id.user_bypass_vpn_setting_dialog_ok)
    public void onUserBypassVpnSettingDialogOkClicked() {

        // A result is not sent here. It waits for the alert's positive button, so the choice is
        // applied only after the user has seen the notice.
        if (ConnectionInfo.isEntryConnected()) {
            showIneffectiveSettingsDialog(new SettingIneffectiveDialogListener());
            return;
        }

        // Logs only when the choice differs from the launch value. For example, launched with true
        // and the user picks "use VPN", hasUserByPassedVpn gives false, the values differ and the
        // event is logged. If the user leaves it unchanged, nothing is logged.
        if (getAppIsBypassVpn(getIntent()) != hasUserByPassedVpn()) {
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_35_CONN_PER_APP);
        }

        sendResultOnOk();
    }

    private class SettingIneffectiveDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Any other button value does nothing, leaving this activity open with no result set.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (getAppIsBypassVpn(getIntent()) != hasUserByPassedVpn()) {
                    QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_35_CONN_PER_APP);
                }
                sendResultOnOk();

            }
        }
    }

    private void showIneffectiveSettingsDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_message_user_settings_connection_per_app_would_be_effective_from_next_vpn)
                .setPositiveButton(android.R.string.ok, onClickListener).create();
        alertDialog.show();
    }

    /**
     * The original name and package are copied back so the caller can tell which app the result
     * belongs to.
     */
    private void sendResultOnOk() {
        Intent resultIntent = new Intent();
        prepareIntent(resultIntent,
                getAppName(getIntent()),
                getAppPackageName(getIntent()),
                hasUserByPassedVpn());
        // The apply-to-all checkbox is read only at this point; it has no click handler.
        resultIntent.putExtra(KEY_ALLOW_ALL_APPS, mUserBypassVpnSettingDialogApplyToAllTextview.isChecked());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @OnClick(R.id.user_bypass_vpn_setting_dialog_cancel)
    public void onUserBypassVpnSettingDialogCancelClicked() {
        // Cancel returns no extras, so the caller gets no package to act on.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.user_bypass_vpn_setting_dialog_close_icon)
    public void onCloseIconClicked(View view) {
        CrossIconClickListener.newInstance(this).onClick(view);
    }
}
