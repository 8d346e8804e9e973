/*
 * JobService that, when it runs while Wi-Fi is connected, opens the dashboard to reconnect the
 * last connected entry if an auto-connect preference allows it. getBundle packs the preference key
 * and its default, both as strings, into the job extras. onStartJob reads them back, checks the
 * stored entry id and connection state, and finishes the job at once.
 */
package com.zendavel.qvpn.settings.connection;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;

import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.DashboardActivity;
import com.zendavel.qvpn.utils.NetworkUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

public class NetworkChangeMonitorService extends JobService {
    public static final String PREF_VALUE = "prefValue";
    public static final String DEF_VALUE = "defValue";

    public static PersistableBundle getBundle(final String prefValue, final String defValue){
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString(PREF_VALUE,prefValue);
        bundle.putString(DEF_VALUE,defValue);
        return bundle;
    }
    @Override
    public boolean onStartJob(final JobParameters params) {
        PersistableBundle extras = params.getExtras();
        String prefKey = extras.getString(PREF_VALUE);
        // parseBoolean gives true only for "true" in any case, so a null or other default string
        // reads as false.
        boolean defVal =  Boolean.parseBoolean(extras.getString(DEF_VALUE));
        if (NetworkUtils.isWifiConnected(this)) {
            int entryId = SharedPrefManager.getPreferenceValue(this, "PREFERENCE_LAST_CONNECTED_NAS_ID", -1);
            boolean autoConnect = SharedPrefManager.getPreferenceValue(this, prefKey, defVal);
            if (entryId != -1 && !ConnectionInfo.isEntryConnected() && autoConnect) {
                Intent intent = DashboardActivity.createIntentForConnectionAction(this,entryId,true);
                // NEW_TASK is required to start an activity from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // jobFinished is called before returning, with no reschedule, so the work is done
        // synchronously even though true is returned.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a job stopped by the system is not rescheduled.
        return false;
    }
}
