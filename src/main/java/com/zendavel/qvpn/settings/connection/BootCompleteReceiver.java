/*
 * Reacts to the boot-completed broadcast by opening the dashboard to reconnect the last used NAS.
 * It does this only when the stored "connect when system starts" preference is on, and it falls
 * back to DefaultConnectionSettings when the preference has never been saved.
 */
package com.zendavel.qvpn.settings.connection;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.debugtools.DefaultConnectionSettings;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final int SYSTEM_START_JOB_ID = 101;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared ignoring case. Any other broadcast action falls through and does
        // nothing.
        if (action.equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {

            // The setting that ConnectionSettings saves under the same key controls this; when it
            // is off, boot does nothing.
            if (!checkSystemStartSetting(context)) {
                return;
            }

            // Reads the id of the last connected NAS, which is -1 if none was ever stored, and
            // passes it to the dashboard together with the true flag.
            Intent i = DashboardActivity.createIntentForConnectionAction(context,
                    SharedPrefManager.getPreferenceValue(context, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1), true);
            // NEW_TASK is needed because a receiver's Context is not an Activity and cannot start
            // one into an existing task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    private boolean checkSystemStartSetting(Context context) {
        return SharedPrefManager.getPreferenceValue(context, "PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS", DefaultConnectionSettings
                .getDefaultConnectWhenSystemStartsSettings());
    }

    private void scheduleNWChangeMonitor(Context context) {
        ComponentName serviceName = new ComponentName(context, NetworkChangeMonitorService.class);
        JobInfo.Builder builder = new JobInfo.Builder(SYSTEM_START_JOB_ID, serviceName);
        PersistableBundle extras = NetworkChangeMonitorService.getBundle("PREFERENCE_CONNECT_WHEN_SYSTEM_STARTS",
                String.valueOf(DefaultConnectionSettings.getDefaultConnectWhenSystemStartsSettings()));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }
}
