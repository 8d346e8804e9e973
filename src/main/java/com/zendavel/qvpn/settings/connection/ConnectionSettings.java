/*
 * Connection preferences screen: five switches and a max-retry-time spinner, each written to
 * SharedPrefManager as soon as it changes. onCreate registers the listeners, then installs the
 * spinner adapter, then restores the saved values, so restoring goes through the same listener
 * paths as user edits. Those paths also push the retry time in seconds to QTh. A reset button
 * applies the defaults through the same paths after the user confirms. The mIsInitDone flag
 * separates restoring from user changes so that only user changes are written to QnapLog.
 */
package com.zendavel.qvpn.settings.connection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qth.QTh;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.utils.SpinnerDataUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class ConnectionSettings extends TopBarActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.s_tunnel_not_responding)
    Switch mSwitchTunnelNotResponding;
    @BindView(R.id.s_retry_disconnected)
    Switch mSwitchRetryDisconnected;
    @BindView(R.id.s_connect_when_app_starts)
    Switch mSwitchConnectAppStarts;
    @BindView(R.id.s_connect_when_system_starts)
    Switch mSwitchSystemStarts;
    @BindView(R.id.s_dont_save_logs)
    Switch mSwitchDontSaveLogs;
    @BindView(R.id.spinner_max_time_for_tunnel_disconnection)
    Spinner mSpinnerMaxTime;

    @BindView(R.id.btn_apply)
    ButtonTF mResetAll;

    /**
     * False while onCreate restores the saved values and true afterwards; onCheckedChanged writes
     * debug log entries only when it is true, but it saves preferences in both cases.
     */
    private boolean mIsInitDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.connection_settings);

        mIsInitDone = false;
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        updateTitle(R.string.connection_title);
        // The listeners must be registered before setSavedValues. When a restored value differs
        // from a switch's current state, onCheckedChanged runs and re-saves it, and for the retry
        // switch it also configures QTh.
        initViews();
        // The adapter must exist before setSavedValues, because updateSelectionOnSpinner throws
        // when the spinner has no adapter.
        initAdapter();
        setSavedValues();
        mIsInitDone = true;
    }

    private void initAdapter() {
        ArrayAdapter<MaxRetryTimeEnum> adapters = new ArrayAdapter<>(this, R.layout.spinner_row,
                SpinnerDataUtils.getDataForMaxRetryTunnelNotResponsding());
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerMaxTime.setAdapter(adapters);
    }

    private void initViews() {
        mSpinnerMaxTime.setOnItemSelectedListener(new SpinnerItemSelected());
        mSwitchTunnelNotResponding.setOnCheckedChangeListener(this);
        mSwitchRetryDisconnected.setOnCheckedChangeListener(this);
        mSwitchConnectAppStarts.setOnCheckedChangeListener(this);
        mSwitchSystemStarts.setOnCheckedChangeListener(this);
        mSwitchDontSaveLogs.setOnCheckedChangeListener(this);
    }

    private void setSavedValues() {
        // Each read falls back to the matching default when its key was never saved, so the first
        // launch shows the same state that a reset produces.
        setValues(SharedPrefManager.getPreferenceValue(this, "PREFERENCE_IS_TUNNEL_NOT_RESPONDING_RETRY_ENABLED", DefaultConnectionSettings
                .getDefaultTunnelNotRespondingSettings()),
                SharedPrefManager.getPreferenceValue(this, "PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME", MaxRetryTimeEnum
                        .getDefaultTime()),
                SharedPrefManager.getPreferenceValue(this, "PREFERENCE_IS_RETRY_DISCONNECTED_ENABLED", DefaultConnectionSettings
                        .isDefaultRetryConnectionDisconnectedSettings()),
                SharedPrefManager.getPreferenceValue(this, "PREFERENCE_CONNECT_WHEN_APP_STARTS", DefaultConnectionSettings
                        .getDefaultConnectWhenAppStartsSettings()),
                SharedPrefManager.getPreferenceValue(this, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", DefaultConnectionSettings
                        .getDefaultConnectWhenSystemStartsSettings()),
                SharedPrefManager.getPreferenceValue(this, "PREFERENCE_DONT_SAVE_LOGS", DefaultConnectionSettings
                        .getDefaultDontSaveConnectionLogsSettings())
        );
    }

    private void setValues(boolean isTunnelNotResponding, long maxRetryTime, boolean isRetyDisconnectedEnabled, boolean
            isAppStartEnabled, boolean isSystemStartEnabled, boolean isDontSaveLogs) {
        // The spinner is set before the switches, so that the retry-disconnected case in
        // onCheckedChanged reads the restored time from getSelectedItem.
        updateSelectionOnSpinner(mSpinnerMaxTime, maxRetryTime);
        mSwitchTunnelNotResponding.setChecked(isTunnelNotResponding);
        mSwitchRetryDisconnected.setChecked(isRetyDisconnectedEnabled);
        mSwitchConnectAppStarts.setChecked(isAppStartEnabled);
        mSwitchSystemStarts.setChecked(isSystemStartEnabled);
        mSwitchDontSaveLogs.setChecked(isDontSaveLogs);
    }

    /**
     * Linear search for the item whose millisecond value equals the stored one. For example,
     * 600000 matches the TIME_10_MINS item. A value that is not in the list, such as 120000,
     * leaves the selection at index 0, the first item.
     */
    private void updateSelectionOnSpinner(Spinner spinner, long maxRetryTime) {

        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null");
        }
        int selectionNumber = 0;
        MaxRetryTimeEnum type;
        for (int i = 0, l = adapter.getCount(); i < l; i++) {
            type = (MaxRetryTimeEnum) adapter.getItem(i);
            if (type.getTimeInMillis() == maxRetryTime) {
                selectionNumber = i;
                break;
            }
        }
        mSpinnerMaxTime.setSelection(selectionNumber, true);
    }

    @OnClick(R.id.btn_apply)
    public void onResetAllClicked() {
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // choose OK or Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(R.string.reset_all_confirm_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        resetAllSwitches();

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Only sets the widgets; the listeners then persist each changed value. Because mIsInitDone is
     * already true, every switch that changes is also logged.
     */
    private void resetAllSwitches() {
        setValues(DefaultConnectionSettings
                        .getDefaultTunnelNotRespondingSettings(),
                MaxRetryTimeEnum
                        .getDefaultTime(),
                DefaultConnectionSettings
                        .isDefaultRetryConnectionDisconnectedSettings(),
                DefaultConnectionSettings
                        .getDefaultConnectWhenAppStartsSettings(),
                DefaultConnectionSettings
                        .getDefaultConnectWhenSystemStartsSettings(),
                DefaultConnectionSettings
                        .getDefaultDontSaveConnectionLogsSettings());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The key stays null for an unknown id, and saveUserPreference then skips the write.
        String key = null;
        switch (compoundButton.getId()) {
            case R.id.s_tunnel_not_responding:
                if (mIsInitDone) {
                    // The log entry records the currently selected retry time as its display text.
                    QnapLog.q(mContext, b ? DebugLogMessagesEnum.S_NUM_20_ENABLE_RETRY_NO_RESP : DebugLogMessagesEnum
                            .S_NUM_21_DISABLE_RETRY_NO_RESP, ((MaxRetryTimeEnum) mSpinnerMaxTime.getSelectedItem()).getString());
                }
                // The time spinner is editable only while the tunnel-not-responding switch is on;
                // a restored or reset value sets this state too.
                updateMaxRetyTimeSpinner(b);
                key = "PREFERENCE_IS_TUNNEL_NOT_RESPONDING_RETRY_ENABLED";
                break;
            case R.id.s_retry_disconnected:
                if (mIsInitDone) {
                    QnapLog.q(mContext, b ? DebugLogMessagesEnum.S_NUM_22_ENABLE_RETRY_AUTO : DebugLogMessagesEnum.S_NUM_23_DISABLE_RETRY_AUTO);
                }
                if (b) {
                    // QTh takes seconds: TIME_10_MINS gives 600000 ms, cast to int and divided by
                    // 1000, so 600. Turning the switch off sends -1 instead.
                    QTh.setTimeForRetryTunnelNoRespond(((int) ((MaxRetryTimeEnum) mSpinnerMaxTime.getSelectedItem()).getTimeInMillis()) / 1000);
                } else {
                    QTh.setTimeForRetryTunnelNoRespond(-1);
                }
                key = "PREFERENCE_IS_RETRY_DISCONNECTED_ENABLED";
                break;

            case R.id.s_connect_when_app_starts:
                if (mIsInitDone) {
                    QnapLog.q(mContext, b ? DebugLogMessagesEnum.S_NUM_54_ENABLE_LAST_PROFILE_APP_START : DebugLogMessagesEnum
                            .S_NUM_55_DISABLE_LAST_PROFILE_APP_START);
                }
                key = "PREFERENCE_CONNECT_WHEN_APP_STARTS";
                break;
            case R.id.s_connect_when_system_starts:
                if (mIsInitDone) {
                    QnapLog.q(mContext, b ? DebugLogMessagesEnum.S_NUM_56_ENABLE_LAST_PROFILE_SYS_START : DebugLogMessagesEnum
                            .S_NUM_57_DISABLE_LAST_PROFILE_SYS_START);
                }
                key = "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS";
                break;
            case R.id.s_dont_save_logs:
                if (mIsInitDone) {
                    QnapLog.q(mContext, b ? DebugLogMessagesEnum.S_NUM_58_ENABLE_DONT_SAVE_CONN_LOGS : DebugLogMessagesEnum
                            .S_NUM_59_DISABLE_DONT_SAVE_CONN_LOGS);
                }
                key = "PREFERENCE_DONT_SAVE_LOGS";
                break;
            default:
                break;
        }
        // Runs for every switch change, including the ones fired while restoring values and while
        // resetting.
        saveUserPreference(b, key);
    }

    private void updateMaxRetyTimeSpinner(boolean b) {
        mSpinnerMaxTime.setEnabled(b);
    }

    /**
     * Saves the chosen time in milliseconds. It forwards the time in seconds to QTh only while the
     * retry-disconnected switch is checked; for example, TIME_30_MINS stores 1800000 and sends
     * 1800.
     */
    private class SpinnerItemSelected implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Adapter adapter = adapterView.getAdapter();
            Object itemAtPosition = adapter.getItem(i);

            if (itemAtPosition instanceof MaxRetryTimeEnum) {
                saveUserPreference(((MaxRetryTimeEnum) itemAtPosition).getTimeInMillis(),
                        "PREFERENCE_TUNNEL_NOT_RESPONDING_MAX_RERTY_TIME");
                if (mSwitchRetryDisconnected.isChecked()) {
                    QTh.setTimeForRetryTunnelNoRespond(((int) ((MaxRetryTimeEnum) itemAtPosition).getTimeInMillis()) / 1000);
                }
            } else {
                // Fails fast when the adapter holds items of any other type, instead of saving a
                // wrong value.
                throw new IllegalArgumentException("item of adapter is not of type MaxRetryTimeEnum");
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Both overloads ignore a null key, which is what lets the default case in onCheckedChanged
     * pass through harmlessly.
     */
    protected void saveUserPreference(boolean value, String keyName) {
        if (keyName != null) {
            SharedPrefManager.setPreferenceValue(this, keyName, value);
        }
    }

    protected void saveUserPreference(long value, String keyName) {
        if (keyName != null) {
            SharedPrefManager.setPreferenceValue(this, keyName, value);
        }

    }


}
