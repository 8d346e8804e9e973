/*
 * Shows two switches and keeps each in a boolean shared preference. Each switch starts from the
 * stored value, or from the default when nothing is stored. After that, every toggle writes to the
 * preferences straight away.
 */
package com.zendavel.qvpn.settings.notification;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

/**
 * Two switches: a sound on connect, and no PIN asked. They are stored under the keys Splash
 * writes on first launch, with the defaults of DefaultNotificationSettings.
 */
public class NotificationSettings extends TopBarActivity {

    /**
     * Package-private, so the defaults class and other code in this package use the same key
     * strings.
     */
    static final String PREFERENCE_KEEP_SOUND_NOTIFICATION = "PREFERENCE_KEEP_SOUND_NOTIFICATION";
    static final String PREFERENCE_DISABLE_PIN = "PREFERENCE_DISABLE_PIN";

    @BindView(R.id.s_sound_connect)
    SwitchCompat mSwitchSound;
    @BindView(R.id.s_disable_pin)
    SwitchCompat mSwitchDisablePin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the bound switches, which are filled only once the content
        // view is set.
        setContentViewWithToolbar(R.layout.activity_notification_settings);
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
        updateTitle(R.string.notification);

        // A stored value wins. The default applies only while the key has never been written.
        mSwitchSound.setChecked(SharedPrefManager.getPreferenceValue(mContext,
                PREFERENCE_KEEP_SOUND_NOTIFICATION, DefaultNotificationSettings.getDefaultKeepSound()));
        mSwitchDisablePin.setChecked(SharedPrefManager.getPreferenceValue(mContext,
                PREFERENCE_DISABLE_PIN, DefaultNotificationSettings.getDefaultDisablePin()));
        // Listeners are attached after setChecked, so setting the start state does not write it
        // back.
        mSwitchSound.setOnCheckedChangeListener((button, checked) ->
                SharedPrefManager.setPreferenceValue(mContext, PREFERENCE_KEEP_SOUND_NOTIFICATION, checked));
        mSwitchDisablePin.setOnCheckedChangeListener((button, checked) ->
                SharedPrefManager.setPreferenceValue(mContext, PREFERENCE_DISABLE_PIN, checked));
    }
}
