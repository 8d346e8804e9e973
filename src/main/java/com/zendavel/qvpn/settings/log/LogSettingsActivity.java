/*
 * Lets the user turn diagnostic file logging on, pick a maximum log size and a retention time,
 * clear all log files, and send diagnostic data through the customer portal client. onCreate
 * builds the spinner, prefills saved values and only then attaches the switch and text listeners,
 * so restoring state triggers neither the dialog nor validation. Size and time edits are held in
 * fields and are only written to preferences and applied to the log manager in onPause. The enable
 * switch, by contrast, takes effect immediately after the user confirms it in a dialog.
 */
package com.zendavel.qvpn.settings.log;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.connection_logs.ConnectionLogsDbManager;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum;
import com.zendavel.qvpn.debugtools.LogFilesDeletedListener;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;

public class LogSettingsActivity extends TopBarActivity implements AdapterView.OnItemSelectedListener, LogFilesDeletedListener {
    @BindView(R.id.s_enable_logs)
    Switch mSEnableLogs;
    @BindView(R.id.tv_log_description)
    TextviewTF mTvLogDescription;
    @BindView(R.id.spn_max_log_size)
    Spinner mSpnMaxLogSize;
    @BindView(R.id.et_log_time)
    EditText mEtLogTime;
    @BindView(R.id.btn_send_log)
    ButtonTF mBtnSendLog;

    /**
     * Set only through onItemSelected or onNothingSelected, and read in onPause.
     */
    private LogSizeEnum mLogSizeEnum;
    /**
     * Inclusive bounds for the time accepted by handleLogTimeInput.
     */
    private static final int MINIMUM_TIME = 7;
    private static final int MAXIMUM_TIME = 365;


    /**
     * Starts true because the prefilled value comes from preferences; while false, onPause keeps
     * the previously saved time.
     */
    private boolean mIsInputLogTimeValid = true;
    /**
     * Last parsed number from the time field; it can hold an out-of-range value while
     * mIsInputLogTimeValid is false.
     */
    private int mLogTimeInputValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithToolbar(R.layout.activity_log_settings);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        updateTitle(R.string.qbu_developer_mode);

        // The description string has a format placeholder that is filled with the app name.
        String logDescriptionString = String.format(getString(R.string.qbu_detail_logger), getString(R.string.app_name));
        mTvLogDescription.setText(logDescriptionString);

        // The adapter must be installed before prefillSavedValues, because setSelection needs the
        // items in place to pick the saved position.
        setUpLogSizeSpinner();
        prefillSavedValues();

        // Attached after prefill, so restoring a saved enabled state does not open the
        // confirmation dialog.
        mSEnableLogs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning logging on is written only when the dialog's enable button is pressed.
                if(isChecked) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LogSettingsActivity.this);
                    alertDialog.setTitle(getString(R.string.qbu_diagnostic_logging));
                    alertDialog.setMessage(getString(R.string.qbu_warrning_logger));
                    alertDialog.setPositiveButton(getString(R.string.qbu_enable), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setDebugLog(true);
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.qbu_no_thanks), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setDebugLog(false);
                            // Unchecking the switch fires this listener again with false, so
                            // setDebugLog(false) runs a second time.
                            mSEnableLogs.setChecked(false);
                        }
                    });
                    // Dismissing the dialog with back or an outside tap is handled the same as
                    // declining.
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            setDebugLog(false);
                            mSEnableLogs.setChecked(false);
                        }
                    });
                    alertDialog.show();
                } else {
                    setDebugLog(false);
                }
            }
        });

        // Added after the prefilled text is set, so the initial value is not run through
        // handleLogTimeInput.
        mEtLogTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleLogTimeInput(s);
            }
        });
        mBtnSendLog.setText(ResUtils.getString(R.string.qbu_send_diagnostic_data).toUpperCase());
    }

    private void prefillSavedValues() {
        mSEnableLogs.setChecked(DebugLogSharedPrefUtility.getLastSavedLogEnabled(this));
        mSpnMaxLogSize.setSelection(DebugLogSharedPrefUtility.getLastSavedLogSizePos(this));

        // The cursor is placed after the prefilled digits; for 30 the selection index is 2.
        mLogTimeInputValue = DebugLogSharedPrefUtility.getLastSavedLogTime(this);
        mEtLogTime.setText(String.valueOf(mLogTimeInputValue));
        mEtLogTime.setSelection(String.valueOf(mLogTimeInputValue).length());
    }

    /**
     * An empty field keeps the previous value and validity. A parse failure, such as a number
     * too long for an int, is treated as out of range. Typing "5"
     * marks the input invalid and shows an error; "30" marks it valid.
     */
    protected void handleLogTimeInput(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            mLogTimeInputValue = Integer.parseInt(s.toString());
        } catch (NumberFormatException ex) {
            mEtLogTime.setError(ResUtils.getString(this, R.string.err_23_invalid_log_time));
            mIsInputLogTimeValid = false;
            return;
        }

        // Both bounds are inclusive: 7 and 365 pass, while 6 and 366 fail.
        if( mLogTimeInputValue >= MINIMUM_TIME && mLogTimeInputValue <= MAXIMUM_TIME ) {
            mIsInputLogTimeValid = true;
        } else {
            mEtLogTime.setError(ResUtils.getString(this, R.string.err_23_invalid_log_time));
            mIsInputLogTimeValid = false;
        }
    }

    private void setUpLogSizeSpinner() {
        // Each constant is shown through its toString label in declaration order, so item index
        // equals the constant's position for all six.
        ArrayAdapter<LogSizeEnum> logSizeAdapter = new ArrayAdapter<>(this, R.layout.spinner_row,
                LogSizeEnum.values());
        logSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnMaxLogSize.setAdapter(logSizeAdapter);
        // Any selection, including the initial one from prefillSavedValues, reaches onItemSelected
        // and updates mLogSizeEnum.
        mSpnMaxLogSize.setOnItemSelectedListener(this);

    }

    /**
     * Builds an intent that starts this screen; no extras are added.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LogSettingsActivity.class);
    }

    @OnClick({R.id.btn_clear_all_logs, R.id.btn_send_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_all_logs:
                // Files are removed only after OK; this activity, a LogFilesDeletedListener, is
                // passed to cleanAllLogFiles.
                new AlertDialog.Builder(mContext)
                        .setPositiveButton(ResUtils.getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        QnapLogManager.cleanAllLogFiles(LogSettingsActivity.this);
                                        QnapLog.q(mContext,DebugLogMessagesEnum.S_NUM_34_CLEAR_LOGS);
                                    }
                                })
                        .setNegativeButton(ResUtils.getString(R.string.qbu_no_thanks),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setMessage(ResUtils.getString(R.string.qbu_message_clean_logger)).show();
                break;
            case R.id.btn_send_log:
                // Device details are attached only when an entry is connected and found in the
                // database, and each one only when non-null; the client is started in every case.
                QCP_CustomerPortal mQcpResteasyClient = new QCP_CustomerPortal(2);
                if (ConnectionInfo.isEntryConnected()) {
                    VpnEntry entry = VpnEntryDbManager.getEntryForEntryId(ConnectionInfo.getNasId());
                    if (entry != null && entry.getNasEntryType() != null) {
                        if (entry.getNasEntryType().getFirmwareVersion() != null) {
                            mQcpResteasyClient.setFirmware(entry.getNasEntryType().getFirmwareVersion());
                        }
                        if (entry.getNasEntryType().getModelName() != null) {
                            mQcpResteasyClient.setNasModel(entry.getNasEntryType().getModelName());
                        }
                        if (entry.getNasEntryType().getDisplayModelName() != null) {
                            mQcpResteasyClient.setNasDisplay(entry.getNasEntryType().getDisplayModelName());
                        }
                        if (entry.getNasEntryType().getStationVersion() != null) {
                            // The station name is set only together with a non-null station
                            // version.
                            mQcpResteasyClient.setStationName(getString(R.string.str_qvpn_service));
                            mQcpResteasyClient.setStationVersion(entry.getNasEntryType().getStationVersion());
                        }
                    }
                }
                mQcpResteasyClient.start(this);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The id check lets only the log-size spinner update mLogSizeEnum.
        if (adapterView.getId() == mSpnMaxLogSize.getId()) {
            mLogSizeEnum = (LogSizeEnum) adapterView.getItemAtPosition(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected, the 500 KB default is used.
        mLogSizeEnum = DebugLogSharedPrefUtility.getDefaultLogSizeValue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause; preferences are written before the log manager is updated.
        saveInputValues();
        changeLogSettings();
    }

    private void changeLogSettings() {
        // Uses the typed time only while it is valid, otherwise the stored value, which
        // saveInputValues left unchanged in that case.
        QnapLogManager.setMaxSizeAndCleanOldFiles(mLogSizeEnum.getSizeInKbs());
        QnapLogManager.setTimeAndCleanOldFiles(mIsInputLogTimeValid ? mLogTimeInputValue : DebugLogSharedPrefUtility.getLastSavedLogTime(this));
    }

    private void saveInputValues() {
        SharedPrefManager.setPreferenceValue(this, "PREFERENCE_DEBUG_LOGS_SIZE", mLogSizeEnum.getLogSizePosition());
        // The logged value is the size times 1024; for 500 KB it is the string 512000.0.
        QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_32_MAX_LOG_SIZE, String.valueOf(mLogSizeEnum.getSizeInKbs() * 1024));

        // An invalid entry leaves the stored time untouched.
        if (mIsInputLogTimeValid) {
            SharedPrefManager.setPreferenceValue(this, "PREFERENCE_DEBUG_LOGS_TIME", mLogTimeInputValue);
            QnapLog.q(mContext, DebugLogMessagesEnum.S_NUM_33_MAX_LOG_TIME, String.valueOf(mLogTimeInputValue));
        }
    }

    /**
     * Persists the flag and switches file logging at once, independent of onPause.
     */
    private void setDebugLog(boolean isLogEnable) {
        SharedPrefManager.setPreferenceValue(this, "PREFERENCE_DEBUG_LOGS_ENABLE", isLogEnable);
        QnapLogManager.setEnableDebugLoggingInFile(isLogEnable);
        QnapLog.q(mContext, isLogEnable ? DebugLogMessagesEnum.S_NUM_30_ENABLE_DEBUG_LOG : DebugLogMessagesEnum.S_NUM_31_DISABLE_DEBUG_LOG);
    }

    @Override
    public void logFilesDeletionSuccess() {
        // After the log files are deleted, debug entries are also removed from the connection log
        // database.
        ConnectionLogsDbManager.removeDebugLogs();
    }

    @Override
    public void logFilesDeletionError() {
        showAlert(R.string.err_24_clear_debug_logs, android.R.string.ok);
    }

    /**
     * Both arguments are string resource ids.
     */
    protected void showAlert(int messageID, int positiveButtonStringID) {
        new AlertDialog.Builder(mContext).setMessage(ResUtils.getString(messageID))
                .setPositiveButton(ResUtils.getString(positiveButtonStringID),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
